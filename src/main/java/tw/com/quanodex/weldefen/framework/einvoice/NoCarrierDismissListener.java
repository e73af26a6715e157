/*
 * Dialog button handler for the dialog shown when no phone carrier number is set; its onClick adds
 * no action.
 */
package tw.com.quanodex.weldefen.framework.einvoice;

import android.content.DialogInterface;

/**
 * 無載具條碼 dismiss listener
 */
public final class NoCarrierDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // no-op
    }
}
