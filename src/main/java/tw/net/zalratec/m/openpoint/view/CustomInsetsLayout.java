/*
 * A RelativeLayout that only adds a four-element int array, returned by reference from getInsets;
 * nothing in this class writes to it, so every entry stays zero unless a caller changes it.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class CustomInsetsLayout extends RelativeLayout {
    private int[] insets = new int[4];

    public CustomInsetsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInsetsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final int[] getInsets() {
        return insets;
    }
}
