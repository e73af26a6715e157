/*
 * Declares the abstract binding for the top-up method list layout, which exposes the list view and
 * toolbar found in it and has no bindable variables. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with LayoutIds.layoutTopupMethodList. The non-deprecated
 * overloads first supply DataBindingUtil.getDefaultComponent() as the component, and the data
 * binding library supplies the concrete instance.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityTopupMethodListBinding extends ViewDataBinding {
    @NonNull
    public final ListView itemList;
    @NonNull
    public final ToolbarLayout toolbarLayout;

    /**
     * Stores the two view references after the base class records the component, the root and the
     * number of observed fields.
     */
    public IcpSdkActivityTopupMethodListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ListView itemList, ToolbarLayout toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.toolbarLayout = toolbarLayout;
    }

    @NonNull
    public static IcpSdkActivityTopupMethodListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated root is added to root, and the binding is still
        // what is returned, not the parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of 
    * type DataBindingComponent.
    * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
    */
    @NonNull
    @Deprecated
    public static IcpSdkActivityTopupMethodListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this type, so the layout id must belong to this binding.
        return ViewDataBinding.<IcpSdkActivityTopupMethodListBinding>inflateInternal(inflater, LayoutIds.layoutTopupMethodList, root, attachToRoot, component);
    }

    @NonNull
    public static IcpSdkActivityTopupMethodListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of 
    * type DataBindingComponent.
    * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
    */
    @NonNull
    @Deprecated
    public static IcpSdkActivityTopupMethodListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is passed, so layout params on the XML root are ignored until the caller adds
        // the view to a container.
        return ViewDataBinding.<IcpSdkActivityTopupMethodListBinding>inflateInternal(inflater, LayoutIds.layoutTopupMethodList, null, false, component);
    }

    public static IcpSdkActivityTopupMethodListBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; the default component may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of 
    * type DataBindingComponent.
    * @Deprecated Use {@link #bind(View)} instead.
    */
    @Deprecated
    public static IcpSdkActivityTopupMethodListBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Looks up the binding for the view by layout id and narrows the result to this type.
        return (IcpSdkActivityTopupMethodListBinding)bind(component, view, LayoutIds.layoutTopupMethodList);
    }
}
