/*
 * Lists the banks a user can add, grouped under header rows, with a search box and a rule for
 * group taps. onAttach casts the activity to BankSelectView, and onCreate builds the BankListState
 * around a new NetworkApiClient and that activity. onCreateView creates the adapter from the
 * state's lists and wires the tap, group and search listeners. When the state holds no data yet,
 * it also shows a single header group and starts the network requests, whose replies go to
 * handlers bound to the state or the flow's presenter.
 */
package app.bankaccount;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import api.ApiServiceHolder;
import app.auth.MaintainStatusUtil;
import app.bank.BankListAdapter;
import app.bank.BankSelectView;
import app.payment.BankListHandler;
import app.payment.BankListModel;
import app.payment.BankListState;
import app.payment.BindAccountHandler;
import app.payment.BindAccountRequestBuilder;
import app.payment.EmptyRequestMapper;
import app.payment.FetchBankListQuery;
import app.payment.FetchBankStatusQuery;
import app.payment.FetchCardListQuery;
import app.payment.OnlineBankListHandler;
import app.payment.ServiceCallback;
import app.payment.SimpleRequestBuilder;
import base.BaseFragment;
import model.BankTypeItemModel;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import resources.LayoutIds;
import resources.StringIds;
import tw.com.quanodex.weldefen.framework.api.res.model.item.MaintainStatus;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSelectBankToAddAccountBinding;

public final class SelectBankFragment extends BaseFragment
        implements BankListState.BankListCallback {

    /**
     * Simple class name, read by BankItemClickListener.
     */
    public final String tag;
    public BankListAdapter adapter;
    /**
     * Shared with the adapter setup and the search and group listeners; created in onCreate, so it
     * exists before onCreateView uses it.
     */
    public BankListState bankListViewModel;
    public BankSelectView flowCallback;
    public IcpSdkFragmentSelectBankToAddAccountBinding binding;

    public SelectBankFragment() {
        this.tag = SelectBankFragment.class.getSimpleName();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.icp_sdk_fragment_select_bank_to_add_account, container, false);
        // Display type from the arguments, 1 when DISPLAY_BANK is absent; GroupClickListener reads
        // it back from the state.
        int bankType = this.getArguments().getInt("DISPLAY_BANK", 1);
        Context context = this.requireContext();

        this.flowCallback.getCallback().show(this.getString(StringIds.title_select_bank), true);
        this.binding.rlOnlineBankInfo.setVisibility(View.GONE);
        BankItemClickListener callback = new BankItemClickListener(this, context);
        BankListState viewModel = this.bankListViewModel;
        // The adapter starts with whatever lists the state holds now; the empty-data branch below
        // replaces its groups.
        this.adapter = new BankListAdapter(context, viewModel.items, viewModel.displayItems, callback);
        this.binding.elvBank.setAdapter(this.adapter);
        this.binding.elvBank.setOnGroupClickListener(new GroupClickListener(this));
        this.binding.etSearch.addTextChangedListener(new SearchTextWatcher(this));

        viewModel.bankType = bankType;
        // Requests run only when either list is null or empty; if both already hold data they are
        // shown as is and nothing is fetched.
        if (viewModel.displayItems == null || viewModel.items == null || viewModel.displayItems.isEmpty() || viewModel.items.isEmpty()) {
            //process bank model with bank type
            List<BankTypeItemModel> bankTypeModels = new ArrayList<>();
            BankTypeItemModel updMsgModel;
            // Type 3 gets a fixed title for its header group and other types an empty one; either
            // way the header is marked not expandable.
            if (bankType == 3) {
                updMsgModel = new BankTypeItemModel("合作銀行(同時設為付款、儲值及提領帳戶)");
            } else {
                updMsgModel = new BankTypeItemModel("");
            }
            updMsgModel.isExpandable = false;

            bankTypeModels.add(updMsgModel);

            viewModel.items = bankTypeModels;
            // The header reaches the adapter through the state's callback, cast back to
            // SelectBankFragment, and group 0 is expanded at once.
            SelectBankFragment adapter = ((SelectBankFragment) viewModel.callback);
            adapter.adapter.groups = bankTypeModels;
            adapter.adapter.notifyDataSetChanged();
            adapter.binding.elvBank.expandGroup(0);
            ServiceCallback serviceCallback = new ServiceCallback(viewModel.context);
            NetworkApiClient client = viewModel.requestSender;
            RequestChain chain;
            // Each query is created once and kept on the state or presenter, so a later load
            // reuses it.
            if (viewModel.fetchQuery == null) {
                viewModel.fetchQuery = new FetchBankListQuery();
            }
            // The bank list fetch is always the first link, and its reply goes to BankListHandler.
            chain = client.execute(viewModel.fetchQuery, new EmptyRequestMapper());
            chain.setResponseHandler(new BankListHandler(viewModel, viewModel.context));

            Integer errorCode = viewModel.listener.getCode();
            MaintainStatus statusInfo = MaintainStatusUtil.findMaintainItem(viewModel.context, "24");
            // The extra requests need a maintenance entry for item 24 whose Status is not 2; a
            // missing entry counts as unavailable.
            boolean serviceStatusAvailable = statusInfo != null && statusInfo.Status != 2;

            // without a code the count decides whether the bank status and card list are fetched too
            if (serviceStatusAvailable
                    && (errorCode == null ? viewModel.listener.getCount() == 1 : errorCode != 2)) {
                BankListModel presenter = viewModel.listener.getPresenter();
                RequestChain chain3;
                if (presenter.fetchQuery == null) {
                    presenter.fetchQuery = new FetchBankStatusQuery();
                }
                // Bank status and then card list are chained after the bank list, each with its
                // own request builder and a handler bound to the presenter.
                chain3 = client.chainWithMapping(chain, presenter.fetchQuery, new SimpleRequestBuilder());
                chain3.setResponseHandler(new OnlineBankListHandler(presenter, presenter.context));
                if (presenter.fetchCardQuery == null) {
                    presenter.fetchCardQuery = new FetchCardListQuery();
                }
                chain = client.chainWithMapping(chain3, presenter.fetchCardQuery, new BindAccountRequestBuilder());
                chain.setResponseHandler(new BindAccountHandler(presenter, presenter.context));
            }
            // Only one subscription is made, on the last link built: the card-list link when the
            // extra fetches were added, otherwise the bank list link.
            client.subscribe(chain, serviceCallback);
        }
        return this.binding.getRoot();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        try {
            // onAttach runs before onCreate, so flowCallback is already set when onCreate hands it
            // to the state as listener.
            this.flowCallback = (BankSelectView) this.getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AddMyBankAccountFlowI");
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setHasOptionsMenu(true);
        Context context = this.requireContext();
        NetworkApiClient rxScheduler = new NetworkApiClient(this.requireContext(), new ApiServiceHolder());
        // The state gets this fragment as its callback along with the new client.
        this.bankListViewModel = new BankListState(context, this, rxScheduler);
        this.bankListViewModel.listener = this.flowCallback;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }
}
