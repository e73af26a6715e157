/*
 * Typed handle for a layout holding a WebView and a ProgressBar, exposing both views as final
 * fields for callers. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * LayoutIds.icpSdkFragmentWebviewPage, and both bind overloads end in the base bind call with the
 * same id, so callers get this abstract type back from whichever entry they use. Overloads without
 * a component argument fill in DataBindingUtil.getDefaultComponent().
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class IcpSdkFragmentWebviewPageBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar webviewInfoProgressBar;

  /**
   * The views arrive already resolved from the root, because the concrete subclass passes them in
   * after mapping the layout.
   */
  public IcpSdkFragmentWebviewPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, WebView webView, ProgressBar webviewInfoProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.webviewInfoProgressBar = webviewInfoProgressBar;
  }

  @NonNull
  public static IcpSdkFragmentWebviewPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument form, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkFragmentWebviewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and defaults only the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentWebviewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<IcpSdkFragmentWebviewPageBinding>inflateInternal(inflater, LayoutIds.icpSdkFragmentWebviewPage, root, attachToRoot, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static IcpSdkFragmentWebviewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<IcpSdkFragmentWebviewPageBinding>inflateInternal(inflater, LayoutIds.icpSdkFragmentWebviewPage, null, false, bindingComponent);
  }

  @NonNull
  public static IcpSdkFragmentWebviewPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentWebviewPageBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The base call looks the binding up by this layout id, and the result is cast to this type.
    return (IcpSdkFragmentWebviewPageBinding)bind(bindingComponent, view, LayoutIds.icpSdkFragmentWebviewPage);
  }
}
