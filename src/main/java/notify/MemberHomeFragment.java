/*
 * Runs the member-center home screen: a point-balance header, a horizontally scrolling service
 * row, three accordion sections and routing of GoPageModel codes. The host activity must implement
 * HomeCallback, which supplies the point result, the pending page model and the bottom inset, and
 * receives the scroll-driven top-bar color. onViewCreated binds views and creates the response
 * handlers. It then handles a pending page model or runs startup checks, starts background loads
 * and syncs notification and call settings to the server. Taps go through one listener that
 * branches on view id to Navigator or to open*Page helpers. Those helpers call goPageNormal or
 * goPageSecure, then an *IfAllowed permission check.
 */
package notify;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import app.common.PaymentLabels;
import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.task2.TaskCallback;
import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.misc.EventPoster;
import app.misc.SafeClickListener;
import home.BannerListener;
import home.HostListener;
import home.HomeCallback;
import invoice.scan.InvoiceLauncher;
import app.link.Navigator;
import listener.InvoiceCallback;
import app.member.limit.MemberLimitNavigator;
import app.network.DialogButtons;
import app.network.RetryingCall;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
import app.remote.AppReviewLoader;
import app.remote.GidConfigTask;
import app.remote.InAppNotifyCase;
import app.remote.MemberBadgeTask;
import app.remote.MemberRequest;
import task.async.AsyncFetchTask;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPCheckMemberLimit;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPExtendPwTime;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDC03_get_app_review_info.AppReviewInfo;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OI2001_query_member_badge_greetings.MemberBadgeGreetings;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point.OpPoint;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.m.openpoint.playground.TestFlagSettingActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.DialogBuilder;
import tw.net.zalratec.m.openpoint.view.HomeFuncScrollView;
import tw.net.zalratec.m.openpoint.view.PointExpiryDialog;
import tw.net.zalratec.m.openpoint.view.PointHelpDialog;
import tw.net.zalratec.m.openpoint.view.Title;

/**
 * 會員中心首頁：點數標頭、可展開的設定區塊與 GoPage 導頁。
 */
public class MemberHomeFragment extends BaseFragment implements HostListener, BannerListener {

    // 可展開卡片的鍵值。
    private static final String SECTION_MEMBER_SETTINGS = "member_setting";
    private static final String SECTION_APP_INFO = "app_info";
    private static final String SECTION_SHORTCUT = "shortcut";

    private TextView availablePointText;
    private TextView expiringInfoText;
    private TextView royaltyText;
    /**
     * Both loading images carry a frame animation started in bindViews. showPointHeader hides them
     * once a point result exists, and showPointLoading shows them again while the result is null.
     */
    private ImageView opLoadingImage;
    private ImageView royaltyLoadingImage;
    /**
     * Horizontally scrolling service row. Its scroll callback drives updateIndicators, and a
     * one-shot layout listener in bindViews hides indicatorContainer when the row cannot scroll in
     * either direction.
     */
    private HomeFuncScrollView funcScrollView;
    private View indicatorContainer;
    /**
     * Two pairs of page dots. Each time updateIndicators acts, it makes one pair VISIBLE and the
     * other INVISIBLE, so after it has run the 'one' pair and the 'two' pair are not shown
     * together.
     */
    private View indicatorOneFirst;
    private View indicatorOneSecond;
    private View indicatorTwoFirst;
    private View indicatorTwoSecond;
    /**
     * Host activity, set in onAttach and cleared in onDetach. Readers null-check it, often through
     * a local copy, because task, dialog and animator callbacks can arrive after detach.
     */
    private HomeCallback callback;

    /**
     * Point result copied from the host by refreshOpPoint. refreshPointHeader treats null as still
     * loading and shows the dot animations. The expiry tap in onSafeClick does nothing until this
     * result and its group list are both non-null.
     */
    private OpPoint.Result opPointResult;

    // 背景任務。
    private AsyncFetchTask<GidConfigTask.GidConfigOutput> gidConfigTask;
    private AsyncFetchTask<MemberBadgeTask.BadgeResult> badgeGreetingsTask;
    private AsyncFetchTask<MemberRequest.MemberResult<OPCheckMemberLimit>> memberLimitTask;
    /**
     * The three ResponseHandler2 fields are created by the init*Handler calls in onViewCreated.
     * That happens before handlePendingGoPage, the first place that can start memberLimitTask or
     * appReviewTask. The task callbacks call dispatchResult or dispatchError on these handlers
     * without a null check. extendPwTask is started later, from a dialog button.
     */
    private ResponseHandler2<OpxasConvertResponse<OPCheckMemberLimit>> memberLimitHandler;
    private AsyncFetchTask<MemberRequest.MemberResult<OPExtendPwTime>> extendPwTask;
    private ResponseHandler2<OpxasConvertResponse<OPExtendPwTime>> extendPwHandler;
    private AsyncFetchTask<InAppNotifyCase.InAppNotifyResult> importantNoticeTask;
    /**
     * Retrofit calls are kept in fields so that a newer update first cancels the previous
     * in-flight call through cancelTask before enqueuing its own.
     */
    private RetryingCall<SimpleResponseV2> notifyStateCall;
    private RetryingCall<SimpleResponseV2> callStateCall;

    // 線上評分流程狀態。
    private AsyncFetchTask<AppReviewLoader.AppReviewState> appReviewTask;
    private ResponseHandler2<AppReviewInfo> appReviewInfoHandler;
    private RetryingCall<SimpleResponseV2> appReviewAnswerCall;
    /**
     * Server-side review state from AppReviewLoader. updateAppReviewAnswer and logReviewClick need
     * its message and skip their work when it is null or empty. Its isAllowed flag gates
     * showReviewDialog.
     */
    private AppReviewLoader.AppReviewState reviewInfoState;
    /**
     * Play In-App Review objects. reviewManager is created in startReviewFlowRequest, and
     * reviewInfo is set only when that request succeeds. onAppReviewYesClick launches the review
     * flow only when both are non-null.
     */
    private ReviewManager reviewManager;
    private ReviewInfo reviewInfo;
    /**
     * The last review dialog built. showReviewDialog checks isShowing on it, so its two completion
     * paths cannot stack a second prompt.
     */
    private DialogBuilder reviewDialog;

    /**
     * At most one expiry dialog is referenced: a new tap dismisses the showing one before
     * replacing this field. onResume uses it to log the expiry screen again while it is still
     * open.
     */
    private PointExpiryDialog pointExpiryDialog;
    /**
     * Payload of the last member-limit check, possibly null. It is handed to MemberLimitNavigator
     * after the first check, after a successful password extension, and when a 102 or 103 activity
     * result arrives.
     */
    private OPCheckMemberLimit memberLimit;

    // 底部列狀態：0 初始、1 亮色、2 暗色。
    private int navBarState;
    /**
     * The two color animators. stopNavAnimators cancels both before either animateBar* method
     * starts a new one, so a fast scroll reversal does not leave two animations writing the bar
     * color.
     */
    private ValueAnimator barToDarkAnimator;
    private ValueAnimator barToLightAnimator;

    private ScrollView scrollView;
    private View topBgView;
    private View pointContainer;
    private View availablePointContainer;
    private View expiringInfoContainer;
    private View pointContainerMidLine;
    /**
     * Spacer whose bottom margin applyBottomMargin raises to fit the host's bottom inset; the
     * margin only grows.
     */
    private View bottomMarginView;
    private LinearLayout listContainer;
    private ImageView badgeImage;
    private TextView greetingText;

    // 各可展開卡片標題列。
    private final HashMap<String, SectionRow> sectionRows = new HashMap<>();
    // 每張卡片底下的子列表；展開時才加入畫面。
    private final HashMap<String, List<SectionChild>> sectionChildren = new HashMap<>();

