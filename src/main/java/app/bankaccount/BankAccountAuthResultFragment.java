/*
 * Shows the final result of the add-bank-account flow, built from the "RTN_CODE" and "RTN_MSG"
 * arguments. On success it renders the HTML message and footnote, hides the status icon and bottom
 * buttons, and shows the home button. On failure it offers skip and retry. A back press on success
 * clicks the home button, so back behaves like tapping it. On failure it publishes false through
 * the ConfirmPresenter.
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

public final class BankAccountAuthResultFragment extends BaseFragment implements BackPressHandler {
    public IcpSdkFragmentAddMyBankAccountAuthResultBinding binding;
    public ConfirmPresenter presenter;
    /**
     * Only the value 1 counts as success; a missing argument reads as 0 and so as failure.
     */
    public int resultCode;
    public BankSelectView flowListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        this.binding = DataBindingUtil.inflate(inflater,
                Layouts.addMyBankAccountAuthResult, container, false);
        Bundle arguments = requireArguments();
        resultCode = arguments.getInt("RTN_CODE");
        String resultMessage = arguments.getString("RTN_MSG");

        AuthResultModel model = new AuthResultModel();
        boolean successful = this.resultCode == 1;
        model.success = successful;
        if (successful) {
            model.status = getString(Strings.completeSucceededTitle);
            // Both detail and hint go through Html.fromHtml, so markup in these strings is
            // rendered rather than shown as text.
            model.detail = Html.fromHtml(getString(Strings.completeSucceededMessage));
            model.hint = Html.fromHtml(getString(Strings.completeSucceededFootnote));
        } else {
            model.status = getString(Strings.completeFailedTitle);
            model.detail = getString(Strings.completeFailedMessage);
            model.leftTitle = getString(Strings.skipText);
            model.leftClick = "onSkip";
            model.rightTitle = getString(Strings.retryText);
            model.rightClick = "onRetry";
        }
        binding.setModel(model);

        // flowListener comes from onAttach, which has already run, so the presenter gets the host
        // activity.
        presenter = new ConfirmPresenter(getActivity(), flowListener);
        binding.setPresenter(presenter);

        // Sets the host's title to the completion title.
        flowListener.getCallback().show(getString(Strings.completeTitle), false);

        // This is the same model instance set above; the visibility switch below depends on its
        // success flag.
        AuthResultModel model1 = binding.getModel();
        // 成功，隱藏底 View
        if (model1.success) {
            binding.ivStatus.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(View.GONE);
            binding.btnGoToHome.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }

    @Override
    public final void onBackPressed() {
        if (binding.getModel().success) {
            // performClick runs whatever click handler is bound to the home button, so back and
            // tapping the button take the same path.
            binding.btnGoToHome.performClick();
        } else {
            presenter.publishResult(false);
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
