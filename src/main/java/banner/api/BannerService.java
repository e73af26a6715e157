package banner.api;

import tw.net.zalratec.m.openpoint.api.api_mas.model.response.MasGetMemberBanners;

import http.HttpGet;
import http.QueryParam;

import retrofit2.Call;

/**
 * Defines HTTP endpoints of the banner service.
 */
public interface BannerService {
    /**
     * The gid is sent as given. The other three query values come from the client's defaults.
     */
    @HttpGet("./GetMemberBanners")
    Call<MasGetMemberBanners> getMemberBanners(
            @QueryParam("gid") String gid, @QueryParam("date_time") String dateTime,
            @QueryParam("app_ver") String appVer, @QueryParam("device_type") String deviceType);

}
