package app.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.common.ApiUrls;
import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.preferences.AppPreferences;
import app.preferences.UserSession;

import home.BannerListener;
import home.HostListener;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.LittleWalletWebActivity;
import tw.net.zalratec.m.openpoint.activity.MainActivity;
import tw.net.zalratec.m.openpoint.activity.NotifyCenterActivity;
import tw.net.zalratec.m.openpoint.activity.OPLoginActivity;
import tw.net.zalratec.m.openpoint.activity.WalletPaymentActivity;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.WalletPayTermsActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonPushWebButtonActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonScanBarcodeActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonServiceWebOuterPrintActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.WebNormalActivity;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common.BannerFrontApiModel;
import tw.net.zalratec.m.openpoint.model.FeatureIdMappingModel;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseCallbacks;

/**
 * The app's page-code router. A page code (feature id) such as "GIDADB12P1S1" names a page:
 * its first three letters the module, the first eight the page. A code that has a screen of its
 * own opens it; a code of a main tab goes to MainActivity, whose tab fragment opens its pages
 * (HostListener.openGoPage) and calls back here for the screens; a WEB code or a bare URL opens
 * the web page. Named pages (message types, member web pages, mall pages) open their screens too.
 * Nothing here throws: a page that can't be opened is logged and left.
 */
public class Navigator {

    private static final String TAG = "DEBUG_OP_LOG";
    private static final Navigator INSTANCE = new Navigator();

    /** Base of the member web pages named by file, such as "ModifyMemberPw.html". */
    private static final String MEMBER_WEB = "https://www.member.example/SETMemberAPP/";

    private Navigator() {
    }

    public static Navigator getInstance() {
        return INSTANCE;
    }

    public static Navigator instance() {
        return INSTANCE;
    }

    public static Navigator get() {
        return INSTANCE;
    }

    // ---- Page codes --------------------------------------------------------------------------

    /**
     * Maps an old feature id to its new one through the mappings stored from the feature-id
     * mapping file (AppPreferences.getFeatureIdMappings). A code with no mapping, or a mapping
     * with an empty new name, comes back unchanged; so do null and "".
     */
    public static String normalize(String code) {
        if (TextUtils.isEmpty(code)) {
            return code;
        }
        List<FeatureIdMappingModel> mappings = AppPreferences.getFeatureIdMappings();
        if (mappings != null) {
            for (FeatureIdMappingModel mapping : mappings) {
                if (mapping != null && code.equals(mapping.getOldName()) && !TextUtils.isEmpty(mapping.getNewName())) {
                    return mapping.getNewName();
                }
            }
        }
        return code;
    }

    public static String mapCode(String code) {
        return normalize(code);
    }

    public static String mapPageCode(String code) {
        return normalize(code);
    }

    public static String resolveCode(String code) {
        return normalize(code);
    }

    public static String resolveFunction(String code) {
        return normalize(code);
    }

    public static String resolveGid(String code) {
        return normalize(code);
    }

    public static String resolvePageCode(String code) {
        return normalize(code);
    }

    public static String convertCode(String code) {
        return normalize(code);
    }

    public static String encodeCode(String code) {
        return normalize(code);
    }

    public static String findPageCode(String code) {
        return normalize(code);
    }

    public static String getPageCode(String code) {
        return normalize(code);
    }

    public static String getPageId(String code) {
        return normalize(code);
    }

    public static String getPath(String code) {
        return normalize(code);
    }

    public static String getGidPath(String code) {
        return normalize(code);
    }

    public static String getFunctionId(String code) {
        return normalize(code);
    }

    public static String getPageType(String code) {
        return normalize(code);
    }

    public static String toLogicPageType(String code) {
        return normalize(code);
    }

    /**
     * True when the model's code belongs to a module the app opens, the same modules that
     * MyWebView.isValidFunctionId accepts.
     */
    public static boolean canNavigate(GoPageModel model) {
        String code = model != null ? model.getCode() : null;
        if (code == null || code.length() < 3) {
            return false;
        }
        switch (code.substring(0, 3)) {
            case "HOM":
            case "WEB":
            case "ECH":
            case "IBO":
            case "ICP":
            case "OPW":
            case "GID":
            case "LGN":
            case "OLP":
            case "IDP":
                return true;
            default:
                return false;
        }
    }

