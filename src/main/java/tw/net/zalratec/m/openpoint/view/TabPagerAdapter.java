/*
 * Serves tab pages from a list of TabItem objects, each of which builds its own fragment on demand
 * and supplies the tab title. When the pager instantiates a page, the fragment manager's tag is
 * copied back into the item, so findFragment can later look up the live fragment by that tag.
 * applyTabStyles restyles the tab strip so the selected title is bold and black while the others
 * revert to plain text.
 */
package tw.net.zalratec.m.openpoint.view;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.edgecase.lib.OpTabLayout;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * The constructor replaces this with the given list as is, without copying; getCount and every
     * lookup read it directly.
     */
    private List<TabItem> tabItems = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm, List<TabItem> tabItems) {
        super(fm);
        this.tabItems = tabItems;
    }

    /**
     * A null item falls back to the base adapter's default title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        TabItem item = tabItems.get(position);
        if (item != null) {
            return item.getTitle();
        }
        return super.getPageTitle(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may hand back an existing fragment instead of calling getItem, so the tag
        // is read from whichever fragment comes back.
        Fragment obj = (Fragment) super.instantiateItem(container, position);
        String tag = obj.getTag();
        TabItem item = tabItems.get(position);
        if (item != null && !TextUtils.isEmpty(tag)) {
            TabItem.assignTag(item, tag);
        }
        return obj;
    }

    @Override
    public Fragment getItem(int position) {
        TabItem item = tabItems.get(position);
        if (item != null) {
            return item.createFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabItems.size();
    }

    /**
     * Returns null when the position is past the list, when the page has not been instantiated yet
     * so no tag is recorded, or when the manager has no fragment with that tag.
     */
    public Fragment findFragment(FragmentManager fm, int position) {
        Fragment f = null;
        if (tabItems.size() > position) {
            String tag = tabItems.get(position).getTag();
            if (!TextUtils.isEmpty(tag)) {
                f = fm.findFragmentByTag(tag);
            }
        }
        return f;
    }

    /**
     * Passing -1 as the title id skips custom views, so only the tab text itself is styled.
     */
    public void applyTabStyle(OpTabLayout tabLayout, int selectedTabIndex) {
        applyTabStyles(tabLayout, -1, selectedTabIndex);
    }

    public void applyTabStyles(OpTabLayout tabLayout, int titleResId, int selectedTabIndex) {
        try {
            // An out-of-range selection leaves every tab unchanged; any exception while styling is
            // swallowed.
            if (selectedTabIndex < 0 || tabLayout.getTabCount() <= selectedTabIndex) return;
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                OpTabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab == null) continue;
                CharSequence text = tab.getText();
                if (text == null) continue;

                // For three tabs with index 1 selected, tab 1 gets bold black spans over its whole
                // text and tabs 0 and 2 are reset.
                if (tab.equals(tabLayout.getTabAt(selectedTabIndex))) {
                    SpannableString spanString = new SpannableString(text);
                    spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_black)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tab.setText(spanString);

                    View tabcusView = tab.getCustomView();
                    // The custom view's title, found by titleResId, gets the same text so it
                    // matches the tab.
                    if (tabcusView != null && titleResId >= 0) {
                        View tabview = tabcusView.findViewById(titleResId);
                        if (tabview instanceof TextView) {
                            ((TextView) tabview).setText(spanString);
                        }
                    }
                } else {
                    // Converting to a plain String drops any spans left from an earlier selection.
                    String textStr = text.toString();
                    tab.setText(textStr);

                    View tabcusView = tab.getCustomView();
                    if (tabcusView != null && titleResId >= 0) {
                        View tabview = tabcusView.findViewById(titleResId);
                        if (tabview instanceof TextView) {
                            ((TextView) tabview).setText(textStr);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Subclasses supply the fragment and title; the tag can be set only through assignTag, which
     * instantiateItem calls.
     */
    public static abstract class TabItem {
        private String title;
        private String tag;

        static void assignTag(TabItem item, String tag) {
            item.setTag(tag);
        }

        /**
         * Called from getItem each time the pager needs a new fragment for this position.
         */
        protected abstract Fragment createFragment();

        public final String getTitle() {
            return title;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final String getTag() {
            return tag;
        }

        private void setTag(String tag) {
            this.tag = tag;
        }
    }
}
