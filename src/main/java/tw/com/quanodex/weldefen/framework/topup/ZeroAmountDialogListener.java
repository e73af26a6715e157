/*
 * Button handler for the zero-amount warning dialog; its onClick runs no code.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.content.DialogInterface;

public final class  ZeroAmountDialogListener  implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
