/*
 * Button handler for the below-minimum amount dialog; its onClick runs no code.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.content.DialogInterface;

public final class  BelowMinimumDialogListener  implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
