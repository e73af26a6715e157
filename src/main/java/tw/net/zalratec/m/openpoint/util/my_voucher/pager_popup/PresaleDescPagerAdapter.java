/*
 * Supplies ViewPager pages for presale voucher descriptions. Each page inflates the same card
 * layout, is tagged with its position, and is handed to the callback with the shared volume,
 * description flag and mode so the callback can fill it in. The adapter keeps no view state of its
 * own: binding, removal and attach notices all go through PresaleDescCallback, and the page count
 * follows the size of the given list.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC303_get_pickup_coupon_unused_common_description_info.PickupCouponUnusedCommonDescriptionInfo;

public class PresaleDescPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private Context context;
    private List<PickupCouponUnusedCommonDescriptionInfo.Result> items;
    private boolean showDescription;
    private int mode;
    private PickupVolume.CouponInPV volume;
    private PresaleDescCallback callback;

    public interface PresaleDescCallback {
        void onBindCard(View cardView,
                        PickupCouponUnusedCommonDescriptionInfo.Result data,
                        PickupVolume.CouponInPV volume,
                        boolean showDescription,
                        int mode,
                        int position);
        void onPageRemoved();
        void onViewAttached(View view);
    }

    public PresaleDescPagerAdapter(Context context,
                                    List<PickupCouponUnusedCommonDescriptionInfo.Result> items,
                                    PickupVolume.CouponInPV volume,
                                    boolean showDescription,
                                    int mode,
                                    PresaleDescCallback callback) {
        this.context = context;
        this.items = items;
        this.volume = volume;
        this.showDescription = showDescription;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public int getItemPosition(@NotNull Object object) {
        // Returning POSITION_NONE makes ViewPager treat every page as gone on
        // notifyDataSetChanged, so visible pages are destroyed and rebuilt through instantiateItem
        // rather than kept.
        return androidx.viewpager.widget.PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NotNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The layout is inflated without a parent, so its root params are dropped and the
        // full-size params passed to addView below apply instead.
        View cardBase = LayoutInflater.from(context).inflate(R.layout.card_item_my_voucher_presale_desc, null);
        container.addView(cardBase, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The position tag lets callers find this page later with findViewWithTag.
        cardBase.setTag(position);
        callback.onBindCard(cardBase, items.get(position), volume, showDescription, mode, position);
        return cardBase;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NotNull Object object) {
        View view = (View) object;
        // The callback runs while the view is still inside the container.
        callback.onPageRemoved();
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    public void notifyViewAttached(View view) {
        callback.onViewAttached(view);
    }
}
