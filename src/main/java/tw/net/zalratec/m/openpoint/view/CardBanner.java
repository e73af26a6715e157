/*
 * ViewPager that sizes itself to its tallest attached page and forwards page selection to an
 * OnCardSelectedListener. onMeasure measures each child page before the pager's own measure.
 * setCardBannerCallback registers the page-change listener that calls the stored callback.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

//* CardBanner is a cardbanner containing cards
public class CardBanner extends ViewPager {
    private OnCardSelectedListener pageCallback;
    private PagerAdapter adapter;

    public CardBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turning off padding clipping lets neighbouring cards show inside the pager's padding.
        setClipToPadding(false);
    }

    /**
     * Each page currently attached as a child is measured at the given width with free height, and
     * the pager takes the tallest as an exact height: pages of 120 and 180 px give 180. With no
     * children, or all zero heights, the parent's height spec is used.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for (int position = 0; position < getChildCount(); ++position) {
            View child = getChildAt(position);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int measuredHeight = child.getMeasuredHeight();
            if (measuredHeight > maxHeight) {
                maxHeight = measuredHeight;
            }
        }

        super.onMeasure(
                widthMeasureSpec,
                (maxHeight != 0)
                        ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
                        : heightMeasureSpec
        );
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    /**
     * Every call adds another page-change listener that reads the latest callback, so calling this
     * twice notifies that callback twice per selection.
     */
    public void setCardBannerCallback(OnCardSelectedListener callback) {
        this.pageCallback = callback;

        this.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                pageCallback.onCardSelected(position);
            }
        });
    }

    /**
     * Notified with the position of the selected card.
     */
    public interface OnCardSelectedListener {
        void onCardSelected(int position);
    }
}
