/*
 * Declares every HTTP POST this client sends as a Retrofit service interface, and Retrofit builds
 * the implementation at runtime from the annotations. Each method serializes its @Body argument
 * with the converter registered on the Retrofit instance. It returns an unexecuted Call whose type
 * argument selects the model the response body is parsed into. Nothing goes over the network until
 * the caller runs execute() or enqueue(), and a Call can run only once, so a retry needs clone().
 * The interface holds no state and imposes no order between calls.
 */
package api.opxas;

import app.api.request.ApiRequest;
import app.request.AccessTokenRequest;
import app.request.ActivityRequest;
import app.request.AppGidRequest;
import app.request.AppScoreRequest;
import app.request.AuthRequest;
import app.request.AuthRequest2;
import app.request.BusinessTypeRequest;
import app.request.CardBindRequest;
import app.request.CardCodeCheckRequest;
import app.request.CardCodeRequest;
import app.request.CardCodeVerifyRequest;
import app.request.CardListRefreshRequest;
import app.request.CardListRequest;
import app.request.CardNoRequest;
import app.request.CardPayloadRequest;
import app.request.CardSearchRequest;
import app.request.CardSearchRequest2;
import app.request.CouponQueryRequest;
import app.request.ExchangeVolumeRequest;
import app.request.CouponRefreshMidRequest;
import app.request.CouponRefreshRequest;
import app.request.CouponStatusRequest;
import app.request.CouponTransferRequest;
import app.request.DeleteRegularPaymentRequest;
import app.request.DeviceLogRequest;
import app.request.EventIdRequest;
import app.request.EventLogRequest;
import app.request.EventRequest;
import app.request.FingerSettingRequest;
import app.request.GidTypeRequest;
import app.request.GiftEventRequest;
import app.request.GiftRequest;
import app.request.GiftSendRequest;
import app.request.HistoryListRequest;
import app.request.ImagePostRequest;
import app.request.LocationStatusRequest;
import app.request.MacKeyRequest;
import app.request.MailRequest;
import app.request.MemberCardRequest;
import app.request.MemberMidRequest;
import app.request.MessageRequest;
import app.request.MidRequest;
import app.request.MidRequest2;
import app.request.MobileBarcodeRequest;
import app.request.NotifyStatusRequest;
import app.request.OtpVerifyRequest;
import app.request.OtpVerifyRequest2;
import app.request.PaymentBarcodeRequest;
import app.request.PaymentBarcodeRequest2;
import app.request.PhoneVerificationRequest;
import app.request.PincodeRequest;
import app.request.PointRedeemRequest;
import app.request.PushSettingRequest;
import app.request.PushTokenRemoveRequest;
import app.request.PushTokenRequest;
import app.request.RewardListRequest;
import app.request.ShareGroupRequest;
import app.request.ShareTransferRequest;
import app.request.StoreBankRequest;
import app.request.TransactionStatusRequest;
import app.request.VoucherGiftRequest;
import app.request.VoucherTransferRequest;
import app.request.VoucherUseRequest;
import app.request.WalletAccountRequest;
import app.request.WalletMidRequest;
import app.request.WalletMidSyncRequest;
import app.request.WalletPasswordRequest;
import app.request.WalletPayloadRequest;
import app.request.WalletServerRequest;
import app.request.WalletPaymentRequest;
import app.request.WalletPolicyRequest;
import app.request.WalletPwRequest;
import app.request.WalletTradeQueryRequest;
import app.request.WalletTradeRequest;
import app.request.IboHomeSettingRequest;

