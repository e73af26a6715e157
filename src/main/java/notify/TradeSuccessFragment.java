/*
 * Shows the receipt of a completed barcode payment, with a banner carousel beneath it. newInstance
 * and newInstanceWithTransaction pack the trade detail, and optionally a BiTransaction, as Gson
 * JSON. onViewCreated parses them back, fills the amount fields and shows an exchange prompt when
 * the transaction's coupon status is non-zero. The host must implement HomeCallback, which
 * onAttach enforces; it supplies the title bar and the bottom inset and is cleared in onDetach.
 * Banners show from cache first and are replaced by the remote result when it holds any;
 * showBanners starts a 5-second auto scroll that onDestroyView stops.
 */
package notify;

import app.common.PaymentLabels;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import task.async.AsyncFetchTask;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import home.BannerListener;
import home.HomeCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.link.Navigator;
import app.misc.CommonUtils;
import app.remote.PaymentResultBannerLoader;
import app.task2.TaskCallback;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_bi.model.response.BiTransaction;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW000_get_payment_barcode_trade_detail.PaymentBarcodeTradeDetail;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.m.openpoint.model.PaymentResultBannerJson;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.BannerPagerAdapter;
import tw.net.zalratec.m.openpoint.view.Infinite711ViewPager;
import tw.net.zalratec.m.openpoint.view.Title;

public class TradeSuccessFragment extends BaseFragment implements BannerListener {

    /**
     * Set in onAttach and cleared in onDetach; onViewCreated calls it without a null check, so it
     * must already be attached by then.
     */
    private HomeCallback homeCallback;

    private TextView successPrice;
    private TextView successDate;
    private TextView successTarget;
    private TextView successOrder;
    private TextView successPay;
    private TextView successDiscount;
    private ImageView successLogo;
    private View exchangeContainer;
    private TextView exchangeText;
    private TextView exchangeButton;

    private LinearLayout defaultBannerContainer;
    private Infinite711ViewPager bannerViewPager;
    private TextView pageIndicator;

    private LinearLayout bottomExtraContainer;

    /**
     * Drives the auto scroll; every startAutoScroll call replaces it.
     */
    private Handler autoScrollHandler;
    private BannerPagerAdapter bannerAdapter;
    private PaymentBarcodeTradeDetail tradeDetail;
    private BiTransaction biTransaction;

    private AsyncFetchTask<PaymentResultBannerLoader.BannerState> bannerLoader;
    private final int bannerLimit = 5;
    /**
     * Records behind the pager, replaced each time showBanners receives a non-empty list;
     * onBannerItemClick looks up the clicked record here.
     */
    private List<PaymentResultBannerJson.BannerRecord> bannerRecords;
    /**
     * Image URLs of bannerRecords in the same order, fed to bannerAdapter.
     */
    private List<String> bannerTexts = new ArrayList<>();

    /**
     * Title type from the arguments; trackBannerClick uses it to pick the analytics label.
     */
    private int title;

    /**
     * Home action of the title bar; opens the page with code HOMAA through Navigator.
     */
    private void openHomePage(View view) {
        GoPageModel page = new GoPageModel("HOMAA", null);
        Navigator.getInstance().openPage(getActivity(), page);
    }

