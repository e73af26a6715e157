/*
 * Shrinks a TextView's text so it fits the view's inner width within its line limit, by
 * binary-searching a pixel size with StaticLayout measurements. A helper is created through attach
 * or attachWithAttributes. setEnabled(true) registers a text watcher and a layout listener, and
 * both rerun autoSizeText; changes to the line limit, size bounds or precision rerun it as well.
 * autoSizeText passes the current settings to the static resizeText and notifies AutoSizeListener
 * instances when the view's size changed. Disabling removes both listeners and restores the
 * recorded original size.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.styles.AttrIds;

import java.util.ArrayList;

public class AutoSizeTextHelper {
    private TextView textView;
    /**
     * resizeText uses this as a floor: any computed size below it is raised to it. It defaults to
     * 8 * scaledDensity, e.g. 16px at a scaled density of 2.
     */
    private float maxTextSize;
    /**
     * Starting and upper size for the search; resizeText shrinks below it only when the text
     * overflows at this size. It defaults to the view's text size at construction.
     */
    private float minTextSize;
    private float precision;
    /**
     * A value of 0 or less, or Integer.MAX_VALUE, makes resizeText return without changing
     * anything.
     */
    private int maxLines;
    private boolean enabled;
    /**
     * True only while resizeText runs; setOriginalTextSize ignores calls that arrive during that
     * time.
     */
    private boolean resizing;
    private TextPaint textPaint;
    private TextWatcher textWatcher = new TextChangeWatcher();
    private View.OnLayoutChangeListener layoutListener = new LayoutChangeWatcher();
    private ArrayList<AutoSizeListener> listeners;
    private float originalTextSize;

    private AutoSizeTextHelper(TextView view) {
        float density = view.getContext().getResources().getDisplayMetrics().scaledDensity;
        textView = view;
        textPaint = new TextPaint();
        applyOriginalTextSize(view.getTextSize());
        maxLines = resolveMaxLines(view);
        maxTextSize = density * 8;
        minTextSize = originalTextSize;
        precision = 0.5f;
    }

    private static void resizeText(TextView view, TextPaint textPaint, float maxSize, float minSize, int maxLines, float precision) {
        // Integer.MAX_VALUE is what a TextView without a line limit reports, so only a real
        // positive limit triggers resizing.
        if ( maxLines > 0 && maxLines != Integer.MAX_VALUE ) {
            int targetWidth = view.getWidth() - view.getPaddingLeft()  - view.getPaddingRight();
            // Before the first layout the width is 0; the layout listener reruns this once the
            // view has a size.
            if ( targetWidth <= 0 ) {
                return;
            }
            CharSequence text = view.getText();
            TransformationMethod method = view.getTransformationMethod();
            if ( method != null ) {
                text = method.getTransformation(text, view);
            }
            Context context = view.getContext();
            Resources r;
            if ( context == null ) {
                r = Resources.getSystem();
            } else {
                r = context.getResources();
            }
            DisplayMetrics displayMetrics = r.getDisplayMetrics();
            textPaint.set(view.getPaint());
            textPaint.setTextSize(minSize);
            // Single-line text is checked by its raw width, otherwise by its wrapped line count.
            // If either overflows at minSize, a search runs between 0 and minSize.
            if ( ( maxLines == 1 && textPaint.measureText(text, 0, text.length()) > targetWidth )
                    || countLines(text, textPaint, minSize, targetWidth, displayMetrics) > maxLines ) {
                // e.g. with minSize 48px and precision 0.5, the probes start at 24px, then go to
                // 12 or 36, halving the interval each step.
                minSize = findTextSize(text, textPaint, targetWidth, maxLines, 0, minSize, precision, displayMetrics);
            }
            // This runs whether or not a search happened, so the result is never below maxSize;
            // e.g. a search ending at 10px with maxSize 16px sets 16px.
            if ( minSize < maxSize ) {
                minSize = maxSize;
            }
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
        }
    }

    public static AutoSizeTextHelper attachWithAttributes(TextView textView, AttributeSet attrs, int defStyleAttr) {
        AutoSizeTextHelper helper = new AutoSizeTextHelper(textView);
        boolean enabled = true;
        if ( attrs != null ) {
            Context context = textView.getContext();
            // getDimensionPixelSize takes an int default, so the current max is truncated; e.g. 8
            // * 1.33 = 10.64 becomes 10.
            int maxSize = (int) helper.getMaxTextSize();
            float precision = helper.getPrecision();
            // Indices 0, 1 and 2 of AttrIds.autoSizeText are read as the max size, the precision
            // and the enabled flag.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.autoSizeText, defStyleAttr, 0);
            enabled = typedArray.getBoolean(2, true);
            maxSize = typedArray.getDimensionPixelSize(0, maxSize);
            precision = typedArray.getFloat(1, precision);
            typedArray.recycle();
            helper.setMaxTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize);
            helper.setPrecision(precision);
        }
        // With no attributes the helper is enabled. Passing false leaves it off without touching
        // the text size, because enabled already starts as false.
        helper.setEnabled(enabled);
        return helper;
    }

    // binary search for the largest text size that fits the width and line count
    private static float findTextSize(CharSequence text, TextPaint textPaint, float targetWidth, int maxLines, float minSize, float maxSize, float precision, DisplayMetrics displayMetrics) {
        // minSize and maxSize here are the low and high ends of the search interval, not the
        // fields with the same names.
        float size = (minSize + maxSize) / 2;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));
        StaticLayout staticLayout = null;
        int count = 1;
        // Single-line text needs no layout and counts as one line; its width is measured further
        // down.
        if ( maxLines != 1 ) {
            staticLayout = new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            count = staticLayout.getLineCount();
        }
        // Too many lines: search the lower half, or settle on the low end once the interval is
        // under precision.
        if ( count > maxLines ) {
            if ( ( maxSize - minSize ) < precision ) {
                return minSize;
            }
            return findTextSize(text, textPaint, targetWidth, maxLines, minSize, size, precision, displayMetrics);
        } else if ( count < maxLines ) {
            return findTextSize(text, textPaint, targetWidth, maxLines, size, maxSize, precision, displayMetrics);
        }
        // The line count matches exactly, so the widest line decides the direction.
        float maxLineWidth = 0;
        if ( maxLines == 1 ) {
            maxLineWidth = textPaint.measureText(text, 0, text.length());
        } else {
            for (int i = 0; i < count; i ++) {
                if ( staticLayout.getLineWidth(i) > maxLineWidth ) {
                    maxLineWidth = staticLayout.getLineWidth(i);
                }
            }
        }
        // e.g. with an interval of 10.0 to 10.4 and precision 0.5, this returns 10.0, the smaller
        // end.
        if ( ( maxSize - minSize ) < precision ) {
            return minSize;
        } else if ( maxLineWidth > targetWidth ) {
            return findTextSize(text, textPaint, targetWidth, maxLines, minSize, size, precision, displayMetrics);
        } else if ( maxLineWidth < targetWidth ) {
            return findTextSize(text, textPaint, targetWidth, maxLines, size, maxSize, precision, displayMetrics);
        }
        return size;
    }

    private static int countLines(CharSequence text, TextPaint textPaint, float size, float targetWidth, DisplayMetrics displayMetrics) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));
        // Wraps at targetWidth with normal alignment, a spacing multiplier of 1, no extra spacing,
        // and padding included.
        StaticLayout staticLayout = new StaticLayout(text, textPaint, (int) targetWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        return staticLayout.getLineCount();
    }

    private static int resolveMaxLines(TextView textView) {
        int maxLines;
        TransformationMethod method = textView.getTransformationMethod();
        if ( method != null && method instanceof SingleLineTransformationMethod ) {
            maxLines = 1;
        } else {
            maxLines = textView.getMaxLines();
        }
        return maxLines;
    }

    private void autoSizeText() {
        float oldSize = textView.getTextSize();
        // Keeps setOriginalTextSize from recording the size this resize computes.
        resizing = true;
        AutoSizeTextHelper.resizeText(textView, textPaint, maxTextSize, minTextSize, maxLines, precision);
        resizing = false;
        float newSize = textView.getTextSize();
        if ( newSize != oldSize ) {
            notifyListeners(newSize, oldSize);
        }
    }

    private void notifyListeners(float size, float oldSize) {
        if ( listeners == null ) {
            return;
        }
        for (AutoSizeListener listener : listeners) {
            listener.onTextSizeChanged(size, oldSize);
        }
    }

    static void requestAutoSize(AutoSizeTextHelper helper) {
        helper.autoSizeText();
    }

    private void applyMinTextSize(float size) {
        if ( size != minTextSize ) {
            minTextSize = size;
            autoSizeText();
        }
    }

    private void applyMaxTextSize(float size) {
        if ( size != maxTextSize ) {
            maxTextSize = size;
            autoSizeText();
        }
    }

    /**
     * Records the size only; it neither changes minTextSize nor triggers a resize.
     */
    private void applyOriginalTextSize(float size) {
        if ( originalTextSize != size ) {
            originalTextSize = size;
        }
    }

    public static AutoSizeTextHelper attach(TextView view) {
        return attachWithAttributes(view, null, 0);
    }

    public AutoSizeTextHelper addListener(AutoSizeListener listener) {
        if ( listeners == null ) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    /**
     * Enabling registers both watchers and resizes immediately; disabling removes them and
     * restores originalTextSize in pixels. A call with the current state does nothing.
     */
    public AutoSizeTextHelper setEnabled(boolean enabled) {
        if ( this.enabled != enabled ) {
            this.enabled = enabled;
            if ( enabled ) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutListener);
                autoSizeText();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutListener);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
            }
        }
        return this;
    }

    public AutoSizeTextHelper setMaxLines(int maxLines) {
        if ( this.maxLines != maxLines ) {
            this.maxLines = maxLines;
            autoSizeText();
        }
        return this;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * size is converted to pixels with the view's display metrics, or the system metrics when
     * there is no context; e.g. 12sp at a scaled density of 2 becomes 24px.
     */
    public AutoSizeTextHelper setMinTextSize(int unit, float size) {
        Context context = textView.getContext();
        Resources r;
        if ( context == null ) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        size = TypedValue.applyDimension(unit, size, displayMetrics);
        applyMinTextSize(size);
        return this;
    }

    public AutoSizeTextHelper setMinTextSizeSp(float size) {
        return setMinTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public AutoSizeTextHelper setMaxTextSize(int unit, float size) {
        Context context = textView.getContext();
        Resources r;
        if ( context == null ) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        size = TypedValue.applyDimension(unit, size, displayMetrics);
        applyMaxTextSize(size);
        return this;
    }

    public float getPrecision() {
        return precision;
    }

    public AutoSizeTextHelper setPrecision(float precision) {
        if ( this.precision != precision ) {
            this.precision = precision;
            autoSizeText();
        }
        return this;
    }

    /**
     * Calls made while resizing is true are dropped, so only sizes set outside a resize are kept
     * for restoring.
     */
    public void setOriginalTextSize(int unit, float size) {
        if ( this.resizing ) {
            return;
        }
        Context context = textView.getContext();
        Resources r;
        if ( context == null ) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        DisplayMetrics displayMetrics = r.getDisplayMetrics();
        size = TypedValue.applyDimension(unit, size, displayMetrics);
        applyOriginalTextSize(size);
    }

    /**
     * Called after a resize changed the view's size, with the new size first and the previous size
     * second, both in pixels.
     */
    public interface AutoSizeListener {
        void onTextSizeChanged(float size, float oldSize);
    }

    /**
     * Any edit reruns the resize through onTextChanged; the other two callbacks do nothing.
     */
    private class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            AutoSizeTextHelper.requestAutoSize(AutoSizeTextHelper.this);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * A change in the view's layout bounds reruns the resize, since the usable width may have
     * changed.
     */
    private class LayoutChangeWatcher implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            AutoSizeTextHelper.requestAutoSize(AutoSizeTextHelper.this);
        }
    }
}
