/*
 * Inflates a horizontal title-and-value pair into this LinearLayout and exposes both TextViews so
 * callers fill them in directly; it keeps no state of its own.
 */
package tw.net.zalratec.m.openpoint.view.combination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;

public class CombinePopupLabelHorizontal extends LinearLayout {
    //region //region custom variable
    private TextView titleView;
    private TextView valueView;
    //endregion
    //region //region super constructor
    public CombinePopupLabelHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CombinePopupLabelHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    //endregion
    //region //region findview
    private void initView(Context context) {
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(R.layout.layout_popup_label_horizontal, this);
        titleView = (TextView) findViewById(R.id.tv_label_horizontal_title);
        valueView = (TextView) findViewById(R.id.tv_label_horizontal_value);
    }
    //endregion
    //region //region getter setter
    public TextView getTvTitle() {
        return titleView;
    }

    public TextView getTvValue() {
        return valueView;
    }
    //endregion
}
