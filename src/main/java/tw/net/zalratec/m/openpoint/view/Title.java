package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.link.Navigator;
import app.misc.CommonUtils;
import app.misc.SafeClickListener;
import app.misc.ThemeHelper;
import app.network.RetryingCall;
import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.preferences.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.MainActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output.UserPushGroupSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point.OpPoint;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.input.IbonSearchEdit;

public class Title extends ConstraintLayout {

    private View centerLayout;
    private View homeStroke;
    private View memberBackground;
    private View searchFakeBottomLine;
    private View screenShotSuccessMask;
    private View goIbonPageFrom;
    private View buttonsInclude;
    private View searchFake;
    private View searchFakeV2;
    private IbonSearchEdit ibonSearchEdit;
    private WebBarHolder webBar;

    private boolean paused;
    private View opPointLayout;
    private View opPointNormal;
    private View opPointHome;
    private View opPointHomeMarquee;
    private MarqueeView marqueeView;
    private ImageView paymentLogo;
    private ImageView weldeFenLogo;
    private ImageView happyCardLogo;
    private ImageView imapLogo;
    private ImageView littleWalletLogo;
    private ImageView opPointIcon;
    private TextView opPointText;
    private TextView opPointHomeOpText;
    private TextView opPointHomeRoyaltyText;
    private ImageView loadingIcon;
    private View opPointBottomLine;
    private ProgressBar progressBar;
    private Space leftBtnSpace;
    private ImageButton leftBtn;
    private ImageButton leftSecondBtn;
    private Space rightBtnSpace;
    private ImageButton rightBtn;
    private ImageButton rightSecondBtn;
    private TextView leftText;
    private TextView rightText;
    private TextView unreadCountView;
    private TextView centerText;
    private ImageView redDotNotify;

    private int centerState = 0;

    private OpPoint.Result point;
    private ResponseHandler2<OpPoint> opPointLoader;
    private RetryingCall<OpPoint> opPointCall;
    private boolean requesting;

    private int centerType;
    private String titleText;
    private int leftBtnType = 0;
    private int leftSecondBtnType = 0;
    private int rightBtnType = 0;
    private int rightSecondBtnType = 0;
    private int unreadCount;

    private BaseActivity baseActivity;
    private TitleCallback callBack;
    private ImageView backgroundView;

    public void setState(int state) {
        if (centerState != state) {
            centerState = state;
            switch (state) {
                case 0:
                    goIbonPageFrom.setVisibility(View.VISIBLE);
                    buttonsInclude.setVisibility(View.VISIBLE);
                    searchFake.setVisibility(View.GONE);
                    ibonSearchEdit.setVisibility(View.GONE);
                    searchFakeV2.setVisibility(View.GONE);
                    webBar.root.setVisibility(View.INVISIBLE);
                    marqueeView.setVisibility(View.INVISIBLE);
                    updateOpPointText(point, false);
                    break;
                case 1:
                    goIbonPageFrom.setVisibility(View.INVISIBLE);
                    buttonsInclude.setVisibility(View.INVISIBLE);
                    searchFake.setVisibility(View.GONE);
                    searchFakeV2.setVisibility(View.VISIBLE);
                    ibonSearchEdit.setVisibility(View.GONE);
                    webBar.root.setVisibility(View.INVISIBLE);
                    marqueeView.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    goIbonPageFrom.setVisibility(View.INVISIBLE);
                    buttonsInclude.setVisibility(View.INVISIBLE);
                    searchFake.setVisibility(View.GONE);
                    searchFakeV2.setVisibility(View.GONE);
                    ibonSearchEdit.setVisibility(View.VISIBLE);
                    webBar.root.setVisibility(View.INVISIBLE);
                    marqueeView.setVisibility(View.INVISIBLE);
                    ibonSearchEdit.getSearchEditText().requestFocus();
                    break;
                case 4:
                    goIbonPageFrom.setVisibility(View.INVISIBLE);
                    buttonsInclude.setVisibility(View.INVISIBLE);
                    searchFake.setVisibility(View.GONE);
                    ibonSearchEdit.setVisibility(View.GONE);
                    searchFakeV2.setVisibility(View.GONE);
                    webBar.root.setVisibility(View.VISIBLE);
                    webBar.showCloseShareState();
                    marqueeView.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    goIbonPageFrom.setVisibility(View.INVISIBLE);
                    buttonsInclude.setVisibility(View.INVISIBLE);
                    searchFake.setVisibility(View.GONE);
                    ibonSearchEdit.setVisibility(View.GONE);
                    searchFakeV2.setVisibility(View.GONE);
                    webBar.root.setVisibility(View.VISIBLE);
                    webBar.showCloseState();
                    marqueeView.setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    goIbonPageFrom.setVisibility(View.INVISIBLE);
                    buttonsInclude.setVisibility(View.INVISIBLE);
                    searchFake.setVisibility(View.GONE);
                    ibonSearchEdit.setVisibility(View.GONE);
                    searchFakeV2.setVisibility(View.GONE);
                    webBar.root.setVisibility(View.VISIBLE);
                    webBar.showBackShareCloseState();
                    marqueeView.setVisibility(View.INVISIBLE);
                    break;
                case 7:
                    goIbonPageFrom.setVisibility(View.INVISIBLE);
                    buttonsInclude.setVisibility(View.INVISIBLE);
                    searchFake.setVisibility(View.GONE);
                    ibonSearchEdit.setVisibility(View.GONE);
                    searchFakeV2.setVisibility(View.GONE);
                    webBar.root.setVisibility(View.VISIBLE);
                    webBar.showBackCloseState();
                    marqueeView.setVisibility(View.INVISIBLE);
                    break;
                case 9:
                    goIbonPageFrom.setVisibility(View.INVISIBLE);
                    buttonsInclude.setVisibility(View.INVISIBLE);
                    searchFake.setVisibility(View.GONE);
                    ibonSearchEdit.setVisibility(View.GONE);
                    searchFakeV2.setVisibility(View.GONE);
                    webBar.root.setVisibility(View.VISIBLE);
                    webBar.showBackState();
                    marqueeView.setVisibility(View.INVISIBLE);
                    break;
                case 8:
                    goIbonPageFrom.setVisibility(View.VISIBLE);
                    buttonsInclude.setVisibility(View.VISIBLE);
                    searchFake.setVisibility(View.GONE);
                    ibonSearchEdit.setVisibility(View.GONE);
                    searchFakeV2.setVisibility(View.GONE);
                    webBar.root.setVisibility(View.INVISIBLE);
                    marqueeView.setVisibility(View.VISIBLE);
                    updateOpPointText(point, false);
                    break;
            }
        }
    }

