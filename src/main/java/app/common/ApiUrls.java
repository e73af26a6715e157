/*
 * Central registry of server addresses, plus a few global flags used across the app. Most getters
 * pass a literal through ServerSetting.url each time they are called. Many others append a path to
 * one of those bases, so they too are rebuilt on every call. The redeem, wallet and svc getters
 * return literals directly. The class also holds a lazily built map from recommendation image
 * names to drawable IDs, and a check that reads loading flags owned by the login screen and the
 * home fragment.
 */
package app.common;

import io.realm.RealmModel;

import java.util.HashMap;
import java.util.Map;

import contract.Identified;
import app.model3.PhoneContact;

import ibon.home.IbonHomeFragment;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.OPLoginActivity;

public class ApiUrls {

    /**
     * Global mutable flag that defaults to false; CouponLabels.getGiftCardLabel reads it to choose
     * the longer gift-card label.
     */
    public static boolean debugEnabled;

    public static boolean stagingEnabled;

    /**
     * Unlike the getters, this value is computed once when the class initialises, so it keeps
     * whatever getApiHost returned at that moment.
     */
    public static final String ssoLoginUrl = getApiHost() + "/icashpay/3tLogin/ssoFromServer";

    /**
     * Returns PhoneContact.class only for exactly "VOUCHER_FRIEND"; a null input or any other
     * string yields null, so callers must check for null. The double cast through raw Class is
     * unchecked, so the bounds on T are not verified at run time.
     */
    public static <T extends RealmModel & Identified> Class<T> getFriendVoucherClass(String type) {
        if (type != null && type.equals("VOUCHER_FRIEND")) {
            return (Class<T>) (Class) PhoneContact.class;
        }
        return null;
    }

    /**
     * Cache that getRecommendDrawableMap fills on first use and then keeps for the life of the
     * process.
     */
    private static Map<String, Integer> recommendDrawables;
    /**
     * Looks the name up in the cached map and returns -1 when it is absent. Keys include the
     * extension and are case-sensitive: "DEF_01.png" gives the def_01 drawable, while "DEF_01" or
     * "def_01.png" gives -1.
     */
    public static int getRecommendDrawableId(String drawableName) {
        int drawableResId = -1;

        Map<String, Integer> recommendDrawables =  getRecommendDrawableMap();
        if (recommendDrawables.containsKey(drawableName)) {
            Integer value = recommendDrawables.get(drawableName);
            drawableResId = (value != null) ? value : -1;
        }

        return drawableResId;
    }

    /**
     * Builds the map only while the cache is still null. Later calls return the same instance, so
     * these two entries are the complete set of known names.
     */
    private static Map<String, Integer> getRecommendDrawableMap() {
        if (recommendDrawables == null) {
            recommendDrawables = new HashMap<>();
            recommendDrawables.put("DEF_01.png", tw.net.zalratec.m.openpoint.R.drawable.home_recommend_def_01);
            recommendDrawables.put("DEF_02.png", tw.net.zalratec.m.openpoint.R.drawable.home_recommend_def_02);
        }

        return recommendDrawables;
    }

    /**
     * The OpenLife host has no trailing slash, so every path appended to it below starts with '/'.
     */
    public static String getOpenLifeHost() { return ServerSetting.url("https://community.example"); }

    public static String getOpenLifeLoginUrl() { return getOpenLifeHost() + "/Login/AppLogin"; }

    public static String getCommunityListUrl() { return getOpenLifeHost() + "/com/communityList"; }

    public static String getApiHost() {
        return ServerSetting.url("https://gateway.example");
    }

    public static String getWeldeFenHost() {
        return ServerSetting.url("https://payment.example");
    }

    public static String getQrCodeUrl() { return ServerSetting.url("https://mobile.example/QRCMdd/ECQ.ashx"); }

    public static String getMobileQrCodeUrl() { return ServerSetting.url("https://mobile.example/QRCMdd/MBQRcode.ashx?pa="); }

    public static String getMobi2in1Url() { return ServerSetting.url("https://mobile.example/Mobi/2in1/"); }

    public static String getSetopApiUrl() {
        return ServerSetting.url("https://rewards.example/SETOPAPI/");
    }

    public static String getBannerApiUrl() {
        return ServerSetting.url("https://rewards.example/SETOPAPI/api/service/banner/1.405/");
    }

    /**
     * The reward, exchange-master and exchange bases all pass the same literal. The paths appended
     * to them have no leading slash, so they rely on the base ending with '/'.
     */
    public static String getRewardBaseUrl() {
        return ServerSetting.url("https://rewards-app.example/");
    }

    public static String getExchangeMasterBaseUrl() {
        return ServerSetting.url("https://rewards-app.example/");
    }

    public static String getExchangeBaseUrl() {
        return ServerSetting.url("https://rewards-app.example/");
    }

    public static String getLoveFoodUrl() { return ServerSetting.url("https://charity.example/"); }

    public static String getPresaleBaseUrl() {
        return ServerSetting.url("https://preorder.example/");
    }

    /**
     * The left operand is already a String, so each '/' char is appended as text rather than added
     * as a number.
     */
    public static String getSheepScheme() { return "op:" + '/' + '/' + "sheep"; }

    public static String getSheepV2Scheme() { return "op:" + '/' + '/' + "sheep.v2"; }

    public static String getApiVersion() { return "2.1"; }

