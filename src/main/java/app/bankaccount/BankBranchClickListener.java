/*
 * On a tap, hides the keyboard and then shows the branch list for the form's bank. A cached list
 * in bankBranches goes straight to the spinner. Otherwise the list is fetched, and
 * BankBranchListCallback caches it and then shows it.
 */
package app.bankaccount;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.auth.KeyboardUtil;
import netrequest.NetworkApiClient;

import tw.com.quanodex.weldefen.framework.api.res.model.item.BankBranchInfo;

public final class BankBranchClickListener implements View.OnClickListener {
    public final AddMyBankAccountFormFragment fragment;

    public BankBranchClickListener(AddMyBankAccountFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KeyboardUtil.hideKeyboard(fragment.binding.getRoot());
        AddMyBankAccountFormFragment fragment = this.fragment;
        Context ctx = fragment.requireContext();
        List<BankBranchInfo> branches = fragment.bankBranches;
        // A null list and an empty list both trigger a fetch, so an empty server result causes a
        // new request on every tap.
        if (branches == null || branches.size() <= 0) {
            BankBranchListCallback callback = new BankBranchListCallback(fragment, ctx, ctx);
            NetworkApiClient client = fragment.apiClient;
            // The call object is created once and kept on the fragment for later fetches.
            if (fragment.bankBranchCall == null) {
                fragment.bankBranchCall = new BankBranchApiCall();
            }
            client.subscribe(client.execute(fragment.bankBranchCall, new BankBranchRequestFactory(fragment)), callback);
        } else {
            fragment.showBranchSpinner(fragment.bankBranches);
        }
    }
}
