/*
 * Declares the view-binding type for the verify-security-setting layout. It holds final references
 * to the toolbar widgets and the frame layout, plus one bindable presenter variable. Every static
 * inflate and bind method ends in ViewDataBinding resolving LayoutIds.layoutVerifySecuritySetting
 * and returning a concrete subclass. The overloads without a component pass DataBindingUtil's
 * default one to the deprecated overloads that take it. The subclass supplies the views to the
 * constructor and implements setVerifySecurityPresenter, while getVerifySecurityPresenter reads
 * the shared field directly.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.security.VerifySecurityHandler;

import app.res.LayoutIds;

public abstract class IcpSdkActivityVerifySecuritySettingBinding extends ViewDataBinding {

  /**
   * Container view taken from the layout; like every view field here, it is final and assigned
   * once in the constructor.
   */
  public final FrameLayout frameLayout;

  public final Toolbar toolbar;

  public final ImageView toolbarClose;

  public final TextView toolbarLeftArrow;

  public final RelativeLayout toolbarLeftLayout;

  public final TextView toolbarLeftText;

  public final ImageView toolbarRefresh;

  public final ImageView toolbarRightImage;

  public final RelativeLayout toolbarRightLayout;

  public final TextView toolbarRightText;

  public final ImageView toolbarRightvector;

  public final TextView toolbarTitle;

  /**
   * Holds the presenter last stored by the subclass's setter; it is null until one is set, and
   * getVerifySecurityPresenter returns it as is.
   */
  @Bindable public VerifySecurityHandler mVerifySecurityPresenter;

  /**
   * Stores each view the subclass has already located; _localFieldCount goes to ViewDataBinding,
   * which sizes its observable-field listener slots from it.
   */
  public IcpSdkActivityVerifySecuritySettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameLayout, Toolbar toolbar, ImageView toolbarClose,
      TextView toolbarLeftArrow, RelativeLayout toolbarLeftLayout, TextView toolbarLeftText,
      ImageView toolbarRefresh, ImageView toolbarRightImage, RelativeLayout toolbarRightLayout,
      TextView toolbarRightText, ImageView toolbarRightvector, TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
    this.toolbarClose = toolbarClose;
    this.toolbarLeftArrow = toolbarLeftArrow;
    this.toolbarLeftLayout = toolbarLeftLayout;
    this.toolbarLeftText = toolbarLeftText;
    this.toolbarRefresh = toolbarRefresh;
    this.toolbarRightImage = toolbarRightImage;
    this.toolbarRightLayout = toolbarRightLayout;
    this.toolbarRightText = toolbarRightText;
    this.toolbarRightvector = toolbarRightvector;
    this.toolbarTitle = toolbarTitle;
  }

  public abstract void setVerifySecurityPresenter(VerifySecurityHandler verifySecurityPresenter);

  public VerifySecurityHandler getVerifySecurityPresenter() {
    return mVerifySecurityPresenter;
  }

  public static IcpSdkActivityVerifySecuritySettingBinding inflate(
      LayoutInflater inflater) {
    // Goes through the two-argument component overload, which inflates with a null parent and
    // attachToRoot false, so the root view comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IcpSdkActivityVerifySecuritySettingBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityVerifySecuritySettingBinding inflate(
      LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<IcpSdkActivityVerifySecuritySettingBinding>inflateInternal(inflater, LayoutIds.layoutVerifySecuritySetting, root, attachToRoot, component);
  }

  @Deprecated
  public static IcpSdkActivityVerifySecuritySettingBinding inflate(
      LayoutInflater inflater, Object component) {
    return ViewDataBinding.<IcpSdkActivityVerifySecuritySettingBinding>inflateInternal(inflater, LayoutIds.layoutVerifySecuritySetting, null, false, component);
  }

  public static IcpSdkActivityVerifySecuritySettingBinding bind(View view) {
    // Binds a view already inflated from this layout instead of inflating a new tree; the cast in
    // the two-argument overload relies on the library returning this layout's binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityVerifySecuritySettingBinding bind(View view, Object component) {
    return (IcpSdkActivityVerifySecuritySettingBinding)bind(component, view, LayoutIds.layoutVerifySecuritySetting);
  }
}