    /**
     * True only when neither the login screen's ibo setting load nor the home fragment's custom
     * setting load is in progress.
     */
    public static boolean isPromptAllowed() {
        return (!OPLoginActivity.iboSettingLoading && !IbonHomeFragment.customSettingLoading);
    }

    public static String getOpSvcEntryUrl() { return ServerSetting.url("https://services.example/OpSvcLite/entry"); }

    public static String getAppApiConfigUrl() {
        return ServerSetting.url("https://mobile.example/content/SFS/APP_API/GLBS03_Android.txt");
    }

    public static boolean isFeatureEnabled() {
        return true;
    }

    /**
     * Built on every call, so it follows whatever getRewardBaseUrl returns at that time.
     */
    public static String getFrequentRecipientUrl() {
        return getRewardBaseUrl() + "RewardMaster/FrequentlyUsedRecipient";
    }

    public static String getFrequentStoreUrl() {
        return getRewardBaseUrl() + "RewardMaster/FrequentlyUsedStore";
    }

    public static String getBadgeUrl() {
        return getExchangeBaseUrl() + "Badge";
    }

    public static String getExchangeBannerUrl() {
        return getExchangeMasterBaseUrl() + "ExchangeMaster/Banner";
    }

    public static String getBannerRedirectUrl() {
        return getBannerApiUrl() + "FrontendBannerNavigator/RedirectRouting";
    }

    public static String getExchangeConfirmUrl() {
        return getExchangeMasterBaseUrl() + "ExchangeMaster/ExchangeConfirm";
    }

    public static String getPointTransferUrl() {
        return getExchangeBaseUrl() + "ExchangeMaster/ExchangePointTransfer";
    }

    public static String getLeaderBoardUrl() {
        return getExchangeMasterBaseUrl() + "ExchangeMaster/LeaderBoard";
    }

    public static String getExchangeUrl() {
        return getExchangeBaseUrl() + "ExchangeMaster/Exchange";
    }

    public static String getMemberOverviewUrl() {
        return getExchangeMasterBaseUrl() + "ExchangeMaster/MemberOverview";
    }

    public static String getExchangeMessageUrl() {
        return getExchangeBaseUrl() + "ExchangeMaster/Message";
    }

    public static String getMyFavoriteUrl() {
        return getExchangeBaseUrl() + "ExchangeMaster/MyFavorite";
    }

    public static String getRewardOrderManageUrl() {
        return getRewardBaseUrl() + "RewardMaster/RewardOrderManage";
    }

    public static String getExchangeOrderManageUrl() {
        return getExchangeBaseUrl() + "ExchangeMaster/ExchangeOrderManage";
    }

    public static String getPresaleOrderManageUrl() {
        return getPresaleBaseUrl() + "presale-web/presale-order/general-order/order-manage";
    }

    public static String getPackageDetailUrl() {
        return getExchangeMasterBaseUrl() + "ExchangeMaster/PackageDetail";
    }

    public static String getPresaleHomeUrl() {
        return getPresaleBaseUrl() + "presale-web/sale/presale-sale/presale-home/home";
    }

    public static String getPresaleInvoiceUrl() {
        return getPresaleBaseUrl() + "presale-web/sale/presale-sale/presale-invoice/invoice-platform";
    }

    /**
     * Unlike the other presale URLs, this one is a complete literal on the rewards host rather
     * than a path built from getPresaleBaseUrl.
     */
    public static String getPresaleSubscribeDetailUrl() {
        return ServerSetting.url("https://rewards.example/SETOPAPI/api/service/presaleactivity/1.515/FrontendPresaleNavigator/GetCompleteSubscribeOrderDetail");
    }

    public static String getExchangeRecordPopupUrl() {
        return getPresaleBaseUrl() + "presale-web/presale-app/shared-pack/exchange-record-popup";
    }

    public static String getPersonalRecordUrl() {
        return getPresaleBaseUrl() + "presale-web/record/personal-record";
    }

    public static String getRewardUrl() {
        return getRewardBaseUrl() + "RewardMaster/Reward";
    }

    public static String getRewardSingleUrl() {
        return getRewardBaseUrl() + "RewardMaster/RewardSingle";
    }

    public static String getOpenLife1v1Host() { return ServerSetting.url("https://community-direct.example"); }

    public static String getAppReturnUrl() { return getOpenLifeHost() + "/Content/App/AppReturn.html"; }

    public static String getErrorPageUrl() { return getOpenLifeHost() + "/errorpage/"; }

    // Web pages that MyWebView trusts by prefix (they are matched, not called).
    public static String getRedeemBaseUrl() { return "https://redeem.points.example/Front/"; }

    /**
     * Like the redeem base above, these return literals without passing through ServerSetting.url,
     * so no server mapping is applied to them.
     */
    public static String getRedeemAppUrl() { return "https://redeemapp.points.example/Front/"; }

    public static String getRedeemTestUrl() { return "https://redeemtest.points.example/Front/"; }

    public static String getShareUrl() { return "https://share.points.example/"; }

    public static String getWalletUrl() { return "https://wallet.store.example/"; }

    public static String getWalletAltUrl() { return "https://wallet-alt.store.example/"; }

    public static String getWalletReloadUrl() { return "https://wallet.store.example/reload/"; }

    public static String getSvcUrl() { return "https://svc.points.example/"; }

    public static String getSvcAltUrl() { return "https://svc-alt.points.example/"; }
}
