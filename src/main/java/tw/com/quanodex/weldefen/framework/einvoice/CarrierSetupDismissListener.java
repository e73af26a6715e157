/*
 * Dialog button handler for the carrier guidance dialog opened from the setup link; its onClick
 * adds no action of its own.
 */
package tw.com.quanodex.weldefen.framework.einvoice;

import android.content.DialogInterface;

/**
 * 載具設定 dismiss listener
 */
public final class CarrierSetupDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // no-op
    }
}