    /** The main tab of a code, by the prefixes of MainActivity.handleDeepLink. */
    public static int tabOf(String code) {
        String head = code.length() >= 3 ? code.substring(0, 3) : code;
        switch (head) {
            case "ECH":
                return 1;
            case "IBO":
                return 2;
            case "OPW":
                return 3;
            case "ICP":
            case "GID":
            case "LGN":
                return 4;
            default:
                return 0;
        }
    }

    /** The page's web address: its name, or for a WEB code from a scan its order date field. */
    private static String urlOf(GoPageModel model) {
        String url = model.getName();
        if (TextUtils.isEmpty(url) && model.getCode() != null && model.getCode().startsWith("WEB")) {
            url = model.getOrderDate();
        }
        return url;
    }

    // ---- Routing by page code ----------------------------------------------------------------

    /**
     * Opens the page of the model's code. In MainActivity on the code's own tab the tab fragment
     * gets it (and what it declines opens by URL, or stays); elsewhere, and in MainActivity for a
     * full code of another tab, a tab code goes back to MainActivity, which picks the tab.
     */
    public void goPage(Context context, GoPageModel model) {
        if (context == null || model == null) {
            return;
        }
        String code = model.getCode() != null ? model.getCode() : "";
        Intent screen = screenOf(context, code, model);
        if (screen != null) {
            start(context, screen);
            return;
        }
        if (code.isEmpty() || code.startsWith("WEB")) {
            openWebOrLog(context, model);
            return;
        }
        if (context instanceof MainActivity && tabOf(code) != MainActivity.currentTabMode && code.length() < 12) {
            // MainActivity takes only full (12-character) codes to their tab, so a shorter one
            // would come back here: its tab is shown, and the tab's fragment, committed after
            // this call, takes the page once it is in.
            ((MainActivity) context).onTabSelected(tabOf(code));
            new Handler(Looper.getMainLooper()).post(() -> openInTab(context, model));
            return;
        }
        if (context instanceof MainActivity && tabOf(code) == MainActivity.currentTabMode) {
            openInTab(context, model);
            return;
        }
        backToMain(context, model);
    }

    private void openInTab(Context context, GoPageModel model) {
        if (!tryGoPage(containerFragment(context), model)) {
            openWebOrLog(context, model);
        }
    }

    public void goPage(Fragment fragment, GoPageModel model) {
        if (fragment != null) {
            goPage(fragment.getActivity(), model);
        }
    }

    /**
     * The screens that codes name: the ibon services, each by its page (the kiosk web entry
     * IbonServiceWebActivity takes every IBO page without a screen of its own, except the ones
     * the services tab keeps: search and its sections; print opens with the files shared in), the
     * little wallet page, my vouchers (IDP01B01 pages P1 to P4, one tab each), the notice centre
     * (HOMABB01, on the tab its page names) and the common data's ibon web page (GIDADB09P5 with
     * the barcode that 常用資料 gives it, naming the ibon page it is kept for).
     */
    private static Intent screenOf(Context context, String code, GoPageModel model) {
        if (code.startsWith("HOMABB01")) {
            return NotifyCenterActivity.newIntent(context, model);
        }
        if (code.startsWith("GIDADB09P5") && !TextUtils.isEmpty(model.getBarcode())) {
            return ScreenIntents.withPage(context, ScreenIntents.IBON_SERVICE_WEB, "intent_key_go_page", model);
        }
        if (code.startsWith("IBOAC")) {
            return IbonPushWebButtonActivity.createIntent(context, model);
        }
        if (code.equals("IDP01LITWALT")) {
            return LittleWalletWebActivity.newIntent(context, null, model.getBarcode());
        }
        if (code.matches("IDP01B01P[1-4].*")) {
            return ScreenIntents.withPage(context, ScreenIntents.MY_VOUCHER, "intent_key_tab", model);
        }
        if (!code.startsWith("IBO") || code.length() < 8) {
            return null;
        }
        switch (code.substring(0, 8)) {
            case "IBOAA001":
            case "IBO07B00":
            case "IBO08B00":
            case "IBO08B01":
                return null;
            case "IBOAAOUT":
                return IbonServiceWebOuterPrintActivity.createIntent(context, model.getItems());
            case "IBO07B07":
                return ScreenIntents.withPage(context, ScreenIntents.I_LOVE_FOOD, "key_go_page", model);
            case "IBO07B08":
                return ScreenIntents.withPage(context, ScreenIntents.CYCLE_CUP, "key_go_page", model);
            case "IBO07B09":
                return ScreenIntents.withPage(context, ScreenIntents.I_MAP, "key_go_page", model);
            case "IBO08B02":
                return ScreenIntents.preOrder(context, model);
            case "IBO08B03":
                return ScreenIntents.withPage(context, ScreenIntents.CLOUD_CARD, "intent_key_go_page", model);
            case "IBO08B04":
                return ScreenIntents.withPage(context, ScreenIntents.DIGITAL_GOODS, "intent_key_go_page", model);
            case "IBOAA003":
                return ScreenIntents.missionWall(context, model.getBarcode());
            case "IBOAA005":
                return ScreenIntents.withPage(context, ScreenIntents.C2C_PLATFORM, "intent_key_go_page", model);
            default:
                return ScreenIntents.withPage(context, ScreenIntents.IBON_SERVICE_WEB, "intent_key_go_page", model);
        }
    }

