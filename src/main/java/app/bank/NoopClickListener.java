/*
 * Dialog click listener that ignores every click it receives.
 */
package app.bank;

import android.content.DialogInterface;

public final class NoopClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
