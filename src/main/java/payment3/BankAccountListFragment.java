/*
 * Shows the member's bound bank accounts in a vertical list and handles actions on each account.
 * Tapping an account opens an options dialog for top-up, withdrawal or deletion. Deletion asks for
 * confirmation, then sends a delete request through the NetworkApiClient, and the request's
 * observer reloads payment methods on success. onCreateView must run first, since it creates the
 * binding, presenter and adapter that the other methods use.
 */
package payment3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.ApiServiceHolder;
import app.bank.CardMasker;
import app.payment.PaymentToolPresenter;
import app.ui.bankaccount.BankAccountAdapter;
import base.BaseFragment;

import java.util.List;

import netrequest.NetworkApiClient;

import tw.com.quanodex.weldefen.framework.R;
import tw.com.quanodex.weldefen.framework.api.res.model.item.BoundBankAccount;
import tw.com.quanodex.weldefen.framework.core.EntranceType;
import tw.com.quanodex.weldefen.framework.core.WeldeFenManager;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentPaymentBankAccountListBinding;
import tw.com.quanodex.weldefen.framework.payment.AddMyBankAccountActivity;
import tw.com.quanodex.weldefen.framework.ui.ContentDialog;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

import ui.listener.EntranceRouter;

public final class BankAccountListFragment extends BaseFragment {
    public IcpSdkFragmentPaymentBankAccountListBinding binding;
    public BankAccountAdapter adapter;
    public NetworkApiClient presenter;
    /**
     * Created on the first deletion and reused for later ones.
     */
    public CreditCardListRequest deleteRequest;
    public PaymentToolPresenter accountLoader;

    public final void confirmDelete(BoundBankAccount account) {
        String name = account.BankName;
        String masked = CardMasker.mask(account.AccountLastNo);
        String message = getString(R.string.icp_sdk_select_bank_delete_card, name, masked);

        // The listener runs deleteAccount for this account; the dialog and button index are passed
        // through but not used.
        DialogUtils.showTwoButtonDialog(
                requireContext(),
                message,
                null,
                (dialog, which) -> deleteAccount(account, dialog, which)
        );
    }

    private void deleteAccount(BoundBankAccount account, DialogInterface dialog, int which) {
        // An account without an id or bank code cannot form a delete request, so the tap does
        // nothing.
        if (account.AccountID == null || TextUtils.isEmpty(account.BankCode)) {
            return;
        }
        String bankCode = account.BankCode;
        // The null check above ensures that this unboxing has a value.
        long accountId = account.AccountID;
        Context context = requireContext();
        // The same context serves both for the progress display and for reading the stored keys
        // that decrypt the reply.
        DeleteAccountObserver observer = new DeleteAccountObserver(this, context, context);
        NetworkApiClient presenter = this.presenter;
        if (deleteRequest == null) {
            deleteRequest = new CreditCardListRequest();
        }

        // The builder copies the bank code and id now, so a later change to the account object
        // does not alter this request.
        presenter.subscribe(
                presenter.execute(
                        deleteRequest,
                        new DeleteAccountRequestBuilder(bankCode, accountId)
                ),
                observer
        );
    }

    public final void showAccountOptions(BoundBankAccount account) {
        Activity activity = getActivity();
        // A detached fragment has no activity to host the dialog, so nothing is shown.
        if (activity == null) {
            return;
        }

        View customView = LayoutInflater.from(activity).inflate(R.layout.icp_sdk_view_title_bank_account, null);

        ((TextView) customView.findViewById(R.id.tv_1))
                .setText(account.BankName);
        ((TextView) customView.findViewById(R.id.tv_2))
                .setText(CardMasker.mask(account.AccountLastNo));
        ((ImageView) customView.findViewById(R.id.iv_bank))
                .setImageResource(WeldeFenManager.setBankIcon(account.BankCode));

        ContentDialog.Builder builder = new ContentDialog.Builder(activity);

        builder.customView = customView;
        // Item order matters: the listener below maps positions 0, 1 and 2 to top-up, withdrawal
        // and delete.
        builder.items = new String[]{
                getString(R.string.text_topup),
                getString(R.string.icp_sdk_setting),
                getString(R.string.icp_sdk_delete_payment_tool)
        };
        builder.title = getString(R.string.icp_sdk_bank_account_title);
        builder.cancelable = true;
        builder.listener = position -> {
            EntranceType type;
            switch (position) {
                case 0:
                    type = EntranceType.Topup;
                    break;
                case 1:
                    type = EntranceType.Withdrawal;
                    break;
                case 2:
                    // Delete opens its own confirmation dialog and returns before routing.
                    confirmDelete(account);
                    return;
                default:
                    return;
            }
            EntranceRouter.routeEntrance(activity, type);
        };

        // Builds the dialog from the fields set above, so all of them must be assigned before this
        // call.
        builder.create();
    }

    private void openAddAccount(View view) {
        AddMyBankAccountActivity.start(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.icp_sdk_fragment_payment_bank_account_list, container, false);

        // The presenter is ready before any account can be tapped.
        presenter = new NetworkApiClient(requireContext(), new ApiServiceHolder());
        setupList();
        accountLoader = new PaymentToolPresenter(getActivity());
        return binding.getRoot();
    }

    public final void setupList() {
        adapter = new BankAccountAdapter(
                this::showAccountOptions,
                requireActivity()
        );

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        binding.rvBankAccountList.setLayoutManager(layoutManager);
        binding.rvBankAccountList.setAdapter(adapter);
    }

    public final void showAccounts(List<BoundBankAccount> accounts) {
        // accounts must not be null, since its size is read below.
        this.adapter.accounts = accounts;
        this.adapter.notifyDataSetChanged();

        // With an empty list, the placeholder shows and its link opens the add-account screen.
        // Otherwise the link gets a no-op listener, so the hidden link does nothing.
        if (accounts.size() == 0) {
            binding.llNoAccount.setVisibility(View.VISIBLE);
            binding.imgAddAccountLink.setOnClickListener(view -> openAddAccount(view));
        } else {
            binding.llNoAccount.setVisibility(View.GONE);
            binding.imgAddAccountLink.setOnClickListener(view -> {
            });
        }
    }
}
