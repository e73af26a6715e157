/*
 * Outer scroll view that takes vertical scrolling away from a nested list: it scrolls itself
 * downward until it reaches its own bottom, and it takes scrolls toward the top once the list is
 * fully at its top. Other cases are left to the parent class.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomNestedScrollView2 extends MyNestedScrollView2 {

    public CustomNestedScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // The cast means only a RecyclerView with a LinearLayoutManager may be nested here.
        RecyclerView nestedRecyclerView = (RecyclerView) target;
        // For dy = 30 while this view can still scroll down, it scrolls by 30 and marks all 30 as
        // consumed, so the list gets none of that movement.
        if ((dy < 0 && isListAtTop(nestedRecyclerView)) || (dy > 0 && !isScrolledToBottom(CustomNestedScrollView2.this))) {
            // 滑動NestedScrollView
            scrollBy(0, dy);
            consumed[1] = dy;
            return;
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    private static boolean isScrolledToBottom(NestedScrollView nestedScrollView) {
        return !nestedScrollView.canScrollVertically(1);
    }

    private static boolean isListAtTop(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            return layoutManager.getChildAt(0).getTop() == 0;
        }
        return false;
    }

}
