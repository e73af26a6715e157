package base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.n_2;

import java.util.ArrayList;

public final class TabPagerAdapter extends n_2 {
    /**
     * Matched to fragments by index, so add titles and fragments in the same order.
     */
    public final ArrayList titles = new ArrayList();
    public final ArrayList fragments = new ArrayList();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int f() {
        return this.fragments.size();
    }

    @Override
    public final Fragment w(int i) {
        return (Fragment) fragments.get(i);
    }

    /**
     * Titles may be shorter than fragments. Positions past the last title fall back to the
     * superclass title.
     */
    @Override
    public final CharSequence h(int i) {
        if (i < this.titles.size()) {
            return (CharSequence) this.titles.get(i);
        }
        return super.h(i);
    }
}
