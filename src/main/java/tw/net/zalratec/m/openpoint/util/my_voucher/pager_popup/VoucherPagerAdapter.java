/*
 * Builds ViewPager pages for voucher cards from a generic item list. Each page is a shared outer
 * card layout, into which a per-position inner layout chosen by the callback is inflated before
 * the callback binds the item. Page creation, removal and attach notices all go through
 * VoucherPagerCallback. getItems exposes the same list that the page count is taken from.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import tw.net.zalratec.m.openpoint.R;

/**
 * ViewPager adapter used by VoucherPopupDialog for displaying voucher cards.
 *
 * @param <T> the item type shown on each card
 */
public class VoucherPagerAdapter<T> extends androidx.viewpager.widget.PagerAdapter {
    private List<T> items;
    private String cardType;
    private Context context;
    private VoucherPagerCallback<T> callback;

    public List<T> getItems() {
        return items;
    }

    public interface VoucherPagerCallback<T> {
        int getCardLayoutRes(int position);
        void onBindCard(View cardView, T data, int position);
        void onPageRemoved();
        void onViewAttached(View view);
    }

    public VoucherPagerAdapter(Context context,
                               List<T> items,
                               String cardType,
                               VoucherPagerCallback<T> callback) {
        this.context = context;
        this.items = items;
        this.cardType = cardType;
        this.callback = callback;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE forces every page to be destroyed and rebuilt on notifyDataSetChanged, so
        // changes to the item list appear instead of old pages being kept.
        return androidx.viewpager.widget.PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View cardBase = LayoutInflater.from(context).inflate(R.layout.card_item_my_voucher_v2, null);
        container.addView(cardBase, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        // VoucherPopupDialog uses this position tag to find the page it is leaving, through
        // findViewWithTag.
        cardBase.setTag(position);

        LinearLayout cardUniqueContainer = cardBase.findViewById(R.id.card_unique_container);
        // If the outer layout has no inner container, the per-position layout is skipped, but
        // onBindCard still runs on the outer card.
        if (cardUniqueContainer != null) {
            int layoutRes = callback.getCardLayoutRes(position);
            View cardUnique = LayoutInflater.from(context).inflate(layoutRes, null);
            cardUniqueContainer.addView(cardUnique);
        }

        callback.onBindCard(cardBase, items.get(position), position);
        return cardBase;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        callback.onPageRemoved();
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void notifyViewAttached(View view) {
        callback.onViewAttached(view);
    }
}
