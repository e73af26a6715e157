/*
 * Declares the abstract binding for a password-change form. It has three EditText fields, each
 * paired with a warning TextView, plus a bottom container and a BottomLayout component, all final
 * and supplied by a subclass constructor. Two bindable variables hold a ProfileFormModel and a
 * LockSetupHelper. Subclasses implement the setters, and the getters return the fields directly.
 * Static inflate and bind factories resolve the layout resource id and delegate to
 * ViewDataBinding, using the default component when the caller gives none.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.ProfileFormModel;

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

import app.security.LockSetupHelper;

import app.res.ResourceIdBlockE;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

public abstract class IcpSdkFragmentSetLoginUserPasswordPageBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final BottomLayout bottomLayoutComponent;

  @NonNull
  public final EditText doubleNewPwdText;

  @NonNull
  public final TextView doubleNewPwdWarning;

  @NonNull
  public final EditText newPwdText;

  @NonNull
  public final TextView newPwdWarning;

  @NonNull
  public final EditText oldPwdText;

  @NonNull
  public final TextView oldPwdWarning;

  @Bindable
  public ProfileFormModel mSetLoginUserPasswordPageModel;

  @Bindable
  public LockSetupHelper mSetLoginUserPasswordPagePresenter;

  public IcpSdkFragmentSetLoginUserPasswordPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLayout, BottomLayout bottomLayoutComponent,
      EditText doubleNewPwdText, TextView doubleNewPwdWarning, EditText newPwdText,
      TextView newPwdWarning, EditText oldPwdText, TextView oldPwdWarning) {
    // The local field count tells the base class how many observable fields a subclass may
    // register for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.bottomLayoutComponent = bottomLayoutComponent;
    this.doubleNewPwdText = doubleNewPwdText;
    this.doubleNewPwdWarning = doubleNewPwdWarning;
    this.newPwdText = newPwdText;
    this.newPwdWarning = newPwdWarning;
    this.oldPwdText = oldPwdText;
    this.oldPwdWarning = oldPwdWarning;
  }

  /**
   * The generated subclass implements this and decides whether assigning the model marks the
   * binding dirty.
   */
  public abstract void setSetLoginUserPasswordPageModel(@Nullable ProfileFormModel model);

  @Nullable
  public ProfileFormModel getSetLoginUserPasswordPageModel() {
    return mSetLoginUserPasswordPageModel;
  }

  public abstract void setSetLoginUserPasswordPagePresenter(@Nullable LockSetupHelper presenter);

  @Nullable
  public LockSetupHelper getSetLoginUserPasswordPagePresenter() {
    return mSetLoginUserPasswordPagePresenter;
  }

  @NonNull
  public static IcpSdkFragmentSetLoginUserPasswordPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This chains into the overload that passes a null root with attachToRoot false, so the
    // returned view has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkFragmentSetLoginUserPasswordPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // This follows the same chain but keeps the caller's root and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentSetLoginUserPasswordPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Every inflate overload ends here or at the two-argument form. The layout id tells the
    // library which binding class to create for the inflated tree.
    return ViewDataBinding.<IcpSdkFragmentSetLoginUserPasswordPageBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_set_login_user_password_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentSetLoginUserPasswordPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IcpSdkFragmentSetLoginUserPasswordPageBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_set_login_user_password_page, null, false, component);
  }

  public static IcpSdkFragmentSetLoginUserPasswordPageBinding bind(@NonNull View view) {
    // This binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentSetLoginUserPasswordPageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the generated binding for view, and the result is cast to this
    // abstract type.
    return (IcpSdkFragmentSetLoginUserPasswordPageBinding)bind(component, view, ResourceIdBlockE.icp_sdk_fragment_set_login_user_password_page);
  }
}
