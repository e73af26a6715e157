/*
 * Declares the Retrofit endpoints for the mall's account and voucher calls. Retrofit turns each
 * method into a POST whose JSON body is a MallApiRequest, and converts the reply into the named
 * response type. MallAccountClient builds the implementation and MallApiService wraps each
 * returned Call. The four voucher methods also send the caller's token unchanged as the
 * Authorization header.
 */
package mall.api;

import retrofit2.Call;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.MallApiRequest;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallCreateCaptcha;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomePagePersonalInfo;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetPresalePickedBasketBarcode;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallVerifySerialCode;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.MallCheckSingleVoucher;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.MallGetMemberVoucher;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.MallVoucherSetUsed;
import tw.net.zalratec.m.openpoint.uiux_api.api_mall.model.response.MallVoucherShareToFriend;

import retrofit2.http.Header;
import retrofit2.http.POST;

public interface MallAccountApi {

    /**
     * Each path starts with "./", so Retrofit resolves it against the directory of the account
     * client's base URL rather than the host root.
     */
    @POST("./api/FrontendAPP/GetHomePagePersionalInfo")
    Call<MallGetHomePagePersonalInfo> getPersonalInfo(@retrofit2.http.Body MallApiRequest request);

    @POST("./api/FrontendSerialCodeImport/VerifySerialCode")
    Call<MallVerifySerialCode> verifySerialCode(@retrofit2.http.Body MallApiRequest request);

    @POST("./api/FrontendVoucherBarcode/GetPresalePickedBasketBarcode")
    Call<MallGetPresalePickedBasketBarcode> getPresalePickedBasketBarcode(@retrofit2.http.Body MallApiRequest request);

    @POST("./api/FrontendSerialCodeImport/CreateCaptcha")
    Call<MallCreateCaptcha> createCaptcha(@retrofit2.http.Body MallApiRequest request);

    /** The member's vouchers of one kind (VoucherType "0" or "1") in one state, by the opMall token. */
    @POST("./api/FrontendVoucher/GetMemberVoucher")
    Call<MallGetMemberVoucher> getMemberVouchers(@Header("Authorization") String token, @retrofit2.http.Body MallApiRequest request);

    /**
     * Checks one voucher identified by the PinCode parameter that MallApiService puts into the
     * request body.
     */
    @POST("./api/FrontendVoucher/CheckSingleVoucher")
    Call<MallCheckSingleVoucher> checkSingleVoucher(@Header("Authorization") String token, @retrofit2.http.Body MallApiRequest request);

    /**
     * The body carries PinCode and IsUsed, with IsUsed set to "Y" or "N" by
     * MallApiService.setVoucherUsed.
     */
    @POST("./api/FrontendVoucher/SetUsed")
    Call<MallVoucherSetUsed> setVoucherUsed(@Header("Authorization") String token, @retrofit2.http.Body MallApiRequest request);

    /**
     * The body carries PinCode and ReceiveMid, both passed through safeString by MallApiService
     * before they are sent.
     */
    @POST("./api/FrontendVoucher/ShareToFriend")
    Call<MallVoucherShareToFriend> shareVoucherToFriend(@Header("Authorization") String token, @retrofit2.http.Body MallApiRequest request);
}
