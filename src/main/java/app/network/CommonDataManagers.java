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
     * Every field stays null until its init method runs, so each getter returns null before then.
     */
    private BiCouponApi ticketManager;

    private GiftModule giftManager;

    private OrderModule orderManager;

    private ICashRepository invoiceManager;

    private JalleNexQueryClient memberManager;

    private MallApiService pointManager;

    private CouponModule couponManager;

    private MemberBannerClient bonusManager;

    private MessageCountRequest storeManager;

    private MemberApi cardManager;

    private PayTimeApi accountManager;

    private ApiClientHolder voucherManager;

    private OpenPointApi sessionManager;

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
     * Each init builds a new instance and replaces any earlier one; isMobile is forwarded
     * unchanged to every constructor.
     */
    public void initTicketManager(StepResult stepResult, boolean isMobile) {
        ticketManager = new BiCouponApi(stepResult, isMobile);
    }

    public void initGiftManager(StepResult stepResult, boolean isMobile) {
        giftManager = new GiftModule(stepResult, isMobile);
    }

    /**
     * The three step results are passed positionally as travel, bus and rail; they share a type,
     * so swapped arguments still compile but reach the constructor in a different slot.
     */
    public void initOrderManager(StepResult bookTravelStepResult, StepResult bookBusStepResult, StepResult bookRailStepResult, boolean isMobile) {
        orderManager = new OrderModule(bookTravelStepResult, bookBusStepResult, bookRailStepResult, isMobile);
    }

    /**
     * stringCombiner and url go only to the invoice source.
     */
    public void initInvoiceManager(StepResult stepResult, StringCombiner stringCombiner, String url, boolean isMobile) {
        invoiceManager = new ICashRepository(stepResult, stringCombiner, url, isMobile);
    }

    public void initMemberManager(StepResult stepResult, boolean isMobile) {
        memberManager = new JalleNexQueryClient(stepResult, isMobile);
    }

    public void initCouponManager(StepResult stepResult, boolean isMobile) {
        couponManager = new CouponModule(stepResult, isMobile);
    }

    public void initVoucherManager(StepResult stepResult, boolean isMobile) {
        voucherManager = new ApiClientHolder(stepResult, isMobile);
    }

    public void initAccountManager(StepResult stepResult, boolean isMobile) {
        accountManager = new PayTimeApi(stepResult, isMobile);
    }

    /**
     * Both step results are passed in the order given; they share a type, so a swapped call still
     * compiles.
     */
    public void initPointManager(StepResult stepResult1, StepResult stepResult2, boolean isMobile) {
        pointManager = new MallApiService(stepResult1, stepResult2, isMobile);
    }

    public void initBonusManager(StepResult stepResult, boolean isMobile) {
        bonusManager = new MemberBannerClient(stepResult, isMobile);
    }

    public void initCardManager(StepResult stepResult, boolean isMobile) {
        cardManager = new MemberApi(stepResult, isMobile);
    }

    public void initStoreManager(StepResult stepResult, boolean isMobile) {
        storeManager = new MessageCountRequest(stepResult, isMobile);
    }

    /**
     * Both step results are passed in the order given; they share a type, so a swapped call still
     * compiles.
     */
    public void initSessionManager(StepResult stepResult1, StepResult stepResult2, boolean isMobile) {
        sessionManager = new OpenPointApi(stepResult1, stepResult2, isMobile);
    }
}
