/*
 * Holds typed references to the register layout's toolbar and frame container and creates them by
 * inflating that layout or by binding an existing view tree. Non-deprecated factories supply
 * DataBindingUtil.getDefaultComponent() and forward to deprecated overloads. Only those overloads
 * name ResourceIdBlockE.layoutRegister. Both fields are final and set once by the constructor that
 * a subclass calls with the views it located.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdBlockE;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityRegisterBinding extends ViewDataBinding {
  public final FrameLayout frameLayout;

  public final ToolbarLayout toolbarLayout;

  /**
   * Parameter order is frameLayout then toolbarLayout. _localFieldCount is passed on unchanged to
   * ViewDataBinding.
   */
  public IcpSdkActivityRegisterBinding(Object _bindingComponent, View _root,
                                       int _localFieldCount, FrameLayout frameLayout,
                                       ToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.toolbarLayout = toolbarLayout;
  }

  public static IcpSdkActivityRegisterBinding inflate(LayoutInflater inflater) {
    // Ends in inflateInternal with a null parent and attachToRoot false, leaving the root
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IcpSdkActivityRegisterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root. False only takes root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static IcpSdkActivityRegisterBinding bind(View view) {
    // Wraps an existing view tree instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityRegisterBinding bind(View view,
      Object bindingComponent) {
    // The layout id picks the binding the library creates. The cast assumes it belongs to this
    // type.
    return (IcpSdkActivityRegisterBinding)bind(bindingComponent, view, ResourceIdBlockE.layoutRegister);
  }

  @Deprecated
  public static IcpSdkActivityRegisterBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // Shared inflating path. inflateInternal inflates the layout by id and returns its binding.
    return ViewDataBinding.<IcpSdkActivityRegisterBinding>inflateInternal(inflater, ResourceIdBlockE.layoutRegister, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  public static IcpSdkActivityRegisterBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Same as the four-argument overload with a null parent and attachToRoot false.
    return ViewDataBinding.<IcpSdkActivityRegisterBinding>inflateInternal(inflater, ResourceIdBlockE.layoutRegister, null, false, bindingComponent);
  }
}
