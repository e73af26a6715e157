/*
 * Declares the abstract binding for the password recovery layout and exposes its FrameLayout and
 * ToolbarLayout as public final fields. It also offers static factories that inflate or bind that
 * layout. Every inflate overload ends in inflateInternal with
 * LayoutIds.activityVerifyUserPasswordRecovery, and both bind overloads end in
 * ViewDataBinding.bind. The data binding mapper for that layout therefore decides which concrete
 * subclass is returned.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.LayoutIds;

public abstract class IcpSdkActivityVerifyUserPasswordRecoveryBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final  android.widget.FrameLayout frameLayout;
    @NonNull
    public final tw.com.quanodex.weldefen.framework.ui.ToolbarLayout toolbarLayout;
/**
 * _localFieldCount sizes the observable slots; the two views come from the subclass's mapped
 * bindings array.
 */
public IcpSdkActivityVerifyUserPasswordRecoveryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameLayout
        , tw.com.quanodex.weldefen.framework.ui.ToolbarLayout toolbarLayout
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.toolbarLayout = toolbarLayout;
}
    public static IcpSdkActivityVerifyUserPasswordRecoveryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the default component from DataBindingUtil, with no parent and no attaching.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkActivityVerifyUserPasswordRecoveryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent, so the inflated root is not attached to any container.
        return inflate(inflater, null, false, bindingComponent);
    }
    public static IcpSdkActivityVerifyUserPasswordRecoveryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkActivityVerifyUserPasswordRecoveryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the mapper returning this binding type for this layout id.
        return (IcpSdkActivityVerifyUserPasswordRecoveryBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.activityVerifyUserPasswordRecovery, root, attachToRoot, bindingComponent);
    }
    public static IcpSdkActivityVerifyUserPasswordRecoveryBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkActivityVerifyUserPasswordRecoveryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that was already inflated from this same layout.
        return (IcpSdkActivityVerifyUserPasswordRecoveryBinding)bind(bindingComponent, view, LayoutIds.activityVerifyUserPasswordRecovery);
    }
}
