package app.payment;

import model.BankModel;

/**
 * Callback handed the selected BankModel.
 */
public abstract class BankSelectCallback {
    public abstract void onSelect(BankModel bank);
}
