package account;

import androidx.databinding.ObservableField;

/**
 * The withdrawal-account form's error hints under the branch and account fields; empty or unset hides a
 * hint.
 */
public class WithdrawalAccountFormModel {
    public final ObservableField<String> bankBranchHint = new ObservableField<>();
    public final ObservableField<String> bankAccountHint = new ObservableField<>();
}
