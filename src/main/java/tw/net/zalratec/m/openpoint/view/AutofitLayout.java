/*
 * Frame layout that attaches an AutoSizeTextHelper to each child as it is added, configured from
 * the layout's styled attributes. readAttributes runs in the constructors, so the enabled flag and
 * both sizes are fixed before any child arrives through addView.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.WeakHashMap;

import res.StyleableIds;

// reduce text size to fit the layout
public class AutofitLayout extends FrameLayout {
    private boolean autofitEnabled;
    /**
     * Holds the dimension attribute at index 0 in pixels, or -1 when absent; addView passes it to
     * the helper as its maximum text size.
     */
    private float minTextSize;
    /**
     * Holds the float attribute at index 1, or -1 when absent; addView passes it to the helper as
     * its precision.
     */
    private float maxTextSize;
    private WeakHashMap<View, AutoSizeTextHelper> textViewHelpers = new WeakHashMap<>();

    public AutofitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public AutofitLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        boolean enabled = true;
        int textSize = -1;
        float precision = -1.0f;
        // Without attributes the defaults stand: enabled, with both values at -1, which addView
        // treats as unset.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.autofitLayout, defStyleAttr, 0);
            enabled = a.getBoolean(2, true);
            textSize = a.getDimensionPixelSize(0, -1);
            precision = a.getFloat(1, -1.0f);
            a.recycle();
        }
        autofitEnabled = enabled;
        minTextSize = textSize;
        maxTextSize = precision;
    }

    /**
     * The other ViewGroup addView overloads end here, so children inflated from XML are covered
     * too. Every child must be a TextView; any other view throws ClassCastException at the cast.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        AutoSizeTextHelper helper = AutoSizeTextHelper.attach((TextView) child)
                .setEnabled(autofitEnabled);

        // Only positive values are applied, so the -1 defaults leave the helper's own settings.
        if (maxTextSize > 0) {
            helper.setPrecision(maxTextSize);
        }
        if (minTextSize > 0) {
            helper.setMaxTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        }

        // Weak keys let a removed child be collected along with its helper instead of being held
        // by this map.
        textViewHelpers.put((TextView) child, helper);
    }
}
