/*
 * Declares the typed handle for the icon list-item layout. It holds the row's views as final
 * fields, plus two bindable variables: an ItemInfo and a TypeEventHandler. A subclass implements
 * their setters and turns them into view updates. Every static inflate and bind method goes
 * through ViewDataBinding with LayoutIds.icp_sdk_list_item_icon, so a caller either inflates a new
 * row or wraps one already inflated, then sets the two variables. The getters return whatever the
 * subclass last stored.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public abstract class IcpSdkListItemIconBinding extends ViewDataBinding {
  /**
   * The subclass constructor supplies every view already located, so these fields stay fixed for
   * the binding's lifetime.
   */
  @NonNull
  public final RelativeLayout itemIconLayout;

  @NonNull
  public final RelativeLayout itemIconLayoutClose;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final RelativeLayout itemLayoutClose;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNameClose;

  @NonNull
  public final View lineView;

  @NonNull
  public final ImageView rightArrowImg;

  @NonNull
  public final ImageView rightArrowImgClose;

  /**
   * Last value passed to setItemInfo; the subclass reads it when rebinding and again when a click
   * arrives.
   */
  @Bindable
  public ItemInfo mItemInfo;

  @Bindable
  public TypeEventHandler mItemPresenter;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; it is handed to
   * ViewDataBinding unchanged.
   */
  public IcpSdkListItemIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout itemIconLayout, RelativeLayout itemIconLayoutClose,
      RelativeLayout itemLayout, RelativeLayout itemLayoutClose, TextView itemName,
      TextView itemNameClose, View lineView, ImageView rightArrowImg, ImageView rightArrowImgClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemIconLayout = itemIconLayout;
    this.itemIconLayoutClose = itemIconLayoutClose;
    this.itemLayout = itemLayout;
    this.itemLayoutClose = itemLayoutClose;
    this.itemName = itemName;
    this.itemNameClose = itemNameClose;
    this.lineView = lineView;
    this.rightArrowImg = rightArrowImg;
    this.rightArrowImgClose = rightArrowImgClose;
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
  public static IcpSdkListItemIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkListItemIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot keep their LayoutInflater meaning: root supplies layout params and,
    // only when attachToRoot is true, also becomes the parent of the inflated row.
    return ViewDataBinding.<IcpSdkListItemIconBinding>inflateInternal(inflater, LayoutIds.icp_sdk_list_item_icon, root, attachToRoot, component);
  }

  @NonNull
  public static IcpSdkListItemIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcpSdkListItemIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the row is inflated detached and without parent layout params, so the caller
    // must add it to a container itself.
    return ViewDataBinding.<IcpSdkListItemIconBinding>inflateInternal(inflater, LayoutIds.icp_sdk_list_item_icon, null, false, component);
  }

  public static IcpSdkListItemIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IcpSdkListItemIconBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the view; the cast assumes
    // the view's root came from this same layout.
    return (IcpSdkListItemIconBinding)bind(component, view, LayoutIds.icp_sdk_list_item_icon);
  }
}
