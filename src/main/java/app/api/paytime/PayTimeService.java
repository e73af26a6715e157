package app.api.paytime;

import app.header.RequestHeaders;

import tw.net.zalratec.m.openpoint.api.api_ibon_web.model.response.IbonWebPayTime;

import xf.i_2;
import xf.o_2;

/**
 * The path is relative, so it resolves against the base URL set in RetrofitClient.
 */
public interface PayTimeService {
    /**
     * 取得付款時間
     */
    @o_2("./api_cp/paytime/")
    retrofit2.b_2<IbonWebPayTime> getPayTime(
            @xf.a_2 RequestHeaders body, @i_2("Authorization") String authentication,
            @i_2("CPNO") String CPNO, @i_2("API-Version") String API_Version,
            @i_2("Content-Type") String contentType);
}
