/*
 * Does nothing on click; checkAuthCode's failure path hands it to showError.
 */
package app.security;

import android.content.DialogInterface;

public final class NoOpErrorListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) { }
}
