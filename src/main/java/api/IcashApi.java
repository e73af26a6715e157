/*
 * Declares a Retrofit service in which each method maps to one HTTP POST on a fixed server path
 * and returns an RxJava Observable that wraps the full Retrofit Response. Apart from the
 * certificate fetch, each call carries its payload either as one form field named EncData or, in
 * two methods, as a multipart map. Most calls also send a key id, a server certificate id and a
 * signature as headers. The header sets shrink toward the start of a session: getDefaultPucCert
 * needs nothing, exchangePucCert needs only a default certificate id, generateAes needs a server
 * certificate id and a signature, and the rest also need an encryption key id. Those three are
 * therefore the only calls usable before such an id exists.
 */
package api;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResGetDefaultPucCert;

import io.reactivex.Observable;

/**
 * Retrofit builds the implementation from these annotations at runtime. Each path starts with a
 * slash, so it resolves against the host root of the base URL and drops any path the base URL
 * carries. Every returned Observable is cold: nothing is sent until subscription, and each new
 * subscription sends a fresh request. Because the item type is Response, an HTTP error status
 * arrives as a normal item with a null body and a filled error body. Only transport or conversion
 * failures reach onError.
 */
public interface IcashApi {

    /**
     * Sends no X-iCP-EncKeyID header, unlike the member calls below, so it can run when only the
     * server certificate id is known. The long id goes into the header as its decimal text, so 42
     * becomes "42". EncData is percent-encoded by Retrofit because encoded is not set, so
     * characters such as '+', '/' and '=' survive the form body.
     */
    @FormUrlEncoded
    @POST("/app/Certificate/GenerateAES")
    Observable<Response<BaseEncRes>> generateAes(@Field("EncData") String encData,
                                          @Header("X-iCP-ServerPubCertID") long exchangePucCertId,
                                          @Header("X-iCP-Signature") String sysSignature);

