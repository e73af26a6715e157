/*
 * Inflates a layout holding two recommendation views and exposes each through a getter, so callers
 * fill them in directly. All three constructors run the same init.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import tw.net.zalratec.m.openpoint.R;

public class HomeCommonlyUsedRecommendGroup extends LinearLayout {
    private HomeCommonlyUsedRecommendView firstButton;
    private HomeCommonlyUsedRecommendView secondButton;

    /**
     * This constructor makes the group usable when created in code, not only when inflated from
     * XML.
     */
    public HomeCommonlyUsedRecommendGroup(Context context) {
        super(context);
        init(context);
    }

    public HomeCommonlyUsedRecommendGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeCommonlyUsedRecommendGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_home_commonly_recommend_group, this);
        // These lookups depend on the inflated layout containing both ids. Otherwise the getters
        // return null.
        firstButton = findViewById(R.id.commonly_used_group_recommend_1);
        secondButton = findViewById(R.id.commonly_used_group_recommend_2);
    }

    public HomeCommonlyUsedRecommendView getButton1() {
        return firstButton;
    }

    public HomeCommonlyUsedRecommendView getButton2() {
        return secondButton;
    }
}
