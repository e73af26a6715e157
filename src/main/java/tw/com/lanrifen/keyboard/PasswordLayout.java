/*
 * Row of password dots backed by a DotAdapter in a GridView with one column per dot. The number of
 * dots is maxLength, fixed at six, and setKeyInCount fills the first count of them. Each call
 * builds a fresh Dot array and reattaches the adapter so the grid redraws.
 */
package tw.com.lanrifen.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;

public class PasswordLayout extends LinearLayout {
    private DotAdapter adapter;
    private GridView gridView;
    private int maxLength;

    public PasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxLength = 6;
        this.initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, KeyboardStyleables.PasswordLayout);
        // These drawables are replaced when updateDrawables is called, as
        // NativeKeyboardPasswordLayout does.
        Drawable filledDrawable = ta.getDrawable(KeyboardStyleables.PasswordLayout_filledDrawable);
        Drawable emptyDrawable = ta.getDrawable(KeyboardStyleables.PasswordLayout_emptyDrawable);
        ta.recycle();
        this.gridView = new GridView(context);
        this.setupAdapter(context, filledDrawable, emptyDrawable);
        this.addView(this.gridView);
    }

    private void setupAdapter(Context context, Drawable filledDrawable, Drawable emptyDrawable) {
        this.adapter = new DotAdapter(context, filledDrawable, emptyDrawable);
        Dot[] dots = new Dot[this.maxLength];

        for(int i = 0; i < this.maxLength; ++i) {
            dots[i] = new Dot();
        }

        this.adapter.setDots(dots);
        this.gridView.setNumColumns(this.maxLength);
        this.gridView.setAdapter(this.adapter);
    }

    /**
     * A count above six fills all dots, and zero or less fills none; for example, 3 fills
     * positions 0 to 2 and leaves 3 to 5 empty.
     */
    public void setKeyInCount(int count) {
        Dot[] dots = new Dot[this.maxLength];

        for(int i = 0; i < this.maxLength; ++i) {
            dots[i] = new Dot();
            if (i < count) {
                dots[i].setFilled(true);
            }
        }

        this.adapter.setDots(dots);
        this.gridView.setAdapter(this.adapter);
    }

    public void updateDrawables(Context context, Drawable filledDrawable, Drawable emptyDrawable) {
        // Builds a new adapter, so any filled dots are reset to empty.
        this.setupAdapter(context, filledDrawable, emptyDrawable);
    }
}
