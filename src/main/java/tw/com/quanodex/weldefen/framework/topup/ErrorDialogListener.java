/*
 * Button handler for the channel-load error dialog; its onClick runs no code.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.content.DialogInterface;

public final class  ErrorDialogListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
