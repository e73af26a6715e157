/*
 * Declares the typed handle for the gray divider list-item layout, exposing its single lineView
 * and two bindable variables, an ItemInfo and a TypeEventHandler, whose setters a subclass
 * implements. The inflate and bind overloads all reach ViewDataBinding with
 * LayoutIds.icp_sdk_list_item_line_gray. Callers build or wrap a divider row the same way as the
 * other list items and may set the same two variables.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.events.TypeEventHandler;

import model.ItemInfo;

import res.LayoutIds;

public abstract class IcpSdkListItemLineGrayBinding extends ViewDataBinding {
  /**
   * Supplied by the subclass constructor and fixed afterward.
   */
  @NonNull
  public final View lineView;

  /**
   * Holds whatever the subclass setter stored; the getter only returns it.
   */
  @Bindable
  public ItemInfo mItemInfo;

  @Bindable
  public TypeEventHandler mItemPresenter;

  /**
   * _localFieldCount is passed on to ViewDataBinding unchanged.
   */
  public IcpSdkListItemLineGrayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View lineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lineView = lineView;
  }

  public abstract void setItemInfo(@Nullable ItemInfo itemInfo);

  @Nullable
  public ItemInfo getItemInfo() {
    return mItemInfo;
  }

  public abstract void setItemPresenter(@Nullable TypeEventHandler itemPresenter);

  @Nullable
  public TypeEventHandler getItemPresenter() {
    return mItemPresenter;
  }

  @NonNull
  public static IcpSdkListItemLineGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkListItemLineGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, only if attachToRoot is true, also becomes the row's
    // parent.
    return ViewDataBinding.<IcpSdkListItemLineGrayBinding>inflateInternal(inflater, LayoutIds.icp_sdk_list_item_line_gray, root, attachToRoot, component);
  }

  @NonNull
  public static IcpSdkListItemLineGrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkListItemLineGrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, without parent layout params; the caller attaches the row.
    return ViewDataBinding.<IcpSdkListItemLineGrayBinding>inflateInternal(inflater, LayoutIds.icp_sdk_list_item_line_gray, null, false, component);
  }

  public static IcpSdkListItemLineGrayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkListItemLineGrayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this layout.
    return (IcpSdkListItemLineGrayBinding)bind(component, view, LayoutIds.icp_sdk_list_item_line_gray);
  }
}
