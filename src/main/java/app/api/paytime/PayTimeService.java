/*
 * Retrofit endpoint for the pay-time request: it POSTs the RequestHeaders object as the body to a
 * path relative to the base URL, and sends the query string as Authorization along with CPNO, API
 * version and content-type headers.
 */
package app.api.paytime;

import app.header.RequestHeaders;

import tw.net.zalratec.m.openpoint.api.api_ibon_web.model.response.IbonWebPayTime;

import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PayTimeService {
    /**
     * 取得付款時間
     */
    @POST("./api_cp/paytime/")
    retrofit2.Call<IbonWebPayTime> getPayTime(
            @retrofit2.http.Body RequestHeaders body, @Header("Authorization") String authentication,
            @Header("CPNO") String CPNO, @Header("API-Version") String API_Version,
            @Header("Content-Type") String contentType);
}
