/*
 * Shows the outcome of an attempt to add a bank account. onCreateView reads RTN_CODE from the
 * arguments and treats 1 as success. It then fills a ResultModel with the matching title, message
 * and left-click name before binding it. onNextClicked reads the success flag back from the bound
 * model and returns it to the hosting activity through showBank. The activity is cast to
 * BankSelectView in onAttach, which Android runs before onCreateView.
 */
package app.bankaccount;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import app.bank.BankSelectView;
import base.BaseFragment;
import result.ReturnData;
import ge.ResultModel;
import navigation.NextClickHandler;
import resources.LayoutIds;
import resources.StringIds;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentAddMyBankAccountResultBinding;

public final class AddMyBankAccountResultFragment extends BaseFragment
        implements NextClickHandler {

    public IcpSdkFragmentAddMyBankAccountResultBinding binding;
    public BankSelectView flowCallback;
    /**
     * Code read from RTN_CODE; only 1 counts as success.
     */
    public int resultCode;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        try {
            flowCallback = (BankSelectView) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AddMyBankAccountFlowI");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String leftClick;
        binding =
                DataBindingUtil.inflate(inflater, LayoutIds.icp_sdk_fragment_add_my_bank_account_result, container, false);

        Bundle bundle = this.getArguments();
        // getInt returns 0 when RTN_CODE is missing, which leads to the failure screen.
        this.resultCode = bundle.getInt("RTN_CODE");
        bundle.getString("RTN_MSG");

        ResultModel model = new ResultModel();
        boolean isSuccessful = (this.resultCode == 1);
        model.success = isSuccessful;

        if (isSuccessful) {
            model.status = this.getString(StringIds.result_success_title);
            model.detail = this.getString(StringIds.result_success_message);
            // Besides the texts, the two outcomes differ in the left-click name stored on the
            // model: onDetermine on success, onSkip on failure.
            leftClick = "onDetermine";
        } else {
            model.status = this.getString(StringIds.result_failure_title);
            model.detail = this.getString(StringIds.result_failure_message);
            leftClick = "onSkip";
        }
        model.leftClick = leftClick;
        binding.setModel(model);
        // Sets the add bank account title through the flow's title bar.
        this.flowCallback.getCallback().show(getString(StringIds.title_add_bank_account), false);
        return binding.getRoot();
    }

    @Override
    public final void onNextClicked() {

        // Reads success from the bound model, so the answer matches what onCreateView computed
        // from RTN_CODE.
        if (binding.getModel().success) {
            flowCallback.showBank(new ReturnData(true));
        } else {
            flowCallback.showBank(new ReturnData(false));
        }
    }
}