    /**
     * Only titles 0, 2 and 5 pick a label; any other value leaves it empty, and the action text
     * then has two underscores side by side. Nothing is sent for a null banner, and any exception
     * is printed rather than thrown.
     */
    private void trackBannerClick(PaymentResultBannerJson.BannerRecord banner, int title) {
        try {
            String bannerType = "";
            switch (title) {
                case 0:
                    bannerType = "信用卡";
                    break;
                case 2:
                    bannerType = "weldeFen";
                    break;
                case 5:
                    bannerType = "零錢包";
                    break;
            }

            if (banner != null) {
                List<Pair<String, String>> list = new ArrayList();
                list.add(new Pair("行為", String.format("支付交易成功_%s_點擊廣告", bannerType)));
                GlobalApplication.sendEvent("支付_付款碼", list);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows cached banners at once when the cache reports them loaded. fetchBanners then replaces
     * them with the remote result when it holds banners.
     */
    private void loadBanners() {
        PaymentResultBannerLoader.BannerState state = PaymentResultBannerLoader.loadCachedBanners();
        if (state.isLoaded()) {
            showBanners(state);
        }
    }

    /**
     * A null or empty list changes nothing: the placeholder, or the banners already shown, stay.
     * Otherwise the indicator starts at the first page, for example 3 banners give "1/3". This
     * needs bannerAdapter and bannerViewPager from initBannerView.
     */
    private void showBanners(PaymentResultBannerLoader.BannerState state) {
        List<PaymentResultBannerJson.BannerRecord> records = state.getBanners();

        if (records != null && records.size() > 0) {
            bannerRecords = records;
            defaultBannerContainer.setVisibility(View.GONE);

            bannerTexts.clear();
            for (int i = 0; i < bannerRecords.size(); i++) {
                PaymentResultBannerJson.BannerRecord banner = bannerRecords.get(i);
                bannerTexts.add(banner.getImgUrl());
            }
            bannerAdapter.setItems(bannerTexts);
            bannerViewPager.setAdapter(bannerAdapter);

            String pageFormat = String.format(Locale.US, "%s/%s", 1, bannerTexts.size());
            pageIndicator.setText(pageFormat);
            pageIndicator.setVisibility(View.VISIBLE);
            // Restarting here replaces the loop from an earlier call, since the remote result can
            // arrive after the cached one.
            startAutoScroll();
        }
    }

    /**
     * Cancels any earlier load first; errors are ignored, so the cached banners or the placeholder
     * stay.
     */
    private void fetchBanners() {
        cancelCall(bannerLoader);
        bannerLoader = new AsyncFetchTask<>(new PaymentResultBannerLoader(),
                new TaskCallback.ValueCallback2<PaymentResultBannerLoader.BannerState>() {
                    @Override public void onSuccess(PaymentResultBannerLoader.BannerState state) {
                        showBanners(state);
                    }
                    @Override public void onError(Throwable throwable) {
                    }
                });
        bannerLoader.execute();
    }

    /**
     * Removes the runnable from the old handler before creating a new one, so repeated calls never
     * run two scroll loops. The first step comes 5000 ms after the call.
     */
    private void startAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
        }
        autoScrollHandler = new Handler();
        autoScrollHandler.postDelayed(autoScrollRunnable, 5000);
    }

    /**
     * Moves one page forward and posts itself again on autoScrollHandler every 5000 ms until its
     * callbacks are removed. The item index keeps growing, and readers map it back with a modulo
     * by getRealCount.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int cur = bannerViewPager.getCurrentItem();
            bannerViewPager.setCurrentItem(cur + 1, true);
            autoScrollHandler.postDelayed(autoScrollRunnable, 5000);
        }
    };

    /**
     * Packs the trade detail as Gson JSON together with the title type; with no bi_transaction
     * entry, biTransaction stays null and the exchange prompt stays hidden.
     */
    public static TradeSuccessFragment newInstance(PaymentBarcodeTradeDetail tradeDetail, int title) {
        TradeSuccessFragment fragment = new TradeSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("payment_barcode_trade_detail", new Gson().toJson(tradeDetail));
        bundle.putInt("title_type", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance, plus the transaction as JSON, which decides whether the exchange prompt
     * shows.
     */
    public static TradeSuccessFragment newInstanceWithTransaction(PaymentBarcodeTradeDetail tradeDetail
            , BiTransaction transaction, int title) {
        TradeSuccessFragment fragment = new TradeSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("payment_barcode_trade_detail", new Gson().toJson(tradeDetail));
        bundle.putString("bi_transaction", new Gson().toJson(transaction));
        bundle.putInt("title_type", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_trade_success, container, false);
        return view;
    }

    /**
     * Gives the pager and the placeholder one height derived from the screen width: width /
     * 3.7118645 × 1.08, cut to int. For example, a 1080-pixel-wide screen gives about 290.96 ×
     * 1.08 ≈ 314.24, so 314 pixels. Must run before loadBanners and fetchBanners, because
     * showBanners uses bannerAdapter, bannerViewPager and pageIndicator set here.
     */
    private void initBannerView(View v) {
        Context context = requireContext();
        if (context == null)
            return;

        bannerViewPager = (Infinite711ViewPager)v.findViewById(R.id.infinBannerViewPager);
        pageIndicator = (TextView) v.findViewById(R.id.tv_page);

        ViewGroup.LayoutParams params = bannerViewPager.getLayoutParams();
        float imageHeight = ((float)getResources().getDisplayMetrics().widthPixels
                / 3.7118645f) * 1.08f;
        params.height = (int)imageHeight;
        bannerViewPager.setLayoutParams(params);

        defaultBannerContainer = (LinearLayout)v.findViewById(R.id.default_banner_container);
        RelativeLayout.LayoutParams defaultParams = (RelativeLayout.LayoutParams)defaultBannerContainer.getLayoutParams();
        defaultParams.height = (int)imageHeight;
        // setPadding takes raw pixels, not dp.
        defaultBannerContainer.setPadding(48, 24, 48, 24);
        defaultBannerContainer.setLayoutParams(defaultParams);

        bannerViewPager.setOffscreenPageLimit(2);
        bannerViewPager.setOnItemClickListener(position -> onBannerItemClick(position));
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                // The callback's position is replaced by the current item modulo the real count,
                // so with 3 banners, item 7 shows "2/3".
                position = bannerViewPager.getCurrentItem() % bannerViewPager.getRealCount();
                String pageFormat = String.format(Locale.US, "%s/%s", (position + 1), bannerViewPager.getRealCount());
                pageIndicator.setText(pageFormat);
            }
        });

        // Starts with the placeholder visible, the indicator hidden and an empty adapter;
        // showBanners swaps these once it has records.
        defaultBannerContainer.setVisibility(View.VISIBLE);
        pageIndicator.setVisibility(View.INVISIBLE);
        bannerAdapter = new BannerPagerAdapter(context, new ArrayList<String>());
        bannerViewPager.setAdapter(bannerAdapter);
    }