    private static class WebBarHolder {
        private View root;
        private TextView nameText;
        private TextView urlText;
        private ImageView logoImage;
        private ImageButton backBtn;
        private ImageButton forwardBtn;
        private ImageButton shareBtn;
        private ImageButton closeBtn;
        private ProgressBar progressBar;

        WebBarHolder(View rootView) {
            root = rootView;
            nameText = rootView.findViewById(R.id.layout_title_web_name_text);
            urlText = rootView.findViewById(R.id.layout_title_web_url_text);
            logoImage = rootView.findViewById(R.id.layout_title_web_logo_image);
            backBtn = rootView.findViewById(R.id.layout_title_web_back_btn);
            backBtn.setTag("close");
            forwardBtn = rootView.findViewById(R.id.layout_title_web_forward_btn);
            shareBtn = rootView.findViewById(R.id.layout_title_web_share_btn);
            closeBtn = rootView.findViewById(R.id.layout_title_web_close_btn);
            progressBar = rootView.findViewById(R.id.layout_title_web_progress_bar);
        }

        void showCloseState() {
            nameText.setVisibility(View.GONE);
            urlText.setVisibility(View.GONE);
            logoImage.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setTag("close");
            forwardBtn.setVisibility(View.GONE);
            shareBtn.setVisibility(View.GONE);
            closeBtn.setVisibility(View.GONE);
        }

        void showBackState() {
            nameText.setVisibility(View.GONE);
            urlText.setVisibility(View.GONE);
            logoImage.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setTag("back");
            forwardBtn.setVisibility(View.GONE);
            shareBtn.setVisibility(View.GONE);
            closeBtn.setVisibility(View.GONE);
        }

        void showCloseShareState() {
            nameText.setVisibility(View.GONE);
            urlText.setVisibility(View.GONE);
            logoImage.setVisibility(View.VISIBLE);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setTag("close");
            forwardBtn.setVisibility(View.GONE);
            shareBtn.setVisibility(View.VISIBLE);
            closeBtn.setVisibility(View.GONE);
        }

        void showBackCloseState() {
            nameText.setVisibility(View.VISIBLE);
            urlText.setVisibility(View.GONE);
            logoImage.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setTag("back");
            forwardBtn.setVisibility(View.GONE);
            shareBtn.setVisibility(View.INVISIBLE);
            closeBtn.setVisibility(View.VISIBLE);
        }

        void showBackShareCloseState() {
            nameText.setVisibility(View.VISIBLE);
            urlText.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.GONE);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setTag("back");
            forwardBtn.setVisibility(View.GONE);
            shareBtn.setVisibility(View.VISIBLE);
            closeBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftButton(int leftBtnType, String text, final View.OnClickListener listener) {
        if (listener instanceof SafeClickListener) {
            throw new IllegalArgumentException("cannot be SingleClickListener!");
        }
        if (text == null) {
            text = "";
        }
        this.leftBtnType = leftBtnType;
        int imageId = getIconRes(leftBtnType);
        leftBtn.setImageResource(imageId);

        leftBtn.setOnClickListener(new PrefixedClickListener(listener, leftBtnType));

        leftText.setText(text);
        leftText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        int key = unreadCount > 0 && leftBtnType == 1 ? View.VISIBLE : View.GONE;
        unreadCountView.setVisibility(key);

        // 比較通知中心的時間決定是否要顯示紅角標
        if (leftBtnType == 1) {
            // 有小紅點則顯示
            if (hasRedPoint()) {
                setRedPointNotify(true);
            } else {
                setRedPointNotify(false);
            }
        } else {
            setRedPointNotify(false);
        }
        updateButtonVisibility();
    }

    public static boolean hasRedPoint() {
        return hasActivityUnread() || hasPersonalUnread();
    }

    public static boolean hasActivityUnread() {
        return isNewerThanPref("N_Activity") || hasServerActivityUnread();
    }

    private static boolean isNewerThanPref(String nPrivate) {
        String localTime = AppPreferences.getLocalTime(nPrivate);
        String serverTime = AppPreferences.getServerTime(nPrivate);

        return isNewer(localTime, serverTime);
    }

    // 任一活動群組的伺服器時間較新即視為有未讀
    private static boolean hasServerActivityUnread() {
        String localTime = AppPreferences.getLocalTime("N_Activity");

        List<String> serverTimeActivityPrefs = getServerTimeActivityPrefs();

        boolean hasNew = false;
        if (serverTimeActivityPrefs != null && !serverTimeActivityPrefs.isEmpty()) {
            for (String serverTime : serverTimeActivityPrefs) {
                if (hasNew || isNewer(localTime, serverTime)) {
                    hasNew = true;
                }
            }
        }

        return hasNew;
    }

    public static boolean hasPersonalUnread() {
        return isNewerThanPref("N_Personal") ||
                AppPreferences.hasPersonalBadge() ||
                AppPreferences.hasPersonalReminder();
    }

