/*
 * Retrofit declaration of the member endpoints: every method is a form-encoded POST with exactly
 * two fields, client_id and v, and returns the body as Call<String>, which ApiClient's scalars
 * converter fills with the raw text. Each path starts with ./ so Retrofit resolves it against the
 * configured base URL, under SETMemberAPP or SETMemberAuth.
 */
package api.member;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MemberService {

    /**
     * MemberApi passes its own v argument as clientId and the CipherRequests payload as v;
     * swapping the two parameter positions would send them under the wrong field names.
     */
    @POST("./SETMemberAPP/ModifyMobileBarcode.html")
    @FormUrlEncoded
    Call<String> modifyMobileBarcode(@Field("client_id") String clientId, @Field("v") String v);

    /**
     * Paths under SETMemberAuth cover login, logout, token, biometric and a few lookups; the rest
     * sit under SETMemberAPP.
     */
    @POST("./SETMemberAuth/QueryBiometric.html")
    @FormUrlEncoded
    Call<String> queryBiometric(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAPP/QueryMember.html")
    @FormUrlEncoded
    Call<String> queryMember(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAuth/QueryMemberAll.html")
    @FormUrlEncoded
    Call<String> queryMemberAll(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAPP/QueryMemberCard.html")
    @FormUrlEncoded
    Call<String> queryMemberCard(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAPP/QueryMemberData.html")
    @FormUrlEncoded
    Call<String> queryMemberData(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAuth/QueryMemberPhone.html")
    @FormUrlEncoded
    Call<String> queryMemberPhone(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAuth/QueryMemberVcode.html")
    @FormUrlEncoded
    Call<String> queryMemberVcode(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAPP/QueryMobileBarcode.html")
    @FormUrlEncoded
    Call<String> queryMobileBarcode(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAuth/Auth.html")
    @FormUrlEncoded
    Call<String> auth(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAuth/AccessToken.html")
    @FormUrlEncoded
    Call<String> accessToken(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAuth/AuthOut.html")
    @FormUrlEncoded
    Call<String> authOut(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAuth/BiometricAuth.html")
    @FormUrlEncoded
    Call<String> biometricAuth(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAPP/CheckMemberLimit.html")
    @FormUrlEncoded
    Call<String> checkMemberLimit(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAPP/DeleteMemberCard.html")
    @FormUrlEncoded
    Call<String> deleteMemberCard(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAPP/DeleteMember.html")
    @FormUrlEncoded
    Call<String> deleteMember(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAPP/ExtendPwTime.html")
    @FormUrlEncoded
    Call<String> extendPwTime(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAPP/GetVerifyCode.html")
    @FormUrlEncoded
    Call<String> getVerifyCode(@Field("client_id") String clientId, @Field("v") String v);

    @POST("./SETMemberAPP/InputTermiNo.html")
    @FormUrlEncoded
    Call<String> inputTermiNo(@Field("client_id") String clientId, @Field("v") String v);
}
