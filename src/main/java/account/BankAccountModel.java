package account;

import androidx.databinding.ObservableField;

/**
 * One bank account row: the bank's name and the account number, shown by the bank-account list item
 * and the bank option row.
 */
public class BankAccountModel {
    public final ObservableField<String> bankName = new ObservableField<>();
    public final ObservableField<String> bankAccount = new ObservableField<>();
}
