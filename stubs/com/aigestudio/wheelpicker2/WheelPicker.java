// Stand-in for the WheelPicker widget library (com.aigestudio, not served by the registry):
// a simple wheel that holds a list, a selected position, and reports scrolls and selections.
package com.aigestudio.wheelpicker2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    private List data = new ArrayList();
    private int currentPosition;
    private int visibleItemCount = 5;
    private boolean curtain;
    private boolean indicator;
    private int indicatorSize = 1;
    private int indicatorColor = Color.GRAY;
    private int curtainColor = Color.LTGRAY;
    private OnItemSelectedListener onItemSelectedListener;
    private OnWheelChangeListener onWheelChangeListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint();
    private float downY;
    private int downPosition;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size and colour are fixed here, and the wheel's own XML attributes in attrs are
        // never read, whereas the library's widget takes its data, text size, colours and similar
        // settings from them.
        textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.BLACK);
    }

    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        if (currentPosition >= this.data.size()) {
            currentPosition = Math.max(0, this.data.size() - 1);
        }
        invalidate();
    }

    public List getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCurtain(boolean curtain) {
        this.curtain = curtain;
        invalidate();
    }

    public void setCurtainColor(int color) {
        curtainColor = color;
        invalidate();
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void setIndicatorSize(int size) {
        indicatorSize = size;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setCurved(boolean curved) {
        // Items are always drawn flat.
    }

    private float itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return h > 0 ? (float) h / visibleItemCount : textPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (textPaint.getTextSize() * 2 * visibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - itemHeight / 2;
        if (curtain) {
            paint.setColor(curtainColor);
            canvas.drawRect(0, top, getWidth(), top + itemHeight, paint);
        }
        if (indicator) {
            paint.setColor(indicatorColor);
            canvas.drawRect(0, top, getWidth(), top + indicatorSize, paint);
            canvas.drawRect(0, top + itemHeight - indicatorSize, getWidth(), top + itemHeight, paint);
        }
        int half = visibleItemCount / 2 + 1;
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = -half; i <= half; i++) {
            int pos = currentPosition + i;
            if (pos < 0 || pos >= data.size()) {
                continue;
            }
            canvas.drawText(String.valueOf(data.get(pos)), getWidth() / 2f, centerY + i * itemHeight - textOffset, textPaint);
        }
    }

    /**
     * Releasing the wheel leaves it on the row it was dragged to, with no fling and no settle
     * animation, so this stub never reports the scrolling state. The library's wheel flings with
     * the release velocity and reports the selection only after it settles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = currentPosition;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) (downY - event.getY());
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                    onWheelChangeListener.onWheelScrolled(offset);
                }
                moveTo(downPosition + Math.round(offset / itemHeight()));
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(downY - event.getY()) < itemHeight() / 2) {
                    // A tap above or below the centre moves the wheel by the rows tapped.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    moveTo(currentPosition + Math.round((event.getY() - centerY) / itemHeight()));
                }
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                }
                if (!data.isEmpty()) {
                    if (onWheelChangeListener != null) {
                        onWheelChangeListener.onWheelSelected(currentPosition);
                    }
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(this, data.get(currentPosition), currentPosition);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(int position) {
        if (data.isEmpty()) {
            return;
        }
        int clamped = Math.max(0, Math.min(position, data.size() - 1));
        if (clamped != currentPosition) {
            currentPosition = clamped;
            invalidate();
        }
    }
}
