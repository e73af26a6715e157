/*
 * Fragment for the security-password verification page: onCreateView inflates the binding and
 * creates the model and VerifySecurityController, which onActivityCreated needs in order to read
 * arguments, choose the verification type and wire the number keyboard. Key presses go to
 * presenter.onPasswordChanged, a view click submits the password, and confirm and cancel either
 * finish the activity as canceled or stay here for logout back types.
 */
package app.verify;

import app.model.CardViewModel;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.auth.AppUtils;
import app.auth.BiometricHelper;
import app.auth.BiometricStatus;
import app.auth.ClickDebouncer;
import app.auth.ViewActionListener;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.StringIds;
import app.security.CloseAllClickListener;
import app.security.NoOpDialogListener;
import settings.SecuritySettings;
import ui.listener.EntranceRouter;
import security.VerifySecurityBackType;
import app.security.VerifySecurityController;
import security.VerifySecurityProcess;
import security.VerifySecurityType;
import base.BaseFragment;

import java.io.Serializable;

import tw.com.lanrifen.keyboard.KeyPressListener;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentVerifySecurityPasswordPageBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;

public final class VerifySecurityPasswordFragment extends BaseFragment implements ViewActionListener {
  public static final String TAG = VerifySecurityPasswordFragment.class.getName();
  public IcpSdkFragmentVerifySecurityPasswordPageBinding binding;
  public CardViewModel model;
  public VerifySecurityController presenter;

  @Override public void onConfirm() {
    switch (model.card) {
      case verifySecurity: {
        VerifySecurityBackType backType = model.detail;
        if (backType != VerifySecurityBackType.logout
            && backType != VerifySecurityBackType.logoutCloseAllActivity) {
          break;
        }
        // Stay on this page for the logout back types.
        return;
      }
      default:
        break;
    }
    // Reached by every process other than verifySecurity, and by verifySecurity with a non-logout
    // back type.
    presenter.activity.presenter.finishWithCanceled();
  }

