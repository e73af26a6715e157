/*
 * Container whose single inflated content view starts with zero height; callers set its height in
 * pixels and tint its background from a colour resource.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import tw.net.zalratec.m.openpoint.R;

public class StatusbarArea extends RelativeLayout {
    private View contentView;

    public StatusbarArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StatusbarArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_status_area, this);
        contentView = findViewById(R.id.view_status_area_content);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Sets the height on the existing params object without calling setLayoutParams, so the
        // zero height takes effect at the first layout pass.
        layoutParams.height = 0;
    }

    /**
     * Applies the new height and requests a relayout only when it differs from the current one. It
     * does nothing when the content view has no layout params.
     */
    public void setContentHeight(int height) {
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        if (layoutParams != null) {
            if (layoutParams.height != height) {
                layoutParams.height = height;
                contentView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The argument is a colour resource id, resolved through ContextCompat before use, not a
     * packed ARGB value.
     */
    public void setColor(int color) {
        contentView.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }
}
