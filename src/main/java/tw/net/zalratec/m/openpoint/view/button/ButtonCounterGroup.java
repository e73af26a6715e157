/*
 * Combines two text labels, a ButtonCounter and a divider from one inflated layout. It keeps no
 * state and adds no behaviour of its own. Callers get each child through the getters and configure
 * it directly, for example by setting limits and a delegate on getButtonCounter.
 */
package tw.net.zalratec.m.openpoint.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.net.zalratec.m.openpoint.R;

public class ButtonCounterGroup extends ConstraintLayout {

    private TextView nameView0;
    private TextView nameView1;
    private ButtonCounter buttonCounter;
    private View divider;

    public ButtonCounterGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Unlike the other constructors this one takes no attributes, so the group can also be created
     * in code; all three inflate the same layout.
     */
    public ButtonCounterGroup(Context context) {
        super(context);
        initViews(context);
    }

    public ButtonCounterGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_button_counter_group, this);

        nameView0 = findViewById(R.id.tv_button_counter_group_name_0);
        nameView1 = findViewById(R.id.tv_button_counter_group_name_1);
        buttonCounter = findViewById(R.id.bc_button_counter_group_count);
        divider = findViewById(R.id.divider_button_counter_group);
    }

    public ButtonCounter getButtonCounter() {
        return buttonCounter;
    }

    /**
     * Returned as a plain View so callers can set its visibility or other view properties.
     */
    public View getDivider() {
        return divider;
    }

    public TextView getTvName0() {
        return nameView0;
    }

    public TextView getTvName1() {
        return nameView1;
    }
}
