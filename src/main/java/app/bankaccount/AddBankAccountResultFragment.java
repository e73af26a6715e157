/*
 * Shows the result of adding a bank account, built from the "RTN_CODE" and "RTN_MSG" fragment
 * arguments. onAttach takes the host activity as the BankSelectView flow listener. onCreateView
 * fills a ResultModel that the layout binds to. A back press hands the success flag back to bank
 * selection through that listener. No presenter is created here, unlike the authorization result
 * screens.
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
import common.BackPressHandler;
import result.ReturnData;
import ge.ResultModel;
import res.Layouts;
import res.Strings;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentAddMyBankAccountResultBinding;

public final class AddBankAccountResultFragment extends BaseFragment implements BackPressHandler {
    public IcpSdkFragmentAddMyBankAccountResultBinding binding;
    /**
     * Only the value 1 counts as success; a missing argument reads as 0 and so as failure.
     */
    public int resultCode;
    public BankSelectView flowListener;

    @Override
    public final void onBackPressed() {
        if (binding.getModel().success) {
            // Back returns to bank selection with a ReturnData carrying the outcome, for example
            // true when the code was 1.
            flowListener.showBank(new ReturnData(true));
        } else {
            flowListener.showBank(new ReturnData(false));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        this.binding = DataBindingUtil.inflate(inflater,
                Layouts.addMyBankAccountResult, container,
                false);

        Bundle arguments = requireArguments();
        resultCode = arguments.getInt("RTN_CODE");
        String resultMessage = arguments.getString("RTN_MSG");

        ResultModel model = new ResultModel();
        boolean successful = this.resultCode == 1;
        model.success = successful;
        if (successful) {
            model.status = getString(Strings.resultSucceededTitle);
            model.detail = String.format(getString(Strings.resultSucceededMessage), "XX銀行");
            // Success and failure both set only the left click name, "onDetermine" or "onSkip"; no
            // button titles are set here.
            model.leftClick = "onDetermine";
        } else {
            model.status = getString(Strings.resultFailedTitle);
            model.detail = getString(Strings.resultFailedMessage);
            model.leftClick = "onSkip";
        }
        binding.setModel(model);

        // Sets the host's title to the bank account title.
        flowListener.getCallback().show(getString(Strings.bankAccountTitle), false);

        return binding.getRoot();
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
