/*
 * Error-dialog button listener that hands the dismissal to the graphic-password presenter. That
 * presenter's onPromptDismissed reports cancellation through its verify callback.
 */
package app.security;

import android.content.DialogInterface;

public final class ErrorDismissListener implements DialogInterface.OnClickListener {
  public final GraphicLockResponseCallback presenter;

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    this.presenter.presenter.onPromptDismissed();
  }

  public ErrorDismissListener(GraphicLockResponseCallback presenter) {
    this.presenter = presenter;
  }
}