  /**
   * For logout back types a two-button dialog with the logout message appears, with one listener
   * that does nothing and one CloseAllClickListener on the presenter; other cases finish as
   * canceled.
   */
  @Override public void onCancel() {
    switch (model.card) {
      case verifySecurity: {
        VerifySecurityBackType backType = model.detail;
        if (backType != VerifySecurityBackType.logout
            && backType != VerifySecurityBackType.logoutCloseAllActivity) {
          break;
        }
        DialogUtils.showTwoButtonDialog(presenter.activity,
            presenter.activity.getString(StringIds.logoutDialogMessage), new NoOpDialogListener(),
            new CloseAllClickListener(presenter));
        return;
      }
      default:
        break;
    }
    presenter.activity.presenter.finishWithCanceled();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Bundle bundle = getArguments();

    if (bundle != null) {
      model.card = (VerifySecurityProcess) bundle.getSerializable("VerifySecurityProcess");
      Serializable backType = bundle.getSerializable("VerifySecurityBackType");
      // A missing back type defaults to defBack, so the later logout checks fail and the normal
      // cancel and toolbar paths apply.
      model.detail = backType != null ? (VerifySecurityBackType) backType
          : VerifySecurityBackType.defBack;
    }
    VerifySecurityActivity activity = presenter.activity;
    // The title shows the stored account's user code; without a stored account it is left
    // unchanged.
    if (EntranceRouter.hasStoredAccount(activity)) {
      model.title.set(EntranceRouter.loadUserInfo(activity).getUserCode());
    }
    binding.bottomLayoutComponent.resetLeftButtonBackground();
    presenter.onPasswordChanged("");

    // Biometric first, then graphic lock, else the security password.
    VerifySecurityType verifyType;
    if (EntranceRouter.hasStoredAccount(activity)) {
      SecuritySettings settings = EntranceRouter.loadSecuritySettings(activity);
      String biometricKey = settings.biometricKey;
      // A biometric key counts only when non-null and non-empty; a stored key whose biometric
      // status is not Yes falls through to the graphic lock if it is both enabled and created, and
      // otherwise to the security password.
      boolean hasBiometricKey = biometricKey != null && biometricKey.length() > 0;
      boolean biometricReady = BiometricHelper.getBiometricStatus(activity) == BiometricStatus.Yes;
      boolean graphicLockReady = settings.graphicLockEnabled && settings.graphicLockCreated;
      if (hasBiometricKey && biometricReady) {
        verifyType = VerifySecurityType.BiometricFingerprint;
      } else if (graphicLockReady) {
        verifyType = VerifySecurityType.GraphicLock;
      } else {
        verifyType = VerifySecurityType.SecurityPassword;
      }
    } else {
      verifyType = VerifySecurityType.SecurityPassword;
    }
    model.holder = verifyType;
    // SecurityPassword matches no case in applyKeyboardType, so the submit key is not changed.
    applyKeyboardType(model.holder);

    // For verifySecurity, only the logout back types retitle the toolbar and other back types
    // leave it alone; every other process calls initToolbar.
    switch (model.card) {
      case verifySecurity: {
        VerifySecurityBackType backType = model.detail;
        if (backType != VerifySecurityBackType.logout
            && backType != VerifySecurityBackType.logoutCloseAllActivity) {
          break;
        }
        activity.toolbar.setTextTitle(activity.getString(StringIds.verifySecurityTitle));
        break;
      }
      default:
        activity.initToolbar();
        break;
    }

    binding.numberKeyboard.setBtnOnClickListener(new KeyPressListener() {
      @Override public void onKeyPress(String s) {
        presenter.onPasswordChanged(s);
      }
    });

    switch (model.card) {
      case verifySecurity:
        if (model.holder == VerifySecurityType.BiometricFingerprint
            && BiometricHelper.getBiometricStatus(activity) == BiometricStatus.Yes) {
          // Runs the fingerprint check 200 ms after setup, only when fingerprint mode was chosen
          // and the biometric status is Yes; the Handler uses the calling thread's looper.
          new Handler().postDelayed(presenter::checkFingerprintSetting, 200L);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Replaces the keyboard's submit key with an icon key for graphic lock or fingerprint; other
   * types get no change.
   */
  public final void applyKeyboardType(final VerifySecurityType type) {
    switch(type) {
      case GraphicLock:
        binding.numberKeyboard.setSubmitKey("", DrawableIds.graphicLockKeyIcon,
            new KeyPressListener() {
              @Override public void onKeyPress(String s) {
                // The two recovery-graphic-lock processes finish as canceled; any other process
                // opens the activity's first setting page.
                switch (model.card) {
                  case verifySecurityRecoveryGraphicLockForVerifySecurityPassword:
                  case changeVerifyRecoveryGraphicLockForVerifySecurityPassword:
                    presenter.activity.presenter.finishWithCanceled();
                    break;
                  default:
                    presenter.activity.showFirstSettingPage();
                    break;
                }
              }
            });
        break;
      case BiometricFingerprint:
        binding.numberKeyboard.setSubmitKey("", DrawableIds.fingerprintKeyIcon,
            new KeyPressListener() {
              @Override public void onKeyPress(String s) {
                // Taps that model.state reports as debounced are ignored before
                // checkFingerprintSetting runs.
                if (model.state.isDebounced()) {
                  return;
                }

                presenter.checkFingerprintSetting();
              }
            });
        break;
    }
  }

  /**
   * Unlike the per-key listener set in onActivityCreated, this registers through emitPassword;
   * both routes report to presenter.onPasswordChanged.
   */
  public final void setKeyboardListener() {
    binding.numberKeyboard.emitPassword(new KeyPressListener() {
      @Override public void onKeyPress(String s) {
        presenter.onPasswordChanged(s);
      }
    });
  }

  public final void hideSecondBottom() {
    binding.bottomLayoutComponent.setVisibility(View.GONE);
  }

  /**
   * Any click routed here through ViewActionListener submits the password, whichever view was
   * clicked.
   */
  @Override public void onViewClick(View anchor) {
    presenter.submitPassword();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = (IcpSdkFragmentVerifySecurityPasswordPageBinding) DataBindingUtil.inflate(inflater,
        LayoutIds.icp_sdk_fragment_verify_security_password_page, container, false);
    // Model and presenter are created here, before onActivityCreated reads them; the model gets
    // its own ClickDebouncer.
    model = new CardViewModel(new ClickDebouncer());
    presenter = new VerifySecurityController((VerifySecurityActivity) getActivity(), this, model);
    binding.setVerifySecurityPasswordPageModel(model);
    binding.setVerifySecurityPasswordPagePresenter(presenter);

    return binding.getRoot();
  }
}
