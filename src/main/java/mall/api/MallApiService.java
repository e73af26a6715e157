/*
 * Gives the app one entry point to the mall backend. Each public method builds a MallApiRequest
 * from its arguments, sends it through the account or home Retrofit client, and returns the Call
 * wrapped in a RetryingCall. Every method pairs the first Call with a lambda that rebuilds an
 * equivalent Call from the same arguments, because a Retrofit Call can be executed only once.
 * Date-stamped calls go through toObservable. Voucher calls take a token, send a null request time
 * and build RetryingCall directly with the uiux_api MallApiBaseResponse class.
 */
package mall.api;

import app.misc.CommonUtils;
import app.network.RetryingCall;
import app.network.SslTrustConfig;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiRequest;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallCreateCaptcha;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomePage;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomePagePersonalInfo;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetPresalePickedBasketBarcode;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallVerifySerialCode;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.MallCheckSingleVoucher;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.MallGetMemberVoucher;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.MallVoucherSetUsed;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.MallVoucherShareToFriend;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common.MallGetSimpleBannerList;

public class MallApiService {
    /**
     * Serves the captcha, personal info, serial code, presale basket barcode and voucher
     * endpoints.
     */
    private MallAccountClient accountClient;
    /**
     * Serves the home information, home page and wallet banner endpoints.
     */
    private MallHomeClient homeClient;

    /**
     * Each SslTrustConfig argument gives its client its own base URL and configuration. Both
     * clients get the same verbose flag and a timeout value of 15, which is passed on to
     * OkHttpClientProvider.
     */
    public MallApiService(SslTrustConfig accountClient, SslTrustConfig homeClient, boolean verbose) {
        this.accountClient = new MallAccountClient(accountClient, verbose, 15);
        this.homeClient = new MallHomeClient(homeClient, verbose, 15);
    }

