/*
 * Shows the payment barcode screen inside a host activity that must implement HomeCallback. It
 * pages between two child fragments and sets up the shared title bar through that callback, based
 * on which page is showing and the title type last passed to onTitleTypeChanged. The overridden
 * listener methods log trade results for analytics and ask the callback to swap in a success,
 * failure or payment-choice fragment. The redeem state and pending flag are read and written
 * through public getters and setters, while navigating and closing suppress onFinishRequested.
 * onAttach must run before onViewCreated, because the title updates dereference the callback
 * without a null check.
 */
package notify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import home.BannerListener;
import home.HomeCallback;
import app.common.PaymentLabels;
import app.link.Navigator;
import app.misc.EventPoster;
import misc.WalletCardListener;
import app.preferences.AppPreferences;
import app.preferences.AppSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.new_wallet_activity.MyBarcodeActivity.RedeemState;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiTransaction;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC002_get_cloud_card_merge_card.CloudCardMergeCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW001_get_little_wallet_setting.GetLittleWalletSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW000_get_payment_barcode_trade_detail.PaymentBarcodeTradeDetail;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.CustomSwipeViewPager;
import tw.net.zalratec.m.openpoint.view.Title.ButtonSpec;

public class BarcodeWalletFragment extends BaseFragment implements WalletCardListener, BannerListener {
    /**
     * Set in onAttach from the host context and cleared in onDetach; most methods check it for
     * null, but the two title-update methods do not.
     */
    private HomeCallback callback;
    private CustomSwipeViewPager viewPager;
    private WalletPagerAdapter pagerAdapter;
    private WalletPayment walletPayment;
    /**
     * Read and written through isRedeemPending and setRedeemPending; selectPage sets it when page
     * 1 is chosen.
     */
    public boolean barcodeSelected = false;
    /**
     * Starts as NOW or NO in onViewCreated depending on the redeem argument; LATER is promoted to
     * NOW when page 1 is selected.
     */
    public RedeemState barcodeMode;
    public boolean redeem;
    public boolean fromFast;
    /**
     * Last value passed to onTitleTypeChanged and reset to 0 in onViewCreated; it picks the
     * title-bar layout and the analytics screen label.
     */
    private int type;
    /**
     * Set when a header button leaves for another page and cleared in onViewCreated; while set,
     * onFinishRequested does nothing.
     */
    private boolean navigating = false;
    /**
     * Set by close and isCancelable and not cleared anywhere here, so once the screen starts
     * closing, onFinishRequested stays inert.
     */
    private boolean closing = false;
    /**
     * Records which title variant is showing, so onTitleTypeChanged rebuilds the matching one.
     */
    private boolean secondTab = false;

    /**
     * One shared button spec wired to onScanClick, reused as the second right button for title
     * types 0, 1, 2 and any unlisted type.
     */
    private ButtonSpec defaultTitle = new ButtonSpec(13, null, this::onScanClick);

    /**
     * The screen name is the label for the current type joined by "_" to a fixed suffix; the event
     * is skipped when that label is empty, and any exception, including JSON errors, is swallowed
     * so analytics cannot break the click.
     */
    private void reportHeaderClick(String buttonName) {
        try {
            String currentScreenLabel = PaymentLabels.getPaymentLabelByCode(type, false);
            if (!TextUtils.isEmpty(currentScreenLabel)) {
                JSONObject params = new JSONObject();
                params.put("screen_name", PaymentLabels.orNotAvailable(currentScreenLabel) + "_" + "付款碼");
                params.put("c_business_unit", "OP APP");
                params.put("c_content_group1", "N/A");
                params.put("c_section_name", "付款碼_header");
                params.put("c_click_name", PaymentLabels.orNotAvailable(buttonName));
                GlobalApplication.logEvent("click_header", params);
            }
        } catch (Exception e) {
            // analytics errors are ignored
        }
    }