    private void openWebOrLog(Context context, GoPageModel model) {
        String url = urlOf(model);
        if (!TextUtils.isEmpty(url)) {
            start(context, WebNormalActivity.createIntent(context, url, model.getCode(), true));
        } else {
            DebugLog.log(TAG, "Navigator: nothing opens " + model.getCode());
        }
    }

    public void openPage(Context context, GoPageModel model) {
        goPage(context, model);
    }

    public void openGoPage(Context context, GoPageModel model) {
        goPage(context, model);
    }

    public void openGoPageStack(Context context, GoPageModel model) {
        goPage(context, model);
    }

    public void goPageDirect(Context context, GoPageModel model) {
        goPage(context, model);
    }

    public void navigate(Context context, GoPageModel model) {
        goPage(context, model);
    }

    public void open(Context context, GoPageModel model) {
        goPage(context, model);
    }

    public void openLink(Context context, GoPageModel model) {
        goPage(context, model);
    }

    public void openPageInApp(Context context, GoPageModel model) {
        goPage(context, model);
    }

    public void goPageFromWallet(Context context, GoPageModel model) {
        goPage(context, model);
    }

    public void openFromPayment(Context context, GoPageModel model) {
        goPage(context, model);
    }

    public void openGiftPage(Context context, GoPageModel model) {
        goPage(context, model);
    }

    public void openExchange(Context context, GoPageModel model) {
        goPage(context, model);
    }

    public void openMaintainPage(Context context, GoPageModel model) {
        goPage(context, model);
    }

    /** Through BaseActivity.goPageNormal, which checks codes on the trigger list first. */
    public void openPageNormal(Context context, GoPageModel model) {
        if (context instanceof BaseActivity && model != null) {
            ((BaseActivity) context).goPageNormal(model, checked -> goPage(context, checked));
        } else {
            goPage(context, model);
        }
    }

    /**
     * A member opens the page at once. Anyone else goes to login with the page stored as a link
     * action (998), which MainActivity opens after login.
     */
    public void openPageAfterLogin(Context context, GoPageModel model) {
        if (context == null || model == null) {
            return;
        }
        if (UserSession.isLoggedIn()) {
            goPage(context, model);
        } else {
            AppPreferences.setFcmAction(998, model.getCode(), model.getBarcode(), model.getName(), model.getItems());
            start(context, new Intent(context, OPLoginActivity.class));
        }
    }

    /** The fragment takes the page when it is a tab fragment that handles the code. */
    public boolean tryGoPage(Fragment fragment, GoPageModel model) {
        return fragment instanceof HostListener && model != null && ((HostListener) fragment).openGoPage(model);
    }

    public boolean handleInFragment(Fragment fragment, GoPageModel model) {
        return tryGoPage(fragment, model);
    }

    public boolean tryOpenNative(Fragment fragment, GoPageModel model) {
        return tryGoPage(fragment, model);
    }

    public boolean openInFragment(Fragment fragment, GoPageModel model) {
        return tryGoPage(fragment, model);
    }

    /** The screen's shown fragment takes the page, as tryGoPage. */
    public boolean canOpen(Context context, GoPageModel model) {
        return tryGoPage(containerFragment(context), model);
    }

