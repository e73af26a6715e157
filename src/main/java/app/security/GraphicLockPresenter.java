/*
 * Presenter for the set-graphic-lock screen, built on the security prompt helper with its second
 * flag false. When a password passes validation, it forwards the model's account and the password
 * straight to the hosting activity's verify callback. Confirming a prompt clears the pattern drawn
 * on the fragment.
 */
package app.security;

import android.app.Activity;

import api.ApiServiceHolder;
import app.base2.BaseActivity2;
import app.model.AccountHolder;
import app.verify.SetGraphicLockFragment;
import netrequest.NetworkApiClient;
import security.dialog.VerifyResultCallback;

public final class GraphicLockPresenter extends SecurityPromptHelper {
  public SetGraphicLockPresenterRequest setGraphicLockRequest;
  public Activity activity;
  public BaseActivity2 baseActivity;
  public SetGraphicLockFragment fragment;
  public AccountHolder model;
  public VerifyResultCallback verifyCallback;
  public NetworkApiClient apiClient;

  @Override
  public final void onPasswordValid(String password) {
    this.verifyCallback.notifyResult(this.model.account, password);
  }

  public GraphicLockPresenter(Activity activity, SetGraphicLockFragment fragment, AccountHolder model) {
    super(activity, false);
    this.activity = activity;
    // The activity must be both a BaseActivity2 and a VerifyResultCallback, or these casts throw
    // ClassCastException during construction.
    this.baseActivity = (BaseActivity2) activity;
    this.fragment = fragment;
    this.model = model;
    this.verifyCallback = (VerifyResultCallback) activity;
    this.apiClient = new NetworkApiClient(activity, new ApiServiceHolder());
  }

  @Override
  public final void onPromptConfirmed() {
    this.fragment.binding.plPattern.clearPattern();
  }
}
