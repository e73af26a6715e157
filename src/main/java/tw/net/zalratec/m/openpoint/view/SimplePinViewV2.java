/*
 * Six-character PIN entry widget built from six one-character PinEditView boxes, with title,
 * subtitle, alert, biometric and forgot-password texts inflated from a layout. Typing into a box
 * moves focus to the next box through NextPinWatcher. The delete key on a box clears it and moves
 * focus back through linkDeleteKey, so the six boxes act like one field. A watcher on the sixth
 * box joins all six texts after each edit and passes the result to the CompleteCallback once it is
 * six characters long, so setCompleteCallback must run before the sixth box is edited. setAlert
 * switches every box between the warning style and the normal style.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class SimplePinViewV2 extends LinearLayout {
    private TextView titleText;
    private TextView subTitleText;
    private TextView alertText;
    private TextView bioText;

    private PinEditView pin1;
    private PinEditView pin2;
    private PinEditView pin3;
    private PinEditView pin4;
    private PinEditView pin5;
    private PinEditView pin6;

    /**
     * Completion watcher currently attached to pin6. It is kept so setCompleteCallback can remove
     * it before adding a new one, and it is null until the first call.
     */
    private TextWatcher pinWatcher;
    private ImageView opImage;

    private BioClickListener bioClickListener;
    private CompleteCallback completeCallback;

    /**
     * Public so callers can reach the forgot-password text directly; setForgetPasswordVisible is
     * the usual way to show it and attach its click handler.
     */
    public TextView forgetPasswordText;

    /**
     * Both constructors take an AttributeSet, so the view is meant to be created from XML; each
     * one inflates and wires the boxes in initViews.
     */
    public SimplePinViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SimplePinViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates with this view as the root, so the layout's children become children of this
        // LinearLayout and findViewById below resolves them.
        inflate(getContext(), R.layout.simple_pin_layout_v2, this);

        titleText = (TextView) findViewById(R.id.wallet_pin_title);
        subTitleText = (TextView) findViewById(R.id.wallet_pin_sub_title);
        alertText = (TextView) findViewById(R.id.wallet_alert_text);
        forgetPasswordText = (TextView) findViewById(R.id.wallet_forget_password);
        opImage = (ImageView) findViewById(R.id.pin_op_image);
        bioText = (TextView) findViewById(R.id.use_bio);
        // The forgot-password link is styled here but starts hidden until
        // setForgetPasswordVisible(true, ...) is called.
        CommonUtils.applyLinkStyle(forgetPasswordText);
        forgetPasswordText.setVisibility(View.GONE);
        pinWatcher = null;

        pin1 = (PinEditView) findViewById(R.id.pin_1);
        pin2 = (PinEditView) findViewById(R.id.pin_2);
        pin3 = (PinEditView) findViewById(R.id.pin_3);
        pin4 = (PinEditView) findViewById(R.id.pin_4);
        pin5 = (PinEditView) findViewById(R.id.pin_5);
        pin6 = (PinEditView) findViewById(R.id.pin_6);
        setUpEditText(pin1);
        setUpEditText(pin2);
        setUpEditText(pin3);
        setUpEditText(pin4);
        setUpEditText(pin5);
        setUpEditText(pin6);
        // Boxes 1 to 5 forward focus to the next box. Box 6 gets no forward watcher; its only text
        // watcher is the completion watcher added by setCompleteCallback.
        pin1.addTextChangedListener(new NextPinWatcher(pin2));
        pin2.addTextChangedListener(new NextPinWatcher(pin3));
        pin3.addTextChangedListener(new NextPinWatcher(pin4));
        pin4.addTextChangedListener(new NextPinWatcher(pin5));
        pin5.addTextChangedListener(new NextPinWatcher(pin6));
        // The second argument is the box that takes focus when the delete key is pressed in the
        // first, so each box from 2 to 6 steps back to the one before it.
        linkDeleteKey(pin2, pin1);
        linkDeleteKey(pin3, pin2);
        linkDeleteKey(pin4, pin3);
        linkDeleteKey(pin5, pin4);
        linkDeleteKey(pin6, pin5);
    }

    /**
     * Applies to one box: LengthFilter(1) caps it at one character, so the joined PIN never
     * exceeds six characters. Whenever the box gains focus it is emptied, whether the user tapped
     * it or a watcher moved focus to it. So tapping back into box 3 after typing 123456 empties
     * box 3.
     */
    private void setUpEditText(final PinEditView pinView) {
        pinView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        pinView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pinView.setText("");
                }
            }
        });
    }

    public EditText getPin1() {
        return pin1;
    }


    /**
     * Empties every box and then focuses box 1. Setting pin6 to empty fires the completion
     * watcher, but the joined text is shorter than six characters, so no callback is made.
     * setFocusableInTouchMode lets requestFocus succeed while the device is in touch mode.
     */
    public void clearPin() {
        pin1.setText("");
        pin2.setText("");
        pin3.setText("");
        pin4.setText("");
        pin5.setText("");
        pin6.setText("");
        pin1.setFocusableInTouchMode(true);
        pin1.requestFocus();
    }

    /**
     * A null listener hides the biometric text and removes its click handler. Any other listener
     * shows the text and forwards each tap to onClick2.
     */
    public void setBioClickListener(final BioClickListener listener) {
        if (listener == null) {
            bioClickListener = null;
            bioText.setVisibility(View.GONE);
            bioText.setOnClickListener(null);
        }
        else {
            bioClickListener = listener;
            bioText.setVisibility(View.VISIBLE);
            bioText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick2();
                }
            });
        }
    }

    /**
     * The soft keyboard is requested through the window's input mode only when pin1 actually
     * accepts focus. Making pin1 focusable in touch mode first lets that request succeed during
     * touch interaction.
     */
    public void showKeyboard(Activity activity) {
        pin1.setFocusableInTouchMode(true);
        if (pin1.requestFocus()) {
            activity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * Unlike showKeyboard, this neither changes touch-mode focusability nor asks for the keyboard,
     * and its focus gain still clears pin1.
     */
    public void focusPin1() {
        pin1.requestFocus();
    }

    /**
     * The two flags are independent. visible shows the alert with the given text or hides it,
     * leaving the old text in place. error restyles all six boxes with red text and the alert
     * border; false restores black text and the normal border. Colours and drawables are resolved
     * through the application context.
     */
    public void setAlert(String text, boolean visible, boolean error) {
        if (visible) {
            alertText.setText(text);
            alertText.setVisibility(View.VISIBLE);
        }
        else {
            alertText.setVisibility(View.GONE);
        }

        if (error) {
            pin1.setTextColor(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_red_warning));
            pin1.setBackground(ContextCompat.getDrawable(GlobalApplication.getAppContext(), R.drawable.pin_border_v2_alert));

            pin2.setTextColor(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_red_warning));
            pin2.setBackground(ContextCompat.getDrawable(GlobalApplication.getAppContext(), R.drawable.pin_border_v2_alert));

            pin3.setTextColor(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_red_warning));
            pin3.setBackground(ContextCompat.getDrawable(GlobalApplication.getAppContext(), R.drawable.pin_border_v2_alert));

            pin4.setTextColor(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_red_warning));
            pin4.setBackground(ContextCompat.getDrawable(GlobalApplication.getAppContext(), R.drawable.pin_border_v2_alert));

            pin5.setTextColor(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_red_warning));
            pin5.setBackground(ContextCompat.getDrawable(GlobalApplication.getAppContext(), R.drawable.pin_border_v2_alert));

            pin6.setTextColor(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_red_warning));
            pin6.setBackground(ContextCompat.getDrawable(GlobalApplication.getAppContext(), R.drawable.pin_border_v2_alert));
        }
        else {
            pin1.setTextColor(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_black));
            pin1.setBackground(ContextCompat.getDrawable(GlobalApplication.getAppContext(), R.drawable.pin_border_v2_normal));

            pin2.setTextColor(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_black));
            pin2.setBackground(ContextCompat.getDrawable(GlobalApplication.getAppContext(), R.drawable.pin_border_v2_normal));

            pin3.setTextColor(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_black));
            pin3.setBackground(ContextCompat.getDrawable(GlobalApplication.getAppContext(), R.drawable.pin_border_v2_normal));

            pin4.setTextColor(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_black));
            pin4.setBackground(ContextCompat.getDrawable(GlobalApplication.getAppContext(), R.drawable.pin_border_v2_normal));

            pin5.setTextColor(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_black));
            pin5.setBackground(ContextCompat.getDrawable(GlobalApplication.getAppContext(), R.drawable.pin_border_v2_normal));

            pin6.setTextColor(ContextCompat.getColor(GlobalApplication.getAppContext(), R.color.text_black));
            pin6.setBackground(ContextCompat.getDrawable(GlobalApplication.getAppContext(), R.drawable.pin_border_v2_normal));
        }
    }

    /**
     * A null listener while showing keeps whatever click handler was set before. Hiding the link
     * does not remove its handler.
     */
    public void setForgetPasswordVisible(boolean visible, OnClickListener clickListener) {
        if (visible) {
            forgetPasswordText.setVisibility(View.VISIBLE);
            if (clickListener != null) {
                forgetPasswordText.setOnClickListener(clickListener);
            }
        }
        else {
            forgetPasswordText.setVisibility(View.GONE);
        }
    }

    /**
     * The text is written only when showing; hiding leaves the previous text in the view.
     */
    public void setSubTitle(String text, boolean visible) {
        if (visible) {
            subTitleText.setText(text);
            subTitleText.setVisibility(View.VISIBLE);
        }
        else {
            subTitleText.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty string hides the matching text. Because setAlert is called with error false,
     * this also resets all boxes to the normal style. For example, setTexts("Enter PIN", null, "")
     * shows the title, hides the subtitle and alert, and restores black box text.
     */
    public void setTexts(String title, String subtitle, String error) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title, true);
        }
        else {
            setTitle("", false);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            setSubTitle(subtitle, true);
        }
        else {
            setSubTitle("", false);
        }

        if (!TextUtils.isEmpty(error)) {
            setAlert(error, true, false);
        }
        else {
            setAlert("", false, false);
        }
    }

    /**
     * Only hides the alert text and leaves the box colours as they are, unlike setAlert(text,
     * false, false), which also resets them.
     */
    public void hideAlert() {
        alertText.setVisibility(View.GONE);
    }

    public void setTitle(String text, boolean visible) {
        if (visible) {
            titleText.setText(text);
            titleText.setVisibility(View.VISIBLE);
        }
        else {
            titleText.setVisibility(View.GONE);
        }
    }

    /**
     * Removes any earlier completion watcher first, so pin6 carries only one, and repeated calls
     * do not trigger onComplete several times. The callback is read from the field when the
     * watcher fires, so it is the latest one set.
     */
    public void setCompleteCallback(final CompleteCallback callback) {
        this.completeCallback = callback;
        if (pinWatcher != null) {
            pin6.removeTextChangedListener(pinWatcher);
        }

        pinWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each box holds zero or one character, so the joined length reaches 6 only when
                // every box is filled. For example, "12345" plus an empty pin6 is 5 and nothing
                // happens; typing 6 into pin6 gives "123456" and onComplete("123456"). This runs
                // on every pin6 change, including when pin6 is cleared.
                String result = pin1.getText().toString()
                        + pin2.getText().toString()
                        + pin3.getText().toString()
                        + pin4.getText().toString()
                        + pin5.getText().toString()
                        + pin6.getText().toString();

                if (result.length() == 6) {
                    completeCallback.onComplete(result);
                }
            }
        };

        pin6.addTextChangedListener(pinWatcher);
    }

    /**
     * res is a drawable resource id applied to the image at the top of the layout.
     */
    public void setImage(int res) {
        opImage.setImageResource(res);
    }

    public void setOPImageVisibility(boolean visible) {
        if (!visible) {
            opImage.setVisibility(GONE);
        }
        else {
            opImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Moves focus to the next box once the watched box holds text. Because focusing a box clears
     * it through the listener from setUpEditText, the target is already empty when selectAll runs.
     * Deleting down to empty does not move focus.
     */
    private class NextPinWatcher implements TextWatcher {
        private PinEditView target;

        public NextPinWatcher(PinEditView target) {
            this.target = target;
        }

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2,
                                  int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().length() > 0) {
                target.setFocusableInTouchMode(true);
                target.requestFocus();
                target.selectAll();
            }
        }
    }

    /**
     * When the delete key is reported in view, view is cleared and focus moves to the second
     * argument. Gaining focus also empties that box, so delete in box 4 leaves both box 4 and box
     * 3 empty.
     */
    public void linkDeleteKey(final PinEditView view, final PinEditView next) {
        view.setmDeleteKeyPressedCallback(new PinEditView.DeleteKeyPressedCallback() {
            @Override
            public void onDeleteKeyPressed(PinEditView editView) {
                editView.setText("");
                next.setFocusableInTouchMode(true);
                next.requestFocus();
            }
        });
    }

    /**
     * Receives the joined text of all six boxes, exactly six characters long.
     */
    public interface CompleteCallback {
        void onComplete(String pin);
    }

    public interface BioClickListener {
        void onClick2();
    }
}
