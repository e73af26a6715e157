/*
 * Filters the bank list as the search text changes. afterTextChanged either restores the full
 * groups and children held by the fragment's BankListState or builds filtered copies. It then
 * swaps them into the adapter, notifies it and expands every group so all matches show. The
 * state's lists are never changed, so clearing the query brings back the full list. The other two
 * callbacks are empty.
 */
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

public final class SearchTextWatcher
        implements TextWatcher {
    public final SelectBankFragment fragment;

    public SearchTextWatcher(SelectBankFragment selectBankFragment) {
        fragment = selectBankFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String query = s.toString();

        // An empty query puts back the very list objects the state holds rather than copies.
        if (TextUtils.isEmpty(query)) {
            //return to original bankListModel
            GroupedListAdapter adapter = this.fragment.adapter;
            BankListState model = this.fragment.bankListViewModel;
            adapter.groups = model.items;
            adapter.children = model.displayItems;
        } else {
            //search by code and name
            BankListState model = this.fragment.bankListViewModel;
            List newItems = new ArrayList();
            int group;
            int groupCount;
            // Each group gets a match list, even an empty one, so match list i still lines up with
            // group i of the state's items.
            for (group = 0, groupCount = model.displayItems.size(); group < groupCount; group++) {
                List bankModels = (List) model.displayItems.get(group);
                List matches = new ArrayList();
                newItems.add(matches);
                for (int child = 0, childCount = bankModels.size(); child < childCount; child++) {
                    BankInfo info = (BankModel) bankModels.get(child);
                    // Case-sensitive substring test on name or code; for query 01, codes 012 and
                    // 101 match while 808 does not.
                    if (info.BankName.contains(query) || info.BankCode.contains(query)) {
                        matches.add(info);
                    }
                }
            }
            //remove groups that have no matching item
            BankListState bankListModel = this.fragment.bankListViewModel;
            List<BankTypeItemModel> bankTypeItemModels = new ArrayList<>();
            List bankModels2 = new ArrayList();
            // Groups and match lists are copied into fresh lists so the removals below leave the
            // state untouched.
            bankTypeItemModels.addAll(bankListModel.items);
            bankModels2.addAll(newItems);

            for (int index = 0, size = bankModels2.size(); index < size; index++) {
                if (((List) bankModels2.get(index)).size() < 1) {
                    // Both lists drop the same index, keeping groups and children paired. index and size
                    // step back so the element shifted into this slot is checked next.
                    bankModels2.remove(index);
                    bankTypeItemModels.remove(index);
                    index--;
                    size--;
                }
            }

            // assign the new values to adapter
            GroupedListAdapter adapter = this.fragment.adapter;
            adapter.groups = bankTypeItemModels;
            adapter.children = bankModels2;
        }
        // Notifying after the swap makes the list redraw from the new groups and children.
        this.fragment.adapter.notifyDataSetChanged();
        ExpandableListView view = this.fragment.binding.elvBank;
        // Every remaining group is expanded, since a collapsed group would hide its matches.
        for (int group = 0, groupCount = view.getExpandableListAdapter().getGroupCount(); group < groupCount; group++) {
            view.expandGroup(group);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
