/*
 * Provides a bottom bar that shows either one full-width button or a left and right pair split by
 * a divider, inflated from a layout into this LinearLayout. showButtons chooses the mode and
 * installs the listener. The setters change the text, colour, background and enabled state of each
 * button, and one shared click handler passes clicks to the listener by view id.
 */
package tw.net.zalratec.m.openpoint.view.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.misc.SafeClickListener;

import tw.net.zalratec.m.openpoint.R;

// 單按鈕或是左右按鈕使用的類別
public class ButtonBottom extends LinearLayout {

    private Button singleButton;
    private Button leftButton;
    private Button rightButton;
    private View divider;

    private ButtonBottomListener listener;

    /**
     * One handler serves all three buttons and tells them apart by view id; while no listener is
     * set, clicks are ignored.
     */
    private SafeClickListener clickHandler = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (listener == null){
                return;
            }
            int id = v.getId();
            if (id == R.id.btn_bottom_single) {
                listener.onSingleClick();
            }
            else if (id == R.id.btn_bottom_left) {
                listener.onLeftClick();
            }
            else if (id == R.id.btn_bottom_right) {
                listener.onRightClick();
            }
        }
    };

    /**
     * Only the attribute-taking constructors exist, so the view is created from XML layouts. Each
     * one inflates the children before any setter can be used.
     */
    public ButtonBottom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ButtonBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaches the layout's children to this view; the find calls below need these ids to be
        // present in it.
        LayoutInflater.from(context).inflate(R.layout.view_button_bottom, this);
        singleButton = findViewById(R.id.btn_bottom_single);
        leftButton = findViewById(R.id.btn_bottom_left);
        rightButton = findViewById(R.id.btn_bottom_right);
        divider = findViewById(R.id.divider_bottom);

        // Clicks are handled from construction on, but they reach a listener only after
        // showButtons has set one.
        singleButton.setOnClickListener(clickHandler);
        leftButton.setOnClickListener(clickHandler);
        rightButton.setOnClickListener(clickHandler);
    }

    public void setLeftTextColor(int color) {
        leftButton.setTextColor(color);
    }

    public void setLeftBackground(int resId) {
        leftButton.setBackgroundResource(resId);
    }


    public void setRightTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setRightBackground(int resId) {
        rightButton.setBackgroundResource(resId);
    }


    public void setSingleTextColor(int color) {
        singleButton.setTextColor(color);
    }

    public void setSingleBackground(int resId) {
        singleButton.setBackgroundResource(resId);
    }

    // Set 左按鈕狀態 (是否可點選)
    public void setLeftButtonState(boolean enable, String str) {
        // Sets the enabled state and the label in one call; setLeftEnable and setLeftText do the
        // two halves separately.
        leftButton.setEnabled(enable);
        leftButton.setText(str);
    }

    public void setLeftEnable(boolean enable){
        leftButton.setEnabled(enable);
    }

    public void setSingleEnable(boolean enable){
        singleButton.setEnabled(enable);
    }

    public void setLeftText(String str){
        leftButton.setText(str);
    }

    // Set 右按鈕狀態 (是否可點選)
    public void setRightButtonState(boolean enable, String str) {
        rightButton.setEnabled(enable);
        rightButton.setText(str);
    }

    public void setRightEnable(boolean enable){
        rightButton.setEnabled(enable);
    }

    public void setRightText(String str){
        rightButton.setText(str);
    }

    // Set 單按鈕狀態 (是否可點選)
    public void setSingleButtonState(boolean enable, String str) {
        singleButton.setEnabled(enable);
        singleButton.setText(str);
    }

    public void setSingleText(String str){
        singleButton.setText(str);
    }

    // 顯示按鈕模式, true - 單按鈕模式; false - 左右按鈕模式
    public void showButtons(boolean show, ButtonBottomListener listener) {
        // Passing true shows only the single button; false hides it and shows the left and right
        // buttons with the divider. The listener passed here replaces any earlier one, and null
        // turns clicks off.
        this.listener = listener;

        singleButton.setVisibility(show ? VISIBLE : GONE);
        leftButton.setVisibility(show ? GONE : VISIBLE);
        rightButton.setVisibility(show ? GONE : VISIBLE);
        divider.setVisibility(show ? GONE : VISIBLE);
        // 設定 Click
        singleButton.setOnClickListener(clickHandler);
        leftButton.setOnClickListener(clickHandler);
        rightButton.setOnClickListener(clickHandler);
    }
    /**
     * Implemented by the host; which method fires depends on the id of the clicked button.
     */
    public interface ButtonBottomListener {
		void onSingleClick();
		void onLeftClick();
		void onRightClick();
	}
}