    public void setLeftSecondButton(int type, final View.OnClickListener listener) {
        if (listener instanceof SafeClickListener) {
            throw new IllegalArgumentException("cannot be SingleClickListener!");
        }
        leftSecondBtnType = type;
        int imageId = getIconRes(type);
        leftSecondBtn.setImageResource(imageId);
        leftSecondBtn.setOnClickListener(new PrefixedClickListener(listener, type));

        if (imageId != 0) {
            leftSecondBtn.setVisibility(View.VISIBLE);
        } else {
            leftSecondBtn.setVisibility(View.GONE);
        }
        updateButtonVisibility();
    }

    public void setRightButton(int type, String text, final View.OnClickListener listener) {
        if (listener instanceof SafeClickListener) {
            throw new IllegalArgumentException("cannot be SingleClickListener!");
        }
        if (text == null) {
            text = "";
        }
        rightBtnType = type;

        int imageId = getIconRes(type);
        rightBtn.setImageResource(imageId);
        rightBtn.setOnClickListener(new PrefixedClickListener(listener, type));

        rightText.setText(text);
        rightText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        updateButtonVisibility();
    }

    public void setLeftText(int type, View.OnClickListener listener) { setLeftSecondButton(type, listener); }

    public void setRightIcon(int type, OnClickListener listener) { setRightSecondButton(type, listener); }

    public void setRightSecondButton(int type, final OnClickListener listener) {
        if (listener instanceof SafeClickListener) {
            throw new IllegalArgumentException("cannot be SingleClickListener!");
        }
        rightSecondBtnType = type;
        int imageId = getIconRes(type);
        rightSecondBtn.setImageResource(imageId);
        rightSecondBtn.setOnClickListener(new PrefixedClickListener(listener, type));
        if (imageId != 0) {
            rightSecondBtn.setVisibility(View.VISIBLE);
        } else {
            rightSecondBtn.setVisibility(View.GONE);
        }
        updateButtonVisibility();
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        initOpPointLoader();
        updateOpPointVisibility(false);

        loadingIcon.setBackgroundResource(R.drawable.animation_list_nav_loading_cut);
        AnimationDrawable animation = (AnimationDrawable) loadingIcon.getBackground();
        animation.start();
    }

    public void setCallBack(TitleCallback callBack) {
        this.callBack = callBack;
        ibonSearchEdit.setSearchCallBack(callBack);
    }

    public void onDestroy() {
        if (baseActivity != null) {
            baseActivity.cancelRequest(opPointLoader);
            baseActivity.cancelCall(opPointCall);
        }
        if (marqueeView != null) {
            marqueeView.stop(true);
        }
        baseActivity = null;
        callBack = null;
        ibonSearchEdit.setSearchCallBack(null);
    }

    public void onPause() {
        paused = true;
        if (marqueeView != null) {
            marqueeView.pause();
        }
    }

    public static class ButtonSpec {
        private final int iconRes;
        private final String text;
        private final View.OnClickListener listener;

        public ButtonSpec(int iconRes, String text, View.OnClickListener listener) {
            this.iconRes = iconRes;
            this.text = text;
            this.listener = listener;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public String getText() {
            return text;
        }

        public int getIconRes() {
            return iconRes;
        }
    }

    public void onResume() {
        if (baseActivity != null) {
            refreshPoint();
            if (baseActivity instanceof MainActivity) {

                boolean isHome = (MainActivity.currentTabMode == 0 ||
                        MainActivity.currentTabMode == 1);

                boolean isOPActivity = (MainActivity.currentTabMode == 2);

                boolean isMember = (MainActivity.currentTabMode == 4);

                boolean from_other = GlobalApplication.resumedAfterMain;

                boolean needUpdateOPPoint = (isHome || isMember) && paused && from_other;

                boolean BenefitsThisMonth = isHome && CommonUtils.isFeatureEnabled("2");

                GlobalApplication.resumedAfterMain = false;

                if (
                        (this.isGuest() && !isHome) ||
                        (this.isGuest() && BenefitsThisMonth)
                        ) {
                    refreshOpPointIfNeeded(needUpdateOPPoint);
                }

                if (isHome && from_other) {
                    ((MainActivity) baseActivity).refreshHomePage();
                }

                if (isOPActivity && from_other) {
                    ((MainActivity) baseActivity).reloadIbonButtons();
                }

                if (!from_other) {
                    marqueeView.resume();
                }
            }
            // 比較通知中心的時間決定是否要顯示紅角標
            if (hasRedPoint()) {
                setRedPointNotify(true);
            } else {
                setRedPointNotify(false);
            }
        }
    }

    public void stopMarqueeLater() {
        marqueeView.post(this::stopMarquee);
    }

    public void setMarqueeItemsPosted(List<MarqueeView.MarqueeItem> items, String pointClickName, boolean mode) {
        marqueeView.post(() -> setMarqueeItems(items, pointClickName, mode));
    }

    public void refreshOpPoint() {
        refreshOpPointIfNeeded(true);
    }

    public void setMarqueeCallback(MarqueeView.OnItemClickListener callback) {
        marqueeView.post(() -> applyMarqueeCallback(callback));
    }

    public IbonSearchEdit getIbonSearchEdit() {
        return ibonSearchEdit;
    }

    public OpPoint.Result getPoint() {
        return point;
    }

    public View getViewScreenShopSuccessMask() {
        return screenShotSuccessMask;
    }

