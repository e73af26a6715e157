/*
 * Shows a full-screen, transparent dialog that pages through home banner ads in an endlessly
 * scrolling pager, moves one page forward every five seconds, and lets the user close it or tick a
 * box to hide it for the rest of the day. onCreate looks up the views, builds the pager with an
 * empty adapter, then fills it with the titles. Page selections move the indicator dots and log a
 * promotion view, and a tap opens the current banner through the home fragment. Pages the adapter
 * reports as shown are collected in a set that gates clicks. Dismissal stops the scroll loop,
 * stores the hide-today choice and broadcasts a local event, as show() does on opening.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.misc.CommonUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import notify.HomeFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import app.preferences.AppPreferences;

import app.common.PaymentLabels;

import app.link.Navigator;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.MainActivity;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class HomeAdMaskDialog extends Dialog {

    private MainActivity activity;
    /**
     * Copied from the constructor argument and stays null when none was passed, which populate,
     * onBannerClick and trackBannerView all check.
     */
    private List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> banners;
    /**
     * The adapter pages and the indicator dots are built from this list, not from banners.
     */
    private List<String> titles;
    private LinearLayout indicatorLayout;
    private ImageView checkBox;
    private ImageView closeButton;
    private Infinite711ViewPager viewPager;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Created on the thread that builds the dialog, so the auto-scroll task runs on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    /**
     * Positions the adapter reported through its listener; a tap on a banner is ignored until its
     * index is in here.
     */
    private HashSet<Integer> shownIndexes;
    /**
     * Set on dismissal and cleared in show(); both the scheduler and the scroll task check it so
     * the loop ends once the dialog is gone.
     */
    private boolean dismissed = false;
    /**
     * Toggled by the check box and written to preferences only when the dialog is dismissed, so
     * unticking before closing stores nothing.
     */
    private boolean hideToday = false;

    /**
     * Both lists are copied so later changes by the caller do not alter the pages.
     */
    public HomeAdMaskDialog(MainActivity activity, List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> banners, List<String> titles) {
        super(activity, R.style.OP_TransparentDialog);
        this.activity = activity;
        if (banners != null) {
            this.banners = new ArrayList<>(banners);
        }
        this.titles = new ArrayList<>(titles);
        this.shownIndexes = new HashSet<>();
    }

    private void bindListeners() {
        checkBox.setOnClickListener(v -> onCheckBoxClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
    }

    /**
     * Needs setupViewPager to have created bannerAdapter first; with no banners or no titles it
     * leaves the empty adapter in place and never starts auto-scroll.
     */
    private void populate() {
        if (banners == null || banners.size() <= 0) {
            return;
        }
        if (titles == null || titles.size() <= 0) {
            return;
        }
        bannerAdapter.setItems(titles);
        viewPager.setAdapter(bannerAdapter);

        // With a single banner the view is logged here directly; with more, logging is left to
        // onPageSelected.
        if (banners.size() == 1) {
            trackBannerView(0);
        }

        CommonUtils.createIndicators(getContext(), indicatorLayout, titles);
        scheduleAutoScroll();
    }

    private void setupViewPager() {
        Context context = getContext();

        viewPager.setPadding(0, 0, 0, 0);
        viewPager.setPageMargin(0);

        android.view.ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example for the height below: a 1080-pixel-wide screen with dpToPx(24) of 72 and a
        // margin of 48 gives (1080 - (72 - 48) * 2) / 0.7266667, that is 1032 / 0.7266667, about
        // 1420 pixels.
        int marginStart = context.getResources().getDimensionPixelSize(R.dimen.home_ad_mask_image_margin_start);
        // Banner image width-to-height ratio
        params.height = (int) ((screenWidth - (CommonUtils.dpToPx(24) - marginStart) * 2) / 0.7266667F);
        viewPager.setLayoutParams(params);

        indicatorLayout.removeAllViews();

        bannerAdapter = new BannerPagerAdapter(context, new ArrayList<>(), 1);
        // Each position the adapter reports goes into shownIndexes, which onBannerClick requires
        // before acting on a tap.
        bannerAdapter.setListener(pos -> recordShown(pos));
        viewPager.setOffscreenPageLimit(2);
        bannerAdapter.setItems(new ArrayList<>());
        viewPager.setAdapter(bannerAdapter);

        viewPager.setOnItemClickListener(pos -> onBannerClick(pos));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager's item number keeps growing, so it is folded onto the real banner
                // count; with 3 banners, item 7 gives index 1.
                int index = viewPager.getCurrentItem() % viewPager.getRealCount();
                CommonUtils.selectIndicator(index, indicatorLayout);

                // Views are logged only while the activity reports its page resumed, so pages
                // changed while it is not are not logged.
                if (activity != null && activity.isPageResumed()) {
                    trackBannerView(index);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
    }

    /**
     * Clears every pending message on the handler before posting, so at most one scroll task is
     * queued at a time; nothing is posted after dismissal.
     */
    private void scheduleAutoScroll() {
        if (!dismissed) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(autoScrollTask, 5000L);
        }
    }

    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward with animation and then re-arms itself, giving a five-second
            // loop that only the dismissed flag or the handler purge in onDismissed stops.
            if (!dismissed) {
                int currentItem = viewPager.getCurrentItem();
                viewPager.setCurrentItem(currentItem + 1, true);
                scheduleAutoScroll();
            }
        }
    };

    /**
     * The banner is picked from the pager's current item folded onto the real count, the same way
     * onPageSelected does.
     */
    private void onBannerClick(int position) {
        int index = viewPager.getCurrentItem() % viewPager.getRealCount();
        boolean wasShown = shownIndexes.contains(index);

        // The tap is ignored if the index is out of range or the adapter has not yet reported that
        // position as shown.
        if (activity == null || index < 0 || banners == null || banners.size() <= index || !wasShown) {
            return;
        }

        trackBannerClick(banners.get(index), index);
        trackSelectPromotion(banners.get(index), index);

        // Navigation needs the home fragment; if the container holds another fragment or it is not
        // resumed, the click is logged but nothing opens.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isResumed() && (fragment instanceof HomeFragment)) {
            HomeFragment homeFragment = (HomeFragment) fragment;
            // The dialog closes only when openBanner reports success; otherwise it stays open on
            // the same page.
            if (Navigator.getInstance().openBanner(activity, homeFragment, homeFragment, banners.get(index), 1)) {
                dismissDialog();
            }
        }
    }

    /**
     * Runs from the first show(); the view lookups must come before bindListeners and
     * setupViewPager, and setupViewPager before populate, because each step uses what the previous
     * one set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_home_ad_mask);

        viewPager = (Infinite711ViewPager) findViewById(R.id.infinViewPager);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indi);
        checkBox = (ImageView) findViewById(R.id.iv_check_box);
        closeButton = (ImageView) findViewById(R.id.ivClose);

        bindListeners();
        setupViewPager();
        populate();

        setOnDismissListener(dialog -> onDismissed(dialog));
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on the first call, which is why checkBox is only touched
        // after it; the flags and icon are reset so a dialog shown again starts unticked.
        super.show();
        dismissed = false;
        hideToday = false;
        checkBox.setImageResource(R.drawable.icon_check_box_home_mask_n);
        Window window = getWindow();
        if (window != null) {
            // Stretches the window to the full screen with a transparent background, leaving all
            // visuals to the layout.
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent)));
        }

        // Any failure while broadcasting is swallowed so showing the dialog does not fail because
        // of it.
        try {
            LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(new Intent("action_home_ad_mask_dialog_show"));
        } catch (Exception e) {}
    }

    /**
     * Stops the scroll loop first, then saves the hide-today choice and broadcasts the matching
     * dismiss event.
     */
    private void onDismissed(DialogInterface dialog) {
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
        if (hideToday) {
            AppPreferences.setHomeAdMaskHiddenToday();
        }

        try {
            LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(new Intent("action_home_ad_mask_dialog_dismiss"));
        } catch (Exception e) {}
    }

    private void onCheckBoxClick(View view) {
        // Each tap flips the choice and swaps the icon; only ticking sends the analytics events.
        hideToday = !hideToday;
        if (hideToday) {
            GlobalApplication.sendEvent("首頁_蓋版廣告_今日不再顯示", null);
            trackDontShowToday();
            checkBox.setImageResource(R.drawable.icon_check_box_home_mask_t);
        } else {
            checkBox.setImageResource(R.drawable.icon_check_box_home_mask_n);
        }
    }

    /**
     * Logs both the plain event and the structured click event before closing; the hide-today
     * choice is then saved by onDismissed.
     */
    private void onCloseClick(View view) {
        GlobalApplication.sendEvent("首頁_蓋版廣告_關閉", null);
        trackCloseClick();
        dismissDialog();
    }

    private void dismissDialog() {
        dismiss();
    }

    private void recordShown(int position) {
        shownIndexes.add(position);
    }

    /**
     * Bounds-checked so callers can pass any pager index; out-of-range index or missing data logs
     * nothing.
     */
    private void trackBannerView(int position) {
        if (activity == null || position < 0 || banners == null || banners.size() <= position) {
            return;
        }
        trackViewPromotion(banners.get(position), position);
    }

    /**
     * Sends the name and the 1-based position joined by an underscore, so name A at index 0
     * becomes A_1; banners without a name send nothing.
     */
    private void trackBannerClick(MallGetHomeInformation.SimpleAppBannerFrontApiModel banner, int index) {
        if (banner == null) {
            return;
        }
        String name = banner.getName();
        if (name == null) {
            return;
        }
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("廣告名稱_廣告順序", String.format(Locale.US, "%s_%s", name, String.valueOf(index + 1))));
        GlobalApplication.sendEvent("首頁_蓋版廣告_點擊", params);
    }

    private void trackCloseClick() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("screen_name", "大首頁");
            obj.put("c_business_unit", "OP APP");
            obj.put("c_content_group1", "N/A");
            obj.put("c_section_name", "大首頁_蓋版banner");
            obj.put("c_click_name", "關閉按鈕");
            GlobalApplication.logEvent("click_close_button", obj);
        } catch (Exception e) {}
    }

    /**
     * Uses the same event name as the close button and differs only in the click name value.
     */
    private void trackDontShowToday() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("screen_name", "大首頁");
            obj.put("c_business_unit", "OP APP");
            obj.put("c_content_group1", "N/A");
            obj.put("c_section_name", "大首頁_蓋版banner");
            obj.put("c_click_name", "今日不再顯示");
            GlobalApplication.logEvent("click_close_button", obj);
        } catch (Exception e) {}
    }

    /**
     * The promotion name passes through PaymentLabels.orNotAvailable, the index is reported
     * 1-based, and any JSON error drops the event silently.
     */
    private void trackViewPromotion(MallGetHomeInformation.SimpleAppBannerFrontApiModel banner, int index) {
        if (banner == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("screen_name", "大首頁");
            obj.put("c_business_unit", "OP APP");
            obj.put("c_content_group1", "N/A");
            obj.put("c_section_name", "大首頁_蓋版banner");

            JSONArray items = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("promotion_id", "N/A");
            item.put("promotion_name", PaymentLabels.orNotAvailable(banner.getName()));
            item.put("index", index + 1);
            item.put("creative_name", "N/A");
            item.put("affiliation", "N/A");
            items.put(item);
            obj.put("items", items);

            GlobalApplication.logEvent("view_promotion", obj);
        } catch (Exception e) {}
    }

    /**
     * Same payload as trackViewPromotion, logged under the select event when a banner is tapped.
     */
    private void trackSelectPromotion(MallGetHomeInformation.SimpleAppBannerFrontApiModel banner, int index) {
        if (banner == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("screen_name", "大首頁");
            obj.put("c_business_unit", "OP APP");
            obj.put("c_content_group1", "N/A");
            obj.put("c_section_name", "大首頁_蓋版banner");

            JSONArray items = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("promotion_id", "N/A");
            item.put("promotion_name", PaymentLabels.orNotAvailable(banner.getName()));
            item.put("index", index + 1);
            item.put("creative_name", "N/A");
            item.put("affiliation", "N/A");
            items.put(item);
            obj.put("items", items);

            GlobalApplication.logEvent("select_promotion", obj);
        } catch (Exception e) {}
    }
}
