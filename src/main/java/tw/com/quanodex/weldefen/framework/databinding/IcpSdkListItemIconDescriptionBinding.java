/*
 * Declares the typed handle for the icon-with-description list-item layout. It holds the layout's
 * views as final fields, plus two bindable variables, an ItemInfo and a TypeEventHandler, whose
 * setters a subclass implements. Every static inflate and bind overload reaches ViewDataBinding
 * with LayoutIds.icp_sdk_list_item_icon_description. A caller inflates or wraps a row, then sets
 * the two variables so the subclass fills in the views.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.events.TypeEventHandler;

import model.ItemInfo;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.BadgeView;

public abstract class IcpSdkListItemIconDescriptionBinding extends ViewDataBinding {
  /**
   * All five views come from the subclass constructor and stay fixed for the binding's lifetime.
   */
  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final RelativeLayout itemIconLayout;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView itemName;

  /**
   * The subclass only toggles this badge's visibility, from the item's itemCountStatus.
   */
  @NonNull
  public final BadgeView tvMsgBadge;

  /**
   * Holds the last item given to setItemInfo; the subclass reads it when rebinding and on click.
   */
  @Bindable
  public ItemInfo mItemInfo;

  @Bindable
  public TypeEventHandler mItemPresenter;

  /**
   * _localFieldCount is the number of observables the subclass watches, passed on to
   * ViewDataBinding as is.
   */
  public IcpSdkListItemIconDescriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView itemDescription, RelativeLayout itemIconLayout,
      RelativeLayout itemLayout, TextView itemName, BadgeView tvMsgBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemDescription = itemDescription;
    this.itemIconLayout = itemIconLayout;
    this.itemLayout = itemLayout;
    this.itemName = itemName;
    this.tvMsgBadge = tvMsgBadge;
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
  public static IcpSdkListItemIconDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkListItemIconDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params and, only if attachToRoot is true, also becomes the parent of
    // the inflated row.
    return ViewDataBinding.<IcpSdkListItemIconDescriptionBinding>inflateInternal(inflater, LayoutIds.icp_sdk_list_item_icon_description, root, attachToRoot, component);
  }

  @NonNull
  public static IcpSdkListItemIconDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkListItemIconDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent layout params; the caller adds the row to a container
    // itself.
    return ViewDataBinding.<IcpSdkListItemIconDescriptionBinding>inflateInternal(inflater, LayoutIds.icp_sdk_list_item_icon_description, null, false, component);
  }

  public static IcpSdkListItemIconDescriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkListItemIconDescriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding to build; the cast assumes the view was inflated from this
    // layout.
    return (IcpSdkListItemIconDescriptionBinding)bind(component, view, LayoutIds.icp_sdk_list_item_icon_description);
  }
}