    /**
     * Logs a screen view with a fixed failure screen name; errors are swallowed as in
     * reportHeaderClick.
     */
    private void reportTradeFailed() {
        try {
            String currentScreenLabel = "OPEN錢包";
            if (!TextUtils.isEmpty(currentScreenLabel)) {
                JSONObject params = new JSONObject();
                String tradeFailed = currentScreenLabel + "_" + "交易失敗";
                params.put("screen_name", tradeFailed);
                params.put("c_business_unit", "OP APP");
                params.put("c_content_group1", "N/A");
                GlobalApplication.logEvent("screen_view", params);
            }
        } catch (Exception e) {
            // analytics errors are ignored
        }
    }

    /**
     * Same as reportTradeFailed but with the success suffix; called only when the success page is
     * about to be shown.
     */
    private void reportTradeSuccess() {
        try {
            String currentScreenLabel = "OPEN錢包";
            if (!TextUtils.isEmpty(currentScreenLabel)) {
                JSONObject params = new JSONObject();
                String tradeSuccess = currentScreenLabel + "_" + "交易成功";
                params.put("screen_name", tradeSuccess);
                params.put("c_business_unit", "OP APP");
                params.put("c_content_group1", "N/A");
                GlobalApplication.logEvent("screen_view", params);
            }
        } catch (Exception e) {
            // analytics errors are ignored
        }
    }

    /**
     * Sends a second analytics event, alongside reportHeaderClick, under the same event name used
     * by trackScanPayClick but with a different action value.
     */
    private void trackPayManageClick() {
        try {
            List<Pair<String, String>> properties = new ArrayList<>();
            properties.add(new Pair<>("行為", "支付管理"));
            GlobalApplication.sendEvent("支付_付款碼", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackScanPayClick() {
        try {
            List<Pair<String, String>> properties = new ArrayList<>();
            properties.add(new Pair<>("行為", "掃描付款"));
            GlobalApplication.sendEvent("支付_付款碼", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getPageIndex() {
        // Falls back to 0 once detached.
        return callback != null ? callback.getBottomExtraHeight() : 0;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // -1 is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, which hands brightness back
        // to the user's setting after onViewCreated forced it to full.
        setScreenBrightness(-1);
        callback = null;
    }

    /**
     * Called by the main screen when the title bar's member points change. The pay pages show no
     * member points of their own, so nothing here follows them.
     */
    public void updateLoginState(boolean state) {
    }

    public void setHomeVisible(boolean isVisible) {
        if (callback != null) {
            callback.refreshBottomBar(isVisible);
        }
    }

    /**
     * Takes a value from 0 to 1, or a negative value to use the system setting; does nothing when
     * the fragment is not attached or has no window.
     */
    public void setScreenBrightness(float brightness) {
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.screenBrightness = brightness;
                window.setAttributes(params);
            }
        }
    }

    public void selectPage(int position) {
        // The page change is posted to the pager's queue, so it runs after the current work on the
        // main thread, while the title below updates at once; a LATER mode therefore stays LATER
        // until the posted runnable runs.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (position == 1) {
                    if (barcodeMode.equals(RedeemState.LATER)) {
                        barcodeMode = RedeemState.NOW;
                    }
                    barcodeSelected = true;
                }
                viewPager.setCurrentItem(position);
            }
        });

        // Only positions 0 and 1 update the title; any other position moves the pager but leaves
        // the title bar as it was.
        if (position == 0) {
            secondTab = false;
            updateTitleForFirstTab();
        } else if (position == 1) {
            secondTab = true;
            updateTitleForSecondTab();
        }
    }

    public void onBarcodeVisibilityChanged(boolean isOpen) {
        // Opening also asks the host to show its bottom bar; closing only posts the event code.
        if (isOpen) {
            setHomeVisible(true);
            EventPoster.postCode(AppSession.cloudCardOpenedCode);
        } else {
            EventPoster.postCode(AppSession.cloudCardClosedCode);
        }
    }

