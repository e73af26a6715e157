/*
 * Exposes the frame and toolbar views of torteFenLayout as typed fields. Static inflate overloads
 * create the views from that layout, and bind overloads wrap a view already inflated from it.
 * Overloads that take no component pass DataBindingUtil's default component on to the deprecated
 * overloads, which hand the layout id to ViewDataBinding.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

/**
 * Holds the views of torteFenLayout. Both fields are non-null, so that layout must always
 * contain a frame and a toolbar.
 */
public abstract class IcpSdkActivityTorteFenBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ToolbarLayout toolbarLayout;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the views arrive already found, and each
   * field is set once here.
   */
  public IcpSdkActivityTorteFenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameLayout, ToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static IcpSdkActivityTorteFenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkActivityTorteFenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IcpSdkActivityTorteFenBinding>inflateInternal(inflater, LayoutIds.torteFenLayout, null, false, component);
  }

  @NonNull
  public static IcpSdkActivityTorteFenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lets the inflated root take layout params from it even when attachToRoot is
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkActivityTorteFenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IcpSdkActivityTorteFenBinding>inflateInternal(inflater, LayoutIds.torteFenLayout, root, attachToRoot, component);
  }

  @NonNull
  public static IcpSdkActivityTorteFenBinding bind(@NonNull View view) {
    // Delegates using the default component that DataBindingUtil holds for the whole process.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IcpSdkActivityTorteFenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from torteFenLayout.
    return (IcpSdkActivityTorteFenBinding)bind(component, view, LayoutIds.torteFenLayout);
  }
}
