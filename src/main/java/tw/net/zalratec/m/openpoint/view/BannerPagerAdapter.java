/*
 * Feeds a ViewPager with image banners built from a list of URL strings, in one of three layouts
 * chosen by bannerType. With two or more items the pager reports a huge page count, and
 * instantiateItem folds each position back onto the list with a modulo, so swiping seems endless.
 * With zero or one item the count is exact. Each page inflates the layout for its type, is added
 * to the container, and has its image loaded by Glide with a placeholder for that type. setItems
 * swaps or rewrites the list and triggers a refresh.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import tw.net.zalratec.m.openpoint.R;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> items;
    // 0: home banner, 1: ad banner with mask, 2: normal banner
    private int bannerType;
    private BannerClickListener listener;

    public BannerPagerAdapter(Context context, List<String> items) {
        // The two-argument form defaults to type 2, the normal banner layout.
        this(context, items, 2);
    }

    public BannerPagerAdapter(Context context, List<String> items, boolean isNormalBanner) {
        // true selects type 0 and false selects type 2; type 1 is reachable only through the int
        // constructor.
        this(context, items, isNormalBanner ? 0 : 2);
    }

    public BannerPagerAdapter(Context context, List<String> items, int bannerType) {
        this.context = context;
        this.items = items;
        this.bannerType = bannerType;
    }

    // More than one item scrolls endlessly
    @Override
    public int getCount(){
        if(getRealCount()==0){
            return 0;
        }else if(getRealCount()==1){
            return 1;
        }else{
            // Integer.MAX_VALUE pages let the user keep swiping far past the real list;
            // instantiateItem maps each page back with position % getRealCount().
            return Integer.MAX_VALUE;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Example: with 3 items, page 7 maps to item 7 % 3 = 1. The pager only instantiates pages
        // when getCount is positive, so the divisor is not zero here.
        position = position % getRealCount();
        final int pos = position;
        final ImageView imageView;
        // This view is kept only if bannerType is not 0, 1 or 2. In that case an empty View is
        // added and no image is loaded.
        View item = new View(context);
        switch (bannerType) {
            case 1: {
                item = LayoutInflater.from(context).inflate(R.layout.home_recycler_ad_mask_adjust_bounds, container, false);
                imageView = item.findViewById(R.id.test_image_view2);
                // The tag carries the real item index, e.g. AD_MASK-2, so the page can be looked
                // up by that string.
                item.setTag("AD_MASK-"+pos);
            }
            break;
            case 2: {
                item = LayoutInflater.from(context).inflate(R.layout.home_recycler_normal_banner, container, false);
                imageView = item.findViewById(R.id.test_image_view2);
            }
            break;
            case 0: {
                item = LayoutInflater.from(context).inflate(R.layout.home_recycler_banner, container, false);
                imageView = item.findViewById(R.id.test_image_view2);
            }
            break;
            default:
                imageView = null;
                break;
        }
        // The page must be added here because destroyItem removes the same object and
        // isViewFromObject matches it by identity.
        container.addView(item);
        switch (bannerType) {
            case 1: {
                if (imageView != null) {
                    DrawableImageViewTarget target = new DrawableImageViewTarget(imageView);
                    Glide.with(context).load(items.get(pos)).placeholder(R.drawable.atom_ad_327_x_450).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (BannerPagerAdapter.this.listener != null) {
                                BannerPagerAdapter.this.listener.onBannerClick(pos);
                            }
                            return false;
                        }
                    }).into(target);
                }
            }
            break;
            case 2: {
                if (imageView != null) {
                    Glide.with(context).load(items.get(pos)).placeholder(R.drawable.input_bg_no_item_346_x_90).into(imageView);
                }
            }
            break;
            case 0: {
                if (imageView != null) {
                    Glide.with(context).load(items.get(pos)).placeholder(R.drawable.default_banner_big).into(imageView);
                }
            }
            break;
        }
        return item;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // This works because instantiateItem returns the page view itself as the key object.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public int getRealCount() {
        // A null list counts as empty, which makes getCount return 0.
        return items == null ? 0 : items.size();
    }

    /**
     * For type 0, an empty list is not stored. Instead, the list already held is cleared and given
     * one empty-string entry, so the pager still has one page; that held list must be non-null and
     * mutable. Every other case, including null, stores the given list as it is.
     */
    public void setItems(List<String> items) {
        if (items != null) {
            if (this.bannerType == 0) {
                if (items.size() == 0) {
                    this.items.clear();
                    this.items.add("");
                } else {
                    this.items = items;
                }
            } else {
                this.items = items;
            }
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public void setListener(BannerClickListener listener) {
        this.listener = listener;
    }

    public interface BannerClickListener {
        void onBannerClick(int position);
    }
}
