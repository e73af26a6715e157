/*
 * Hosts three serial-exchange tabs in a ViewPager, backed by SerialExchangePointsFragment,
 * JalleNexExchangeFragment and SerialExchangeCloudCardFragment, each created through TabItem.
 * newIntent puts the scan parameter only into the extra of the requested tab, onCreate passes each
 * extra to its TabItem, and selectTab then moves the pager to the requested page. Page changes
 * restyle the tab strip and report screen-view analytics through trackScreen, and onResume reports
 * the current page again.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.PaymentLabels;

import com.edgecase.lib.OpTabLayout;

import java.util.ArrayList;
import java.util.List;

import notify.JalleNexExchangeFragment;
import notify.SerialExchangeCloudCardFragment;
import notify.SerialExchangePointsFragment;

import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.view.TabPagerAdapter;

public class SerialExchangeActivity extends BaseActivity {

    private TabPagerAdapter tabAdapter;
    private OpTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The tab argument decides which single extra carries scanParam; the other two are set to "".
     * Example: tab 2 with "ABC" gives intent_key_scanParam_cloud_card = "ABC" and the other two
     * empty, and a tab outside 0–2 leaves all three empty.
     */
    public static Intent newIntent(Context context, int tab, String scanParam) {
        Intent intent = new Intent(context, SerialExchangeActivity.class);
        intent.putExtra("intent_key_tab", tab);
        String i_scanParam = (tab == 1)? scanParam : "";
        String point_scanParam = (tab == 0)? scanParam : "";
        String cloud_card_scanParam = (tab == 2)? scanParam : "" ;
        intent.putExtra("intent_key_scanParam", i_scanParam);
        intent.putExtra("intent_key_scanParam_point", point_scanParam);
        intent.putExtra("intent_key_scanParam_cloud_card", cloud_card_scanParam);
        return intent;
    }

    /**
     * The selection is posted to the pager's message queue, so it runs after onCreate returns and
     * the pager has its adapter; values other than 0–2 post nothing and page 0 stays selected.
     */
    private void selectTab(int tab) {
        switch (tab) {
            case 0:
                viewPager.post(() -> selectPointsTab());
                break;
            case 1:
                viewPager.post(() -> selectGiftTab());
                break;
            case 2:
                viewPager.post(() -> selectCloudCardTab());
                break;
        }
    }

    private void selectPointsTab() {
        if (tabAdapter.getCount() > 0) {
            viewPager.setCurrentItem(0);
            tabAdapter.applyTabStyle(tabLayout, 0);
        }
    }

    /**
     * Requires at least two pages before selecting index 1.
     */
    private void selectGiftTab() {
        if (tabAdapter.getCount() > 1) {
            viewPager.setCurrentItem(1);
            tabAdapter.applyTabStyle(tabLayout, 1);
        }
    }

    private void selectCloudCardTab() {
        if (tabAdapter.getCount() > 0) {
            viewPager.setCurrentItem(2);
            tabAdapter.applyTabStyle(tabLayout, 2);
        }
    }

    /**
     * Builds the screen_view parameters and logs them; any exception from building the JSON or
     * from logging is swallowed, so analytics cannot break the page.
     */
    private void trackScreen(String screenName) {
        try {
            JSONObject parameterJson = new JSONObject();
            parameterJson.put("screen_name", PaymentLabels.orNotAvailable(screenName));
            parameterJson.put("c_business_unit", "OP APP");
            parameterJson.put("c_content_group1", "N/A");
            GlobalApplication.logViewEvent("screen_view", parameterJson);
        } catch (Exception e) {
            //Ignore
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.layout_viewpager);
        titleBar.setMyTitle(getString(R.string.member_serial_exchange));
        titleBar.setLeftButton(3, null, v -> onBackClick(v));

        // A missing tab extra defaults to 0; the string extras come back null when the activity
        // was started without newIntent.
        int tab = getIntent().getIntExtra("intent_key_tab", 0);
        String scanParam = getIntent().getStringExtra("intent_key_scanParam");
        String scanParamForPoint = getIntent().getStringExtra("intent_key_scanParam_point");
        String scanParamForCard = getIntent().getStringExtra("intent_key_scanParam_cloud_card");

        tabLayout = findViewById(R.id.sliding_tabs);
        viewPager = findViewById(R.id.view_pager);

        List<TabPagerAdapter.TabItem> tabItems = new ArrayList<>();
        tabItems.add(new TabItem(getString(R.string.member_serial_exchange_tab1), 0, scanParamForPoint));
        tabItems.add(new TabItem(getString(R.string.member_serial_exchange_tab2), 1, scanParam));
        tabItems.add(new TabItem(getString(R.string.member_serial_exchange_tab3), 2, scanParamForCard));
        tabAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems);
        // With three tabs the limit is 2, so all fragments stay alive and keep their state while
        // the user switches pages.
        viewPager.setOffscreenPageLimit(tabItems.size() - 1);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The first tab is styled here because onPageSelected fires only on later page changes.
        tabAdapter.applyTabStyle(tabLayout, 0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabAdapter.applyTabStyle(tabLayout, position);

                // Pages 0 and 1 send a named event as well as the screen view; page 2 only logs
                // the screen view.
                switch (position) {
                    case 0:

                        GlobalApplication.sendEvent("序號兌換_點數", null);
                        trackScreen("序號兌換_點數");
                        break;
                    case 1:
                        GlobalApplication.sendEvent("序號兌換_i禮贈", null);
                        trackScreen("序號兌換_i 禮贈");
                        break;
                    case 2:
                        trackScreen("序號兌換_購物金");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        selectTab(tab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the current page again on every resume, so coming back from another screen records
        // a view even when no page changed.
        GlobalApplication.setCurrentScreen(this, "序號兌換");
        int position = viewPager.getCurrentItem();
        switch (position) {
            case 0:
                trackScreen("序號兌換_點數");
                break;
            case 1:
                trackScreen("序號兌換_i 禮贈");
                break;
            case 2:
                trackScreen("序號兌換_購物金");
                break;
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Carries its tab index and scan parameter so that createFragment can build the matching
     * fragment when the pager adapter calls it.
     */
    public static class TabItem extends TabPagerAdapter.TabItem {
        private final int tabIndex;
        private final String scanParam;

        TabItem(String title, int tab, String scanParam) {
            this.setTitle(title);
            this.tabIndex = tab;
            this.scanParam = scanParam;
        }

        @Override
        protected Fragment createFragment() {
            switch (tabIndex) {
                case 0:
                    return SerialExchangePointsFragment.newInstance(scanParam);
                case 1:
                    return JalleNexExchangeFragment.newInstance(scanParam);
                case 2:
                    return SerialExchangeCloudCardFragment.newInstance(scanParam);
                // An index outside 0–2 falls back to the points fragment.
                default:
                    return SerialExchangePointsFragment.newInstance(scanParam);
            }
        }
    }
}
