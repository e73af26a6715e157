package app.account;

import android.content.DialogInterface;

/**
 * Does nothing on click; the personal info status dialog uses it.
 */
public final class PersonalInfoDismissListener implements DialogInterface.OnClickListener {

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
