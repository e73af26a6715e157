/*
 * A placeholder view with two states. In the empty state the image and message are visible and the
 * failure text is hidden and cleared. In the failure state the image and message are hidden and a
 * caller-supplied message is shown. Both constructors inflate the same layout into this view and
 * start in the empty state, and showEmpty and setAsFail can then switch between the states in any
 * order.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;

public class NotifyCenterEmptyView extends RelativeLayout {

    private View emptyImage;
    private TextView emptyText;
    private TextView failText;

    public NotifyCenterEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NotifyCenterEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_recycler_empty_view_notify_center, this);
        emptyImage = findViewById(R.id.empty_img);
        emptyText = findViewById(R.id.empty_text);
        failText = findViewById(R.id.fail_text);
        showEmpty();
    }

    public void showEmpty() {
        emptyImage.setVisibility(VISIBLE);
        emptyText.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden views' space in the layout, so the visible
        // views do not move when the state changes.
        failText.setVisibility(INVISIBLE);
        // Clearing the text stops an earlier failure message from reappearing if the view is later
        // made visible some other way.
        failText.setText("");
    }

    public void setAsFail(String message) {
        emptyImage.setVisibility(INVISIBLE);
        emptyText.setVisibility(INVISIBLE);
        failText.setVisibility(VISIBLE);
        failText.setText(message);
    }

}