    /**
     * Gates for the review prompt. appReviewReady becomes true when the review-info task finishes,
     * whether it succeeds or fails. appReviewRequested becomes true when the Play review flow
     * request completes, either way. showReviewDialog needs both, and setLoadingVisible(false)
     * hides the loader only once both are true.
     */
    private boolean appReviewReady = false;
    private boolean appReviewRequested = false;
    /**
     * Holds the limit payload's getModifyInfo value. onExtendPwSuccess picks its alternate message
     * when this equals "Y" ignoring case, and openModifyMemberPassword receives it. It stays ""
     * until a payload arrives.
     */
    private String memberLevelCode = "";
    /**
     * Makes applyTabTitle(4) run once per fragment instance: the flag flips to true on the first
     * onResume that finds a host.
     */
    private boolean callbackNotified = false;
    /**
     * Height of the top background, measured in measureHeader after the first layout. It stays 0
     * until then, and onHomeScrollChanged does nothing while it is 0, which also avoids a zero
     * threshold.
     */
    private int pointHeaderHeight = 0;
    /**
     * The observer and listener are kept so onDestroyView can remove that same listener from the
     * same observer it was added to.
     */
    private ViewTreeObserver scrollObserver;
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    /**
     * Click listener for the views wired in bindViews. onSafeClick branches on the view id, and
     * ids with an _old twin share a branch. Adding an entry needs both a setOnClickListener call
     * in bindViews and a branch here.
     */
    private final SafeClickListener onMemberItemClick = new SafeClickListener(300) {
        // Runs when the expiry dialog closes. That dialog logged its own screen view when it
        // opened, so the member-center screen name and screen view are recorded again here.
        private void onDialogDismissed(DialogInterface dialog) {
            GlobalApplication.setCurrentScreen(getActivity(), "會員中心首頁");
            logScreenView();
        }

        @Override
        public void onSafeClick(View v) {
            final FragmentActivity activity = getActivity();
            // A detached fragment returns a null activity, which also fails this check, so clicks
            // after detach are ignored.
            if (!(activity instanceof BaseActivity)) return;
            BaseActivity baseFragmentActivity = (BaseActivity) activity;
            final int id = v.getId();
            if (id == R.id.img_member_badge) {
                openBadgePage(baseFragmentActivity);
            } else if (id == R.id.view_royalty_container) {
                GlobalApplication.sendEvent("會員中心首頁_超商集點卡", null);
                logServiceClick("會員中心_超商集點卡", "超商集點卡");
                // Same destination as the available-points tap, but this branch passes a page
                // model where that one passes null.
                final GoPageModel goPageModel = new GoPageModel("GIDACB02P2S1", null);
                Navigator.getInstance().openOpPoint(baseFragmentActivity, goPageModel);
            } else if (id == R.id.member_available_point_help) {
                if (getActivity() != null) {
                    GlobalApplication.sendEvent("會員中心首頁_點數說明頁", null);
                    new PointHelpDialog(getActivity()).show();
                }
            } else if (id == R.id.view_available_point_container) {
                GlobalApplication.sendEvent("會員中心首頁_OP點數", null);
                logServiceClick("會員中心_Openpoint", "OP點數");
                Navigator.getInstance().openOpPoint(baseFragmentActivity, null);
            } else if (id == R.id.view_expiring_info_container) {
                // Ignored until a point result with a group list has loaded, because
                // PointExpiryDialog is built from that list.
                if (opPointResult != null && opPointResult.getOpPointGroupList() != null) {
                    List<Pair<String, String>> paramList = new ArrayList<>();
                    paramList.add(new Pair<>("點擊", "即將到期資訊"));
                    GlobalApplication.sendEvent("會員中心首頁", paramList);
                    logExpiryScreenView();
                    // Dismiss any showing dialog before replacing the field, so the old one is not
                    // left open with no reference to it.
                    if (pointExpiryDialog != null && pointExpiryDialog.isShowing()) {
                        pointExpiryDialog.dismiss();
                    }
                    pointExpiryDialog = new PointExpiryDialog(getActivity(), opPointResult.getOpPointGroupList());
                    pointExpiryDialog.show();
                    pointExpiryDialog.setOnDismissListener(this::onDialogDismissed);
                }
            } else if (id == R.id.member_my_order) {
                logServiceClick("會員中心_支付兌換服務", "交易紀錄");
                // Index 5 is the same index openGoPage uses for GIDADB01 page P6.
                Navigator.getInstance().openTransactionHistory(baseFragmentActivity, 5, null);
            } else if (id == R.id.member_serial_number_exchange) {
                logServiceClick("會員中心_支付兌換服務", "序號兌換");
                // Index 0 with an empty serial matches the GIDADB02 page P1 route in openGoPage.
                Navigator.getInstance().openSerialExchange(baseFragmentActivity, 0, "");
            } else if (id == R.id.member_life_store || id == R.id.member_life_store_old) {
                GlobalApplication.sendEvent("會員中心首頁_門市查詢", null);
                logServiceClick("會員中心_資訊與服務", "門市查詢");
                Navigator.getInstance().openMarket(baseFragmentActivity);
            } else if (id == R.id.member_member_good || id == R.id.member_member_good_old) {
                logServiceClick("會員中心_資訊與服務", "會員好康");
                // Opens member benefits at index 0 through goPageSecure. The activity-registration
                // branch further down uses the same path with index 3; these match GIDADB06 pages
                // P1 and P4 in openGoPage.
                openMemberBenefitPage(baseFragmentActivity, Navigator.resolveGid("GIDADB06P1S0"), 0, null);
            } else if (id == R.id.member_receipt) {
                GlobalApplication.sendEvent("會員中心首頁_發票日誌", null);
                logServiceClick("會員中心_支付兌換服務", "發票日誌");
                // Null param and no guide: openAccountRoute goes through the GIDADB11 page and
                // ends in openInvoiceIfAllowed, not the scanner.
                openInvoice(null, false);
            } else if (id == R.id.member_charity || id == R.id.member_charity_old) {
                logServiceClick("會員中心_資訊與服務", "好鄰居");
                openGoodNeighbor(baseFragmentActivity);
            } else if (id == R.id.member_member_info) {
                logAccordionClick("編輯會員資料");
                openMemberInfoPage(baseFragmentActivity, null);
            } else if (id == R.id.member_icash_balance) {
                logServiceClick("會員中心_支付兌換服務", "icash 20管理");
                Navigator.getInstance().openIcashManagement(baseFragmentActivity);
            } else if (id == R.id.member_common_data) {
                logAccordionClick("常用資料設定");
                Navigator.getInstance().openCommonData(baseFragmentActivity, null);
            } else if (id == R.id.member_finish_payment) {
                logAccordionClick("ibon已完成繳費");
                openFinishedPaymentPage(baseFragmentActivity, null);
            } else if (id == R.id.member_barcode_carrier) {
                logAccordionClick("手機條碼載具設定");
                Navigator.getInstance().openBarcodeCarrier(baseFragmentActivity, null);
            } else if (id == R.id.member_usage_explain) {
                logAccordionClick("影片教學");
                openTutorialVideoPage(baseFragmentActivity);
            } else if (id == R.id.member_usage_notice) {
                logAccordionClick("須知與條款");
                Navigator.getInstance().openUsageNotice(baseFragmentActivity);
            } else if (id == R.id.member_common_question || id == R.id.member_common_question_old) {
                logServiceClick("會員中心_資訊與服務", "常見問題");
                Navigator.getInstance().openCommonQuestion(baseFragmentActivity, null);
            } else if (id == R.id.member_contact) {
                logAccordionClick("聯絡客服");
                Navigator.getInstance().openContactService(baseFragmentActivity, null);
            } else if (id == R.id.member_app_info) {
                logAccordionClick("版本資訊");
                Navigator.getInstance().openAppInfo(baseFragmentActivity);
            } else if (id == R.id.member_payment_management) {
                logServiceClick("會員中心_支付兌換服務", "支付管理");
                Navigator.getInstance().openPaymentManagement(baseFragmentActivity, null);
            } else if (id == R.id.member_point_donation) {
                logServiceClick("會員中心_支付兌換服務", "點數轉贈");
                openPointDonationPage(baseFragmentActivity);
            } else if (id == R.id.member_barcode_scan) {
                logServiceClick("會員中心_資訊與服務", "掃描條碼");
                Navigator.getInstance().openBarcodeScan(baseFragmentActivity);
            } else if (id == R.id.member_build_shortcut_payment_barcode) {
                logAccordionClick("建立付款碼捷徑");
                Navigator.getInstance().openPaymentBarcodeShortcut(baseFragmentActivity);
            } else if (id == R.id.member_build_shortcut_presale) {
                logAccordionClick("建立行動隨時取捷徑");
                Navigator.getInstance().openPresaleShortcut(baseFragmentActivity);
            } else if (id == R.id.member_build_shortcut_exchange) {
                logAccordionClick("建立點數兌換捷徑");
                Navigator.getInstance().openExchangeShortcut(baseFragmentActivity);
            } else if (id == R.id.member_build_shortcut_711point) {
                logAccordionClick("建立超商集點卡捷徑");
                Navigator.getInstance().openStampCardShortcut(baseFragmentActivity);
            } else if (id == R.id.member_build_shortcut_open_life) {
                logAccordionClick("建立i划算捷徑");
                Navigator.getInstance().openLifeShortcut(baseFragmentActivity);
            } else if (id == R.id.member_build_shortcut_imap) {
                logAccordionClick("建立i地圖捷徑");
                Navigator.getInstance().openImapShortcut(baseFragmentActivity);
            } else if (id == R.id.member_mem_reg) {
                logAccordionClick("連結帳號管理");
                openLinkedAccountsPage(baseFragmentActivity);
            } else if (id == R.id.member_upgrade_bu) {
                logAccordionClick("通路認證帳號管理");
                openChannelAccountPage(baseFragmentActivity);
            } else if (id == R.id.member_consume_discount) {
                GlobalApplication.sendEvent("會員中心首頁_消費優惠", null);
                logServiceClick("會員中心_資訊與服務", "消費優惠");
                GoPageModel goPageModel = new GoPageModel("GIDADB21P2", null);
                Navigator.getInstance().openConsumeDiscount(baseFragmentActivity, goPageModel);
            } else if (id == R.id.member_bound_device) {
                logAccordionClick("裝置認證");
                openDeviceBindingPage(baseFragmentActivity);
            } else if (id == R.id.member_add_mem_to_wallet) {
                logAccordionClick("會員卡加入Google錢包");
                openGoogleWalletPage(baseFragmentActivity);
            } else if (id == R.id.member_member_travel_card) {
                logAccordionClick("旅遊集點護照");
                openTravelCardPage(baseFragmentActivity);
            } else if (id == R.id.member_notify_setting_shortcut) {
                logServiceClick("會員中心_資訊與服務", "推播偏好");
                // The shortcut passes false and the accordion entry below passes true; the
                // GIDADB37 deep link also uses true.
                Navigator.getInstance().openNotifySetting(baseFragmentActivity, false);
            } else if (id == R.id.member_notify_setting) {
                logAccordionClick("推播偏好設定");
                Navigator.getInstance().openNotifySetting(baseFragmentActivity, true);
            } else if (id == R.id.member_cooperation) {
                logAccordionClick("商業合作");
                openCooperationPage(baseFragmentActivity);
            } else if (id == R.id.member_member_activity) {
                logServiceClick("會員中心_資訊與服務", "活動登錄");
                openMemberBenefitPage(baseFragmentActivity, Navigator.resolveGid("GIDADB06P4S0"), 3, null);
            } else if (id == R.id.member_test_custom_setting) {
                // Launches TestFlagSettingActivity directly with an Intent, with no page-model
                // permission step; its container is set to GONE in bindViews.
                openTestFlagSetting();
            } else if (id == R.id.list_title_member_setting_click_area) {
                // Accordion title rows. Each passes its key to toggleSection, which opens that
                // section and closes the others, or closes it if it was already open.
                toggleSection(SECTION_MEMBER_SETTINGS);
            } else if (id == R.id.list_title_app_info_click_area) {
                toggleSection(SECTION_APP_INFO);
            } else if (id == R.id.list_title_shortcut_click_area) {
                toggleSection(SECTION_SHORTCUT);
            }
        }
    };

