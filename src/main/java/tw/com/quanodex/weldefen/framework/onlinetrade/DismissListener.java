/*
 * Dialog button listener whose onClick does nothing, for buttons that need a listener but no
 * action.
 */
package tw.com.quanodex.weldefen.framework.onlinetrade;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {

    }
}
