/*
 * Shows the result of a bank account authorization step, built from the "RTN_CODE" and "RTN_MSG"
 * fragment arguments. onAttach takes the host activity as the BankSelectView flow listener.
 * onCreateView turns the code into an AuthResultModel bound to the layout, and creates a
 * ConfirmPresenter wired to that same listener. A back press publishes the model's success flag
 * through the presenter, so onCreateView must have run before back is handled.
 */
package app.bankaccount;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import app.bank.BankSelectView;
import base.BaseFragment;
import common.BackPressHandler;
import ge.AuthResultModel;
import app.payment.ConfirmPresenter;
import res.Layouts;
import res.Strings;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentAddMyBankAccountAuthResultBinding;

public final class AddBankAccountAuthResultFragment extends BaseFragment implements BackPressHandler {
    public IcpSdkFragmentAddMyBankAccountAuthResultBinding binding;
    public ConfirmPresenter presenter;
    /**
     * Raw code read from the arguments; only the value 1 counts as success.
     */
    public int resultCode;
    public BankSelectView flowListener;

    @Override
    public final void onBackPressed() {
        if (binding.getModel().success) {
            presenter.publishResult(true);
        } else {
            presenter.publishResult(false);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        this.binding = DataBindingUtil.inflate(inflater,
                Layouts.addMyBankAccountAuthResult, container, false);
        // requireArguments throws when the fragment has no arguments. A missing "RTN_CODE" reads
        // as 0, which takes the failure branch.
        Bundle arguments = requireArguments();
        resultCode = arguments.getInt("RTN_CODE");
        String resultMessage = arguments.getString("RTN_MSG");

        AuthResultModel model = new AuthResultModel();
        // For example, a code of 1 fills the success texts; 0 or any other value fills the failure
        // texts with skip and retry buttons.
        boolean successful = this.resultCode == 1;
        model.success = successful;
        if (successful) {
            model.status = getString(Strings.authSucceededTitle);
            model.detail = String.format(getString(Strings.authSucceededMessage), "XX銀行");
            model.hint = Html.fromHtml(getString(Strings.authSucceededDescription));
        } else {
            model.status = getString(Strings.authFailedTitle);
            model.detail = getString(Strings.authFailedMessage);
            // Only the failure case sets the two button titles and click names; the success case
            // leaves them unset on the model.
            model.leftTitle = getString(Strings.skipText);
            model.leftClick = "onSkip";
            model.rightTitle = getString(Strings.retryText);
            model.rightClick = "onRetry";
        }
        binding.setModel(model);
        // flowListener is already set here, because onAttach runs before onCreateView in the
        // fragment lifecycle.
        presenter = new ConfirmPresenter(getActivity(), flowListener);
        binding.setPresenter(presenter);

        // Sets the host's title through the flow listener's callback.
        flowListener.getCallback().show(getString(Strings.bankAuthTitle), false);

        binding.getModel();
        // The home button is hidden for both outcomes on this screen.
        binding.btnGoToHome.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        try {
            // The cast throws when the activity does not implement BankSelectView; it is rethrown
            // with the activity's toString in the message.
            flowListener = (BankSelectView) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement AddMyBankAccountFlowI");
        }
    }

}