import retrofit2.Call;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.LambdaAsyncQueryResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._APP001_get_point_transfer_otp_result.PointTransferOtpResultInAPP;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC002_get_cloud_card_merge_card.CloudCardMergeCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC003_store_cloud_card_voucher.StoreCloudCardVoucher;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD002_connect_card.CardConnect;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD004_get_card_server_record.CardServerRecord;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD005_recover_card.CardRecover;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD006_get_card_schedule_change.CardScheduleChange;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN101_transfer_exchange_voucher_app.ExchangeVoucherTransfer;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN201_mark_redeemed_exchange_voucher_app.ExchangeVoucherMarkRedeemed;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._DES001_get_common_question.CommonQuestion;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._DES002_get_usage_notice.UsageNotice;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ECD001_get_ecard.ECard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ECD002_get_ecard_thumb_info.ECardThumbInfo;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ECH001_get_point_transfer_otp_result.PointTransferOtpResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._FIN001_query_mobile_barcode.FinMobileBarcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._FPT001_get_free_print_desc.FreePrintDesc;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GID002_get_member_benefit_banner_info.MemberBenefitBannerInfo;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDC03_get_app_review_info.AppReviewInfo;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDP02_get_push_group_setting.PushGroupSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDS01_get_gid_config.GidConfig;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDT01_get_member_good_event.MemberGoodEvent;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDT02_get_member_good_result.MemberGoodResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLB001_get_activity_page.ActivityGetPage;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLBG01_get_dynamic_member_barcode.DynamicMemberBarcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GLBT01_get_imm_serial_num.ImmGetSerialNum;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOM002_get_home_in_app_notify.HomeInAppNotify;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOMS01_get_home_config.HomeConfig;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOMS02_get_home_red_point.HomeRedPoint;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._IBO005_get_ibon_home_custom_setting.IboHomeSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC003_get_jallenex_v2_result.JalleNexV2Result;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN001_login.LoginResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN002_push_token_reg.PushTokenReg;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN004_refresh_access_token.RefreshAccessToken;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW000_get_little_wallet_key.GetLittleWalletKey;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW001_get_little_wallet_setting.GetLittleWalletSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW002_query_little_wallet_payment_code.QueryLittleWalletPaymentCode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._NTC001_get_notice.Notice;
import tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._OAF402_get_exchange_volume_detail.ExchangeVolumeDetail;
import tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._OAF403_mark_exchange_volume_redeemed.ExchangeVolumeMarkRedeemed;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OI2001_query_member_badge_greetings.MemberBadgeGreetings;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW000_get_payment_barcode_trade_detail.PaymentBarcodeTradeDetail;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW001_init.WalletApiInit;
import tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._PAY000_wallet_server.WalletServer;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW002_bindCard.WalletApiBindCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW003_verifyOtp.WalletApiVerifyOtp;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW004_resentOtp.WalletApiResentOtp;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW005_syncData.WalletApiSyncData;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW008_activate_card.WalletApiActivateCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW010_remove_card.WalletApiRemoveCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW011_appToken.WalletApiAppToken;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW012_wallet_passcode.WalletApiWalletPasscode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW013_verify_passcode.WalletApiVerifyPasscode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW014_redeem_setting.WalletApiRedeemSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW017_transaction_history.WalletApiTransactionHistory;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW019_announcement.WalletApiAnnouncement;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW020_finger_setting.WalletApiFingerSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW018_verify_forget.WalletApiVerifyForget;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW021_verify_setting.WalletApiVerifySetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW022_get_online_trade_detail.WalletApiGetOnlineTradeDetail;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW026_get_711_bank_payment_info.WalletApiGet711BankPaymentInfo;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW028_remove_all_credit_card.WalletApiRemoveAllCreditCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW029_query_card_remove_status.WalletApiQueryCardRemoveStatus;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW030_set_card_nickname.WalletApiSetCardNickname;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW031_sync_barcode.WalletApiSyncBarcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW032_notify_acs.WalletApiNotifyAcs;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPWA23_trade_auth_confirm.WalletApiTradeAuthConfirm;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point.OpPoint;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2004_get_reward_point_detail_with_id.RewardPointDetailWithId;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC203_transfer_pickup_coupon_basket_presale.PickupCouponBasketPresaleTransfer;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC303_get_pickup_coupon_unused_common_description_info.PickupCouponUnusedCommonDescriptionInfo;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC401_get_shared_pickup_volume_status_lambda_api.SharedPickupVolumeStatus;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._SCV001_get_c2c_platform_url_v2.C2CPlatformUrlV2;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths fall into a few groups: "." posts to the base URL itself, "./Wallet_AppApi/OPW/" posts to
 * one shared wallet path, and "./agw/lbd/api/..." and "./LBD/..." give each endpoint its own path.
 * Retrofit requires a base URL ending in "/" and resolves these paths relative to it. For example,
 * a base ending in /v2/ turns "./Wallet_AppApi/OPW/" into /v2/Wallet_AppApi/OPW/, while a path
 * with a leading "/" would drop the /v2/ part. Where several methods share a path, the body class
 * and its fields are the only difference this interface makes between them.
 */