    /**
     * Ignores the passed position and maps the current item onto bannerRecords with the same
     * modulo as the indicator. A feature id takes priority: it becomes a GoPage with the activity
     * parameter as barcode and a resolved code, opened natively when possible and otherwise as a
     * GoPage. Without one, the external URL opens outside the app when externalOpen is "Y" and
     * inside it otherwise.
     */
    private void onBannerItemClick(int position) {
        int index = bannerViewPager.getCurrentItem() % bannerViewPager.getRealCount();
        FragmentActivity fa = getActivity();
        if (fa == null)
            return;

        if (bannerRecords != null && bannerRecords.size() > 0) {
            if (bannerRecords.size() > index) {
                PaymentResultBannerJson.BannerRecord banner = bannerRecords.get(index);
                String externalLink = banner.getExternalUrl();
                String bannerCode = banner.getFeatureId();
                String externalOpen = banner.getExternalOpen();

                if (!TextUtils.isEmpty(bannerCode)) {
                    GoPageModel page = new GoPageModel(bannerCode, null);
                    page.setBarcode(banner.getActivityParam());
                    String code = page.getCode();
                    code = Navigator.resolveCode(code);
                    page.setCode(code);
                    if (!Navigator.getInstance().tryOpenNative(TradeSuccessFragment.this, page)) {
                        Navigator.getInstance().openGoPage(fa, page);
                    }
                } else if (!TextUtils.isEmpty(externalLink)) {
                    if ((externalOpen != null) && externalOpen.equals("Y")) {
                        Navigator.getInstance().openExternal(fa, externalLink);
                    } else {
                        Navigator.getInstance().openInApp(fa, externalLink);
                    }
                }
                // Tracked for every in-range click, even when the banner has neither a feature id
                // nor a link.
                trackBannerClick(banner, title);
            }
        }
    }

    @Override
    public boolean isBannerShown() {
        return true;
    }

