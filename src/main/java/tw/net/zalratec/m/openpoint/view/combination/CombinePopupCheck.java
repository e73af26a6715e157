/*
 * Inflates a popup row of a check icon and two text lines into itself and hands the views out
 * through getters, so callers set images and text on them directly.
 */
package tw.net.zalratec.m.openpoint.view.combination;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;

public class CombinePopupCheck extends RelativeLayout {
    //region //region custom variable
    private RelativeLayout rootLayout;
    private ImageView checkIcon;
    private TextView titleOne;
    private TextView titleTwo;
    //endregion
    //region //region super constructor
    public CombinePopupCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CombinePopupCheck(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    //endregion
    //region //region findview
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_popup_check, this);
        // Looked up once here; the layout must contain these ids, or the later calls on the fields
        // have nothing to act on.
        rootLayout = (RelativeLayout) findViewById(R.id.root_popup_check);
        checkIcon = (ImageView) findViewById(R.id.iv_popup_check);
        titleOne = (TextView) findViewById(R.id.tv_check_one);
        titleTwo = (TextView) findViewById(R.id.tv_check_two);
    }
    //endregion
    //region //region getter setter
    public ImageView getIvCheck() {
        return checkIcon;
    }

    public TextView getTvOne() {
        return titleOne;
    }

    public TextView getTvTwo() {
        return titleTwo;
    }

    /**
     * Applies the same gravity to both text lines so they stay aligned with each other; the icon
     * is left untouched.
     */
    public void setTextGravity(int gravity) {
        titleOne.setGravity(gravity);
        titleTwo.setGravity(gravity);
    }
    //endregion
}
