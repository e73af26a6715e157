/*
 * Decides which group taps the bank list consumes; returning true stops ExpandableListView from
 * expanding or collapsing the group. Only group 0 is ever blocked: always when bankType is not 3,
 * and for type 3 only while its groupStatus is 1. Every other group toggles normally.
 */
package app.bankaccount;

import android.view.View;
import android.widget.ExpandableListView;

import model.BankTypeItemModel;

public final class GroupClickListener
        implements ExpandableListView.OnGroupClickListener {
    public final SelectBankFragment fragment;

    public GroupClickListener(SelectBankFragment selectBankFragment) {
        fragment = selectBankFragment;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (groupPosition == 0) {
            SelectBankFragment fragment = this.fragment;
            if (fragment.bankListViewModel.bankType != 3) {
                return true;
            }
            BankTypeItemModel model = (BankTypeItemModel) fragment.adapter.getGroup(groupPosition);
            if (model.groupStatus == 1) {
                return true;
            }
        }
        return false;
    }
}
