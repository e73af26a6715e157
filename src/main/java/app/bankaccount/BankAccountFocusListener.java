/*
 * Refreshes the form's bottom layout for the bank account field when that field loses focus after
 * having held it. firstSetFocus keeps the previous focus state: for example, a gain followed by a
 * loss triggers one refresh, while a first loss event triggers none.
 */
package app.bankaccount;

import android.view.View;

public final class BankAccountFocusListener implements View.OnFocusChangeListener {

    public final AddMyBankAccountFormFragment fragment;
    public boolean firstSetFocus;

    public BankAccountFocusListener(AddMyBankAccountFormFragment fragment) {
        this.fragment = fragment;
        firstSetFocus = false;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (firstSetFocus && !hasFocus) {
            fragment.refreshBottomLayout(AddMyBankAccountFormFragment.FormField.BankAccount);
        }
        firstSetFocus = hasFocus;
    }
}
