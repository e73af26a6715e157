/*
 * Declares the view handles and bindable variables for the audit list row, plus the static entry
 * points that inflate or bind its layout. Callers get an instance through inflate or bind, which
 * go through ViewDataBinding with LayoutIds.weldeFenSdkMlitemAuditDefault. They then push an
 * ItemInfo and a TypeEventHandler through the abstract setters. The concrete subclass implements
 * those setters and fills the eight view fields from its constructor. The getters here return
 * whatever those setters last stored in mItemInfo and mItemPresenter.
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

import model.ItemInfo;

import app.events.TypeEventHandler;

import res.LayoutIds;

public abstract class IcpSdkListItemAuditDefaultBinding extends ViewDataBinding {

@NonNull
public final TextView itemAudit;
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
 * Written by the subclass's setItemInfo, and read by getItemInfo, by the binding pass and by the
 * click handler.
 */
@Bindable
public ItemInfo mItemInfo;
@Bindable
public TypeEventHandler mItemPresenter;

/**
 * The first three arguments go unchanged to ViewDataBinding, where _localFieldCount sizes the
 * observed-value slots (the audit row passes 1, for its status). The eight views are stored as the
 * subclass found them.
 */
public IcpSdkListItemAuditDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView itemAudit, RelativeLayout itemLayout, RelativeLayout itemLayoutClose, TextView itemName,
        TextView itemNameClose, View lineView, ImageView rightArrowImg, ImageView rightArrowImgClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemAudit = itemAudit;
    this.itemLayout = itemLayout;
    this.itemLayoutClose = itemLayoutClose;
    this.itemName = itemName;
    this.itemNameClose = itemNameClose;
    this.lineView = lineView;
    this.rightArrowImg = rightArrowImg;
    this.rightArrowImgClose = rightArrowImgClose;
}

/**
 * Shorthand for the four-argument overload, using the app-wide default DataBindingComponent.
 */
public static IcpSdkListItemAuditDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

@NonNull
@Deprecated
public static IcpSdkListItemAuditDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IcpSdkListItemAuditDefaultBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.weldeFenSdkMlitemAuditDefault, root, attachToRoot, component);
}

@Deprecated
public static IcpSdkListItemAuditDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return (IcpSdkListItemAuditDefaultBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.weldeFenSdkMlitemAuditDefault, null, false, component);
}

@NonNull
public static IcpSdkListItemAuditDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
}

@Deprecated
public static IcpSdkListItemAuditDefaultBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of building a new one. The cast holds only if
    // that view came from LayoutIds.weldeFenSdkMlitemAuditDefault.
    return (IcpSdkListItemAuditDefaultBinding) ViewDataBinding.bind(component, view, LayoutIds.weldeFenSdkMlitemAuditDefault);
}

@NonNull
public static IcpSdkListItemAuditDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

/**
 * Implemented by the subclass, which also marks the row dirty and requests a rebind.
 */
public abstract void setItemInfo(@Nullable ItemInfo itemInfo);

public abstract void setItemPresenter(@Nullable TypeEventHandler itemPresenter);

@Nullable
public ItemInfo getItemInfo() {
    return mItemInfo;
}

@Nullable
public TypeEventHandler getItemPresenter() {
    return mItemPresenter;
}
}
