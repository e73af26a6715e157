/*
 * Holds typed references to the views of the notification-list layout and produces them either by
 * inflating that layout or by wrapping a view tree that already exists. Each public inflate or
 * bind without a component argument supplies DataBindingUtil.getDefaultComponent() and forwards to
 * a deprecated overload. Only those overloads name the layout id
 * ResourceIdBlockE.layoutNotificationList. The three view fields are set once, by the constructor
 * a concrete subclass calls after it has located the views, so callers can read them directly as
 * soon as a binding is returned.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import app.res.ResourceIdBlockE;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityNotificationListBinding extends ViewDataBinding {
  public final LinearLayout noMsgLayout;

  public final ToolbarLayout toolbarLayout;

  public final UltimateRecyclerView ultimateRecyclerView;

  /**
   * Stores the views the subclass found. _localFieldCount goes straight to ViewDataBinding as the
   * number of observed fields, and the subclass here passes 0.
   */
  public IcpSdkActivityNotificationListBinding(Object _bindingComponent, View _root,
                                               int _localFieldCount, LinearLayout noMsgLayout,
                                               ToolbarLayout toolbarLayout, UltimateRecyclerView ultimateRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noMsgLayout = noMsgLayout;
    this.toolbarLayout = toolbarLayout;
    this.ultimateRecyclerView = ultimateRecyclerView;
  }

  public static IcpSdkActivityNotificationListBinding inflate(LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with a null parent and attachToRoot
    // false, so the returned root view has no parent yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IcpSdkActivityNotificationListBinding inflate(
          LayoutInflater inflater, ViewGroup root,
          boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot true adds the inflated tree to root. With false, root
    // only supplies layout parameters and the caller attaches the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static IcpSdkActivityNotificationListBinding bind(View view) {
    // Binds a view tree that is already inflated instead of creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityNotificationListBinding bind(View view,
                                                           Object bindingComponent) {
    // The layout id tells the library which binding to build for the view. The cast relies on that
    // id belonging to this binding type.
    return (IcpSdkActivityNotificationListBinding)bind(bindingComponent, view, ResourceIdBlockE.layoutNotificationList);
  }

  @Deprecated
  public static IcpSdkActivityNotificationListBinding inflate(LayoutInflater inflater,
                                                             ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Every inflating path ends here or in the overload below. inflateInternal inflates the layout
    // by its id and returns the binding created for it.
    return ViewDataBinding.<IcpSdkActivityNotificationListBinding>inflateInternal(inflater, ResourceIdBlockE.layoutNotificationList, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static IcpSdkActivityNotificationListBinding inflate(LayoutInflater inflater,
                                                             Object bindingComponent) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<IcpSdkActivityNotificationListBinding>inflateInternal(inflater, ResourceIdBlockE.layoutNotificationList, null, false, bindingComponent);
  }
}
