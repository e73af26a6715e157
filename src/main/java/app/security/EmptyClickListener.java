/*
 * Dialog click listener with an empty body, so a click triggers no further action.
 */
package app.security;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
  }
}