    public void setLeftVisible(boolean visible) {
        leftText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftSecondVisible(boolean visible) {
        leftSecondBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomLineVisible(boolean visible) {
        int key = visible ? View.VISIBLE : View.GONE;
        opPointBottomLine.setVisibility(key);
    }

    public void setSearchFakeBottomLineVisible(boolean visible) {
        int key = visible ? View.VISIBLE : View.GONE;
        searchFakeBottomLine.setVisibility(key);
    }

    public void setMyBackgroundForMember(int bgResId) {
        memberBackground.setBackgroundColor(bgResId);
    }

    public void setWebName(String websiteName) {
        webBar.nameText.setText(websiteName);
    }

    public void setWebUrl(String Url) {
        webBar.urlText.setText(Url);
    }

    private static class PrefixedClickListener extends SafeClickListener {
        private final int type;
        private final View.OnClickListener listener;

        PrefixedClickListener(View.OnClickListener listener, int type) {
            if (listener instanceof SafeClickListener) {
                throw new IllegalArgumentException("cannot be SingleClickListener!");
            }
            this.listener = listener;
            this.type = type;
        }

        @Override
        public void onSafeClick(View v) {
            switch (type) {
                case 1:
                    GlobalApplication.sendTrack("navigation", "Click_通知中心", null, null);
                    break;
                case 5:
                    GlobalApplication.sendTrack("navigation", "Click_手機條碼", null, null);
                    break;
                case 6:
                    GlobalApplication.sendTrack("navigation", "Click_我的最愛", null, null);
                    break;
            }

            if (listener != null) {
                listener.onClick(v);
            }
        }
    }

    private int getIconRes(int type) {
        switch (type) {
            default:
                return 0;
            case 1:
                return R.drawable.selector_btn_noti_text;
            case 3:
                return R.drawable.btn_navi_back_with_text_green;
            case 2:
                return R.drawable.btn_navi_close_with_text;
            case 21:
                return R.drawable.btn_navi_share_with_text;
            case 4:
                return R.drawable.selector_btn_scan_on_navi;
            case 5:
                return R.drawable.selector_btn_barcode_text;
            case 6:
                return R.drawable.selector_btn_favo;
            case 7:
                return R.drawable.selector_btn_trash_can;
            case 8:
                return R.drawable.selector_btn_add;
            case 9:
                return R.drawable.selector_btn_history;
            case 10:
                return R.drawable.selector_btn_group_3;
            case 11:
                return R.drawable.selector_btn_voucher_text_v2;
            case 12:
                return R.drawable.selector_btn_payment_management_text2;
            case 13:
                return R.drawable.selector_btn_scan_pay_on_navi2;
            case 14:
                return R.drawable.selector_btn_trash_can_delete_all_text;
            case 15:
                return R.drawable.selector_btn_member_center;
            case 16:
                return R.drawable.selector_btn_on_navi_order_text4;
            case 17:
                return R.drawable.selector_btn_on_navi_order_text2;
            case 18:
                return R.drawable.selector_btn_on_navi_order_text3;
            case 19:
                return R.drawable.selector_btn_on_navi_pickup_coupon_text;
            case 20:
                return R.drawable.selector_btn_default_menagement_text;
            case 22:
                return R.drawable.selector_btn_navi_usage_history_presale_text;
            case 23:
                return R.drawable.selector_btn_barcode_carrier;
        }
    }

    public void setMyBackground(int drawableId) {
        if (drawableId == 0) {

        } else if (drawableId == R.drawable.bg_title_gradual_gray ||
                drawableId == R.drawable.bg_title_gradual_blue ||
                drawableId == R.color.white ||
                drawableId == R.color.main_home_bg_grey ||
                drawableId == R.color.member_nav_bg_grey_dark
        ) {
            backgroundView.setImageResource(drawableId);
            setMyTextColor(drawableId == R.color.member_nav_bg_grey_dark ? R.color.white : R.color.text_black);
        } else {
            backgroundView.setImageResource(R.color.white);
        }
    }

    public void setMyCenterType(int centerType) {
        setState(0);
        this.centerType = centerType;
        switch (centerType) {
            case 0:
                homeStroke.setVisibility(View.GONE);
                centerText.setVisibility(View.VISIBLE);
                paymentLogo.setVisibility(View.GONE);
                weldeFenLogo.setVisibility(View.GONE);
                happyCardLogo.setVisibility(View.GONE);
                imapLogo.setVisibility(View.GONE);
                littleWalletLogo.setVisibility(View.GONE);
                opPointLayout.setVisibility(View.GONE);
                break;
            case 1:
                homeStroke.setVisibility(View.GONE);
                centerText.setVisibility(View.GONE);
                paymentLogo.setVisibility(View.GONE);
                weldeFenLogo.setVisibility(View.GONE);
                happyCardLogo.setVisibility(View.GONE);
                imapLogo.setVisibility(View.GONE);
                littleWalletLogo.setVisibility(View.GONE);
                opPointLayout.setVisibility(View.VISIBLE);

                refreshPoint();
                // 如果是訪客
                if (this.isGuest()) {
                    refreshOpPointIfNeeded(false);
                }
                break;
            case 2:
                homeStroke.setVisibility(View.GONE);
                centerText.setVisibility(View.GONE);
                paymentLogo.setVisibility(View.GONE);
                weldeFenLogo.setVisibility(View.GONE);
                happyCardLogo.setVisibility(View.GONE);
                imapLogo.setVisibility(View.GONE);
                littleWalletLogo.setVisibility(View.GONE);
                opPointLayout.setVisibility(View.VISIBLE);
                opPointNormal.setVisibility(View.INVISIBLE);
                opPointHome.setVisibility(View.INVISIBLE);
                opPointHomeMarquee.setVisibility(View.VISIBLE);
                loadingIcon.setVisibility(View.INVISIBLE);
                break;
            case 3:
                homeStroke.setVisibility(View.GONE);
                centerText.setVisibility(View.GONE);
                paymentLogo.setVisibility(VISIBLE);
                weldeFenLogo.setVisibility(View.GONE);
                happyCardLogo.setVisibility(View.GONE);
                imapLogo.setVisibility(View.GONE);
                littleWalletLogo.setVisibility(View.GONE);
                opPointLayout.setVisibility(View.GONE);
                break;
            case 4:
                homeStroke.setVisibility(View.GONE);
                centerText.setVisibility(View.GONE);
                paymentLogo.setVisibility(View.GONE);
                weldeFenLogo.setVisibility(VISIBLE);
                happyCardLogo.setVisibility(View.GONE);
                imapLogo.setVisibility(View.GONE);
                littleWalletLogo.setVisibility(View.GONE);
                opPointLayout.setVisibility(View.GONE);
                break;
            case 5:
                homeStroke.setVisibility(View.GONE);
                centerText.setVisibility(View.GONE);
                paymentLogo.setVisibility(View.GONE);
                weldeFenLogo.setVisibility(View.GONE);
                happyCardLogo.setVisibility(VISIBLE);
                imapLogo.setVisibility(View.GONE);
                littleWalletLogo.setVisibility(View.GONE);
                opPointLayout.setVisibility(View.GONE);
                break;
            case 6:
                homeStroke.setVisibility(View.GONE);
                centerText.setVisibility(View.GONE);
                paymentLogo.setVisibility(View.GONE);
                weldeFenLogo.setVisibility(View.GONE);
                happyCardLogo.setVisibility(View.GONE);
                imapLogo.setVisibility(VISIBLE);
                littleWalletLogo.setVisibility(View.GONE);
                opPointLayout.setVisibility(View.GONE);
                break;
            case 7:
                homeStroke.setVisibility(View.GONE);
                centerText.setVisibility(View.GONE);
                paymentLogo.setVisibility(View.GONE);
                weldeFenLogo.setVisibility(View.GONE);
                happyCardLogo.setVisibility(View.GONE);
                imapLogo.setVisibility(View.GONE);
                littleWalletLogo.setVisibility(VISIBLE);
                opPointLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void setMyTextColor(int color) {
        if (color != 0) {
            leftText.setTextColor(ContextCompat.getColor(getContext(), color));
            rightText.setTextColor(ContextCompat.getColor(getContext(), color));
            centerText.setTextColor(ContextCompat.getColor(getContext(), color));
            opPointText.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    public interface TitleCallback extends IbonSearchEdit.SearchListener {
        void onSearchClick();

        void onLoadingChanged(boolean succeed);

        void onForward();

        void onShare();

        void onWebClose();

        void onWebBack();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_title, this);

        backgroundView = findViewById(R.id.view_title_background);

        memberBackground = findViewById(R.id.view_title_member_background);
        screenShotSuccessMask = findViewById(R.id.view_title_screen_shot_success_mask);
        homeStroke = findViewById(R.id.view_title_home_stoke);
        centerLayout = findViewById(R.id.view_title_center_layout);
        goIbonPageFrom = findViewById(R.id.include_title_op);
        buttonsInclude = findViewById(R.id.include_title_buttons);
        searchFake = findViewById(R.id.include_title_search_fake);
        searchFakeV2 = findViewById(R.id.include_title_search_fake_v2);
        ibonSearchEdit = findViewById(R.id.input_ibon_search_edit);
        webBar = new WebBarHolder(findViewById(R.id.include_title_web));

        screenShotSuccessMask.setVisibility(View.GONE);
        opPointLayout = this.goIbonPageFrom.findViewById(R.id.layout_title_op_point_layout);
        opPointNormal = this.goIbonPageFrom.findViewById(R.id.layout_title_op_point_normal);
        opPointHome = this.goIbonPageFrom.findViewById(R.id.layout_title_op_point_home);
        opPointHomeMarquee = this.goIbonPageFrom.findViewById(R.id.layout_title_op_home_marquee);
        marqueeView = this.goIbonPageFrom.findViewById(R.id.layout_title_op_home_marquee_item_container);
        paymentLogo = this.goIbonPageFrom.findViewById(R.id.layout_title_payment_logo);
        weldeFenLogo = this.goIbonPageFrom.findViewById(R.id.layout_title_weldeFen_logo);
        happyCardLogo = this.goIbonPageFrom.findViewById(R.id.layout_title_happyCard_logo);
        imapLogo = this.goIbonPageFrom.findViewById(R.id.layout_title_imap_logo);
        littleWalletLogo = this.goIbonPageFrom.findViewById(R.id.layout_title_little_wallet_logo);
        opPointIcon = this.goIbonPageFrom.findViewById(R.id.layout_title_op_point_icon);
        opPointText = this.goIbonPageFrom.findViewById(R.id.layout_title_op_point_text);
        opPointHomeOpText = this.goIbonPageFrom.findViewById(R.id.layout_title_op_point_home_op_text);
        opPointHomeRoyaltyText = this.goIbonPageFrom.findViewById(R.id.layout_title_op_point_home_royalty_text);
        loadingIcon = this.goIbonPageFrom.findViewById(R.id.layout_title_op_point_loading);
        opPointBottomLine = this.goIbonPageFrom.findViewById(R.id.layout_title_op_bottom_line);
        progressBar = this.goIbonPageFrom.findViewById(R.id.layout_title_op_progress_bar);
        TextView opPointHomeExplain = this.goIbonPageFrom.findViewById(R.id.layout_title_op_point_home_explain);
        leftBtnSpace = this.buttonsInclude.findViewById(R.id.layout_title_buttons_left_btn_space);
        leftBtn = this.buttonsInclude.findViewById(R.id.layout_title_buttons_left_btn);
        leftSecondBtn = this.buttonsInclude.findViewById(R.id.layout_title_buttons_left_second_btn);
        rightBtnSpace = this.buttonsInclude.findViewById(R.id.layout_title_buttons_right_btn_space);
        rightBtn = this.buttonsInclude.findViewById(R.id.layout_title_buttons_right_btn);
        rightSecondBtn = this.buttonsInclude.findViewById(R.id.layout_title_buttons_right_second_btn);
        leftText = this.buttonsInclude.findViewById(R.id.layout_title_buttons_left_text);
        rightText = this.buttonsInclude.findViewById(R.id.layout_title_buttons_right_text);
        unreadCountView = this.buttonsInclude.findViewById(R.id.layout_title_buttons_unread_count);
        centerText = this.buttonsInclude.findViewById(R.id.layout_title_op_text);
        redDotNotify = this.buttonsInclude.findViewById(R.id.ivRedDotNotify);
        redDotNotify.setVisibility(GONE);
        View searchFakeClickable = this.searchFake.findViewById(R.id.layout_title_search_fake_clickable);
        View searchFakeQrCode = this.searchFake.findViewById(R.id.layout_title_search_fake_qr_code);

        View searchFakeClickableV2 = this.searchFakeV2.findViewById(R.id.layout_title_search_fake_clickable_v2);
        View searchFakeSearchIconV2 = this.searchFakeV2.findViewById(R.id.layout_title_search_fake_search_v2);
        TextView searchFakeSearchHintV2 = this.searchFakeV2.findViewById(R.id.layout_title_search_fake_search_hint_v2);
        searchFakeBottomLine = this.searchFake.findViewById(R.id.layout_title_search_fake_bottom_line);

        ThemeHelper themeHelper = ThemeHelper.getInstance();
        if (null != themeHelper) {
            ThemeHelper.applyIcon(searchFakeSearchIconV2, 32, 32, themeHelper.getThemeColor());
            ThemeHelper.applyTextColor(searchFakeSearchHintV2, 17, themeHelper.getThemeColor());
        }

        searchFakeBottomLine.setVisibility(View.GONE);
        progressBar.setVisibility(View.INVISIBLE);
        opPointNormal.setOnClickListener(singleClickListener);
        loadingIcon.setOnClickListener(singleClickListener);
        findViewById(R.id.layout_title_op_point_home_op).setOnClickListener(singleClickListener);
        findViewById(R.id.layout_title_op_point_home_royalty).setOnClickListener(singleClickListener);
        opPointHomeExplain.setOnClickListener(singleClickListener);
        searchFakeClickable.setOnClickListener(singleClickListener);
        searchFakeClickableV2.setOnClickListener(singleClickListener);
        searchFakeQrCode.setOnClickListener(singleClickListener);
        webBar.backBtn.setOnClickListener(singleClickListener);
        webBar.forwardBtn.setOnClickListener(singleClickListener);
        webBar.shareBtn.setOnClickListener(singleClickListener);
        webBar.closeBtn.setOnClickListener(singleClickListener);

        opPointHomeExplain.getPaint().setUnderlineText(true);

        ibonSearchEdit.setCurrentType(1);
    }

    private void initOpPointLoader() {
        if (baseActivity != null) {
            opPointLoader = new ResponseHandler2<>();
            opPointLoader.setView(baseActivity);
            opPointLoader.useDefaultHandlers();
            opPointLoader.setSuccessHandler((loadedPoint, loadedStubbed) -> {
                onOpPointUpdated(loadedPoint, loadedStubbed);
            });
        }
    }

    public static boolean isNewer(String localTime, String serverTime) {
        boolean isNewer;
        long serverTimeLong = CommonUtils.parseTime(serverTime);
        long localTimeLong = CommonUtils.parseTime(localTime);
        isNewer = serverTimeLong > localTimeLong;
        return isNewer;
    }

    private void trackHeaderClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("screen_name", "OPENPOINT");
            jsonObject.put("c_business_unit", "OP APP");
            jsonObject.put("c_content_group1", "N/A");
            jsonObject.put("c_section_name", "\u9ede\u6578\u514c\u63db_header");
            jsonObject.put("c_click_name", "\u9ede\u6578\u7d00\u9304");
            GlobalApplication.logScreenEvent("click_header", jsonObject);
        } catch (Exception e) {
        }
    }

    private void goIbonPage() {
        if (baseActivity != null) {
            GoPageModel goPageModel = new GoPageModel("IBO00B04", null);
            baseActivity.goPageNormal(goPageModel, (GoPageModel gPmodel) -> {
                goPage(gPmodel);
            });
        }
    }

    private void goPage(GoPageModel goPageModel) {
        if (baseActivity != null) {
            if (CommonUtils.canGoPage(baseActivity, goPageModel.getCode())) {
                Navigator.getInstance().goPage(baseActivity, goPageModel);
            }
        }
    }

    private final SafeClickListener singleClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (getContext() == null) {
                return;
            }
            if (!(getContext() instanceof BaseActivity)) {
                return;
            }
            BaseActivity baseActivity = (BaseActivity) getContext();
            switch (v.getId()) {
                case R.id.layout_title_op_point_normal:
                case R.id.layout_title_op_point_home_op:
                case R.id.layout_title_op_point_loading:
                    GlobalApplication.sendEvent("all_NavigationBar_點數資訊", null);
                    if (baseActivity instanceof MainActivity && MainActivity.currentTabMode == 1) {
                        trackHeaderClick();
                    }
                    GoPageModel goPageModel = new GoPageModel("GIDACB02P1S1", null);
                    Navigator.getInstance().openPage(baseActivity, goPageModel);
                    break;
                case R.id.layout_title_op_point_home_royalty:
                    GlobalApplication.sendEvent("all_NavigationBar_小7集點卡點數資訊", null);
                    GoPageModel goPageModel1 = new GoPageModel("GIDACB02P1S1", null);
                    Navigator.getInstance().openPage(baseActivity, goPageModel1);
                    break;
                case R.id.layout_title_op_point_home_explain:
                    PointHelpDialog mDialog = new PointHelpDialog(baseActivity);
                    mDialog.show();
                    break;
                case R.id.layout_title_search_fake_clickable:
                case R.id.layout_title_search_fake_clickable_v2:
                    if (callBack != null) {
                        callBack.onSearchClick();
                    }
                    break;
                case R.id.layout_title_search_fake_qr_code:
                    GlobalApplication.sendEvent("服務首頁_NavigationBar_機台登入QRCode", null);
                    goIbonPage();
                    break;
                case R.id.layout_title_web_back_btn:
                    if (callBack != null) {
                        Object tag = v.getTag();
                        String tagString;
                        if (tag instanceof String) {
                            tagString = (String) tag;
                        } else {
                            tagString = "close";
                        }
                        if (!TextUtils.isEmpty(tagString)) {
                            switch (tagString) {
                                case "close":
                                    callBack.onWebClose();
                                    break;
                                case "back":
                                default:
                                    callBack.onWebBack();
                                    break;
                            }
                        } else {
                            callBack.onWebClose();
                        }
                    }
                    break;
                case R.id.layout_title_web_forward_btn:
                    if (callBack != null) {
                        callBack.onForward();
                    }
                    break;
                case R.id.layout_title_web_share_btn:
                    if (callBack != null) {
                        callBack.onShare();
                    }
                    break;
                case R.id.layout_title_web_close_btn:
                    if (callBack != null) {
                        callBack.onWebClose();
                    }
                    break;
            }
        }
    };

    private void refreshOpPointIfNeeded(boolean force) {
        if (requesting) {
            return;
        }
        if (force || point == null) {
            loadOpPoint();
        }
    }

    private boolean isGuest() {
        if (baseActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) baseActivity;
            if (UserSession.isLoggedIn()) {
                return false;
            }
        }
        return true;
    }

