package app.bankaccount;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import app.payment.BankListState;
import base.GroupedListAdapter;
import model.BankModel;
import model.BankTypeItemModel;
import tw.com.quanodex.weldefen.framework.api.res.model.item.BankInfo;

/**
 * Filters the bank list by a substring of the name or the code. An empty query restores the full
 * lists.
 */
public final class SearchTextWatcher
        implements TextWatcher {
    public final SelectBankFragment fragment;

    public SearchTextWatcher(SelectBankFragment selectBankFragment) {
        fragment = selectBankFragment;
    }

    @Override
    public final void afterTextChanged(Editable param1Editable) {
        String str = param1Editable.toString();

        if (TextUtils.isEmpty(str)) {
            //return to original bankListModel
            GroupedListAdapter adapter = this.fragment.adapter;
            BankListState model = this.fragment.bankListViewModel;
            adapter.groups = model.items;
            adapter.children = model.displayItems;
        } else {
            //search by code and name
            BankListState model = this.fragment.bankListViewModel;
            // newItems holds one list per group, empty ones included, so its indices stay aligned
            // with items until empty groups are dropped from both.
            List newItems = new ArrayList();
            int b;
            int i;
            for (b = 0, i = model.displayItems.size(); b < i; b++) {
                List bankModels = (List) model.displayItems.get(b);
                List bankModels2 = new ArrayList();
                newItems.add(bankModels2);
                for (int m = 0, n = bankModels.size(); m < n; m++) {
                    BankInfo info = (BankModel) bankModels.get(m);
                    // Matching is a case-sensitive contains on either field. For example, the
                    // query "01" matches code "013".
                    if (info.BankName.contains(str) || info.BankCode.contains(str)) {
                        bankModels2.add(info);
                    }
                }
            }
            //remove groups that have no matching item
            BankListState bankListModel = this.fragment.bankListViewModel;
            List<BankTypeItemModel> bankTypeItemModels = new ArrayList<>();
            List bankModels2 = new ArrayList();
            // These are copies, so removing groups never changes the state's own lists.
            bankTypeItemModels.addAll(bankListModel.items);
            bankModels2.addAll(newItems);

            for (int i2 = 0, j = bankModels2.size(); i2 < j; i2++) {
                if (((List) bankModels2.get(i2)).size() < 1) {
                    // Both lists drop the same index, keeping groups and children paired. i2 and j
                    // step back so the element shifted into this slot is checked next.
                    bankModels2.remove(i2);
                    bankTypeItemModels.remove(i2);
                    i2--;
                    j--;
                }
            }

            // assign the new values to adapter
            GroupedListAdapter adapter = this.fragment.adapter;
            adapter.groups = bankTypeItemModels;
            adapter.children = bankModels2;
        }
        this.fragment.adapter.notifyDataSetChanged();
        ExpandableListView view = this.fragment.binding.elvBank;
        // Every remaining group is expanded so matches are visible without a tap.
        for (int b1 = 0, i = view.getExpandableListAdapter().getGroupCount(); b1 < i; b1++) {
            view.expandGroup(b1);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence param1CharSequence, int param1Int1, int param1Int2, int param1Int3) {
    }

    @Override
    public final void onTextChanged(CharSequence param1CharSequence, int param1Int1, int param1Int2, int param1Int3) {
    }
}
