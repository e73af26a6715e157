/*
 * GridView that, unless a scrollbar is enabled, measures to the full height of all its rows
 * instead of scrolling, so the whole keyboard is shown at once.
 */
package tw.com.lanrifen.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class KeyboardGridView extends GridView {
    private boolean haveScrollbar = false;

    public KeyboardGridView(Context context) {
        super(context);
    }

    public KeyboardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!this.haveScrollbar) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top
            // two bits carry the mode; AT_MOST then lets the grid take as much height as its rows
            // need.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
    }
}
