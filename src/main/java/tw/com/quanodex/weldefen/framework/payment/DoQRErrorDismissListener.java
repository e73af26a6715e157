/*
 * Dialog button listener that takes no action, leaving the current screen as it is.
 */
package tw.com.quanodex.weldefen.framework.payment;

import android.content.DialogInterface;

public final class DoQRErrorDismissListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