    public RetryingCall<MallCreateCaptcha> createCaptcha(String requestDateTime) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, null);
        // The lambda does not reuse mallRequest. It calls createCaptchaCall, which builds a new
        // body with the same requestDateTime each time it runs.
        return toObservable(getAccountClient().getService().createCaptcha(mallRequest), () -> {
            return createCaptchaCall(requestDateTime);
        });
    }

    public RetryingCall<MallGetHomeInformation> getHomeInformation(String requestDateTime) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, null);
        // This goes to the home client, not the account client. homeInformationCall must use the
        // same client and request shape, or a rebuilt call would reach a different endpoint.
        return toObservable(getHomeClient().getService().getHomeInformation(mallRequest), () -> {
            return homeInformationCall(requestDateTime);
        });
    }

    public RetryingCall<MallGetHomePage> getHomePage(String requestDateTime) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, null);
        return toObservable(getHomeClient().getService().getHomePage(mallRequest), () -> {
            return homePageCall(requestDateTime);
        });
    }

    public RetryingCall<MallGetHomePagePersonalInfo> getHomePagePersonalInfo(String requestDateTime) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, null);
        return toObservable(getAccountClient().getService().getPersonalInfo(mallRequest), () -> {
            return personalInfoCall(requestDateTime);
        });
    }

    public RetryingCall<MallGetPresalePickedBasketBarcode> getPresalePickedBasketBarcode(String requestDateTime, List<MallApiRequest.PickedItem> items) {
        // The picked items go into the request's item list. The lambda captures the same items
        // reference and passes it to pickedBasketBarcodeCall for each rebuilt request.
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, items);
        return toObservable(getAccountClient().getService().getPresalePickedBasketBarcode(mallRequest), () -> {
            return pickedBasketBarcodeCall(requestDateTime, items);
        });
    }

    public RetryingCall<MallGetSimpleBannerList> getSimpleBannerList(String requestDateTime) {
        List<MallApiRequest.RequestParameter> params = new ArrayList<>();
        // The banner request carries a single AppVersion parameter whose value is a literal here,
        // not read from the running app.
        params.add(MallApiRequest.RequestParameter.of("AppVersion", "5.49.0"));

        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, params, null);
        return toObservable(getHomeClient().getService().getWalletBannerList(mallRequest), () -> {
            // The params list built above is passed again, so a rebuilt request carries the same
            // AppVersion parameter.
            return bannerListCall(requestDateTime, params);
        });
    }

    public RetryingCall<MallVerifySerialCode> verifySerialCode(String requestDateTime, String serialCode, String verifyCode) {
        List<MallApiRequest.RequestParameter> params = new ArrayList<>();
        // safeString is applied to both codes before they become parameters. SERIALCODE is added
        // before VERIFYCODE, so the list keeps that order.
        MallApiRequest.RequestParameter serialCodeParam = MallApiRequest.RequestParameter.of("SERIALCODE", CommonUtils.safeString(serialCode));
        MallApiRequest.RequestParameter verifyCodeParam = MallApiRequest.RequestParameter.of("VERIFYCODE", CommonUtils.safeString(verifyCode));
        params.add(serialCodeParam);
        params.add(verifyCodeParam);

        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, params, null);
        return toObservable(getAccountClient().getService().verifySerialCode(mallRequest), () -> {
            return verifySerialCodeCall(requestDateTime, params);
        });
    }

    // The other version's exchange list: the member's mall vouchers of type "0" or "1", unused
    // ("0"), used ("1") or expired ("2"), asked with the opMall token.

    public RetryingCall<MallGetMemberVoucher> getUnusedTypeZeroVouchers(String token) {
        // Each of the six wrappers fixes one pair of values. memberVouchers takes the voucher type
        // first and the status second, so this call sends type "0" with status "0".
        return memberVouchers(token, "0", "0");
    }

    public RetryingCall<MallGetMemberVoucher> getUsedTypeZeroVouchers(String token) {
        return memberVouchers(token, "0", "1");
    }

    public RetryingCall<MallGetMemberVoucher> getExpiredTypeZeroVouchers(String token) {
        return memberVouchers(token, "0", "2");
    }

    public RetryingCall<MallGetMemberVoucher> getUnusedTypeOneVouchers(String token) {
        return memberVouchers(token, "1", "0");
    }

    public RetryingCall<MallGetMemberVoucher> getUsedTypeOneVouchers(String token) {
        return memberVouchers(token, "1", "1");
    }

    public RetryingCall<MallGetMemberVoucher> getExpiredTypeOneVouchers(String token) {
        return memberVouchers(token, "1", "2");
    }

    public RetryingCall<MallCheckSingleVoucher> checkSingleVoucher(String token, String pinCode) {
        List<MallApiRequest.RequestParameter> params = new ArrayList<>();
        params.add(MallApiRequest.RequestParameter.of("PinCode", CommonUtils.safeString(pinCode)));
        // RetryingCall is built directly instead of through toObservable, whose bound and error
        // class are the api_mall_v2 MallApiBaseResponse. The first Call comes from the same helper
        // the lambda uses, so the first and the rebuilt calls match.
        return new RetryingCall<>(checkSingleVoucherCall(token, params), tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse.class, () -> checkSingleVoucherCall(token, params));
    }

    /** A mall voucher (its PinCode) marked used or unused again. */
    public RetryingCall<MallVoucherSetUsed> setVoucherUsed(String token, String pinCode, boolean used) {
        List<MallApiRequest.RequestParameter> params = new ArrayList<>();
        params.add(MallApiRequest.RequestParameter.of("PinCode", CommonUtils.safeString(pinCode)));
        // The boolean becomes "Y" for used and "N" for unused, and is added after PinCode.
        params.add(MallApiRequest.RequestParameter.of("IsUsed", used ? "Y" : "N"));
        return new RetryingCall<>(setVoucherUsedCall(token, params), tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse.class, () -> setVoucherUsedCall(token, params));
    }

    /** A mall voucher (its PinCode) given to another member (ReceiveMid). */
    public RetryingCall<MallVoucherShareToFriend> shareVoucherToFriend(String token, String pinCode, String receiveMid) {
        List<MallApiRequest.RequestParameter> params = new ArrayList<>();
        params.add(MallApiRequest.RequestParameter.of("PinCode", CommonUtils.safeString(pinCode)));
        params.add(MallApiRequest.RequestParameter.of("ReceiveMid", CommonUtils.safeString(receiveMid)));
        // The token is passed unchanged to the Authorization header, both for the first Call and
        // for the rebuilt one.
        return new RetryingCall<>(shareVoucherCall(token, params), tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse.class, () -> shareVoucherCall(token, params));
    }

    private Call setVoucherUsedCall(String token, List<MallApiRequest.RequestParameter> params) {
        // Voucher requests carry a null request time and no item list. Only the parameters and the
        // token identify the call.
        return getAccountClient().getService().setVoucherUsed(token, MallApiRequest.create(null, params, null));
    }

    private Call shareVoucherCall(String token, List<MallApiRequest.RequestParameter> params) {
        return getAccountClient().getService().shareVoucherToFriend(token, MallApiRequest.create(null, params, null));
    }

    /**
     * Shared by the six voucher-list wrappers. It adds VoucherType, then VoucherStatus, and calls
     * memberVouchersCall once for the first Call and again inside the lambda. For example,
     * getUsedTypeOneVouchers(t) sends VoucherType "1" and VoucherStatus "1", with Authorization t.
     */
    private RetryingCall<MallGetMemberVoucher> memberVouchers(String token, String voucherType, String status) {
        List<MallApiRequest.RequestParameter> params = new ArrayList<>();
        params.add(MallApiRequest.RequestParameter.of("VoucherType", voucherType));
        params.add(MallApiRequest.RequestParameter.of("VoucherStatus", status));
        return new RetryingCall<>(memberVouchersCall(token, params), tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.MallApiBaseResponse.class, () -> memberVouchersCall(token, params));
    }

    private Call memberVouchersCall(String token, List<MallApiRequest.RequestParameter> params) {
        MallApiRequest mallRequest = MallApiRequest.create(null, params, null);
        return getAccountClient().getService().getMemberVouchers(token, mallRequest);
    }

    private Call checkSingleVoucherCall(String token, List<MallApiRequest.RequestParameter> params) {
        MallApiRequest mallRequest = MallApiRequest.create(null, params, null);
        return getAccountClient().getService().checkSingleVoucher(token, mallRequest);
    }

    /**
     * Each private ...Call helper builds the whole MallApiRequest from its arguments. Every call
     * to a helper therefore yields a new Call with a new body.
     */
    private Call createCaptchaCall(String requestDateTime) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, null);
        return getAccountClient().getService().createCaptcha(mallRequest);
    }

    private Call homeInformationCall(String requestDateTime) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, null);
        return getHomeClient().getService().getHomeInformation(mallRequest);
    }

    /**
     * This targets the same path as homeInformationCall; only the declared response type differs.
     */
    private Call homePageCall(String requestDateTime) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, null);
        return getHomeClient().getService().getHomePage(mallRequest);
    }

    private Call personalInfoCall(String requestDateTime) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, null);
        return getAccountClient().getService().getPersonalInfo(mallRequest);
    }

    private Call pickedBasketBarcodeCall(String requestDateTime, List<MallApiRequest.PickedItem> items) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, items);
        return getAccountClient().getService().getPresalePickedBasketBarcode(mallRequest);
    }

    private Call bannerListCall(String requestDateTime, List<MallApiRequest.RequestParameter> params) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, params, null);
        return getHomeClient().getService().getWalletBannerList(mallRequest);
    }

    private Call verifySerialCodeCall(String requestDateTime, List<MallApiRequest.RequestParameter> params) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, params, null);
        return getAccountClient().getService().verifySerialCode(mallRequest);
    }

    /**
     * These accessors are used by every call helper. Both clients are assigned only in the
     * constructor and never replaced.
     */
    private MallAccountClient getAccountClient() {
        return accountClient;
    }

    private MallHomeClient getHomeClient() {
        return homeClient;
    }

    /**
     * Wraps a date-stamped call with the api_mall_v2 MallApiBaseResponse class, which RetryingCall
     * receives together with the first Call and the factory. The bound on T limits this helper to
     * responses of that base type.
     */
    private <T extends MallApiBaseResponse> RetryingCall<T> toObservable(final Call<T> call, RetryingCall.CallFactory<T> callFactory) {
        return new RetryingCall<>(call, MallApiBaseResponse.class, callFactory);
    }
}