public interface OpenPointApiService {

        /**
         * This call goes to the same URL with the same verb as every other OPW method. The
         * serialized WalletMidRequest is therefore the only thing that separates the request from,
         * say, sendInitWallet.
         */
        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiAnnouncement> sendWalletAnnouncement(
                @Body WalletMidRequest body);

        /**
         * 取得常見問題
         */
        @POST(".")
        Call<CommonQuestion> sendCommonQuestion(
                @Body ApiRequest body);

        /**
         * <code>lmw000</code> 取得小錢包 key
         */
        @POST("./agw/lbd/api/lmw000")
        Call<GetLittleWalletKey> getLittleWalletKey(
                @Body MemberMidRequest body);

        /**
         * On the shared wallet path the body classes keep the calls apart at compile time. A
         * WalletTradeQueryRequest cannot be passed to sendOnlineTradeDetail, which takes
         * WalletTradeRequest, even though both go to the same URL.
         */
        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiNotifyAcs> notifyAcs(
                @Body WalletTradeQueryRequest body);

        /**
         * Posts to app001 and parses into PointTransferOtpResultInAPP. sendPointTransferOtpResult
         * posts an OtpVerifyRequest2 to the base URL and parses a PointTransferOtpResult instead.
         * The two OTP result calls differ in path, body class and model, so neither can stand in
         * for the other.
         */
        @POST("./agw/lbd/api/app001")
        Call<PointTransferOtpResultInAPP> getPointTransferOtpResultInApp(
                @Body OtpVerifyRequest body);

        /**
         * Three methods on the base URL deal with app review: this one (NotifyStatusRequest to
         * SimpleResponseV2), sendAppReviewInfo (ApiRequest to AppReviewInfo) and
         * sendAppReviewStatus (AppScoreRequest to SimpleResponseV2). Only the body class and the
         * response model tell them apart.
         */
        @POST(".")
        Call<SimpleResponseV2> updateAppReviewInfo(
                @Body NotifyStatusRequest body);

        /**
         * This call takes PaymentBarcodeRequest2, while syncWalletBarcode on the same wallet path
         * takes PaymentBarcodeRequest. Because the parameter types differ, the compiler rejects a
         * body built for the other call.
         */
        @POST("./Wallet_AppApi/OPW/")
        Call<PaymentBarcodeTradeDetail> sendPaymentBarcodeTradeDetail(
                @Body PaymentBarcodeRequest2 body);

