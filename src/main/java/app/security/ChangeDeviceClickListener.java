package app.security;

import android.content.DialogInterface;
import android.os.Bundle;

import app.navigation.BackPageAction;

public final class ChangeDeviceClickListener implements DialogInterface.OnClickListener {
  public final ChangeDeviceDialogHolder host;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    // Registration only closes the screen. Change phone closes it and then, like change device,
    // also goes back to login.
    switch (this.host.this$0.verifyModel.verifyType) {
      case RegisterSMS:
        this.host.this$0.activity.finish();
        break;
      case ChangePhone:
        this.host.this$0.activity.finish();
        // falls through to ChangeDevice
      case ChangeDevice:
        this.host.this$0.activity.goToPage(BackPageAction.goToBackPageLogin, new Bundle());
        break;
      // Other verify types leave the page as it is.
      default:
        break;
    }
  }

  public ChangeDeviceClickListener(ChangeDeviceDialogHolder changeDeviceDialogHolder) {
    this.host = changeDeviceDialogHolder;
  }
}
