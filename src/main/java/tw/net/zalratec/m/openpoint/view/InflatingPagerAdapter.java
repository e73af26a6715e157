/*
 * Feeds a list to a ViewPager so that it appears endless: a non-empty list reports
 * Integer.MAX_VALUE pages, and each page position wraps onto an item index. A fresh view is
 * inflated from one layout for each page and passed to the bind callback with that index.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class InflatingPagerAdapter<T> extends PagerAdapter {

    private Context context;
    private OnItemBindListener binder;
    private int layoutId;
    private List<T> items;

    public InflatingPagerAdapter(Context context, List<T> items, int layoutId, OnItemBindListener binder) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        this.binder = binder;
    }

    public interface OnItemBindListener {
        void onItemBind(View inflatedView, int position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the page position, e.g. with 3 items page 7 binds item 1. This is never reached
        // for an empty list, since getCount then returns 0.
        int index = position % getItemCount();

        // A new view is inflated for every page, and none is reused after destroyItem removes it
        // from the container.
        View itemView = View.inflate(context, layoutId, null);
        binder.onItemBind(itemView, index);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (getItemCount() == 0)
            return 0;
        else
            return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    public int getItemCount() {
        return items.size();
    }
}
