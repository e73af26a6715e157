package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.styles.AttrIds;

/**
 * ScrollView whose height never exceeds maxHeight, unless its parent demands an exact height.
 */
public class MaxHeightScrollView extends ScrollView {
    private final int minHeight = 0;
    private int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are not read in the layout editor, so the preview uses maxHeight 0.
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.MaxHeightScrollView);
            maxHeight = array.getDimensionPixelSize(0, 0);
            array.recycle();
        }
    }


    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            readAttributes(context, attrs);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // An exact parent height is kept as is; otherwise the height spec becomes AT_MOST maxHeight,
        // further limited by the parent's AT_MOST size. With maxHeight 300 px, 500 px
        // of content measures 300 and scrolls, while 120 px measures 120. A maxHeight of 0
        // measures 0.
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int limit = maxHeight;
        if (heightMode == MeasureSpec.AT_MOST) {
            limit = Math.min(limit, MeasureSpec.getSize(heightMeasureSpec));
        }
        final int spec = heightMode == MeasureSpec.EXACTLY
                ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, spec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Re-measures so the new limit takes effect.
        requestLayout();
    }
}
