/*
 * Reports a boolean outcome: publishResult first dismisses the context's progress dialog, then
 * sends the result, wrapped in ReturnData, to the view's showBank.
 */
package app.payment;

import android.content.Context;

import app.bank.BankSelectView;
import result.ReturnData;

import tw.com.quanodex.weldefen.framework.ui.ProgressDialogs;

public final class ConfirmPresenter {
    public Context context;
    public final BankSelectView bus;

    public ConfirmPresenter(Context context, BankSelectView bus) {
        this.context = context;
        this.bus = bus;
    }

    public final void publishResult(boolean result) {
        ProgressDialogs.dismiss(context);
        bus.showBank(new ReturnData(result));
    }
}