    /**
     * Same shape as most calls here: EncData is the only form field, followed by the EncKeyID,
     * ServerPubCertID and Signature headers in that parameter order. Swapping the two long
     * arguments still compiles and sends each id under the other's header.
     */
    @FormUrlEncoded
    @POST("/app/MemberInfo/DelAccountBind")
    Observable<Response<BaseEncRes>> deleteAccountBind(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * A null encData leaves the field out of the form entirely, giving an empty form body rather
     * than an empty EncData value.
     */
    @FormUrlEncoded
    @POST("/app/MemberInfo/ListBankBranch")
    Observable<Response<BaseEncRes>> listBankBranch(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/Payment/GetTotalCoins")
    Observable<Response<BaseEncRes>> getTotalCoins(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/DeleteNotifyMessage")
    Observable<Response<BaseEncRes>> deleteNotifyMessage(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/BindMemberCreditCard")
    Observable<Response<BaseEncRes>> bindMemberCreditCard(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * Whether the request runs on the subscribing thread depends on how the RxJava call adapter
     * factory was created. With the synchronous variant, subscribing blocks that thread until the
     * response arrives, so callers pick a scheduler themselves.
     */
    @FormUrlEncoded
    @POST("/app/MemberInfo/GetMemberPreferences")
    Observable<Response<BaseEncRes>> getMemberPreferences(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/FirstLoginSetAccount")
    Observable<Response<BaseEncRes>> firstLoginSetAccount(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * Resubscribing or retrying this Observable sends the request to the server again. A caller
     * that needs exactly one submission must share or cache a single subscription.
     */
    @FormUrlEncoded
    @POST("/app/Payment/DoQRPayment")
    Observable<Response<BaseEncRes>> doQrPayment(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/GetListOnlineBankInfo")
    Observable<Response<BaseEncRes>> getOnlineBankInfoList(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * The only method under the /app/ICash2Bind section. The path repeats that segment and is sent
     * exactly as written.
     */
    @FormUrlEncoded
    @POST("/app/ICash2Bind/ICash2BindInfo")
    Observable<Response<BaseEncRes>> getIcash2BindInfo(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/CheckFingerPrintPwd")
    Observable<Response<BaseEncRes>> checkFingerPrintPwd(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/ChangeGraphicLock")
    Observable<Response<BaseEncRes>> changeGraphicLock(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/CheckRegisterAuthSMS")
    Observable<Response<BaseEncRes>> checkRegisterAuthSms(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * The signature is a plain String placed in the header unchanged. OkHttp rejects header values
     * that contain control characters or non-ASCII text by throwing IllegalArgumentException, so
     * the value must already be ASCII text such as Base64 or hex.
     */
    @FormUrlEncoded
    @POST("/app/MemberInfo/GetLoginInfo")
    Observable<Response<BaseEncRes>> getLoginInfo(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * The last path segment starts with a lowercase letter, unlike most of its neighbours.
     * Retrofit sends it verbatim, so changing the casing changes the URL the server sees.
     */
    @FormUrlEncoded
    @POST("/app/MemberInfo/getCellphone")
    Observable<Response<BaseEncRes>> getCellphone(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/UpdateGraphicLockStatus")
    Observable<Response<BaseEncRes>> updateGraphicLockStatus(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/ReAuthID")
    Observable<Response<BaseEncRes>> reAuthId(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/SetCreditCardAbbr")
    Observable<Response<BaseEncRes>> setCreditCardAbbr(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/GetMaintainStatus")
    Observable<Response<BaseEncRes>> getMaintainStatus(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/GetCreditCardBindHint")
    Observable<Response<BaseEncRes>> getCreditCardBindHint(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/AuthCellPhoneCarrier")
    Observable<Response<BaseEncRes>> authCellPhoneCarrier(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * Uses multipart instead of form encoding. Each map entry becomes one part, named by its key
     * and carrying its RequestBody, so the caller assembles the EncData content and any file
     * bodies. Retrofit throws IllegalArgumentException for a null key or value in the map when it
     * builds the request. uploadImgFile posts to the same path with a plain form body, so the
     * encoding that arrives depends only on which of the two methods is called.
     */
    @Multipart
    @POST("/app/NonAge/UploadImgFileBase")
    Observable<Response<BaseEncRes>> uploadImgFiles(@PartMap Map<String, RequestBody> encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/CheckGraphicLock")
    Observable<Response<BaseEncRes>> checkGraphicLock(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * The method name spells Ignore while the path spells IgnorDate. Only the path text is sent,
     * so the spelling there, not the method name, decides the route; the same holds for the other
     * IgnorDate paths further down.
     */
    @FormUrlEncoded
    @POST("/app/MemberInfo/SetGraphicLockIgnorDate")
    Observable<Response<BaseEncRes>> setGraphicLockIgnoreDate(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * Another path whose last segment is lowercase, sent as written like getCellphone's.
     */
    @FormUrlEncoded
    @POST("/app/MemberInfo/getAppXmlSetting")
    Observable<Response<BaseEncRes>> getAppXmlSetting(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);


    /**
     * The only call with neither a body annotation nor parameters. Retrofit sends a POST with an
     * empty body and no X-iCP headers, and the result is decoded into ResGetDefaultPucCert rather
     * than BaseEncRes. That makes it callable before any key or certificate id is held.
     */
    @POST("/app/Certificate/GetDefaultPucCert")
    Observable<Response<ResGetDefaultPucCert>> getDefaultPucCert();

    @FormUrlEncoded
    @POST("/app/MemberInfo/ChangeMemberPointSwitch")
    Observable<Response<BaseEncRes>> changeMemberPointSwitch(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/CloseMemberAccount")
    Observable<Response<BaseEncRes>> closeMemberAccount(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/Payment/CreateBarcode")
    Observable<Response<BaseEncRes>> createBarcode(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * Takes the default certificate id under X-iCP-DefaultPubCertID and sends no signature or
     * EncKeyID header. The parameter sits under a header name different from the ServerPubCertID
     * that generateAes and the member calls use, so the two ids cannot be passed interchangeably.
     */
    @FormUrlEncoded
    @POST("/app/Certificate/ExchangePucCert")
    Observable<Response<BaseEncRes>> exchangePucCert(@Field("EncData") String encData
            , @Header("X-iCP-DefaultPubCertID") long defaultPucCertId);

    @FormUrlEncoded
    @POST("/app/MemberInfo/AddWithdrawAccountBind")
    Observable<Response<BaseEncRes>> addWithdrawAccountBind(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/CheckVerifyStatus")
    Observable<Response<BaseEncRes>> checkVerifyStatus(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * Posts to the same path as uploadImgFiles but as a single url-encoded EncData field. The
     * request goes out with an application/x-www-form-urlencoded body instead of multipart parts.
     */
    @FormUrlEncoded
    @POST("/app/NonAge/UploadImgFileBase")
    Observable<Response<BaseEncRes>> uploadImgFile(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);


    @FormUrlEncoded
    @POST("/app/MemberInfo/ChangePhoneSendAuthSMS")
    Observable<Response<BaseEncRes>> sendChangePhoneAuthSms(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/ListSynNotifyMessage")
    Observable<Response<BaseEncRes>> listSynNotifyMessage(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);


    /**
     * Sits under /app/Certificate, yet unlike the other certificate calls it sends all three
     * headers, including EncKeyID.
     */
    @FormUrlEncoded
    @POST("/app/Certificate/TestApi")
    Observable<Response<BaseEncRes>> testApi(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/Payment/QueryQRInfo")
    Observable<Response<BaseEncRes>> queryQrInfo(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/CheckKeyStatus")
    Observable<Response<BaseEncRes>> checkKeyStatus(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/QueryEinvoiceDetail")
    Observable<Response<BaseEncRes>> queryEinvoiceDetail(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/GetRangeNotifyMessageList")
    Observable<Response<BaseEncRes>> getRangeNotifyMessageList(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/UnBindMemberCreditCard")
    Observable<Response<BaseEncRes>> unbindMemberCreditCard(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/GetBindAccountList")
    Observable<Response<BaseEncRes>> getBindAccountList(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * Like every member call, it sends a body only through EncData, so any new input must travel
     * inside that one encoded field rather than as an extra form parameter.
     */
    @FormUrlEncoded
    @POST("/app/MemberInfo/ChangeLoginPwd")
    Observable<Response<BaseEncRes>> changeLoginPwd(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/GetListBankInfo")
    Observable<Response<BaseEncRes>> getListBankInfo(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/SetLoginPwdIgnorDate")
    Observable<Response<BaseEncRes>> setLoginPwdIgnoreDate(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/BankAccountAuth")
    Observable<Response<BaseEncRes>> bankAccountAuth(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/QueryEinvoiceList")
    Observable<Response<BaseEncRes>> queryEinvoiceList(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/GetPasswordStatus")
    Observable<Response<BaseEncRes>> getPasswordStatus(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/SetReadMessage")
    Observable<Response<BaseEncRes>> setReadMessage(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * The NonAge section also holds both UploadImgFileBase routes above. Paths are resolved per
     * method, so their order in this interface has no effect on routing.
     */
    @FormUrlEncoded
    @POST("/app/NonAge/GetNonAgeMessageInfo")
    Observable<Response<BaseEncRes>> getNonAgeMessageInfo(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * The path ends in lowercase "list" and, like the other lowercase segments, is sent verbatim.
     */
    @FormUrlEncoded
    @POST("/app/NonAge/GetNonAgelist")
    Observable<Response<BaseEncRes>> getNonAgeList(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/SendAuthSMS")
    Observable<Response<BaseEncRes>> sendAuthSms(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/GetEInvoiceCarrierInfo")
    Observable<Response<BaseEncRes>> getEinvoiceCarrierInfo(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * Disposing the subscription before the response arrives cancels the underlying OkHttp call. A
     * half-finished request is abandoned on the client side rather than completed in the
     * background.
     */
    @FormUrlEncoded
    @POST("/app/MemberInfo/UserCodeLogin")
    Observable<Response<BaseEncRes>> userCodeLogin(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/CheckSecurityPwd")
    Observable<Response<BaseEncRes>> checkSecurityPwd(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/GetJWTInfo")
    Observable<Response<BaseEncRes>> getJwtInfo(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/CheckAuthSMS")
    Observable<Response<BaseEncRes>> checkAuthSms(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    /**
     * Belongs to /app/TopUpPayment, a separate section from /app/Payment. getListChannelInfo is
     * the other method posting there.
     */
    @FormUrlEncoded
    @POST("/app/TopUpPayment/GetTopUpBarCode")
    Observable<Response<BaseEncRes>> getTopUpBarCode(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/Payment/GetMemberPaymentInfo")
    Observable<Response<BaseEncRes>> getMemberPaymentInfo(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/ResetLoginPwd")
    Observable<Response<BaseEncRes>> resetLoginPwd(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/UserCodeLogout")
    Observable<Response<BaseEncRes>> userCodeLogout(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/SetSecPwdIgnorDate")
    Observable<Response<BaseEncRes>> setSecPwdIgnoreDate(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);


    /**
     * The second multipart call. As with uploadImgFiles, the Content-Type becomes
     * multipart/form-data with a generated boundary. Parts follow the map's iteration order, so a
     * LinkedHashMap keeps them in insertion order while a HashMap does not.
     */
    @Multipart
    @POST("/app/MemberInfo/AuthIDNO")
    Observable<Response<BaseEncRes>> authIdNo(@PartMap Map<String, RequestBody> encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);


    @FormUrlEncoded
    @POST("/app/Payment/GetOnlineOrderInfo")
    Observable<Response<BaseEncRes>> getOnlineOrderInfo(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);


    @FormUrlEncoded
    @POST("/app/TopUpPayment/GetListChannelInfo")
    Observable<Response<BaseEncRes>> getListChannelInfo(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);


    @FormUrlEncoded
    @POST("/app/MemberInfo/ChangeSecurityPwd")
    Observable<Response<BaseEncRes>> changeSecurityPwd(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);


    @FormUrlEncoded
    @POST("/app/MemberInfo/GetNotifyMessage")
    Observable<Response<BaseEncRes>> getNotifyMessage(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);


    @FormUrlEncoded
    @POST("/app/MemberInfo/UpdateCName")
    Observable<Response<BaseEncRes>> updateCName(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

    @FormUrlEncoded
    @POST("/app/MemberInfo/UpdateFingerPrintPwdStatus")
    Observable<Response<BaseEncRes>> updateFingerPrintPwdStatus(@Field("EncData") String encData
            , @Header("X-iCP-EncKeyID") long key
            , @Header("X-iCP-ServerPubCertID") long serverKeyId
            , @Header("X-iCP-Signature") String sysSignature);

}
