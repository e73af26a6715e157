/*
 * Button handler for the exceeds-available-balance dialog; its onClick runs no code.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.content.DialogInterface;

public final class  ExceedBalanceDialogListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
