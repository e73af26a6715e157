package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.styles.AttrIds;

/**
 * ScrollView whose height never exceeds maxHeight.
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
        // The parent's height spec is replaced by AT_MOST maxHeight. With maxHeight 300 px, 500 px
        // of content measures 300 and scrolls, while 120 px measures 120. A maxHeight of 0
        // measures 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Re-measures so the new limit takes effect.
        requestLayout();
    }
}