        /**
         * The wallet path uses AuthRequest2, while sendAuthV posts the separate AuthRequest class
         * to the base URL. A body prepared for one of these token calls does not type-check for
         * the other.
         */
        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiAppToken> sendWalletAppToken(
                @Body AuthRequest2 body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiRedeemSetting> sendRedeemSetting(
                @Body PointRedeemRequest body);

        /**
         * This is the read side of a pair. It sends the generic ApiRequest and parses
         * IboHomeSetting. sendIboSetting writes through a dedicated IboHomeSettingRequest and gets
         * back only a SimpleResponseV2.
         */
        @POST(".")
        Call<IboHomeSetting> sendIboHomeSetting(
                @Body ApiRequest body);

        /**
         * 取得公告訊息
         */
        @POST(".")
        Call<Notice> sendNotice(
                @Body ApiRequest body);

        /**
         * 兌換券明細 (OAF402)
         */
        @POST(".")
        Call<ExchangeVolumeDetail> sendExchangeVolumeDetail(
                @Body ExchangeVolumeRequest body);

        /**
         * 兌換券標記已使用 (OAF403)
         */
        @POST(".")
        Call<ExchangeVolumeMarkRedeemed> sendExchangeVolumeMarkRedeemed(
                @Body VoucherUseRequest body);

        /**
         * Three methods parse into PickupVolume: this one with CouponRefreshRequest at the base
         * URL, sendPickupVolumeByCode with MessageRequest at asyncresult, and sendPickupVolume
         * with CouponStatusRequest at puc004. Code that consumes PickupVolume can be shared across
         * all three. sendPickupVolumeLambda instead returns a LambdaAsyncQueryResponse.
         */
        @POST(".")
        Call<PickupVolume> sendPickupVolumeByStore(
                @Body CouponRefreshRequest body);

        /**
         * 取得公告訊息內容
         */
        @POST(".")
        Call<Notice> sendNoticeDetail(
                @Body ApiRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiGet711BankPaymentInfo> sendBankPaymentInfo(
                @Body StoreBankRequest body);

        /**
         * This call and sendPickupBasketTransferV2 both post to the base URL and parse
         * PickupCouponBasketPresaleTransfer. They differ only in the body class,
         * CouponTransferRequest here and ShareTransferRequest there.
         */
        @POST(".")
        Call<PickupCouponBasketPresaleTransfer> sendPickupBasketTransfer(
                @Body CouponTransferRequest body);

        /**
         * Unlike most coupon calls, this one has its own path, puc401, rather than the base URL.
         * Changing the base URL therefore also moves this endpoint, because the path is relative.
         */
        @POST("./agw/lbd/api/puc401")
        Call<SharedPickupVolumeStatus> sendSharedPickupVolume(
                @Body ShareGroupRequest body);

        @POST(".")
        Call<ECard> sendECard(
                @Body ImagePostRequest body);

        @POST(".")
        Call<PickupCouponUnusedCommonDescriptionInfo> sendUnusedDescription(
                @Body TransactionStatusRequest body);

        @POST(".")
        Call<AppReviewInfo> sendAppReviewInfo(
                @Body ApiRequest body);

        @POST(".")
        Call<GetAuthV> sendAuthV(
                @Body AuthRequest body);

        @POST(".")
        Call<CardRecover> sendCardRecover(
                @Body CardCodeVerifyRequest body);

        /**
         * Four methods on the base URL parse into ExchangeVoucherTransfer. They take GiftRequest
         * (here), GiftSendRequest (sendVoucherTransferBatch), VoucherGiftRequest
         * (sendVoucherTransfer) and VoucherTransferRequest (sendTransferVoucher). Choosing the
         * method fixes which body class gets serialized, and the URL is the same for all four.
         */
        @POST(".")
        Call<ExchangeVoucherTransfer> sendVoucherTransferV3(
                @Body GiftRequest body);

        /**
         * sendLogoutMember, sendMemberUsage and getGlobalBannerSetting share the same URL, body
         * class and response class: ".", ApiRequest and SimpleResponseV2. At the HTTP level they
         * differ only in the field values the caller puts into the ApiRequest, so the compiler
         * cannot catch a mix-up between them.
         */
        @POST(".")
        Call<SimpleResponseV2> sendLogoutMember(
                @Body ApiRequest body);

        @POST(".")
        Call<SimpleResponseV2> sendMemberUsage(
                @Body ApiRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiSetCardNickname> sendCardNickname(
                @Body CardBindRequest body);

        /**
         * This method and sendExchangeVolumeMarkRedeemed both take VoucherUseRequest and post to
         * the base URL, but they parse different models. sendVoucherMarkRedeemedV2 produces the
         * same ExchangeVoucherMarkRedeemed model from a GiftEventRequest.
         */
        @POST(".")
        Call<ExchangeVoucherMarkRedeemed> sendVoucherMarkRedeemed(
                @Body VoucherUseRequest body);

        @POST(".")
        Call<SimpleResponseV2> sendRegularPaymentDelete(
                @Body DeleteRegularPaymentRequest body);

        /**
         * Two methods produce HomeInAppNotify. This one posts a MidRequest to hom002, and
         * sendHomeInAppNotify posts an ApiRequest to the base URL. The model is shared, but the
         * path and body class differ.
         */
        @POST("./agw/lbd/api/hom002")
        Call<HomeInAppNotify> sendHomeInAppNotifyToken(
                @Body MidRequest body);

        @POST(".")
        Call<ExchangeVoucherTransfer> sendVoucherTransferBatch(
                @Body GiftSendRequest body);

        @POST(".")
        Call<ImmGetSerialNum> sendImmSerialNum(
                @Body EventLogRequest body);

        /**
         * WalletPayloadRequest is the body for seven OPW methods: activate card, init, verify OTP,
         * sync data, bind card, resend OTP and sync card data. With the URL and body class
         * identical, only the field values in the payload decide what each request asks for.
         */
        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiActivateCard> sendActivateCard(
                @Body WalletPayloadRequest body);

        @POST(".")
        Call<MemberGoodResult> sendMemberGoodResult(
                @Body EventIdRequest body);

        @POST(".")
        Call<DynamicMemberBarcode> sendDynamicBarcode(
                @Body AppGidRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiGetOnlineTradeDetail> sendOnlineTradeDetail(
                @Body WalletTradeRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiSyncBarcode> syncWalletBarcode(
                @Body PaymentBarcodeRequest body);

        /**
         * This call and removeAllCreditCards both use the wallet path, with CardListRefreshRequest
         * and CardListRequest respectively. The separate classes keep either body from being sent
         * through the other method.
         */
        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiQueryCardRemoveStatus> queryCardRemoveStatus(
                @Body CardListRefreshRequest body);

        /**
         * <code>lmw001</code> 查詢小錢包設定
         */
        @POST("./agw/lbd/api/lmw001")
        Call<GetLittleWalletSetting> getLittleWalletSetting(
                @Body MacKeyRequest body);

        /**
         * This update posts a MidRequest2 to ./LBD/oi2002. sendMemberBadgeGreetings reads the
         * greetings by posting an ApiRequest to the base URL, so the read and the write go to
         * different paths.
         */
        @POST("./LBD/oi2002")
        Call<SimpleResponseV2> sendBadgeGreetingsUpdate(
                @Body MidRequest2 body);

        @POST(".")
        Call<CardConnect> sendConnectCard(
                @Body CardCodeRequest body);

        @POST(".")
        Call<PointTransferOtpResult> sendPointTransferOtpResult(
                @Body OtpVerifyRequest2 body);

        /**
         * sendVerifyForget and sendVerifySetting share the path and the WalletMidSyncRequest body
         * class, and differ only in the model they parse. Calling the wrong one still compiles;
         * only the field values sent and the model read separate them.
         */
        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiVerifyForget> sendVerifyForget(
                @Body WalletMidSyncRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiVerifySetting> sendVerifySetting(
                @Body WalletMidSyncRequest body);

        @POST(".")
        Call<ECardThumbInfo> sendECardThumbInfo(
                @Body BusinessTypeRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiTradeAuthConfirm> sendTradeAuthConfirm(
                @Body WalletPaymentRequest body);

        /**
         * The type argument Object means the response is not bound to any model class. The
         * converter decides the shape of the parsed value. The request is still sent only when the
         * returned Call is executed or enqueued.
         */
        @POST("./agw/lbd/api/app000")
        Call<Object> submitClientInfo(
                @Body DeviceLogRequest body);

        @POST(".")
        Call<MemberBenefitBannerInfo> sendMemberBenefitBanner(
                @Body ApiRequest body);

        /**
         * This call has the same body class and response class as getGlobalBannerSetting. Picking
         * one of the pair only selects the URL: ./LBD/glbs04 here, the base URL there.
         */
        @POST("./LBD/glbs04")
        Call<SimpleResponseV2> getGlobalBannerSettingAlt(
                @Body ApiRequest body);

        /**
         * 取得 OpenPoint
         */
        @POST(".")
        Call<OpPoint> sendGetSetting(
                @Body ApiRequest body);

        @POST(".")
        Call<RefreshAccessToken> sendRefreshToken(
                @Body AccessTokenRequest body);

        @POST(".")
        Call<ActivityGetPage> sendActivityPage(
                @Body EventRequest body);

        /**
         * This is the write counterpart of sendIboHomeSetting. The dedicated body class means a
         * plain ApiRequest cannot be passed here.
         */
        @POST(".")
        Call<SimpleResponseV2> sendIboSetting(
                @Body IboHomeSettingRequest body);

        @POST(".")
        Call<GidConfig> sendGidConfig(
                @Body GidTypeRequest body);

        /**
         * storeCloudCardVoucher takes MemberCardRequest and getCloudCardMergeCard takes
         * CardSearchRequest. Both post to the base URL, so their body classes are what keep the
         * two cloud card calls apart.
         */
        @POST(".")
        Call<StoreCloudCardVoucher> storeCloudCardVoucher(
                @Body MemberCardRequest body);

        @POST(".")
        Call<MemberGoodEvent> sendMemberGoodEvent(
                @Body ApiRequest body);

        @POST(".")
        Call<JalleNexV2Result> sendJalleNexV2(
                @Body PincodeRequest body);

        /**
         * Initialization shares the WalletPayloadRequest body with six other OPW calls. Only the
         * field values, not the method chosen here, change the request body.
         */
        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiInit> sendInitWallet(
                @Body WalletPayloadRequest body);

        @POST(".")
        Call<ExchangeVoucherTransfer> sendVoucherTransfer(
                @Body VoucherGiftRequest body);

        @POST(".")
        Call<FreePrintDesc> sendFreePrintDesc(
                @Body ActivityRequest body);

        @POST(".")
        Call<SimpleResponseV2> sendMobileBarcodeUpdate(
                @Body MobileBarcodeRequest body);

        @POST(".")
        Call<SimpleResponseV2> sendGidMember(
                @Body MailRequest body);

        /**
         * This method and sendRewardPointDetail both parse RewardPointDetailWithId. They take
         * HistoryListRequest and RewardListRequest respectively, so either can be used only with
         * its own body class.
         */
        @POST(".")
        Call<RewardPointDetailWithId> sendOpPointQuery(
                @Body HistoryListRequest body);

        /**
         * sendVerifyPasscode takes WalletPwRequest and sendWalletPasscode takes
         * WalletPolicyRequest. Both post to the wallet path, so the two passcode calls cannot
         * receive each other's bodies.
         */
        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiVerifyPasscode> sendVerifyPasscode(
                @Body WalletPwRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiVerifyOtp> sendVerifyOtp(
                @Body WalletPayloadRequest body);

        @POST(".")
        Call<CardServerRecord> sendCardServerRecord(
                @Body ApiRequest body);

        /**
         * Unlike the three PickupVolume methods, this call on the asyncquery path returns a
         * LambdaAsyncQueryResponse. Coupon data parsing written for PickupVolume does not apply to
         * its result.
         */
        @POST("./agw/lbd/api/asyncquery")
        Call<LambdaAsyncQueryResponse> sendPickupVolumeLambda(
                @Body CouponRefreshMidRequest body);

        /**
         * sendSyncWalletData and sendSyncWalletCardData have identical annotations, parameter
         * types and return types. Any difference between their requests comes only from the
         * WalletPayloadRequest contents the caller builds.
         */
        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiSyncData> sendSyncWalletData(
                @Body WalletPayloadRequest body);

        @POST(".")
        Call<SimpleResponseV2> getGlobalBannerSetting(
                @Body ApiRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiBindCard> sendBindWalletCard(
                @Body WalletPayloadRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiResentOtp> sendResendOtp(
                @Body WalletPayloadRequest body);

        /**
         * Methods lmw000 to lmw003 each get their own path under agw/lbd/api. Their body classes
         * are MemberMidRequest, MacKeyRequest, WalletAccountRequest and WalletPasswordRequest.
         * Unlike the OPW group, these calls are separated by path as well as by body.
         */
        @POST("./agw/lbd/api/lmw003")
        Call<SimpleResponseV2> updateLittleWalletSetting(
                @Body WalletPasswordRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiSyncData> sendSyncWalletCardData(
                @Body WalletPayloadRequest body);

        /**
         * The asyncresult path takes a MessageRequest and parses straight into PickupVolume. The
         * same parsing code serves this call, sendPickupVolumeByStore and sendPickupVolume.
         */
        @POST("./agw/lbd/api/asyncresult")
        Call<PickupVolume> sendPickupVolumeByCode(
                @Body MessageRequest body);

        /**
         * CardSearchRequest here is a different class from the CardSearchRequest2 that
         * sendTransactionHistory sends on the wallet path. A body built for one does not compile
         * against the other.
         */
        @POST(".")
        Call<CloudCardMergeCard> getCloudCardMergeCard(
                @Body CardSearchRequest body);

        @POST(".")
        Call<HomeRedPoint> sendHomeRedPoint(
                @Body ApiRequest body);

        @POST(".")
        Call<HomeConfig> sendHomeConfig(
                @Body ApiRequest body);

        @POST(".")
        Call<SimpleResponseV2> sendAppReviewStatus(
                @Body AppScoreRequest body);

        @POST(".")
        Call<CardScheduleChange> sendCardScheduleChange(
                @Body CardCodeCheckRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiRemoveCard> sendRemoveWalletCard(
                @Body CardPayloadRequest body);

        /**
         * sendNotice, sendNoticeDetail and sendNoticeList all post an ApiRequest to the base URL
         * and parse Notice. Which of the three is meant is carried only by the ApiRequest field
         * values.
         */
        @POST(".")
        Call<Notice> sendNoticeList(
                @Body ApiRequest body);

        @POST(".")
        Call<PickupCouponBasketPresaleTransfer> sendPickupBasketTransferV2(
                @Body ShareTransferRequest body);

        @POST(".")
        Call<ExchangeVoucherTransfer> sendTransferVoucher(
                @Body VoucherTransferRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiWalletPasscode> sendWalletPasscode(
                @Body WalletPolicyRequest body);

        /**
         * This call has its own cun007 path and a CouponQueryRequest body. It does not share a URL
         * with any other method here.
         */
        @POST("./agw/lbd/api/cun007")
        Call<ExchangePtcVoucher> sendExchangePtcVoucher(
                @Body CouponQueryRequest body);

        /**
         * This write and sendPushGroupSettingGet both post to the base URL. The write takes a
         * PushSettingRequest and returns only SimpleResponseV2. The read takes a plain ApiRequest
         * and parses PushGroupSetting.
         */
        @POST(".")
        Call<SimpleResponseV2> sendPushGroupSetting(
                @Body PushSettingRequest body);

        /**
         * <code>lmw002</code> 查詢小錢包扣款條碼
         */
        @POST("./agw/lbd/api/lmw002")
        Call<QueryLittleWalletPaymentCode> queryLittleWalletPaymentCode(
                @Body WalletAccountRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiRemoveAllCreditCard> removeAllCreditCards(
                @Body CardListRequest body);

        @POST(".")
        Call<PushTokenReg> sendRegisterPushToken(
                @Body PushTokenRemoveRequest body);

        /**
         * The dedicated puc004 path takes a CouponStatusRequest. It is the third of the methods
         * that parse PickupVolume.
         */
        @POST("./agw/lbd/api/puc004")
        Call<PickupVolume> sendPickupVolume(
                @Body CouponStatusRequest body);

        @POST(".")
        Call<UsageNotice> sendUsageNotice(
                @Body ApiRequest body);

        @POST(".")
        Call<FinMobileBarcode> sendMobileBarcode(
                @Body PhoneVerificationRequest body);

        @POST(".")
        Call<PushGroupSetting> sendPushGroupSettingGet(
                @Body ApiRequest body);

        @POST(".")
        Call<RewardPointDetailWithId> sendRewardPointDetail(
                @Body RewardListRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiFingerSetting> sendFingerSetting(
                @Body FingerSettingRequest body);

        @POST(".")
        Call<C2CPlatformUrlV2> sendC2CPlatformUrl(
                @Body ApiRequest body);

        @POST(".")
        Call<LoginResult> sendLogin(
                @Body PushTokenRequest body);

        @POST(".")
        Call<SimpleResponseV2> sendGidNotice(
                @Body LocationStatusRequest body);

        /**
         * Card deletion here posts a CardNoRequest to the base URL. sendRemoveWalletCard posts a
         * CardPayloadRequest to the wallet path, so the two remove calls go to different URLs with
         * different bodies.
         */
        @POST(".")
        Call<SimpleResponseV2> sendCardDelete(
                @Body CardNoRequest body);

        /**
         * This call reaches the same HomeInAppNotify model as sendHomeInAppNotifyToken. It uses
         * the base URL and a generic ApiRequest instead of hom002 and a MidRequest.
         */
        @POST(".")
        Call<HomeInAppNotify> sendHomeInAppNotify(
                @Body ApiRequest body);

        @POST("./Wallet_AppApi/OPW/")
        Call<WalletApiTransactionHistory> sendTransactionHistory(
                @Body CardSearchRequest2 body);

        @POST(".")
        Call<MemberBadgeGreetings> sendMemberBadgeGreetings(
                @Body ApiRequest body);

        /**
         * The V2 variant produces the same ExchangeVoucherMarkRedeemed model as
         * sendVoucherMarkRedeemed, but from a GiftEventRequest. Callers switching between them
         * must build the other body class.
         */
        @POST(".")
        Call<ExchangeVoucherMarkRedeemed> sendVoucherMarkRedeemedV2(
                @Body GiftEventRequest body);

        /**
         * WalletServer is posted to the base URL, not the OPW wallet path, even though its body
         * class is wallet-named. Its model comes from the same uiux_api package as the two
         * exchange volume models, rather than from api_opxas_v2.
         */
        @POST(".")
        Call<WalletServer> sendWalletServer(
                @Body WalletServerRequest body);
}
