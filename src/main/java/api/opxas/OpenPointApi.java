/*
 * Builds the requests this client sends to the gateway and wraps each Retrofit call in a
 * RetryingCall. Each public method fills a request object with a fixed API id and the caller's
 * values, then creates the first call from one of six ApiServiceFactory instances. Text values
 * usually pass through orEmpty, and sensitive ones through encodeParam. Most methods also give
 * RetryingCall a lambda that calls a private send helper, plus a CallContext whose token is the
 * API id. The helper runs populate() on that same request object and builds a fresh call on the
 * same factory. The session mid and member gid are read once, when a method builds its request,
 * and the rebuild lambdas reuse that request object.
 */
package api.opxas;

import android.text.TextUtils;

import app.api.request.ApiRequest;
import app.network.RetryingCall;
import app.network.SslTrustConfig;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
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
import app.request.IboHomeSettingRequest;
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
import app.request.WalletPaymentRequest;
import app.request.WalletPayloadRequest;
import app.request.WalletServerRequest;
import app.request.WalletPolicyRequest;
import app.request.WalletPwRequest;
import app.request.WalletTradeQueryRequest;
import app.request.WalletTradeRequest;

import mall.api.RequestEncryptor;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.input.DeleteRegularPaymentInput;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.input.ShareItem;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output.UserIboHomeSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output.UserPushGroupSetting;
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
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW002_bindCard.WalletApiBindCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW003_verifyOtp.WalletApiVerifyOtp;
import tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._PAY000_wallet_server.WalletServer;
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

public class OpenPointApi {
    /**
     * Default factory for most non-wallet calls; it and fastClient are the only two of the six
     * built on altTrustConfig.
     */
    private final ApiServiceFactory client;
    /**
     * Serves every call whose API id starts with OPW. Its last constructor argument is 30, the
     * largest of the six.
     */
    private final ApiServiceFactory slowClient;
    /**
     * Used only by checkPage; its last argument is 3, and like client it uses altTrustConfig.
     */
    private final ApiServiceFactory fastClient;
    /**
     * Third flag true with int 1. It serves the calls that put the encrypted session mid in the
     * request, such as the LMW calls, the mid-carrying PUC calls, APP001 and sendWebLog.
     */
    private final ApiServiceFactory tokenClient;
    /**
     * Only updateMemberBadgeGreetings uses it; it matches tokenFastClient except for the last
     * argument, 15 instead of 3.
     */
    private final ApiServiceFactory tokenSlowClient;
    /**
     * Only checkPageSecure uses it.
     */
    private final ApiServiceFactory tokenFastClient;

    /**
     * tokenEnabled goes unchanged to all six factories; the trust config, the third flag, the int
     * and the last argument are what tell them apart. All six are built here, once, and kept in
     * final fields for this object's lifetime.
     */
    public OpenPointApi(SslTrustConfig trustConfig, SslTrustConfig altTrustConfig, boolean tokenEnabled) {
        client = new ApiServiceFactory(altTrustConfig, tokenEnabled, false, 0, 15);
        slowClient = new ApiServiceFactory(trustConfig, tokenEnabled, false, 0, 30);
        fastClient = new ApiServiceFactory(altTrustConfig, tokenEnabled, false, 0, 3);
        tokenClient = new ApiServiceFactory(trustConfig, tokenEnabled, true, 1, 15);
        tokenSlowClient = new ApiServiceFactory(trustConfig, tokenEnabled, true, 2, 15);
        tokenFastClient = new ApiServiceFactory(trustConfig, tokenEnabled, true, 2, 3);
    }

    /**
     * searchId becomes the reward id, searchType the type, refreshToken the month field and pageNo
     * the page. None of them pass through orEmpty, so the setters receive nulls as given.
     */
    public RetryingCall<RewardPointDetailWithId> rewardPointDetailWithSchedule(String searchId, String searchType, String refreshToken, String pageNo) {
        RewardListRequest request = new RewardListRequest();
        request.setApiId("PO2004");
        request.setRewardId(searchId);
        request.setType(searchType);
        request.setMonth(refreshToken);
        request.setPage(pageNo);
        // The first Call is created here, before RetryingCall exists. The lambda only runs when
        // RetryingCall asks for a new call, and it captures this request object itself, so any
        // later change to it affects retries.
        return createCall(client.getApiService().sendRewardPointDetail(request), () -> sendRewardPointDetail(request), new RetryingCall.CallContext().setToken("PO2004"));
    }

    /**
     * Twelve strings map in order onto CUN112 fields. The first ten pass through orEmpty, so a
     * null becomes "". Only recipientCode and verificationCode are encrypted, into the send and
     * receive phone fields.
     */
    public RetryingCall<ExchangeVoucherTransfer> exchangeNonMemberMall(String bucketType, String eventCode, String claimSource, String issuerId,
                                                                              String batchNo, String memberNo, String couponLabel, String couponCode,
                                                                              String optionalCode, String referenceCode, String recipientCode, String verificationCode) {
        GiftSendRequest request = new GiftSendRequest();
        request.setApiId("CUN112");
        request.setExchangeBucketType(orEmpty(bucketType));
        request.setEventType(orEmpty(eventCode));
        request.setCouponSource(orEmpty(claimSource));
        request.setEventId(orEmpty(issuerId));
        request.setGiftNo(orEmpty(batchNo));
        request.setGiftSeq(orEmpty(memberNo));
        request.setProductNo(orEmpty(couponLabel));
        request.setGiftCategory(orEmpty(couponCode));
        request.setPincode(orEmpty(optionalCode));
        request.setKey1(orEmpty(referenceCode));
        request.setSendPhone(encodeParam(recipientCode));
        request.setReceivePhone(encodeParam(verificationCode));
        return createCall(client.getApiService().sendVoucherTransferBatch(request), () -> sendVoucherTransferBatch(request), new RetryingCall.CallContext().setToken("CUN112"));
    }

    /**
     * type becomes the receiving mid as plain text, while groupId and summary are encrypted into
     * the send and receive phone fields. items goes to setShareItemList as given, with no null
     * check here.
     */
    public RetryingCall<PickupCouponBasketPresaleTransfer> transferMemberBasketPresale(String type, String groupId, String summary, List<ShareItem> items) {
        CouponTransferRequest request = new CouponTransferRequest();
        request.setApiId("PUC203");
        request.setReceiveMid(orEmpty(type));
        request.setSendPhone(encodeParam(groupId));
        request.setReceivePhone(encodeParam(summary));
        request.setShareItemList(items);
        return createCall(client.getApiService().sendPickupBasketTransfer(request), () -> sendPickupBasketTransfer(request), new RetryingCall.CallContext().setToken("PUC203"));
    }

    /**
     * Unlike the basket transfers, this goes through tokenClient and adds the encrypted session
     * mid. status and sessionToken go to coupon status and refresh, both empty-safe.
     */
    public RetryingCall<PickupVolume> getSharePickupVolume(String status, String sessionToken) {
        CouponStatusRequest request = new CouponStatusRequest();
        request.setApiId("PUC004");
        request.setMid(encodeParam(getDeviceId()));
        request.setCouponStatus(orEmpty(status));
        request.setRefresh(orEmpty(sessionToken));
        return createCall(tokenClient.getApiService().sendPickupVolume(request), () -> sendPickupVolume(request), new RetryingCall.CallContext().setToken("PUC004"));
    }

    /**
     * Same shape as the PUC203 transfer but with no receiving mid, a different request type and
     * service method, and API id PUC204.
     */
    public RetryingCall<PickupCouponBasketPresaleTransfer> transferNonMemberBasketPresale(String groupId, String summary, List<ShareItem> items) {
        ShareTransferRequest request = new ShareTransferRequest();
        request.setApiId("PUC204");
        request.setSendPhone(encodeParam(groupId));
        request.setReceivePhone(encodeParam(summary));
        request.setShareItemList(items);
        return createCall(client.getApiService().sendPickupBasketTransferV2(request), () -> sendPickupBasketTransferV2(request), new RetryingCall.CallContext().setToken("PUC204"));
    }

    /**
     * Carries only its API id; any other field the gateway needs comes from ApiRequest itself.
     */
    public RetryingCall<UsageNotice> getUsageNotice() {
        ApiRequest request = new ApiRequest();
        request.setApiId("DES002");
        return createCall(client.getApiService().sendUsageNotice(request), () -> sendUsageNotice(request), new RetryingCall.CallContext().setToken("DES002"));
    }

    /**
     * scoreFlag true sends score type "2" and false sends "1". reviewId is set without orEmpty, so
     * a null id is not turned into "".
     */
    public RetryingCall<SimpleResponseV2> answerAppReview(String reviewId, boolean scoreFlag) {
        AppScoreRequest request = new AppScoreRequest();
        request.setApiId("GIDC04");
        request.setAppScoreId(reviewId);
        request.setScoreType(scoreFlag ? "2" : "1");
        return createCall(client.getApiService().sendAppReviewStatus(request), () -> sendAppReviewStatus(request), new RetryingCall.CallContext().setToken("GIDC04"));
    }

    /**
     * Passes null for both the rebuild factory and the context, so RetryingCall receives no way to
     * rebuild this request. macKey goes in raw while ewalletRole is encrypted into the account
     * password field, and the service method used is updateLittleWalletSetting.
     */
    public RetryingCall<SimpleResponseV2> verifyLittleWalletPasscode(String macKey, String ewalletRole) {
        WalletPasswordRequest request = new WalletPasswordRequest();
        request.setApiId("LMW003");
        request.setMid(encodeParam(getDeviceId()));
        request.setDecryptMacKey(macKey);
        request.setWalletAccountPw(encodeParam(ewalletRole));
        return createCall(tokenClient.getApiService().updateLittleWalletSetting(request), null, null);
    }

    /**
     * Turns two ordered id lists into records whose sort value is the 1-based list position. For
     * example footerIconIds ["a","b"] gives button a with sort 1 and button b with sort 2.
     * Category ids become group records the same way.
     */
    public RetryingCall<SimpleResponseV2> saveCustomSetting(List<String> footerIconIds, List<String> categoryIds) {
        IboHomeSettingRequest request = new IboHomeSettingRequest();
        request.setApiId("IBO004");
        UserIboHomeSetting setting = new UserIboHomeSetting();
        List<UserIboHomeSetting.Record> defaultRecords = new ArrayList<>();
        // The null check guards the size() call; an empty list just adds nothing, leaving
        // defaultRecords empty rather than null.
        if (footerIconIds != null && footerIconIds.size() > 0) {
            for (int k = 0; k < footerIconIds.size(); k++) {
                String buttonId = footerIconIds.get(k);
                UserIboHomeSetting.Record record = new UserIboHomeSetting.Record();
                record.setButtonId(buttonId);
                // Sort is k + 1, so the first button gets 1, not 0.
                record.setButtonSort(k + 1);
                defaultRecords.add(record);
            }
        }
        List<UserIboHomeSetting.GroupRecord> userGroupRecords = new ArrayList<>();
        if (categoryIds != null && categoryIds.size() > 0) {
            for (int k = 0; k < categoryIds.size(); k++) {
                String groupId = categoryIds.get(k);
                UserIboHomeSetting.GroupRecord record = new UserIboHomeSetting.GroupRecord();
                record.setGroupId(groupId);
                record.setGroupSort(k + 1);
                userGroupRecords.add(record);
            }
        }
        // Both lists are set even when empty, so the setting always carries two non-null lists.
        setting.setUserDefaultRecords(defaultRecords);
        setting.setUserGroupRecords(userGroupRecords);
        request.setUserIboHomeSetting(setting);
        return createCall(client.getApiService().sendIboSetting(request), () -> sendIboSetting(request), new RetryingCall.CallContext().setToken("IBO004"));
    }

