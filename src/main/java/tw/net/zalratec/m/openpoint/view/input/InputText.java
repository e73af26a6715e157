/*
 * Inflates a title TextView and a DropDownText into this layout and exposes both through getters,
 * so callers configure them directly; the class holds no other state.
 */
package tw.net.zalratec.m.openpoint.view.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.view.picker.DropDownText;

public class InputText extends RelativeLayout {
    //region //region custom variable
    private TextView titleView;
    private DropDownText dropdown;
    //endregion
    //region //region super constructor
    public InputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    //endregion
    //region //region findview
    private void initView(Context context) {
        // Attaching to this makes the inflated views children, so the lookups below find them by
        // id.
        LayoutInflater.from(context).inflate(R.layout.view_input_text, this);
        titleView = (TextView) findViewById(R.id.input_title);
        dropdown = (DropDownText) findViewById(R.id.input_dropdown);
    }
    //endregion
    //region //region getter setter
    public TextView getTitle() {
        return titleView;
    }

    /**
     * Returns the inflated view itself, so settings the caller makes on it apply to what is shown.
     */
    public DropDownText getDropdown() {
        return dropdown;
    }
    //endregion
}
