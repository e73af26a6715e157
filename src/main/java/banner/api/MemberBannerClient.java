/*
 * Exposes the member banner request as a RetryingCall. Each getMemberBanners call builds fresh
 * request parameters and fills them with the current timestamp, a fixed app version and a fixed
 * device type. It passes them, together with the caller's gid, to the Retrofit service and wraps
 * the resulting Call. The ApiClient, and with it the HTTP stack, is built once per instance with a
 * timeout value of 15.
 */
package banner.api;

import app.misc.CommonUtils;

import app.network.RetryingCall;
import app.network.SslTrustConfig;

import tw.net.zalratec.m.openpoint.api.api_mas.model.MasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_mas.model.response.MasGetMemberBanners;

import retrofit2.Call;

/**
 * Facade for the member banner API.
 */
public class MemberBannerClient {
    private ApiClient client;

    public MemberBannerClient(SslTrustConfig config,
                         boolean debugMode) {
        client = new ApiClient(config, debugMode, 15);
    }

    public RetryingCall<MasGetMemberBanners> getMemberBanners(String gid) {
        RequestParams params = new RequestParams();
        // This must run before the getters below, otherwise all three query values would be null.
        params.populateDefaults();
        Call<MasGetMemberBanners> call = client.getService().getMemberBanners(gid,
                RequestParams.getDateTime(params),
                RequestParams.getAppVersion(params),
                RequestParams.getDeviceType(params));

        // No call factory is supplied; only the call and MasBaseResponse.class are handed to
        // RetryingCall.
        return wrapResponse(call, null);
    }

    private static <T> RetryingCall<T> wrapResponse(Call<T> call,
                                                    RetryingCall.CallFactory<T> callFactory) {
        return new RetryingCall<>(call, MasBaseResponse.class, callFactory);
    }

    private static class RequestParams {
        private String dateTime;
        private String appVersion;
        private String deviceType;

        public void populateDefaults() {
            // The timestamp is taken when the call is built, so each request sends a new
            // date_time.
            dateTime = CommonUtils.getCurrentDateTime();
            appVersion = "5.49.0";
            deviceType = "01";
        }

        static String getAppVersion(RequestParams params) {
            return params.appVersion;
        }

        static String getDateTime(RequestParams params) {
            return params.dateTime;
        }

        static String getDeviceType(RequestParams params) {
            return params.deviceType;
        }

    }
}