    /**
     * serverRecordType is sent as the card number and uid as code2, both through orEmpty.
     */
    public RetryingCall<CardConnect> connectCard(String serverRecordType, String uid) {
        CardCodeRequest request = new CardCodeRequest();
        request.setApiId("CRD002");
        request.setCardNo(orEmpty(serverRecordType));
        request.setCode2(orEmpty(uid));
        return createCall(client.getApiService().sendConnectCard(request), () -> sendConnectCard(request), new RetryingCall.CallContext().setToken("CRD002"));
    }

    /**
     * A context is given but no rebuild factory. The session mid and subCode go in without
     * orEmpty, unlike most calls here, which wrap or encrypt the mid.
     */
    public RetryingCall<SimpleResponseV2> setCallState(String subCode) {
        LocationStatusRequest request = new LocationStatusRequest();
        request.setApiId("GIDC02");
        request.setMid(getDeviceId());
        request.setLocationStatus(subCode);
        return createCall(client.getApiService().sendGidNotice(request), null, new RetryingCall.CallContext().setToken("GIDC02"));
    }

    /**
     * The single argument is sent as the card number; null becomes "".
     */
    public RetryingCall<SimpleResponseV2> deleteCard(String powerSavingMode) {
        CardNoRequest request = new CardNoRequest();
        request.setApiId("CRD003");
        request.setCardNo(orEmpty(powerSavingMode));
        return createCall(client.getApiService().sendCardDelete(request), () -> sendCardDelete(request), new RetryingCall.CallContext().setToken("CRD003"));
    }

    /**
     * Same shape as setCallState: raw mid and raw status, no rebuild factory. The request goes to
     * the service's updateAppReviewInfo method under API id GIDC01.
     */
    public RetryingCall<SimpleResponseV2> setNotifyState(String notificationStatus) {
        NotifyStatusRequest request = new NotifyStatusRequest();
        request.setApiId("GIDC01");
        request.setMid(getDeviceId());
        request.setNotifyStatus(notificationStatus);
        return createCall(client.getApiService().updateAppReviewInfo(request), null, new RetryingCall.CallContext().setToken("GIDC01"));
    }

    /**
     * Builds new input objects instead of sending the caller's, so the caller's list keeps its
     * plain values while the copies carry encrypted card, account, bank code, id and phone
     * numbers. Payment type, id and status are copied unchanged. A null list sends an empty delete
     * list.
     */
    public RetryingCall<SimpleResponseV2> deleteRegularPayment(List<DeleteRegularPaymentInput> paymentList) {
        DeleteRegularPaymentRequest request = new DeleteRegularPaymentRequest();
        request.setApiId("GID003");
        List<DeleteRegularPaymentInput> deleteLists = new ArrayList<>();
        if (paymentList != null) {
            // A null element in paymentList throws NullPointerException at input.getPaymentType().
            for (DeleteRegularPaymentInput input : paymentList) {
                DeleteRegularPaymentInput copy = new DeleteRegularPaymentInput();
                copy.setPaymentType(input.getPaymentType());
                copy.setPaymentId(input.getPaymentId());
                copy.setPaymentStatus(input.getPaymentStatus());
                // encodeParam maps a null or empty field to "" before any encryption, so an absent
                // value is sent as "", not as encrypted text.
                copy.setCardNo(encodeParam(input.getCardNo()));
                copy.setAccountNo(encodeParam(input.getAccountNo()));
                copy.setBankCode(encodeParam(input.getBankCode()));
                copy.setIdNo(encodeParam(input.getIdNo()));
                copy.setPhoneNo(encodeParam(input.getPhoneNo()));
                deleteLists.add(copy);
            }
        }
        request.setDeleteLists(deleteLists);
        return createCall(client.getApiService().sendRegularPaymentDelete(request), () -> sendRegularPaymentDelete(request), new RetryingCall.CallContext().setToken("GID003"));
    }

    /**
     * settingList is passed to the request as given, including null.
     */
    public RetryingCall<SimpleResponseV2> updatePushGroupSetting(List<UserPushGroupSetting> settingList) {
        PushSettingRequest request = new PushSettingRequest();
        request.setApiId("GIDP01");
        request.setUserPushprojectSetting(settingList);
        return createCall(client.getApiService().sendPushGroupSetting(request), () -> sendPushGroupSetting(request), new RetryingCall.CallContext().setToken("GIDP01"));
    }

    /**
     * data fills the event type and eventType fills the event data; both pass through orEmpty.
     */
    public RetryingCall<ActivityGetPage> getActivityPage(String data, String eventType) {
        EventRequest request = new EventRequest();
        request.setApiId("GLB002");
        request.setEventType(orEmpty(data));
        request.setEventData(orEmpty(eventType));
        return createCall(client.getApiService().sendActivityPage(request), () -> sendActivityPage(request), new RetryingCall.CallContext().setToken("GLB002"));
    }

    /**
     * The barcode is set raw, with neither orEmpty nor encryption.
     */
    public RetryingCall<SimpleResponseV2> bindMobileBarcode(String mobileBarcode) {
        MobileBarcodeRequest request = new MobileBarcodeRequest();
        request.setApiId("FIN002");
        request.setMobileBarCode(mobileBarcode);
        return createCall(client.getApiService().sendMobileBarcodeUpdate(request), () -> sendMobileBarcodeUpdate(request), new RetryingCall.CallContext().setToken("FIN002"));
    }

    /**
     * Only the API id is set here.
     */
    public RetryingCall<AppReviewInfo> getAppReviewInfo() {
        ApiRequest request = new ApiRequest();
        request.setApiId("GIDC03");
        return createCall(client.getApiService().sendAppReviewInfo(request), () -> sendAppReviewInfo(request), new RetryingCall.CallContext().setToken("GIDC03"));
    }

    /**
     * The store bank field is a fixed string and clientTime goes in the extra field. The mid is
     * plain text here, as on every slowClient call, not encrypted as on the tokenClient calls.
     */
    public RetryingCall<WalletApiGet711BankPaymentInfo> get711BankPaymentInfo(String clientTime) {
        StoreBankRequest request = new StoreBankRequest();
        request.setApiId("OPW026");
        request.setMid(orEmpty(getDeviceId()));
        request.setStoreBank("711Bank");
        request.setExtra(orEmpty(clientTime));
        return createCall(slowClient.getApiService().sendBankPaymentInfo(request), () -> sendBankPaymentInfo(request), new RetryingCall.CallContext().setToken("OPW026"));
    }

    /**
     * authId becomes the auth client and simple becomes the access token field; both are
     * empty-safe.
     */
    public RetryingCall<GetAuthV> getAuthV(String authId, String simple) {
        AuthRequest request = new AuthRequest();
        request.setApiId("LGN003");
        request.setMid(orEmpty(getDeviceId()));
        request.setAuthClient(orEmpty(authId));
        request.setAccessToken(orEmpty(simple));
        return createCall(client.getApiService().sendAuthV(request), () -> sendAuthV(request), new RetryingCall.CallContext().setToken("LGN003"));
    }

