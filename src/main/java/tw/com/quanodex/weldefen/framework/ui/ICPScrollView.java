/*
 * A ScrollView that asks its ancestors not to intercept on every touch event it receives, so an
 * enclosing scrolling container cannot take the gesture away from it.
 */
package tw.com.quanodex.weldefen.framework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ICPScrollView extends ScrollView {
    public ICPScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ICPScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // 告知你的父控件，不要拦截我的事件
        if (getParent() != null) {
            // The request is repeated for each event because a ViewGroup clears it when a new
            // gesture starts with ACTION_DOWN.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // 执行滑动事件
        return super.dispatchTouchEvent(ev);
    }
}
