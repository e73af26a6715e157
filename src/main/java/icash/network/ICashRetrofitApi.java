package icash.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import tw.net.zalratec.m.openpoint.api.api_icash.model.response.ICashAppAuth;
import tw.net.zalratec.m.openpoint.api.api_icash.model.response.ICashQueryCard;

/**
 * ICash Retrofit API 介面。
 */
public interface ICashRetrofitApi {

  /* 查詢卡片 */
  @POST("./Card/QueryCard")
  @FormUrlEncoded
  Call<ICashQueryCard> queryCard(@Field("SesID") String sessionId,
      @Field("CardNo") String cardNo,
      @Field("Period") int period);

  /* App 驗證 */
  @POST("./Login/AppAuth")
  @FormUrlEncoded
  Call<ICashAppAuth> appAuth(@Field("UserId") String userId,
      @Field("AuthCode") String authCode);
}
