/*
 * Shows a two-tab barcode screen. The first tab builds a WalletBarcodeFragment that receives the
 * caller's "point2Cash" extra as its arguments, and the second builds its fragment from
 * WalletBarcodeRightFragment.newInstance(). The tab items go to TabPagerAdapter, which asks each
 * BarcodeTabItem for its fragment. Screen brightness is set to 255 in onCreate and set with -1 in
 * onDestroy, so the two calls bracket this screen's lifetime.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import app.misc.CommonUtils;
import notify.WalletBarcodeFragment;
import notify.WalletBarcodeRightFragment;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.CustomSwipeViewPager;
import tw.net.zalratec.m.openpoint.view.TabPagerAdapter;

public class UiuxWalletMyBarcodeActivity extends BaseActivity {

    private TabLayout tabLayout;
    private CustomSwipeViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.uiux_my_barcode_activity);

        titleBar.setMyTitle(getString(R.string.wallet_my_barcode));
        titleBar.setMyBackground(R.drawable.bg_blue_96);

        tabLayout = (TabLayout) findViewById(R.id.wallet_tab_layout);
        viewPager = (CustomSwipeViewPager) findViewById(R.id.wallet_view_pager);

        // Only the payment tab receives this Bundle. If the intent has no "point2Cash" extra, the
        // key is stored with a null value.
        Bundle args = new Bundle();
        args.putString("point2Cash", getIntent().getStringExtra("point2Cash"));

        List<TabPagerAdapter.TabItem> tabItems = new ArrayList<>();
        tabItems.add(new BarcodeTabItem("payment barcode", "付款條碼", args));
        tabItems.add(new BarcodeTabItem("mobile invoice", "手機條碼", null));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setEnable(false);

        CommonUtils.setScreenBrightness(255, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CommonUtils.setScreenBrightness(-1, this);
        tabLayout = null;
        viewPager = null;
        pagerAdapter = null;
    }

    /**
     * Pairs an internal key with a tab label. The title field decides which fragment
     * createFragment builds, and label is the text passed to setTitle for the tab.
     */
    private static class BarcodeTabItem extends TabPagerAdapter.TabItem {

        private String title;
        private Bundle args;

        BarcodeTabItem(String title, String label, Bundle args) {
            this.title = title;
            if (args != null) this.args = args;

            setTitle(label);
        }

        @Override
        protected Fragment createFragment() {
            Fragment fragment;
            // Only the exact key "payment barcode" yields the payment fragment. Any other key,
            // such as "mobile invoice", falls through to the right-hand fragment, which never gets
            // arguments.
            if (title.equals("payment barcode")) {
                fragment = new WalletBarcodeFragment();

                if (args != null) {
                    fragment.setArguments(args);
                }
            } else {
                fragment = WalletBarcodeRightFragment.newInstance();
            }
            return fragment;
        }
    }
}
