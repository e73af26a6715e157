/*
 * Calls the form's refreshBottomLayout for the bank account field after every change to the
 * watched text; the other two TextWatcher hooks are empty.
 */
package app.bankaccount;

import android.text.Editable;
import android.text.TextWatcher;

public final class BankAccountTextWatcher implements TextWatcher {
    public final AddMyBankAccountFormFragment fragment;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // This runs once for each change, including text set from code, not only for user typing.
        fragment.refreshBottomLayout(AddMyBankAccountFormFragment.FormField.BankAccount);
    }

    public BankAccountTextWatcher(AddMyBankAccountFormFragment fragment) {
        this.fragment = fragment;
    }
}
