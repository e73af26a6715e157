/*
 * Hosts five tabs in a scrollable TabLayout backed by a ViewPager. onViewCreated builds the tab
 * list and gives it to TabPagerAdapter on the child fragment manager. It then links the tabs to
 * the pages. Each TabItem creates a TestNormalFragment labelled with its own tag string.
 * onDestroyView drops all three view-bound references.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.view.TabPagerAdapter;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;

public class TestTabParentFragment extends BaseFragment {

    public static TestTabParentFragment newInstance() {
        return new TestTabParentFragment();
    }

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.test_fragment_tab_parent, container, false);
    }

    @Override
    public void onViewCreated(View View, Bundle savedInstanceState) {
        super.onViewCreated(View, savedInstanceState);

        tabLayout = View.findViewById(R.id.tab_layout);
        viewPager = View.findViewById(R.id.view_pager);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        List<TabPagerAdapter.TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem("child-fragment-1", "OPEN錢包")); // 0
        tabs.add(new TabItem("child-fragment-2", "行動隨時取")); // 1
        tabs.add(new TabItem("child-fragment-3", "小７集點卡")); // 2
        tabs.add(new TabItem("child-fragment-4", "點數兌換")); // 3
        tabs.add(new TabItem("child-fragment-5", "ibon服務")); // 4

        // Uses the child fragment manager because the pages are nested inside this fragment, so
        // their lifecycle follows this fragment rather than the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabs);

        // Keeps up to three pages on each side of the current one. For example, on tab 0 the pages
        // for tabs 1 to 3 stay created, while tab 4 does not.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, so the TabLayout builds one tab per adapter page.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared because the views are destroyed while this fragment instance can live on, for
        // example on the back stack. onViewCreated rebuilds all three.
        tabLayout = null;
        viewPager = null;
        pagerAdapter = null;
    }

    private static class TabItem extends TabPagerAdapter.TabItem {

        private String fragmentTag;

        TabItem(String fragmentTag, String title) {
            super();
            this.fragmentTag = fragmentTag;
            setTitle(title);
        }

        @Override
        protected Fragment createFragment() {
            // The tag string, not the title, is passed as the page's name. So the first page shows
            // "child-fragment-1", not "OPEN錢包".
            return TestNormalFragment.newInstance(fragmentTag);
        }
    }
}