    private void loadOpPoint() {
        if (baseActivity != null) {
            baseActivity.cancelCall(opPointCall);
            requesting = true;
            opPointCall = ServiceRegistry.getInstance(getContext())
                    .getHttpClient()
                    .getOpxasApi()
                    .getOpPoint();
            opPointCall.enqueue(new Callback<OpPoint>() {
                @Override
                public void onResponse(Call<OpPoint> call, Response<OpPoint> response) {
                    requesting = false;
                    if (baseActivity != null) {
                        opPointLoader.handleResponse(response.body(), response.code());
                    }
                }

                @Override
                public void onFailure(Call<OpPoint> call, Throwable t) {
                    requesting = false;
                    if (baseActivity != null) {
                        opPointLoader.handleError(t);
                    }
                }
            });
        }
    }

    private void onOpPointUpdated(OpPoint data, int code) {
        OpPoint.Result updated = prepareResult(data);
        if (updated != null) {
            point = updated;
            updateOpPointText(updated, true);
        }
    }

    public static OpPoint.Result prepareResult(OpPoint opPoint) {
        OpPoint.Result result = opPoint.getResult();
        if (result == null ||
                TextUtils.isEmpty(result.getOpPoints()) ||
                TextUtils.isEmpty(result.getRewardPoints())) {
            return null;
        }
        sortResult(result);
        AppPreferences.saveOpPointResult(result);
        return result;
    }

