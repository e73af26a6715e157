/*
 * Declares a list row binding that has no view fields and two bindable variables, ItemInfo and
 * TypeEventHandler, the same ones the audit row uses. Instances come from inflate, which builds
 * LayoutIds.weldeFenSdkMlitemBlank, or from bind, which wraps an existing view of that layout;
 * both go through ViewDataBinding. The concrete subclass implements the setters, and the getters
 * return what it stored.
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

import res.LayoutIds;

import model.ItemInfo;

public abstract class IcpSdkListItemBlankBinding extends ViewDataBinding {

@Bindable
public ItemInfo mItemInfo;
@Bindable
public TypeEventHandler mItemPresenter;

/**
 * Only the base arguments are taken. The subclass passes 0 local fields, since it observes
 * nothing.
 */
public IcpSdkListItemBlankBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
}

/**
 * Shorthand for the four-argument overload, using the default DataBindingComponent.
 */
public static IcpSdkListItemBlankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

@NonNull
@Deprecated
public static IcpSdkListItemBlankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IcpSdkListItemBlankBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.weldeFenSdkMlitemBlank, root, attachToRoot, component);
}

@Deprecated
public static IcpSdkListItemBlankBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller places the returned root itself.
    return (IcpSdkListItemBlankBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.weldeFenSdkMlitemBlank, null, false, component);
}

@NonNull
public static IcpSdkListItemBlankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
}

@Deprecated
public static IcpSdkListItemBlankBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the blank layout for the cast to hold.
    return (IcpSdkListItemBlankBinding) ViewDataBinding.bind(component, view, LayoutIds.weldeFenSdkMlitemBlank);
}

@NonNull
public static IcpSdkListItemBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

/**
 * The implementation only stores the value; no rebind is requested.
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
