/*
 * Holds thirteen view references for the login page layout: a Toolbar, four text views, five image
 * views, two RelativeLayouts and a FrameLayout. It declares no bindable variables, so a binding of
 * this layout only gives typed access to its views. The static inflate and bind methods create
 * that binding. Each overload without a component supplies DataBindingUtil's default component and
 * delegates to the overload that takes one, which passes the layout id to ViewDataBinding.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutResourceIds;

public abstract class IcpSdkActivityLoginPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView toolbarClose;

  @NonNull
  public final TextView toolbarLeftArrow;

  @NonNull
  public final RelativeLayout toolbarLeftLayout;

  @NonNull
  public final TextView toolbarLeftText;

  @NonNull
  public final ImageView toolbarRefresh;

  @NonNull
  public final ImageView toolbarRightImage;

  @NonNull
  public final RelativeLayout toolbarRightLayout;

  @NonNull
  public final TextView toolbarRightText;

  @NonNull
  public final ImageView toolbarRightvector;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The local field count tells the base class how many observable fields a subclass may watch;
   * each view argument is stored unchanged in its matching field.
   */
  public IcpSdkActivityLoginPageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout frameLayout, ImageView imageView6, Toolbar toolbar,
      ImageView toolbarClose, TextView toolbarLeftArrow, RelativeLayout toolbarLeftLayout,
      TextView toolbarLeftText, ImageView toolbarRefresh, ImageView toolbarRightImage,
      RelativeLayout toolbarRightLayout, TextView toolbarRightText, ImageView toolbarRightvector,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.imageView6 = imageView6;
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

  @NonNull
  public static IcpSdkActivityLoginPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last set with DataBindingUtil.setDefaultComponent,
    // possibly null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IcpSdkActivityLoginPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkActivityLoginPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root comes back unattached and
    // without parent layout params.
    return ViewDataBinding.<IcpSdkActivityLoginPageBinding>inflateInternal(inflater, LayoutResourceIds.icp_sdk_activity_login_page, null, false, component);
  }

  @NonNull
  @Deprecated
  public static IcpSdkActivityLoginPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When a parent is given, the root takes layout params from it and is added to it only if
    // attachToRoot is true.
    return ViewDataBinding.<IcpSdkActivityLoginPageBinding>inflateInternal(inflater, LayoutResourceIds.icp_sdk_activity_login_page, root, attachToRoot, component);
  }

  public static IcpSdkActivityLoginPageBinding bind(@NonNull View view) {
    // Wraps an already-inflated view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkActivityLoginPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind works from the layout id, and its result is cast to this class.
    return (IcpSdkActivityLoginPageBinding)bind(component, view, LayoutResourceIds.icp_sdk_activity_login_page);
  }
}
