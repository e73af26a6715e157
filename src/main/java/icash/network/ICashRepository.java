/*
 * Wraps the iCash Retrofit API. Each public call builds one Retrofit call plus a factory that can
 * build an equivalent fresh call, and hands both, with ICashApiBaseResponse.class, to
 * RetryingCall.
 */
package icash.network;

import app.network.RetryingCall;
import app.network.SslTrustConfig;
import app.network.StringCombiner;

import java.security.SecureRandom;

import tw.net.zalratec.m.openpoint.api.api_icash.model.ICashApiBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_icash.model.response.ICashAppAuth;
import tw.net.zalratec.m.openpoint.api.api_icash.model.response.ICashQueryCard;

/**
 * ICash API 存取。
 */
public class ICashRepository {

  private ICashRetrofitFactory api;
  private StringCombiner crypto;
  /**
   * Holds the constructor's apiIndex, which is sent as the UserId field of AppAuth.
   */
  private String cardId;

  public ICashRepository(SslTrustConfig sslConfig, StringCombiner stringCombiner,
      String apiIndex, boolean dubugMode) {
    api = new ICashRetrofitFactory(sslConfig, dubugMode, 15);
    crypto = stringCombiner;
    cardId = apiIndex;
  }

  private String buildSessionKey() {
    SecureRandom random = new SecureRandom();
    // nextInt(90000) yields 0 to 89999, so adding 10000 gives a five-digit number from 10000 to
    // 99999. The digits, and so the key, differ from call to call.
    String digits = String.valueOf(random.nextInt(90000) + 10000);
    String keyBase = "icash" + digits + "666666";
    return crypto.combine(keyBase, "00000000000000000000000000000000");
  }

  /* App 驗證 */
  public RetryingCall<ICashAppAuth> getAppAuth() {
    return toApiResult(api.getApi().appAuth(cardId, buildSessionKey()), this::buildAppAuthCall);
  }

  /**
   * This calls buildSessionKey again, so a rebuilt AppAuth call carries a different random key
   * from the first call.
   */
  private retrofit2.Call buildAppAuthCall() {
    return this.api.getApi().appAuth(cardId, buildSessionKey());
  }

  /* 查詢卡片 */
  public RetryingCall<ICashQueryCard> queryCard(String cardNum, String accountId, int showCount) {
    return toApiResult(api.getApi().queryCard(cardNum, accountId, showCount),
        () -> buildQueryCardCall(cardNum, accountId, showCount));
  }

  /**
   * The three arguments are forwarded in order to the SesID, CardNo and Period form fields of
   * ICashRetrofitApi.queryCard.
   */
  private retrofit2.Call buildQueryCardCall(String cardNum, String accountId, int showCount) {
    return this.api.getApi().queryCard(cardNum, accountId, showCount);
  }

  private <T> RetryingCall<T> toApiResult(retrofit2.Call<T> primary,
      RetryingCall.CallFactory<T> fallback) {
    return new RetryingCall<T>(primary, ICashApiBaseResponse.class, fallback);
  }
}
