/*
 * Declares the views and bindable variables of an add-button list row, plus the static ways to
 * obtain one. inflate builds the row from LayoutIds.weldeFenSdkMlItemBtnAdd, and bind wraps a view
 * already built from it; both go through ViewDataBinding. Callers then supply an AddButtonModel
 * and an Action through the abstract setters. A subclass fills btnAdd and vLine in its constructor
 * and implements the setters, and the getters return what those setters stored.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.events.Action;

import model.AddButtonModel;

import res.LayoutIds;

public abstract class IcpSdkListItemBtnAddBinding extends ViewDataBinding {

@NonNull
public final Button btnAdd;
@NonNull
public final View vLine;
@Bindable
public AddButtonModel mModel;
@Bindable
public Action mPresenter;

/**
 * The first three arguments go unchanged to ViewDataBinding; the two views are stored as the
 * caller found them.
 */
public IcpSdkListItemBtnAddBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnAdd, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.vLine = vLine;
}

/**
 * Shorthand for the four-argument overload, using the default DataBindingComponent.
 */
public static IcpSdkListItemBtnAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

@NonNull
@Deprecated
public static IcpSdkListItemBtnAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IcpSdkListItemBtnAddBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.weldeFenSdkMlItemBtnAdd, root, attachToRoot, component);
}

@Deprecated
public static IcpSdkListItemBtnAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view.
    return (IcpSdkListItemBtnAddBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.weldeFenSdkMlItemBtnAdd, null, false, component);
}

@NonNull
public static IcpSdkListItemBtnAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
}

@Deprecated
public static IcpSdkListItemBtnAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the add-button layout for the cast to succeed.
    return (IcpSdkListItemBtnAddBinding) ViewDataBinding.bind(component, view, LayoutIds.weldeFenSdkMlItemBtnAdd);
}

@NonNull
public static IcpSdkListItemBtnAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

/**
 * Left to a subclass, which decides whether a new model marks the row dirty and triggers a rebind.
 */
public abstract void setModel(@Nullable AddButtonModel model);

public abstract void setPresenter(@Nullable Action presenter);

@Nullable
public AddButtonModel getModel() {
    return mModel;
}

@Nullable
public Action getPresenter() {
    return mPresenter;
}
}
