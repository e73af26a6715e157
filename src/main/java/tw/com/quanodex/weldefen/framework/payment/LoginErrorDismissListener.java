/*
 * Button listener for the login-info error dialog; its click performs no action of its own.
 */
package tw.com.quanodex.weldefen.framework.payment;

import android.content.DialogInterface;

public final class LoginErrorDismissListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
	}
}
