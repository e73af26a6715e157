/*
 * Shows three text segments as a single-choice selector and tracks the chosen one in selectedIndex
 * (0 left, 1 center, 2 right). Each apply or select method sets the index and gives only the
 * chosen segment its background drawable. It then calls refreshStyles, so text color, weight and
 * shadow follow the index and each segment's enabled state. Taps reach the SegmentListener only
 * after setCenterVisible has supplied one, and only when they change the selection. The public
 * select methods differ in whether they need a listener and whether they notify it.
 */
package tw.net.zalratec.m.openpoint.view.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import tw.net.zalratec.m.openpoint.R;

public class ButtonSegment extends LinearLayout implements View.OnClickListener {
    //region //region custom variable
    private TextView leftView;
    private TextView centerView;
    private TextView rightView;
    /**
     * Compared against the fixed positions 0, 1 and 2 that refreshStyles passes to styleSegment,
     * so the two must stay in step.
     */
    private int selectedIndex; // 0 1 2
    //endregion
    //region //region component
    private SegmentListener listener;
    //endregion
    //region //region super constructor
    public ButtonSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ButtonSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    //endregion
    //region //region findview
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_button_segment, this);
        leftView = (TextView) findViewById(R.id.tv_segment_left);
        centerView = (TextView) findViewById(R.id.tv_segment_center);
        rightView = (TextView) findViewById(R.id.tv_segment_right);
        //region callback
        leftView.setOnClickListener(this);
        centerView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        //endregion
        //region initD
        leftView.setText("A");
        centerView.setText("B");
        rightView.setText("C");
        applyLeftSelection();
        //endregion
    }
    //endregion
    //region //region widget
    private void refreshStyles() {
        styleSegment(leftView, 0);
        styleSegment(centerView, 1);
        styleSegment(rightView, 2);
    }

    private void styleSegment(TextView tv, int index) {
        // The selected segment stays white and bold even when it is disabled; only unselected ones
        // use their enabled state to choose between the two colors.
        if (index == selectedIndex) {
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv.setTypeface(null, Typeface.BOLD);
            //陰影
            tv.setShadowLayer(2.0F, 0.0F, 2.0F, Color.parseColor("#80959392"));
        } else {
            boolean enabled = tv.isEnabled();
            tv.setTextColor(ContextCompat.getColor(getContext(), enabled ? R.color.bloodOrange : R.color.gray));
            tv.setTypeface(null, Typeface.NORMAL);
            // A radius of 0 removes the shadow, so a segment loses the shadow it had while
            // selected.
            tv.setShadowLayer(0.0F, 0.0F, 2.0F, Color.parseColor("#80959392"));
        }
    }

    public void selectLeft() {
        // Does nothing without a listener; with one, it notifies even if left is already selected,
        // unlike a tap.
        if (listener == null) {
            return;
        }
        applyLeftSelection();
        listener.onLeftSelected();
    }

    public void selectRight() {
        if (listener == null) {
            return;
        }
        applyRightSelection();
        listener.onRightSelected();
    }

    public void selectCenter() {
        // Changes the selection without checking for or calling the listener.
        selectedIndex = 1;
        leftView.setBackgroundResource(0);
        centerView.setBackgroundResource(R.drawable.btn_segment_center);
        rightView.setBackgroundResource(0);
        refreshStyles();
    }

    public void applyLeftSelection() {
        selectedIndex = 0;
        leftView.setBackgroundResource(R.drawable.btn_segment_left);
        centerView.setBackgroundResource(0);
        rightView.setBackgroundResource(0);
        refreshStyles();
    }

    public void applyRightSelection() {
        selectedIndex = 2;
        leftView.setBackgroundResource(0);
        centerView.setBackgroundResource(0);
        rightView.setBackgroundResource(R.drawable.btn_segment_right);
        refreshStyles();
    }
    //endregion
    //region //region life cycle
    @Override
    public void onClick(View view) {
        // Until setCenterVisible passes a listener, every tap is ignored and the selection stays
        // where it was.
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_segment_left) {
            // Example: with selectedIndex 2, tapping left sets 0, moves the background and calls
            // onLeftSelected; tapping right again does nothing.
            if (selectedIndex != 0) {
                applyLeftSelection();
                listener.onLeftSelected();
            }
        } else if (id == R.id.tv_segment_center) {
            if (selectedIndex != 1) {
                selectCenter();
                listener.onCenterSelected();
            }
        } else if (id == R.id.tv_segment_right) {
            if (selectedIndex != 2) {
                applyRightSelection();
                listener.onRightSelected();
            }
        }
    }
    //endregion
    //region //region getter setter
    public void setSegmentsEnabled(boolean left, boolean center, boolean right) {
        leftView.setEnabled(left);
        centerView.setEnabled(center);
        rightView.setEnabled(right);
        // Restyles at once because an unselected segment's text color depends on its enabled
        // state; disabled TextViews also stop delivering clicks.
        refreshStyles();
    }

    public void setLabels(String left, String center, String right) {
        leftView.setText(left);
        centerView.setText(center);
        rightView.setText(right);
    }

    // hideCenter 為 true 時隱藏中間的選項
    public void setCenterVisible(boolean hideCenter, SegmentListener listener) {
        this.listener = listener;
        // Both branches reset the selection to left, so calling this after a user choice discards
        // that choice.
        if (hideCenter) {
            centerView.setVisibility(GONE);
            applyLeftSelection();
        } else {
            centerView.setVisibility(VISIBLE);
            applyLeftSelection();
        }
    }
    //endregion
    //region //region inner interface
    public interface SegmentListener {
        void onLeftSelected();

        void onRightSelected();

        void onCenterSelected();
    }
    //endregion
}
