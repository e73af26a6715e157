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
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common.MallGetSimpleBannerList;

public class MallApiService {
    private MallAccountClient accountClient;
    private MallHomeClient homeClient;

    public MallApiService(SslTrustConfig accountClient, SslTrustConfig homeClient, boolean verbose) {
        this.accountClient = new MallAccountClient(accountClient, verbose, 15);
        this.homeClient = new MallHomeClient(homeClient, verbose, 15);
    }

    public RetryingCall<MallCreateCaptcha> createCaptcha(String requestDateTime) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, null);
        return toObservable(getAccountClient().getService().createCaptcha(mallRequest), () -> {
            return createCaptchaCall(requestDateTime);
        });
    }

    public RetryingCall<MallGetHomeInformation> getHomeInformation(String requestDateTime) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, null);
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
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, items);
        return toObservable(getAccountClient().getService().getPresalePickedBasketBarcode(mallRequest), () -> {
            return pickedBasketBarcodeCall(requestDateTime, items);
        });
    }

    public RetryingCall<MallGetSimpleBannerList> getSimpleBannerList(String requestDateTime) {
        List<MallApiRequest.RequestParameter> params = new ArrayList<>();
        params.add(MallApiRequest.RequestParameter.of("AppVersion", "5.49.0"));

        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, params, null);
        return toObservable(getHomeClient().getService().getWalletBannerList(mallRequest), () -> {
            return bannerListCall(requestDateTime, params);
        });
    }

    public RetryingCall<MallVerifySerialCode> verifySerialCode(String requestDateTime, String serialCode, String verifyCode) {
        List<MallApiRequest.RequestParameter> params = new ArrayList<>();
        MallApiRequest.RequestParameter serialCodeParam = MallApiRequest.RequestParameter.of("SERIALCODE", CommonUtils.safeString(serialCode));
        MallApiRequest.RequestParameter verifyCodeParam = MallApiRequest.RequestParameter.of("VERIFYCODE", CommonUtils.safeString(verifyCode));
        params.add(serialCodeParam);
        params.add(verifyCodeParam);

        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, params, null);
        return toObservable(getAccountClient().getService().verifySerialCode(mallRequest), () -> {
            return verifySerialCodeCall(requestDateTime, params);
        });
    }

    private Call createCaptchaCall(String requestDateTime) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, null);
        return getAccountClient().getService().createCaptcha(mallRequest);
    }

    private Call homeInformationCall(String requestDateTime) {
        MallApiRequest mallRequest = MallApiRequest.create(requestDateTime, null, null);
        return getHomeClient().getService().getHomeInformation(mallRequest);
    }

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

    private MallAccountClient getAccountClient() {
        return accountClient;
    }

    private MallHomeClient getHomeClient() {
        return homeClient;
    }

    private <T extends MallApiBaseResponse> RetryingCall<T> toObservable(final Call<T> call, RetryingCall.CallFactory<T> callFactory) {
        return new RetryingCall<>(call, MallApiBaseResponse.class, callFactory);
    }
}
