/*
 * Plain holder pairing the set-login-user-password activity with its card record model, with no
 * logic of its own.
 */
package app.security;

import app.model.CardRecord;
import tw.com.quanodex.weldefen.framework.verify.SetLoginUserPasswordActivity;

public final class LoginPwdHolder {
  public SetLoginUserPasswordActivity activity;
  public CardRecord pwdModel;

  public LoginPwdHolder(SetLoginUserPasswordActivity activity, CardRecord model) {
    this.activity = activity;
    this.pwdModel = model;
  }
}
