/*
 * Inflates a layout holding two custom shortcut buttons and exposes them through getters. Callers
 * bind and attach callbacks to each button directly.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import tw.net.zalratec.m.openpoint.R;

public class HomeCommonlyUsedMyCustomGroup extends LinearLayout {
    private HomeCommonlyUsedCustomView firstButton;
    private HomeCommonlyUsedCustomView secondButton;

    public HomeCommonlyUsedMyCustomGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeCommonlyUsedMyCustomGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_home_commonly_used_group, this);
        // These lookups depend on the inflated layout containing both ids. Otherwise the getters
        // return null.
        firstButton = findViewById(R.id.commonly_used_group_custom_1);
        secondButton = findViewById(R.id.commonly_used_group_custom_2);
    }

    public HomeCommonlyUsedCustomView getButton1() {
        return firstButton;
    }

    public HomeCommonlyUsedCustomView getButton2() {
        return secondButton;
    }
}
