/*
 * Declares the single banner endpoint as a Retrofit call: a GET to GetMemberBanners with gid,
 * date_time, app_ver and device_type sent as query parameters.
 */
package banner.api;

import tw.net.zalratec.m.openpoint.api.api_mas.model.response.MasGetMemberBanners;

import retrofit2.http.GET;
import retrofit2.http.Query;

import retrofit2.Call;

/**
 * Defines HTTP endpoints of the banner service.
 */
public interface BannerService {
    /**
     * The leading ./ resolves the path relative to the base URL.
     */
    @GET("./GetMemberBanners")
    Call<MasGetMemberBanners> getMemberBanners(
            @Query("gid") String gid, @Query("date_time") String dateTime,
            @Query("app_ver") String appVer, @Query("device_type") String deviceType);

}