    @Override
    public void onTitleTypeChanged(int type) {
        // The type is stored first because both title builders read it through getType.
        this.type = type;
        if (secondTab) {
            updateTitleForSecondTab();
        } else {
            updateTitleForFirstTab();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ===== Screen tracking on resume =====
        FragmentActivity activity = getActivity();
        if (activity != null) {
            String pageName = "支付_付款碼";
            GlobalApplication.trackScreen(activity, pageName);
        }

        if (callback != null) {
            // isBannerShown returns true here, so each resume asks the host to show the bottom
            // bar.
            callback.refreshBottomBar(isBannerShown());
        }
    }

    @Override
    public void onBiTradeSuccess(Context context, PaymentBarcodeTradeDetail detail, BiTransaction biTransaction) {
        // Does nothing when detached; the current type is passed along so the success page can
        // match the title style.
        if (callback != null) {
            reportTradeSuccess();
            callback.setFragmentIfNeeded(TradeSuccessFragment.newInstanceWithTransaction(detail, biTransaction, type));
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // These resets make a recreated view start on page 0 with the default title type and with
        // scan navigation cleared.
        navigating = false;
        secondTab = false;
        type = 0;
        // Relies on onAttach having already stored the callback, which the fragment lifecycle
        // guarantees before view creation.
        updateTitleForFirstTab();

        // getArguments() is assumed non-null, which holds when the fragment comes from
        // newInstance; the keys match the ones it writes.
        walletPayment = getArguments().getParcelable("selectedWalletPayment");
        redeem = getArguments().getBoolean("redeem", false);
        fromFast = getArguments().getBoolean("isFromFast", false);

        v.findViewById(R.id.space).setVisibility(View.VISIBLE);

        // 確保 ViewPager 正確初始化
        viewPager = v.findViewById(R.id.wallet_view_pager);
        // The behavior value 1 is FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
        // only the visible page is resumed.
        pagerAdapter = new WalletPagerAdapter(
                getChildFragmentManager(),
                1
        );

        // A limit of 2 covers both pages, so neither child is destroyed when the other is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setEnable(false);

        // 設置初始狀態
        if (redeem) {
            barcodeMode = RedeemState.NOW;
        } else {
            barcodeMode = RedeemState.NO;
        }

        // 檢查是否需要切換到行動條碼模式
        if (AppPreferences.shouldOpenMobileBarcodeDefault()
                && isNormalPayment()) {
            String mobileNumber = AppPreferences.getMobileBarcode();
            if (!TextUtils.isEmpty(mobileNumber)) {
                if (redeem) {
                    barcodeMode = RedeemState.LATER;
                }
                selectPage(1); // 使用 selectPage 方法來切換頁面
            } else {
                // With no stored number, the preference is switched off so later opens do not try
                // again.
                AppPreferences.setShouldOpenMobileBarcodeDefault(false);
            }
        }

        // Full brightness is kept until onDetach restores the system setting.
        setScreenBrightness(1.0f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_my_barcode, container, false);
    }

    @Override
    public void close() {
        // The flag makes onFinishRequested ignore callbacks that arrive while the home page is
        // loading.
        closing = true;
        GoPageModel goPageModel = new GoPageModel("HOMAA", null);
        Navigator.getInstance().goPage(getActivity(), goPageModel);
    }

    @Override
    public boolean isCancelable() {
        // Back from page 1 returns to page 0 and keeps this screen; from page 0 it leaves for
        // home. True is returned in both cases.
        if (viewPager.getCurrentItem() == 1) {
            // 從行動條碼返回到付款碼選擇頁面
            selectPage(0);
        } else {
            closing = true;
            GoPageModel goPageModel = new GoPageModel("HOMAA", null);
            Navigator.getInstance().goPage(getActivity(), goPageModel);
        }

        return true;
    }

    @Override
    public void onTradeSuccess(Context context, PaymentBarcodeTradeDetail detail) {
        if (callback != null) {
            reportTradeSuccess();
            callback.setFragmentIfNeeded(TradeSuccessFragment.newInstance(detail, type));
        }
    }

    @Override
    public boolean isBarcodeShown() {
        // Reports the host's shortcut-launch flag, and false when detached.
        if (callback != null) {
            return callback.isShortcutLaunch();
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast, so every later use of callback can assume the HomeCallback type.
        if (!(context instanceof HomeCallback)) {
            throw new IllegalArgumentException("activity should extends OnHomeFragmentCallBack");
        }

        callback = (HomeCallback) context;
    }

    @Override
    public void openChooseWalletPayment(
            Context context,
            boolean isOpen,
            WalletPayment payment,
            CloudCardMergeCard.Result result,
            GetLittleWalletSetting.Result smallResult
    ) {
        // Forwards only the payment and the two results to the chooser page; it does nothing when
        // detached.
        if (callback != null) {
            callback.setFragmentIfNeeded(
                    ChooseWalletPaymentFragment.newInstance(payment, result, smallResult)
            );
        }
    }

    @Override
    public void onTradeFail(Context context, PaymentBarcodeTradeDetail detail) {
        // Logs the failure and shows the failure page with the trade detail.
        if (callback != null) {
            reportTradeFailed();
            callback.setFragmentIfNeeded(TradeFailedFragment.newInstance(detail));
        }
    }

    @Override
    public void onFinishRequested() {
        // Skipped while another page is being opened, after detach, or once closing has started.
        if (navigating || callback == null || closing) {
            return;
        }

        // The pending payment is taken and cleared in one step so it is used once; without one,
        // the stored default is used.
        WalletPayment navigatedWalletPayment = AppSession.pendingWalletPayment;
        AppSession.pendingWalletPayment = null;  // 立即清空

        if (navigatedWalletPayment == null) {
            // try to default
            navigatedWalletPayment = AppPreferences.getDefaultPayment();
        }

        // The two cloud-card merge types reopen this screen with the current redeem preference;
        // every other type goes to the payment-method page.
        if (navigatedWalletPayment.getPaymentType().equals(WalletPayment.PaymentType.CLOUD_CARD_MERGE_HAPPY_CARD)
                || navigatedWalletPayment.getPaymentType().equals(WalletPayment.PaymentType.CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER)) {
            // open card
            callback.setFragmentIfNeeded(BarcodeWalletFragment.newInstance(navigatedWalletPayment, AppPreferences.isOpPointRedeem()));
        } else {
            callback.setFragmentIfNeeded(PaymentMethodFragment.newInstance(navigatedWalletPayment));
        }
    }

    /**
     * 是否為一般付款方式
     *
     * @return true 為一般付款方式
     */
    private boolean isNormalPayment() {
        // Uses the payment from the arguments, or the stored default when there is none; false for
        // the two merge types and LITTLE_WALLET.
        WalletPayment processPayment = walletPayment == null ? AppPreferences.getDefaultPayment() : walletPayment;
        return !processPayment.getPaymentType().equals(WalletPayment.PaymentType.CLOUD_CARD_MERGE_HAPPY_CARD)
                && !processPayment.getPaymentType().equals(WalletPayment.PaymentType.CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER)
                && !processPayment.getPaymentType().equals(WalletPayment.PaymentType.LITTLE_WALLET);
    }

    /**
     * isFromFast is always written as false here; the keys must match the reads in onViewCreated
     * and in the adapter.
     */
    public static BarcodeWalletFragment newInstance(WalletPayment walletPayment, boolean redeem) {
        BarcodeWalletFragment f = new BarcodeWalletFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("selectedWalletPayment", walletPayment);
        bundle.putBoolean("redeem", redeem);
        bundle.putBoolean("isFromFast", false);

        f.setArguments(bundle);
        return f;
    }

    private int getType() {
        return type;
    }

    /**
     * Bound as the left title button only in the second-tab title, so it returns to page 0.
     */
    private void onFirstTabClick(View view) {
        selectPage(0);
    }

    private void onScanClick(View view) {
        FragmentActivity activity = getActivity();
        // Runs only when the host is a BaseActivity; navigating is set before opening the scan
        // page, so onFinishRequested is ignored meanwhile.
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            trackScanPayClick();
            reportHeaderClick("掃描付款");
            navigating = true;
            GoPageModel goPageModel = new GoPageModel("GIDADB20P0S0", null);
            Navigator.getInstance().openPage(baseActivity, goPageModel);
        }
    }

    /**
     * The right title button on the first tab; it logs both analytics events and marks navigation
     * before leaving.
     */
    private void onPayManageClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            trackPayManageClick();
            reportHeaderClick("支付管理");
            navigating = true;
            GoPageModel goPageModel = new GoPageModel("GIDADB21", null);
            Navigator.getInstance().goPage(activity, goPageModel);
        }
    }

