/*
 * Presents the payment barcode screen: a two-page pager whose first page is a
 * WalletBarcodeFragment configured with the selected payment and redeem flag, and whose second
 * page comes from WalletBarcodeRightFragment.newInstance. The fragments call back through the
 * WalletCardListener methods implemented here to change the title bar, report barcode visibility,
 * read and update the redeem state, and report trade outcomes. Each outcome logs an analytics
 * event, opens a result screen, posts TRADE_FINISHED and finishes. onCreate reads the extras
 * before building the pager, because the adapter copies selectedPayment and redeem into fragment
 * arguments. tradeCompleted decides in onDestroy whether BARCODE_CLOSED is posted, and window
 * brightness is raised to full on creation.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.common.PaymentLabels;
import app.link.Navigator;
import app.misc.EventPoster;
import misc.WalletCardListener;
import app.preferences.AppPreferences;
import app.preferences.AppSession;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import notify.WalletBarcodeFragment;
import notify.WalletBarcodeRightFragment;

import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.MessageTradeFailActivity;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiTransaction;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CLC002_get_cloud_card_merge_card.CloudCardMergeCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LMW001_get_little_wallet_setting.GetLittleWalletSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW000_get_payment_barcode_trade_detail.PaymentBarcodeTradeDetail;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.WalletHelper;
import tw.net.zalratec.mobile.openpoint.util.WalletPayment;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.CustomSwipeViewPager;

public class MyBarcodeActivity extends BaseActivity implements WalletCardListener {

    public boolean redeem;
    public boolean fromFast;
    /**
     * Starts as NOW or NO from the redeem extra, or LATER when onCreate auto-opens page 1 with
     * redeem set; showPage(1) turns LATER into NOW. Fragments can also change it through
     * setRedeemState.
     */
    public RedeemState redeemState;
    /**
     * Set true by every showPage(1); fragments read and clear it through isRedeemPending and
     * setRedeemPending.
     */
    public boolean redeemPending = false;
    private boolean barcodeShown = false;
    private WalletPagerAdapter pagerAdapter;
    private CustomSwipeViewPager viewPager;
    private WalletPayment selectedPayment;
    /**
     * True once the screen is left through a trade result or payment management; onDestroy posts
     * BARCODE_CLOSED only while it is still false.
     */
    private boolean tradeCompleted;
    /**
     * Last value passed to onTitleTypeChanged; used to look up the header-click label and passed
     * to the success screen as "title_type".
     */
    private int titleType;
    private int fromWhere = 0;

    /**
     * Exceptions are caught and only printed, so an analytics failure cannot stop the click that
     * triggered it.
     */
    private void trackPaymentManage() {
        try {
            List<Pair<String, String>> attrs = new ArrayList<>();
            attrs.add(new Pair<>("行為", "支付管理"));
            GlobalApplication.sendEvent("支付_付款碼", attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void trackScanPayment() {
        try {
            List<Pair<String, String>> attrs = new ArrayList<>();
            attrs.add(new Pair<>("行為", "掃描付款"));
            GlobalApplication.sendEvent("支付_付款碼", attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the title-bar button and the system back key: on page 1 it returns to page 0
     * instead of closing, and on page 0 it finishes the activity.
     */
    private void handleBack() {
        if (viewPager.getCurrentItem() == 1) {
            showPage(0);
        } else {
            finish();
        }
    }

    /**
     * The parcelable may be absent and leave selectedPayment null; isPaymentSupported then falls
     * back to the stored default payment.
     */
    private void readIntentExtras(Intent intent) {
        selectedPayment = getIntent().getParcelableExtra("selectedWalletPayment");
        redeem = getIntent().getBooleanExtra("redeem", false);
        fromFast = getIntent().getBooleanExtra("isFromFast", false);
        fromWhere = intent.getIntExtra("KEY_FROM_WHERE", 0);
    }

    /**
     * Extra keys here must match those read in readIntentExtras; fromWhere is kept only for
     * getFromWhere.
     */
    public static Intent createIntent(Context context, WalletPayment selectedPayment, boolean redeem, boolean isFromFast, int fromWhere) {
        Intent intent = new Intent(context, MyBarcodeActivity.class);
        intent.putExtra("selectedWalletPayment", selectedPayment);
        intent.putExtra("redeem", redeem);
        intent.putExtra("isFromFast", isFromFast);
        intent.putExtra("KEY_FROM_WHERE", fromWhere);
        return intent;
    }

    /**
     * Returns false for the two merged cloud-card types and the little-wallet type, which stops
     * onCreate from opening page 1 automatically; for example, a null selection with a
     * LITTLE_WALLET default keeps the screen on page 0.
     */
    private boolean isPaymentSupported() {
        WalletPayment payment = selectedPayment != null ? selectedPayment : AppPreferences.getDefaultPayment();
        return !payment.getPaymentType().equals(WalletPayment.PaymentType.CLOUD_CARD_MERGE_HAPPY_CARD) &&
                !payment.getPaymentType().equals(WalletPayment.PaymentType.CLOUD_CARD_MERGE_DIGITAL_COMMODITY_VOUCHER) &&
                !payment.getPaymentType().equals(WalletPayment.PaymentType.LITTLE_WALLET);
    }

    /**
     * Logs two analytics events, then opens the scan screen by its page code through Navigator.
     */
    private void onScanClick(View view) {
        trackScanPayment();
        trackHeaderClick("掃描付款");
        GoPageModel model = new GoPageModel("GIDADB20P0S0", null);
        Navigator.getInstance().open(this, model);
    }

    /**
     * Logs nothing when PaymentLabels has no label for the current titleType; otherwise
     * screen_name is that label joined to a fixed suffix, and exceptions are ignored.
     */
    private void trackHeaderClick(String name) {
        try {
            String screen = PaymentLabels.getPaymentLabelByCode(titleType, false);
            if (!TextUtils.isEmpty(screen)) {
                JSONObject attrs = new JSONObject();
                attrs.put("screen_name", PaymentLabels.orNotAvailable(screen) + "_" + "付款碼");
                attrs.put("c_business_unit", "OP APP");
                attrs.put("c_content_group1", "N/A");
                attrs.put("c_section_name", "付款碼_" + "header");
                attrs.put("c_click_name", PaymentLabels.orNotAvailable(name));
                GlobalApplication.logScreenEvent("click_header", attrs);
            }
        } catch (Exception e){

        }
    }

    /**
     * The screen string is a non-empty constant, so the emptiness check always passes and the
     * event is logged unless building the JSON throws.
     */
    private void trackTradeFail() {
        try {
            String screen = "OPEN錢包";
            if (!TextUtils.isEmpty(screen)) {
                JSONObject attrs = new JSONObject();
                attrs.put("screen_name", "OPEN錢包" + "_" + "交易失敗");
                attrs.put("c_business_unit", "OP APP");
                attrs.put("c_content_group1", "N/A");
                GlobalApplication.logScreenEvent("screen_view", attrs);
            }
        } catch (Exception e){

        }
    }

    private void trackTradeSuccess() {
        try {
            String screen = "OPEN錢包";
            if (!TextUtils.isEmpty(screen)) {
                JSONObject attrs = new JSONObject();
                attrs.put("screen_name", screen + "_" + "交易成功");
                attrs.put("c_business_unit", "OP APP");
                attrs.put("c_content_group1", "N/A");
                GlobalApplication.logScreenEvent("screen_view", attrs);
            }
        } catch (Exception e){

        }
    }


    /**
     * Only showing sets barcodeShown; a hide posts BARCODE_HIDDEN but leaves the flag as it was.
     */
    @Override
    public void onBarcodeVisibilityChanged(boolean show) {
        if (show) {
            setBarcodeShown(true);
            EventPoster.postCode(AppSession.BARCODE_SHOWN);
        } else {
            EventPoster.postCode(AppSession.BARCODE_HIDDEN);
        }
    }

    /**
     * The change is posted with a 1 ms delay so it runs after the current work on the handler's
     * thread; screenBrightness of 1.0 sets full brightness for this window only, and a missing
     * window is skipped.
     */
    public void setScreenBrightness(final float brightness) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Window window = getWindow();
                if (null != window) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.screenBrightness = brightness;
                    window.setAttributes(lp);
                }
            }
        }, 1);
    }

    /**
     * Types 0 and 1 map to center type 3 and 2 to center type 4, all keeping the scan button; 3
     * maps to 5 and 5 to 7, and 4 sets a fixed title, each removing the second right button. Any
     * other value only updates titleType.
     */
    @Override
    public void onTitleTypeChanged(int type) {
        titleType = type;
        switch (type) {
            case 0:
            case 1:
                titleBar.setMyCenterType(3);
                setupScanButton();
                break;
            case 2:
                titleBar.setMyCenterType(4);
                setupScanButton();
                break;
            case 3:
                titleBar.setMyCenterType(5);
                titleBar.setRightSecondButton(0, null);
                break;
            case 5:
                titleBar.setMyCenterType(7);
                titleBar.setRightSecondButton(0, null);
                break;
            case 4:
                titleBar.setMyTitle(getString(R.string.wallet_card_digital_voucher_title));
                titleBar.setRightSecondButton(0, null);
                break;
        }
    }

    /**
     * Both objects travel as Gson JSON strings. tradeCompleted is set before finish so that
     * onDestroy does not also post BARCODE_CLOSED.
     */
    @Override
    public void onBiTradeSuccess(Context activityRef, PaymentBarcodeTradeDetail tradeDetail, BiTransaction biTransaction) {
        trackTradeSuccess();
        Intent intent = new Intent(activityRef, TradeSuccessActivity.class);
        intent.putExtra("paymentBarcodeTradeDetail", new Gson().toJson(tradeDetail));
        intent.putExtra("biTransaction", new Gson().toJson(biTransaction));
        intent.putExtra("title_type", titleType);
        startActivity(intent);
        tradeCompleted = true;
        EventPoster.postCode(AppSession.TRADE_FINISHED);
        finish();
    }

    /**
     * Same flow as onBiTradeSuccess without the BI transaction extra.
     */
    @Override
    public void onTradeSuccess(Context activityRef, PaymentBarcodeTradeDetail tradeDetail) {
        trackTradeSuccess();
        Intent intent = new Intent(activityRef, TradeSuccessActivity.class);
        intent.putExtra("paymentBarcodeTradeDetail", new Gson().toJson(tradeDetail));
        intent.putExtra("title_type", titleType);
        startActivity(intent);
        tradeCompleted = true;
        EventPoster.postCode(AppSession.TRADE_FINISHED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_my_barcode);
        readIntentExtras(getIntent());
        titleBar.setMyCenterType(3);
        titleBar.setRightButton(3, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        titleBar.setLeftButton(0, null, null);
        // Leaving for payment management counts as completing the screen: it posts TRADE_FINISHED
        // and sets tradeCompleted, so onDestroy stays silent.
        titleBar.setRightButton(12, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tradeCompleted = true;
                trackPaymentManage();
                trackHeaderClick("支付管理");
                EventPoster.postCode(AppSession.TRADE_FINISHED);
                GoPageModel model = new GoPageModel("GIDADB21", null);
                Navigator.getInstance().openFromPayment(MyBarcodeActivity.this, model);
            }
        });
        setupScanButton();
        setBarcodeShown(false);
        tradeCompleted = false;
        viewPager = (CustomSwipeViewPager) findViewById(R.id.wallet_view_pager);
        // Behavior 1 is FragmentPagerAdapter's resume-only-current-fragment mode; an offscreen
        // limit of 2 keeps both pages alive while switching.
        pagerAdapter = new WalletPagerAdapter(getSupportFragmentManager(), 1);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setEnable(false);

        if (redeem) {
            redeemState = RedeemState.NOW;
        } else {
            redeemState = RedeemState.NO;
        }
        // Example: the preference is on, the payment is supported, a mobile barcode is stored and
        // redeem is true; then the state becomes LATER and the posted showPage(1) turns it into
        // NOW. With no stored barcode the preference is switched off for later launches instead.
        if (AppPreferences.shouldOpenMobileBarcodeDefault() && isPaymentSupported()) {
            if (!TextUtils.isEmpty(AppPreferences.getMobileBarcode())) {
                if (redeem) {
                    redeemState = RedeemState.LATER;
                }
                showPage(1);
            } else {
                AppPreferences.setShouldOpenMobileBarcodeDefault(false);
            }
        }

        setScreenBrightness(1.0f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!tradeCompleted) {
            EventPoster.postCode(AppSession.BARCODE_CLOSED);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalApplication.setCurrentScreen(this, "支付_付款碼");
    }

    /**
     * goPageFast is passed on as 1 or 0, and the chooser is always built in OFFLINE sync mode.
     */
    @Override
    public void openChooseWalletPayment(Context activityRef, boolean goPageFast, WalletPayment selectedWalletPayment, CloudCardMergeCard.Result defaultPayment, GetLittleWalletSetting.Result littleWalletResult) {
        startActivity(ChooseWalletPaymentActivity.buildIntent(activityRef, true, true, false, goPageFast ? 1 : 0, null, selectedWalletPayment, defaultPayment, littleWalletResult, WalletHelper.SyncMode.OFFLINE));
    }

    /**
     * Mirrors the success callbacks: logs the failure, opens the failure screen, marks the trade
     * completed, posts TRADE_FINISHED and finishes.
     */
    @Override
    public void onTradeFail(Context activityRef, PaymentBarcodeTradeDetail tradeDetail) {
        trackTradeFail();
        startActivity(MessageTradeFailActivity.createIntent(MyBarcodeActivity.this, tradeDetail));
        tradeCompleted = true;
        EventPoster.postCode(AppSession.TRADE_FINISHED);
        finish();
    }

    private void setupScanButton() {
        titleBar.setRightSecondButton(13, v -> onScanClick(v));
    }

    @Override
    public RedeemState getRedeemState() {
        return redeemState;
    }

    @Override
    public boolean isRedeemPending() {
        return redeemPending;
    }

    @Override
    public void setRedeemPending(boolean value) {
        redeemPending = value;
    }

    public void setBarcodeShown(boolean shown) {
        barcodeShown = shown;
    }

    /**
     * Always reports page index 0, whatever page the pager currently shows.
     */
    @Override
    public int getPageIndex() {
        return 0;
    }

    /**
     * Posted to the pager so it runs after the current message, which lets onCreate call it before
     * layout; only page 1 turns LATER into NOW and sets redeemPending, while page 0 leaves both as
     * they are.
     */
    public void showPage(final int position) {
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (position == 1) {
                    if (redeemState.equals(RedeemState.LATER)) {
                        redeemState = RedeemState.NOW;
                    }
                    redeemPending = true;
                }
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public boolean isBarcodeShown() {
        return barcodeShown;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void setRedeemState(RedeemState redeemState) {
        this.redeemState = redeemState;
    }

    @Override
    public void onFinishRequested() {
        finish();
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public enum RedeemState {
        NO,
        NOW,
        LATER
    }

    /**
     * getItem builds a barcode fragment with arguments on every call, but returns it only for
     * positions other than 1; getCount fixes the pager at two pages.
     */
    public class WalletPagerAdapter extends FragmentPagerAdapter {

        public WalletPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new WalletBarcodeFragment();
            Bundle args = new Bundle();

            args.putParcelable("selectedWalletPayment", selectedPayment);
            args.putBoolean("redeem", redeem);

            fragment.setArguments(args);

            switch (position) {
                case 0:
                    return fragment;
                case 1:
                    return WalletBarcodeRightFragment.newInstance();
                default:
                    return fragment;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
