/*
 * Dialog button listener that ignores which button was pressed and closes the login activities
 * through AppUtils.
 */
package api;

import android.content.Context;
import android.content.DialogInterface;

import app.auth.AppUtils;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  public final Context context;

  public DialogClickListener(Context context) {
    this.context = context;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    AppUtils.finishLoginActivities();
  }
}
