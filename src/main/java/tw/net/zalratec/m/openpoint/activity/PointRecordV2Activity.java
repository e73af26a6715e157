/*
 * Shows point records in two ViewPager tabs, each backed by a PointRecordFragment that the nested
 * RecordTab creates. onCreate reads an optional GoPageModel, builds both tabs, and switches to the
 * second tab when the model's code is "P2". Page changes restyle the tabs, remember the current
 * tab, log a screen view and an event, and ask a visible fragment to reload. onResume logs the
 * remembered tab again, and EventBus event 101 pushes the stored point balance into the first
 * tab's fragment.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.Subscribe;

import com.edgecase.lib.OpTabLayout;

import app.gopage.GoPageView;

import java.util.ArrayList;
import java.util.List;

import app.nav.TypeMarker;

import notify.PointRecordFragment;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point.OpPoint;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.TabPagerAdapter;
import app.common.PaymentLabels;
import app.preferences.AppPreferences;

@TypeMarker
public class PointRecordV2Activity extends BaseActivity implements GoPageView {

    /**
     * Holds 0 or 1. It is written in onPageSelected and read by onResume to pick which screen name
     * to log.
     */
    private int currentTab;

    private TabPagerAdapter pagerAdapter;
    private OpTabLayout tabLayout;
    private GoPageModel model;

    /**
     * The model may be left out entirely; onCreate treats a null model like "P1" and stays on the
     * first tab.
     */
    public static Intent createIntent(Context context, GoPageModel model) {
        Intent intent = new Intent();
        intent.setClass(context, PointRecordV2Activity.class);
        intent.putExtra("intent_key_tab", model);
        return intent;
    }

    private void selectRewardsTab(ViewPager viewPager) {
        // Switching the item and styling tab 1 happen together, so the highlight matches the page
        // shown after the posted switch.
        if(pagerAdapter.getCount() > 1) {
            viewPager.setCurrentItem(1);
            pagerAdapter.applyTabStyle(tabLayout, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_point_record);
        titleBar.setMyTitle(getString(R.string.point_record_title));
        titleBar.setLeftButton(3, null, this::onBackClick);

        readModelFromIntent(getIntent());

        currentTab = 0;
        tabLayout = findViewById(R.id.sliding_tabs);
        ViewPager viewPager = findViewById(R.id.view_pager);

        // Example: with no model or code "P1" the first tab's selected flag is true, while code
        // "P2" makes it false. The second tab always gets false and an empty argument.
        boolean isUsePage = model == null || model.getCodeDay().equals("P1");
        List<TabPagerAdapter.TabItem> items = new ArrayList<>();
        // The first tab's argument is the stored point balance text, or an empty string when no
        // point result is stored.
        items.add(new RecordTab(getString(R.string.point_record_tab_OpenPoint), 0, getPointBalanceText(), isUsePage));
        items.add(new RecordTab(getString(R.string.point_record_tab_OpenRewards), 1, "", false));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), items);

        // A limit of 2 keeps both pages attached once they are created, so findFragment can reach
        // the first tab's fragment while the second is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The page-change listener is added only after this, so the first styling is done by hand.
        pagerAdapter.applyTabStyle(tabLayout, 0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // empty.
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // empty.
            }

            @Override
            public void onPageSelected(int position) {
                pagerAdapter.applyTabStyle(tabLayout, position);
                // Each case records the tab, logs its screen and event, and reloads the fragment
                // only when it exists, is visible and is a PointRecordFragment.
                switch(position) {
                    case 0:
                        currentTab = 0;
                        trackScreen("點數紀錄_OPENPOINT");
                        GlobalApplication.sendEvent("點數紀錄_OPENPOINT", null);
                        Fragment fragment = pagerAdapter.findFragment(getSupportFragmentManager(), 0);
                        if(fragment != null && fragment.isVisible()) {
                            if(fragment instanceof PointRecordFragment) {
                                ((PointRecordFragment) fragment).loadInitialData();
                            }
                        }
                        break;
                    case 1:
                        currentTab = 1;
                        trackScreen("點數紀錄_小7集點卡");
                        GlobalApplication.sendEvent("點數紀錄_小7集點卡", null);
                        fragment = pagerAdapter.findFragment(getSupportFragmentManager(), 1);
                        if(fragment != null && fragment.isVisible()) {
                            if(fragment instanceof PointRecordFragment) {
                                ((PointRecordFragment) fragment).loadInitialData();
                            }
                        }
                        break;
                }
            }

        });

        // For "P2" the switch is posted, so it runs after the ViewPager has handled the adapter
        // set above. Any other code, or no model, keeps tab 0 and sends the first-tab event.
        if(model != null) {
            if(model.getCodeDay().equals("P2")) {
                viewPager.post(() -> selectRewardsTab(viewPager));
            } else {
                pagerAdapter.applyTabStyle(tabLayout, 0);
                GlobalApplication.sendEvent("點數紀錄_OPENPOINT", null);
            }
        } else {
            pagerAdapter.applyTabStyle(tabLayout, 0);
            GlobalApplication.sendEvent("點數紀錄_OPENPOINT", null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalApplication.setCurrentScreen(this, "點數紀錄");
        // Any value other than 0 logs the second tab's screen name.
        if (currentTab == 0) {
            trackScreen("點數紀錄_OPENPOINT");
        } else {
            trackScreen("點數紀錄_小7集點卡");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void handleEvent(Integer type) {
        // Only the first tab's fragment is updated, and only while it is visible. Event types
        // other than 101 are ignored.
        if (type == 101) {
            Fragment f = pagerAdapter.findFragment(getSupportFragmentManager(), 0);
            if (f != null && f.isVisible()) {
                if (f instanceof PointRecordFragment) {
                    ((PointRecordFragment) f).showPointText(getPointBalanceText());
                }
            }
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Builds the screen_view parameters: the screen name passes through
     * PaymentLabels.orNotAvailable, and the business unit and content group are fixed values. Any
     * exception is swallowed, so a failure only drops this log entry.
     */
    private void trackScreen(String newStr) {
        try {
            JSONObject param = new JSONObject();
            String screenName = PaymentLabels.orNotAvailable(newStr);
            String c_business_unit = "OP APP";
            String c_content_group1 = "N/A";
            param.put("screen_name", screenName);
            param.put("c_business_unit", c_business_unit);
            param.put("c_content_group1", c_content_group1);
            GlobalApplication.logViewEvent("screen_view", param);
        } catch (Exception e) {
        }
    }

    private String getPointBalanceText() {
        OpPoint.Result result = AppPreferences.getOpMemberPoint2in1();
        return result != null ? result.getOpPoints() : "";
    }

    /**
     * Clearing the model makes getGoPageModel return null afterwards. Tabs that are already built
     * are not changed.
     */
    @Override
    public void refresh() {
        model = null;
    }

    @Override
    public GoPageModel getGoPageModel() {
        return model;
    }

    private void readModelFromIntent(Intent intent) {
        model = intent.getParcelableExtra("intent_key_tab");
    }

    /**
     * Keeps its constructor values and hands them to PointRecordFragment.newInstance each time the
     * adapter asks for this tab's fragment.
     */
    private static class RecordTab extends TabPagerAdapter.TabItem {

        private int position;
        private String argument;
        private boolean selected;

        RecordTab(String title, int position, String argument, boolean selected) {
            setTitle(title);

            this.position = position;
            this.argument = argument;
            this.selected = selected;
        }

        @Override
        protected Fragment createFragment() {
            return PointRecordFragment.newInstance(position, argument, selected);
        }

    }

}
