/*
 * Declares the typed binding for the ID error page layout. It exposes the page's OK button,
 * content text, toolbar and one more text view as final fields that the subclass constructor sets
 * once, and it has no bindable variables. The inflate overloads without a component fill in
 * DataBindingUtil's default component and forward to ViewDataBinding with the error page layout
 * id. bind casts the binding found for a view that is already inflated.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdBlockE;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkFragmentIdErrorPageBinding extends ViewDataBinding {
  public final Button btOk;
  public final TextView textView106;
  public final ToolbarLayout toolbarLayout;
  public final TextView tvContent;

  public IcpSdkFragmentIdErrorPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btOk, TextView textView106, ToolbarLayout toolbarLayout,
      TextView tvContent) {
    // The view references are assigned after super returns and are final, so they never change
    // afterwards.
    super(_bindingComponent, _root, _localFieldCount);
    this.btOk = btOk;
    this.textView106 = textView106;
    this.toolbarLayout = toolbarLayout;
    this.tvContent = tvContent;
  }

  public static IcpSdkFragmentIdErrorPageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentIdErrorPageBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The view is attached to root only when attachToRoot is true.
    return ViewDataBinding.<IcpSdkFragmentIdErrorPageBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_id_error_page, root, attachToRoot, bindingComponent);
  }

  public static IcpSdkFragmentIdErrorPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentIdErrorPageBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // With a null parent and no attach, the caller must add the returned root to a container.
    return ViewDataBinding.<IcpSdkFragmentIdErrorPageBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_id_error_page, null, false, bindingComponent);
  }

  public static IcpSdkFragmentIdErrorPageBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkFragmentIdErrorPageBinding bind(View view, Object bindingComponent) {
    // The cast holds only when the view was inflated from this same layout.
    return (IcpSdkFragmentIdErrorPageBinding)bind(bindingComponent, view, ResourceIdBlockE.icp_sdk_fragment_id_error_page);
  }
}
