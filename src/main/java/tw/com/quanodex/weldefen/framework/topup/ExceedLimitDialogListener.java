/*
 * Button handler for the exceeds-channel-limit dialog; its onClick runs no code.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.content.DialogInterface;

public final class  ExceedLimitDialogListener implements DialogInterface.OnClickListener{

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