    /**
     * header, pushKey, cachedVersion and style fill the wallet mid, merchant trade number,
     * terminal id and extra, in that order.
     */
    public RetryingCall<WalletApiGetOnlineTradeDetail> getOnlineTradeDetail(String header, String pushKey, String cachedVersion, String style) {
        WalletTradeRequest request = new WalletTradeRequest();
        request.setApiId("OPW022");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(header));
        request.setWalletMerchantTradeNo(orEmpty(pushKey));
        request.setWalletTerminalId(orEmpty(cachedVersion));
        request.setExtra(orEmpty(style));
        return createCall(slowClient.getApiService().sendOnlineTradeDetail(request), () -> sendOnlineTradeDetail(request), new RetryingCall.CallContext().setToken("OPW022"));
    }

    /**
     * Only the API id is set here.
     */
    public RetryingCall<C2CPlatformUrlV2> getC2cPlatformUrlV2() {
        ApiRequest request = new ApiRequest();
        request.setApiId("SCV001");
        return createCall(client.getApiService().sendC2CPlatformUrl(request), () -> sendC2CPlatformUrl(request), new RetryingCall.CallContext().setToken("SCV001"));
    }

    /**
     * No rebuild factory is given. walletMerchantTradeNo goes in the wallet mid field and showTree
     * in the trace id.
     */
    public RetryingCall<WalletApiNotifyAcs> notifyAcs(String walletMerchantTradeNo, String showTree, String merchantTradeNo, String extra) {
        WalletTradeQueryRequest request = new WalletTradeQueryRequest();
        request.setApiId("OPW032");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(walletMerchantTradeNo));
        request.setWalletTraceId(orEmpty(showTree));
        request.setMerchantTradeNo(orEmpty(merchantTradeNo));
        request.setExtra(orEmpty(extra));
        return createCall(slowClient.getApiService().notifyAcs(request), null, new RetryingCall.CallContext().setToken("OPW032"));
    }

    /**
     * Same two-field shape as connectCard, with a different request type, service method and API
     * id.
     */
    public RetryingCall<CardScheduleChange> getCardScheduleChange(String payTypeId, String newPayTypeId) {
        CardCodeCheckRequest request = new CardCodeCheckRequest();
        request.setApiId("CRD006");
        request.setCardNo(orEmpty(payTypeId));
        request.setCode2(orEmpty(newPayTypeId));
        return createCall(client.getApiService().sendCardScheduleChange(request), () -> sendCardScheduleChange(request), new RetryingCall.CallContext().setToken("CRD006"));
    }

    /**
     * Each card id becomes one entry in list order. A null list gives an empty entry list, and a
     * null id inside it is set on its entry as is. cardIdsLength is sent in the extra field as
     * given and is not derived from cardIds here.
     */
    public RetryingCall<WalletApiQueryCardRemoveStatus> queryCardRemoveStatus(String merchantTradeNo, List<String> cardIds, String cardIdsLength) {
        CardListRefreshRequest request = new CardListRefreshRequest();
        request.setApiId("OPW029");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        List<CardListRefreshRequest.CardListEntry> cardEntries = new ArrayList<>();
        if (cardIds != null) {
            for (String cardId : cardIds) {
                CardListRefreshRequest.CardListEntry entry = new CardListRefreshRequest.CardListEntry();
                entry.setCardId(cardId);
                cardEntries.add(entry);
            }
        }
        request.setCardList(cardEntries);
        request.setExtra(orEmpty(cardIdsLength));
        return createCall(slowClient.getApiService().queryCardRemoveStatus(request), null, new RetryingCall.CallContext().setToken("OPW029"));
    }

    /**
     * Only the API id is set here.
     */
    public RetryingCall<CardServerRecord> getCardServerRecord() {
        ApiRequest request = new ApiRequest();
        request.setApiId("CRD004");
        return createCall(client.getApiService().sendCardServerRecord(request), () -> sendCardServerRecord(request), new RetryingCall.CallContext().setToken("CRD004"));
    }

    /**
     * Builds the card list the same way as queryCardRemoveStatus but with CardListRequest items.
     * It also has no rebuild factory.
     */
    public RetryingCall<WalletApiRemoveAllCreditCard> removeAllCreditCard(String merchantTradeNo, List<String> cardIds, String cardIdsLength) {
        CardListRequest request = new CardListRequest();
        request.setApiId("OPW028");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        List<CardListRequest.CardListItem> cardItems = new ArrayList<>();
        if (cardIds != null) {
            for (String cardId : cardIds) {
                CardListRequest.CardListItem item = new CardListRequest.CardListItem();
                item.setCardId(cardId);
                cardItems.add(item);
            }
        }
        request.setCardList(cardItems);
        request.setExtra(orEmpty(cardIdsLength));
        return createCall(slowClient.getApiService().removeAllCreditCards(request), null, new RetryingCall.CallContext().setToken("OPW028"));
    }

    /**
     * The only call whose context carries a code besides the API id token; the code is
     * searchCardType. The member gid is read from AppPreferences while the request is built.
     */
    public RetryingCall<CloudCardMergeCard> getCloudCardMerge(int searchCardType) {
        CardSearchRequest request = new CardSearchRequest();
        request.setApiId("CLC002");
        request.setGid(orEmpty(AppPreferences.getMemberGid()));
        request.setSearchCardType(searchCardType);
        return createCall(client.getApiService().getCloudCardMergeCard(request), null,
                new RetryingCall.CallContext().setToken("CLC002").setCode(searchCardType));
    }

    /**
     * walletAccountId is sent as the payload field and extra in the extra field.
     */
    public RetryingCall<WalletApiActivateCard> activateCard(String merchantTradeNo, String walletAccountId, String extra) {
        WalletPayloadRequest request = new WalletPayloadRequest();
        request.setApiId("OPW008");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setPayload(orEmpty(walletAccountId));
        request.setExtra(orEmpty(extra));
        return createCall(slowClient.getApiService().sendActivateCard(request), () -> sendActivateCard(request), new RetryingCall.CallContext().setToken("OPW008"));
    }

    /**
     * Only the API id is set here.
     */
    public RetryingCall<CommonQuestion> getCommonQuestion() {
        ApiRequest request = new ApiRequest();
        request.setApiId("DES001");
        return createCall(client.getApiService().sendCommonQuestion(request), () -> sendCommonQuestion(request), new RetryingCall.CallContext().setToken("DES001"));
    }

    /**
     * merchantTradeNo fills the wallet mid; the session mid is plain text.
     */
    public RetryingCall<WalletApiAnnouncement> getAnnouncement(String merchantTradeNo, String extra) {
        WalletMidRequest request = new WalletMidRequest();
        request.setApiId("OPW019");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setExtra(orEmpty(extra));
        return createCall(slowClient.getApiService().sendWalletAnnouncement(request), () -> sendWalletAnnouncement(request), new RetryingCall.CallContext().setToken("OPW019"));
    }

    /**
     * The app id comes from the request object's own getDeviceId(), not from this class's
     * session-mid helper. The gid is read from AppPreferences.
     */
    public RetryingCall<DynamicMemberBarcode> getDynamicMemberBarcode() {
        AppGidRequest request = new AppGidRequest();
        request.setApiId("GLBG01");
        request.setGid(orEmpty(AppPreferences.getMemberGid()));
        request.setAppId(orEmpty(request.getDeviceId()));
        return createCall(client.getApiService().sendDynamicBarcode(request), () -> sendDynamicBarcode(request), new RetryingCall.CallContext().setToken("GLBG01"));
    }

    /**
     * authV and extra are empty-safe; the call runs on slowClient with a rebuild helper on the
     * same factory.
     */
    public RetryingCall<WalletApiAppToken> getAppToken(String authV, String extra) {
        AuthRequest2 request = new AuthRequest2();
        request.setApiId("OPW011");
        request.setMid(orEmpty(getDeviceId()));
        request.setAuthV(orEmpty(authV));
        request.setExtra(orEmpty(extra));
        return createCall(slowClient.getApiService().sendWalletAppToken(request), () -> sendWalletAppToken(request), new RetryingCall.CallContext().setToken("OPW011"));
    }

    /**
     * Four values go in raw: url as image id, merchantTradeNo as nickname, authT as content and
     * rsp as business type.
     */
    public RetryingCall<ECard> getECard(String url, String merchantTradeNo, String authT, String rsp) {
        ImagePostRequest request = new ImagePostRequest();
        request.setApiId("ECD001");
        request.setImgId(url);
        request.setNickName(merchantTradeNo);
        request.setContent(authT);
        request.setBusinessType(rsp);
        return createCall(client.getApiService().sendECard(request), () -> sendECard(request), new RetryingCall.CallContext().setToken("ECD001"));
    }

    /**
     * extra becomes the payload and nickname the extra field.
     */
    public RetryingCall<WalletApiBindCard> bindCard(String merchantTradeNo, String extra, String nickname) {
        WalletPayloadRequest request = new WalletPayloadRequest();
        request.setApiId("OPW002");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setPayload(orEmpty(extra));
        request.setExtra(orEmpty(nickname));
        return createCall(slowClient.getApiService().sendBindWalletCard(request), () -> sendBindWalletCard(request), new RetryingCall.CallContext().setToken("OPW002"));
    }

    /**
     * businessType is set raw, with no orEmpty.
     */
    public RetryingCall<ECardThumbInfo> getECardThumbInfo(String businessType) {
        BusinessTypeRequest request = new BusinessTypeRequest();
        request.setApiId("ECD002");
        request.setBusinessType(businessType);
        return createCall(client.getApiService().sendECardThumbInfo(request), () -> sendECardThumbInfo(request), new RetryingCall.CallContext().setToken("ECD002"));
    }

    /**
     * extra becomes the finger setting and nickname the extra field.
     */
    public RetryingCall<WalletApiFingerSetting> fingerSetting(String merchantTradeNo, String extra, String nickname) {
        FingerSettingRequest request = new FingerSettingRequest();
        request.setApiId("OPW020");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setFingerSetting(orEmpty(extra));
        request.setExtra(orEmpty(nickname));
        return createCall(slowClient.getApiService().sendFingerSetting(request), () -> sendFingerSetting(request), new RetryingCall.CallContext().setToken("OPW020"));
    }

    /**
     * Same WalletPayloadRequest shape as bindCard, resentOtp, syncData, verifyOtp and
     * activateCard; only the API id and service method change.
     */
    public RetryingCall<WalletApiInit> init(String merchantTradeNo, String extra, String nickname) {
        WalletPayloadRequest request = new WalletPayloadRequest();
        request.setApiId("OPW001");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setPayload(orEmpty(extra));
        request.setExtra(orEmpty(nickname));
        return createCall(slowClient.getApiService().sendInitWallet(request), () -> sendInitWallet(request), new RetryingCall.CallContext().setToken("OPW001"));
    }

    /**
     * extra becomes the point redeem value and nickname the extra field.
     */
    public RetryingCall<WalletApiRedeemSetting> redeemSetting(String merchantTradeNo, String extra, String nickname) {
        PointRedeemRequest request = new PointRedeemRequest();
        request.setApiId("OPW014");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setPointRedeem(orEmpty(extra));
        request.setExtra(orEmpty(nickname));
        return createCall(slowClient.getApiService().sendRedeemSetting(request), () -> sendRedeemSetting(request), new RetryingCall.CallContext().setToken("OPW014"));
    }

    /**
     * phoneNumber, cardNumber and initialPoints are set raw. The three optional values are set
     * only when non-empty, so otherwise the request keeps whatever those fields already hold.
     */
    public RetryingCall<ExchangePtcVoucher> getExchangePtcVoucher(String phoneNumber, String cardNumber, String initialPoints, String tokenId, String placement, String row) {
        CouponQueryRequest request = new CouponQueryRequest();
        request.setApiId("CUN007");
        request.setNonMemberCoupon(phoneNumber);
        request.setCouponStatus(cardNumber);
        request.setExchangeBucketType(initialPoints);
        if (!TextUtils.isEmpty(tokenId)) {
            request.setBusinessSource(tokenId);
        }
        if (!TextUtils.isEmpty(placement)) {
            request.setExchangeStartDate(placement);
        }
        if (!TextUtils.isEmpty(row)) {
            request.setExchangeEndDate(row);
        }
        // The literal is the receiver, so a null phoneNumber takes the else branch without
        // throwing. "Y" or "y" sends the encrypted secondary mid; anything else sends "".
        if ("Y".equalsIgnoreCase(phoneNumber)) {
            request.setNonMemberInfo(encodeParam(UserSession.getSecondaryMid()));
        } else {
            request.setNonMemberInfo("");
        }
        request.setMid(encodeParam(getDeviceId()));
        return createCall(tokenClient.getApiService().sendExchangePtcVoucher(request), () -> sendExchangePtcVoucher(request), new RetryingCall.CallContext().setToken("CUN007"));
    }

    /**
     * walletAccountId becomes the payload and walletTraceId the card id.
     */
    public RetryingCall<WalletApiRemoveCard> removeCard(String merchantTradeNo, String walletAccountId, String walletTraceId, String extra) {
        CardPayloadRequest request = new CardPayloadRequest();
        request.setApiId("OPW010");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setPayload(orEmpty(walletAccountId));
        request.setCardId(orEmpty(walletTraceId));
        request.setExtra(orEmpty(extra));
        return createCall(slowClient.getApiService().sendRemoveWalletCard(request), () -> sendRemoveWalletCard(request), new RetryingCall.CallContext().setToken("OPW010"));
    }

    /**
     * Sends GLBS04 with the feature id through fastClient and getGlobalBannerSetting. It has a
     * context but no rebuild factory.
     */
    public RetryingCall<SimpleResponseV2> checkPage(String extra) {
        ApiRequest request = new ApiRequest();
        request.setApiId("GLBS04");
        request.setFeatureId(orEmpty(extra));
        return createCall(fastClient.getApiService().getGlobalBannerSetting(request), null, new RetryingCall.CallContext().setToken("GLBS04"));
    }

    /**
     * walletAccountId is the payload and extra the extra field.
     */
    public RetryingCall<WalletApiResentOtp> resentOtp(String merchantTradeNo, String walletAccountId, String extra) {
        WalletPayloadRequest request = new WalletPayloadRequest();
        request.setApiId("OPW004");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setPayload(orEmpty(walletAccountId));
        request.setExtra(orEmpty(extra));
        return createCall(slowClient.getApiService().sendResendOtp(request), () -> sendResendOtp(request), new RetryingCall.CallContext().setToken("OPW004"));
    }

    /**
     * Same GLBS04 request as checkPage, but sent on tokenFastClient through
     * getGlobalBannerSettingAlt, again with no rebuild factory.
     */
    public RetryingCall<SimpleResponseV2> checkPageSecure(String extra) {
        ApiRequest request = new ApiRequest();
        request.setApiId("GLBS04");
        request.setFeatureId(orEmpty(extra));
        return createCall(tokenFastClient.getApiService().getGlobalBannerSettingAlt(request), null, new RetryingCall.CallContext().setToken("GLBS04"));
    }

    /**
     * Shares the wallet payload shape with syncDataAlt. The two differ only in API id (OPW005 vs
     * OPW007) and service method, and both return WalletApiSyncData.
     */
    public RetryingCall<WalletApiSyncData> syncData(String merchantTradeNo, String walletAccountId, String extra) {
        WalletPayloadRequest request = new WalletPayloadRequest();
        request.setApiId("OPW005");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setPayload(orEmpty(walletAccountId));
        request.setExtra(orEmpty(extra));
        return createCall(slowClient.getApiService().sendSyncWalletData(request), () -> sendSyncWalletData(request), new RetryingCall.CallContext().setToken("OPW005"));
    }

    /**
     * imgId is sent as the activity id.
     */
    public RetryingCall<FreePrintDesc> getFreePrintDesc(String imgId) {
        ActivityRequest request = new ActivityRequest();
        request.setApiId("FPT001");
        request.setActivityId(orEmpty(imgId));
        return createCall(client.getApiService().sendFreePrintDesc(request), () -> sendFreePrintDesc(request), new RetryingCall.CallContext().setToken("FPT001"));
    }

    /**
     * OPW007 version of syncData, rebuilt through sendSyncWalletCardData.
     */
    public RetryingCall<WalletApiSyncData> syncDataAlt(String merchantTradeNo, String walletAccountId, String extra) {
        WalletPayloadRequest request = new WalletPayloadRequest();
        request.setApiId("OPW007");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setPayload(orEmpty(walletAccountId));
        request.setExtra(orEmpty(extra));
        return createCall(slowClient.getApiService().sendSyncWalletCardData(request), () -> sendSyncWalletCardData(request), new RetryingCall.CallContext().setToken("OPW007"));
    }

    /**
     * text becomes the gid type, empty-safe.
     */
    public RetryingCall<GidConfig> getGidConfig(String text) {
        GidTypeRequest request = new GidTypeRequest();
        request.setApiId("GIDS01");
        request.setGidType(orEmpty(text));
        return createCall(client.getApiService().sendGidConfig(request), () -> sendGidConfig(request), new RetryingCall.CallContext().setToken("GIDS01"));
    }

    /**
     * The six strings fill wallet mid, search type, card id, start time, end time and extra in
     * argument order.
     */
    public RetryingCall<WalletApiTransactionHistory> getTransactionHistory(String url, String merchantTradeNo, String randomTime, String authT, String rsp, String excludeTime) {
        CardSearchRequest2 request = new CardSearchRequest2();
        request.setApiId("OPW017");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(url));
        request.setSearchType(orEmpty(merchantTradeNo));
        request.setCardId(orEmpty(randomTime));
        request.setStartTime(orEmpty(authT));
        request.setEndTime(orEmpty(rsp));
        request.setExtra(orEmpty(excludeTime));
        return createCall(slowClient.getApiService().sendTransactionHistory(request), () -> sendTransactionHistory(request), new RetryingCall.CallContext().setToken("OPW017"));
    }

    /**
     * The client version of HOM002. getHomeInAppNotifyViaLambda sends the same API id through
     * tokenClient with the encrypted mid.
     */
    public RetryingCall<HomeInAppNotify> getHomeInAppNotify() {
        ApiRequest request = new ApiRequest();
        request.setApiId("HOM002");
        return createCall(client.getApiService().sendHomeInAppNotify(request), () -> sendHomeInAppNotify(request), new RetryingCall.CallContext().setToken("HOM002"));
    }

    /**
     * walletAccountId is the payload and extra the extra field.
     */
    public RetryingCall<WalletApiVerifyOtp> verifyOtp(String merchantTradeNo, String walletAccountId, String extra) {
        WalletPayloadRequest request = new WalletPayloadRequest();
        request.setApiId("OPW003");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setPayload(orEmpty(walletAccountId));
        request.setExtra(orEmpty(extra));
        return createCall(slowClient.getApiService().sendVerifyOtp(request), () -> sendVerifyOtp(request), new RetryingCall.CallContext().setToken("OPW003"));
    }

    /**
     * PAY000, the wallet-server relay: the card kit's payload goes to the wallet's call walletApi
     * for the kit's member, and the wallet's answer comes back as text (WalletServer).
     */
    private RetryingCall<WalletServer> walletServer(String walletApi, String memberId, String cardId, String payload) {
        // walletApi is set raw, since each caller passes a fixed code. memberId, cardId and
        // payload go through orEmpty, so the null cardId passed by every wrapper except
        // walletRemoveCard is sent as "".
        WalletServerRequest request = new WalletServerRequest();
        request.setApiId("PAY000");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletApi(walletApi);
        request.setWalletMid(orEmpty(memberId));
        request.setCardId(orEmpty(cardId));
        request.setPayload(orEmpty(payload));
        return createCall(client.getApiService().sendWalletServer(request), () -> sendWalletServer(request), new RetryingCall.CallContext().setToken("PAY000"));
    }

    /**
     * Each wrapper fixes the wallet call code and hands off to walletServer. All of them run on
     * client, not slowClient as the OPW calls do.
     */
    public RetryingCall<WalletServer> walletInit(String memberId, String payload) {
        return walletServer("WA001", memberId, null, payload);
    }

    public RetryingCall<WalletServer> walletBindCard(String memberId, String payload) {
        return walletServer("WA002", memberId, null, payload);
    }

    public RetryingCall<WalletServer> walletSubmitOtp(String memberId, String payload) {
        return walletServer("WA003", memberId, null, payload);
    }

    public RetryingCall<WalletServer> walletResendOtp(String memberId, String payload) {
        return walletServer("WA004", memberId, null, payload);
    }

    public RetryingCall<WalletServer> walletSyncData(String memberId, String payload) {
        return walletServer("WA005", memberId, null, payload);
    }

    /**
     * The only wrapper that forwards a card id.
     */
    public RetryingCall<WalletServer> walletRemoveCard(String memberId, String cardId, String payload) {
        return walletServer("WA010", memberId, cardId, payload);
    }

    /**
     * Same API id as getHomeInAppNotify, but with a MidRequest carrying the encrypted session mid,
     * sent on tokenClient.
     */
    public RetryingCall<HomeInAppNotify> getHomeInAppNotifyViaLambda() {
        MidRequest request = new MidRequest();
        request.setApiId("HOM002");
        request.setMid(encodeParam(getDeviceId()));
        return createCall(tokenClient.getApiService().sendHomeInAppNotifyToken(request), () -> sendHomeInAppNotifyToken(request), new RetryingCall.CallContext().setToken("HOM002"));
    }

    /**
     * walletAccountId is encrypted into the wallet password field.
     */
    public RetryingCall<WalletApiVerifyPasscode> verifyPasscode(String merchantTradeNo, String walletAccountId, String extra) {
        WalletPwRequest request = new WalletPwRequest();
        request.setApiId("OPW013");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setWalletPw(encodeParam(walletAccountId));
        request.setExtra(orEmpty(extra));
        return createCall(slowClient.getApiService().sendVerifyPasscode(request), () -> sendVerifyPasscode(request), new RetryingCall.CallContext().setToken("OPW013"));
    }

    /**
     * Only the API id is set here.
     */
    public RetryingCall<HomeConfig> getHomeConfig() {
        ApiRequest request = new ApiRequest();
        request.setApiId("HOMS01");
        return createCall(client.getApiService().sendHomeConfig(request), () -> sendHomeConfig(request), new RetryingCall.CallContext().setToken("HOMS01"));
    }

    /**
     * Only the API id is set here.
     */
    public RetryingCall<HomeRedPoint> getHomeRedPoint() {
        ApiRequest request = new ApiRequest();
        request.setApiId("HOMS02");
        return createCall(client.getApiService().sendHomeRedPoint(request), () -> sendHomeRedPoint(request), new RetryingCall.CallContext().setToken("HOMS02"));
    }

    /** The member forgot the wallet passcode (OPW018): the wallet's reset starts. */
    public RetryingCall<WalletApiVerifyForget> getVerifyForget(String merchantTradeNo, String extra) {
        WalletMidSyncRequest request = new WalletMidSyncRequest();
        request.setApiId("OPW018");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setExtra(orEmpty(extra));
        // The rebuild lambda runs populate() and builds the call inline rather than through a
        // private helper. It uses the same slowClient and service method as the first attempt.
        return createCall(slowClient.getApiService().sendVerifyForget(request), () -> {
            request.populate();
            return slowClient.getApiService().sendVerifyForget(request);
        }, new RetryingCall.CallContext().setToken("OPW018"));
    }

    /**
     * Same request type as getVerifyForget; only the API id and service method differ.
     */
    public RetryingCall<WalletApiVerifySetting> getVerifySetting(String merchantTradeNo, String extra) {
        WalletMidSyncRequest request = new WalletMidSyncRequest();
        request.setApiId("OPW021");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setExtra(orEmpty(extra));
        return createCall(slowClient.getApiService().sendVerifySetting(request), () -> sendVerifySetting(request), new RetryingCall.CallContext().setToken("OPW021"));
    }

    /**
     * merchantTradeNo is encrypted and sent as the pincode.
     */
    public RetryingCall<JalleNexV2Result> getJalleNexV2Result(String merchantTradeNo) {
        PincodeRequest request = new PincodeRequest();
        request.setApiId("ITC003");
        request.setPincode(encodeParam(merchantTradeNo));
        return createCall(client.getApiService().sendJalleNexV2(request), () -> sendJalleNexV2(request), new RetryingCall.CallContext().setToken("ITC003"));
    }

    /**
     * walletAccountId is encrypted into the wallet password, extra becomes the policy and nickname
     * the extra field.
     */
    public RetryingCall<WalletApiWalletPasscode> setWalletPasscode(String merchantTradeNo, String walletAccountId, String extra, String nickname) {
        WalletPolicyRequest request = new WalletPolicyRequest();
        request.setApiId("OPW012");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setWalletPw(encodeParam(walletAccountId));
        request.setWalletPolicy(orEmpty(extra));
        request.setExtra(orEmpty(nickname));
        return createCall(slowClient.getApiService().sendWalletPasscode(request), () -> sendWalletPasscode(request), new RetryingCall.CallContext().setToken("OPW012"));
    }

    /**
     * Only the API id is set here.
     */
    public RetryingCall<IboHomeSetting> getCustomSetting() {
        ApiRequest request = new ApiRequest();
        request.setApiId("IBO005");
        return createCall(client.getApiService().sendIboHomeSetting(request), () -> sendIboHomeSetting(request), new RetryingCall.CallContext().setToken("IBO005"));
    }

    /**
     * The seven trailing strings map in order to card id, masked PAN, identify info, issuer name,
     * card token, card nickname and extra. So the argument named locationId lands in the card
     * nickname field, and cardNickname in extra.
     */
    public RetryingCall<WalletApiSetCardNickname> setCardNickname(String merchantTradeNo, String extra, String nickname, String ewalletPaymentNo, String wareHouseId, String warehouseName, String locationId, String cardNickname) {
        CardBindRequest request = new CardBindRequest();
        request.setApiId("OPW030");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setCardId(orEmpty(extra));
        request.setMaskedPan(orEmpty(nickname));
        request.setIdentifyInfo(orEmpty(ewalletPaymentNo));
        request.setCardIssuerName(orEmpty(wareHouseId));
        request.setCardVToken(orEmpty(warehouseName));
        request.setCardNickname(orEmpty(locationId));
        request.setExtra(orEmpty(cardNickname));
        return createCall(slowClient.getApiService().sendCardNickname(request), () -> sendCardNickname(request), new RetryingCall.CallContext().setToken("OPW030"));
    }

    /**
     * The API id comes from the caller, and the same value is the context token, so it is set
     * without orEmpty. The other two values fill event type and event data.
     */
    public RetryingCall<ImmGetSerialNum> getImmSerialNum(String swipeOption, String allowWriteOff, String applyDiscount) {
        EventLogRequest request = new EventLogRequest();
        request.setApiId(swipeOption);
        request.setEventType(orEmpty(allowWriteOff));
        request.setEventData(orEmpty(applyDiscount));
        return createCall(client.getApiService().sendImmSerialNum(request), () -> sendImmSerialNum(request), new RetryingCall.CallContext().setToken(swipeOption));
    }

    /**
     * No rebuild factory. walletAccountId is the payment barcode, sent unencrypted, while
     * getPaymentBarcodeTradeDetail encrypts its barcode.
     */
    public RetryingCall<WalletApiSyncBarcode> syncBarcode(String merchantTradeNo, String walletAccountId, String extra) {
        PaymentBarcodeRequest request = new PaymentBarcodeRequest();
        request.setApiId("OPW031");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setPaymentBarcode(orEmpty(walletAccountId));
        request.setExtra(orEmpty(extra));
        return createCall(slowClient.getApiService().syncWalletBarcode(request), null, new RetryingCall.CallContext().setToken("OPW031"));
    }

    /**
     * Like the other LMW calls: tokenClient, the encrypted mid, no factory and no context.
     */
    public RetryingCall<GetLittleWalletKey> getLittleWalletKey() {
        MemberMidRequest request = new MemberMidRequest();
        request.setApiId("LMW000");
        request.setMid(encodeParam(getDeviceId()));
        return createCall(tokenClient.getApiService().getLittleWalletKey(request), null, null);
    }

    /**
     * The four ints feed the amounts in order: cardNo becomes the transaction amount, cardName the
     * debit, cardCode the redeem amount and wareHouseId the redeem points. They are set directly
     * with no range check, so zero or negative values go out as given.
     */
    public RetryingCall<WalletApiTradeAuthConfirm> tradeAuthConfirm(String merchantTradeNo, String walletAccountId, String walletTraceId, String walletTransactionId, int cardNo, int cardName, int cardCode, int wareHouseId, String warehouseName, String locationId, String cardNickname, String cardVToken, String nickname) {
        WalletPaymentRequest request = new WalletPaymentRequest();
        request.setApiId("OPWA23");
        request.setMid(orEmpty(getDeviceId()));
        request.setWalletMid(orEmpty(merchantTradeNo));
        request.setWalletTerminalId(orEmpty(walletAccountId));
        request.setWalletTraceId(orEmpty(walletTraceId));
        request.setMerchantTradeNo(orEmpty(walletTransactionId));
        request.setTxAmt(cardNo);
        request.setDebitAmt(cardName);
        request.setRedeemAmt(cardCode);
        request.setRedeemPoint(wareHouseId);
        request.setCardId(orEmpty(warehouseName));
        request.setCardIssuer(orEmpty(locationId));
        request.setIdentifyInfo(orEmpty(cardNickname));
        request.setIcpPaymentData(orEmpty(cardVToken));
        request.setExtra(orEmpty(nickname));
        return createCall(slowClient.getApiService().sendTradeAuthConfirm(request), () -> sendTradeAuthConfirm(request), new RetryingCall.CallContext().setToken("OPWA23"));
    }

    /**
     * macKey is set raw next to the encrypted mid; no factory and no context.
     */
    public RetryingCall<GetLittleWalletSetting> getLittleWalletSetting(String macKey) {
        MacKeyRequest request = new MacKeyRequest();
        request.setApiId("LMW001");
        request.setMid(encodeParam(getDeviceId()));
        request.setDecryptMacKey(macKey);
        return createCall(tokenClient.getApiService().getLittleWalletSetting(request), null, null);
    }

    /**
     * Only the API id is set here.
     */
    public RetryingCall<MemberBenefitBannerInfo> getMemberBenefitBannerInfo() {
        ApiRequest request = new ApiRequest();
        request.setApiId("GID002");
        return createCall(client.getApiService().sendMemberBenefitBanner(request), () -> sendMemberBenefitBanner(request), new RetryingCall.CallContext().setToken("GID002"));
    }

    /**
     * phone is encrypted as the mid, mid as the mid phone and gid as the mid gid. deviceId becomes
     * the push token and pushToken the delete-payment-notice field. Identity comes from these
     * arguments, not from UserSession.
     */
    public RetryingCall<LoginResult> login(String phone, String mid, String gid, String deviceId, String pushToken) {
        PushTokenRequest request = new PushTokenRequest();
        request.setApiId("LGN001");
        request.setMid(encodeParam(phone));
        request.setMidPhone(encodeParam(mid));
        request.setMidGid(encodeParam(gid));
        request.setPushToken(orEmpty(deviceId));
        request.setDeletePaymentNotice(orEmpty(pushToken));
        return createCall(client.getApiService().sendLogin(request), () -> sendLogin(request), new RetryingCall.CallContext().setToken("LGN001"));
    }

    /**
     * Only the API id is set here.
     */
    public RetryingCall<MemberGoodEvent> getMemberGoodEvent() {
        ApiRequest request = new ApiRequest();
        request.setApiId("GIDT01");
        return createCall(client.getApiService().sendMemberGoodEvent(request), () -> sendMemberGoodEvent(request), new RetryingCall.CallContext().setToken("GIDT01"));
    }

    /**
     * Built like the other id-only requests, so a rebuild repopulates the same ApiRequest.
     */
    public RetryingCall<SimpleResponseV2> logout() {
        ApiRequest request = new ApiRequest();
        request.setApiId("LGN100");
        return createCall(client.getApiService().sendLogoutMember(request), () -> sendLogoutMember(request), new RetryingCall.CallContext().setToken("LGN100"));
    }

    /**
     * Records the member's use of the app (UsageRecordTask). The gateway's API id for this call is
     * not known; it is sent as "GIDU01".
     */
    public RetryingCall<SimpleResponseV2> usageCall() {
        ApiRequest request = new ApiRequest();
        request.setApiId("GIDU01");
        return createCall(client.getApiService().sendMemberUsage(request), () -> sendMemberUsage(request), new RetryingCall.CallContext().setToken("GIDU01"));
    }

    /**
     * eventId becomes the event id, empty-safe.
     */
    public RetryingCall<MemberGoodResult> getMemberGoodResult(String eventId) {
        EventIdRequest request = new EventIdRequest();
        request.setApiId("GIDT04");
        request.setEventId(orEmpty(eventId));
        return createCall(client.getApiService().sendMemberGoodResult(request), () -> sendMemberGoodResult(request), new RetryingCall.CallContext().setToken("GIDT04"));
    }

    /**
     * transferFlag is the use status. markExchangeVolumeRedeemed builds the same request type but
     * maps a boolean to "Y" or "N".
     */
    public RetryingCall<ExchangeVoucherMarkRedeemed> markExchangeVoucherRedeemed(String echPincode, String transferFlag, String invoiceType) {
        VoucherUseRequest request = new VoucherUseRequest();
        request.setApiId("CUN202");
        request.setEchPincode(orEmpty(echPincode));
        request.setUseStatus(orEmpty(transferFlag));
        request.setVoucherHeaderCode(orEmpty(invoiceType));
        return createCall(client.getApiService().sendVoucherMarkRedeemed(request), () -> sendVoucherMarkRedeemed(request), new RetryingCall.CallContext().setToken("CUN202"));
    }

    /**
     * All seven strings pass through orEmpty. bucketType becomes the event type, eventCode the
     * coupon source, issuerId the event id, batchNo the gift no, memberNo the gift seq,
     * optionalCode the pincode and transferFlag the use status.
     */
    public RetryingCall<ExchangeVoucherMarkRedeemed> markExchangeTicketRedeemed(String bucketType, String eventCode, String issuerId, String batchNo, String memberNo, String optionalCode, String transferFlag) {
        GiftEventRequest request = new GiftEventRequest();
        request.setApiId("CUN206");
        request.setEventType(orEmpty(bucketType));
        request.setCouponSource(orEmpty(eventCode));
        request.setEventId(orEmpty(issuerId));
        request.setGiftNo(orEmpty(batchNo));
        request.setGiftSeq(orEmpty(memberNo));
        request.setPincode(orEmpty(optionalCode));
        request.setUseStatus(orEmpty(transferFlag));
        return createCall(client.getApiService().sendVoucherMarkRedeemedV2(request), () -> sendVoucherMarkRedeemedV2(request), new RetryingCall.CallContext().setToken("CUN206"));
    }

    /**
     * The only call on tokenSlowClient, both for the first attempt and on rebuild.
     */
    public RetryingCall<SimpleResponseV2> updateMemberBadgeGreetings() {
        MidRequest2 request = new MidRequest2();
        request.setApiId("OI2002");
        request.setMid(encodeParam(getDeviceId()));
        return createCall(tokenSlowClient.getApiService().sendBadgeGreetingsUpdate(request), () -> sendBadgeGreetingsUpdate(request), new RetryingCall.CallContext().setToken("OI2002"));
    }

    /**
     * Sends NTC005 through the service's sendNoticeDetail; getNoticeDetail is the one that sends
     * NTC001 through sendNotice.
     */
    public RetryingCall<Notice> getNotice() {
        ApiRequest request = new ApiRequest();
        request.setApiId("NTC005");
        return createCall(client.getApiService().sendNoticeDetail(request), () -> sendNoticeDetail(request), new RetryingCall.CallContext().setToken("NTC005"));
    }

    /**
     * token is sent as the push token on a PushTokenRemoveRequest, through sendRegisterPushToken
     * under LGN002.
     */
    public RetryingCall<PushTokenReg> setAccessToken(String token) {
        PushTokenRemoveRequest request = new PushTokenRemoveRequest();
        request.setApiId("LGN002");
        request.setPushToken(orEmpty(token));
        return createCall(client.getApiService().sendRegisterPushToken(request), () -> sendRegisterPushToken(request), new RetryingCall.CallContext().setToken("LGN002"));
    }

    /**
     * NTC004 through sendNoticeList; it returns the same Notice type as the other two NTC calls.
     */
    public RetryingCall<Notice> getNoticeList() {
        ApiRequest request = new ApiRequest();
        request.setApiId("NTC004");
        return createCall(client.getApiService().sendNoticeList(request), () -> sendNoticeList(request), new RetryingCall.CallContext().setToken("NTC004"));
    }

    /**
     * walletAccountId and decryptMacKey go in raw next to the encrypted mid; no factory and no
     * context.
     */
    public RetryingCall<QueryLittleWalletPaymentCode> queryLittleWalletPaymentCode(String walletAccountId, String decryptMacKey) {
        WalletAccountRequest request = new WalletAccountRequest();
        request.setApiId("LMW002");
        request.setMid(encodeParam(getDeviceId()));
        request.setWalletAccountId(walletAccountId);
        request.setDecryptMacKey(decryptMacKey);
        return createCall(tokenClient.getApiService().queryLittleWalletPaymentCode(request), null, null);
    }

    /**
     * NTC001 through the service's sendNotice.
     */
    public RetryingCall<Notice> getNoticeDetail() {
        ApiRequest request = new ApiRequest();
        request.setApiId("NTC001");
        return createCall(client.getApiService().sendNotice(request), () -> sendNotice(request), new RetryingCall.CallContext().setToken("NTC001"));
    }

    /**
     * OAF402: the member's game or gift exchange vouchers in one state, as the other version's
     * exchange list asks for them.
     */
    public RetryingCall<ExchangeVolumeDetail> getExchangeVolumeDetail(String exchangeType, String status, boolean includeHistory) {
        ExchangeVolumeRequest request = new ExchangeVolumeRequest();
        request.setApiId("OAF402");
        request.setMid(encodeParam(getDeviceId()));
        request.setExchangeType(orEmpty(exchangeType));
        request.setCouponStatus(orEmpty(status));
        // The history flag is always set to one of the two values, "Y" or "N".
        request.setIncludeHistory(includeHistory ? "Y" : "N");
        return createCall(client.getApiService().sendExchangeVolumeDetail(request), () -> sendExchangeVolumeDetail(request), new RetryingCall.CallContext().setToken("OAF402"));
    }

    /** OAF403: a game or gift voucher (its voucher code) marked used ("Y") or unused again ("N"). */
    public RetryingCall<ExchangeVolumeMarkRedeemed> markExchangeVolumeRedeemed(String voucherCode, boolean redeemed) {
        VoucherUseRequest request = new VoucherUseRequest();
        request.setApiId("OAF403");
        // voucherCode goes in the same ech pincode field that CUN202 uses.
        request.setEchPincode(orEmpty(voucherCode));
        request.setUseStatus(redeemed ? "Y" : "N");
        return createCall(client.getApiService().sendExchangeVolumeMarkRedeemed(request), () -> sendExchangeVolumeMarkRedeemed(request), new RetryingCall.CallContext().setToken("OAF403"));
    }

    /**
     * Only the API id is set here.
     */
    public RetryingCall<MemberBadgeGreetings> queryMemberBadgeGreetings() {
        ApiRequest request = new ApiRequest();
        request.setApiId("OI2001");
        return createCall(client.getApiService().sendMemberBadgeGreetings(request), () -> sendMemberBadgeGreetings(request), new RetryingCall.CallContext().setToken("OI2001"));
    }

    /**
     * PO2001 is sent through the service's sendGetSetting.
     */
    public RetryingCall<OpPoint> getOpPoint() {
        ApiRequest request = new ApiRequest();
        request.setApiId("PO2001");
        return createCall(client.getApiService().sendGetSetting(request), () -> sendGetSetting(request), new RetryingCall.CallContext().setToken("PO2001"));
    }

    /**
     * Both phone and binaryMessenger are encrypted; binaryMessenger fills the verification code
     * field.
     */
    public RetryingCall<FinMobileBarcode> queryMobileBarcode(String phone, String binaryMessenger) {
        PhoneVerificationRequest request = new PhoneVerificationRequest();
        request.setApiId("FIN001");
        request.setPhoneNo(encodeParam(phone));
        request.setVerificationCode(encodeParam(binaryMessenger));
        return createCall(client.getApiService().sendMobileBarcode(request), () -> sendMobileBarcode(request), new RetryingCall.CallContext().setToken("FIN001"));
    }

    /**
     * Like rewardPointDetailWithSchedule but without a reward id, using HistoryListRequest and
     * PO2005. The values go in raw.
     */
    public RetryingCall<RewardPointDetailWithId> rewardPointDetail(String filterType, String orderDirection, String pageChanged) {
        HistoryListRequest request = new HistoryListRequest();
        request.setApiId("PO2005");
        request.setType(filterType);
        request.setMonth(orderDirection);
        request.setPage(pageChanged);
        return createCall(client.getApiService().sendOpPointQuery(request), () -> sendOpPointQuery(request), new RetryingCall.CallContext().setToken("PO2005"));
    }

    /**
     * cardNo and code2 are empty-safe and map straight across.
     */
    public RetryingCall<CardRecover> recoverCard(String cardNo, String code2) {
        CardCodeVerifyRequest request = new CardCodeVerifyRequest();
        request.setApiId("CRD005");
        request.setCardNo(orEmpty(cardNo));
        request.setCode2(orEmpty(code2));
        return createCall(client.getApiService().sendCardRecover(request), () -> sendCardRecover(request), new RetryingCall.CallContext().setToken("CRD005"));
    }

    /**
     * authT is encrypted as the payment barcode; extra is empty-safe.
     */
    public RetryingCall<PaymentBarcodeTradeDetail> getPaymentBarcodeTradeDetail(String authT, String extra) {
        PaymentBarcodeRequest2 request = new PaymentBarcodeRequest2();
        request.setApiId("OPW000");
        request.setMid(orEmpty(getDeviceId()));
        request.setPaymentBarcode(encodeParam(authT));
        request.setExtra(orEmpty(extra));
        return createCall(slowClient.getApiService().sendPaymentBarcodeTradeDetail(request), () -> sendPaymentBarcodeTradeDetail(request), new RetryingCall.CallContext().setToken("OPW000"));
    }

    /**
     * refreshToken goes in the access token field.
     */
    public RetryingCall<RefreshAccessToken> refreshAccessToken(String refreshToken) {
        AccessTokenRequest request = new AccessTokenRequest();
        request.setApiId("LGN004");
        request.setAccessToken(orEmpty(refreshToken));
        return createCall(client.getApiService().sendRefreshToken(request), () -> sendRefreshToken(request), new RetryingCall.CallContext().setToken("LGN004"));
    }

    /**
     * refreshToken fills the coupon status and deleteFlag the transaction id.
     */
    public RetryingCall<PickupCouponUnusedCommonDescriptionInfo> getUnusedCommonInfo(String refreshToken, String deleteFlag) {
        TransactionStatusRequest request = new TransactionStatusRequest();
        request.setApiId("PUC303");
        request.setCouponStatus(orEmpty(refreshToken));
        request.setTransationId(orEmpty(deleteFlag));
        return createCall(client.getApiService().sendUnusedDescription(request), () -> sendUnusedDescription(request), new RetryingCall.CallContext().setToken("PUC303"));
    }

    /**
     * Sets no API id and calls initDefaults() itself before sending. The reply is parsed as plain
     * Object rather than OpxasBaseResponse, with no factory or context. The gid is encrypted.
     */
    public RetryingCall<Object> sendWebLog(String msgContent, String wsCodeName) {
        DeviceLogRequest request = new DeviceLogRequest();
        request.setGid(encodeParam(AppPreferences.getMemberGid()));
        request.setMsgContent(orEmpty(msgContent));
        request.setWsCodeName(orEmpty(wsCodeName));
        request.initDefaults();
        return createCallWithClass(tokenClient.getApiService().submitClientInfo(request), Object.class, null, null);
    }

    /**
     * Three methods send PUC003, each with its own request type and service method. This is the
     * client version, without a mid.
     */
    public RetryingCall<PickupVolume> getPickupVolume(String paymentCode, String barcodeFormat) {
        CouponRefreshRequest request = new CouponRefreshRequest();
        request.setApiId("PUC003");
        request.setCouponStatus(orEmpty(paymentCode));
        request.setRefresh(orEmpty(barcodeFormat));
        return createCall(client.getApiService().sendPickupVolumeByStore(request), () -> sendPickupVolumeByStore(request), new RetryingCall.CallContext().setToken("PUC003"));
    }

    /**
     * merchantTradeNo is the mail subject, walletAccountId the encrypted content and extra the
     * type id.
     */
    public RetryingCall<SimpleResponseV2> sendMail(String merchantTradeNo, String walletAccountId, String extra) {
        MailRequest request = new MailRequest();
        request.setApiId("GID001");
        request.setMailSubject(merchantTradeNo);
        request.setMailContent(encodeParam(walletAccountId));
        request.setTypeId(extra);
        return createCall(client.getApiService().sendGidMember(request), () -> sendGidMember(request), new RetryingCall.CallContext().setToken("GID001"));
    }

    /**
     * Returns LambdaAsyncQueryResponse rather than PickupVolume. getPickupVolumeResult sends a
     * message id under the same PUC003 id and returns PickupVolume.
     */
    public RetryingCall<LambdaAsyncQueryResponse> queryPickupVolumeAsync(String paymentCode, String mid) {
        CouponRefreshMidRequest request = new CouponRefreshMidRequest();
        request.setApiId("PUC003");
        request.setCouponStatus(orEmpty(paymentCode));
        request.setRefresh(orEmpty(mid));
        request.setMid(encodeParam(getDeviceId()));
        return createCall(tokenClient.getApiService().sendPickupVolumeLambda(request), () -> sendPickupVolumeLambda(request), new RetryingCall.CallContext().setToken("PUC003"));
    }

    public RetryingCall<SharedPickupVolumeStatus> getSharedPickupVolumeStatus(String paymentCode, boolean number, String barcodeFormat) {
        ShareGroupRequest request = new ShareGroupRequest();
        // midV is encoded by RequestEncryptor, not by encodeParam, and only once, so rebuilt calls
        // reuse this value.
        String midv = RequestEncryptor.encodeRequest(barcodeFormat);
        request.setApiId("PUC401");
        request.setMid(encodeParam(getDeviceId()));
        request.setMidV(midv);
        request.setTransactionId(orEmpty(paymentCode));
        request.setShareGroupId("0");
        // The share group id is fixed at "0"; true maps to enable "1" and false to "0".
        request.setEnable(number ? "1" : "0");
        return createCall(tokenClient.getApiService().sendSharedPickupVolume(request), () -> sendSharedPickupVolume(request), new RetryingCall.CallContext().setToken("PUC401"));
    }

    /**
     * locationCode is the message id, set raw.
     */
    public RetryingCall<PickupVolume> getPickupVolumeResult(String locationCode) {
        MessageRequest request = new MessageRequest();
        request.setApiId("PUC003");
        request.setMessageId(locationCode);
        request.setMid(encodeParam(getDeviceId()));
        return createCall(tokenClient.getApiService().sendPickupVolumeByCode(request), () -> sendPickupVolumeByCode(request), new RetryingCall.CallContext().setToken("PUC003"));
    }

    /**
     * The gid from AppPreferences becomes the member id and cardSn goes in raw; there is no
     * rebuild factory.
     */
    public RetryingCall<StoreCloudCardVoucher> storeCloudCardVoucher(String cardSn) {
        MemberCardRequest request = new MemberCardRequest();
        request.setApiId("CLC003");
        request.setMemberId(orEmpty(AppPreferences.getMemberGid()));
        request.setCardSn(cardSn);
        return createCall(client.getApiService().storeCloudCardVoucher(request), null, new RetryingCall.CallContext().setToken("CLC003"));
    }

    /**
     * appId is the OTP device id and otpSerial the verify message id, both raw.
     */
    public RetryingCall<PointTransferOtpResult> getPointTransferOtp(String appId, String otpSerial) {
        OtpVerifyRequest2 request = new OtpVerifyRequest2();
        request.setApiId("ECH001");
        request.setOtpDeviceId(appId);
        request.setOtpVerifyMsgId(otpSerial);
        return createCall(client.getApiService().sendPointTransferOtpResult(request), () -> sendPointTransferOtpResult(request), new RetryingCall.CallContext().setToken("ECH001"));
    }

    /**
     * writeOffType becomes the receive mid, serialNo the ech pincode and pinCode the voucher
     * header code. optionalCode and infoHint are encrypted into the send and receive phones, and
     * header becomes the bucket type.
     */
    public RetryingCall<ExchangeVoucherTransfer> exchangeMember(String writeOffType, String serialNo, String pinCode, String optionalCode, String infoHint, String header) {
        VoucherTransferRequest request = new VoucherTransferRequest();
        request.setApiId("CUN102");
        request.setReceiveMid(orEmpty(writeOffType));
        request.setEchPincode(orEmpty(serialNo));
        request.setVoucherHeaderCode(orEmpty(pinCode));
        request.setSendPhone(encodeParam(optionalCode));
        request.setReceivePhone(encodeParam(infoHint));
        request.setExchangeBucketType(orEmpty(header));
        return createCall(client.getApiService().sendTransferVoucher(request), () -> sendTransferVoucher(request), new RetryingCall.CallContext().setToken("CUN102"));
    }

    /**
     * tokenClient variant with the encrypted mid and gid. The reply is parsed as
     * PointTransferOtpResultInAPP instead of OpxasBaseResponse, with no factory or context.
     */
    public RetryingCall<PointTransferOtpResultInAPP> getPointTransferOtpResultInApp(String appId, String otpSerial) {
        OtpVerifyRequest request = new OtpVerifyRequest();
        request.setApiId("APP001");
        request.setOtpDeviceId(appId);
        request.setOtpVerifyMsgId(otpSerial);
        request.setMid(encodeParam(getDeviceId()));
        request.setGid(encodeParam(AppPreferences.getMemberGid()));
        return createCallWithClass(tokenClient.getApiService().getPointTransferOtpResultInApp(request), PointTransferOtpResultInAPP.class, null, null);
    }

    /**
     * echPincode, voucherHeaderCode and exchangeBucketType are empty-safe; both phones are
     * encrypted.
     */
    public RetryingCall<ExchangeVoucherTransfer> exchangeNonMember(String echPincode, String voucherHeaderCode, String sendPhone, String receivePhone, String exchangeBucketType) {
        VoucherGiftRequest request = new VoucherGiftRequest();
        request.setApiId("CUN105");
        request.setEchPincode(orEmpty(echPincode));
        request.setVoucherHeaderCode(orEmpty(voucherHeaderCode));
        request.setSendPhone(encodeParam(sendPhone));
        request.setReceivePhone(encodeParam(receivePhone));
        request.setExchangeBucketType(orEmpty(exchangeBucketType));
        return createCall(client.getApiService().sendVoucherTransfer(request), () -> sendVoucherTransfer(request), new RetryingCall.CallContext().setToken("CUN105"));
    }

    /**
     * Only the API id is set here.
     */
    public RetryingCall<PushGroupSetting> getPushGroupSettingCall() {
        ApiRequest request = new ApiRequest();
        request.setApiId("GIDP02");
        return createCall(client.getApiService().sendPushGroupSettingGet(request), () -> sendPushGroupSettingGet(request), new RetryingCall.CallContext().setToken("GIDP02"));
    }

    /**
     * Fields are filled by position. destMid becomes the receive mid, pinCode the bucket type,
     * optionalCode the event type, infoHint the coupon source, sendPhone the event id,
     * receivePhone the gift no, exchangeBucketType the gift seq, seriesNo the product no, serialNo
     * the gift category, voucherHeaderCode the pincode and instantCode key1. transferFlag and
     * eventType are encrypted into the send and receive phones.
     */
    public RetryingCall<ExchangeVoucherTransfer> exchangeMemberMall(String destMid, String pinCode, String optionalCode, String infoHint,
                                                                          String sendPhone, String receivePhone, String exchangeBucketType, String seriesNo,
                                                                          String serialNo, String voucherHeaderCode, String instantCode, String transferFlag, String eventType) {
        GiftRequest request = new GiftRequest();
        request.setApiId("CUN111");
        request.setReceiveMid(orEmpty(destMid));
        request.setExchangeBucketType(orEmpty(pinCode));
        request.setEventType(orEmpty(optionalCode));
        request.setCouponSource(orEmpty(infoHint));
        request.setEventId(orEmpty(sendPhone));
        request.setGiftNo(orEmpty(receivePhone));
        request.setGiftSeq(orEmpty(exchangeBucketType));
        request.setProductNo(orEmpty(seriesNo));
        request.setGiftCategory(orEmpty(serialNo));
        request.setPincode(orEmpty(voucherHeaderCode));
        request.setKey1(orEmpty(instantCode));
        request.setSendPhone(encodeParam(transferFlag));
        request.setReceivePhone(encodeParam(eventType));
        return createCall(client.getApiService().sendVoucherTransferV3(request), () -> sendVoucherTransferV3(request), new RetryingCall.CallContext().setToken("CUN111"));
    }

    /**
     * Returns the session mid from UserSession, read on every call. Callers wrap it with orEmpty,
     * encodeParam or nothing, depending on the field.
     */
    private String getDeviceId() {
        return UserSession.getMid();
    }

    /**
     * Null and "" both map to "". Any other string, whitespace included, is returned unchanged,
     * because TextUtils.isEmpty checks only for null or zero length.
     */
    private String orEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    // Encrypted form of a non-empty value; empty input yields an empty string.
    private String encodeParam(String value) {
        // The emptiness check runs first, so the encryptor is never given null or "". A string of
        // spaces is still encrypted.
        return TextUtils.isEmpty(value) ? "" : CryptoUtil2.encryptFirstKey(value);
    }

    /**
     * Every call built here parses replies as OpxasBaseResponse. factory and context may be null,
     * as in the LMW calls.
     */
    private static <T> RetryingCall<T> createCall(Call<T> target, RetryingCall.CallFactory<T> factory, RetryingCall.CallContext context) {
        return new RetryingCall<>(target, OpxasBaseResponse.class, factory, context);
    }

    /**
     * The raw Class parameter lets sendWebLog pass Object.class and the APP001 call pass its own
     * response type.
     */
    private static <T> RetryingCall<T> createCallWithClass(Call<T> target, Class responseClass, RetryingCall.CallFactory<T> factory, RetryingCall.CallContext context) {
        return new RetryingCall<>(target, responseClass, factory, context);
    }

    /**
     * Each private helper is the rebuild path for one public method. It calls populate() on the
     * captured request, then asks the same factory as the first attempt for a new Call. In this
     * class populate() is called only on rebuild paths, never before the first Call is created.
     */
    private Call sendCardRecover(CardCodeVerifyRequest request) {
        request.populate();
        return client.getApiService().sendCardRecover(request);
    }

    private Call sendRefreshToken(AccessTokenRequest request) {
        request.populate();
        return client.getApiService().sendRefreshToken(request);
    }

    private Call sendGidMember(MailRequest request) {
        request.populate();
        return client.getApiService().sendGidMember(request);
    }

    /**
     * Uses tokenClient, matching the first attempt in getSharedPickupVolumeStatus, so a rebuild
     * keeps the same factory settings.
     */
    private Call sendSharedPickupVolume(ShareGroupRequest request) {
        request.populate();
        return tokenClient.getApiService().sendSharedPickupVolume(request);
    }

    private Call sendConnectCard(CardCodeRequest request) {
        request.populate();
        return client.getApiService().sendConnectCard(request);
    }

    private Call sendTransferVoucher(VoucherTransferRequest request) {
        request.populate();
        return client.getApiService().sendTransferVoucher(request);
    }

    private Call sendCardDelete(CardNoRequest request) {
        request.populate();
        return client.getApiService().sendCardDelete(request);
    }

    private Call sendVoucherTransfer(VoucherGiftRequest request) {
        request.populate();
        return client.getApiService().sendVoucherTransfer(request);
    }

    private Call sendRegularPaymentDelete(DeleteRegularPaymentRequest request) {
        request.populate();
        return client.getApiService().sendRegularPaymentDelete(request);
    }

    /**
     * Rebuild path for exchangeMemberMall; the encrypted phones set at build time are reused as
     * they are.
     */
    private Call sendVoucherTransferV3(GiftRequest request) {
        request.populate();
        return client.getApiService().sendVoucherTransferV3(request);
    }

    private Call sendActivityPage(EventRequest request) {
        request.populate();
        return client.getApiService().sendActivityPage(request);
    }

    private Call sendVoucherTransferBatch(GiftSendRequest request) {
        request.populate();
        return client.getApiService().sendVoucherTransferBatch(request);
    }

    private Call sendAppReviewInfo(ApiRequest request) {
        request.populate();
        return client.getApiService().sendAppReviewInfo(request);
    }

    private Call sendPickupBasketTransfer(CouponTransferRequest request) {
        request.populate();
        return client.getApiService().sendPickupBasketTransfer(request);
    }

    private Call sendAuthV(AuthRequest request) {
        request.populate();
        return client.getApiService().sendAuthV(request);
    }

    private Call sendPickupBasketTransferV2(ShareTransferRequest request) {
        request.populate();
        return client.getApiService().sendPickupBasketTransferV2(request);
    }

    private Call sendC2CPlatformUrl(ApiRequest request) {
        request.populate();
        return client.getApiService().sendC2CPlatformUrl(request);
    }

    private Call sendAppReviewStatus(AppScoreRequest request) {
        request.populate();
        return client.getApiService().sendAppReviewStatus(request);
    }

    private Call sendCardScheduleChange(CardCodeCheckRequest request) {
        request.populate();
        return client.getApiService().sendCardScheduleChange(request);
    }

    private Call sendIboSetting(IboHomeSettingRequest request) {
        request.populate();
        return client.getApiService().sendIboSetting(request);
    }

    private Call sendCardServerRecord(ApiRequest request) {
        request.populate();
        return client.getApiService().sendCardServerRecord(request);
    }

    private Call sendPushGroupSetting(PushSettingRequest request) {
        request.populate();
        return client.getApiService().sendPushGroupSetting(request);
    }

    private Call sendCommonQuestion(ApiRequest request) {
        request.populate();
        return client.getApiService().sendCommonQuestion(request);
    }

    private Call sendMobileBarcodeUpdate(MobileBarcodeRequest request) {
        request.populate();
        return client.getApiService().sendMobileBarcodeUpdate(request);
    }

    private Call sendDynamicBarcode(AppGidRequest request) {
        request.populate();
        return client.getApiService().sendDynamicBarcode(request);
    }

    /**
     * slowClient, matching the first attempt of the bank payment info call.
     */
    private Call sendBankPaymentInfo(StoreBankRequest request) {
        request.populate();
        return slowClient.getApiService().sendBankPaymentInfo(request);
    }

    private Call sendECard(ImagePostRequest request) {
        request.populate();
        return client.getApiService().sendECard(request);
    }

    private Call sendOnlineTradeDetail(WalletTradeRequest request) {
        request.populate();
        return slowClient.getApiService().sendOnlineTradeDetail(request);
    }

    private Call sendECardThumbInfo(BusinessTypeRequest request) {
        request.populate();
        return client.getApiService().sendECardThumbInfo(request);
    }

    private Call sendActivateCard(WalletPayloadRequest request) {
        request.populate();
        return slowClient.getApiService().sendActivateCard(request);
    }

    /**
     * tokenClient, matching getExchangePtcVoucher; the secondary-mid choice made at build time
     * stays on the request.
     */
    private Call sendExchangePtcVoucher(CouponQueryRequest request) {
        request.populate();
        return tokenClient.getApiService().sendExchangePtcVoucher(request);
    }

    private Call sendWalletAnnouncement(WalletMidRequest request) {
        request.populate();
        return slowClient.getApiService().sendWalletAnnouncement(request);
    }

    private Call sendFreePrintDesc(ActivityRequest request) {
        request.populate();
        return client.getApiService().sendFreePrintDesc(request);
    }

    private Call sendWalletAppToken(AuthRequest2 request) {
        request.populate();
        return slowClient.getApiService().sendWalletAppToken(request);
    }

    private Call sendGidConfig(GidTypeRequest request) {
        request.populate();
        return client.getApiService().sendGidConfig(request);
    }

    private Call sendBindWalletCard(WalletPayloadRequest request) {
        request.populate();
        return slowClient.getApiService().sendBindWalletCard(request);
    }

    private Call sendFingerSetting(FingerSettingRequest request) {
        request.populate();
        return slowClient.getApiService().sendFingerSetting(request);
    }

    /**
     * tokenClient, matching the token variant of HOM002 rather than the plain one rebuilt by
     * sendHomeInAppNotify.
     */
    private Call sendHomeInAppNotifyToken(MidRequest request) {
        request.populate();
        return tokenClient.getApiService().sendHomeInAppNotifyToken(request);
    }

    private Call sendInitWallet(WalletPayloadRequest request) {
        request.populate();
        return slowClient.getApiService().sendInitWallet(request);
    }

    private Call sendHomeInAppNotify(ApiRequest request) {
        request.populate();
        return client.getApiService().sendHomeInAppNotify(request);
    }

    private Call sendHomeConfig(ApiRequest request) {
        request.populate();
        return client.getApiService().sendHomeConfig(request);
    }

    private Call sendHomeRedPoint(ApiRequest request) {
        request.populate();
        return client.getApiService().sendHomeRedPoint(request);
    }

    private Call sendRedeemSetting(PointRedeemRequest request) {
        request.populate();
        return slowClient.getApiService().sendRedeemSetting(request);
    }

    private Call sendRemoveWalletCard(CardPayloadRequest request) {
        request.populate();
        return slowClient.getApiService().sendRemoveWalletCard(request);
    }

    private Call sendJalleNexV2(PincodeRequest request) {
        request.populate();
        return client.getApiService().sendJalleNexV2(request);
    }

    private Call sendResendOtp(WalletPayloadRequest request) {
        request.populate();
        return slowClient.getApiService().sendResendOtp(request);
    }

    /**
     * The caller-supplied API id already on the request is kept, since only populate() runs before
     * the new call.
     */
    private Call sendImmSerialNum(EventLogRequest request) {
        request.populate();
        return client.getApiService().sendImmSerialNum(request);
    }

    private Call sendSyncWalletData(WalletPayloadRequest request) {
        request.populate();
        return slowClient.getApiService().sendSyncWalletData(request);
    }

    private Call sendIboHomeSetting(ApiRequest request) {
        request.populate();
        return client.getApiService().sendIboHomeSetting(request);
    }

    private Call sendMemberBenefitBanner(ApiRequest request) {
        request.populate();
        return client.getApiService().sendMemberBenefitBanner(request);
    }

    private Call sendSyncWalletCardData(WalletPayloadRequest request) {
        request.populate();
        return slowClient.getApiService().sendSyncWalletCardData(request);
    }

    private Call sendMemberGoodEvent(ApiRequest request) {
        request.populate();
        return client.getApiService().sendMemberGoodEvent(request);
    }

    private Call sendTransactionHistory(CardSearchRequest2 request) {
        request.populate();
        return slowClient.getApiService().sendTransactionHistory(request);
    }

    private Call sendMemberGoodResult(EventIdRequest request) {
        request.populate();
        return client.getApiService().sendMemberGoodResult(request);
    }

    private Call sendVerifyOtp(WalletPayloadRequest request) {
        request.populate();
        return slowClient.getApiService().sendVerifyOtp(request);
    }

    /**
     * Rebuilds PAY000 for every wallet wrapper; the wallet call code set by walletServer stays on
     * the request.
     */
    private Call sendWalletServer(WalletServerRequest request) {
        request.populate();
        return client.getApiService().sendWalletServer(request);
    }

    private Call sendNoticeDetail(ApiRequest request) {
        request.populate();
        return client.getApiService().sendNoticeDetail(request);
    }

    private Call sendVerifyPasscode(WalletPwRequest request) {
        request.populate();
        return slowClient.getApiService().sendVerifyPasscode(request);
    }

    private Call sendNoticeList(ApiRequest request) {
        request.populate();
        return client.getApiService().sendNoticeList(request);
    }

    private Call sendVerifySetting(WalletMidSyncRequest request) {
        request.populate();
        return slowClient.getApiService().sendVerifySetting(request);
    }

    private Call sendExchangeVolumeDetail(ExchangeVolumeRequest request) {
        request.populate();
        return client.getApiService().sendExchangeVolumeDetail(request);
    }

    /**
     * Rebuild path for OAF403; the "Y" or "N" use status chosen at build time is kept.
     */
    private Call sendExchangeVolumeMarkRedeemed(VoucherUseRequest request) {
        request.populate();
        return client.getApiService().sendExchangeVolumeMarkRedeemed(request);
    }

    private Call sendNotice(ApiRequest request) {
        request.populate();
        return client.getApiService().sendNotice(request);
    }

    private Call sendWalletPasscode(WalletPolicyRequest request) {
        request.populate();
        return slowClient.getApiService().sendWalletPasscode(request);
    }

    private Call sendGetSetting(ApiRequest request) {
        request.populate();
        return client.getApiService().sendGetSetting(request);
    }

    private Call sendCardNickname(CardBindRequest request) {
        request.populate();
        return slowClient.getApiService().sendCardNickname(request);
    }

    private Call sendOpPointQuery(HistoryListRequest request) {
        request.populate();
        return client.getApiService().sendOpPointQuery(request);
    }

    /**
     * slowClient, matching tradeAuthConfirm; the int amounts set at build time are reused.
     */
    private Call sendTradeAuthConfirm(WalletPaymentRequest request) {
        request.populate();
        return slowClient.getApiService().sendTradeAuthConfirm(request);
    }

    private Call sendPaymentBarcodeTradeDetail(PaymentBarcodeRequest2 request) {
        request.populate();
        return slowClient.getApiService().sendPaymentBarcodeTradeDetail(request);
    }

    private Call sendUnusedDescription(TransactionStatusRequest request) {
        request.populate();
        return client.getApiService().sendUnusedDescription(request);
    }

    private Call sendPickupVolumeByStore(CouponRefreshRequest request) {
        request.populate();
        return client.getApiService().sendPickupVolumeByStore(request);
    }

    private Call sendPickupVolumeLambda(CouponRefreshMidRequest request) {
        request.populate();
        return tokenClient.getApiService().sendPickupVolumeLambda(request);
    }

    /**
     * tokenClient, matching getPickupVolumeResult, one of the three PUC003 paths.
     */
    private Call sendPickupVolumeByCode(MessageRequest request) {
        request.populate();
        return tokenClient.getApiService().sendPickupVolumeByCode(request);
    }

    private Call sendPointTransferOtpResult(OtpVerifyRequest2 request) {
        request.populate();
        return client.getApiService().sendPointTransferOtpResult(request);
    }

    private Call sendPushGroupSettingGet(ApiRequest request) {
        request.populate();
        return client.getApiService().sendPushGroupSettingGet(request);
    }

    private Call sendRewardPointDetail(RewardListRequest request) {
        request.populate();
        return client.getApiService().sendRewardPointDetail(request);
    }

    private Call sendPickupVolume(CouponStatusRequest request) {
        request.populate();
        return tokenClient.getApiService().sendPickupVolume(request);
    }

    private Call sendUsageNotice(ApiRequest request) {
        request.populate();
        return client.getApiService().sendUsageNotice(request);
    }

    /**
     * Rebuild path for login; the encrypted phone, mid and gid set at build time are reused.
     */
    private Call sendLogin(PushTokenRequest request) {
        request.populate();
        return client.getApiService().sendLogin(request);
    }

    private Call sendMemberUsage(ApiRequest request) {
        request.populate();
        return client.getApiService().sendMemberUsage(request);
    }

    private Call sendLogoutMember(ApiRequest request) {
        request.populate();
        return client.getApiService().sendLogoutMember(request);
    }

    private Call sendVoucherMarkRedeemed(VoucherUseRequest request) {
        request.populate();
        return client.getApiService().sendVoucherMarkRedeemed(request);
    }

    private Call sendVoucherMarkRedeemedV2(GiftEventRequest request) {
        request.populate();
        return client.getApiService().sendVoucherMarkRedeemedV2(request);
    }

    /**
     * tokenSlowClient, the only helper that uses it.
     */
    private Call sendBadgeGreetingsUpdate(MidRequest2 request) {
        request.populate();
        return tokenSlowClient.getApiService().sendBadgeGreetingsUpdate(request);
    }

    private Call sendRegisterPushToken(PushTokenRemoveRequest request) {
        request.populate();
        return client.getApiService().sendRegisterPushToken(request);
    }

    private Call sendMemberBadgeGreetings(ApiRequest request) {
        request.populate();
        return client.getApiService().sendMemberBadgeGreetings(request);
    }

    /**
     * Rebuild path for queryMobileBarcode; this helper reuses the encrypted phone and code set at
     * build time rather than encrypting them again.
     */
    private Call sendMobileBarcode(PhoneVerificationRequest request) {
        request.populate();
        return client.getApiService().sendMobileBarcode(request);
    }
}
