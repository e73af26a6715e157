package app.biometric;

import android.content.DialogInterface;

/**
 * Dialog click listener with an empty body, for dialogs that need no action when a button is
 * clicked.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
