/*
 * Gives typed access to the payment-service-list layout's list view and toolbar and creates them
 * either by inflating the layout or by wrapping an existing view tree. The non-deprecated
 * factories fill in DataBindingUtil.getDefaultComponent() and delegate. Only the deprecated
 * overloads pass the layout id ResourceIdBlockE.layoutPaymentServiceList to the library. Both
 * fields are final and are assigned once, by the constructor that a subclass calls with views it
 * has already located.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdBlockE;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityPaymentServiceListBinding extends ViewDataBinding {
  public final ListView itemList;

  public final ToolbarLayout toolbarLayout;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged. itemList and toolbarLayout must be
   * views from the same inflated tree as _root.
   */
  public IcpSdkActivityPaymentServiceListBinding(Object _bindingComponent, View _root,
                                                 int _localFieldCount, ListView itemList,
                                                 ToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemList = itemList;
    this.toolbarLayout = toolbarLayout;
  }

  public static IcpSdkActivityPaymentServiceListBinding inflate(LayoutInflater inflater) {
    // Ends in inflateInternal with a null parent and attachToRoot false, so the caller must attach
    // the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IcpSdkActivityPaymentServiceListBinding inflate(
          LayoutInflater inflater, ViewGroup root,
          boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root. With false, root only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static IcpSdkActivityPaymentServiceListBinding bind(View view) {
    // Use this when the layout was already inflated and only the typed references are needed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityPaymentServiceListBinding bind(View view,
                                                                Object bindingComponent) {
    // The library picks the binding by layout id. The cast assumes that id maps to this binding
    // type.
    return (IcpSdkActivityPaymentServiceListBinding)bind(bindingComponent, view, ResourceIdBlockE.layoutPaymentServiceList);
  }

  @Deprecated
  public static IcpSdkActivityPaymentServiceListBinding inflate(LayoutInflater inflater,
                                                                   ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // inflateInternal inflates the layout named by the id and returns the binding built for it.
    return ViewDataBinding.<IcpSdkActivityPaymentServiceListBinding>inflateInternal(inflater, ResourceIdBlockE.layoutPaymentServiceList, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static IcpSdkActivityPaymentServiceListBinding inflate(LayoutInflater inflater,
                                                                   Object bindingComponent) {
    // Equivalent to the four-argument overload with no parent and no attachment.
    return ViewDataBinding.<IcpSdkActivityPaymentServiceListBinding>inflateInternal(inflater, ResourceIdBlockE.layoutPaymentServiceList, null, false, bindingComponent);
  }
}
