/*
 * Dropdown-style text field that inflates its layout into itself and offers setters for its title,
 * arrow and bottom divider. The title shows both the hint and the chosen value, and only its text
 * color tells them apart. Only the title receives clicks. setOpenDialog switches the arrow image
 * and the divider color between an open and a closed state, and the caller decides when to call
 * it.
 */
package tw.net.zalratec.m.openpoint.view.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import tw.net.zalratec.m.openpoint.R;

public class DropDownText extends ConstraintLayout {

    private TextView titleView;
    private ImageView arrowView;
    private View dividerView;

    public DropDownText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DropDownText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the parent attaches the layout here, so the lookups below find the
        // title, arrow and divider among this view's children.
        View view =  inflater.inflate(R.layout.view_dropdown_text, this);

        titleView = view.findViewById(R.id.tv_dropdown_title);
        arrowView = view.findViewById(R.id.iv_dropdown_arrow);
        dividerView = view.findViewById(R.id.divider_dropdown_bottom);
    }

    /**
     * The listener is set on the title view only, so taps on the arrow or the divider are not
     * delivered to it.
     */
    public void setOnClick(OnClickListener onClick) {
        titleView.setOnClickListener(onClick);
    }

    public void setHint(String hint) {
        // Gray marks a placeholder; setSelectedText writes to the same view in black, so whichever
        // of the two is called last decides what shows.
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        titleView.setText(hint);
    }

    public void setSelectedText(String text) {
        titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        titleView.setText(text);
    }

    public void setShowArrow(boolean boo) {
        // INVISIBLE keeps the arrow's space in the layout, so hiding it does not shift the title.
        int visible = boo ? View.VISIBLE : View.INVISIBLE;

        arrowView.setVisibility(visible);
    }

    public void setShowLineBottom(boolean boo) {
        // INVISIBLE rather than GONE keeps the divider's height, so hiding it does not move other
        // views.
        int visibility = boo ? View.VISIBLE : View.INVISIBLE;

        dividerView.setVisibility(visibility);
    }

    public void setOpenDialog(boolean openDialog) {
        if (openDialog) {
            arrowView.setImageResource(R.drawable.btn_arrow_downg_t);
            dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bloodOrange));
        } else {
            arrowView.setImageResource(R.drawable.btn_arrow_downg_n);
            // In the closed state the divider uses the same gray as the hint text.
            dividerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        }
    }
}
