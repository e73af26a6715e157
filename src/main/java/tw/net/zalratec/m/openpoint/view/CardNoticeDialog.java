/*
 * Shows a modal notice whose confirm button stays disabled until the user taps the check box or
 * its message; confirming dismisses the dialog and reports agreement to a ConfirmListener. Callers
 * must call configure, which sets the content view and window before wiring the views, and the
 * button label follows the type passed in. Taps on the root and content views go to an empty
 * onClick, and the back key or outside touches do not close the dialog.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;

public class CardNoticeDialog extends Dialog implements View.OnClickListener {

    /**
     * Screen dimensions from CommonUtils; only the smaller of the two is used to size the panel.
     */
    private final int[] screenSize;

    public CardNoticeDialog(Context context) {
        super(context);
        screenSize = CommonUtils.getScreenSize();

    }

    private void onCloseClick(View v) {
        // Failures are printed rather than thrown, as in every click handler here.
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checking is one-way: no handler unchecks the box or disables confirm again.
     */
    private void onCheckBoxClick(ImageView checkBoxView, TextView confirm, View v) {
        try {
            markChecked(checkBoxView, confirm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMessageClick(ImageView checkBoxView, TextView confirm, View v) {
        try {
            markChecked(checkBoxView, confirm);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void onConfirm(ConfirmListener confirm, View v) {
        try {
            // Dismissal is requested before onAgree runs; a null listener just closes the dialog.
            dismiss();
            if (confirm != null) {
                confirm.onAgree();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void markChecked(ImageView checkBoxView, TextView confirm) {
        checkBoxView.setImageResource(R.drawable.btn_check_box_t);
        confirm.setEnabled(true);
    }

    /**
     * Must run after setContentView, since it looks up dialog_info_content.
     */
    private void setupWindow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
            int minSize = Math.min(screenSize[0], screenSize[1]);
            int maxSize = Math.max(screenSize[0], screenSize[1]);

            ViewGroup contentView = (ViewGroup) findViewById(R.id.dialog_info_content);
            RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            // The panel width is 90% of the shorter screen side, e.g. 972px on a 1080 by 2340
            // screen.
            contentLayoutParams.width = (int) (minSize * 0.9f);
            contentView.setLayoutParams(contentLayoutParams);


            layoutparams.gravity = Gravity.CENTER;
            getWindow().setAttributes(layoutparams);
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.card_background_white)));
        }
    }

    /**
     * type 0, 1 and 2 select the _add, _recover and _connect label strings; any other value keeps
     * the layout's text.
     */
    public CardNoticeDialog configure(int type, ConfirmListener confirmListener) {
        setContentView(R.layout.dialog_shop_card_notice_agree);
        setupWindow();

        ImageView closeImage = findViewById(R.id.iv_close);
        ImageView checkBoxView = findViewById(R.id.dialog_check_box);
        TextView checkBoxMessage = findViewById(R.id.dialog_check_message);
        TextView confirm = findViewById(R.id.card_add_button);

        checkBoxView.setImageResource(R.drawable.btn_check_box_n);
        confirm.setEnabled(false);
        switch (type) {
            case 0:
                confirm.setText(R.string.card_gift_notice_agree_start_add);
                break;

            case 1:
                confirm.setText(R.string.card_gift_notice_agree_start_recover);
                break;

            case 2:
                confirm.setText(R.string.card_gift_notice_agree_start_connect);
                break;

        }

        closeImage.setOnClickListener(v -> onCloseClick(v));
        checkBoxView.setOnClickListener(v -> onCheckBoxClick(checkBoxView, confirm, v));
        checkBoxMessage.setOnClickListener(v -> onMessageClick(checkBoxView, confirm, v));
        confirm.setOnClickListener(v -> onConfirm(confirmListener, v));
        // These listeners route to the empty onClick, so taps on the root and content are consumed
        // there.
        findViewById(R.id.dialog_info_root).setOnClickListener(this);
        findViewById(R.id.dialog_info_content).setOnClickListener(this);
        return this;
    }

    @Override
    public void onClick(View v) {
    }

    public interface ConfirmListener {
        void onAgree();
    }
}
