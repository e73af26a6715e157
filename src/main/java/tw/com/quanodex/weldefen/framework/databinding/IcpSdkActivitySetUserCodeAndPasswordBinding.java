/*
 * Declares the binding type for the set-user-code-and-password layout, exposing only a frame
 * container and a toolbar, with no bindable variables. Instances come from the inflate or bind
 * factories. Overloads without a component fill in DataBindingUtil's default component and forward
 * to those that call inflateInternal or bind with this layout's id. The result is cast to this
 * type.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivitySetUserCodeAndPasswordBinding extends ViewDataBinding {

    /**
     * Final view reference captured when the binding is built.
     */
    public final FrameLayout frameLayout;
    public final ToolbarLayout toolbarLayout;

    /**
     * Both views are looked up by the subclass from the inflated tree and passed in here.
     */
    public IcpSdkActivitySetUserCodeAndPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, ToolbarLayout toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * attachToRoot decides whether the new view is added to root or only measured against it.
     */
    public static IcpSdkActivitySetUserCodeAndPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, so the root is returned detached.
     */
    public static IcpSdkActivitySetUserCodeAndPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IcpSdkActivitySetUserCodeAndPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the generic binding that inflateInternal builds for this layout id.
        return (IcpSdkActivitySetUserCodeAndPasswordBinding)inflateInternal(inflater, LayoutIds.icpSdkActivitySetUserCodeAndPassword, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static IcpSdkActivitySetUserCodeAndPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (IcpSdkActivitySetUserCodeAndPasswordBinding)inflateInternal(inflater, LayoutIds.icpSdkActivitySetUserCodeAndPassword, null, false, component);
    }

    /**
     * Binds an already inflated view instead of creating one.
     */
    public static IcpSdkActivitySetUserCodeAndPasswordBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkActivitySetUserCodeAndPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells bind which binding class to create for the view.
        return (IcpSdkActivitySetUserCodeAndPasswordBinding)bind(component, view, LayoutIds.icpSdkActivitySetUserCodeAndPassword);
    }
}
