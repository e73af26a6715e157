/*
 * Returns the e-wallet account choice to the payment method screen's caller. On click it puts the
 * method's type and pay ID, a fixed account label, and a balance label built from the available
 * cash into the owner's launch intent. It then sets RESULT_OK and finishes.
 */
package tw.com.quanodex.weldefen.framework.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tw.com.quanodex.weldefen.framework.core.PaymentMethod;

public final class PaymentMethodSelectClickListener implements View.OnClickListener {
  public final ShopPaymentMethodActivity owner;
  public final PaymentMethod method;

  public PaymentMethodSelectClickListener(ShopPaymentMethodActivity owner, PaymentMethod method) {

    this.owner = owner;
    this.method = method;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = owner.getIntent();
    Bundle bundle = new Bundle();
    bundle.putInt("PaymentType", method.getPaymentType());
    bundle.putString("PayID", method.getPayID());
    bundle.putString("payment", "Paywise " + "電支帳戶");
    bundle.putString("code", "餘額：" + method.getAvailableCash());
    intent.putExtras(bundle);
    owner.setResult(Activity.RESULT_OK, intent);
    owner.finish();
  }
}
