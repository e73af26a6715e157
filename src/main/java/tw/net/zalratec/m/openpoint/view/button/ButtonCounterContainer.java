/*
 * Lays out up to three name labels next to an empty FrameLayout, inflated from a layout into this
 * RelativeLayout. The setters only change label text, and callers add their own child views to the
 * frame returned by getContainer.
 */
package tw.net.zalratec.m.openpoint.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;

/**
 * 名稱文字與數量按鈕的容器介面
 */
public class ButtonCounterContainer extends RelativeLayout {

    private TextView nameView0;
    private TextView nameView1;
    private TextView nameView2;
    private FrameLayout container;

    /**
     * Only XML-style constructors are provided; each inflates the layout before any setter is
     * called.
     */
    public ButtonCounterContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ButtonCounterContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_button_counter_container, this);

        nameView0 = findViewById(R.id.tv_view_name_0);
        nameView1 = findViewById(R.id.tv_view_name_1);
        nameView2 = findViewById(R.id.tv_view_name_2);
        container = findViewById(R.id.group_button_counter_container);
    }

    /**
     * 設定 name 文字
     * @param str 字串
     */
    public void setName0(String str) {
        nameView0.setText(str);
    }

    /**
     * 設定 name 文字
     * @param str 字串
     */
    public void setName1(String str) {
        nameView1.setText(str);
    }

    /**
     * 設定 name 文字
     * @param str 字串
     */
    public void setName2(String str) {
        nameView2.setText(str);
    }

    /**
     * Returns the frame itself, so views added to it become part of this component's layout.
     */
    public FrameLayout getContainer(){
        return container;
    }
}
