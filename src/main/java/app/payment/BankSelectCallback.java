package app.payment;

import app.model.BankModel;

/**
 * Callback handed the selected BankModel.
 */
public abstract class BankSelectCallback {
    public abstract void onSelect(BankModel bank);
}
