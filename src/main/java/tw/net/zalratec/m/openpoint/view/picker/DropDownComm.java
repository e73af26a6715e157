/*
 * Custom dropdown row that inflates its own layout into itself, shows a name and an arrow, and
 * forwards clicks on its root area to a single registered Callback. Callers set the label with
 * setName, register a listener with setCallBack, and switch between the open and closed look with
 * setOpenDialog. A click does not change that look by itself, so the caller must call
 * setOpenDialog as the state changes.
 */
package tw.net.zalratec.m.openpoint.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;

public class DropDownComm extends RelativeLayout implements View.OnClickListener {

    private View rootView;
    private ImageView arrowView;
    private TextView nameView;

    private Callback callBack;

    /**
     * Both constructors take an AttributeSet, as used when the view is inflated from XML, and each
     * then builds the child views.
     */
    public DropDownComm(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DropDownComm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because a parent is passed, the layout is attached to this view and the returned view is
        // this view, so the lookups below search its new children.
        View view = inflater.inflate(R.layout.view_dropdown_comm, this);

        rootView = view.findViewById(R.id.root_view_dropdown_comm);
        arrowView = view.findViewById(R.id.iv_view_dropdown_arrow);
        nameView = view.findViewById(R.id.iv_view_dropdown_name);

        // If the layout lacks this id, findViewById returns null and this call throws, so the
        // layout and these ids must stay in step.
        rootView.setOnClickListener(this);
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setCallBack(Callback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        // Only clicks from the root area reach the callback; with no callback set, the click is
        // ignored.
        switch (v.getId()) {
            case R.id.root_view_dropdown_comm:
                if (callBack != null) {
                    callBack.onSelected();
                }
                break;
        }
    }

    public void setOpenDialog(boolean open) {
        // Open picks the _t background and arrow and closed picks the _n pair, so both images
        // always change together.
        int bg = open ? R.drawable.bg_shadow_rectangle_input_t : R.drawable.bg_shadow_rectangle_input_n;
        int arrow = open ? R.drawable.btn_arrow_downg_t : R.drawable.btn_arrow_downg_n;

        rootView.setBackgroundResource(bg);
        arrowView.setImageResource(arrow);
    }

    public interface Callback {
        void onSelected();
    }
}
