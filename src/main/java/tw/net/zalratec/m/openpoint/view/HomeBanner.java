/*
 * Shows a horizontally paged carousel of images loaded by URL, plus a default image and a card
 * whose background color comes from XML attributes. The constructors inflate the layout, attach
 * the inner adapter to the pager, then read the attributes. Auto-advance runs on a Handler:
 * setBannerData starts a five-second timer, and the pager's scroll-state listener cancels it while
 * the pager is dragging or settling and restarts it once the pager is idle. Each page forwards
 * clicks on its button, with the page index, to a listener that the adapter holds only weakly.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import app.styles.AttrIds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;

public class HomeBanner extends ConstraintLayout {

    private ViewPager viewPager;
    private BannerPagerAdapter pagerAdapter;

    private ImageView imageDefault;
    private CardView bannerCard;

    /**
     * Posts and cancels autoScrollRunnable so that at most one advance is pending at a time.
     */
    private Handler handler = new Handler(); // 用來處理自動切換
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                int currentItem = viewPager.getCurrentItem(); // 取得目前顯示的 page
                int totalItems = adapter.getCount(); // Banner 項目總數
                // Wraps to the first page after the last one, e.g. with 3 items and current 2, 2+1
                // >= 3 gives 0. With 0 items, 1 >= 0 also gives 0.
                int nextItem = (currentItem + 1) >= totalItems ? 0 : currentItem + 1; // 最後一頁跳回第一頁

                // The smooth scroll moves the pager through SETTLING and then IDLE, so the
                // listener re-arms the timer and the carousel keeps cycling without another call.
                viewPager.setCurrentItem(nextItem, true); // 平滑滾動
            }
        }
    };

    public HomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children here, so the findViewById
        // calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.view_home_banner, this);
        imageDefault = findViewById(R.id.HomeBannerImgDefault);
        viewPager = findViewById(R.id.HomeBannerViewPager);
        bannerCard = findViewById(R.id.HomeBannerCard);
        pagerAdapter = new BannerPagerAdapter();
        setupViewPager();
        // Runs after the lookups above, since it writes into imageDefault and bannerCard.
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // White is the fallback when no attributes are given, or when index 0 has no color set.
        int backgroundColor = ContextCompat.getColor(context, R.color.white);

        if (attrs != null) {
            // Indices 1 and 0 below refer to positions in AttrIds.homeBannerAttrs, so reordering
            // that array changes which value is read as the drawable and which as the color.
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attrs,
                    AttrIds.homeBannerAttrs,
                    0, 0
            );
            try {
                // 設定 Banner 預設圖
                Drawable defaultImage = typedArray.getDrawable(1);
                if (defaultImage != null) {
                    imageDefault.setImageDrawable(defaultImage);
                }

                // 取得背景顏色
                backgroundColor = typedArray.getColor(
                        0,
                        ContextCompat.getColor(context, R.color.white)
                );

            } finally {
                // The finally block recycles the TypedArray even if a read throws.
                typedArray.recycle();
            }
        }

        // 設定背景顏色
        bannerCard.setCardBackgroundColor(backgroundColor);
    }

    // 初始化 ViewPager 並監聽
    private void setupViewPager() {
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to 5 pages on each side of the current one alive, so nearby banners are not
        // re-inflated or reloaded while swiping.
        viewPager.setOffscreenPageLimit(5); // 限制同時保留的頁面數量
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A user drag cancels the pending advance. Only the return to IDLE schedules a new
                // one, so the carousel waits a full 5 seconds after any manual swipe.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING: // 使用者開始拖動，停止自動滑動
                    case ViewPager.SCROLL_STATE_SETTLING: // 滑動定位中，停止自動滑動
                        stopAutoScroll();
                        break;
                    case ViewPager.SCROLL_STATE_IDLE: // 閒置狀態，重新啟動自動滑動
                        startAutoScroll();
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    // 啟動自動滑動
    private void startAutoScroll() {
        // Removing first means repeated calls reset the delay instead of queuing several advances.
        handler.removeCallbacks(autoScrollRunnable); // 確保不重複執行
        handler.postDelayed(autoScrollRunnable, 5000); // 5 秒後切換下一頁
    }

    // 停止自動滑動
    private void stopAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable);
    }

    public ImageView getImageView() {
        return imageDefault;
    }

    /**
     * Replaces the adapter's list by reference and starts the timer even if the list is empty, in
     * which case the runnable just selects item 0.
     */
    public void setBannerData(List<String> imageUrls) {
        pagerAdapter.setData(imageUrls);
        startAutoScroll();
    }

    public void setBannerListener(BannerClickListener listener) {
        pagerAdapter.setListener(listener);
    }

    public interface BannerClickListener {
        void onBannerClick(int position);
    }

    /**
     * Static, so it keeps no reference to the enclosing banner. Each page is inflated on demand
     * and returned as its own key object.
     */
    private static class BannerPagerAdapter extends PagerAdapter {
        private List<String> items;
        /**
         * Held weakly, so clicks do nothing once the caller no longer keeps the listener reachable
         * elsewhere.
         */
        private WeakReference<BannerClickListener> listenerRef;

        BannerPagerAdapter() {
            items = new ArrayList<>();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.banner_image_new, container, false);

            ImageView bannerImage = view.findViewById(R.id.bannerImage);

            // 載入圖片
            Glide.with(container.getContext())
                    .load(items.get(position))
                    .into(bannerImage);

            // 設定按鈕點擊事件
            Button bannerButton = view.findViewById(R.id.btnBanner);
            // The lambda captures the position the page was created for. Because getItemPosition
            // forces recreation after setData, that position matches the current data.
            bannerButton.setOnClickListener(v -> {
                if (listenerRef != null) {
                    BannerClickListener listener = listenerRef.get();
                    if (listener != null) {
                        listener.onBannerClick(position);
                    }
                }
            });

            // The adapter must add the view itself, because the pager only tracks the returned
            // object.
            container.addView(view);
            return view;
        }

        public void setData(List<String> items) {
            // The list is stored as given, not copied, so later changes to the caller's list
            // affect getCount.
            this.items = items;
            notifyDataSetChanged();
        }

        public void setListener(BannerClickListener listener) {
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page,
            // so new URLs are loaded even at unchanged positions.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
