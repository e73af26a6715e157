package mall.api;

import retrofit2.Call;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiRequest;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomePage;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common.MallGetSimpleBannerList;

import xf.o_2;

public interface MallHomeApi {
    @o_2("./FrontendAPP/GetHomePageOptimize")
    Call<MallGetHomeInformation> getHomeInformation(@xf.a_2 MallApiRequest request);

    @o_2("./FrontendAPP/GetHomePageOptimize")
    Call<MallGetHomePage> getHomePage(@xf.a_2 MallApiRequest request);

    @o_2("./FrontendBanner/GetWalletBannerList")
    Call<MallGetSimpleBannerList> getWalletBannerList(@xf.a_2 MallApiRequest request);
}
