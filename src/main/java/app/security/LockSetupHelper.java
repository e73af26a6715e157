/*
 * Holds the activity, the login-password fragment, the profile form model and a network API client
 * for the set-login-password screen. It also provides a helper that checks three inputs together.
 */
package app.security;

import android.app.Activity;

import api.ApiServiceHolder;
import app.auth.FieldValidator;
import app.model.ProfileFormModel;
import app.verify.SetLoginPasswordFragment;
import netrequest.NetworkApiClient;

public final class LockSetupHelper {
  public EncryptedApiCallW0 setupCall;
  public Activity activity;
  public Activity hostActivity;
  public SetLoginPasswordFragment fragment;
  public ProfileFormModel model;
  public NetworkApiClient apiClient;

  public LockSetupHelper(Activity context, SetLoginPasswordFragment fragment, ProfileFormModel model) {
    this.activity = context;
    this.hostActivity = context;
    this.fragment = fragment;
    this.model = model;
    this.apiClient = new NetworkApiClient(context, new ApiServiceHolder());
  }

  /**
   * True only when FieldValidator accepts all three values as non-empty. Evaluation stops at the
   * first empty value.
   */
  public final boolean allNotEmpty(String first, String second, String third) {
    return FieldValidator.isNotEmpty(first) && FieldValidator.isNotEmpty(second) && FieldValidator.isNotEmpty(third);
  }
}
