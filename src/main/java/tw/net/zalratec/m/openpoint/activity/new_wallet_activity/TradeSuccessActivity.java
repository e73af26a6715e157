/*
 * Shows the receipt of a successful barcode payment plus a rotating promotion banner. onCreate
 * parses the trade detail and an optional BI transaction from intent extras, fills the amount,
 * date, store and discount texts, and shows the coupon row only for a non-zero coupon status. The
 * banner area starts as a placeholder in initBannerPager, shows any cached banners, then requests
 * fresh ones. Each set passes through showBanners, which rebuilds the pager and restarts
 * auto-scroll. A banner tap opens a page by feature id or a link by its parameter and logs an
 * analytics event labelled by titleType.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import app.remote.PaymentResultBannerLoader;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import android.os.Bundle;

import app.common.PaymentLabels;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.link.Navigator;
import app.misc.CommonUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiTransaction;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW000_get_payment_barcode_trade_detail.PaymentBarcodeTradeDetail;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.PaymentResultBannerJson;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.Infinite711ViewPager;
import tw.net.zalratec.m.openpoint.view.BannerPagerAdapter;

public class TradeSuccessActivity extends BaseActivity {

    private TextView priceText;
    private TextView dateText;
    private TextView targetText;
    private TextView orderText;
    private TextView payText;
    private TextView discountText;
    private View exchangeContainer;
    private TextView exchangeText;
    private TextView exchangeButton;
    private ImageView logoView;

    private BiTransaction biTransaction;
    private PaymentBarcodeTradeDetail tradeDetail;
    /**
     * From the "title_type" extra (default 0); only used to choose the payment label in the banner
     * click event.
     */
    private int titleType;

    private LinearLayout defaultBannerContainer;
    private Infinite711ViewPager bannerPager;
    private TextView pageIndicator;
    private Handler handler;
    /**
     * Seconds between automatic banner moves; scaled to milliseconds when posted.
     */
    private final int autoScrollInterval = 5;
    private List<String> bannerUrls = new ArrayList<>();
    private BannerPagerAdapter bannerAdapter;
    /**
     * Records whose index matches bannerUrls, so a pager index maps to the record to open.
     */
    private List<PaymentResultBannerJson.BannerRecord> banners;
    /**
     * The running banner fetch, cancelled before a new one starts.
     */
    private AsyncFetchTask<PaymentResultBannerLoader.BannerState> bannerLoader;

    /**
     * When the main screen is already open, finishing returns to it; otherwise the home page is
     * opened and this screen closed.
     */
    private void onBackClick(View view) {
        if (GlobalApplication.mainActivityOpen) {
            finish();
        } else {
            goHome();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.activity_trade_success);

        titleBar.setLeftButton(2, null, v -> onBackClick(v));

        titleBar.setMyTitle(getString(R.string.wallet_message_title));

        priceText = findViewById(R.id.success_price);
        dateText = findViewById(R.id.success_date);
        targetText = findViewById(R.id.success_target);
        orderText = findViewById(R.id.success_order);
        payText = findViewById(R.id.success_pay);
        discountText = findViewById(R.id.success_discount);
        exchangeContainer = findViewById(R.id.success_exchange_container);
        exchangeText = findViewById(R.id.success_exchange_text);
        exchangeButton = findViewById(R.id.success_exchange_button);
        logoView = findViewById(R.id.success_logo);
        RelativeLayout rlBannerContainer = findViewById(R.id.rl_banner_container);

        // The "paymentBarcodeTradeDetail" extra must be present, since the texts below read its
        // result value without a null check.
        tradeDetail = new Gson().fromJson(getIntent().getStringExtra("paymentBarcodeTradeDetail"), PaymentBarcodeTradeDetail.class);

        String biTransactionJson = (getIntent().getStringExtra("biTransaction"));

        titleType = getIntent().getIntExtra("title_type", 0);

        if (!TextUtils.isEmpty(biTransactionJson)) {
            biTransaction = new Gson().fromJson(biTransactionJson, BiTransaction.class);
        }

        Glide.with(this).load(R.drawable.trade_success_check).into(logoView);
        priceText.setText(String.format(Locale.getDefault(), "$ %s", tradeDetail.getResultValue().getAmount()));
        dateText.setText(CommonUtils.formatDate(tradeDetail.getResultValue().getPaytime()));
        targetText.setText(tradeDetail.getResultValue().getPaymentStore());

        orderText.setText(String.format(Locale.getDefault(), "$ %s", tradeDetail.getResultValue().getOrderAmount()));
        payText.setText(String.format(Locale.getDefault(), "$ %s", tradeDetail.getResultValue().getAmount()));
        // The discount shows the point amount in dollars with the points used in brackets, e.g.
        // "$10 (10點)".
        discountText.setText(String.format(Locale.getDefault(), "$%s (%s點)", tradeDetail.getResultValue().getPointAmount(), tradeDetail.getResultValue().getPoint()));

        // The coupon row needs a BI transaction whose coupon status parses to a non-zero number;
        // otherwise it stays hidden.
        if (biTransaction != null && PaymentLabels.parseIntOrZero(biTransaction.getCouponStatus()) != 0) {
            exchangeContainer.setVisibility(View.VISIBLE);
            exchangeText.setText(biTransaction.getEventText());
            exchangeButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The exchange button opens a fixed page code through the Navigator.
                            GoPageModel model = new GoPageModel("IDP01B01P1S0", null);
                            Navigator.instance().open(TradeSuccessActivity.this, model);
                        }
                    }
            );
        } else {
            exchangeContainer.setVisibility(View.GONE);
        }

        // The pager and adapter must exist before the cached banners are shown; the cache fills
        // the area before the network answer arrives.
        initBannerPager();
        restoreCachedBanners();
        requestBanners();
    }

    private void goHome() {
        GoPageModel model = new GoPageModel("HOMAA", null);
        Navigator.instance().openHome(this, model);
        finish();
    }

    /**
     * A failed fetch is ignored, leaving the cached banners or the placeholder in place.
     */
    private void requestBanners() {
        cancelMemberUsage(bannerLoader);
        bannerLoader = new AsyncFetchTask<>(new PaymentResultBannerLoader(), new TaskCallback.ValueCallback2<PaymentResultBannerLoader.BannerState>() {
            @Override
            public void onSuccess(PaymentResultBannerLoader.BannerState banners) {
                onBannersLoaded(banners);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        bannerLoader.execute();
    }

    /**
     * Moves forward one page and reposts itself, so once started it repeats every 5 000 ms until
     * its callbacks are removed.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int currentItem = bannerPager.getCurrentItem();
            bannerPager.setCurrentItem(currentItem + 1, true);
            handler.postDelayed(autoScrollTask, autoScrollInterval * 1000);
        }
    };

    /**
     * Removing the task from the previous handler first keeps a single loop when banners are shown
     * twice, from the cache and then from the network.
     */
    private void scheduleAutoScroll() {
        if (handler != null)
            handler.removeCallbacks(autoScrollTask);
        handler = new Handler();
        handler.postDelayed(autoScrollTask, autoScrollInterval * 1000);
    }

    /**
     * The height is width / 3.7118645 × 1.08; on a 1080 px wide screen that is about 290.96 × 1.08
     * ≈ 314 px. The placeholder gets the same height so the area does not jump when banners
     * replace it.
     */
    private void initBannerPager() {
        bannerPager = findViewById(R.id.infinBannerViewPager);
        pageIndicator = findViewById(R.id.tv_page);
        float bannerRatio = 3.7118645F;
        int screenWidth = 0;
        int bannerHeight = 0;

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        bannerHeight = (int) (screenWidth / bannerRatio * 1.08F); //fixed-size for all devices

        ViewGroup.LayoutParams llp = bannerPager.getLayoutParams();
        llp.height = bannerHeight;
        bannerPager.setLayoutParams(llp);

        defaultBannerContainer = findViewById(R.id.default_banner_container);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) defaultBannerContainer.getLayoutParams();
        params.height = bannerHeight;
        // Padding values are raw pixels, not dp.
        defaultBannerContainer.setPadding(48, 24, 48, 24);
        defaultBannerContainer.setLayoutParams(params);

        bannerPager.setOffscreenPageLimit(2);

        bannerPager.setOnItemClickListener((position) -> TradeSuccessActivity.this.onBannerClicked(position));

        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager's position is reduced modulo the real banner count; with 3 banners,
                // position 7 gives index 1 and the text "2/3".
                int index = bannerPager.getCurrentItem() % bannerPager.getRealCount();
                String page = String.format(Locale.US, "%s/%s", (index + 1), bannerPager.getRealCount());
                pageIndicator.setText(page);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The placeholder shows and the indicator stays hidden until a non-empty banner list
        // arrives; the adapter starts empty.
        defaultBannerContainer.setVisibility(View.VISIBLE);
        pageIndicator.setVisibility(View.INVISIBLE);

        bannerAdapter = new BannerPagerAdapter(getApplicationContext(), new ArrayList<>());
        bannerPager.setAdapter(bannerAdapter);
    }


    /**
     * 點選banner
     *
     * @param position
     */
    private void onBannerClicked(int position) {
        // Maps the pager position back to a banner record the same way the page indicator does. A
        // non-empty feature id wins; otherwise a non-empty activity parameter is opened as a link,
        // outside the app only when externalOpen is "Y".
        int index = bannerPager.getCurrentItem() % bannerPager.getRealCount();
        String barcode = "";
        String featureId = "";
        String externalOpen = "";
        if (banners != null && banners.size() > 0 && banners.size() > index) {
            PaymentResultBannerJson.BannerRecord bannerItem = banners.get(index);
            barcode = bannerItem.getActivityParam();
            featureId = bannerItem.getFeatureId();
            externalOpen = bannerItem.getExternalOpen();

            if (!TextUtils.isEmpty(featureId)) {
                GoPageModel model = new GoPageModel(featureId, null);
                model.setBarcode(bannerItem.getActivityParam());
                // The model's code is passed through Navigator.encodeCode before the page is
                // handed on.
                model.setCode(Navigator.encodeCode(model.getCode()));
                // canOpen hands the page to the screen's shown fragment and tells whether it took
                // it; when none did, the navigator opens it.
                if (!Navigator.instance().canOpen(this, model)) {
                    Navigator.instance().open(this, model);
                }
            } else if (!TextUtils.isEmpty(barcode)) {
                if (externalOpen != null && externalOpen.equals("Y"))
                    Navigator.instance().openExternal(this, barcode);
                else
                    Navigator.instance().openInApp(this, barcode);
            }
            // 記錄點擊廣告事件
            trackBannerClick(bannerItem, titleType);
        }
    }

    /**
     * Only titleType 0, 5 and 2 get a label; any other value leaves it empty. The event is sent
     * for any matched banner, even one that opened nothing. Any exception is printed and swallowed
     * so logging can't break the click.
     */
    private void trackBannerClick(PaymentResultBannerJson.BannerRecord bannerItem, int titleType) {
        try {
            String card = "";
            switch (titleType) {
                case 0:
                    card = "信用卡";
                    break;
                case 5:
                    card = "零錢包";
                    break;
                case 2:
                    card = "weldeFen";
                    break;
            }

            if (bannerItem != null) {
                List<Pair<String, String>> data = new ArrayList<>();
                data.add(new Pair<>("行為", String.format("支付交易成功_%s_點擊廣告", card)));
                GlobalApplication.sendEvent("支付_付款碼", data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cached set only when the cache reports it as loaded.
     */
    private void restoreCachedBanners() {
        PaymentResultBannerLoader.BannerState state = PaymentResultBannerLoader.loadCachedBanners();
        if (state.isLoaded()) {
            showBanners(state);
        }
    }

    /**
     * A null or empty list is ignored, keeping earlier banners or the placeholder. Otherwise
     * bannerUrls is rebuilt from the records, the adapter is set on the pager again, the indicator
     * reset to "1/n" and auto-scroll restarted.
     */
    private void showBanners(PaymentResultBannerLoader.BannerState banners) {
        List<PaymentResultBannerJson.BannerRecord> responseBanners = banners.getBanners();
        if (responseBanners != null && responseBanners.size() > 0) {
            this.banners = responseBanners;
            defaultBannerContainer.setVisibility(View.GONE);
            bannerUrls.clear();
            for (int i = 0; i < this.banners.size(); i++) {
                bannerUrls.add(this.banners.get(i).getImgUrl());
            }
            bannerAdapter.setItems(bannerUrls);
            bannerPager.setAdapter(bannerAdapter);
            String page = String.format(Locale.US, "%s/%s", 1, bannerUrls.size()); // 首頁設為第一頁
            pageIndicator.setText(page);
            pageIndicator.setVisibility(View.VISIBLE);
            scheduleAutoScroll();
        }
    }

    private void onBannersLoaded(PaymentResultBannerLoader.BannerState banners) {
        showBanners(banners);
    }

    /**
     * Removing the pending auto-scroll stops it from touching the pager after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (handler != null)
            handler.removeCallbacks(autoScrollTask);
        super.onDestroy();
    }
}
