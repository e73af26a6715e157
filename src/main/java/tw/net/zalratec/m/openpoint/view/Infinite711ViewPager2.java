package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.misc.CommonUtils;

import java.lang.reflect.Field;

/**
 * Hosts a ViewPager2 and swaps its RecyclerView's layout manager for a PagerLayoutManager, so that
 * programmatic smooth scrolls use scrollTime.
 */
public class Infinite711ViewPager2 extends FrameLayout {
    private ViewPager2 viewPager;
    private PageListener pageListener;
    private PageChangeListener pageChangeListener;
    /**
     * Milliseconds, default 1000. The scroller reads it on every smooth scroll, so later changes
     * apply to later scrolls. The 100 ms guard in replaceLayoutManager is checked only once,
     * during construction.
     */
    private int scrollTime = 1000;

    public Infinite711ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context ctx) {
        viewPager = new ViewPager2(ctx);
        int orientation = ViewPager2.ORIENTATION_VERTICAL;
        viewPager.setOrientation(orientation);

        // This branch runs only for a horizontal pager. With the vertical orientation set just
        // above, it is skipped.
        if (viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
            int mOffscreenPageLimit = 2;
            viewPager.setOffscreenPageLimit(mOffscreenPageLimit);
            // 24 dp of padding on each side, with clipToPadding off, lets the neighbouring pages
            // show at the edges.
            int padding = CommonUtils.dpToPx(24);
            setRecyclerViewPadding(padding);
        }

        ViewPager2.OnPageChangeCallback cb = pageChangeListener = new PageChangeListener();
        viewPager.registerOnPageChangeCallback(cb);

        // This instance only supplies the receiver. replaceLayoutManager builds and installs a
        // separate PagerLayoutManager from the pager's existing manager.
        PagerLayoutManager layoutManager = new PagerLayoutManager(ctx);
        layoutManager.replaceLayoutManager(viewPager);
        addView(viewPager);
    }

    private void setRecyclerViewPadding(int padding) {
        // The cast assumes the pager's first child is its RecyclerView.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        if (viewPager.getOrientation() == ViewPager2.ORIENTATION_VERTICAL) {
            recyclerView.setPadding(0, padding, 0, padding);
        } else {
            recyclerView.setPadding(padding, 0, padding, 0);
        }
        recyclerView.setClipToPadding(false);
    }

    public void setAdapter(ItemPagerAdapter adapter) {
    }

    public int getScrollTime() {
        return scrollTime;
    }

    public void setScrollTime(int time) {
        scrollTime = time;
    }

    private class PageChangeListener extends ViewPager2.OnPageChangeCallback {
        PageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            if (pageListener != null) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // no adapter is ever attached, so there is nothing to read the page count from
                    throw new NullPointerException();
                } else {
                    pageListener.onPageSelected(state);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (pageListener != null) {
                pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (pageListener != null) {
                // no adapter is ever attached, so there is nothing to read the page count from
                throw new NullPointerException();
            }
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    private class PagerLayoutManager extends LinearLayoutManager {

        /**
         * Built from the pager's current manager and never reverses the layout.
         */
        public PagerLayoutManager(ViewPager2 viewPager, LinearLayoutManager from) {
            super(viewPager.getContext(), from.getOrientation(), false);
        }

        public PagerLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // The override ignores dx and returns getScrollTime() as it stands when called.
            RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                @Override
                protected int calculateTimeForScrolling(int dx) {
                    return getScrollTime();
                }
            };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        // swaps the pager's layout manager for one that uses the configured scroll time
        public void replaceLayoutManager(ViewPager2 viewPager) {
            // Below 100 ms the stock layout manager is kept.
            if (getScrollTime() < 100)
                return;

            try {
                RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
                // Overscroll is turned off even if the swap below fails or is skipped.
                recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

                if (recyclerView.getLayoutManager() == null) return;

                PagerLayoutManager layoutManager = new PagerLayoutManager(viewPager, (LinearLayoutManager) recyclerView.getLayoutManager());
                // The RecyclerView switches first. The reflective writes below then point the
                // pager's own references at the same manager, so both sides agree.
                recyclerView.setLayoutManager(layoutManager);

                // Fields are looked up by name. If any lookup fails, the catch below stops the
                // remaining steps, and whatever already ran stays in effect.
                Field fLayoutManager = ViewPager2.class.getDeclaredField("mLayoutManager");
                fLayoutManager.setAccessible(true);
                fLayoutManager.set(viewPager, layoutManager);

                Field fPageTransformerAdapter = ViewPager2.class.getDeclaredField("mPageTransformerAdapter");
                fPageTransformerAdapter.setAccessible(true);
                Object oPageTransformerAdapter = fPageTransformerAdapter.get(viewPager);

                if (oPageTransformerAdapter != null) {
                    // getDeclaredField sees only fields declared on the runtime class itself, not
                    // on its superclasses.
                    Field fLayoutManager2 = oPageTransformerAdapter.getClass().getDeclaredField("mLayoutManager");
                    fLayoutManager2.setAccessible(true);
                    fLayoutManager2.set(oPageTransformerAdapter, layoutManager);
                }

                Field fScrollEventAdapter = ViewPager2.class.getDeclaredField("mScrollEventAdapter");
                fScrollEventAdapter.setAccessible(true);
                Object oScrollEventAdapter = fScrollEventAdapter.get(viewPager);

                if (oScrollEventAdapter != null) {
                    Field fLayoutManager2 = oScrollEventAdapter.getClass().getDeclaredField("mLayoutManager");
                    fLayoutManager2.setAccessible(true);
                    fLayoutManager2.set(oScrollEventAdapter, layoutManager);
                }

            } catch (Exception e) {
                // A failure is only logged; construction continues with a partly replaced setup.
                e.printStackTrace();
            }
        }


    }

    public interface PageListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }
}
