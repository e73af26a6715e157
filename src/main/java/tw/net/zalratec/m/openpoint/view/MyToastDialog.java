/*
 * Shows a brief full-screen, transparent overlay with a message in one of three styles and
 * dismisses it one second after each show. showToast stores the style and message and applies them
 * at once if the views exist; otherwise onCreate applies them later. Each style lives in a
 * ViewStub that is inflated the first time it is shown. A Handler created with the dialog carries
 * the delayed dismissal, which dismiss and cancelPendingHide both clear.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import tw.net.zalratec.m.openpoint.R;

public class MyToastDialog extends Dialog {
    private final Handler handler = new Handler();
    private String message;
    /**
     * Style code set by showToast; 0 means no message has been requested yet.
     */
    private int type = 0;
    /**
     * The stubs stay null until onCreate, which is how showToast tells whether the layout exists
     * yet.
     */
    private ToastStub checkedStub;
    private ToastStub roundGreenStub;
    private ToastStub rectangleStub;

    public MyToastDialog(Context context) {
        super(context, R.style.DialogStatusBarColorTheme_Transparent);
    }

    private ToastStub createStub(int stubId, int textViewId) {
        ViewStub stub = findViewById(stubId);
        return new ToastStub(stub, textViewId);
    }

    /**
     * Used for the delayed call, so an exception from dismiss is printed instead of escaping the
     * Handler callback.
     */
    private void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * All three are hidden first, so only one style stays visible when the type changes between
     * calls. Type 2 selects the checked stub, 3 the round green stub, and any other value the
     * rectangle.
     */
    private void showCurrentStub() {
        checkedStub.hide();
        roundGreenStub.hide();
        rectangleStub.hide();

        ToastStub currentStub = rectangleStub;
        switch (type) {
            case 2: {
                currentStub = checkedStub;
                break;
            }
            case 3: {
                currentStub = roundGreenStub;
                break;
            }
        }
        if (currentStub != null) {
            currentStub.showMessage(message);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 取消尚未執行的延後關閉
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Before onCreate the values are only stored, and a type of 0 stored then is never shown,
     * because onCreate checks type != 0.
     */
    public void showToast(int type, String message) {
        this.type = type;
        this.message = message;
        if (checkedStub != null) {
            showCurrentStub();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_toast);

        checkedStub = createStub(R.id.view_stub_my_toast_checked, R.id.tv_toast_text);
        // The round green layout uses a different text view id from the other two.
        roundGreenStub = createStub(R.id.view_stub_my_toast_round_green, R.id.view_toast_text);
        rectangleStub = createStub(R.id.view_stub_my_toast_rectangle, R.id.tv_toast_text);

        // 如果已經發生showToast的動作時，顯示訊息
        if (type != 0) {
            showCurrentStub();
        }
    }

    @Override
    public void show() {
        // The window settings are applied after super.show(), once the window exists: full-screen
        // layout, a transparent background and the toast animation.
        super.show();

        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Drawable transparentColor = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.transparent));
            window.setBackgroundDrawable(transparentColor);
            window.setWindowAnimations(R.style.MyToastDialogAnimation);
        }


        // 一秒後自動關閉
        handler.removeCallbacksAndMessages(null);
        // Clearing first makes a repeated show restart the one-second countdown rather than queue
        // a second dismissal.
        handler.postDelayed(this::dismissSafely, 1000);
    }

    /**
     * 取消延後關閉
     */
    public void cancelPendingHide() {
        handler.removeCallbacksAndMessages(null);
    }

    private static class ToastStub {
        private final ViewStub stub;
        private final int textId;
        private View inflatedView;
        private TextView messageView;

        public ToastStub(ViewStub stub, int textId) {
            this.stub = stub;
            this.textId = textId;
        }

        /**
         * After inflation, ViewStub.setVisibility forwards to the inflated view, and GONE never
         * triggers inflation, so this hides the style in either state.
         */
        public void hide() {
            if (stub != null) {
                stub.setVisibility(View.GONE);
            }
        }

        public void showMessage(String message) {
            // The first call inflates the stub, which replaces it in its parent; the inflated view
            // and its text view are kept, so later calls only change visibility and text.
            if (stub != null && inflatedView == null) {
                inflatedView = stub.inflate();
                messageView = inflatedView.findViewById(textId);
            }

            if (inflatedView != null) {
                inflatedView.setVisibility(View.VISIBLE);
            }

            if (messageView != null) {
                messageView.setText(message);
            }
        }
    }
}