    /**
     * Callbacks from MemberLimitNavigator. Every prompt here is non-cancelable. Each confirm
     * handler passes this listener back to the navigator, so later results reach the same
     * callbacks. The request codes it reports are the ones onMemberLimitActivityResult branches
     * on.
     */
    private MemberLimitNavigator.MemberLimitCallback expiryDialogListener = new MemberLimitNavigator.MemberLimitCallback() {
        // These button handlers re-fetch the activity because the fragment may have detached while
        // the prompt was open. With no activity they do nothing.
        private void onChangeInfoConfirmed(DialogInterface dialog, int which) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                MemberLimitNavigator.openModifyMemberInfo(activity, this);
            }
        }

        private void onChangePasswordConfirmed(DialogInterface dialog, int which) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                // memberLevelCode comes from the latest limit check and is still "" if no payload
                // has been received.
                MemberLimitNavigator.openModifyMemberPassword(activity, this, memberLevelCode);
            }
        }

        private void onUpdatePasswordConfirmed(DialogInterface dialog, int which) {
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                MemberLimitNavigator.openModifyMemberPassword(activity, this, memberLevelCode);
            }
        }

        @Override
        public void onPasswordModifyRequired() {
            // Single-button, non-cancelable prompt whose only action leads to the password change
            // screen.
            createDialog().setCancelable(false).setCenterMessage(true).setTitleRes(R.string.alert_expire_pass_title).setMessageRes(R.string.alert_expire_pass_message).setPositiveButtonRes(R.string.expire_pass_change_now).setPositiveListener((dialog, which) -> onChangePasswordConfirmed(dialog, which)).show2();
        }

        @Override
        public void onInfoModifyRequired() {
            createDialog().setCancelable(false).setCenterMessage(true).setTitleRes(R.string.alert_change_info_title).setMessageRes(R.string.alert_change_info_message).setPositiveButtonRes(R.string.btn_confirm).setPositiveListener((dialog, which) -> onChangeInfoConfirmed(dialog, which)).show2();
        }

        @Override
        public void onPasswordExpired() {
            // Two-way prompt. Keeping the old password calls extendPassword on the server;
            // updating opens the password change screen.
            createDialog().setCancelable(false).setCenterMessage(true).setTitleRes(R.string.alert_change_pass_title).setMessageRes(R.string.alert_change_pass_message).setNegativeButtonRes(R.string.expire_pass_use_old).setPositiveButtonRes(R.string.expire_pass_update_now).setNegativeListener((dialog, which) -> onKeepOldPasswordClick(dialog, which)).setPositiveListener((dialog, which) -> onUpdatePasswordConfirmed(dialog, which)).show2();
        }

        private void onKeepOldPasswordClick(DialogInterface dialog, int which) {
            extendPassword();
        }

        @Override
        public int getPasswordRequestCode() {
            // Must match the 102 branch in onMemberLimitActivityResult; 103 below matches the
            // other branch.
            return 102;
        }

        @Override
        public int getInfoRequestCode() {
            return 103;
        }

        @Override
        public void onCheckComplete(boolean hasActiveNotice) {
        }
    };

    /**
     * Shared shape of the *IfAllowed helpers. goPageNormal or goPageSecure hands back a page
     * model, and the current activity is re-checked. Then CommonUtils.checkPagePermission on that
     * model's code decides whether the destination opens. A host that is not a BaseActivity, or a
     * detached fragment, opens nothing.
     */
    private void openFinishedPaymentIfAllowed(BaseActivity activity, GoPageModel model) {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof BaseActivity && CommonUtils.checkPagePermission((BaseActivity) currentActivity, model.getCode())) {
            Navigator.getInstance().openFinishedPayment(activity, model);
        }
    }

    /**
     * A context is needed for the color resources, so nothing happens once the fragment is
     * detached. navBarState is set to 2 before the 250 ms animation starts, so later scroll events
     * in the same range do not restart it. Each frame goes to onBarToDarkUpdate.
     */
    private void animateBarToDark() {
        if (getContext() == null) {
            return;
        }
        stopNavAnimators();
        navBarState = 2;
        int fromColor = ContextCompat.getColor(getContext(), R.color.member_nav_bg_grey_light);
        int toColor = getResources().getColor(R.color.member_nav_bg_grey_dark);
        barToDarkAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        barToDarkAnimator.setDuration(250L);
        barToDarkAnimator.addUpdateListener(this::onBarToDarkUpdate);
        barToDarkAnimator.start();
    }

    private void openLinkedAccountsIfAllowed(BaseActivity activity, GoPageModel model) {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof BaseActivity && CommonUtils.checkPagePermission((BaseActivity) currentActivity, model.getCode())) {
            Navigator.getInstance().openGroupPage(activity, "GROUP_MEM_REB", null, null, false, 0, false, 0);
        }
    }

    /**
     * Mirror of animateBarToDark: sets state 1 and animates from the dark to the light color over
     * 250 ms through onBarToLightUpdate.
     */
    private void animateBarToLight() {
        if (getContext() == null) {
            return;
        }
        stopNavAnimators();
        navBarState = 1;
        int fromColor = ContextCompat.getColor(getContext(), R.color.member_nav_bg_grey_dark);
        int toColor = getResources().getColor(R.color.member_nav_bg_grey_light);
        barToLightAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        barToLightAnimator.setDuration(250L);
        barToLightAnimator.addUpdateListener(this::onBarToLightUpdate);
        barToLightAnimator.start();
    }

    /**
     * Unlike most *IfAllowed helpers, this one gates on CommonUtils.checkPageAvailable rather than
     * checkPagePermission; openEventPageIfAllowed does the same. The index and param come from the
     * caller, not from the returned model.
     */
    private void openMemberBenefitIfAllowed(int index, String param, GoPageModel model) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (CommonUtils.checkPageAvailable(baseActivity, model.getCode())) {
                Navigator.getInstance().openMemberBenefit(baseActivity, index, param);
            }
        }
    }

    /**
     * Chooses between filling the header and showing the loading state. Both paths are posted to
     * expiringInfoContainer instead of running inline, because showPointHeader reads view widths
     * for text fitting and those are zero before the first layout. Before bindViews the views are
     * null and neither branch runs.
     */
    private void refreshPointHeader() {
        if (getContext() == null) {
            return;
        }
        OpPoint.Result result = opPointResult;
        if (result != null && availablePointText != null && expiringInfoContainer != null) {
            expiringInfoContainer.post(this::showPointHeader);
            return;
        }
        if (result == null && pointContainer != null && availablePointContainer != null && expiringInfoContainer != null) {
            expiringInfoContainer.post(this::showPointLoading);
        }
    }

    private void openTravelCardIfAllowed(BaseActivity activity, GoPageModel model) {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof BaseActivity && CommonUtils.checkPagePermission((BaseActivity) currentActivity, model.getCode())) {
            Navigator.getInstance().openTravelCard(activity);
        }
    }

    private void openEventPageIfAllowed(GoPageModel model) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (CommonUtils.checkPageAvailable(baseActivity, model.getCode())) {
                Navigator.getInstance().openEventPage(baseActivity, model);
            }
        }
    }

    private void openPointDonationIfAllowed(GoPageModel model) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (CommonUtils.checkPagePermission(baseActivity, model.getCode())) {
                Navigator.getInstance().openPointDonation(baseActivity);
            }
        }
    }

    private void openMemberServiceIfAllowed(GoPageModel model) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (CommonUtils.checkPagePermission(baseActivity, model.getCode())) {
                Navigator.getInstance().openMemberService(baseActivity, model);
            }
        }
    }

    private void openPresaleHistoryIfAllowed(BaseActivity activity, GoPageModel model) {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof BaseActivity && CommonUtils.checkPagePermission((BaseActivity) currentActivity, model.getCode())) {
            Navigator.getInstance().openGroupPage(activity, "MALL_PRESALE_USAGE_HISTORY", null, null, false, 0, false, 0);
        }
    }

    /**
     * The returned model's barcode is passed on as the group page parameter.
     */
    private void openQrLoginIfAllowed(BaseActivity activity, GoPageModel model) {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof BaseActivity && CommonUtils.checkPagePermission((BaseActivity) currentActivity, model.getCode())) {
            String param = model.getBarcode();
            Navigator.getInstance().openGroupPageWithParam(activity, "GROUP_QRCODE_MEMBER_LOGIN", false, 0, false, 0, param);
        }
    }

    /**
     * Creates the list for a key on first use. bindViews clears sectionChildren before adding, so
     * a recreated view does not keep entries that point at old views.
     */
    private void addSectionChild(final String sectionKey, final LinearLayout listContainer, final View child) {
        List<SectionChild> children = sectionChildren.get(sectionKey);
        if (children == null) {
            children = new ArrayList<>();
            sectionChildren.put(sectionKey, children);
        }
        children.add(new SectionChild(listContainer, child));
    }

    /**
     * Opens a fixed web page once the returned model's code passes the permission check.
     */
    private void openPointExchangeWebIfAllowed(GoPageModel model) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (CommonUtils.checkPagePermission(baseActivity, model.getCode())) {
                Navigator.getInstance().openWebPage(baseActivity, "https://www.shop.example/point_event/exchange/index.html");
            }
        }
    }

    /**
     * Sends the user's answer together with the state's message, cancelling any earlier answer
     * call first. Nothing is sent when there is no review state or message. Both callbacks are
     * empty, so the reply does not affect the screen.
     */
    private void updateAppReviewAnswer(boolean isHappy) {
        AppReviewLoader.AppReviewState state = reviewInfoState;
        if (state != null && !TextUtils.isEmpty(state.getMessage())) {
            cancelTask(appReviewAnswerCall);
            appReviewAnswerCall = ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                    .getHttpClient()
                    .getApi()
                    .answerAppReview(reviewInfoState.getMessage(), isHappy);
            appReviewAnswerCall.enqueue(new Callback<SimpleResponseV2>() {
                @Override
                public void onFailure(Call<SimpleResponseV2> call, Throwable t) {
                }

                @Override
                public void onResponse(Call<SimpleResponseV2> call, Response<SimpleResponseV2> response) {
                }
            });
        }
    }

    private void openTutorialVideoIfAllowed(GoPageModel model) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (CommonUtils.checkPagePermission(baseActivity, model.getCode())) {
                Navigator.getInstance().openTutorialVideo(baseActivity);
            }
        }
    }

    /**
     * Pushes the call setting value to the server, replacing any in-flight update. onViewCreated
     * saves the synced setting before calling this, and the empty callbacks do not change it.
     */
    private void updateCallState(String value) {
        cancelTask(callStateCall);
        callStateCall = ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                .getHttpClient()
                .getApi()
                .setCallState(value);
        callStateCall.enqueue(new Callback<SimpleResponseV2>() {
            @Override
            public void onFailure(Call<SimpleResponseV2> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<SimpleResponseV2> call, Response<SimpleResponseV2> response) {
            }
        });
    }

    private void openMemberInfoIfAllowed(BaseActivity activity, GoPageModel model) {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof BaseActivity && CommonUtils.checkPagePermission((BaseActivity) currentActivity, model.getCode())) {
            Navigator.getInstance().openMemberInfo(activity, model);
        }
    }

    /**
     * Same pattern for the notification permission state. onViewCreated stores the new value in
     * preferences before calling, and the callbacks leave it as stored.
     */
    private void updateNotifyState(String value) {
        cancelTask(notifyStateCall);
        notifyStateCall = ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                .getHttpClient()
                .getApi()
                .setNotifyState(value);
        notifyStateCall.enqueue(new Callback<SimpleResponseV2>() {
            @Override
            public void onFailure(Call<SimpleResponseV2> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<SimpleResponseV2> call, Response<SimpleResponseV2> response) {
            }
        });
    }

    /**
     * Switches the top bar at a quarter of the header height. Example: a 400 px header gives a 100
     * px threshold; scrollY 80 in state 1 animates to dark, and scrollY 150 in state 0 or 2
     * animates to light. At the top in state 0 nothing runs, so the host's initial color stays
     * until the first crossing.
     */
    private void onHomeScrollChanged() {
        if (getContext() != null && callback != null && pointHeaderHeight != 0) {
            if (scrollView.getScrollY() <= pointHeaderHeight / 4.0F) {
                if (navBarState == 1) {
                    animateBarToDark();
                }
            } else if (navBarState == 0 || navBarState == 2) {
                animateBarToLight();
            }
        }
    }

    /**
     * Besides re-binding the badge views through CommonUtils.bindBadgeViews, the result is used
     * only for debug logging. A ParseException from formatting the greeting times is printed and
     * does not stop the callback. Any earlier run is cancelled first.
     */
    private void loadBadgeGreetings() {
        cancelCall(badgeGreetingsTask);
        badgeGreetingsTask = new AsyncFetchTask<>(new MemberBadgeTask(), new TaskCallback.ValueCallback2<MemberBadgeTask.BadgeResult>() {
            @Override
            public void onSuccess(MemberBadgeTask.BadgeResult result) {
                // Both the greetings object and its result are checked before use; the greeting
                // list and image URL are checked again before logging.
                if (result.getGreetings() != null && result.getGreetings().getResult() != null) {
                    CommonUtils.bindBadgeViews(badgeImage, greetingText);
                    final MemberBadgeGreetings.Result badgeResult = result.getGreetings().getResult();
                    if (badgeResult != null && badgeResult.getImageUrl() != null
                            && badgeResult.getGreetingsList() != null) {
                        DebugLog.log("DEBUG_OP_LOG", "imageUrl = " + badgeResult.getImageUrl());
                        List<MemberBadgeGreetings.GreetingsList> greetingsLists = badgeResult.getGreetingsList();
                        for (MemberBadgeGreetings.GreetingsList list : greetingsLists) {
                            DebugLog.log("DEBUG_OP_LOG", "greetingsLists :" + " Times = " + list.getTimeS() + " TimeE = " + list.getTimeE() + " greetings = " + list.getGreetings());
                        }
                        try {
                            DebugLog.log("DEBUG_OP_LOG", "greetings = " + CommonUtils.formatGreetingTimes(greetingsLists));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        badgeGreetingsTask.execute();
    }

    /**
     * Posted from bindViews so topBgView has its laid-out height when read. The scroll listener is
     * attached only after the height is known, and the observer is kept so onDestroyView can
     * remove it.
     */
    private void measureHeader() {
        pointHeaderHeight = topBgView.getHeight();
        // 依捲動位置切換底部列明暗。
        scrollChangedListener = this::onHomeScrollChanged;
        scrollObserver = scrollView.getViewTreeObserver();
        scrollObserver.addOnScrollChangedListener(scrollChangedListener);
    }

    /**
     * Shows the loading state and clears it on either outcome, then hands off to
     * memberLimitHandler, whose success handler is onMemberLimitLoaded. A previous check that is
     * still running is cancelled first.
     */
    private void loadMemberLimit() {
        setLoading(true);
        cancelCall(memberLimitTask);
        memberLimitTask = new AsyncFetchTask<>(MemberRequest.newCheckMemberLimit(),
                new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPCheckMemberLimit>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPCheckMemberLimit> result) {
                        MemberHomeFragment.this.setLoading(false);
                        memberLimitHandler.dispatchResult(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        MemberHomeFragment.this.setLoading(false);
                        memberLimitHandler.dispatchError(throwable);
                    }
                });
        memberLimitTask.execute();
    }

    /**
     * Takes the callback's scrollX minus the view width as a length, and scrollY as a position
     * within it. Example: width 1000 and scrollX 1600 give 600; scrollY 200 gives 0.33 and shows
     * the first pair, while scrollY 400 gives 0.67 and shows the second. When the length is zero
     * or negative the dots stay as they were, which also avoids dividing by zero.
     */
    private void updateIndicators(HomeFuncScrollView view, int scrollX, int scrollY) {
        float indicatorLength = scrollX - view.getWidth();
        if (indicatorLength > 0) {
            if (scrollY / indicatorLength < 0.5f) {
                indicatorOneFirst.setVisibility(View.VISIBLE);
                indicatorOneSecond.setVisibility(View.VISIBLE);
                indicatorTwoFirst.setVisibility(View.INVISIBLE);
                indicatorTwoSecond.setVisibility(View.INVISIBLE);
            } else {
                indicatorOneFirst.setVisibility(View.INVISIBLE);
                indicatorOneSecond.setVisibility(View.INVISIBLE);
                indicatorTwoFirst.setVisibility(View.VISIBLE);
                indicatorTwoSecond.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Updates the saved important-message badge only when the result says to notify. A null list
     * leaves the saved values alone, and an empty list clears the flag and the count. Otherwise
     * the count from countUnimportant sets both. Either way, it then posts event code 1245 or 1246
     * depending on whether Title reports a red point.
     */
    private void loadImportantNotices() {
        cancelCall(importantNoticeTask);
        importantNoticeTask = new AsyncFetchTask<>(new InAppNotifyCase(), new TaskCallback.ValueCallback2<InAppNotifyCase.InAppNotifyResult>() {
            @Override
            public void onSuccess(InAppNotifyCase.InAppNotifyResult result) {
                final List<String> aUnreadList = result.getPushIds();
                if (result.isNotify()) {
                    AppPreferences.saveImportantRedLastTime();
                    if (aUnreadList != null) {
                        if (aUnreadList.isEmpty()) {
                            AppPreferences.saveImportantRedResult(false);
                            AppPreferences.setUnreadCount("Important", 0);
                        } else {
                            final int unreadCount = InAppNotifyCase.countUnimportant(aUnreadList);
                            AppPreferences.saveImportantRedResult(unreadCount > 0);
                            AppPreferences.setUnreadCount("Important", unreadCount);
                        }
                        CommonUtils.refreshHomeMessageIcon();
                    }
                }
                if (Title.hasRedPoint()) {
                    EventPoster.postCode(1245);
                } else {
                    EventPoster.postCode(1246);
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        importantNoticeTask.execute();
    }

    /**
     * Clears the saved session, then logs out through the base fragment.
     */
    private void onLogoutConfirm(DialogInterface dialog, int which) {
        UserSession.clear();
        logout();
    }

    /**
     * Mirrors loadMemberLimit for the password-extension request. The outcome reaches
     * onExtendPwSuccess or onExtendPwFailed through extendPwHandler, and errors go to
     * dispatchError.
     */
    private void extendPassword() {
        setLoading(true);
        cancelCall(extendPwTask);
        extendPwTask = new AsyncFetchTask<>(MemberRequest.newExtendPwTime(),
                new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPExtendPwTime>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPExtendPwTime> result) {
                        MemberHomeFragment.this.setLoading(false);
                        extendPwHandler.dispatchResult(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        MemberHomeFragment.this.setLoading(false);
                        extendPwHandler.dispatchError(throwable);
                    }
                });
        extendPwTask.execute();
    }

    private void onLogoutDismiss(DialogInterface dialog, int which) {
        UserSession.clear();
        logout();
    }

    /**
     * Shows the loader. On either outcome it marks appReviewReady before calling
     * setLoadingVisible(false), so the hide succeeds if the Play request has already completed.
     * reviewInfoState is stored before dispatching, so onAppReviewInfoLoaded and showReviewDialog
     * can read it. On error, reviewInfoState keeps its earlier value.
     */
    private void loadAppReviewInfo() {
        cancelCall(appReviewTask);
        setLoadingVisible(true);
        appReviewTask = new AsyncFetchTask<>(new AppReviewLoader(), new TaskCallback.ValueCallback2<AppReviewLoader.AppReviewState>() {
            @Override
            public void onSuccess(AppReviewLoader.AppReviewState reviewState) {
                appReviewReady = true;
                setLoadingVisible(false);
                reviewInfoState = reviewState;
                appReviewInfoHandler.dispatchResult(reviewState.getReviewInfo(), reviewState.getCode());
            }

            @Override
            public void onError(Throwable throwable) {
                appReviewReady = true;
                setLoadingVisible(false);
                appReviewInfoHandler.dispatchError(throwable);
            }
        });
        appReviewTask.execute();
    }

    /**
     * Saves the check date first. It then keeps the payload even when that is null and passes it
     * to navigateWithoutPasswordPrompt with expiryDialogListener, so the navigator can call back
     * into the prompts above. memberLevelCode is updated only when a payload exists.
     */
    private void onMemberLimitLoaded(OpxasConvertResponse<OPCheckMemberLimit> response, int requestCode) {
        AppPreferences.saveMemberLimitCheckDate();
        if (response.getPayload() != null) {
            DebugLog.log("DEBUG_OP_LOG", "settingCheckLimit " + response.getPayload().getModifyPwd() + " ," + response.getPayload().getModifyInfo() + " ," + response.getPayload().getExpiresDays());
        }
        memberLimit = response.getPayload();
        if (memberLimit != null) {
            memberLevelCode = memberLimit.getModifyInfo();
        }
        final FragmentActivity activity = getActivity();
        if (getActivity() != null) {
            MemberLimitNavigator.navigateWithoutPasswordPrompt(activity, memberLimit, expiryDialogListener);
        }
    }

    /**
     * Reads each animator into a local and cancels it if one has been created.
     */
    private void stopNavAnimators() {
        ValueAnimator darkAnimator = barToDarkAnimator;
        if (darkAnimator != null) {
            darkAnimator.cancel();
        }
        ValueAnimator lightAnimator = barToLightAnimator;
        if (lightAnimator != null) {
            lightAnimator.cancel();
        }
    }

    /**
     * After a successful extension, the flow continues through navigateWithPasswordPrompt, unlike
     * the first check, which used navigateWithoutPasswordPrompt.
     */
    private void onExtendSuccessConfirmed(DialogInterface dialog, int which) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MemberLimitNavigator.navigateWithPasswordPrompt(activity, memberLimit, expiryDialogListener);
        }
    }

    /**
     * Resets every row to collapsed and detaches every child list from its container. bindViews
     * calls it so sections start closed, and so each row's collapsed flag matches the detached
     * state that toggleSection relies on.
     */
    private void collapseAllSections() {
        for (Map.Entry<String, SectionRow> entry : sectionRows.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().setCollapsed(true);
            }
        }
        for (Map.Entry<String, List<SectionChild>> entry : sectionChildren.entrySet()) {
            if (entry.getValue() != null) {
                for (SectionChild child : entry.getValue()) {
                    child.getContainer().removeView(child.getChild());
                }
            }
        }
    }

    /**
     * Picks the success text from memberLevelCode: "Y" or "y" gives the modifyInfo variant, while
     * an empty or any other value gives the plain one. Confirming continues the limit flow in
     * onExtendSuccessConfirmed.
     */
    private void onExtendPwSuccess(OpxasConvertResponse<OPExtendPwTime> response, int requestCode) {
        int messageRes = !TextUtils.isEmpty(memberLevelCode) && memberLevelCode.equalsIgnoreCase("Y")
                ? R.string.alert_extend_pass_success_message_modifyInfo
                : R.string.alert_extend_pass_success_message;
        createDialog().setCancelable(false).setCenterMessage(true).setTitleRes(R.string.alert_extend_pass_success_title).setMessageRes(messageRes).setPositiveButtonRes(R.string.dialog_btn_ok).setPositiveListener((dialog, which) -> onExtendSuccessConfirmed(dialog, which)).show2();
    }

    /**
     * Neither callback reads the result, so this screen uses nothing GidConfigTask returns. A
     * previous run is cancelled first.
     */
    private void loadGidConfig() {
        cancelCall(gidConfigTask);
        gidConfigTask = new AsyncFetchTask<>(new GidConfigTask(), new TaskCallback.ValueCallback2<GidConfigTask.GidConfigOutput>() {
            @Override
            public void onSuccess(GidConfigTask.GidConfigOutput result) {
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        gidConfigTask.execute();
    }

    /**
     * Starts the Play review flow request, which runs alongside loadAppReviewInfo; its completion
     * goes to onReviewFlowComplete. Without an activity nothing is requested and
     * appReviewRequested stays false, so the prompt is not shown.
     */
    private void startReviewFlowRequest() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            reviewManager = ReviewManagerFactory.create(activity);
            reviewManager.requestReviewFlow().addOnCompleteListener(task -> onReviewFlowComplete(task));
        }
    }

    /**
     * Shows the server's return message in a non-cancelable dialog whose button listener is the
     * no-op onDialogDismiss.
     */
    private void onExtendPwFailed(OpxasConvertResponse<OPExtendPwTime> response, int requestCode) {
        createDialog().setCancelable(false).setCenterMessage(true).setTitleRes(R.string.alert_pass_fail_title).setMessage(response.getReturnMessage()).setPositiveButtonRes(R.string.dialog_btn_ok).setPositiveListener((dialog, which) -> onDialogDismiss(dialog, which)).show2();
    }

    /**
     * Records the review info in preferences, then tries the prompt. showReviewDialog returns
     * without acting if the Play request has not completed yet.
     */
    private void onAppReviewInfoLoaded(AppReviewInfo reviewInfo, int requestCode) {
        AppPreferences.saveAppReviewInfo();
        showReviewDialog();
    }

    /**
     * Negative answer: it is logged with the state message and sent as false, and no Play review
     * flow is launched.
     */
    private void onAppReviewLaterClick(DialogInterface dialog, int which) {
        logReviewClick("不滿意_%s");
        logAlertClick("下次再說");
        updateAppReviewAnswer(false);
    }

    /**
     * showGuide picks between two page models. With the guide, the flow continues in
     * openInvoiceGuideIfAllowed, which launches the scanner; otherwise it continues in
     * openInvoiceIfAllowed, which launches the invoice screen. Both forward successTitle and
     * successMessage to CommonUtils.buildInvoiceParams.
     */
    private void openAccountRoute(BaseActivity activity, String successTitle, String successMessage, boolean showGuide) {
        if (showGuide) {
            activity.goPageNormal(new GoPageModel(Navigator.resolveGid("GIDADB11P1S0"), null), goPageModel -> openInvoiceGuideIfAllowed(successTitle, successMessage, goPageModel));
        } else {
            activity.goPageNormal(new GoPageModel(Navigator.resolveGid("GIDADB11"), null), goPageModel -> openInvoiceIfAllowed(successTitle, successMessage, goPageModel));
        }
    }

    /**
     * Positive answer: it is logged and sent as true. The Play review flow then launches only if
     * both reviewManager and reviewInfo exist; if the Play request failed, only the answer is
     * sent.
     */
    private void onAppReviewYesClick(DialogInterface dialog, int which) {
        logReviewClick("滿意_%s");
        logAlertClick("讚!給好評");
        updateAppReviewAnswer(true);
        final FragmentActivity activity = getActivity();
        if (activity != null && reviewManager != null && reviewInfo != null) {
            reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(result -> logReviewLaunchComplete(result));
        }
    }

    /**
     * Logs the tap, then routes through the GIDADB28 page model to openGoodNeighborIfAllowed,
     * which opens a browser page.
     */
    private void openGoodNeighbor(BaseActivity activity) {
        GlobalApplication.sendEvent("會員中心首頁_好鄰居", null);
        activity.goPageNormal(new GoPageModel("GIDADB28", null), pageModel -> openGoodNeighborIfAllowed(activity, pageModel));
    }

    /**
     * Pushes each animated ARGB value to the host. The null check matters because the animator can
     * still run after onDetach clears callback.
     */
    private void onBarToDarkUpdate(ValueAnimator animator) {
        HomeCallback homeCallback = callback;
        if (homeCallback != null) {
            homeCallback.setTopBarColor((Integer) animator.getAnimatedValue());
        }
    }

    private void openTestFlagSetting() {
        startActivity(new Intent(getContext(), TestFlagSettingActivity.class));
    }

    /**
     * Same as onBarToDarkUpdate, for the light animation.
     */
    private void onBarToLightUpdate(ValueAnimator animator) {
        HomeCallback homeCallback = callback;
        if (homeCallback != null) {
            homeCallback.setTopBarColor((Integer) animator.getAnimatedValue());
        }
    }

    /**
     * Passes the value of AppPreferences.getMidDecoded() as the success title and param as the
     * success message; a host that is not a BaseActivity opens nothing.
     */
    private void openInvoice(String param, boolean showGuide) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            openAccountRoute((BaseActivity) activity, AppPreferences.getMidDecoded(), param, showGuide);
        }
    }

    /**
     * Fills the header from opPointResult. royaltyWidth is read before any text changes, and both
     * point strings are fitted to their views' current widths before being set. The available
     * points go through formatPoint, while the royalty text is set as received. An empty
     * expiring-info string switches the header to its short form, and the loading dots are hidden
     * at the end.
     */
    private void showPointHeader() {
        if (getContext() == null) {
            return;
        }
        OpPoint.Result result = opPointResult;
        if (result == null) {
            return;
        }
        int royaltyWidth = royaltyText.getWidth();
        String availablePoint = result.getOpPoints();
        String royaltyPoint = result.getRewardPoints();
        CommonUtils.autoFitTextSize(availablePoint, 24, 8, availablePointText.getWidth(), availablePointText, false);
        availablePointText.setText(CommonUtils.formatPoint(availablePoint));
        String expiringInfo = result.getExpiringInfo();
        if (!TextUtils.isEmpty(expiringInfo)) {
            setExpiringInfoVisible(true);
            expiringInfoText.setText(expiringInfo);
        } else {
            setExpiringInfoVisible(false);
        }
        CommonUtils.autoFitTextSize(royaltyPoint, 20, 8, royaltyWidth, royaltyText, false);
        royaltyText.setText(royaltyPoint);
        opLoadingImage.setVisibility(View.GONE);
        royaltyLoadingImage.setVisibility(View.GONE);
    }

    /**
     * Uses the GIDADB10 model when no model is given, so menu taps and deep links share the
     * permission step.
     */
    private void openFinishedPaymentPage(BaseActivity activity, GoPageModel model) {
        GlobalApplication.sendEvent("會員中心首頁_ibon已完成繳費", null);
        GoPageModel targetModel = model == null ? new GoPageModel("GIDADB10", null) : model;
        activity.goPageNormal(targetModel, pageModel -> openFinishedPaymentIfAllowed(activity, pageModel));
    }

    /**
     * Loading state: both dot animations are visible and the expiry row is collapsed.
     */
    private void showPointLoading() {
        if (getContext() == null) {
            return;
        }
        opLoadingImage.setVisibility(View.VISIBLE);
        setExpiringInfoVisible(false);
        royaltyLoadingImage.setVisibility(View.VISIBLE);
    }

    private void openLinkedAccountsPage(BaseActivity activity) {
        GlobalApplication.sendEvent("會員中心首頁_連結帳號管理", null);
        activity.goPageNormal(new GoPageModel("GIDADB27", null), pageModel -> openLinkedAccountsIfAllowed(activity, pageModel));
    }

    /**
     * Opens the tapped section and closes the others, or closes it if it was open. Example: with
     * app_info open, tapping shortcut expands it, adds its buttons and removes the app_info
     * buttons; tapping shortcut again removes its buttons. The collapsed flag must stay in step
     * with whether the child is attached, because addView on a view that already has a parent
     * throws IllegalStateException.
     */
    private void toggleSection(final String sectionKey) {
        SectionRow row = sectionRows.get(sectionKey);
        if (row == null) {
            return;
        }
        boolean collapsed = row.isCollapsed();
        // 只展開點到的卡片，其餘全部收合。
        for (Map.Entry<String, SectionRow> entry : sectionRows.entrySet()) {
            if (entry.getKey().equals(sectionKey)) {
                if (entry.getValue() != null) {
                    entry.getValue().setCollapsed(!collapsed);
                }
                continue;
            }
            if (entry.getValue() != null) {
                entry.getValue().setCollapsed(true);
            }
        }
        // The delayed transition starts before the views are added or removed, so the next layout
        // change animates over 180 ms.
        TransitionSet transition = new AutoTransition();
        transition.setDuration(180L);
        TransitionManager.beginDelayedTransition(listContainer, transition);
        for (Map.Entry<String, List<SectionChild>> entry : sectionChildren.entrySet()) {
            if (entry.getKey().equals(sectionKey)) {
                if (entry.getValue() != null) {
                    for (SectionChild child : entry.getValue()) {
                        if (collapsed) {
                            child.getContainer().addView(child.getChild());
                            continue;
                        }
                        child.getContainer().removeView(child.getChild());
                    }
                }
                continue;
            }
            if (entry.getValue() != null) {
                for (SectionChild child : entry.getValue()) {
                    child.getContainer().removeView(child.getChild());
                }
            }
        }
    }

    private void openMemberInfoPage(BaseActivity activity, GoPageModel model) {
        GoPageModel targetModel = model == null ? new GoPageModel("GIDADB08", null) : model;
        activity.goPageNormal(targetModel, pageModel -> openMemberInfoIfAllowed(activity, pageModel));
    }

    /**
     * With no pending page model it runs startup checks. The member-limit check takes precedence
     * over the review prompt, so at most one of them starts; the notification alert and screenshot
     * permission checks run independently. A supported pending model is cleared on the host before
     * opening, so it is not handled twice. A null model is not supported, and any exception is
     * printed and swallowed.
     */
    private void handlePendingGoPage() {
        try {
            if (callback != null && getActivity() != null) {
                GoPageModel model = callback.getGoPageModel();
                if (model == null) {
                    if (AppPreferences.shouldCheckMemberLimit()) {
                        DebugLog.log("DEBUG_OP_LOG", "callTaskCheckMemberLimit...");
                        loadMemberLimit();
                    } else if (AppPreferences.shouldShowAppReview()) {
                        DebugLog.log("DEBUG_OP_LOG", "callTaskGetAppReviewInfo...");
                        startReviewFlowRequest();
                        loadAppReviewInfo();
                    }
                    if (AppPreferences.shouldShowNotifyAlert()) {
                        DebugLog.log("DEBUG_OP_LOG", "checkMemberNotifySettingAlert...");
                        if (!CommonUtils.areNotificationsEnabled()) {
                            showNotifySettingAlert();
                        }
                        // The shown marker is saved whether or not the alert actually appeared.
                        AppPreferences.saveNotifyAlertShown();
                    }
                    if (!CommonUtils.isSetupDone()) {
                        HomeCallback homeCallback = callback;
                        if (homeCallback != null) {
                            homeCallback.checkScreenshotPermission();
                        }
                    }
                }
                if (isSupportedGoPage(model)) {
                    callback.clearGoPageModel();
                    openGoPage(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onViewCreated only when the host has no point result yet. It calls refreshTitle
     * when the host is a BaseActivity and does nothing otherwise.
     */
    private void requestOpPointLoad() {
        HomeCallback homeCallback = callback;
        if (homeCallback != null && homeCallback instanceof BaseActivity) {
            ((BaseActivity) homeCallback).refreshTitle();
        }
    }

    /**
     * Builds the accordion click analytics payload under a fixed screen, business unit and
     * section; the label passes through PaymentLabels.orNotAvailable.
     */
    private void logAccordionClick(String clickContent) {
        try {
            JSONObject object = new JSONObject();
            object.put("screen_name", "會員中心");
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", "N/A");
            object.put("c_section_name", "會員中心_手風琴選單");
            object.put("c_click_name", PaymentLabels.orNotAvailable(clickContent));
            GlobalApplication.logEvent("click_accordion", object);
        } catch (Exception e) {
            // 追蹤失敗不影響畫面。
        }
    }

    /**
     * Same payload shape as logAccordionClick, under the rating-prompt section name and the
     * click_alert event.
     */
    private void logAlertClick(final String clickContent) {
        try {
            JSONObject object = new JSONObject();
            object.put("screen_name", "會員中心");
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", "N/A");
            object.put("c_section_name", "會員中心_誘導式評分");
            object.put("c_click_name", PaymentLabels.orNotAvailable(clickContent));
            GlobalApplication.logEvent("click_alert", object);
        } catch (Exception e) {
            // 追蹤失敗不影響畫面。
        }
    }

    /**
     * c_content_group1 is "N/A" except for three services in the payment section. Example: section
     * "會員中心_支付兌換服務" with "icash 20管理" gives "icash2.0", and with "發票日誌" gives "發票日誌". The three
     * conditions differ in serviceName, so at most one reassignment applies.
     */
    private void logServiceClick(String sectionName, String serviceName) {
        try {
            String contentGroup = "會員中心_支付兌換服務".equals(sectionName)
                    && "發票日誌".equals(serviceName) ? "發票日誌" : "N/A";
            contentGroup = "會員中心_支付兌換服務".equals(sectionName)
                    && "icash 20管理".equals(serviceName) ? "icash2.0" : contentGroup;
            contentGroup = "會員中心_支付兌換服務".equals(sectionName)
                    && "點數轉贈".equals(serviceName) ? "點數轉贈" : contentGroup;
            JSONObject object = new JSONObject();
            object.put("screen_name", "會員中心");
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", contentGroup);
            object.put("c_section_name", PaymentLabels.orNotAvailable(sectionName));
            object.put("c_service_name", PaymentLabels.orNotAvailable(serviceName));
            GlobalApplication.logEvent("click_service", object);
        } catch (Exception e) {
            // 追蹤失敗不影響畫面。
        }
    }

    /**
     * Uses GIDADB44 when no model is given. The permitted destination is the QR-code member login
     * group page, with the model's barcode as its parameter.
     */
    private void openMemberStore(BaseActivity activity, GoPageModel goPageModel) {
        GoPageModel targetModel = goPageModel == null ? new GoPageModel("GIDADB44", null) : goPageModel;
        activity.goPageNormal(targetModel, pageModel -> openQrLoginIfAllowed(activity, pageModel));
    }

    /**
     * Member-center screen view, sent from onResume and again when the expiry dialog closes.
     */
    private void logScreenView() {
        try {
            JSONObject object = new JSONObject();
            object.put("screen_name", "會員中心");
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", "N/A");
            GlobalApplication.logEvent("screen_view", object);
        } catch (Exception e) {
            // 追蹤失敗不影響畫面。
        }
    }

    /**
     * Expiry-dialog screen view. It is logged when the dialog opens and again in onResume while
     * the dialog is still showing.
     */
    private void logExpiryScreenView() {
        try {
            JSONObject object = new JSONObject();
            object.put("screen_name", "點數效期");
            object.put("c_business_unit", "OP APP");
            object.put("c_content_group1", "N/A");
            GlobalApplication.logEvent("screen_view", object);
        } catch (Exception e) {
            // 追蹤失敗不影響畫面。
        }
    }

    /**
     * Both this tap path and the GIDADB04 deep link end in openPointExchangeWebIfAllowed.
     */
    private void openPointExchangePage(BaseActivity activity) {
        GlobalApplication.sendEvent("會員中心首頁_點數交換", null);
        activity.goPageNormal(new GoPageModel("GIDADB04", null), pageModel -> openPointExchangeWebIfAllowed(pageModel));
    }

    /**
     * clickFormat carries one %s, which String.format fills with the state message. Example:
     * "滿意_%s" with message "abc" gives "滿意_abc". No event is sent without a non-empty message.
     */
    private void logReviewClick(final String clickFormat) {
        AppReviewLoader.AppReviewState state = reviewInfoState;
        if (state != null && !TextUtils.isEmpty(state.getMessage())) {
            List<Pair<String, String>> paramList = new ArrayList<>();
            paramList.add(new Pair<>("點擊", String.format(clickFormat, reviewInfoState.getMessage())));
            GlobalApplication.sendEvent("會員中心首頁_誘導評分", paramList);
        }
    }

    /**
     * Raises the spacer's bottom margin to the requested inset and never lowers it. Example: a
     * margin of 20 and a request of 56 sets 56; a later request of 30 leaves 56. Zero or negative
     * requests and a missing view are ignored, and a failed cast of the layout params is printed
     * rather than thrown.
     */
    private void applyBottomMargin(int bottomMargin) {
        try {
            View marginView = bottomMarginView;
            if (marginView != null && bottomMargin > 0) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) marginView.getLayoutParams();
                if (layoutParams.bottomMargin < bottomMargin) {
                    layoutParams.bottomMargin = bottomMargin;
                    bottomMarginView.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views from the inflated layout and starts the loading animations. It then
     * builds the three accordion rows and their child lists, shows the new service row instead of
     * the old container, and attaches onMemberItemClick. It must run before refreshOpPoint, which
     * needs these fields.
     */
    private void bindViews(final View layout) {
        scrollView = (ScrollView) layout.findViewById(R.id.member_scroll_layout);
        topBgView = layout.findViewById(R.id.member_top_bg_view);
        listContainer = (LinearLayout) layout.findViewById(R.id.view_list_container);
        pointContainer = layout.findViewById(R.id.view_point_container);
        availablePointContainer = layout.findViewById(R.id.view_available_point_container);
        expiringInfoContainer = layout.findViewById(R.id.view_expiring_info_container);
        pointContainerMidLine = layout.findViewById(R.id.view_point_container_mid_line);
        bottomMarginView = layout.findViewById(R.id.view_member_bottom_margin);
        badgeImage = (ImageView) layout.findViewById(R.id.img_member_badge);
        greetingText = (TextView) layout.findViewById(R.id.text_member_greeting);
        availablePointText = (TextView) layout.findViewById(R.id.member_available_point);
        opLoadingImage = (ImageView) layout.findViewById(R.id.member_iv_op_loading);
        royaltyLoadingImage = (ImageView) layout.findViewById(R.id.member_iv_royalty_loading);
        expiringInfoText = (TextView) layout.findViewById(R.id.message_expiring_info_text);
        View royaltyContainer = layout.findViewById(R.id.view_royalty_container);
        royaltyText = (TextView) layout.findViewById(R.id.member_royalty_tv);
        // The cast on the next line relies on this drawable resource being an animation list;
        // start() then runs its frames.
        opLoadingImage.setBackgroundResource(R.drawable.animation_list_dot_loading_cut);
        ((AnimationDrawable) opLoadingImage.getBackground()).start();
        royaltyLoadingImage.setBackgroundResource(R.drawable.animation_list_dot_loading_cut);
        ((AnimationDrawable) royaltyLoadingImage.getBackground()).start();
        CommonUtils.bindBadgeViews(badgeImage, greetingText);
        royaltyContainer.setOnClickListener(onMemberItemClick);
        // Starts the header in its short form until a point result reports expiring info.
        setExpiringInfoVisible(false);
        expiringInfoContainer.setOnClickListener(onMemberItemClick);
        availablePointContainer.setOnClickListener(onMemberItemClick);
        // Deferred so topBgView has a height when measureHeader reads it.
        scrollView.post(this::measureHeader);
        ImageView pointHelp = (ImageView) layout.findViewById(R.id.member_available_point_help);
        View myOrder = layout.findViewById(R.id.member_my_order);
        View serialNumberExchange = layout.findViewById(R.id.member_serial_number_exchange);
        View lifeStore = layout.findViewById(R.id.member_life_store);
        View lifeStoreOld = layout.findViewById(R.id.member_life_store_old);
        View memberGood = layout.findViewById(R.id.member_member_good);
        View memberGoodOld = layout.findViewById(R.id.member_member_good_old);
        View receipt = layout.findViewById(R.id.member_receipt);
        View charity = layout.findViewById(R.id.member_charity);
        View charityOld = layout.findViewById(R.id.member_charity_old);
        View icashBalance = layout.findViewById(R.id.member_icash_balance);
        View memberInfo = layout.findViewById(R.id.member_member_info);
        View commonData = layout.findViewById(R.id.member_common_data);
        View finishPayment = layout.findViewById(R.id.member_finish_payment);
        View barcodeCarrier = layout.findViewById(R.id.member_barcode_carrier);
        View usageExplain = layout.findViewById(R.id.member_usage_explain);
        View usageNotice = layout.findViewById(R.id.member_usage_notice);
        View commonQuestion = layout.findViewById(R.id.member_common_question);
        View commonQuestionOld = layout.findViewById(R.id.member_common_question_old);
        View contact = layout.findViewById(R.id.member_contact);
        View appInfo = layout.findViewById(R.id.member_app_info);
        TextView appInfoText = (TextView) layout.findViewById(R.id.text_app_info);
        View paymentManagement = layout.findViewById(R.id.member_payment_management);
        View pointDonation = layout.findViewById(R.id.member_point_donation);
        View barcodeScan = layout.findViewById(R.id.member_barcode_scan);
        View shortcutPaymentBarcode = layout.findViewById(R.id.member_build_shortcut_payment_barcode);
        View shortcutOpenLife = layout.findViewById(R.id.member_build_shortcut_open_life);
        View shortcutPresale = layout.findViewById(R.id.member_build_shortcut_presale);
        View shortcutExchange = layout.findViewById(R.id.member_build_shortcut_exchange);
        View shortcutStampCard = layout.findViewById(R.id.member_build_shortcut_711point);
        View shortcutImap = layout.findViewById(R.id.member_build_shortcut_imap);
        View memReg = layout.findViewById(R.id.member_mem_reg);
        View upgradeBu = layout.findViewById(R.id.member_upgrade_bu);
        View consumeDiscount = layout.findViewById(R.id.member_consume_discount);
        View boundDevice = layout.findViewById(R.id.member_bound_device);
        View addMemToWallet = layout.findViewById(R.id.member_add_mem_to_wallet);
        View travelCard = layout.findViewById(R.id.member_member_travel_card);
        View notifySettingShortcut = layout.findViewById(R.id.member_notify_setting_shortcut);
        View notifySetting = layout.findViewById(R.id.member_notify_setting);
        View cooperation = layout.findViewById(R.id.member_cooperation);
        View memberActivity = layout.findViewById(R.id.member_member_activity);
        View testCustomSetting = layout.findViewById(R.id.member_test_custom_setting);
        View testCustomSettingContainer = layout.findViewById(R.id.view_list_test_custom_setting_container);
        funcScrollView = (HomeFuncScrollView) layout.findViewById(R.id.view_member_information_and_service_container);
        View infoServiceContainerOld = layout.findViewById(R.id.view_member_information_and_service_container_old);
        indicatorContainer = layout.findViewById(R.id.view_member_information_and_service_indicator_container);
        indicatorOneFirst = layout.findViewById(R.id.member_indicator_one_first);
        indicatorOneSecond = layout.findViewById(R.id.member_indicator_one_second);
        indicatorTwoFirst = layout.findViewById(R.id.member_indicator_two_first);
        indicatorTwoSecond = layout.findViewById(R.id.member_indicator_two_second);
        LinearLayout memberSettingContainer = (LinearLayout) layout.findViewById(R.id.view_list_member_setting_container);
        LinearLayout appInfoContainer = (LinearLayout) layout.findViewById(R.id.view_list_app_info_container);
        LinearLayout shortcutContainer = (LinearLayout) layout.findViewById(R.id.view_list_shortcut_container);
        View memberSettingTitle = layout.findViewById(R.id.list_title_member_setting_click_area);
        View appInfoTitle = layout.findViewById(R.id.list_title_app_info_click_area);
        View shortcutTitle = layout.findViewById(R.id.list_title_shortcut_click_area);
        View memberSettingButtons = layout.findViewById(R.id.list_button_member_setting);
        View appInfoButtons = layout.findViewById(R.id.list_button_app_info);
        View shortcutButtons = layout.findViewById(R.id.list_button_shortcut);
        int normalColor = ContextCompat.getColor(layout.getContext(), R.color.black);
        int selectedColor = ContextCompat.getColor(layout.getContext(), R.color.bloodOrange);
        SectionRow memberSettingRow = new SectionRow((ImageView) layout.findViewById(R.id.list_title_member_setting_icon),
                (ImageView) layout.findViewById(R.id.list_title_member_setting_arrow),
                (TextView) layout.findViewById(R.id.list_title_member_setting_name),
                layout.findViewById(R.id.list_title_member_setting_line), normalColor, selectedColor,
                R.drawable.ic_account_setting_n,
                R.drawable.ic_account_setting_select);
        SectionRow appInfoRow = new SectionRow((ImageView) layout.findViewById(R.id.list_title_app_info_icon),
                (ImageView) layout.findViewById(R.id.list_title_app_info_arrow),
                (TextView) layout.findViewById(R.id.list_title_app_info_name),
                layout.findViewById(R.id.list_title_app_info_line), normalColor, selectedColor,
                R.drawable.ic_app_related_info_n,
                R.drawable.ic_app_related_info_select);
        SectionRow shortcutRow = new SectionRow((ImageView) layout.findViewById(R.id.list_title_shortcut_icon),
                (ImageView) layout.findViewById(R.id.list_title_shortcut_arrow),
                (TextView) layout.findViewById(R.id.list_title_shortcut_name),
                layout.findViewById(R.id.list_title_shortcut_line), normalColor, selectedColor,
                R.drawable.ic_short_cut_n, R.drawable.ic_short_cut_select);
        // Both maps are cleared before filling, so a recreated view does not keep rows or children
        // from the old view.
        sectionRows.clear();
        sectionRows.put(SECTION_MEMBER_SETTINGS, memberSettingRow);
        sectionRows.put(SECTION_APP_INFO, appInfoRow);
        sectionRows.put(SECTION_SHORTCUT, shortcutRow);
        sectionChildren.clear();
        addSectionChild(SECTION_MEMBER_SETTINGS, memberSettingContainer, memberSettingButtons);
        addSectionChild(SECTION_APP_INFO, appInfoContainer, appInfoButtons);
        addSectionChild(SECTION_SHORTCUT, shortcutContainer, shortcutButtons);
        // Detaches the three child lists and applies each row's collapsed visuals, matching the
        // collapsed flag every SectionRow starts with.
        collapseAllSections();
        // These entries keep the click listeners added below but cannot be tapped while GONE; the
        // new horizontal service row replaces the old container.
        testCustomSettingContainer.setVisibility(View.GONE);
        upgradeBu.setVisibility(View.GONE);
        funcScrollView.setVisibility(View.VISIBLE);
        infoServiceContainerOld.setVisibility(View.GONE);
        // One-shot listener: it removes itself on the first layout pass, then hides the dots when
        // the row fits without scrolling in either direction.
        funcScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                funcScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 功能列無法左右捲動時隱藏指示點。
                if (!funcScrollView.canScrollHorizontally(1) && !funcScrollView.canScrollHorizontally(-1)) {
                    indicatorContainer.setVisibility(View.INVISIBLE);
                } else {
                    indicatorContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each scroll of the service row recomputes which dot pair to show.
        funcScrollView.setOnScrollListener((view, scrollX, scrollY) -> updateIndicators(view, scrollX, scrollY));
        pointHelp.setOnClickListener(onMemberItemClick);
        badgeImage.setOnClickListener(onMemberItemClick);
        myOrder.setOnClickListener(onMemberItemClick);
        serialNumberExchange.setOnClickListener(onMemberItemClick);
        lifeStore.setOnClickListener(onMemberItemClick);
        lifeStoreOld.setOnClickListener(onMemberItemClick);
        memberGood.setOnClickListener(onMemberItemClick);
        memberGoodOld.setOnClickListener(onMemberItemClick);
        receipt.setOnClickListener(onMemberItemClick);
        charity.setOnClickListener(onMemberItemClick);
        charityOld.setOnClickListener(onMemberItemClick);
        icashBalance.setOnClickListener(onMemberItemClick);
        memberInfo.setOnClickListener(onMemberItemClick);
        commonData.setOnClickListener(onMemberItemClick);
        finishPayment.setOnClickListener(onMemberItemClick);
        barcodeCarrier.setOnClickListener(onMemberItemClick);
        usageExplain.setOnClickListener(onMemberItemClick);
        usageNotice.setOnClickListener(onMemberItemClick);
        commonQuestion.setOnClickListener(onMemberItemClick);
        commonQuestionOld.setOnClickListener(onMemberItemClick);
        contact.setOnClickListener(onMemberItemClick);
        appInfo.setOnClickListener(onMemberItemClick);
        paymentManagement.setOnClickListener(onMemberItemClick);
        pointDonation.setOnClickListener(onMemberItemClick);
        barcodeScan.setOnClickListener(onMemberItemClick);
        shortcutPaymentBarcode.setOnClickListener(onMemberItemClick);
        shortcutOpenLife.setOnClickListener(onMemberItemClick);
        shortcutPresale.setOnClickListener(onMemberItemClick);
        shortcutExchange.setOnClickListener(onMemberItemClick);
        shortcutStampCard.setOnClickListener(onMemberItemClick);
        shortcutImap.setOnClickListener(onMemberItemClick);
        memReg.setOnClickListener(onMemberItemClick);
        upgradeBu.setOnClickListener(onMemberItemClick);
        consumeDiscount.setOnClickListener(onMemberItemClick);
        boundDevice.setOnClickListener(onMemberItemClick);
        addMemToWallet.setOnClickListener(onMemberItemClick);
        travelCard.setOnClickListener(onMemberItemClick);
        notifySettingShortcut.setOnClickListener(onMemberItemClick);
        notifySetting.setOnClickListener(onMemberItemClick);
        cooperation.setOnClickListener(onMemberItemClick);
        memberActivity.setOnClickListener(onMemberItemClick);
        testCustomSetting.setOnClickListener(onMemberItemClick);
        memberSettingTitle.setOnClickListener(onMemberItemClick);
        appInfoTitle.setOnClickListener(onMemberItemClick);
        shortcutTitle.setOnClickListener(onMemberItemClick);
    }

    /**
     * Both buttons are wired to clear the session and log out.
     */
    private void registerLogoutHandler() {
        DialogButtons dialogButtons = new DialogButtons();
        dialogButtons.setPositiveListener((dialog, which) -> onLogoutConfirm(dialog, which));
        dialogButtons.setNegativeListener((dialog, which) -> onLogoutDismiss(dialog, which));
    }

    /**
     * Marks the flow request as done whether or not task.isSuccessful() holds, so a failed request still lets
     * the loading indicator clear. Only when task.isSuccessful() is true is task.getResult() cast to ReviewInfo and
     * kept. Otherwise reviewInfo keeps its previous value.
     */
    private void onReviewFlowComplete(Task task) {
        DebugLog.log("DEBUG_OP_LOG", "AppReview, requestReviewFlow onComplete...");
        appReviewRequested = true;
        setLoadingVisible(false);
        if (task.isSuccessful()) {
            reviewInfo = (ReviewInfo) task.getResult();
            showReviewDialog();
        }
    }

    /**
     * Only the success handler is set, routing results to onMemberLimitLoaded; setView binds the
     * handler to this fragment.
     */
    private void initMemberLimitHandler() {
        memberLimitHandler = new ResponseHandler2<>();
        memberLimitHandler.setView(this);
        memberLimitHandler.setSuccessHandler((response, requestCode) -> onMemberLimitLoaded(response, requestCode));
    }

    private void openGoogleWalletIfAllowed(BaseActivity activity, GoPageModel model) {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof BaseActivity && CommonUtils.checkPagePermission((BaseActivity) currentActivity, model.getCode())) {
            Navigator.getInstance().openGoogleWallet(activity);
        }
    }

    /**
     * Success goes to onExtendPwSuccess, and the response handler goes to onExtendPwFailed, which
     * shows the server message.
     */
    private void initExtendPwHandler() {
        extendPwHandler = new ResponseHandler2<>();
        extendPwHandler.setView(this);
        extendPwHandler.setSuccessHandler((response, requestCode) -> onExtendPwSuccess(response, requestCode));
        extendPwHandler.setResponseHandler((response, requestCode) -> onExtendPwFailed(response, requestCode));
    }

    private void openDeviceBindingIfAllowed(BaseActivity activity, GoPageModel model) {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof BaseActivity && CommonUtils.checkPagePermission((BaseActivity) currentActivity, model.getCode())) {
            Navigator.getInstance().openDeviceBinding(activity);
        }
    }

    /**
     * Success reaches onAppReviewInfoLoaded; the dispatch into this handler happens in
     * loadAppReviewInfo.
     */
    private void initAppReviewInfoHandler() {
        appReviewInfoHandler = new ResponseHandler2<>();
        appReviewInfoHandler.setView(this);
        appReviewInfoHandler.setSuccessHandler((info, requestCode) -> onAppReviewInfoLoaded(info, requestCode));
    }

    /**
     * Launches the scanner instead of the invoice screen, with parameters built the same way as in
     * openInvoiceIfAllowed.
     */
    private void openInvoiceGuideIfAllowed(String successTitle, String successMessage, GoPageModel model) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (CommonUtils.checkPagePermission(baseActivity, model.getCode())) {
                InvoiceLauncher.getInstance().launchScanner(baseActivity, new InvoiceCallback(), CommonUtils.buildInvoiceParams(successTitle, successMessage, "1", "N"), false);
            }
        }
    }

    // 評分資訊與評分流程都完成後才顯示評分提示。
    private synchronized void showReviewDialog() {
        // Synchronized like setLoadingVisible and guarded by the showing check, because both
        // onReviewFlowComplete and onAppReviewInfoLoaded call it.
        DialogBuilder dialog = reviewDialog;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Example: the Play request finishes first, so appReviewReady is still false and nothing
        // shows. When the info task then succeeds, both flags are true and the dialog appears. A
        // null state, or one that is not allowed, shows nothing.
        if (appReviewRequested && appReviewReady) {
            AppReviewLoader.AppReviewState state = reviewInfoState;
            if (state != null && state.isAllowed()) {
                reviewDialog = createDialog();
                reviewDialog.setCancelable(false).setCenterMessage(true).setMessage(getString(R.string.member_app_review_message))
                        .setNegativeText(getString(R.string.member_app_review_btn_no)).setNegativeListener((d, which) -> onAppReviewLaterClick(d, which))
                        .setPositiveText(getString(R.string.member_app_review_btn_yes)).setPositiveListener((d, which) -> onAppReviewYesClick(d, which))
                        .show2();
            }
        }
    }

    private void openInvoiceIfAllowed(String successTitle, String successMessage, GoPageModel model) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            if (CommonUtils.checkPagePermission(baseActivity, model.getCode())) {
                InvoiceLauncher.getInstance().launchInvoice(baseActivity, new InvoiceCallback(), CommonUtils.buildInvoiceParams(successTitle, successMessage, "1", "N"), false);
            }
        }
    }

    /**
     * Showing always goes through; hiding waits for both review steps. Example: loadAppReviewInfo
     * shows the loader, the Play request completes first and its hide is skipped, then the info
     * task completes and hides it. loadMemberLimit and extendPassword call setLoading directly and
     * bypass this gate.
     */
    private synchronized void setLoadingVisible(boolean visible) {
        if (visible || appReviewRequested && appReviewReady) {
            setLoading(visible);
        }
    }

    private void openGoodNeighborIfAllowed(BaseActivity activity, GoPageModel model) {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof BaseActivity && CommonUtils.checkPagePermission((BaseActivity) currentActivity, model.getCode())) {
            Navigator.getInstance().openBrowser(activity, "https://pse.is/3a6dry");
        }
    }

    /**
     * Non-cancelable alert; only the settings button has a listener, leading to
     * onNotifySettingClick.
     */
    private void showNotifySettingAlert() {
        createDialog().setCancelable(false).setCenterMessage(true).setTitleRes(R.string.member_notify_setting_alert_title)
                .setMessageRes(R.string.member_notify_setting_alert_content)
                .setPositiveButtonRes(R.string.btn_setting).setPositiveListener((dialog, which) -> onNotifySettingClick(dialog, which))
                .setNegativeButtonRes(R.string.dialog_btn_close).show2();
    }

    private void openCooperationIfAllowed(BaseActivity activity, GoPageModel model) {
        FragmentActivity currentActivity = getActivity();
        if (currentActivity instanceof BaseActivity && CommonUtils.checkPagePermission((BaseActivity) currentActivity, model.getCode())) {
            Navigator.getInstance().openBrowser(activity, "https://group.member.example/auth/service/cooperation_service");
        }
    }

    /**
     * Switches the header between a 131 dp form with the mid line and expiry row, and a 76 dp form
     * without them. The height and both visibilities change together.
     */
    private void setExpiringInfoVisible(boolean visible) {
        if (visible) {
            ViewGroup.LayoutParams layoutParams = pointContainer.getLayoutParams();
            layoutParams.height = CommonUtils.dpToPx(131);
            pointContainer.setLayoutParams(layoutParams);
            pointContainerMidLine.setVisibility(View.VISIBLE);
            expiringInfoContainer.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.LayoutParams layoutParams = pointContainer.getLayoutParams();
            layoutParams.height = CommonUtils.dpToPx(76);
            pointContainer.setLayoutParams(layoutParams);
            pointContainerMidLine.setVisibility(View.GONE);
            expiringInfoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the background tasks and handler actions so their callbacks do not reach views that
     * are being destroyed. The scroll listener is removed only from an observer that is still
     * alive, because ViewTreeObserver throws IllegalStateException once it is dead. The fields are
     * then cleared.
     */
    @Override
    public void onDestroyView() {
        cancelCall(gidConfigTask);
        cancelCall(badgeGreetingsTask);
        cancelCall(memberLimitTask);
        cancelCall(extendPwTask);
        cancelCall(importantNoticeTask);
        cancelCall(appReviewTask);
        cancelAction(memberLimitHandler);
        cancelAction(extendPwHandler);
        cancelAction(appReviewInfoHandler);
        if (scrollObserver != null && scrollObserver.isAlive() && scrollChangedListener != null) {
            scrollObserver.removeOnScrollChangedListener(scrollChangedListener);
        }
        scrollObserver = null;
        scrollChangedListener = null;
        super.onDestroyView();
    }

    /**
     * Clears the host reference; callbacks that may still arrive null-check it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    /**
     * Re-binds the badge and records the member-center screen. It logs the expiry screen too while
     * that dialog is open, and calls applyTabTitle(4) only once.
     */
    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.bindBadgeViews(badgeImage, greetingText);
        GlobalApplication.setCurrentScreen(getActivity(), "會員中心首頁");
        logScreenView();
        Dialog expiryDialog = pointExpiryDialog;
        if (expiryDialog != null && expiryDialog.isShowing()) {
            logExpiryScreenView();
        }
        if (!callbackNotified) {
            HomeCallback homeCallback = callback;
            if (homeCallback != null) {
                callbackNotified = true;
                homeCallback.applyTabTitle(4);
            }
        }
    }

    /**
     * Order matters. navBarState resets for the new view, and bindViews fills the fields that
     * refreshOpPoint uses. The response handlers must exist before handlePendingGoPage can start
     * tasks that dispatch into them. Background loads and the settings sync follow.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navBarState = 0;
        bindViews(view);
        refreshOpPoint();
        HomeCallback homeCallback = callback;
        if (homeCallback != null && homeCallback.getOpPointResult() == null) {
            requestOpPointLoad();
        }
        registerLogoutHandler();
        initMemberLimitHandler();
        initExtendPwHandler();
        initAppReviewInfoHandler();
        HomeCallback marginCallback = callback;
        if (marginCallback != null) {
            applyBottomMargin(marginCallback.getBottomExtraHeight());
        }
        handlePendingGoPage();
        loadGidConfig();
        loadBadgeGreetings();
        loadImportantNotices();
        // 通知權限狀態有變時同步到伺服器。
        Boolean savedNotifyEnabled = AppPreferences.getNotificationEnabledState();
        // Syncs when nothing was saved or the saved flag differs. Example: saved false with
        // notifications now on saves and sends "Y"; saved true and still on sends nothing.
        boolean notifyEnabled = CommonUtils.areNotificationsEnabled();
        if (savedNotifyEnabled == null || savedNotifyEnabled.booleanValue() != notifyEnabled) {
            String notifyValue = notifyEnabled ? "Y" : "N";
            AppPreferences.saveNotificationEnabledState(notifyValue);
            updateNotifyState(notifyValue);
        }
        // Syncs a non-empty call setting that differs from the last synced one. The value sent is
        // "Y" only for "Y"; any other setting sends "N". The raw setting is what gets saved as
        // synced.
        String callSetting = AppPreferences.getCallSetting();
        String syncedCallSetting = AppPreferences.getSyncedCallSetting();
        if (!TextUtils.isEmpty(callSetting) && (TextUtils.isEmpty(syncedCallSetting) || !syncedCallSetting.equals(callSetting))) {
            String callValue = callSetting.equals("Y") ? "Y" : "N";
            AppPreferences.saveSyncedCallSetting(callSetting);
            updateCallState(callValue);
        }
    }

    /**
     * Returns false when there is no BaseActivity, no model or an unsupported prefix. Otherwise it
     * dispatches and returns true, including when no case matches or the dispatch throws.
     */
    @Override
    public boolean openGoPage(GoPageModel model) {
        BaseActivity activity;
        try {
            FragmentActivity fragmentActivity = getActivity();
            if (!(fragmentActivity instanceof BaseActivity) || model == null || !isSupportedGoPage(model)) {
                return false;
            }
            activity = (BaseActivity) fragmentActivity;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            String code = model.getCode();
            String type = model.getCodeHead();
            String module = model.getCodeMonth();
            String number = model.getCodeMid();
            String page = model.getCodeDay();
            String section = model.getCodeTail();
            // GID codes are matched on the concatenation of getCodeHead, getCodeMonth and
            // getCodeMid, with nested switches on getCodeDay and, for GIDADB01 P3, getCodeTail.
            // Example: GIDADB01 with page P3 and tail S1 opens presale history; any other tail
            // opens transaction history at index 2.
            if (code.startsWith("GID")) {
                switch (type + module + number) {
                    case "GIDABB01":
                        Navigator.getInstance().openMemberBarcode(activity, model);
                        break;
                    case "GIDABB03":
                        Navigator.getInstance().openMemberBarcodeDetail(activity, model);
                        break;
                    case "GIDACB01":
                        openBadgePage(activity);
                        break;
                    case "GIDACB02":
                        Navigator.getInstance().openOpPoint(activity, model);
                        break;
                    case "GIDADB01":
                        switch (page) {
                            case "P3":
                                if (section.equals("S1")) {
                                    openPresaleHistoryPage(activity);
                                } else {
                                    Navigator.getInstance().openTransactionHistory(activity, 2, model);
                                }
                                break;
                            case "P5":
                                Navigator.getInstance().openTransactionHistory(activity, 4, model);
                                break;
                            case "P6":
                                Navigator.getInstance().openTransactionHistory(activity, 5, model);
                                break;
                            case "P7":
                                Navigator.getInstance().openTransactionHistory(activity, 6, model);
                                break;
                            case "P8":
                                Navigator.getInstance().openTransactionHistory(activity, 7, model);
                                break;
                            case "P9":
                                Navigator.getInstance().openTransactionHistory(activity, 8, model);
                                break;
                            // Page "10" has no P prefix, unlike the other GIDADB01 pages.
                            case "10":
                                Navigator.getInstance().openTransactionHistory(activity, 9, model);
                                break;
                            default:
                                break;
                        }
                        break;
                    case "GIDADB02":
                        switch (page) {
                            case "P1":
                                Navigator.getInstance().openSerialExchange(activity, 0, "");
                                break;
                            case "P2":
                                // Pages P2 and P4 pass the model's serial, with indexes 1 and 2.
                                Navigator.getInstance().openSerialExchange(activity, 1, model.getSerial());
                                break;
                            case "P4":
                                Navigator.getInstance().openSerialExchange(activity, 2, model.getSerial());
                                break;
                            default:
                                break;
                        }
                        break;
                    case "GIDADB04":
                        openPointExchangePage(activity);
                        break;
                    case "GIDADB06":
                        switch (page) {
                            case "P1":
                                // P1 passes the model's barcode as the benefit parameter; the
                                // other pages pass null.
                                openMemberBenefitPage(activity, code, 0, model.getBarcode());
                                break;
                            case "P2":
                                openMemberBenefitPage(activity, code, 1, null);
                                break;
                            case "P3":
                                openMemberBenefitPage(activity, code, 2, null);
                                break;
                            case "P4":
                                openMemberBenefitPage(activity, code, 3, null);
                                break;
                            default:
                                break;
                        }
                        break;
                    case "GIDADB07":
                        Navigator.getInstance().openIcashManagement(activity);
                        break;
                    case "GIDADB08":
                        openMemberInfoPage(activity, model);
                        break;
                    case "GIDADB09":
                        Navigator.getInstance().openCommonData(activity, model);
                        break;
                    case "GIDADB10":
                        openFinishedPaymentPage(activity, model);
                        break;
                    case "GIDADB11":
                        switch (page) {
                            case "P0":
                                // P0 opens the invoice screen and P1 the scanner, both with the
                                // model's barcode as the success message.
                                openInvoice(model.getBarcode(), false);
                                break;
                            case "P1":
                                openInvoice(model.getBarcode(), true);
                                break;
                            default:
                                break;
                        }
                        break;
                    case "GIDADB12":
                        Navigator.getInstance().openBarcodeCarrier(activity, model);
                        break;
                    case "GIDADB13":
                        Navigator.getInstance().openUsageNotice(activity);
                        break;
                    case "GIDADB15":
                        Navigator.getInstance().openCommonQuestion(activity, model);
                        break;
                    case "GIDADB16":
                        Navigator.getInstance().openContactService(activity, model);
                        break;
                    case "GIDADB17":
                        Navigator.getInstance().openAppInfo(activity);
                        break;
                    case "GIDADB19":
                        openTutorialVideoPage(activity);
                        break;
                    case "GIDADB20":
                        Navigator.getInstance().openBarcodeScan(activity);
                        break;
                    case "GIDADB21":
                        Navigator.getInstance().openPaymentManagement(activity, model);
                        break;
                    case "GIDADB22":
                        Navigator.getInstance().openPaymentService(activity, model);
                        break;
                    case "GIDADB23":
                        Navigator.getInstance().openPaymentBarcodeShortcut(activity);
                        break;
                    case "GIDADB24":
                        Navigator.getInstance().openPresaleShortcut(activity);
                        break;
                    case "GIDADB25":
                        Navigator.getInstance().openExchangeShortcut(activity);
                        break;
                    case "GIDADB26":
                        Navigator.getInstance().openStampCardShortcut(activity);
                        break;
                    case "GIDADB27":
                        openLinkedAccountsPage(activity);
                        break;
                    case "GIDADB28":
                        openGoodNeighbor(activity);
                        break;
                    case "GIDADB29":
                        Navigator.getInstance().openLifeShortcut(activity);
                        break;
                    case "GIDADB32":
                        openChannelAccountPage(activity);
                        break;
                    case "GIDADB33":
                        openPointDonationPage(activity);
                        break;
                    case "GIDADB34":
                        openMemberServicePage(activity, model);
                        break;
                    case "GIDADB35":
                        openDeviceBindingPage(activity);
                        break;
                    case "GIDADB36":
                        Navigator.getInstance().openImapShortcut(activity);
                        break;
                    case "GIDADB37":
                        Navigator.getInstance().openNotifySetting(activity, true);
                        break;
                    case "GIDADB38":
                        openGoogleWalletPage(activity);
                        break;
                    case "GIDADB39":
                        openTravelCardPage(activity);
                        break;
                    case "GIDADB41":
                        // Passes the incoming model through goPageSecure to the event page.
                        openEventGoPage(activity, model);
                        break;
                    case "GIDADB43":
                        openCooperationPage(activity);
                        break;
                    case "GIDADB44":
                        openMemberStore(activity, model);
                        break;
                    default:
                        break;
                }
            } else if (code.startsWith("LGN")) {
                // LGN codes log out without a confirmation dialog; ICP codes open payment
                // management with the model.
                activity.logout();
            } else if (code.startsWith("ICP")) {
                Navigator.getInstance().openPaymentManagement(activity, model);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Copies the host's current point result and refreshes the header; without a host it does
     * nothing. onViewCreated calls it right after bindViews.
     */
    public void refreshOpPoint() {
        HomeCallback homeCallback = callback;
        if (homeCallback != null) {
            opPointResult = homeCallback.getOpPointResult();
            refreshPointHeader();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            data.getIntExtra("errorCode", 0);
            data.getStringExtra("errorMessage");
        }
    }

    /**
     * The host must implement HomeCallback; any other context fails fast with
     * IllegalArgumentException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof HomeCallback)) {
            throw new IllegalArgumentException("activity should extends OnHomeFragmentCallBack");
        }
        callback = (HomeCallback) context;
    }

    /**
     * Delegates to onMemberLimitActivityResult, where request codes other than 102 and 103 are
     * ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onMemberLimitActivityResult(requestCode, resultCode, data);
    }

    /**
     * 102 comes from getPasswordRequestCode and 103 from getInfoRequestCode. Each branch passes
     * the last memberLimit and the shared listener back to MemberLimitNavigator.
     */
    public void onMemberLimitActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 102) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                MemberLimitNavigator.onLimitCheckActivityResult(activity, memberLimit, expiryDialogListener, resultCode, data);
            }
        } else if (requestCode == 103) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                MemberLimitNavigator.onLimitCheckResultIgnored(activity, memberLimit, expiryDialogListener, resultCode, data);
            }
        }
    }

    /**
     * Prefix check shared by openGoPage and handlePendingGoPage. A null model gives false, and
     * codes starting with GID, LGN or ICP give true.
     */
    public boolean isSupportedGoPage(GoPageModel model) {
        boolean supported = false;
        if (model != null) {
            String code = model.getCode();
            if (code.startsWith("GID") || code.startsWith("LGN") || code.startsWith("ICP")) {
                supported = true;
            }
        }
        return supported;
    }

    /**
     * No-op listener used for the button of the extension-failure dialog.
     */
    private static void onDialogDismiss(DialogInterface dialog, int which) {
    }

    public static MemberHomeFragment newInstance() {
        return new MemberHomeFragment();
    }

    private void openGoogleWalletPage(BaseActivity activity) {
        activity.goPageNormal(new GoPageModel("GIDADB38", null), pageModel -> openGoogleWalletIfAllowed(activity, pageModel));
    }

    private void openDeviceBindingPage(BaseActivity activity) {
        activity.goPageNormal(new GoPageModel("GIDADB35", null), pageModel -> openDeviceBindingIfAllowed(activity, pageModel));
    }

    /**
     * Logs completion only; the task result is not examined.
     */
    private static void logReviewLaunchComplete(Task task) {
        DebugLog.log("DEBUG_OP_LOG", "AppReview, launchReviewFlow onComplete...");
    }

    private void onNotifySettingClick(DialogInterface dialog, int which) {
        CommonUtils.openNotificationSettings(getActivity(), 26393);
    }

    private void openCooperationPage(BaseActivity activity) {
        activity.goPageNormal(new GoPageModel("GIDADB43", null), pageModel -> openCooperationIfAllowed(activity, pageModel));
    }

    // 會員徽章目前沒有導頁動作。
    private void openBadgePage(BaseActivity activity) {
    }

    /**
     * Member-benefit routes use goPageSecure, as does openEventGoPage; the gid comes from the
     * caller.
     */
    private void openMemberBenefitPage(BaseActivity activity, String gid, int index, String param) {
        activity.goPageSecure(new GoPageModel(gid, null), pageModel -> openMemberBenefitIfAllowed(index, param, pageModel));
    }

    private void openTravelCardPage(BaseActivity activity) {
        activity.goPageNormal(new GoPageModel("GIDADB39", null), pageModel -> openTravelCardIfAllowed(activity, pageModel));
    }

    private void openEventGoPage(BaseActivity activity, GoPageModel model) {
        activity.goPageSecure(model, pageModel -> openEventPageIfAllowed(pageModel));
    }

    private void openPointDonationPage(BaseActivity activity) {
        activity.goPageNormal(new GoPageModel("GIDADB33", null), pageModel -> openPointDonationIfAllowed(pageModel));
    }

    /**
     * Passes the incoming model unchanged, so the permission check uses the deep link's own code.
     */
    private void openMemberServicePage(BaseActivity activity, GoPageModel model) {
        activity.goPageNormal(model, pageModel -> openMemberServiceIfAllowed(pageModel));
    }

    private void openPresaleHistoryPage(BaseActivity activity) {
        activity.goPageNormal(new GoPageModel("GIDADB01P3S1", null), pageModel -> openPresaleHistoryIfAllowed(activity, pageModel));
    }

    // 通路認證帳號管理目前沒有導頁動作。
    private void openChannelAccountPage(BaseActivity activity) {
    }

    private void openTutorialVideoPage(BaseActivity activity) {
        activity.goPageNormal(new GoPageModel("GIDADB19", null), pageModel -> openTutorialVideoIfAllowed(pageModel));
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    /**
     * Host inset changes go through applyBottomMargin, so a smaller inset does not shrink the
     * margin.
     */
    @Override
    public void onBottomInsetChanged(int bottomMargin) {
        applyBottomMargin(bottomMargin);
    }

    /**
     * Inflated without attaching to the container; the views are bound later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_member_v3, container, false);
    }

    // 可展開卡片的標題列。
    private static class SectionRow {
        /**
         * Views and resources of one accordion title. collapsed starts true, but the views reflect
         * it only after setCollapsed runs, which collapseAllSections does in bindViews.
         */
        private ImageView icon;
        private ImageView arrow;
        private TextView title;
        private View line;
        private int normalColor;
        private int selectedColor;
        private int normalIconRes;
        private int selectedIconRes;
        private boolean collapsed;

        SectionRow(ImageView icon, ImageView arrow, TextView title, View line, int normalColor, int selectedColor, int normalIconRes, int selectedIconRes) {
            this.icon = icon;
            this.arrow = arrow;
            this.title = title;
            this.line = line;
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
            this.normalIconRes = normalIconRes;
            this.selectedIconRes = selectedIconRes;
            this.collapsed = true;
        }

        /**
         * Applies the state to the arrow, text color, typeface, icon and underline together.
         * Expanding bolds the current typeface; collapsing passes a null typeface with NORMAL.
         */
        void setCollapsed(boolean collapsed) {
            this.collapsed = collapsed;
            arrow.setImageResource(collapsed ? R.drawable.btn_arrow_downg_n
                    : R.drawable.btn_arrow_up_n);
            title.setTextColor(collapsed ? normalColor : selectedColor);
            if (collapsed) {
                title.setTypeface(null, Typeface.NORMAL);
                icon.setImageResource(normalIconRes);
            } else {
                title.setTypeface(title.getTypeface(), Typeface.BOLD);
                icon.setImageResource(selectedIconRes);
            }
            line.setVisibility(collapsed ? View.INVISIBLE : View.VISIBLE);
        }

        boolean isCollapsed() {
            return collapsed;
        }
    }

    // 卡片展開時加入容器的子列表。
    private static class SectionChild {
        /**
         * Container the child is added to on expand and removed from on collapse, by toggleSection
         * and collapseAllSections.
         */
        private LinearLayout container;
        private View child;

        SectionChild(LinearLayout container, View child) {
            this.container = container;
            this.child = child;
        }

        View getChild() {
            return child;
        }

        LinearLayout getContainer() {
            return container;
        }
    }
}
