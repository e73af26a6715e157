/*
 * Typed view binding for the account-info-list layout, holding its ListView and ToolbarLayout as
 * final fields. All four inflate overloads end in ViewDataBinding.inflateInternal with
 * LayoutIds.layoutAccountInfoList. The overloads without a component use DataBindingUtil's default
 * component, and both bind overloads resolve the binding through ViewDataBinding's bind for the
 * same layout.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityAccountInfoListBinding extends ViewDataBinding {
    public final ListView itemList;
    public final ToolbarLayout toolbarLayout;

    /**
     * The view arguments are stored as given, and _localFieldCount is passed on to ViewDataBinding
     * for tracking observable fields.
     */
    public IcpSdkActivityAccountInfoListBinding(Object _bindingComponent, View _root, int _localFieldCount, ListView itemList, ToolbarLayout toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.toolbarLayout = toolbarLayout;
    }

    public static IcpSdkActivityAccountInfoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component to the deprecated four-argument overload, keeping the
        // caller's root and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IcpSdkActivityAccountInfoListBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the deprecated two-argument
        // overload with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkActivityAccountInfoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutAccountInfoList, root, attachToRoot, component);
    }

    @Deprecated
    public static IcpSdkActivityAccountInfoListBinding inflate(LayoutInflater inflater, Object component) {
        // With a null root and attachToRoot false, the inflated layout is returned detached and no
        // parent layout params are applied.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutAccountInfoList, null, false, component);
    }

    public static IcpSdkActivityAccountInfoListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkActivityAccountInfoListBinding bind(View view, Object component) {
        // Asks ViewDataBinding for the binding of this layout on an already inflated view and
        // casts the result to this type.
        return (IcpSdkActivityAccountInfoListBinding)bind(component, view, LayoutIds.layoutAccountInfoList);
    }
}
