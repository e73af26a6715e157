/*
 * Binds the set-user-password layout to code: it holds non-null references to two password inputs,
 * their warning texts and the bottom button area, plus two bindable variables, a
 * PasswordConfirmChecker presenter and a TransferFormState model. The static inflate and bind
 * factories all end in the framework's inflateInternal or bind with
 * LayoutIds.icpSdkFragmentSetUserPassword, using DataBindingUtil's default component when the
 * caller passes none. Setting the two variables is left to a subclass so it can record the change
 * and schedule a rebind; the getters here only return the stored fields.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import app.res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

public abstract class IcpSdkFragmentSetUserPasswordBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout bottomLayout;

  @NonNull
  public final tw.com.quanodex.weldefen.framework.ui.BottomLayout bottomLayoutComponent;

  @NonNull
  public final android.widget.EditText doublePwdText;

  @NonNull
  public final android.widget.TextView doublePwdWarning;

  @NonNull
  public final android.widget.EditText pwdText;

  @NonNull
  public final android.widget.TextView pwdWarning;

  /**
   * Assign this through the setter rather than directly, because writing the field alone marks
   * nothing dirty and no rebind follows.
   */
  @Bindable
  public app.security.PasswordConfirmChecker mSetUserPasswordPagePresenter;

  @Bindable
  public app.model.TransferFormState mSetUserPasswordPageModel;

  /**
   * Receives views already located in the inflated hierarchy; _localFieldCount is the number of
   * observable slots the subclass may register for change tracking.
   */
  public IcpSdkFragmentSetUserPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, BottomLayout bottomLayoutComponent,
      EditText doublePwdText, TextView doublePwdWarning, EditText pwdText, TextView pwdWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.bottomLayoutComponent = bottomLayoutComponent;
    this.doublePwdText = doublePwdText;
    this.doublePwdWarning = doublePwdWarning;
    this.pwdText = pwdText;
    this.pwdWarning = pwdWarning;
  }

  public abstract void setSetUserPasswordPagePresenter(
      @Nullable app.security.PasswordConfirmChecker setUserPasswordPagePresenter);

  @Nullable
  public app.security.PasswordConfirmChecker getSetUserPasswordPagePresenter() {
    return mSetUserPasswordPagePresenter;
  }

  public abstract void setSetUserPasswordPageModel(
      @Nullable app.model.TransferFormState setUserPasswordPageModel);

  @Nullable
  public app.model.TransferFormState getSetUserPasswordPageModel() {
    return mSetUserPasswordPageModel;
  }

  /**
   * Inflates with no parent, so layout params declared on the layout's root are not applied; use
   * the three-argument form when a container is at hand.
   */
  @NonNull
  public static IcpSdkFragmentSetUserPasswordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkFragmentSetUserPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<IcpSdkFragmentSetUserPasswordBinding>inflateInternal(inflater, LayoutIds.icpSdkFragmentSetUserPassword,
          null, false, component);
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout params for the new root view.
   */
  @NonNull
  public static IcpSdkFragmentSetUserPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkFragmentSetUserPasswordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return androidx.databinding.ViewDataBinding.<IcpSdkFragmentSetUserPasswordBinding>inflateInternal(inflater, LayoutIds.icpSdkFragmentSetUserPassword,
                root, attachToRoot, component);
  }

  /**
   * The view must come from the icpSdkFragmentSetUserPassword layout, since that layout id decides
   * which binding is built for it.
   */
  @NonNull
  public static IcpSdkFragmentSetUserPasswordBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkFragmentSetUserPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (IcpSdkFragmentSetUserPasswordBinding)bind(component, view, LayoutIds.icpSdkFragmentSetUserPassword);
  }
}
