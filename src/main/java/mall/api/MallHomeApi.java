/*
 * Retrofit endpoints for the mall home screen and the wallet banners, each a POST whose body is a
 * MallApiRequest.
 */
package mall.api;

import retrofit2.Call;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiRequest;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomePage;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common.MallGetSimpleBannerList;

import retrofit2.http.POST;

public interface MallHomeApi {
    /**
     * Unlike MallAccountApi, these relative paths have no api/ segment, so they resolve directly
     * under the home base URL's directory.
     */
    @POST("./FrontendAPP/GetHomePageOptimize")
    Call<MallGetHomeInformation> getHomeInformation(@retrofit2.http.Body MallApiRequest request);

    /**
     * This uses the same path as getHomeInformation; only the type the Gson converter maps the
     * reply into differs.
     */
    @POST("./FrontendAPP/GetHomePageOptimize")
    Call<MallGetHomePage> getHomePage(@retrofit2.http.Body MallApiRequest request);

    @POST("./FrontendBanner/GetWalletBannerList")
    Call<MallGetSimpleBannerList> getWalletBannerList(@retrofit2.http.Body MallApiRequest request);
}
