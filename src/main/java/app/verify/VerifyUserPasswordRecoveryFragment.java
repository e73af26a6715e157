/*
 * Fragment for user-password recovery with an SMS code: onCreateView builds the binding,
 * ProfileViewModel and UserCodeVerifyPresenter, reads the login token and login flag from the
 * arguments, and sets up the SMS field and the resend countdown. The presenter's SMS receiver and
 * countdown are released in onDestroy.
 */
package app.verify;

import app.model.ProfileViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.auth.AppUtils;
import app.auth.EditTextFilters;
import app.base.SmsReceiver;
import app.base2.BaseActivity2;
import app.res.LayoutIds;
import app.res.StringIds;
import app.security.UserCodeVerifyPresenter;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentVerifyUserPasswordRecoveryBinding;
import tw.com.quanodex.weldefen.framework.user.model.UserInfo;
import ui.listener.EntranceRouter;

public final class VerifyUserPasswordRecoveryFragment extends BaseSetupFragment {
  public static final String TAG = VerifyUserPasswordRecoveryFragment.class.getName();
  public IcpSdkFragmentVerifyUserPasswordRecoveryBinding binding;
  public ProfileViewModel model;
  public UserCodeVerifyPresenter presenter;

  @Override public final void showBottomButtons() {
    binding.smsReplayTimeLayout.setVisibility(View.VISIBLE);
    binding.btnSMSReplay.startCountdown();
  }

  /**
   * Only stops the countdown; the layout shown by showBottomButtons stays visible.
   */
  @Override public final void hideBottomButtons() {
    binding.btnSMSReplay.stopCountdown();
  }

  public final void resetBottomLayout() {
    binding.bottomLayoutComponent.resetLeftButtonBackground();
  }

  public final void startSmsReplay() {
    binding.btnSMSReplay.startCountdown();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The presenter is assigned only in onCreateView, so cleanup is skipped if no view was
    // created; otherwise any SMS receiver held by the presenter is unregistered from its activity
    // and the countdown is cancelled.
    if (presenter != null) {
      SmsReceiver smsReceiver = presenter.smsReceiver;
      if (smsReceiver != null) {
        presenter.activity.unregisterReceiver(smsReceiver);
      }
      presenter.cancelCountdown();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // onCreate is called here directly with the same saved state, before the binding is inflated.
    onCreate(savedInstanceState);

    binding = (IcpSdkFragmentVerifyUserPasswordRecoveryBinding) DataBindingUtil.inflate(inflater,
        LayoutIds.icp_sdk_fragment_verify_user_password_recovery, container, false);
    model = new ProfileViewModel();
    presenter = new UserCodeVerifyPresenter(getActivity(), this, model);
    binding.setVerifyUserPasswordRecoveryPageModel(model);
    binding.setVerifyUserPasswordRecoveryPagePresenter(presenter);
    EditTextFilters.applyInputFilters(binding.idnoText);
    View root = binding.getRoot();

    Bundle bundle = getArguments();
    if (bundle != null) {
      model.note = bundle.getString("LoginTokenID");
      model.selected = bundle.getBoolean("IsLogin");
    }

    BaseActivity2 activity = presenter.navigator;
    activity.toolbar.setTextTitle(activity.getString(StringIds.verifyUserPasswordRecoveryTitle));
    // Logged in with a stored account: the user code and cell phone are shown, the SMS field is
    // disabled and the countdown stopped. Logged in without one: only the title is set. Not logged
    // in: the SMS field is disabled and the countdown started.
    if (model.selected) {
      if (EntranceRouter.hasStoredAccount(presenter.activity)) {
        UserInfo info = EntranceRouter.loadUserInfo(presenter.activity);
        model.title.set(info.getUserCode());
        model.subtitle.set(info.getCellPhone());
        binding.smsCodeText.setEnabled(false);
        binding.btnSMSReplay.stopCountdown();
        resetBottomLayout();
      }
    } else {
      binding.smsCodeText.setEnabled(false);
      startSmsReplay();
      resetBottomLayout();
    }

    return root;
  }
}