    private static void sortResult(OpPoint.Result result) {
        List<OpPoint.Result.OpPointGroup> groups = result.getOpPointGroupList();
        if (groups != null) {
            Collections.sort(groups, (o1, o2) -> compareGroup(o1, o2));
            for (OpPoint.Result.OpPointGroup group : groups) {
                List<OpPoint.Result.ExpiredSum> sums = group.getExpiredSumList();
                if (sums != null) {
                    Collections.sort(sums, (o1, o2) -> compareExpired(o1, o2));
                }
            }
        }
        List<OpPoint.Result.OpPointDetail> details = result.getOpPointList();
        if (details != null) {
            Collections.sort(details, (o1, o2) -> compareDetail(o1, o2));
        }
    }

    private static int compareGroup(OpPoint.Result.OpPointGroup o1, OpPoint.Result.OpPointGroup o2) {
        if (o1 == null || o2 == null) {
            return 0;
        }
        int i1 = o1.getGroupSort();
        int i2 = o2.getGroupSort();
        return i1 - i2;
    }

    private static int compareExpired(OpPoint.Result.ExpiredSum o1, OpPoint.Result.ExpiredSum o2) {
        if (o1 == null || o2 == null) {
            return 0;
        }
        String c1 = o1.getExpiredDate();
        String c2 = o2.getExpiredDate();
        return CommonUtils.parseDate(c1).compareTo(CommonUtils.parseDate(c2));
    }

