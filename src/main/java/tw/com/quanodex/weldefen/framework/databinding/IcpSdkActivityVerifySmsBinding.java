/*
 * Declares the binding type for the verify-SMS layout. It exposes the layout's frame layout and
 * ToolbarLayout as final fields, plus two bindable variables: a TransferRecord model and an
 * SmsBundleReader presenter. Every static inflate and bind path resolves LayoutIds.layoutVerifySms
 * through ViewDataBinding, and the overloads without a component pass DataBindingUtil's default
 * one to the deprecated overloads that take it. A concrete subclass finds the views, passes them
 * to the constructor and implements both abstract setters, while the getters read the public
 * fields directly.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.TransferRecord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.security.SmsBundleReader;

import app.res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityVerifySmsBinding extends ViewDataBinding {

  public final FrameLayout frameLayout;

  public final ToolbarLayout toolbarLayout;

  /**
   * Model and presenter are stored independently, so either can be set or left null without
   * touching the other.
   */
  @Bindable public TransferRecord mVerifySMSModel;

  @Bindable public SmsBundleReader mVerifySMSPresenter;

  /**
   * _localFieldCount is forwarded to ViewDataBinding, which sizes its observable-field listener
   * slots from it.
   */
  public IcpSdkActivityVerifySmsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameLayout, ToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.toolbarLayout = toolbarLayout;
  }

  public abstract void setVerifySMSModel(TransferRecord verifySMSModel);

  public TransferRecord getVerifySMSModel() {
    return mVerifySMSModel;
  }

  public abstract void setVerifySMSPresenter(SmsBundleReader verifySMSPresenter);

  public SmsBundleReader getVerifySMSPresenter() {
    return mVerifySMSPresenter;
  }

  public static IcpSdkActivityVerifySmsBinding inflate(LayoutInflater inflater) {
    // Ends in inflateInternal with a null parent and attachToRoot false, so the returned root is
    // not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IcpSdkActivityVerifySmsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityVerifySmsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<IcpSdkActivityVerifySmsBinding>inflateInternal(inflater, LayoutIds.layoutVerifySms, root, attachToRoot, component);
  }

  @Deprecated
  public static IcpSdkActivityVerifySmsBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<IcpSdkActivityVerifySmsBinding>inflateInternal(inflater, LayoutIds.layoutVerifySms, null, false, component);
  }

  public static IcpSdkActivityVerifySmsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityVerifySmsBinding bind(View view, Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new tree; the cast
    // relies on the library returning this layout's binding type.
    return (IcpSdkActivityVerifySmsBinding)bind(component, view, LayoutIds.layoutVerifySms);
  }
}
