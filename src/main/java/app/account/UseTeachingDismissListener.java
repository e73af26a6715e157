package app.account;

import android.content.DialogInterface;

/**
 * Does nothing on click; the use teaching status dialog uses it.
 */
public final class UseTeachingDismissListener implements DialogInterface.OnClickListener {

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