    private static int compareDetail(OpPoint.Result.OpPointDetail o1, OpPoint.Result.OpPointDetail o2) {
        if (o1 == null || o2 == null) {
            return 0;
        }
        int i1 = o1.getSort();
        int i2 = o2.getSort();
        return i1 - i2;
    }

    private void updateOpPointText(OpPoint.Result result, boolean needAnimation) {
        if (null != opPointText && null != opPointHomeOpText && null != opPointHomeRoyaltyText) {
            if (result != null) {
                opPointText.setText(CommonUtils.formatPoint(result.getOpPoints()));
                setLayoutPointHomeTextSize(result);
                opPointHomeOpText.setText(CommonUtils.formatPoint(result.getOpPoints()));
                opPointHomeRoyaltyText.setText(result.getRewardPoints());
                updateOpPointVisibility(true);
            } else {
                opPointText.setText("");
                opPointHomeOpText.setText("");
                opPointHomeRoyaltyText.setText("");
                updateOpPointVisibility(false);
            }
            final TitleCallback cb = callBack;
            if (cb != null) {
                cb.onLoadingChanged(needAnimation);
            }
        }
    }

    private void updateOpPointVisibility(boolean show) {
        if (baseActivity != null && opPointIcon != null) {
            if (show) {
                if (centerState == 0) {
                    opPointNormal.setVisibility(View.VISIBLE);
                    opPointHome.setVisibility(View.INVISIBLE);
                    opPointHomeMarquee.setVisibility(View.INVISIBLE);
                } else {
                    opPointNormal.setVisibility(View.INVISIBLE);
                    opPointHome.setVisibility(View.INVISIBLE);
                    opPointHomeMarquee.setVisibility(View.VISIBLE);
                }
                loadingIcon.setVisibility(View.GONE);
            } else {
                if (centerState == 0) {
                    opPointNormal.setVisibility(View.INVISIBLE);
                    opPointHome.setVisibility(View.INVISIBLE);
                    opPointHomeMarquee.setVisibility(View.INVISIBLE);
                    loadingIcon.setVisibility(View.VISIBLE);
                } else {
                    opPointNormal.setVisibility(View.INVISIBLE);
                    opPointHome.setVisibility(View.INVISIBLE);
                    opPointHomeMarquee.setVisibility(View.VISIBLE);
                    loadingIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    private void refreshPoint() {
        OpPoint.Result result = AppPreferences.getOpMemberPoint2in1();
        point = result;
        updateOpPointText(result, false);
    }

    private void setLayoutPointHomeTextSize(OpPoint.Result result) {
        int layoutWidth = CommonUtils.getScreenWidth() - CommonUtils.dpToPx(140);
        int p2_size = layoutWidth / 5;

        int opMaxWidth = p2_size * 3 - CommonUtils.dpToPx(73);
        int royaltyMaxWidth = p2_size * 2 - CommonUtils.dpToPx(52);

        CommonUtils.fitTextSize(result.getOpPoints(), 18, 8,
                opMaxWidth, opPointHomeOpText, false);
        CommonUtils.fitTextSize(result.getRewardPoints(), 18, 8,
                royaltyMaxWidth, opPointHomeRoyaltyText, false);
    }

    private void updateButtonVisibility() {
        if (leftSecondBtnType != 0) {
            leftSecondBtn.setVisibility(View.VISIBLE);
        } else {
            leftSecondBtn.setVisibility(View.GONE);
        }

        if (rightSecondBtnType != 0) {
            rightSecondBtn.setVisibility(View.VISIBLE);
        } else {
            rightSecondBtn.setVisibility(View.GONE);
        }

        if (leftBtnType == 3) {
            rightSecondBtn.setVisibility(View.VISIBLE);
        } else if (leftSecondBtnType != 0) {
            rightSecondBtn.setVisibility(View.VISIBLE);
        } else if (rightSecondBtnType != 0) {
            leftSecondBtn.setVisibility(View.VISIBLE);
        }
    }

    private void stopMarquee() {
        marqueeView.stop(true);
    }

    private void setMarqueeItems(List<MarqueeView.MarqueeItem> items, String pointClickName, boolean resetPosition) {
        marqueeView.setItems(items, pointClickName, resetPosition);
    }

    private void applyMarqueeCallback(MarqueeView.OnItemClickListener callback) {
        marqueeView.setCallback(callback);
    }

    public Title(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setMyTitle(String title) {
        if (title == null) {
            title = "";
        }
        titleText = title;

        setMyCenterType(0);
        this.centerText.setText(titleText);
    }

    public void setMyUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        if (unreadCountView != null) {
            String numberString = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
            unreadCountView.setText(numberString);

            int key = leftBtnType == 1 && this.unreadCount > 0 ? View.VISIBLE : View.GONE;
            unreadCountView.setVisibility(key);
        }
    }

    public void setMyIconSpace(@DimenRes int spaceDimenId) {
        int width = (int) getContext().getResources().getDimension(spaceDimenId);
        ViewGroup.LayoutParams params = leftBtnSpace.getLayoutParams();
        params.width = width;
        leftBtnSpace.setLayoutParams(params);

        params = rightBtnSpace.getLayoutParams();
        params.width = width;
        rightBtnSpace.setLayoutParams(params);
    }

    public void setWebProgress(int progress) {
        webBar.progressBar.setProgress(progress);
        progressBar.setProgress(progress);
    }

    public void setWebProgress(boolean progressLoading) {
        int progressVisibility = progressLoading ? View.VISIBLE : View.INVISIBLE;
        webBar.progressBar.setVisibility(progressVisibility);
        progressBar.setVisibility(progressVisibility);
    }

    public void setStatusBarMargin(int margin) {
        ConstraintLayout.MarginLayoutParams mlp = (ConstraintLayout.LayoutParams) centerLayout.getLayoutParams();
        if (null != mlp && mlp.topMargin != margin) {
            mlp.topMargin = margin;
            centerLayout.setLayoutParams(mlp);
        }
    }

    public void setRedPointNotify(boolean isRed) {
        if (isRed) {
            if (leftBtnType == 1) {
                redDotNotify.setVisibility(VISIBLE);
            }
        } else {
            redDotNotify.setVisibility(GONE);
        }
    }

    public static List<String> getServerTimeActivityPrefs() {
        List<String> prefKeys = new ArrayList<>();

        List<UserPushGroupSetting> userSettings = AppPreferences.getUserPushGroupSettings();
        if (userSettings != null && !userSettings.isEmpty()) {
            List<String> prefs = new ArrayList<>();
            for (UserPushGroupSetting userSetting : userSettings) {
                if ("Y".equals(userSetting.getPushProjectSwitch())) {
                    String projectId = userSetting.getPushProjectId();
                    if (!TextUtils.isEmpty(projectId)) {
                        prefs.add("N_Activity_PREF:" + projectId);
                    }
                }
            }
            prefKeys = AppPreferences.getServerTimes(prefs);
        }
        return prefKeys;
    }

    /** The height of the system status bar, 0 where the system gives none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
