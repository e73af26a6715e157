/*
 * Returns a chosen bank account to the activity that launched the payment method screen. On click
 * it copies the method's type, pay ID, bank name and account tail into the owner's launch intent,
 * then sets RESULT_OK and finishes the owner.
 */
package tw.com.quanodex.weldefen.framework.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tw.com.quanodex.weldefen.framework.core.PaymentMethod;

public final class BankAccountSelectClickListener implements View.OnClickListener {
  public final ShopPaymentMethodActivity owner;
  public final PaymentMethod method;

  public BankAccountSelectClickListener(ShopPaymentMethodActivity owner, PaymentMethod method) {

    this.owner = owner;
    this.method = method;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = owner.getIntent();
    Bundle bundle = new Bundle();
    bundle.putInt("PaymentType", method.getPaymentType());
    bundle.putString("PayID", method.getPayID());
    // String concatenation turns a null bank name into the text null instead of leaving the extra
    // null.
    bundle.putString("payment", "" + method.getBankName());
    bundle.putString("code", "末五碼："+ method.getAccountLastNo());
    intent.putExtras(bundle);
    owner.setResult(Activity.RESULT_OK, intent);
    owner.finish();
  }
}