    private static Fragment containerFragment(Context context) {
        if (context instanceof FragmentActivity) {
            return ((FragmentActivity) context).getSupportFragmentManager().findFragmentById(R.id.container);
        }
        return null;
    }

    /** The activity behind an activity or a fragment, when it is a BaseActivity. */
    public BaseActivity getActivity(BaseCallbacks callbacks) {
        if (callbacks instanceof BaseActivity) {
            return (BaseActivity) callbacks;
        }
        if (callbacks instanceof Fragment && ((Fragment) callbacks).getActivity() instanceof BaseActivity) {
            return (BaseActivity) ((Fragment) callbacks).getActivity();
        }
        return null;
    }

    // ---- Main screen -------------------------------------------------------------------------

    /**
     * Brings MainActivity back over the screens above it. A model travels as the "goPageModel"
     * extra, which MainActivity reads to choose the tab that opens it.
     */
    public void backToMain(Context context, GoPageModel model) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (model != null) {
            intent.putExtra("goPageModel", model);
        }
        start(context, intent);
    }

    public void openHome(Context context, GoPageModel model) {
        backToMain(context, model);
    }

    public void openMainScreen(Context context) {
        backToMain(context, null);
    }

    // ---- Screens -----------------------------------------------------------------------------

    public void openOpPoint(Context context, GoPageModel model) {
        startScreen(context, ScreenIntents.withPage(context, ScreenIntents.POINT_RECORD, "intent_key_tab", model));
    }

    public void openPointQuery(Context context, GoPageModel model) {
        openOpPoint(context, model);
    }

    /** The tab as MyOrderActivity numbers it; the model's barcode is the tab's parameter. */
    public void openTransactionHistory(Context context, int tab, GoPageModel model) {
        startScreen(context, ScreenIntents.orders(context, tab, model != null ? model.getBarcode() : null));
    }

    /** Tab 0 points, 1 gift code, 2 cloud card; the serial fills that tab's field. */
    public void openSerialExchange(Context context, int tab, String serial) {
        startScreen(context, ScreenIntents.serialExchange(context, tab, serial));
    }

    public void openExchange(Context context, int tab, String serial) {
        openSerialExchange(context, tab, serial);
    }

    public void openMarket(Context context) {
        startScreen(context, ScreenIntents.storeMap(context, null));
    }

    public void openIcashManagement(Context context) {
        startScreen(context, ScreenIntents.of(context, ScreenIntents.ICASH_MANAGEMENT));
    }

    public void openCommonData(Context context, GoPageModel model) {
        startScreen(context, ScreenIntents.withPage(context, ScreenIntents.COMMON_DATA, "key_go_page", model));
    }

    public void openBarcodeCarrier(Context context, GoPageModel model) {
        startScreen(context, ScreenIntents.withPage(context, ScreenIntents.BARCODE_CARRIER, "intent_key_tab", model));
    }

    public void openUsageNotice(Context context) {
        startScreen(context, ScreenIntents.of(context, ScreenIntents.USAGE_NOTICE));
    }

    public void openCommonQuestion(Context context, GoPageModel model) {
        startScreen(context, ScreenIntents.withPage(context, ScreenIntents.COMMON_QUESTION, "intent_key_go_page", model));
    }

    public void openContactService(Context context, GoPageModel model) {
        startScreen(context, ScreenIntents.withPage(context, ScreenIntents.CONTACT_US, "key_gopage", model));
    }

    public void openAppInfo(Context context) {
        startScreen(context, ScreenIntents.of(context, ScreenIntents.APP_INFORMATION));
    }

    public void openMemberInfo(Context context, GoPageModel model) {
        startScreen(context, ScreenIntents.withPage(context, ScreenIntents.PROFILE, "key_intent_goPage", model));
    }

    /** Payment management, whose fragment opens the model's page (GIDADB21, GIDADB22). */
    public void openPaymentManagement(Context context, GoPageModel model) {
        if (context != null) {
            start(context, WalletPaymentActivity.createIntent(context, model));
        }
    }

    public void openPaymentService(Context context, GoPageModel model) {
        openPaymentManagement(context, model);
    }

    public void openConsumeDiscount(Context context, GoPageModel model) {
        openPaymentManagement(context, model);
    }

    public void openBarcodeScan(Context context) {
        if (context != null) {
            start(context, IbonScanBarcodeActivity.createIntent(context, "scan_home_ibon_and_pay"));
        }
    }

    public void openMemberBarcode(Context context, GoPageModel model) {
        startScreen(context, ScreenIntents.withPage(context, ScreenIntents.MEMBER_GID, "key_go", model));
    }

    public void openMemberBarcodeDetail(Context context, GoPageModel model) {
        openMemberBarcode(context, model);
    }

    public void showMemberBarcode(Context context, GoPageModel model) {
        openMemberBarcode(context, model);
    }

    public void openMemberGid(Context context, GoPageModel model) {
        openMemberBarcode(context, model);
    }

    /** Member benefits on the given tab; brandId selects the brand on the other tabs. */
    public void openMemberBenefit(Context context, int tab, String brandId) {
        startScreen(context, ScreenIntents.memberGood(context, tab, brandId));
    }

    /** The member benefit page of a scanned benefit code (carried as the model's store name). */
    public void goMemberBenefit(Context context, GoPageModel model) {
        if (model != null) {
            startScreen(context, ScreenIntents.memberBenefitPage(context, model.getStoreName()));
        }
    }

    /** The print page of the ibon services (IBOAAOUTPRIN), with the files shared in (the model's items). */
    public void openPrint(Context context, GoPageModel model) {
        startScreen(context, IbonServiceWebOuterPrintActivity.createIntent(context, model != null ? model.getItems() : null));
    }

    /**
     * The system's notification settings of the app, as the member centre's alert opens them (the
     * in-app push preference screen is not in the app). Both member centre rows land there.
     */
    public void openNotifySetting(Activity activity, boolean fromSettings) {
        if (activity != null) {
            try {
                CommonUtils.openNotificationSettings(activity, 26393);
            } catch (RuntimeException e) {
                DebugLog.log(TAG, "Navigator: " + e);
            }
        }
    }

    public void openTravelCard(Context context) {
        openPage(context, "GROUP_MEMBER_TRAVEL_CARD", null, null, false, 0, false, 0);
    }

    public void openGoogleWallet(Context context) {
        openPage(context, "GROUP_ADD_MEM_TO_WALLET", null, null, false, 0, false, 0);
    }

    // Member centre pages whose screens are not in the app: a model with an address opens it as a
    // web page, anything else is only logged.

    public void openEventPage(Context context, GoPageModel model) {
        openWebOrLog(context, model != null ? model : new GoPageModel("GIDADB41", null));
    }

    public void openMemberService(Context context, GoPageModel model) {
        openWebOrLog(context, model != null ? model : new GoPageModel("GIDADB34", null));
    }

    public void openFinishedPayment(Context context, GoPageModel model) {
        openWebOrLog(context, model != null ? model : new GoPageModel("GIDADB10", null));
    }

    public void openPointDonation(Context context) {
        openWebOrLog(context, new GoPageModel("GIDADB33", null));
    }

    public void openDeviceBinding(Context context) {
        openWebOrLog(context, new GoPageModel("GIDADB35", null));
    }

    public void openTutorialVideo(Context context) {
        openWebOrLog(context, new GoPageModel("GIDADB19", null));
    }

    // ---- Pinned shortcuts --------------------------------------------------------------------

    public void openPaymentBarcodeShortcut(Context context) {
        pinShortcut(context, "custom_shortcut_func_payment_barcode", "付款碼", "GIDAAFASBARC");
    }

    public void openExchangeShortcut(Context context) {
        pinShortcut(context, "custom_shortcut_func_point", "點數兌換", "ECH00");
    }

    public void openPresaleShortcut(Context context) {
        pinShortcut(context, "custom_shortcut_func_presale", "行動隨時取", "IDP01B01P2S1");
    }

    public void openStampCardShortcut(Context context) {
        pinShortcut(context, "custom_shortcut_func_reward", "小7集點卡", "HOMACB01");
    }

    public void openImapShortcut(Context context) {
        pinShortcut(context, "custom_shortcut_func_i_map", "i地圖", "IBO07B09P0S0");
    }

    /** No page code of its own is known, so the shortcut opens the home tab. */
    public void openLifeShortcut(Context context) {
        pinShortcut(context, "custom_shortcut_func_open_life", "i划算", "");
    }

    /**
     * Asks the launcher to pin a shortcut that starts the launcher activity with a link action
     * (998) for the page, marked as a pinned shortcut for WelcomeActivity's analytics.
     */
    private void pinShortcut(Context context, String func, String label, String functionId) {
        if (context == null || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .setClassName(context, CommonUtils.getLauncherActivityName())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("com.openpoint.gcm", 998)
                .putExtra("gcm_function_id", normalize(functionId))
                .putExtra("gcm_param", "")
                .putExtra("gcm_hyper_link", "")
                .putExtra("gcm_custom_shortcut_func", func)
                .putExtra("gcm_custom_from_where", "gcm_custom_from_pinned_shortcut");
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, func)
                .setShortLabel(label)
                .setIntent(intent);
        int icon = context.getApplicationInfo().icon;
        if (icon != 0) {
            builder.setIcon(IconCompat.createWithResource(context, icon));
        }
        ShortcutManagerCompat.requestPinShortcut(context, builder.build(), null);
    }

    // ---- Named pages -------------------------------------------------------------------------

    /**
     * Opens a page named rather than coded: a full address opens as a web page, a file name
     * ("ModifyMemberPw.html") as a member web page, an "OP2_IN_1_" type on MessageNewActivity,
     * the wallet's terms for a "MALL_MESSAGE_PAY_TERMS" name, a "MALL_"/"GROUP_" page at its
     * address when one is known, and any other name as a message
     * type of MessageActivity. The strings after the name are the page's texts, in order.
     */
    private void openNamed(Object host, String name, boolean forResult, int requestCode, int flags, String... args) {
        Context context = contextOf(host);
        if (context == null || TextUtils.isEmpty(name)) {
            return;
        }
        Intent intent;
        if (name.contains("://")) {
            intent = WebNormalActivity.createIntent(context, name, null, true);
        } else if (name.endsWith(".html")) {
            intent = WebNormalActivity.createIntent(context, ServerSetting.url(MEMBER_WEB + name), null, true);
        } else if (name.startsWith("OP2_IN_1_")) {
            intent = ScreenIntents.message(context, ScreenIntents.MESSAGE_NEW, name, args);
        } else if (name.startsWith("MALL_MESSAGE_PAY_TERMS")) {
            intent = WalletPayTermsActivity.newIntent(context, name, forResult);
        } else if (name.startsWith("MALL_") || name.startsWith("GROUP_")) {
            String url = mallUrl(name, args);
            if (url == null) {
                DebugLog.log(TAG, "Navigator: no page for " + name);
                return;
            }
            intent = WebNormalActivity.createIntent(context, url, null, true);
        } else {
            intent = ScreenIntents.message(context, ScreenIntents.MESSAGE, name, args);
        }
        if (flags != 0) {
            intent.addFlags(flags);
        }
        start(host, intent, forResult, requestCode);
    }

    /** The addresses of the mall pages that ApiUrls names; null for the others. */
    private static String mallUrl(String name, String... args) {
        switch (name) {
            case "MALL_MY_FAVORITE":
                return ApiUrls.getMyFavoriteUrl();
            case "MALL_POINT_PRESALE_INVOICE_PLATFORM":
                return ApiUrls.getPresaleInvoiceUrl();
            case "MALL_711POINT_COMMON_TAKE_STORE":
                return ApiUrls.getFrequentStoreUrl();
            case "MALL_711POINT_COMMON_TAKE_RECEIVER":
                return ApiUrls.getFrequentRecipientUrl();
            case "MALL_PRESALE_SHARE_EXCHANGE_DETAIL":
                return ApiUrls.getExchangeRecordPopupUrl() + "?TransactionID=" + args[0];
            default:
                return null;
        }
    }

    /**
     * The common form of a named page: the name, two parameters, whether the caller waits for a
     * result and with which request code, and flags added to the intent when addFlags is set.
     */
    public void openPage(Context context, String name, String param1, String param2, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openNamed(context, name, forResult, requestCode, addFlags ? flags : 0, param1, param2);
    }

    public void openWebPage(Context context, String name, String param1, String param2, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openPage(context, name, param1, param2, forResult, requestCode, addFlags, flags);
    }

    public void openWebPageWithSource(Context context, String name, String param1, String param2, boolean forResult, int requestCode, boolean addFlags, int flags, String source) {
        openNamed(context, name, forResult, requestCode, addFlags ? flags : 0, param1, param2, source);
    }

    public void openMall(Context context, String name, String param1, String param2, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openPage(context, name, param1, param2, forResult, requestCode, addFlags, flags);
    }

    public void openMallPage(Context context, String name, String param1, String param2, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openPage(context, name, param1, param2, forResult, requestCode, addFlags, flags);
    }

    public void openMallPageWithIds(Context context, String name, String param1, String param2, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openPage(context, name, param1, param2, forResult, requestCode, addFlags, flags);
    }

    public void openGroupPage(Context context, String name, String param1, String param2, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openPage(context, name, param1, param2, forResult, requestCode, addFlags, flags);
    }

    public void goGroupPage(Context context, String name, String param1, String param2, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openPage(context, name, param1, param2, forResult, requestCode, addFlags, flags);
    }

    public void goPageWithOptions(Context context, String name, String param1, String param2, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openPage(context, name, param1, param2, forResult, requestCode, addFlags, flags);
    }

    public void openPageWithOptions(Context context, String name, String param1, String param2, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openPage(context, name, param1, param2, forResult, requestCode, addFlags, flags);
    }

    public void openContentPage(Context context, String name, String param1, String param2, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openPage(context, name, param1, param2, forResult, requestCode, addFlags, flags);
    }

    public void openLinkForResult(Context context, String name, String param1, String param2, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openPage(context, name, param1, param2, forResult, requestCode, addFlags, flags);
    }

    /** As openPage, with the result going to the fragment. */
    public void goPageForResult(Fragment fragment, String name, String param1, String param2, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openNamed(fragment, name, forResult, requestCode, addFlags ? flags : 0, param1, param2);
    }

    public void openPageForResult(Fragment fragment, String name, String param1, String param2, boolean forResult, int requestCode, boolean addFlags, int flags, String param3) {
        openNamed(fragment, name, forResult, requestCode, addFlags ? flags : 0, param1, param2, param3);
    }

    public void goPage(Context context, String name, boolean forResult, int requestCode, boolean addFlags, int flags, String param) {
        openNamed(context, name, forResult, requestCode, addFlags ? flags : 0, param);
    }

    public void openGroupPageWithParam(Context context, String name, boolean forResult, int requestCode, boolean addFlags, int flags, String param) {
        goPage(context, name, forResult, requestCode, addFlags, flags, param);
    }

    public void goPage(Context context, String name) {
        openNamed(context, name, false, 0, 0);
    }

    public void openByName(Context context, String name) {
        goPage(context, name);
    }

    public void handleAction(Context context, String name) {
        goPage(context, name);
    }

    public void navigateTo(Context context, String name) {
        goPage(context, name);
    }

    /** A message type, or an address opened as a web page. */
    public void openLink(Context context, String name) {
        goPage(context, name);
    }

    /** A message page with its two texts (for a barcode carrier, the barcode and the date). */
    public void openMessagePage(Context context, String type, String arg0, String arg1) {
        openNamed(context, type, false, 0, 0, arg0, arg1);
    }

    public void openResultPage(Context context, String type, String... args) {
        openNamed(context, type, false, 0, 0, args);
    }

    // ---- The other version's names (uiux_*) --------------------------------------------------

    /** openResultPage: a named page with its texts. */
    public void goPage(Context context, String name, String... args) {
        openResultPage(context, name, args);
    }

    /** openPage with one parameter. */
    public void goPage(Context context, String name, String param, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openPage(context, name, param, null, forResult, requestCode, addFlags, flags);
    }

    public void goWebPage(Context context, String name, String param, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openWebPage(context, name, param, null, forResult, requestCode, addFlags, flags);
    }

    public void openPageForResult(Context context, String name, String param, boolean forResult, int requestCode, boolean addFlags, int flags) {
        openPage(context, name, param, null, forResult, requestCode, addFlags, flags);
    }

    /** A push's target, as a notice opens it: the function id's page, the link, the category as its parameter. */
    public void navigate(Context context, String functionId, String cataId, String url, String title, boolean inApp) {
        GoPageModel model = new GoPageModel(functionId, url);
        model.setBarcode(cataId);
        goPage(context, model);
    }

    // ---- Web pages and links -----------------------------------------------------------------

    public void openWebPage(Context context, String url) {
        openInApp(context, url);
    }

    /** A WEB page code with its address. */
    public void openWebPage(Context context, String code, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            start(context, WebNormalActivity.createIntent(context, url, code, true));
        }
    }

    public void openWeb(Context context, String code, String url) {
        openWebPage(context, code, url);
    }

    public void openInApp(Context context, String url) {
        openWebPage(context, null, url);
    }

    public void openInAppWeb(Context context, String url) {
        openInApp(context, url);
    }

    /** Hands the address to the system (a browser or the app that owns it). */
    public void openBrowser(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public void openExternal(Context context, String url) {
        openBrowser(context, url);
    }

    public void openUrl(Context context, String url) {
        openBrowser(context, url);
    }

    public void openInNewTask(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * A button of the services tab: type "3" opens its external address outside the app; the
     * others open their feature id, with the activity parameter as barcode and the ibon web eid as
     * serial, first offered to the fragment.
     */
    public void openLink(Fragment fragment, String functionType, String featureId, String buttonId, String eid, String activityParam, String externalUrl) {
        if (fragment == null) {
            return;
        }
        if ("3".equals(CommonUtils.normalizeFunctionType(functionType)) || TextUtils.isEmpty(featureId)) {
            openBrowser(fragment.getActivity(), externalUrl);
            return;
        }
        GoPageModel model = new GoPageModel(featureId, null);
        model.setBarcode(activityParam);
        model.setSerial(eid);
        if (!tryGoPage(fragment, model)) {
            goPage(fragment.getActivity(), model);
        }
    }

    /**
     * A home banner: its function id (with its parameter as barcode) and address form the page.
     * A banner marked to open its address does so outside the app. Returns whether anything
     * opened. The listener and source only name where the banner sits.
     */
    public boolean openBanner(Context context, Fragment fragment, BannerListener listener, MallGetHomeInformation.SimpleAppBannerFrontApiModel banner, int source) {
        if (banner == null) {
            return false;
        }
        return openBanner(context, fragment, banner.getAppSiteFunctionId(), banner.getUrl(), banner.getAppBannerParameter(), banner.isOpenUrl());
    }

    /** A mall banner; openUrl opens its address outside the app. The host is the banner's screen. */
    public boolean openBanner(Context context, Context host, BannerFrontApiModel banner, boolean openUrl) {
        if (banner == null) {
            return false;
        }
        return openBanner(context, null, banner.getAppSiteFunctionId(), banner.getUrl(), banner.getAppBannerParameter(), openUrl);
    }

    private boolean openBanner(Context context, Fragment fragment, String functionId, String url, String param, boolean openUrl) {
        if (context == null || (TextUtils.isEmpty(functionId) && TextUtils.isEmpty(url))) {
            return false;
        }
        if (openUrl && !TextUtils.isEmpty(url)) {
            openBrowser(context, url);
            return true;
        }
        GoPageModel model = new GoPageModel(functionId, url);
        model.setBarcode(param);
        if (!tryGoPage(fragment, model)) {
            goPage(context, model);
        }
        return true;
    }

    // ---- Starting ----------------------------------------------------------------------------

    private static Context contextOf(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return host instanceof Context ? (Context) host : null;
    }

    private static void startScreen(Context context, Intent intent) {
        if (context != null) {
            start(context, intent);
        }
    }

    private static void start(Context context, Intent intent) {
        start(context, intent, false, 0);
    }

    /**
     * Starts from a fragment or an activity, for a result when asked; a context that is neither
     * starts a new task. A screen that can't be started is logged.
     */
    private static void start(Object host, Intent intent, boolean forResult, int requestCode) {
        try {
            if (host instanceof Fragment) {
                Fragment fragment = (Fragment) host;
                if (forResult) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    fragment.startActivity(intent);
                }
            } else if (host instanceof Activity) {
                if (forResult) {
                    ((Activity) host).startActivityForResult(intent, requestCode);
                } else {
                    ((Activity) host).startActivity(intent);
                }
            } else if (host instanceof Context) {
                ((Context) host).startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (RuntimeException e) {
            DebugLog.log(TAG, "Navigator: can't start " + intent + ": " + e);
        }
    }
}
