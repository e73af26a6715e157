/*
 * Runs the app's launch sequence. onCreate starts promo, config, usage-history and push-group
 * requests alongside a startup request, and the startup request's answer decides between the
 * maintenance page and an app-version check. The version check may show a forced or optional
 * update dialog. Otherwise, or after the user skips, resolveLaunchLink looks for push or shortcut
 * extras in the launch intent and, failing that, a dynamic link. routeAfterLaunch then stores the
 * chosen launch data in AppPreferences, opens the main or login screen, and finishes.
 * parseLaunchIntent is called several times along this path and also fills the push and shortcut
 * fields the analytics reports read.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.remote.AppVersionCase;
import app.remote.StartupLoader;
import app.remote.TriggerListTask;
import app.remote.UsageRecordTask;
import app.remote.WebMaintainStatusTask;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.misc.CommonUtils;
import app.misc.DebugLog;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import app.network.RetryingCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity_ibon.WebNormalActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDP02_get_push_group_setting.PushGroupSetting;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

import app.preferences.AppPreferences;
import app.preferences.UserSession;
import app.common.PaymentLabels;
import app.link.Navigator;
import app.openpoint.ui.ServiceRegistry;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;
import dynamiclink.DynamicLinkClient;
import dynamiclink.DynamicLinkData;
import com.google.android.gms.security.ProviderInstaller;

public class WelcomeActivity extends BaseActivity {

    /**
     * Set when the launch goes straight to the payment barcode shortcut.
     */
    public static boolean launchBlocked;

    /**
     * Both are filled only by parseLaunchIntent's gcm branch and read by the shortcut and widget
     * click reports; while they stay null those reports log nothing.
     */
    private String pinnedShortcutFunc;
    private String widgetShortcutFunc;
    /**
     * Holds launch data built from a dynamic link by onDynamicLinkSuccess; dispatchLaunchData uses
     * it only when the intent itself yields nothing, and clears it after every call.
     */
    private LaunchIntentData pendingLaunch = null;

    /**
     * Each handle is kept so cancelMemberUsage can stop an earlier run before a new one replaces
     * it; only loginRequest is cancelled again in onDestroy.
     */
    private AsyncFetchTask<StartupLoader.StartupResult> loginRequest;
    private AsyncFetchTask<TriggerListTask.TriggerListResult> promoRequest;
    private AsyncFetchTask<WebMaintainStatusTask.Result2> configRequest;
    private AsyncFetchTask<UsageRecordTask.Result2> usageHistoryRequest;
    private RetryingCall<PushGroupSetting> pushSettingRequest;

    /**
     * Set only when the intent's gcm code is 999; the push reports run only when title or content
     * is non-null.
     */
    private String pushTitle;
    private String pushContent;
    private String pushType;
    private String pushDate;
    private String pushApplyItem;
    private String pushId;
    private String pushPlId;

    private void openMaintenancePage() {
        // Request code 100 ties this launch to onActivityResult, which finishes this activity when
        // the maintenance page returns, whatever its result code.
        startActivityForResult(WebNormalActivity.createIntent(WelcomeActivity.this, "https://app.example/content/SFS/Maintain/Maintain.html", "WEB01B05", false), 100);
    }

    private void openUpdateUrl(final String downloadUrl, final DialogInterface dialog, final int which) {
        // Opens the URL with ACTION_VIEW and finishes only when the URL is non-empty; otherwise
        // nothing happens here.
        if (!TextUtils.isEmpty(downloadUrl)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
            finish();
        }
    }

    private void openOptionalUpdateUrl(final String downloadUrl, final DialogInterface dialog, final int which) {
        // The alert date is saved before the URL check, so it is recorded even when no URL is
        // opened.
        AppPreferences.saveVersionNotForceAlertDate();
        if (!TextUtils.isEmpty(downloadUrl)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
            finish();
        }
    }

    private void skipUpdate(final DialogInterface dialog, final int which) {
        // Declining the optional update saves the same date and continues the normal launch path.
        AppPreferences.saveVersionNotForceAlertDate();
        resolveLaunchLink();
    }

    private void onDynamicLinkSuccess(final DynamicLinkData dynamicLinkData) {
        // Null data or a null link leaves pendingLaunch unchanged, and routing still proceeds.
        Uri deepLink = dynamicLinkData != null ? dynamicLinkData.getLink() : null;
        if (deepLink != null) {
            // The link is split into a code and a value, each decoded, the click is reported, and
            // they become launch data with code 998, the code in the function-ID slot and the
            // value as the parameter.
            final CommonUtils.LinkParts linkParts = CommonUtils.parseLinkUri(deepLink);
            final String linkCode = CommonUtils.decodeParam(linkParts.getFirst());
            final String linkValue = CommonUtils.decodeParam(linkParts.getSecond());
            DynamicLinkRelayActivity.reportClickEvent(linkCode, linkParts.getParams());
            pendingLaunch = new LaunchIntentData(998, linkCode, linkValue, "", "", null);
        }
        routeAfterLaunch();
    }

    private void onDynamicLinkFailure(final Exception e) {
        // A failed dynamic-link lookup is only logged; the launch continues without pending data.
        e.printStackTrace();
        routeAfterLaunch();
    }

    private void resolveLaunchLink() {
        // Intent extras take priority: the dynamic-link lookup runs only when parseLaunchIntent
        // finds no push or shortcut data. This result is used only as a null test, and
        // routeAfterLaunch parses the intent again.
        LaunchIntentData data = parseLaunchIntent();
        if (data != null) {
            routeAfterLaunch();
        } else {
            DynamicLinkClient.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(dynamicLinkData -> WelcomeActivity.this.onDynamicLinkSuccess(dynamicLinkData))
                .addOnFailureListener(e -> WelcomeActivity.this.onDynamicLinkFailure(e));
        }
    }

    private void reportShortcutClick() {
        // Maps the pinned-shortcut id to a fixed analytics label. Unknown ids leave type null
        // before it goes through PaymentLabels.orNotAvailable. Any exception, including a
        // JSONException from put, is swallowed so analytics cannot interrupt the launch.
        if (pinnedShortcutFunc != null) {
            try {
                String type = null;
                switch (pinnedShortcutFunc) {
                    case "custom_shortcut_func_payment_barcode":
                        type = "付款碼";
                        break;
                    case "custom_shortcut_func_point":
                        type = "點數兌換";
                        break;
                    case "custom_shortcut_func_presale":
                        type = "行動隨時取";
                        break;
                    case "custom_shortcut_func_open_life":
                        type = "i劃算";
                        break;
                    case "custom_shortcut_func_i_map":
                        type = "i地圖";
                        break;
                    case "custom_shortcut_func_reward":
                        type = "小7集點卡";
                        break;
                    default:
                        break;
                }
                final JSONObject params = new JSONObject();
                params.put("screen_name", "裝置");
                params.put("c_business_unit", "OP APP");
                params.put("c_content_group1", "N/A");
                params.put("c_section_name", "裝置_shortcut");
                params.put("c_click_name", PaymentLabels.orNotAvailable(type));
                GlobalApplication.logAnalyticsEvent("click_shortcut", params);
            } catch (Exception e) {}
        }
    }

    private void reportWidgetClick() {
        // Uses the same scheme as reportShortcutClick but with the widget id table, which adds
        // member barcode, mobile barcode, point giveaway, point discount and voucher ids, and logs
        // the click as click_widget.
        if (widgetShortcutFunc != null) {
            try {
                String type = null;
                switch (widgetShortcutFunc) {
                    case "custom_shortcut_func_member_barcode":
                        type = "會員條碼";
                        break;
                    case "custom_shortcut_func_mobile_barcode":
                        type = "手機條碼";
                        break;
                    case "custom_shortcut_func_point_giveaway":
                        type = "點數轉贈";
                        break;
                    case "custom_shortcut_func_point_discount":
                        type = "點數折抵";
                        break;
                    case "custom_shortcut_func_payment_barcode":
                        type = "付款碼";
                        break;
                    case "custom_shortcut_func_point":
                        type = "點數兌換";
                        break;
                    case "custom_shortcut_func_reward":
                        type = "小7集點卡";
                        break;
                    case "custom_shortcut_func_voucher":
                        type = "提貨券";
                        break;
                    default:
                        break;
                }
                final JSONObject params = new JSONObject();
                params.put("screen_name", "裝置");
                params.put("c_business_unit", "OP APP");
                params.put("c_content_group1", "N/A");
                params.put("c_section_name", "裝置_widget");
                params.put("c_click_name", PaymentLabels.orNotAvailable(type));
                GlobalApplication.logAnalyticsEvent("click_widget", params);
            } catch (Exception e) {}
        }
    }

    private void reportPushAnalytics() {
        // Either title or content being set is enough; every field passes through orNotAvailable
        // on its own. This sends a list of label/value pairs, separate from the JSON event in
        // reportPushNotificationClick, which also carries the pl id.
        if (pushContent != null || pushTitle != null) {
            final List<Pair<String, String>> list = new ArrayList<>();
            list.add(new Pair<>("推播文案", PaymentLabels.orNotAvailable(pushContent)));
            list.add(new Pair<>("推播分類", PaymentLabels.orNotAvailable(pushType)));
            list.add(new Pair<>("推播標題", PaymentLabels.orNotAvailable(pushTitle)));
            list.add(new Pair<>("推播日期", PaymentLabels.orNotAvailable(pushDate)));
            list.add(new Pair<>("申請單位", PaymentLabels.orNotAvailable(pushApplyItem)));
            list.add(new Pair<>("推播代碼", PaymentLabels.orNotAvailable(pushId)));
            GlobalApplication.trackEventWithParams("推播", list);
        }
    }

    private void reportPushNotificationClick() {
        if (pushContent != null || pushTitle != null) {
            try {
                final JSONObject params = new JSONObject();
                params.put("screen_name", "裝置");
                params.put("c_business_unit", "OP APP");
                params.put("c_content_group1", "N/A");
                params.put("c_section_name", "裝置_push_notification");
                params.put("c_title", PaymentLabels.orNotAvailable(pushTitle));
                params.put("c_push_content", PaymentLabels.orNotAvailable(pushContent));
                params.put("c_push_type_name", PaymentLabels.orNotAvailable(pushType));
                params.put("c_push_date", PaymentLabels.orNotAvailable(pushDate));
                params.put("c_apply_item", PaymentLabels.orNotAvailable(pushApplyItem));
                params.put("c_push_id", PaymentLabels.orNotAvailable(pushId));
                params.put("c_pl_push_id", PaymentLabels.orNotAvailable(pushPlId));
                GlobalApplication.logPushAnalyticsEvent("click_push_notification", params);
            } catch (Exception e) {}
        }
    }

    private void dispatchLaunchData() {
        // Intent extras win over pendingLaunch. pendingLaunch is cleared either way, so a later
        // call cannot replay a stale deep link; with no data, clearFcmData is called instead of
        // setFcmAction.
        final LaunchIntentData data = parseLaunchIntent() != null ? parseLaunchIntent() : getPendingLaunch();
        pendingLaunch = null;
        if (data != null) {
            AppPreferences.setFcmAction(data.code, data.functionId, data.param, data.hyperLink, data.outerPrintPs);
        } else {
            AppPreferences.clearFcmData();
        }
    }

    private void fetchPushGroupSetting() {
        // Runs only for a logged-in user whose called flag is still false. Failures and
        // unsuccessful bodies leave the flag false, so a later launch asks again.
        if (UserSession.isLoggedIn() && !AppPreferences.isUserPushGroupSettingCalled()) {
            cancelCall(pushSettingRequest);
            pushSettingRequest = ServiceRegistry.getInstance(this).getHttpClient().getApi().getPushGroupSettingCall();
            pushSettingRequest.enqueue(new Callback<PushGroupSetting>() {
                @Override
                public void onResponse(Call<PushGroupSetting> call, Response<PushGroupSetting> response) {
                    final PushGroupSetting body = response.body();
                    // All four checks must pass before the settings are stored and the flag is
                    // set.
                    if (body != null && body.isSuccess() && body.getResult() != null && body.getResult().getUserPushProjectSetting() != null) {
                        AppPreferences.setUserPushGroupSettings(body.getResult().getUserPushProjectSetting());
                        AppPreferences.setUserPushGroupSettingCalled(true);
                    }
                }

                @Override
                public void onFailure(Call<PushGroupSetting> call, Throwable t) {}
            });
        }
    }

    private void checkMemberStatus(final boolean requestLocation) {
        final LaunchIntentData data = parseLaunchIntent();
        // Only the intent's shortcut id is passed to StartupLoader; a dynamic link has not been
        // looked up at this point.
        final String webJumpShortcutFunc = data != null ? data.shortcutFunc : null;
        // Must follow the parseLaunchIntent call above, which fills the push and shortcut fields
        // these four reports read.
        reportPushAnalytics();
        reportPushNotificationClick();
        reportWidgetClick();
        reportShortcutClick();
        cancelMemberUsage(loginRequest);
        loginRequest = new AsyncFetchTask<>(new StartupLoader(WelcomeActivity.this, requestLocation, webJumpShortcutFunc), new TaskCallback.ValueCallback2<StartupLoader.StartupResult>() {
            @Override
            public void onSuccess(final StartupLoader.StartupResult loginSamplingResult) {
                final OpxasConvertResponse<AppVersionCase.AppVersionInfo> response = loginSamplingResult.getResponse();
                // Only a successful converted response leads on to the update check; an
                // unsuccessful response or any error opens the maintenance page instead.
                if (response != null && response.isSuccess()) {
                    WelcomeActivity.forwardUpdateCheck(WelcomeActivity.this, response.getPayload());
                } else {
                    WelcomeActivity.showMaintenanceError(WelcomeActivity.this);
                }
            }

            @Override
            public void onError(final Throwable t) {
                WelcomeActivity.showMaintenanceError(WelcomeActivity.this);
            }
        });
        loginRequest.onStart();
    }

    private void requestPromoSettings() {
        cancelMemberUsage(promoRequest);
        promoRequest = new AsyncFetchTask<>(new TriggerListTask(), new TaskCallback.ValueCallback2<TriggerListTask.TriggerListResult>() {
            @Override
            public void onSuccess(final TriggerListTask.TriggerListResult appAdsList) {}

            @Override
            public void onError(final Throwable t) {}
        });
        promoRequest.onStart();
    }

    private void requestConfigSettings() {
        cancelMemberUsage(configRequest);
        configRequest = new AsyncFetchTask<>(new WebMaintainStatusTask(), new TaskCallback.ValueCallback2<WebMaintainStatusTask.Result2>() {
            @Override
            public void onSuccess(final WebMaintainStatusTask.Result2 configResult) {}

            @Override
            public void onError(final Throwable t) {}
        });
        configRequest.onStart();
    }

    private void recordMemberUsage() {
        // Usage history is requested only for a logged-in user.
        if (UserSession.isLoggedIn()) {
            DebugLog.log("DEBUG_OP_LOG", "===== calMemberUsageHistory =====");
            cancelMemberUsage(usageHistoryRequest);
            usageHistoryRequest = new AsyncFetchTask<>(new UsageRecordTask(), new TaskCallback.ValueCallback2<UsageRecordTask.Result2>() {
                @Override
                public void onSuccess(final UsageRecordTask.Result2 usedResult) {}

                @Override
                public void onError(final Throwable t) {}
            });
            usageHistoryRequest.onStart();
        }
    }

    private void routeAfterLaunch() {
        // A logged-in launch from the payment-barcode shortcut sets launchBlocked and opens the
        // main screen through Navigator, skipping dispatchLaunchData. Every other logged-in launch
        // goes through goToMain. A logged-out user has the launch data stored before the login
        // screen opens.
        if (UserSession.isLoggedIn()) {
            final LaunchIntentData webJumpData = parseLaunchIntent();
            if (webJumpData != null) {
                final String shortcutFunc = webJumpData.shortcutFunc;
                // Example: shortcutsFunction "shortcut_pay" makes parseLaunchIntent return
                // shortcutFunc custom_shortcut_func_payment_barcode, which takes this branch.
                if (shortcutFunc != null && shortcutFunc.equals("custom_shortcut_func_payment_barcode")) {
                    launchBlocked = true;
                    Navigator.getInstance().openMainScreen(this);
                    finish();
                    return;
                }
            }
            goToMain();
        } else {
            dispatchLaunchData();
            startActivity(new Intent(this, OPLoginActivity.class));
            finish();
        }
    }

    private void handleUpdateCheck(final AppVersionCase.AppVersionInfo updateInfo) {
        try {
            // The callback can arrive after the activity is destroyed; returning early keeps any
            // dialog from being shown on it.
            if (isDestroyed()) {
                return;
            }

            if (updateInfo != null) {
                final boolean isForce = updateInfo.isUpdateRequired();
                String updateTitle = updateInfo.getTitle();
                String downloadUrl = updateInfo.getDownloadUrl();
                String updateMessage = updateInfo.getDescription();
                String isOncePerDay = updateInfo.getIconUrl();
                String buttonText = updateInfo.getButtonText();
                // Empty title and URL values are replaced with empty strings before they reach the
                // dialog builder.
                if (TextUtils.isEmpty(updateTitle)) {
                    updateTitle = "";
                }
                if (TextUtils.isEmpty(downloadUrl)) {
                    downloadUrl = "";
                }
                // A forced update shows a non-cancelable dialog with only an update button, so the
                // launch has no way to continue past it.
                if (isForce) {
                    newDialog()
                        .setCancelable(false)
                        .setTitle(updateTitle)
                        .setMessage(downloadUrl)
                        .setPositiveButtonRes(R.string.dialog_btn_update_now)
                        .setPositiveListener((dialog, which) -> WelcomeActivity.this.openUpdateUrl(updateMessage, dialog, which))
                        .show();
                } else if (!TextUtils.isEmpty(isOncePerDay) && isOncePerDay.equalsIgnoreCase("Y")) {
                    // Reached only when the value read into isOncePerDay equals Y, ignoring case.
                    // The dialog shows when buttonText is empty or CommonUtils.containsIgnoreCase
                    // returns true for it against the skip-version list, and the stored alert date
                    // allows it. Otherwise the launch continues through resolveLaunchLink.
                    boolean shouldUpdate = TextUtils.isEmpty(buttonText) || CommonUtils.containsIgnoreCase(CommonUtils.getSkipVersions(), buttonText, true);
                    if (shouldUpdate && AppPreferences.shouldShowVersionNotForceAlert()) {
                        newDialog()
                            .setCancelable(false)
                            .setTitle(updateTitle)
                            .setMessage(downloadUrl)
                            .setPositiveButtonRes(R.string.dialog_btn_update_now)
                            .setNegativeButtonRes(R.string.dialog_btn_update_later)
                            .setPositiveListener((dialog, which) -> WelcomeActivity.this.openOptionalUpdateUrl(updateMessage, dialog, which))
                            .setNegativeListener((dialog, which) -> WelcomeActivity.this.skipUpdate(dialog, which))
                            .show();
                    } else {
                        resolveLaunchLink();
                    }
                } else {
                    resolveLaunchLink();
                }
            } else {
                // A null version payload shows the structure-error dialog with finishClickListener
                // instead of routing on.
                showConfirmDialog(R.string.dialog_error_structure, false, finishClickListener);
            }
        } catch (Exception e) {
            // Any exception in the check is only logged, and no further step is taken here.
            e.printStackTrace();
        }
    }

    // Reads push and shortcut extras; ignored when the activity is relaunched from recents
    private LaunchIntentData parseLaunchIntent() {
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY means the task was reopened from recents, so the
        // extras are ignored and the method returns null.
        final boolean blockLaunch = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
        if (blockLaunch) {
            DebugLog.log("DEBUG_OP_LOG", "BLOCK!");
        }

        final int gcm_type = getIntent().getIntExtra("com.openpoint.gcm", 0);
        final LaunchIntentData data;
        // Codes 997, 998 and 999 select the gcm branch; any other code, including the default 0,
        // falls to the shortcut branch. Example: code 0 with shortcutsFunction "shortcut_point"
        // returns data with code 998 and shortcutFunc custom_shortcut_func_point.
        if (blockLaunch || (gcm_type != 999 && gcm_type != 998 && gcm_type != 997)) {
            // These shortcut returns leave pinnedShortcutFunc unset, so reportShortcutClick logs
            // nothing for them.
            if (!blockLaunch && getIntent().getStringExtra("shortcutsFunction") != null) {
                String extra = getIntent().getStringExtra("shortcutsFunction");
                if (extra != null) {
                    switch (extra) {
                        case "shortcut_voucher":
                            return new LaunchIntentData(998, Navigator.resolveFunction("IDP01B01P2S1"), "", "", "custom_shortcut_func_voucher", null);
                        case "shortcut_point":
                            return new LaunchIntentData(998, Navigator.resolveFunction("ECH00"), "", "", "custom_shortcut_func_point", null);
                        case "shortcut_pay":
                            // The pay shortcut uses a literal function id rather than
                            // resolveFunction; its shortcutFunc is what routeAfterLaunch checks.
                            return new LaunchIntentData(998, "GIDAAFASBARC", "", "", "custom_shortcut_func_payment_barcode", null);
                        case "shortcut_reward":
                            return new LaunchIntentData(998, Navigator.resolveFunction("HOMACB01"), "", "", "custom_shortcut_func_reward", null);
                        default:
                            break;
                    }
                }
            }
            data = null;
        } else {
            final String function_ID = getIntent().getStringExtra("gcm_function_id");
            final String param = getIntent().getStringExtra("gcm_param");
            final String hyperLink = getIntent().getStringExtra("gcm_hyper_link");
            final String gcmTitle = getIntent().getStringExtra("gcm_title");
            final String gcmMessage = getIntent().getStringExtra("gcm_message");
            final String gcmType = getIntent().getStringExtra("gcm_type");
            final String gcmDate = getIntent().getStringExtra("gcm_date");
            final String gcmApplyItem = getIntent().getStringExtra("gcm_apply_item");
            final String gcmId = getIntent().getStringExtra("gcm_id");
            final String gcmPlId = getIntent().getStringExtra("gcm_pl_id");
            final String shortcutFunction = getIntent().getStringExtra("gcm_custom_shortcut_func");
            final String widgetType = getIntent().getStringExtra("gcm_custom_appwidget_type");
            final String from = getIntent().getStringExtra("gcm_custom_from_where");
            final ArrayList<String> webJumpOuterPrintPs = getIntent().getStringArrayListExtra("gcm_custom_web_outer_print_local_ps");
            // Launch data is built for all three codes, but push fields are copied only for 999.
            data = new LaunchIntentData(gcm_type, function_ID, param, hyperLink, shortcutFunction, webJumpOuterPrintPs);
            if (gcm_type == 999) {
                pushTitle = gcmTitle;
                pushContent = gcmMessage;
                pushType = gcmType;
                pushDate = gcmDate;
                pushApplyItem = gcmApplyItem;
                pushId = gcmId;
                pushPlId = gcmPlId;
            }
            // The widget id is recorded only when both the widget type and the shortcut id are
            // present.
            if (!TextUtils.isEmpty(widgetType) && !TextUtils.isEmpty(shortcutFunction)) {
                widgetShortcutFunc = shortcutFunction;
            }
            // The pinned id is recorded when a shortcut id is present and either the origin is the
            // pinned shortcut or no widget type is given. Example: widget type set, shortcut id
            // set, origin pinned fills both fields.
            if (!TextUtils.isEmpty(shortcutFunction) && ((from != null && from.equals("gcm_custom_from_pinned_shortcut")) || TextUtils.isEmpty(widgetType))) {
                pinnedShortcutFunc = shortcutFunction;
            }
        }
        // Every call repeats these field writes from the same intent, since the method is reached
        // from several places.
        return data;
    }

    private void goToMain() {
        dispatchLaunchData();
        final Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP lets an existing MainActivity at the top receive the intent
        // instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected boolean isTitleHidden() {
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the maintenance page's request code finishes this screen; other results go to super
        // alone.
        if (requestCode == 100) {
            finish();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_welcome);
        titleBar.setVisibility(View.GONE);
        // launchBlocked is static, so it is reset for each new welcome screen before routing may
        // set it again.
        launchBlocked = false;
        // This flag is reset on every launch, while the push-group called flag is not reset here.
        AppPreferences.setGidConfigCalled(false);
        requestPromoSettings();
        requestConfigSettings();
        recordMemberUsage();
        fetchPushGroupSetting();
        // The startup request starts after the four side requests; only its callback drives
        // navigation.
        checkMemberStatus(false);
        try {
            // Both Play Services failures from installing the security provider are logged, and
            // the launch continues.
            ProviderInstaller.installIfNeeded(this);
        } catch (final GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (final GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
        CommonUtils.initOnLaunch();
    }

    @Override
    protected void onDestroy() {
        // Only the startup request is cancelled; the other requests are left running.
        cancelMemberUsage(loginRequest);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalApplication.trackScreen(this, "首頁");
    }

    @Override
    public void onBackPressed() {
        // Back finishes the welcome screen outright.
        finish();
    }

    /**
     * The startup callback uses these to pass the version info to handleUpdateCheck and to open
     * the maintenance page.
     */
    static void forwardUpdateCheck(final WelcomeActivity activity, final AppVersionCase.AppVersionInfo updateInfo) {
        activity.handleUpdateCheck(updateInfo);
    }

    static void showMaintenanceError(final WelcomeActivity activity) {
        activity.openMaintenancePage();
    }

    private LaunchIntentData getPendingLaunch() {
        return pendingLaunch;
    }

    /**
     * Holds one launch destination in final fields; setFcmAction receives all of them except
     * shortcutFunc, which only routeAfterLaunch and StartupLoader use.
     */
    private static class LaunchIntentData {

        final int code;
        final String functionId;
        final String param;
        final String hyperLink;
        final String shortcutFunc;
        final List<String> outerPrintPs;

        LaunchIntentData(final int code, final String functionId, final String param, final String hyperLink, final String shortcutFunc, final List<String> outerPrintPs) {
            this.code = code;
            this.functionId = functionId;
            this.param = param;
            this.hyperLink = hyperLink;
            this.shortcutFunc = shortcutFunc;
            this.outerPrintPs = outerPrintPs;
        }
    }
}
