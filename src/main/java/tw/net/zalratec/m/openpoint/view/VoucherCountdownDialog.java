/*
 * Voucher-screen dialog that first asks whether to keep waiting or try later, and can switch to a
 * waiting state with countdown text. onCreate builds the view, sizes the panel and starts in the
 * button state; onClick moves between the states. The later button notifies the LaterListener and
 * closes the dialog. Back presses and outside taps are turned off, so within this class that
 * button is the only path that dismisses it.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

/**
 * 我的票券頁面用來倒數票券兌換的ui
 */
public class VoucherCountdownDialog extends Dialog implements View.OnClickListener {

    /**
     * The screen sizes are read once in the constructor; onCreate uses the smaller one as the
     * width base.
     */
    private final int[] screenSize;
    private final LaterListener laterListener;

    /** 倒數文字的ui */
    private TextView waitingSeconds;
    /** 第1行文字的ui */
    private TextView text1;
    /** 第2行文字的ui */
    private TextView text2;
    /** 保持等待/稍後再試 button群 */
    private View buttonContainer;
    /** 等待中顯示的倒數文字 */
    private String waitingMessage;
    private final Context context;

    public VoucherCountdownDialog(Context context, LaterListener laterListener) {
        super(context);
        this.context = context;
        this.screenSize = CommonUtils.getScreenSize();
        this.laterListener = laterListener;
    }

    /**
     * Hides the buttons, shows the countdown line and replaces both text lines with the waiting
     * strings; it depends on the views found in onCreate.
     */
    private void showWaitingState() {
        waitingSeconds.setVisibility(View.VISIBLE);
        buttonContainer.setVisibility(View.GONE);
        text1.setText(R.string.voucher_countdown_waiting_text_1);
        text2.setText(R.string.voucher_countdown_waiting_text_2);
        waitingSeconds.setText(waitingMessage);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_btn_later) {
            // Both buttons act only while the context is a BaseActivity that is not finishing;
            // with any other context, taps do nothing.
            if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
                laterListener.onLater();
                dismiss();
            }
        } else if (id == R.id.dialog_btn_keep_waiting) {
            if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
                showWaitingState();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my_voucher_countdown);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            // Only the width is set, to 90% of the shorter screen side (972 px for 1080 by 2340);
            // the height is left to the layout.
            int windowWidth = Math.min(screenSize[0], screenSize[1]);
            RelativeLayout contentLayout = findViewById(R.id.dialog_explain_content);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            params.width = (int) (windowWidth * 0.9f);
            contentLayout.setLayoutParams(params);
            layoutParams.gravity = Gravity.CENTER;
            getWindow().setAttributes(layoutParams);
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.card_background_grey)));
        }

        text1 = findViewById(R.id.dialog_text_1);
        text2 = findViewById(R.id.dialog_text_2);
        waitingSeconds = findViewById(R.id.dialog_text_countdown);
        buttonContainer = findViewById(R.id.dialog_btn_container);
        // Starts in the button state, with the countdown hidden until keep waiting is tapped.
        waitingSeconds.setVisibility(View.GONE);
        buttonContainer.setVisibility(View.VISIBLE);

        // Root and panel get this listener but match no branch, so taps on them are absorbed
        // without closing the dialog.
        findViewById(R.id.dialog_explain_root).setOnClickListener(this);
        findViewById(R.id.dialog_explain_content).setOnClickListener(this);
        findViewById(R.id.dialog_btn_later).setOnClickListener(this);
        findViewById(R.id.dialog_btn_keep_waiting).setOnClickListener(this);
    }

    public interface LaterListener {
        void onLater();
    }
}