    /**
     * Only ever grows the bottom margin: zero or less, or a value not above the current margin, is
     * ignored. With a margin of 20, a value of 10 changes nothing and 40 sets 40. Any exception,
     * such as layout params that are not margin params, is printed.
     */
    public void setBottomMargin(int value) {
        try {
            if (bottomExtraContainer != null && value > 0) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)bottomExtraContainer.getLayoutParams();
                if (layoutParams.bottomMargin < value) {
                    layoutParams.bottomMargin = value;
                    bottomExtraContainer.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing every callback and message stops autoScrollRunnable, since it reposts itself only
     * when it runs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelCall(bannerLoader);
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the activity is not held after detach; onResume checks for null.
        homeCallback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (homeCallback != null) {
            homeCallback.refreshBottomBar(isBannerShown());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.space).setVisibility(View.VISIBLE);

        homeCallback.setTitleConfig(getString(R.string.wallet_message_title), 0,
                new Title.ButtonSpec(2, null, v -> openHomePage(v)),
                new Title.ButtonSpec(0, null, null),
                new Title.ButtonSpec(0, null, null),
                new Title.ButtonSpec(0, null, null));

        successPrice = (TextView) view.findViewById(R.id.success_price);
        successDate = (TextView) view.findViewById(R.id.success_date);
        successTarget = (TextView) view.findViewById(R.id.success_target);
        successOrder = (TextView) view.findViewById(R.id.success_order);
        successPay = (TextView) view.findViewById(R.id.success_pay);
        successDiscount = (TextView) view.findViewById(R.id.success_discount);

        exchangeContainer = view.findViewById(R.id.success_exchange_container);
        exchangeText = (TextView) view.findViewById(R.id.success_exchange_text);
        exchangeButton = (TextView) view.findViewById(R.id.success_exchange_button);

        successLogo = (ImageView) view.findViewById(R.id.success_logo);
        bottomExtraContainer = (LinearLayout) view.findViewById(R.id.bottom_extra);
        RelativeLayout bannerContainer = (RelativeLayout) view.findViewById(R.id.rl_banner_container);

        // Needs the arguments from newInstance or newInstanceWithTransaction, and the trade detail
        // must hold a result value, because every field below reads it.
        tradeDetail = new Gson().fromJson(getArguments().getString("payment_barcode_trade_detail"), PaymentBarcodeTradeDetail.class);

        String biTransactionStr = getArguments().getString("bi_transaction");
        title = getArguments().getInt("title_type");
        if (!TextUtils.isEmpty(biTransactionStr)) {
            biTransaction = new Gson().fromJson(biTransactionStr, BiTransaction.class);
        }

        Glide.with(this).load(R.drawable.trade_success_check).into(successLogo);

        // The paid amount fills both the price line and the pay line; the order amount is shown
        // separately.
        successPrice.setText(String.format(Locale.getDefault(), "$ %s", tradeDetail.getResultValue().getAmount()));
        successDate.setText(CommonUtils.formatDate(tradeDetail.getResultValue().getPaytime()));
        successTarget.setText(tradeDetail.getResultValue().getPaymentStore());
        successOrder.setText(String.format(Locale.getDefault(), "$ %s", tradeDetail.getResultValue().getOrderAmount()));
        successPay.setText(String.format(Locale.getDefault(), "$ %s", tradeDetail.getResultValue().getAmount()));
        // Shows the point amount as currency, followed by the point count in parentheses.
        successDiscount.setText(String.format(Locale.getDefault(), "$%s (%s點)", tradeDetail.getResultValue().getPointAmount(), tradeDetail.getResultValue().getPoint()));
        // The prompt appears only for a transaction whose coupon status parses to a non-zero
        // number; its button opens the GoPage IDP01B01P1S0.
        if (biTransaction != null && PaymentLabels.parseIntOrZero(biTransaction.getCouponStatus()) != 0) {
            exchangeContainer.setVisibility(View.VISIBLE);
            exchangeText.setText(biTransaction.getEventText());
            exchangeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity fa = getActivity();
                    if (fa != null) {
                        GoPageModel page = new GoPageModel("IDP01B01P1S0", null);
                        Navigator.getInstance().openGoPage(fa, page);
                    }
                }
            });
        } else {
            exchangeContainer.setVisibility(View.GONE);
        }

        // Applies the host's current bottom height; later changes arrive through
        // onBottomInsetChanged.
        if (homeCallback != null) {
            setBottomMargin(homeCallback.getBottomExtraHeight());
        }

        initBannerView(view);
        // Cached banners show at once; the remote result, if it holds banners, replaces them and
        // restarts the scroll.
        loadBanners();
        fetchBanners();
    }

    @Override
    public void onBottomInsetChanged(int bottomMargin) {
        setBottomMargin(bottomMargin);
    }

    /**
     * Fails fast with IllegalArgumentException when the context is not a HomeCallback, because
     * onViewCreated calls homeCallback unconditionally.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HomeCallback) {
            homeCallback = (HomeCallback) context;
        } else {
            throw new IllegalArgumentException("activity should extends OnHomeFragmentCallBack");
        }
    }
}
