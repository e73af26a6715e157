/*
 * Holds one client object for each of several network API types and hands them out to callers.
 * Each field stays null until its matching init method builds it from one or more SslTrustConfig
 * values and an isMobile flag, so an init call must come before the getters return anything
 * usable. The getters and their many aliases only read these fields and never construct anything.
 * Calling an init method again replaces the stored instance, and every getter that reads that
 * field returns the new one from then on.
 */
package app.network;

import api.member.MemberApi;

import api.opxas.OpenPointApi;

import app.api.ols.MessageCountRequest;
import app.api.paytime.PayTimeApi;
import app.bi.api.BiCouponApi;

import banner.api.MemberBannerClient;

import icash.network.ICashRepository;

import jallenex.JalleNexQueryClient;

import mall.api.MallApiService;

import network.ApiClientHolder;

import gift.GiftModule;
import order.OrderModule;
import coupon.CouponModule;

/**
 * 負責常用資料資料來源取的產生
 */

public class CommonDataManagers {

    /**
     * Built by initTicketManager and returned by both getTicketManager and getBiApi.
     */
    private BiCouponApi ticketManager;

    private GiftModule giftManager;

    private OrderModule orderManager;

    private ICashRepository invoiceManager;

    /**
     * Holds the JalleNexQueryClient, returned by getMemberManager, getJallenexService and
     * getJallenexApi.
     */
    private JalleNexQueryClient memberManager;

    /**
     * Holds the MallApiService, returned by getPointManager and getMallApi.
     */
    private MallApiService pointManager;

    private CouponModule couponManager;

    private MemberBannerClient bonusManager;

    private MessageCountRequest storeManager;

    private MemberApi cardManager;

    private PayTimeApi accountManager;

    private ApiClientHolder voucherManager;

    /**
     * A single OpenPointApi instance sits behind getSessionManager and every OpenPointApi alias
     * below, so all of them return the same object, or null before initSessionManager runs.
     */
    private OpenPointApi sessionManager;

    /**
     * Like every getter here, this returns null until the matching init method has been called.
     */
    public BiCouponApi getTicketManager() {
        return ticketManager;
    }

    public GiftModule getGiftManager() {
        return giftManager;
    }

    public OrderModule getOrderManager() {
        return orderManager;
    }

    public ICashRepository getInvoiceManager() {
        return invoiceManager;
    }

    public JalleNexQueryClient getMemberManager() {
        return memberManager;
    }

    public PayTimeApi getAccountManager() {
        return accountManager;
    }

    public MallApiService getPointManager() {
        return pointManager;
    }

    public MemberBannerClient getBonusManager() {
        return bonusManager;
    }

    public MessageCountRequest getStoreManager() {
        return storeManager;
    }

    public MemberApi getCardManager() {
        return cardManager;
    }

    public OpenPointApi getSessionManager() {
        return sessionManager;
    }

    /**
     * The names callers use for the managers above; each returns the same instance as its
     * get*Manager twin.
     */
    public OpenPointApi getWalletService() {
        return sessionManager;
    }

    public OpenPointApi getOpxasApi() {
        return sessionManager;
    }

    public OpenPointApi getOpxasService() {
        return sessionManager;
    }

    public OpenPointApi getOpxasV2Api() {
        return sessionManager;
    }

    public OpenPointApi getOpxasV2Service() {
        return sessionManager;
    }

    public OpenPointApi getApiService() {
        return sessionManager;
    }

    public OpenPointApi getApi() {
        return sessionManager;
    }

    /**
     * Despite the create prefix, this builds no new object: it returns the stored sessionManager,
     * so repeated calls yield the same instance. The same holds for createUsageApi, createICashApi
     * and createOlsApi.
     */
    public OpenPointApi createApi() {
        return sessionManager;
    }

    public OpenPointApi createUsageApi() {
        return sessionManager;
    }

    public OpenPointApi api() {
        return sessionManager;
    }

    public OpenPointApi getCloudCardApi() {
        return sessionManager;
    }

    public OpenPointApi getVoucherApi() {
        return sessionManager;
    }

    public OpenPointApi getMemberApi() {
        return sessionManager;
    }

