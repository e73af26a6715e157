/*
 * Declares the binding type for a page with a user-code input and two new-password inputs. It
 * holds the eight views the layout exposes, the two bindable variables, and static factory
 * methods. Each inflate overload ends in ViewDataBinding.inflateInternal with this page's layout
 * id; the shorter overloads pass DataBindingUtil's default component. bind works the same way for
 * a view that is already inflated. Subclasses supply the variable setters and decide when the
 * views refresh.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.TransferFormModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.security.SetUserPasswordPresenter;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

public abstract class IcpSdkFragmentSetUserCodeAndPasswordPageBinding extends ViewDataBinding {
  @NonNull public final LinearLayout bottomLayout;

  @NonNull public final BottomLayout bottomLayoutComponent;

  @NonNull public final EditText doubleNewPwdText;

  @NonNull public final TextView doubleNewPwdWarning;

  @NonNull public final EditText newPwdText;

  @NonNull public final TextView newPwdWarning;

  @NonNull public final EditText userCodeText;

  @NonNull public final TextView userCodeWarning;

  /**
   * Returned by the getter below and assigned by the subclass's implementation of the abstract
   * setter.
   */
  @Bindable
  public TransferFormModel mSetUserCodeAndPasswordPageModel;

  @Bindable
  public SetUserPasswordPresenter mSetUserCodeAndPasswordPagePresenter;

  /**
   * The local field count goes straight to ViewDataBinding and limits how many observables a
   * subclass can register. The views are stored exactly as given.
   */
  public IcpSdkFragmentSetUserCodeAndPasswordPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, BottomLayout bottomLayoutComponent,
      EditText doubleNewPwdText, TextView doubleNewPwdWarning, EditText newPwdText,
      TextView newPwdWarning, EditText userCodeText, TextView userCodeWarning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.bottomLayoutComponent = bottomLayoutComponent;
    this.doubleNewPwdText = doubleNewPwdText;
    this.doubleNewPwdWarning = doubleNewPwdWarning;
    this.newPwdText = newPwdText;
    this.newPwdWarning = newPwdWarning;
    this.userCodeText = userCodeText;
    this.userCodeWarning = userCodeWarning;
  }

  /**
   * Whether a new model triggers a rebind is decided by the implementing subclass.
   */
  public abstract void setSetUserCodeAndPasswordPageModel(@Nullable TransferFormModel setUserCodeAndPasswordPageModel);

  @Nullable
  public TransferFormModel getSetUserCodeAndPasswordPageModel() {
    return mSetUserCodeAndPasswordPageModel;
  }

  /**
   * Subclasses decide whether storing a presenter refreshes any view.
   */
  public abstract void setSetUserCodeAndPasswordPagePresenter(@Nullable SetUserPasswordPresenter setUserCodeAndPasswordPagePresenter);

  @Nullable
  public SetUserPasswordPresenter getSetUserCodeAndPasswordPagePresenter() {
    return mSetUserCodeAndPasswordPagePresenter;
  }

  @NonNull
  public static IcpSdkFragmentSetUserCodeAndPasswordPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkFragmentSetUserCodeAndPasswordPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; attachToRoot decides whether the inflated tree is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentSetUserCodeAndPasswordPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id is fixed to this page, which keeps the typed result consistent with the
    // layout.
    return ViewDataBinding.<IcpSdkFragmentSetUserCodeAndPasswordPageBinding>inflateInternal(inflater, LayoutIds.icp_sdk_fragment_set_user_code_and_password_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentSetUserCodeAndPasswordPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the overload above, but with no parent and without attaching.
    return ViewDataBinding.<IcpSdkFragmentSetUserCodeAndPasswordPageBinding>inflateInternal(inflater, LayoutIds.icp_sdk_fragment_set_user_code_and_password_page, null, false, component);
  }

  /**
   * The view is expected to be the root of this page's layout, since the lookup uses this page's
   * fixed layout id.
   */
  public static IcpSdkFragmentSetUserCodeAndPasswordPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentSetUserCodeAndPasswordPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the generic bind is cast to this page's binding type.
    return (IcpSdkFragmentSetUserCodeAndPasswordPageBinding)bind(component, view, LayoutIds.icp_sdk_fragment_set_user_code_and_password_page);
  }
}
