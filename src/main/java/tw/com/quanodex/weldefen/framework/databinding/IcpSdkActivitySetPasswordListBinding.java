/*
 * Declares the binding type for the password-list layout, exposing its toolbar and a BaseAdapter
 * variable meant for the list. Callers get an instance through the inflate or bind factories. Each
 * short overload fills in DataBindingUtil's default component and ends in inflateInternal or bind
 * with the same layout id, whose result is cast to this type. The subclass supplies setItemList,
 * where the adapter is pushed into the ListView.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivitySetPasswordListBinding extends ViewDataBinding {

    /**
     * Resolved once at construction and final, so it always points at the same toolbar view.
     */
    public final ToolbarLayout toolbarLayout;

    @Bindable
    public BaseAdapter mItemList;
    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the shown subclass
     * passes 0.
     */
    public IcpSdkActivitySetPasswordListBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarLayout toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarLayout = toolbarLayout;
    }
    /**
     * Implementations are expected to store the adapter and schedule a rebind.
     */
    public abstract void setItemList(BaseAdapter ItemList);

    public BaseAdapter getItemList() {
        return mItemList;
    }

    public static IcpSdkActivitySetPasswordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given, so the inflated root comes back detached.
     */
    public static IcpSdkActivitySetPasswordListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IcpSdkActivitySetPasswordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the generic binding that inflateInternal builds for this layout id.
        return (IcpSdkActivitySetPasswordListBinding)inflateInternal(inflater, LayoutIds.icpSdkActivitySetPasswordList, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static IcpSdkActivitySetPasswordListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (IcpSdkActivitySetPasswordListBinding)inflateInternal(inflater, LayoutIds.icpSdkActivitySetPasswordList, null, false, component);
    }

    /**
     * Wraps an already inflated view instead of inflating a new one.
     */
    public static IcpSdkActivitySetPasswordListBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkActivitySetPasswordListBinding bind(@NonNull View view, @Nullable Object component) {
        return (IcpSdkActivitySetPasswordListBinding)bind(component, view, LayoutIds.icpSdkActivitySetPasswordList);
    }
}
