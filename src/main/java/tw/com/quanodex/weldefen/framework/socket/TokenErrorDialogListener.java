/*
 * Button handler for the token error dialog; its onClick runs no code.
 */
package tw.com.quanodex.weldefen.framework.socket;

import android.content.DialogInterface;

public final class TokenErrorDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
