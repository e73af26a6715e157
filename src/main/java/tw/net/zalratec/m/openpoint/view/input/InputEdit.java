/*
 * Combines a title, a sample line and an edit field wrapped in a TextInputLayout into one input
 * control with an error state and a tap-to-clear icon. A text watcher resets the error state,
 * toggles the clear icon by content and forwards trimmed text to an optional InputListener.
 * Gaining focus also resets the error state, and every focus change is forwarded. The clear icon
 * is a right compound drawable tracked by clearIconShown, and a touch listener treats touches over
 * the right padding as taps on it. setEditEnable and setError keep the icon and text color in step
 * with the enabled and error states.
 */
package tw.net.zalratec.m.openpoint.view.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tw.net.zalratec.m.openpoint.R;

public class InputEdit extends RelativeLayout {
    //region //region custom variable
    private TextView titleView;
    private TextView sampleView;
    private TextInputLayout inputLayout;
    private TextInputEditText editText;
    private int heightPx;
    /**
     * Horizontal space, from 15 dp, wrapped around the clear icon on both sides.
     */
    private int insetPx;
    /**
     * Mirrors whether the clear drawable is currently set; the touch listener relies on it to
     * decide whether the right edge acts as a clear button.
     */
    private boolean clearIconShown;
    //endregion
    //region //region component
    private InputListener callBack;
    //endregion
    //region //region super constructor
    public InputEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    //endregion
    //region //region findview
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_input_edit, this);
        titleView = (TextView) findViewById(R.id.base_input_title);
        sampleView = (TextView) findViewById(R.id.base_input_sample);
        inputLayout = (TextInputLayout) findViewById(R.id.base_input_edit_container);
        editText = (TextInputEditText) findViewById(R.id.base_input_edit);
        heightPx = CommonUtils.dpToPx(40);
        insetPx = CommonUtils.dpToPx(15);
        setupListeners();
    }
    //endregion
    //region //region widget
    public void applySampleColor() {
        sampleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray));
    }

    public void setSampleVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        sampleView.setVisibility(visibility);
    }

//endregion
    //region //region getter setter
    public void setCallBack(InputListener callBack) {
        this.callBack = callBack;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public InputFilter[] getInputFilter() {
        return editText.getFilters();
    }

    public void setInputFilter(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setOnEditActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setSample(String sample) {
        sampleView.setText(sample);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        Editable editable = editText.getText();
        // Trimmed, so "  ab " returns "ab"; a null Editable returns an empty string.
        return editable != null ? editable.toString().trim() : "";
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        CharSequence charSequence = titleView.getText();
        return charSequence != null ? charSequence.toString().trim() : "";
    }

    //endregion
    //region //region util method
    public void resetErrorState() {
        // Disabling the error hides the message set by setError; the text color is reset
        // separately because setError changed it on the field itself.
        inputLayout.setErrorEnabled(false);
        // 清除錯誤狀態，恢復平常顏色
        editText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black)); // 恢復正常顏色
    }

    private void setupListeners() {
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus clears any error so editing starts from the normal look;
                    // losing focus leaves the state alone.
                    resetErrorState();
                }
                if (callBack != null) {
                    callBack.onFocusChanged(hasFocus);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including setText from code, clears the error, so setError must come
                // after setText to stay visible.
                resetErrorState();
                if (s.length() > 0) {
                    showClearIcon();
                } else {
                    hideClearIcon();
                }
                if (callBack != null) {
                    Editable editable = editText.getText();
                    // Reads the field again instead of s and trims it, so the listener never sees
                    // leading or trailing spaces.
                    String str = editable != null ? editable.toString().trim() : "";
                    callBack.onTextChanged2(str);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        @SuppressLint("ClickableViewAccessibility")
        View.OnTouchListener listener = new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (clearIconShown && v instanceof EditText) {
                    // getTotalPaddingRight includes the right drawable, so the hit zone is the
                    // strip that drawable occupies: with a width of 300 and a total right padding
                    // of 60, touches at x 240 or more count.
                    if (event.getX() >= ((EditText) v).getWidth() - ((EditText) v).getTotalPaddingRight()) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            clearText();
                        }
                        // Every event in the zone is consumed, not just ACTION_UP, so the field's
                        // own touch handling never runs there; the clear happens on release.
                        return true;
                    }
                }
                return false;
            }
        };// 取消輸入

        editText.setOnTouchListener(listener);
    }

    private void showClearIcon() {
        // The flag check stops the drawable from being rebuilt on every keystroke, and a disabled
        // field never gets the icon.
        if (clearIconShown || !editText.isEnabled()) return;
        clearIconShown = true;
        // 以 InsetDrawable 處理 inset (因為 EditText 沒有內建支援inset可以調整 icon 距離右側的距離)
        Drawable clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.btn_delete_text_small_n);
        if (clearIcon != null) {
            Drawable insetClearIcon = new InsetDrawable(clearIcon, insetPx, 0, insetPx, 0);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set here; the
            // inset adds insetPx on each side, so a 48 px icon with an insetPx of 45 is 138 wide.
            insetClearIcon.setBounds(0, 0, insetClearIcon.getIntrinsicWidth(), insetClearIcon.getIntrinsicHeight());
            editText.setCompoundDrawables(null, null, insetClearIcon, null);
        }
    }

    private void hideClearIcon() {
        if (!clearIconShown) return;
        clearIconShown = false;
        editText.setCompoundDrawables(null, null, null, null);
    }

    private void clearText() {
        // The watcher runs on this change, hides the icon and reports an empty string; requesting
        // focus keeps the field active for new input.
        editText.setText("");
        editText.requestFocus();
        resetErrorState();
    }

    public void setEditEnable(boolean isEnable) {
        editText.setEnabled(isEnable);
        String text = getText();
        // getText trims, so text made only of spaces counts as length 0 and leaves the icon hidden
        // when the field is enabled.
        int length = !TextUtils.isEmpty(text) ? text.length() : 0;
        if (editText.isEnabled()) {
            if (length > 0) {
                showClearIcon();
            } else {
                hideClearIcon();
            }
        } else {
            hideClearIcon();
        }
    }
    //endregion
    //region //region inner interface
    public interface InputListener {
        void onTextChanged2(String text);

        void onFocusChanged(boolean isFocus);
    }
    //endregion
    public void setError(String str) {
        inputLayout.setError(str);
        // A null or empty message restores black text; any other message also switches the field
        // to the error color.
        if (!TextUtils.isEmpty(str)) {
            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_input_error));
        } else {
            editText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        }
    }
}
