/*
 * Shows the signed-in member's own barcode and a second, phone-number style barcode that is stored
 * in preferences, with a title-bar button that toggles between the two views. The launching
 * GoPageModel decides which view opens first and whether the point-discount dialog pops up
 * straight away. The phone barcode is fetched from the server only when none is stored, and it can
 * be deleted through a second request. Both requests pass their replies to ResponseHandler2
 * loaders, whose success handlers update preferences and the layout. The rest of the class sends
 * analytics events, warns on screenshots and forces full screen brightness while the screen is in
 * front.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.remote.MemberRequest;
import app.remote.MemberRequest.MemberResult;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.misc.ScreenshotObserver;
import app.misc.SafeClickListener;
import app.misc.CommonUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import app.link.Navigator;

import app.openpoint.ui.ResponseHandler2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.preferences.AppPreferences;

import task.async.AsyncFetchTask;

import app.task2.TaskCallback;

import app.common.PaymentLabels;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.MemberBarcodeDialog;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPModifyMobileBarcode;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMobileBarcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;

/**
 * The activity owns the two network tasks and their loaders and cancels all four in onDestroy.
 * barcodeSegment records which of the two views is visible.
 */
public class MemberGidActivity extends BaseActivity {
    /**
     * The tag under which the point-discount dialog is added. onResume and the screenshot handler
     * look the dialog up by this tag, so all three places must use the same string.
     */
    private static final String DIALOG_MEMBER_POINT_DISCOUNT = "dialog_member_point_discount";
    /**
     * These two values are compared against barcodeSegment to choose the screen name used for
     * tracking and the screenshot behaviour.
     */
    private static final int BARCODE_SEGMENT_GID = 0;
    private static final int BARCODE_SEGMENT_MOBILE = 1;
    private int barcodeSegment = BARCODE_SEGMENT_GID;
    private RelativeLayout gidLayout;
    private ImageView gidBarcodeImage;
    private TextView gidBarcodeText;
    private RelativeLayout mobileLayout;
    private TextView mobileBarcodeText;
    private ImageView deleteIcon;
    private ImageView mobileBarcodeImage;
    private TextView noticeTitle;
    /**
     * Set true in onResume and false in onPause. During onCreate it is still false, so the first
     * switchSegment call sends no screen_view, and onResume sends it instead.
     */
    private boolean isForeground;
    private ScreenshotObserver screenshotObserver;
    private GoPageModel goPageModel;
    private ResponseHandler2<OpxasConvertResponse<OPQueryMobileBarcode>> queryBarcodeLoader;
    private AsyncFetchTask<MemberResult<OPQueryMobileBarcode>> queryBarcodeTask;
    private ResponseHandler2<OpxasConvertResponse<OPModifyMobileBarcode>> modifyBarcodeLoader;
    private AsyncFetchTask<MemberResult<OPModifyMobileBarcode>> modifyBarcodeTask;
    /**
     * Routes every clickable view in the layout by its id; the delete icon and the mobile image
     * act only in one barcode state each.
     */
    private final SafeClickListener onClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_go_point_discount_v2) {
                trackServiceClick(GlobalApplication.getAppContext().getString(R.string.go_point_discount));
                trackPointDiscount();
                showPointDiscountDialog();
            } else if (id == R.id.ll_go_add_mem_to_wallet_v2) {
                trackServiceClick(GlobalApplication.getAppContext().getString(R.string.go_add_mem_to_wallet_2));
                openAddToWalletPage();
            } else if (id == R.id.ll_go_member_travel_card_v2) {
                trackServiceClick(GlobalApplication.getAppContext().getString(R.string.go_member_travel_card));
                openTravelCardPage();
            } else if (id == R.id.iv_delete_icon) {
                // Deletion is requested only when a barcode is stored. Once the icon is hidden for
                // an empty value, a stray click does nothing.
                String mobileBarcode = AppPreferences.getMobileBarcode();
                if (!TextUtils.isEmpty(mobileBarcode)) {
                    GlobalApplication.sendEvent("OPENPOINT會員條碼_手機條碼戴具_刪除", null);
                    deleteMobileBarcode(mobileBarcode);
                }
            } else if (id == R.id.iv_mobile_barcode) {
                // The image is clickable only while no phone barcode is stored. It then opens the
                // page for setting one and closes this activity, so the value is read again from
                // preferences the next time the activity is created.
                if (TextUtils.isEmpty(AppPreferences.getMobileBarcode())) {
                    GlobalApplication.sendEvent("OPENPOINT會員條碼_手機條碼戴具_設定手機條碼", null);
                    GoPageModel go = new GoPageModel("GIDADB12P1S1", null);
                    Navigator.getInstance().goPage(MemberGidActivity.this, go);
                    finish();
                }
            }
        }
    };

    /**
     * Must run after setContentView and after the loaders are bound, because the switchSegment
     * call at the end may start requestMobileBarcode.
     */
    private void initViews() {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setMyTitle(getString(R.string.member_barcode));
        titleBar.setLeftButton(2, null, this::onBackClicked);
        // This right button is replaced at once by the switchSegment call below, which installs
        // the handler that fits the chosen view.
        titleBar.setRightButton(23, null, this::onMemberSegmentClick);
        gidLayout = (RelativeLayout) findViewById(R.id.rl_gid);
        gidBarcodeImage = (ImageView) findViewById(R.id.iv_gid_barcode);
        gidBarcodeText = (TextView) findViewById(R.id.tv_gid_barcode_text);
        TextView pointDiscountLayout = (TextView) findViewById(R.id.tv_go_point_discount_v2);
        LinearLayout addToWalletLayout = (LinearLayout) findViewById(R.id.ll_go_add_mem_to_wallet_v2);
        LinearLayout travelCardLayout = (LinearLayout) findViewById(R.id.ll_go_member_travel_card_v2);
        mobileLayout = (RelativeLayout) findViewById(R.id.rl_mobile);
        mobileBarcodeText = (TextView) findViewById(R.id.tv_mobile_barcode_text);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete_icon);
        mobileBarcodeImage = (ImageView) findViewById(R.id.iv_mobile_barcode);
        noticeTitle = (TextView) findViewById(R.id.tv_mobile_notice_title);
        deleteIcon.setOnClickListener(onClickListener);
        mobileBarcodeImage.setOnClickListener(onClickListener);
        pointDiscountLayout.setOnClickListener(onClickListener);
        addToWalletLayout.setOnClickListener(onClickListener);
        travelCardLayout.setOnClickListener(onClickListener);
        // When the model's code day is P3, the member barcode view opens with the point-discount
        // dialog already shown. P2 opens the phone barcode view instead.
        if (shouldShowMemberBarcode()) {
            switchSegment(true);
            if (isPointDiscountPage()) {
                trackPointDiscount();
                showPointDiscountDialog();
            }
        } else {
            switchSegment(false);
        }
    }

    /**
     * The extra key must match the one that readGoPageModel reads back in onCreate.
     */
    public static Intent createIntent(Context context, GoPageModel go) {
        Intent intent = new Intent(context, MemberGidActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("key_go", go);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * Returns false only for P2. P1, P3, any other value, a null model, or an exception while
     * reading the code day all fall back to the member barcode view.
     */
    private boolean shouldShowMemberBarcode() {
        try {
            if (goPageModel != null) {
                switch (goPageModel.getCodeDay()) {
                    case "P1":
                        return true;
                    case "P2":
                        return false;
                    case "P3":
                        return true;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * True only for P3. A null model or an exception gives false, so no dialog is shown.
     */
    private boolean isPointDiscountPage() {
        try {
            if (goPageModel != null) {
                return "P3".equals(goPageModel.getCodeDay());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void openAddToWalletPage() {
        GoPageModel go = new GoPageModel("GIDADB38", null);
        // goPageSecure returns the model through the callback, and the page opens only if
        // canGoPage accepts the model's code.
        goPageSecure(go, model -> onAddToWalletVerified(model));
    }

    /**
     * Tracking is sent only after the canGoPage check passes, so a refused navigation records no
     * event.
     */
    private void onAddToWalletVerified(GoPageModel arg) {
        if (CommonUtils.canGoPage(MemberGidActivity.this, arg.getCode())) {
            trackAddToWallet();
            Navigator.getInstance().goGroupPage(MemberGidActivity.this, "GROUP_ADD_MEM_TO_WALLET", null, null, false, 0, false, 0);
        }
    }

    private void openTravelCardPage() {
        GoPageModel go = new GoPageModel("GIDADB39", null);
        goPageSecure(go, model -> onTravelCardVerified(model));
    }

    private void onTravelCardVerified(GoPageModel arg) {
        if (CommonUtils.canGoPage(MemberGidActivity.this, arg.getCode())) {
            trackTravelCard();
            Navigator.getInstance().goGroupPage(MemberGidActivity.this, "GROUP_MEMBER_TRAVEL_CARD", null, null, false, 0, false, 0);
        }
    }

    /**
     * These three handlers are the title-bar toggles. The member and header handlers switch to the
     * phone barcode view, and the mobile handler switches back to the member barcode view.
     */
    private void onMemberSegmentClick(View v) {
        switchSegment(false);
    }

    private void onMobileSegmentClick(View v) {
        switchSegment(true);
    }

    private void onHeaderSwitchClick(View v) {
        switchSegment(false);
    }

    private void onBackClicked(View v) {
        trackCloseSegment();
        onBackPressed();
    }

    /**
     * The order matters here. The model is read before initViews uses it, the loaders are bound
     * before any request can reply, and the views exist before either barcode is drawn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readGoPageModel(getIntent());
        setContentView(R.layout.activity_member_gid);

        queryBarcodeLoader = new ResponseHandler2<>();
        modifyBarcodeLoader = new ResponseHandler2<>();
        bindCallbacks();
        initViews();

        // Both barcodes are drawn from the values stored in preferences. A null phone barcode
        // gives the empty-state layout until a query reply arrives.
        showGidBarcode(AppPreferences.getMemberGid());
        updateMobileBarcodeLayout(AppPreferences.getMobileBarcode());
        // The handler runs on the main looper so that it can show UI. A message with what == 1
        // warns the user only while the discount dialog is visible or the member barcode view is
        // shown. A screenshot of the phone barcode view gives no message.
        screenshotObserver = new ScreenshotObserver(this, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(DIALOG_MEMBER_POINT_DISCOUNT);
                    if (fragment != null && fragment.isVisible()) {
                        showInfoMessage(getString(R.string.screenshot_detect_message));
                    } else if (getBarcodeSegment() == BARCODE_SEGMENT_GID) {
                        showInfoMessage(getString(R.string.screenshot_detect_message));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The pending query and delete tasks are cancelled, and their loaders too, so that no
        // reply is delivered to a destroyed activity.
        super.onDestroy();
        cancelMemberUsage(queryBarcodeTask);
        cancelRequest(queryBarcodeLoader);
        cancelMemberUsage(modifyBarcodeTask);
        cancelRequest(modifyBarcodeLoader);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        // The observer is registered only between onResume and onPause, so screenshots taken while
        // the screen is in the background are not reported here.
        screenshotObserver.unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        screenshotObserver.register();
        GlobalApplication.setCurrentScreen(this, "OPENPOINT會員條碼");
        // A value of 1f is the top of the 0 to 1 range of
        // WindowManager.LayoutParams.screenBrightness, so the barcode is shown at full brightness.
        setScreenBrightness(1f);

        // A visible discount dialog reports its own screen view. Otherwise the screen name follows
        // the current view.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DIALOG_MEMBER_POINT_DISCOUNT);
        if (fragment != null && fragment.isVisible()) {
            if (fragment instanceof MemberBarcodeDialog) {
                ((MemberBarcodeDialog) fragment).trackScreenView();
            }
        } else if (barcodeSegment == BARCODE_SEGMENT_GID) {
            trackScreenView("OPENPOINT會員條碼_會員條碼");
        } else {
            trackScreenView("OPENPOINT會員條碼_手機條碼載具");
        }
    }

    private void readGoPageModel(Intent intent) {
        goPageModel = intent.getParcelableExtra("key_go");
    }

    private void bindCallbacks() {
        queryBarcodeLoader.setView(this);
        queryBarcodeLoader.setSuccessHandler((data, code) -> onQuerySuccess(data, code));

        modifyBarcodeLoader.setView(this);
        modifyBarcodeLoader.setSuccessHandler((data, code) -> onModifySuccess(data, code));
    }

    private void showPointDiscountDialog() {
        CommonUtils.showDialogFragment(this, MemberBarcodeDialog.newInstance(), DIALOG_MEMBER_POINT_DISCOUNT);
    }

    /**
     * true shows the member barcode and false shows the phone barcode. Each branch sets
     * barcodeSegment, the visibility of both layouts, the title and the right button, so that the
     * button always leads to the other view.
     */
    private void switchSegment(boolean showMemberBarcode) {
        if (showMemberBarcode) {
            GlobalApplication.sendEvent("OPENPOINT會員條碼_Segment會員條碼", null);
            if (isForeground) {
                trackScreenView("OPENPOINT會員條碼_會員條碼");
            }
            barcodeSegment = BARCODE_SEGMENT_GID;
            gidLayout.setVisibility(View.VISIBLE);
            mobileLayout.setVisibility(View.INVISIBLE);
            titleBar.setMyTitle(getString(R.string.member_barcode));
            titleBar.setRightButton(23, null, this::onHeaderSwitchClick);
        } else {
            GlobalApplication.sendEvent("OPENPOINT會員條碼_Segment手機條碼戴具", null);
            if (isForeground) {
                trackScreenView("OPENPOINT會員條碼_手機條碼載具");
            }
            barcodeSegment = BARCODE_SEGMENT_MOBILE;
            gidLayout.setVisibility(View.INVISIBLE);
            mobileLayout.setVisibility(View.VISIBLE);
            titleBar.setMyTitle(getString(R.string.member_barcode_carrier_show_title));
            titleBar.setRightButton(5, null, this::onMobileSegmentClick);
            // A query is sent only for null. After a delete the stored value is an empty string,
            // so switching views later does not fetch again.
            if (AppPreferences.getMobileBarcode() == null) {
                requestMobileBarcode();
            }
        }
    }

    private void showGidBarcode(String gid) {
        gidBarcodeText.setText(gid);

        // barcode occupies 5/6 of the screen width.
        try {
            // The width is multiplied before it is divided, so little is lost to integer division.
            // For example, a 1080 px wide screen gives 5400 / 6 = 900 px.
            int width = CommonUtils.getScreenWidth() * 5 / 6;
            // The member barcode uses CODE_128 at a height of 75 dp. On a WriterException the
            // image view keeps whatever it showed before, while the text is already set.
            Bitmap bm = CommonUtils.createBarcodeBitmap(gid, BarcodeFormat.CODE_128, width, CommonUtils.dpToPx(75));
            gidBarcodeImage.setImageBitmap(bm);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any earlier query task is cancelled first, so only one is in flight. Both success and error
     * are passed to queryBarcodeLoader, which calls onQuerySuccess for successful results.
     */
    private void requestMobileBarcode() {
        cancelMemberUsage(queryBarcodeTask);
        queryBarcodeTask = new AsyncFetchTask<>(MemberRequest.newQueryMobileBarcode(), new TaskCallback.ValueCallback2<MemberResult<OPQueryMobileBarcode>>() {
            @Override
            public void onSuccess(MemberResult<OPQueryMobileBarcode> value) {
                queryBarcodeLoader.dispatchResult(value.getData(), value.getCode());
            }

            @Override
            public void onError(Throwable t) {
                queryBarcodeLoader.dispatchError(t);
            }
        });
        queryBarcodeTask.execute();
    }

    /**
     * The loading indicator is turned off in both callbacks before the result is dispatched, so a
     * failure cannot leave it spinning.
     */
    private void deleteMobileBarcode(String mobileBarcode) {
        setLoading(true);
        cancelMemberUsage(modifyBarcodeTask);
        modifyBarcodeTask = new AsyncFetchTask<>(MemberRequest.newModifyMobileBarcode(mobileBarcode, "D"), new TaskCallback.ValueCallback2<MemberResult<OPModifyMobileBarcode>>() {
            @Override
            public void onSuccess(MemberResult<OPModifyMobileBarcode> value) {
                setLoading(false);
                modifyBarcodeLoader.dispatchResult(value.getData(), value.getCode());
            }

            @Override
            public void onError(Throwable t) {
                setLoading(false);
                modifyBarcodeLoader.dispatchError(t);
            }
        });
        modifyBarcodeTask.execute();
    }

    /**
     * Preferences and the layout change only when both the payload and its barcode are non-null.
     * Otherwise the empty state stays as it is.
     */
    private void onQuerySuccess(OpxasConvertResponse<OPQueryMobileBarcode> response, int code) {
        OPQueryMobileBarcode data = response.getPayload();
        if (data != null) {
            String barcode = data.getMobileBarcode();
            if (barcode != null) {
                AppPreferences.setMobileBarcode(barcode);
                updateMobileBarcodeLayout(barcode);
            }
        }
    }

    /**
     * Any successful reply clears the stored barcode to an empty string and resets the layout to
     * the empty state. The response body is not read.
     */
    private void onModifySuccess(OpxasConvertResponse<OPModifyMobileBarcode> response, int code) {
        AppPreferences.setMobileBarcode("");
        updateMobileBarcodeLayout(null);
    }

    private void showMobileBarcode(String mobileBarcode) {
        mobileBarcodeText.setText(mobileBarcode);

        // barcode occupies 5/6 of the screen width.
        try {
            int width = CommonUtils.getScreenWidth() * 5 / 6;
            // The phone barcode is drawn as CODE_39 at the same 5/6 width and 75 dp height as the
            // member barcode.
            Bitmap bm = CommonUtils.createBarcodeBitmap(mobileBarcode, BarcodeFormat.CODE_39, width, CommonUtils.dpToPx(75));
            mobileBarcodeImage.setImageBitmap(bm);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * null and empty are handled alike. Both show the placeholder image, hide the text and delete
     * icon, and use the small top margins. A real value shows them and uses the large margins.
     */
    private void updateMobileBarcodeLayout(String mobileBarcode) {
        int noticeTitleMargin;
        int barcodeMargin;
        if (TextUtils.isEmpty(mobileBarcode)) {
            mobileBarcodeText.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.GONE);
            mobileBarcodeImage.setImageResource(R.drawable.btn_phone_barcode_n);
            noticeTitleMargin = getResources().getDimensionPixelSize(R.dimen.member_gid_mobile_barcode_notice_margin_top_small);
            barcodeMargin = getResources().getDimensionPixelSize(R.dimen.member_gid_mobile_barcode_margin_top_small);
        } else {
            mobileBarcodeText.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.VISIBLE);
            noticeTitleMargin = getResources().getDimensionPixelSize(R.dimen.member_gid_mobile_barcode_notice_margin_top_large);
            barcodeMargin = getResources().getDimensionPixelSize(R.dimen.member_gid_mobile_barcode_margin_top_large);
            showMobileBarcode(mobileBarcode);
        }
        // adjust margin
        RelativeLayout.LayoutParams noticeTitleLayoutParams = (RelativeLayout.LayoutParams) noticeTitle.getLayoutParams();
        // Only the top margin is replaced; left, right and bottom are copied from the current
        // params, and setLayoutParams applies the change.
        noticeTitleLayoutParams.setMargins(noticeTitleLayoutParams.leftMargin, noticeTitleMargin, noticeTitleLayoutParams.rightMargin, noticeTitleLayoutParams.bottomMargin);
        noticeTitle.setLayoutParams(noticeTitleLayoutParams);

        RelativeLayout.LayoutParams barcodeLayoutParams = (RelativeLayout.LayoutParams) mobileBarcodeImage.getLayoutParams();
        barcodeLayoutParams.setMargins(barcodeLayoutParams.leftMargin, barcodeMargin, barcodeLayoutParams.rightMargin, barcodeLayoutParams.bottomMargin);
        mobileBarcodeImage.setLayoutParams(barcodeLayoutParams);
    }

    @SuppressWarnings("WeakerAccess")
    public void trackServiceClick(String title) {
        try {
            // The content group stays N/A unless the title equals the point-discount label. Any
            // exception, such as a JSONException from put, is swallowed, so tracking can never
            // break the click.
            String contentGroup = "N/A";
            // 點數折抵
            if (GlobalApplication.getAppContext().getString(R.string.go_point_discount).equals(title)) {
                contentGroup = "點數折抵";
            }
            JSONObject payload = new JSONObject();
            // The screen name is taken from the view that is current when the click happens.
            if (getBarcodeSegment() == BARCODE_SEGMENT_GID) {
                payload.put("screen_name", "OPENPOINT會員條碼_會員條碼");
            } else {
                payload.put("screen_name", "OPENPOINT會員條碼_手機條碼載具");
            }
            payload.put("c_business_unit", "OP APP");
            payload.put("c_content_group1", contentGroup);
            payload.put("c_service_name", PaymentLabels.orNotAvailable(title));
            GlobalApplication.logViewEvent("click_service", payload);
        } catch (Exception e) {
            // do nothing.
        }
    }

    /**
     * Sends the close event tagged with the current view. It is called only from
     * trackCloseSegment, when the back button is tapped.
     */
    @SuppressWarnings("WeakerAccess")
    public void trackCloseButton() {
        try {
            String screen = null;
            if (barcodeSegment == BARCODE_SEGMENT_GID) {
                screen = "OPENPOINT會員條碼_會員條碼";
            } else {
                screen = "OPENPOINT會員條碼_手機條碼載具";
            }
            JSONObject payload = new JSONObject();
            payload.put("screen_name", screen);
            payload.put("c_business_unit", "OP APP");
            payload.put("c_content_group1", "N/A");
            payload.put("c_click_name", "關閉按鈕");
            GlobalApplication.logViewEvent("click_close_button", payload);
        } catch (Exception e) {
            // do nothing.
        }
    }

    /**
     * PaymentLabels.orNotAvailable wraps the screen name before it is sent, as it does for the
     * service name in trackServiceClick.
     */
    @SuppressWarnings("WeakerAccess")
    public void trackScreenView(String screen) {
        try {
            JSONObject payload = new JSONObject();
            payload.put("screen_name", PaymentLabels.orNotAvailable(screen));
            payload.put("c_business_unit", "OP APP");
            payload.put("c_content_group1", "N/A");
            GlobalApplication.logViewEvent("screen_view", payload);
        } catch (Exception e) {
            // do nothing.
        }
    }

    /**
     * The three methods below each send one OPENPOINT member-barcode event with a single parameter
     * that names the action.
     */
    private void trackAddToWallet() {
        List<Pair<String, String>> eventParams = new ArrayList<>();
        eventParams.add(new Pair<>("行為", "顯示會員條碼_會員卡加入Google錢包"));
        GlobalApplication.sendEvent("OPENPOINT會員條碼", eventParams);
    }

    private void trackTravelCard() {
        List<Pair<String, String>> eventParams = new ArrayList<>();
        eventParams.add(new Pair<>("行為", "顯示會員條碼_旅遊集點護照"));
        GlobalApplication.sendEvent("OPENPOINT會員條碼", eventParams);
    }

    private void trackPointDiscount() {
        List<Pair<String, String>> eventParams = new ArrayList<>();
        eventParams.add(new Pair<>("行為", "顯示會員條碼_點數折抵"));
        GlobalApplication.sendEvent("OPENPOINT會員條碼", eventParams);
    }

    /**
     * The back button sends two records, this event and then the click_close_button view event.
     */
    private void trackCloseSegment() {
        List<Pair<String, String>> eventParams = new ArrayList<>();
        eventParams.add(new Pair<>("行為", "顯示會員條碼_關閉"));
        GlobalApplication.sendEvent("OPENPOINT會員條碼", eventParams);
        trackCloseButton();
    }

    @SuppressWarnings("WeakerAccess")
    public int getBarcodeSegment() {
        return barcodeSegment;
    }

    /**
     * The change is posted to a Handler on the calling thread after a 1 ms delay, not applied at
     * once. A null window is skipped.
     */
    @SuppressWarnings("WeakerAccess")
    public void setScreenBrightness(float brightness) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.screenBrightness = brightness;
                    window.setAttributes(lp);
                }
            }
        }, 1);
    }
}