    public OpenPointApi memberApi() {
        return sessionManager;
    }

    public OpenPointApi getMemberService() {
        return sessionManager;
    }

    public OpenPointApi walletApi() {
        return sessionManager;
    }

    public OpenPointApi getIboApi() {
        return sessionManager;
    }

    public MallApiService getMallApi() {
        return pointManager;
    }

    /**
     * Returns the OrderModule built by initOrderManager.
     */
    public OrderModule getCosmedService() {
        return orderManager;
    }

    public BiCouponApi getBiApi() {
        return ticketManager;
    }

    public ICashRepository createICashApi() {
        return invoiceManager;
    }

    public JalleNexQueryClient getJallenexService() {
        return memberManager;
    }

    public JalleNexQueryClient getJallenexApi() {
        return memberManager;
    }

    /**
     * Returns the PayTimeApi built by initAccountManager.
     */
    public PayTimeApi getIbonWebApi() {
        return accountManager;
    }

    public MessageCountRequest createOlsApi() {
        return storeManager;
    }

    public MemberBannerClient getMasService() {
        return bonusManager;
    }


    /**
     * Each init method assigns a newly constructed client to its field. A caller that already
     * holds the previous instance keeps the old object, while later getter calls return the new
     * one.
     */
    public void initTicketManager(SslTrustConfig stepResult, boolean isMobile) {
        ticketManager = new BiCouponApi(stepResult, isMobile);
    }

    public void initGiftManager(SslTrustConfig stepResult, boolean isMobile) {
        giftManager = new GiftModule(stepResult, isMobile);
    }

    /**
     * The three configs go to the OrderModule constructor in the order travel, bus, rail, so
     * swapping the arguments changes which config each booking flow receives.
     */
    public void initOrderManager(SslTrustConfig bookTravelStepResult, SslTrustConfig bookBusStepResult, SslTrustConfig bookRailStepResult, boolean isMobile) {
        orderManager = new OrderModule(bookTravelStepResult, bookBusStepResult, bookRailStepResult, isMobile);
    }

    /**
     * Unlike the other init methods, this one also takes a StringCombiner and a url and passes
     * both straight to the ICashRepository constructor.
     */
    public void initInvoiceManager(SslTrustConfig stepResult, StringCombiner stringCombiner, String url, boolean isMobile) {
        invoiceManager = new ICashRepository(stepResult, stringCombiner, url, isMobile);
    }

    public void initMemberManager(SslTrustConfig stepResult, boolean isMobile) {
        memberManager = new JalleNexQueryClient(stepResult, isMobile);
    }

    public void initCouponManager(SslTrustConfig stepResult, boolean isMobile) {
        couponManager = new CouponModule(stepResult, isMobile);
    }

    public void initVoucherManager(SslTrustConfig stepResult, boolean isMobile) {
        voucherManager = new ApiClientHolder(stepResult, isMobile);
    }

    public void initAccountManager(SslTrustConfig stepResult, boolean isMobile) {
        accountManager = new PayTimeApi(stepResult, isMobile);
    }

    /**
     * The two configs are forwarded in the order given, so their order must match what the
     * MallApiService constructor expects.
     */
    public void initPointManager(SslTrustConfig stepResult1, SslTrustConfig stepResult2, boolean isMobile) {
        pointManager = new MallApiService(stepResult1, stepResult2, isMobile);
    }

    public void initBonusManager(SslTrustConfig stepResult, boolean isMobile) {
        bonusManager = new MemberBannerClient(stepResult, isMobile);
    }

    public void initCardManager(SslTrustConfig stepResult, boolean isMobile) {
        cardManager = new MemberApi(stepResult, isMobile);
    }

    public void initStoreManager(SslTrustConfig stepResult, boolean isMobile) {
        storeManager = new MessageCountRequest(stepResult, isMobile);
    }

    /**
     * This one instance serves every OpenPoint alias getter, so all of those callers see a
     * replacement made here.
     */
    public void initSessionManager(SslTrustConfig stepResult1, SslTrustConfig stepResult2, boolean isMobile) {
        sessionManager = new OpenPointApi(stepResult1, stepResult2, isMobile);
    }
}
