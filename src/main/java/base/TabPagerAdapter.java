/*
 * Pager adapter whose pages and titles come from two public lists that callers fill in matching
 * order.
 */
package base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList titles = new ArrayList();
    public final ArrayList fragments = new ArrayList();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        // The page count follows fragments only, so titles may be shorter than the page list.
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int i) {
        return (Fragment) fragments.get(i);
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // A page without a title falls back to the PagerAdapter default, which is null.
        if (i < this.titles.size()) {
            return (CharSequence) this.titles.get(i);
        }
        return super.getPageTitle(i);
    }
}
