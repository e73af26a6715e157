/*
 * Presenter for entering a graphic pattern that changes the graphic lock. The entered pattern must
 * match the one kept in model.accountId. On a match it is stored in graphicPwd and sent through
 * the API client, using a lazily created task and a request factory given this presenter, with
 * GraphicLockResponseCallback handling the reply. Dismissing a prompt reports cancellation for the
 * lock type, and confirming one clears the drawn pattern.
 */
package app.security;

import android.app.Activity;
import android.os.Bundle;

import api.ApiServiceHolder;
import app.base2.BaseActivity2;
import app.model.AccountRecord;
import security.GraphicLockType;
import app.verify.GraphicPatternFragment;
import netrequest.NetworkApiClient;
import security.dialog.VerifyResultCallback;

public final class GraphicPwdPresenter extends SecurityPromptHelper {
  public String graphicPwd;
  public SendAuthSmsCallFactory requestTask;
  public BaseActivity2 baseActivity;
  public Activity activity;
  public GraphicPatternFragment fragment;
  public AccountRecord model;
  public VerifyResultCallback verifyCallback;
  public NetworkApiClient apiClient;

  @Override
  public final int validatePassword(String password) {
    // Returns 0 only when the base check returns 0 and the pattern equals model.accountId; every
    // other case maps to 3. For example, a pattern that passes the base check but differs from the
    // stored one yields 3.
    return super.validatePassword(password) == 0 && password.equals(this.model.accountId) ? 0 : 3;
  }

  @Override
  public final void onPromptDismissed() {
    this.verifyCallback.notifyCancel(this.model.account);
  }

  @Override
  public final void onPasswordValid(String password) {
    this.graphicPwd = password;
    GraphicLockResponseCallback graphicLockResponseCallback = new GraphicLockResponseCallback(this, this.activity);
    NetworkApiClient apiClient = this.apiClient;
    // The task is created on the first attempt and reused for later ones.
    if (this.requestTask == null) {
      this.requestTask = new SendAuthSmsCallFactory();
    }
    apiClient.subscribe(apiClient.execute(this.requestTask, new ChangeGraphicLockRequestFactory(this)), graphicLockResponseCallback);
  }

  public final void restoreState(Bundle state) {
    // A null state leaves the model untouched. A missing password key falls back to an empty
    // string, and a missing type key yields null.
    if (state != null) {
      this.model.accountId = state.getString("GraphicPwd", "");
      this.model.account = (GraphicLockType) state.getSerializable("SetGraphicLockType");
    }
  }

  public GraphicPwdPresenter(Activity activity, GraphicPatternFragment fragment, AccountRecord card) {
    super(activity, false);
    this.baseActivity = (BaseActivity2) activity;
    this.activity = activity;
    this.fragment = fragment;
    this.model = card;
    this.verifyCallback = (VerifyResultCallback) activity;
    this.apiClient = new NetworkApiClient(activity, new ApiServiceHolder());
  }

  @Override
  public final void onPromptConfirmed() {
    this.fragment.binding.plPattern.clearPattern();
  }
}