    /**
     * The same action as onPayManageClick, bound as the right button in the second-tab title.
     */
    private void onPayManageTap(View view) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            trackPayManageClick();
            reportHeaderClick("支付管理");
            navigating = true;
            GoPageModel goPageModel = new GoPageModel("GIDADB21", null);
            Navigator.getInstance().goPage(activity, goPageModel);
        }
    }

    @Override
    public RedeemState getRedeemState() {
        return barcodeMode;
    }

    @Override
    public boolean isRedeemPending() {
        return barcodeSelected;
    }

    @Override
    public boolean isBannerShown() {
        return true;
    }

    @Override
    public void setRedeemPending(boolean selected) {
        barcodeSelected = selected;
    }

    @Override
    public void setRedeemState(RedeemState barcodeMode) {
        this.barcodeMode = barcodeMode;
    }

    @Override
    public void onBottomInsetChanged(int position) {
        EventPoster.postCode(AppSession.tabChangeCode);
    }

    /**
     * The title type and the second right button depend on the current type, for example type 4
     * gives title type 0 with the digital-voucher title string and an empty button, while 0, 1 and
     * unlisted types keep type 3 with the scan button. The left button is empty and the right
     * button opens payment management.
     */
    private void updateTitleForFirstTab() {
        ButtonSpec leftButton = null;
        String title = null;
        ButtonSpec homeButton;

        int titleType = 3;
        ButtonSpec rightButton;
        ButtonSpec secondRightButton;
        switch (getType()) {
            case 0:
            case 1:
                secondRightButton = defaultTitle;
                break;
            case 2:
                secondRightButton = defaultTitle;
                titleType = 4;
                break;
            case 3:
                secondRightButton = new ButtonSpec(0, null, null);
                titleType = 5;
                break;
            case 4:
                secondRightButton = new ButtonSpec(0, null, null);
                titleType = 0;
                title = getString(R.string.wallet_card_digital_voucher_title);
                break;
            case 5:
                secondRightButton = new ButtonSpec(0, null, null);
                titleType = 7;
                break;
            default:
                secondRightButton = defaultTitle;
                break;
        }

        leftButton = new ButtonSpec(0, null, null);
        rightButton = new ButtonSpec(12, null, this::onPayManageClick);
        homeButton = new ButtonSpec(0, null, null);

        callback.setTitleConfig(title, titleType, leftButton, homeButton, rightButton, secondRightButton);
    }

    /**
     * Uses the same per-type choice as updateTitleForFirstTab; only the left button, which returns
     * to page 0, and the right-button handler differ.
     */
    private void updateTitleForSecondTab() {
        ButtonSpec leftButton = null;
        String title = null;
        ButtonSpec homeButton;

        int titleType = 3;
        ButtonSpec rightButton;
        ButtonSpec secondRightButton;
        switch (getType()) {
            case 0:
            case 1:
                secondRightButton = defaultTitle;
                break;
            case 2:
                secondRightButton = defaultTitle;
                titleType = 4;
                break;
            case 3:
                secondRightButton = new ButtonSpec(0, null, null);
                titleType = 5;
                break;
            case 4:
                secondRightButton = new ButtonSpec(0, null, null);
                titleType = 0;
                title = getString(R.string.wallet_card_digital_voucher_title);
                break;
            case 5:
                secondRightButton = new ButtonSpec(0, null, null);
                titleType = 7;
                break;
            default:
                secondRightButton = defaultTitle;
                break;
        }

        leftButton = new ButtonSpec(3, null, this::onFirstTabClick);
        rightButton = new ButtonSpec(12, null, this::onPayManageTap);
        homeButton = new ButtonSpec(0, null, null);

        callback.setTitleConfig(title, titleType, leftButton, homeButton, rightButton, secondRightButton);
    }

    /**
     * An inner class, so each new page reads the outer walletPayment and redeem values as they are
     * at creation time.
     */
    public class WalletPagerAdapter extends FragmentPagerAdapter {

        public WalletPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment barcodeFragment = new WalletBarcodeFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("selectedWalletPayment", walletPayment);
            bundle.putBoolean("redeem", redeem);
            barcodeFragment.setArguments(bundle);

            switch (position) {
                case 1:
                    return WalletBarcodeRightFragment.newInstance();
                case 0:
                default:
                    return barcodeFragment;
            }
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the positions handled by selectPage.
            return 2;
        }
    }

}
