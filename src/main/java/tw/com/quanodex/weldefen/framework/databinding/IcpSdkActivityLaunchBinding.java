/*
 * Declares the views and the two bindable variables of the launch layout, and leaves to a subclass
 * how the variables reach the views. The static inflate and bind methods create a binding for that
 * layout. Each overload without a component passes DataBindingUtil's default component to the
 * overload that takes one, and that overload calls ViewDataBinding with the layout id.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.biometric.AuthSession;
import app.biometric.AuthStatusFields;

import res.LayoutResourceIds;

public abstract class IcpSdkActivityLaunchBinding extends ViewDataBinding {
  @NonNull
  public final Button btnExample1;

  @NonNull
  public final Button btnExample2;

  @NonNull
  public final Button btnExample3;

  @NonNull
  public final Button btnTestFp;

  @NonNull
  public final TextView txtExample1Result;

  @NonNull
  public final TextView txtExample2Result;

  @NonNull
  public final TextView txtExample3Result;

  @NonNull
  public final TextView txtTestFpResult;

  /**
   * Written only by a subclass's setPresenter; the getter returns whatever was last stored, null
   * included.
   */
  @Bindable
  public AuthSession mPresenter;

  @Bindable
  public AuthStatusFields mViewModel;

  public IcpSdkActivityLaunchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnExample1, Button btnExample2, Button btnExample3, Button btnTestFp,
      TextView txtExample1Result, TextView txtExample2Result, TextView txtExample3Result,
      TextView txtTestFpResult) {
    // The local field count tells the base class how many observable fields the subclass may watch
    // at once.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExample1 = btnExample1;
    this.btnExample2 = btnExample2;
    this.btnExample3 = btnExample3;
    this.btnTestFp = btnTestFp;
    this.txtExample1Result = txtExample1Result;
    this.txtExample2Result = txtExample2Result;
    this.txtExample3Result = txtExample3Result;
    this.txtTestFpResult = txtTestFpResult;
  }

  /**
   * Implementations store the value and request a rebind so that the views pick it up.
   */
  public abstract void setPresenter(@Nullable AuthSession presenter);

  @Nullable
  public AuthSession getPresenter() {
    return mPresenter;
  }

  public abstract void setViewModel(@Nullable AuthStatusFields viewModel);

  @Nullable
  public AuthStatusFields getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IcpSdkActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last set with DataBindingUtil.setDefaultComponent,
    // possibly null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the inflated root is returned unattached and gets no layout params from a
    // parent.
    return ViewDataBinding.<IcpSdkActivityLaunchBinding>inflateInternal(inflater, LayoutResourceIds.icp_sdk_activity_launch, null, false, component);
  }

  @NonNull
  @Deprecated
  public static IcpSdkActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IcpSdkActivityLaunchBinding>inflateInternal(inflater, LayoutResourceIds.icp_sdk_activity_launch, root, attachToRoot, component);
  }

  public static IcpSdkActivityLaunchBinding bind(@NonNull View view) {
    // Wraps an already-inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityLaunchBinding bind(@NonNull View view, @Nullable Object component) {
    return (IcpSdkActivityLaunchBinding)bind(component, view, LayoutResourceIds.icp_sdk_activity_launch);
  }
}
