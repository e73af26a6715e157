/*
 * A six-box PIN entry built from PinEditView fields that are chained in both directions. Typing a
 * digit moves focus to the next box through PinTextWatcher. A delete press in boxes 2 to 6 clears
 * that box and moves focus back through linkFocus. Any box that gains focus is cleared. Once
 * setCompleteCallback has been called, each text change in the sixth box joins all six boxes and
 * reports the PIN when it is six characters long.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;

public class SimplePinView extends LinearLayout {

    private PinEditView pin1, pin2, pin3, pin4, pin5, pin6;

    private CompleteCallback completeCallback;
    /**
     * Kept so that a repeated setCompleteCallback removes the earlier watcher from pin6 instead of
     * stacking a second one.
     */
    private TextWatcher textWatcher;
    public TextView forgetPasswordText;


    private TextView pinTitle;
    private TextView pinSubTitle;
    private TextView alertText;

    public interface CompleteCallback {
        void onComplete(String pinNumber);
    }

    public SimplePinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SimplePinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        inflate(getContext(), R.layout.simple_pin_layout, this);
        pinTitle = findViewById(R.id.wallet_pin_title);
        pinSubTitle = findViewById(R.id.wallet_pin_sub_title);
        alertText = findViewById(R.id.wallet_alert_text);
        forgetPasswordText = findViewById(R.id.wallet_forget_password);
        CommonUtils.decorateTextView(forgetPasswordText);
        // Public and hidden by default; showing it is left to callers.
        forgetPasswordText.setVisibility(View.GONE);
        // null tells setCompleteCallback that no completion watcher is attached yet.
        textWatcher = null;

        pin1 = findViewById(R.id.pin_1);
        pin2 = findViewById(R.id.pin_2);
        pin3 = findViewById(R.id.pin_3);
        pin4 = findViewById(R.id.pin_4);
        pin5 = findViewById(R.id.pin_5);
        pin6 = findViewById(R.id.pin_6);

        setUpEditText(pin1);
        setUpEditText(pin2);
        setUpEditText(pin3);
        setUpEditText(pin4);
        setUpEditText(pin5);
        setUpEditText(pin6);

        // Each watcher moves focus to the following box. pin6 has none, so focus stays there after
        // the last digit.
        pin1.addTextChangedListener(new PinTextWatcher(pin2));
        pin2.addTextChangedListener(new PinTextWatcher(pin3));
        pin3.addTextChangedListener(new PinTextWatcher(pin4));
        pin4.addTextChangedListener(new PinTextWatcher(pin5));
        pin5.addTextChangedListener(new PinTextWatcher(pin6));

        // The delete callback is registered on the first argument and moves focus to the second,
        // so deleting in pin2 returns to pin1. pin1 has no callback, so a delete there only
        // reaches the editor.
        linkFocus(pin2, pin1);
        linkFocus(pin3, pin2);
        linkFocus(pin4, pin3);
        linkFocus(pin5, pin4);
        linkFocus(pin6, pin5);
    }

    private void setUpEditText(PinEditView editText) {

        // Each box holds at most one character, so a second digit typed into a full box is
        // dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Because focus clears a box, moving back also erases the previous digit. For
                // example, with "1" and "2" in pin1 and pin2 and focus on an empty pin3, a delete
                // focuses pin2 and clears it, leaving "1".
                if (hasFocus) {
                    editText.setText("");
                }
            }
        });
    }

    public void setCompleteCallback(CompleteCallback completeCallback) {
        this.completeCallback = completeCallback;
        if (textWatcher != null) {
            pin6.removeTextChangedListener(textWatcher);
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads every box, not just pin6. For example, "12345" in pin1 to pin5 plus "6" in
                // pin6 gives "123456", while any empty box gives fewer than six characters and no
                // callback.
                String ret = "" + pin1.getText().toString() +
                        pin2.getText().toString() +
                        pin3.getText().toString() +
                        pin4.getText().toString() +
                        pin5.getText().toString() +
                        pin6.getText().toString();
                // Clearing pin6 also fires this watcher, but the joined text then has only five
                // characters, so nothing is reported.
                if (ret.length() == 6) {
                    SimplePinView.this.completeCallback.onComplete(ret);
                }
            }
        };
        pin6.addTextChangedListener(textWatcher);
    }


    /**
     * Public, so callers can relink boxes; a later call replaces the earlier callback on that box.
     */
    public void linkFocus(final PinEditView previous, final PinEditView next) {

        previous.setmDeleteKeyPressedCallback(new PinEditView.DeleteKeyPressedCallback() {
            @Override
            public void onDeleteKeyPressed(PinEditView pinEditView) {
                pinEditView.setText("");
                // Focus is made touch-focusable first so that requestFocus can take effect while
                // the device is in touch mode.
                next.setFocusableInTouchMode(true);
                next.requestFocus();

            }
        });
    }

    private class PinTextWatcher implements TextWatcher {
        private PinEditView pinField;

        public PinTextWatcher(PinEditView pinField) {
            this.pinField = pinField;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only a non-empty change advances. Clearing a box, as focus gain and delete both do,
            // therefore never pushes focus forward.
            if (editable.toString().length() > 0) {
                pinField.setFocusableInTouchMode(true);
                pinField.requestFocus();
                // selectAll makes a new digit replace anything left in the next box, although
                // focus gain has normally just cleared it.
                pinField.selectAll();
            }
        }

    }

}
