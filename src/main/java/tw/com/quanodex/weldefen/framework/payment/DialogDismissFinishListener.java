/*
 * Dialog button listener that finishes the owning payment method activity, whichever button was
 * pressed.
 */
package tw.com.quanodex.weldefen.framework.payment;

import android.content.DialogInterface;

public final class DialogDismissFinishListener implements DialogInterface.OnClickListener {
  public final ShopPaymentMethodActivity owner;

  public DialogDismissFinishListener(ShopPaymentMethodActivity owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    owner.finish();
  }
}
