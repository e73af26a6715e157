/*
 * Shows a no-card alert in a dialog whose window fills the screen, with centered gravity and the
 * card_background_white color behind it. Setup runs in the constructor, with content first and
 * window settings second, and the confirm button only dismisses the dialog.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import tw.net.zalratec.m.openpoint.R;

public class WalletNoCardDialog extends Dialog {
    public WalletNoCardDialog(@NonNull Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.wallet_no_card_alert_dialog);
        configureWindow();
        View dismissButton = findViewById(R.id.alert_confirm);
        dismissButton.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        dismiss();
    }

    private void configureWindow() {
        // The window is looked up again for each call; when it is null, the dialog keeps its
        // theme's size, gravity and background.
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.gravity = Gravity.CENTER;
            getWindow().setAttributes(attributes);
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.card_background_white)));
        }
    }
}
