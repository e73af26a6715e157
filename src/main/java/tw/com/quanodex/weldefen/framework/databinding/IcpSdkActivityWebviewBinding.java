/*
 * Gives typed access to a screen layout holding a frame container and a toolbar, stored as final
 * fields once the layout is inflated or bound. Every inflate overload leads to the four-argument
 * form, which inflates LayoutIds.layoutWebview through ViewDataBinding.inflateInternal. bind
 * instead wraps a view already inflated from that layout. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent().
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

import app.res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ToolbarLayout toolbarLayout;

  /**
   * Receives the views already located by the subclass and stores them as given; nothing here
   * checks them for null.
   */
  public IcpSdkActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout, ToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.toolbarLayout = toolbarLayout;
  }

  public static IcpSdkActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IcpSdkActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IcpSdkActivityWebviewBinding)ViewDataBinding.<IcpSdkActivityWebviewBinding>inflateInternal(inflater, LayoutIds.layoutWebview, root, attachToRoot, component);
  }

  @Deprecated
  public static IcpSdkActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated root unattached, so the caller
    // must add it to a container itself.
    return (IcpSdkActivityWebviewBinding)ViewDataBinding.<IcpSdkActivityWebviewBinding>inflateInternal(inflater, LayoutIds.layoutWebview, null, false, component);
  }

  public static IcpSdkActivityWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from LayoutIds.layoutWebview, the same id the
    // inflate overloads use.
    return (IcpSdkActivityWebviewBinding)bind(component, view, LayoutIds.layoutWebview);
  }
}
