/*
 * Dialog click listener that routes the user after an SMS-auth prompt, based on the flow type held
 * in the host presenter's model.details.
 */
package app.security;

import android.content.DialogInterface;
import android.os.Bundle;

import app.navigation.BackPageAction;

public final class ChangeDeviceClickListener implements DialogInterface.OnClickListener {
  public final SmsAuthPresenter host;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // RegisterSMS only finishes. ChangePhone finishes and then falls into the ChangeDevice branch,
    // which sends the back-to-login event. ChangeDevice alone only sends that event, and any other
    // value does nothing.
    switch (this.host.model.details) {
      case RegisterSMS:
        this.host.navigator.finish();
        break;
      case ChangePhone:
        this.host.navigator.finish();
        // falls through to ChangeDevice
      case ChangeDevice:
        this.host.navigator.onEventReceived(BackPageAction.goToBackPageLogin, new Bundle());
        break;
      default:
        break;
    }
  }

  public ChangeDeviceClickListener(SmsAuthPresenter presenter) {
    this.host = presenter;
  }
}
