/*
 * Builds a four-tab screen where each tab hosts a web fragment for one category of point exchange.
 * onCreate sets up the title bar and builds one SwapTabItem per category key. It hands the items
 * to a TabPagerAdapter shown by the custom pager and links the TabLayout to that pager. An
 * optional "key_tab" intent extra picks the starting tab. Each SwapTabItem turns its key into a
 * fixed page address only when the adapter asks it for a fragment.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.fragment.WebFragment;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.CustomSwipeViewPager;
import tw.net.zalratec.m.openpoint.view.TabPagerAdapter;

public class UiuxSwapPointsActivity extends BaseActivity {
    private TabLayout tabLayout;
    private CustomSwipeViewPager viewPager;
    private TabPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.uiux_swap_points_activity);

        titleBar.setMyTitle(getString(R.string.wallet_swap_points));
        titleBar.setMyBackground(R.drawable.bg_green_96);
        titleBar.setLeftButton(2, "", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.wallet_tab_layout);
        viewPager = (CustomSwipeViewPager) findViewById(R.id.wallet_view_pager);

        List<TabPagerAdapter.TabItem> items = new ArrayList<>();
        // The order of these adds is the tab order, so "key_tab" index 0 opens bank and index 3
        // opens airline. The first argument is the key that createFragment matches on.
        items.add(new SwapTabItem("bank", getString(R.string.wallet_swap_points_bank)));
        items.add(new SwapTabItem("department", getString(R.string.wallet_swap_points_department)));
        items.add(new SwapTabItem("external", getString(R.string.wallet_swap_points_external)));
        items.add(new SwapTabItem("airline", getString(R.string.wallet_swap_points_airline)));

        adapter = new TabPagerAdapter(getSupportFragmentManager(), items);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        viewPager.setEnable(false);

        // When the extra is missing this defaults to 0, the first tab.
        final int tabIndex = getIntent().getIntExtra("key_tab", 0);
        // The selection is posted so it runs after the current setup finishes. The guard drops
        // out-of-range indexes, so key_tab 3 opens the airline tab, while 4 or -1 leaves the pager
        // on tab 0.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (null != adapter && tabIndex >= 0 && tabIndex < adapter.getCount()) {
                    viewPager.setCurrentItem(tabIndex);
                }
            }
        });
    }

    private static class SwapTabItem extends TabPagerAdapter.TabItem {
        private String tabKey;

        SwapTabItem(String tab, String title) {
            tabKey = tab;
            setTitle(title);
        }

        @Override
        protected Fragment createFragment() {
            // The key is compared with equals against the four strings added in onCreate, and any
            // other key gets the same page as "bank". tabKey is never null here because every
            // constructor call passes a literal.
            return WebFragment.newInstance(tabKey.equals("bank") ? "https://www.store.example/event1/15_exchange/index.html" :
                    tabKey.equals("department") ? "https://www.store.example/event1/15_exchange/department.html" :
                            tabKey.equals("external") ? "https://www.store.example/event1/15_exchange/outside.html" :
                                    tabKey.equals("airline") ? "https://www.store.example/event1/15_exchange/airindex.html" :
                                            "https://www.store.example/event1/15_exchange/index.html");
        }
    }
}
