package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.misc.DebugLog;

/**
 * ViewPager that reports single taps as item clicks and can have swiping switched off.
 */
public class Infinite711ViewPagerForHomeV2 extends ViewPager {
    private final String tag = Infinite711ViewPagerForHomeV2.class.getSimpleName();
    private boolean scrollEnabled;
    private ItemClickListener itemClickListener;

    public Infinite711ViewPagerForHomeV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
        disableClipToPadding();
        scrollEnabled = true;
    }

    private void setupTouchListener() {
        // While scrolling is disabled, the detector gets no events, so no item clicks fire either.
        final GestureDetector gestureDetectorCompat = new GestureDetector(getContext(), new GestureListener());

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // If the detector returns true, the event is consumed before ViewPager's own
                // onTouchEvent runs. Returning false passes the event on.
                if (scrollEnabled)
                    return gestureDetectorCompat.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Returns 0 when there is no adapter or the adapter is not a HomeRecommendPagerAdapter.
     */
    public int getRealCount() {
        int ret = 0;

        PagerAdapter a = getAdapter();
        if (a instanceof HomeRecommendPagerAdapter) {
            ret = ((HomeRecommendPagerAdapter) a).getRealCount();
        }
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never claims a gesture from its children while disabled.
        if (scrollEnabled)
            return super.onInterceptTouchEvent(ev);
        else
            return false;
    }

    private void disableClipToPadding() {
        setClipToPadding(false);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always jumps without animation. Use setCurrentItem(item, true) for
        // a smooth move.
        setCurrentItem(item, false);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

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
            if (itemClickListener != null) {
                itemClickListener.onItemClick( getCurrentItem());
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            DebugLog.log(tag, "onSingleTapUp");
            return super.onSingleTapUp(e);
        }
    }
}
