/*
 * Form screen that asks the server to authorize the selected debit bank as soon as its view is
 * created. onCreateView reads "SELECTED_BANK" and builds the network client. It subscribes
 * BankAccountAuthCallback to a BankAccountAuthApiCall whose request body comes from
 * BankAccountAuthRequestFactory. That callback opens either an in-app web page or the system
 * browser for a result. onActivityResult and onResume then run the login flow and return to bank
 * selection through the flow listener.
 */
package app.bankaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import api.ApiServiceHolder;
import app.bank.BankSelectView;
import base.BaseFragment;
import app.keyexchange.LoginFlowController;
import model.BankModel;
import result.ReturnData;
import netrequest.NetworkApiClient;
import res.Layouts;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentAddMyDebitAccountFormBinding;

public final class AddDebitAccountFragment extends BaseFragment {
    public IcpSdkFragmentAddMyDebitAccountFormBinding binding;
    /**
     * BankAccountAuthRequestFactory reads bankType and BankCode from this field, so it must be set
     * before the request is built.
     */
    public BankModel selectedBank;
    public NetworkApiClient apiClient;
    /**
     * Request code for the in-app web page launched by BankAccountAuthCallback.
     */
    static final int REQUEST_CODE_BANK_AUTH = 1;
    /**
     * Request code for the external browser launched by BankAccountAuthCallback.
     */
    static final int REQUEST_CODE_BROWSER_AUTH = 2;
    /**
     * Set to true by the callback just before the browser opens. Both onActivityResult and
     * onResume clear it, so the login runs only once per launch.
     */
    public boolean awaitingResult = false;
    /**
     * Created lazily and kept on the fragment, so a recreated view reuses the same call object.
     */
    public BankAccountAuthApiCall apiCall;
    public BankSelectView flowListener;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BANK_AUTH) {
            // Only RESULT_CANCELED refreshes the flow; RESULT_OK or any other code is treated as a
            // finished authorization.
            if (resultCode == Activity.RESULT_CANCELED) {
                flowListener.refresh();
            } else {
                // The login runs before showBank, so bank selection is shown after the login flow
                // has been started.
                new LoginFlowController(requireContext(), apiClient).login(null);
                flowListener.showBank(new ReturnData(true));
            }
        } else if (requestCode == REQUEST_CODE_BROWSER_AUTH) {
            // onActivityResult is delivered before onResume, so clearing the flag here stops
            // onResume from starting a second login.
            awaitingResult = false;
            new LoginFlowController(requireContext(), apiClient).login(null);
            flowListener.showBank(new ReturnData(true));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, Layouts.addMyDebitAccountForm, container, false);
        // The bank passed in by the caller; the request factory reads it when the call executes.
        selectedBank = (BankModel) requireArguments().getSerializable("SELECTED_BANK");

        apiClient = new NetworkApiClient(requireContext(), new ApiServiceHolder());
        Context appContext = requireContext();
        // The same context serves as both the observer's context and the context used to read the
        // key preferences.
        BankAccountAuthCallback callback = new BankAccountAuthCallback(this, appContext, appContext);
        NetworkApiClient client = apiClient;
        if (apiCall == null) {
            apiCall = new BankAccountAuthApiCall();
        }
        // The authorization request is sent each time the view is created, not only on the first
        // creation.
        client.subscribe(client.execute(apiCall, new BankAccountAuthRequestFactory(this)), callback);

        return binding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Covers a return from the browser when no activity result was delivered first.
        if (awaitingResult) {
            awaitingResult = false;
            new LoginFlowController(requireContext(), apiClient).login(null);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        try {
            // The cast fails when the activity does not implement BankSelectView; the rethrown
            // exception names the activity.
            flowListener = (BankSelectView) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement AddMyBankAccountFlowI");
        }
    }
}
