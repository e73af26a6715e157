/*
 * A ViewPager for banners that starts at a position offset by a multiple of the real page count
 * and reports taps by position. setAdapter jumps to getOffsetAmount, and the overridden
 * one-argument setCurrentItem never animates, so the jump is instant. A GestureDetector fed from
 * the touch listener detects single taps while the pager still handles swipes.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.misc.DebugLog;

public class Infinite711ViewPager extends ViewPager {
    private final String tag = Infinite711ViewPager.class.getSimpleName();

    /**
     * For a BannerPagerAdapter with four real pages this returns 400, so paging starts with 400
     * positions before 0. A missing or empty adapter gives 0, a one-page adapter gives 1, and any
     * other adapter gives 0.
     */
    public int getOffsetAmount() {
        PagerAdapter adapter = getAdapter();
        if ((adapter == null) || (adapter.getCount() == 0)) {
            return 0;
        }
        if (adapter.getCount() == 1) {
            return 1;
        }
        if ((adapter instanceof BannerPagerAdapter)) {
            return ((BannerPagerAdapter)adapter).getRealCount() * 100;
        }
        return 0;
    }

    public int getRealCount() {
        PagerAdapter adapter = getAdapter();
        if ((adapter instanceof BannerPagerAdapter)) {
            return ((BannerPagerAdapter)adapter).getRealCount();
        }
        return 0;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        setCurrentItem(getOffsetAmount());
    }

    @Override
    public void setCurrentItem(int position) {
        setCurrentItem(position, false);
    }

    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                DebugLog.log(tag, "onDown ACTION_DOWN");
            }

            if (e.getAction() == MotionEvent.ACTION_UP) {
                DebugLog.log(tag, "onDown ACTION_UP");
            }
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (itemClickListener != null){
                // Reports the raw pager position, offset included, not an index into the real
                // pages.
                itemClickListener.onItemClick(getCurrentItem());
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            DebugLog.log(tag, "onSingleTapUp");
            return super.onSingleTapUp(e);
        }

    }

    /**
     * The values are raw pixels. Turning off clip-to-padding lets neighbouring pages show inside
     * the 48-pixel side padding.
     */
    private void configurePadding() {
        this.setClipToPadding(false);
        this.setPadding(48, 24, 48, 24);
        this.setPageMargin(24);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void setupGestureDetector() {
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new TapGestureListener());
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    public Infinite711ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGestureDetector();
        configurePadding();
    }
}
