package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.edgecase.lib.OpTabLayout;

import java.util.ArrayList;
import java.util.List;

import notify.MyVoucherExchangeFragment;
import notify.PresaleVoucherFragment;
import notify.VoucherListBaseFragment;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherUtils;
import tw.net.zalratec.m.openpoint.view.TabPagerAdapter;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * My vouchers: one tab per voucher source, in the order of the "IDP01B01" page codes (P1 exchange,
 * P2 presale pickups, P3 pre-order, P4 other). A tab model (GoPageModel under "intent_key_tab")
 * opens the tab of its page; the presale list reads the same model for its sub-tab and clears it.
 */
public class MyVoucherActivity extends BaseActivity {

    /** The voucher source type of each tab, by position (see MyVoucherUtils.getTabName). */
    private static final int[] SOURCE_TYPES = {2, 1, 3, 4};

    private TabPagerAdapter pagerAdapter;
    private OpTabLayout tabLayout;
    private ViewPager viewPager;
    private GoPageModel tabModel;
    private int currentTab;
    /** The presale list's sub-tab: 1 purchased, 2 shared by friends. */
    private int subTab = 1;

    /** model: the tab to open on (its page code picks the tab, see the class comment), or null. */
    public static Intent newIntent(Context context, GoPageModel model) {
        return new Intent(context, MyVoucherActivity.class).putExtra("intent_key_tab", model);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_my_voucher);
        titleBar.setMyTitle(getString(R.string.my_voucher_title));
        titleBar.setLeftButton(3, null, v -> onBackPressed());

        tabModel = getIntent().getParcelableExtra("intent_key_tab");
        tabLayout = findViewById(R.id.sliding_tabs);
        viewPager = findViewById(R.id.view_pager);

        List<TabPagerAdapter.TabItem> items = new ArrayList<>();
        for (int type : SOURCE_TYPES) {
            items.add(new VoucherTab(type));
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), items);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        pagerAdapter.applyTabStyle(tabLayout, 0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });
        viewPager.post(this::showModelTab);
    }

    /**
     * Brought forward (CLEAR_TOP, SINGLE_TOP): a new tab model opens its tab, else the list shown
     * reloads.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        GoPageModel model = intent.getParcelableExtra("intent_key_tab");
        if (model != null) {
            tabModel = model;
            showModelTab();
        } else {
            VoucherListBaseFragment list = listAt(currentTab);
            if (list != null) {
                list.reloadVouchers();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String name = MyVoucherUtils.getTabName(SOURCE_TYPES[currentTab]);
        if (SOURCE_TYPES[currentTab] == 1) {
            name += "_" + getString(subTab == 2 ? R.string.pickup_volume_segment_share
                    : R.string.pickup_volume_segment_purchase);
        }
        GlobalApplication.setCurrentScreen(this, name);
    }

    /** The tab of the model's page (P1 to P4); the presale tab is told again if already shown. */
    private void showModelTab() {
        if (tabModel == null || tabModel.getCodeDay() == null) {
            return;
        }
        String page = tabModel.getCodeDay();
        int position = "P2".equals(page) ? 1 : "P3".equals(page) ? 2 : "P4".equals(page) ? 3 : 0;
        if (position == viewPager.getCurrentItem()) {
            onTabSelected(position);
        } else {
            viewPager.setCurrentItem(position);
        }
    }

    /** The list left closes its popups; the presale list takes its sub-tab from the tab model. */
    private void onTabSelected(int position) {
        VoucherListBaseFragment left = listAt(currentTab);
        if (left != null && currentTab != position) {
            left.dismissPopups();
        }
        currentTab = position;
        pagerAdapter.applyTabStyle(tabLayout, position);
        Fragment f = pagerAdapter.findFragment(getSupportFragmentManager(), position);
        if (f instanceof PresaleVoucherFragment && f.getView() != null) {
            ((PresaleVoucherFragment) f).getVoucherType();
            // A list that has not chosen its first type yet loads on its own, on this sub-tab.
            if (listAt(position) != null) {
                ((PresaleVoucherFragment) f).reloadVouchers();
            }
        }
    }

    /** The list of a tab once it has chosen its first type; before that it takes no requests. */
    private VoucherListBaseFragment listAt(int position) {
        Fragment f = pagerAdapter.findFragment(getSupportFragmentManager(), position);
        boolean chosen = f instanceof VoucherListBaseFragment && f.getView() != null
                && ((VoucherListBaseFragment) f).getSourceFilter().getCurrentTypeId() != null;
        return chosen ? (VoucherListBaseFragment) f : null;
    }

    public GoPageModel getTabModel() {
        return tabModel;
    }

    public void clearTabModel() {
        tabModel = null;
    }

    public void updateSubTab(int subTab) {
        this.subTab = subTab;
    }

    private static class VoucherTab extends TabPagerAdapter.TabItem {
        private final int sourceType;

        VoucherTab(int sourceType) {
            this.sourceType = sourceType;
            setTitle(MyVoucherUtils.getTabName(sourceType));
        }

        @Override
        protected Fragment createFragment() {
            return sourceType == 1 ? PresaleVoucherFragment.newInstance()
                    : MyVoucherExchangeFragment.newInstance(sourceType);
        }
    }
}
