/*
 * Gives typed entry points for creating or attaching a data-binding object for the
 * add-my-debit-account form layout. Each overload without a component argument fills in
 * DataBindingUtil's default component and forwards to its sibling, which hands the layout id to
 * ViewDataBinding. The class declares no views or variables, so callers get only the root and the
 * standard binding lifecycle.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdBlockE;

public abstract class IcpSdkFragmentAddMyDebitAccountFormBinding extends ViewDataBinding {

  public IcpSdkFragmentAddMyDebitAccountFormBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static IcpSdkFragmentAddMyDebitAccountFormBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentAddMyDebitAccountFormBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The new view is attached to root only when attachToRoot is true, as with
    // LayoutInflater.inflate.
    return ViewDataBinding.<IcpSdkFragmentAddMyDebitAccountFormBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_add_my_debit_account_form, root, attachToRoot, bindingComponent);
  }

  public static IcpSdkFragmentAddMyDebitAccountFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentAddMyDebitAccountFormBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // With no parent and attachToRoot false, the root is created standalone, and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<IcpSdkFragmentAddMyDebitAccountFormBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_add_my_debit_account_form, null, false, bindingComponent);
  }

  public static IcpSdkFragmentAddMyDebitAccountFormBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentAddMyDebitAccountFormBinding bind(View view,
      Object bindingComponent) {
    // The cast holds only for a view inflated from this same layout id.
    return (IcpSdkFragmentAddMyDebitAccountFormBinding)bind(bindingComponent, view, ResourceIdBlockE.icp_sdk_fragment_add_my_debit_account_form);
  }
}
