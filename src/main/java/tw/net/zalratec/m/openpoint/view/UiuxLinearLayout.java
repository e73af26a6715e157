/*
 * LinearLayout that gives touch feedback by fading itself to 10% opacity while pressed. It
 * restores full opacity on release, on cancel, or when a drag leaves the area recorded at press
 * time. Both constructors install the listener, so the effect applies to any inflated instance.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * UIUX
 */
public class UiuxLinearLayout extends LinearLayout {

    public UiuxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();

    }
    public UiuxLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    public void setupTouchListener() {
        this.setOnTouchListener(new OnTouchListener() {
            // Bounds recorded at ACTION_DOWN in the parent's coordinates; MOVE events are checked
            // against them.
            private Rect rect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 按下去的時候建立要監控的範圍
                    rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
                    // 變色
                    UiuxLinearLayout.this.setAlpha(0.1f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 放開的時候恢復顏色
                    UiuxLinearLayout.this.setAlpha(1f);
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // 處理 cancel 事件
                    UiuxLinearLayout.this.setAlpha(1f);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {	// 處理拖拉取消事件
                    // Event coordinates are relative to the view, so adding getLeft/getTop puts
                    // them in the same parent space as rect. For example, left 100 and x 250 give
                    // 350, which is outside a rect ending at 300.
                    if (!rect.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY())) {
                        // 若有拖曳取消，也恢復顏色
                        UiuxLinearLayout.this.setAlpha(1f);
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still runs.
                return false;
            }
        });
    }
}
