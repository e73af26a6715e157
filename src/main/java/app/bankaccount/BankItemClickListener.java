/*
 * Handles a tap on a bank in the selection list. It looks up the bank's code among the accounts
 * held by the flow's presenter, then either shows a message naming that bank or passes the bank on
 * to the flow through setChild.
 */
package app.bankaccount;

import android.content.Context;

import app.payment.BankListModel;
import app.payment.BankSelectCallback;
import model.BankModel;
import resources.StringIds;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public final class BankItemClickListener
        extends BankSelectCallback {
    public final SelectBankFragment fragment;
    public final Context context;

    public BankItemClickListener(SelectBankFragment selectBankFragment, Context context) {
        fragment = selectBankFragment;
        this.context = context;
    }

    @Override
    public final void onSelect(BankModel model) {
        String str = fragment.tag;
        BankListModel bankListModel = this.fragment.flowCallback.getPresenter();

        // Any non-null entry for the code means the bank is already added; the dialog gets no
        // listener and the flow does not move on.
        if (bankListModel.accountsByCode.get(model.BankCode) != null) {
            String message = String.format(this.fragment.getString(StringIds.message_bank_already_added),
                    model.BankName);
            DialogUtils.showMessageDialog(this.context, message, null);
        } else {
            this.fragment.flowCallback.setChild(model);
        }
    }
}
