/*
 * Declares the binding type for the set-security-password layout, exposing its frame container and
 * toolbar plus a presenter variable of type SetSecurityPasswordParams. Instances come from the
 * inflate or bind factories. Each overload without a component fills in DataBindingUtil's default
 * component and forwards to one that calls inflateInternal or bind with the same layout id. The
 * result is then cast to this type. The subclass decides what setting the presenter does.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.security.SetSecurityPasswordParams;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivitySetSecurityPasswordBinding extends ViewDataBinding {

    /**
     * Final, so it always refers to the frame view found at construction.
     */
    public final FrameLayout frameLayout;
    public final ToolbarLayout toolbarLayout;

    @Bindable
    public SetSecurityPasswordParams mSetSecurityPasswordPresenter;
    /**
     * The view arguments are resolved by the subclass from the inflated tree before this
     * constructor runs.
     */
    public IcpSdkActivitySetSecurityPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, ToolbarLayout toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.toolbarLayout = toolbarLayout;
    }
    /**
     * Implementations store the presenter; the shown one does not schedule a rebind.
     */
    public abstract void setSetSecurityPasswordPresenter(SetSecurityPasswordParams SetSecurityPasswordPresenter);

    public SetSecurityPasswordParams getSetSecurityPasswordPresenter() {
        return mSetSecurityPasswordPresenter;
    }

    /**
     * attachToRoot decides whether the inflated view is added to root or just uses it for layout
     * parameters.
     */
    public static IcpSdkActivitySetSecurityPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, returning a detached root.
     */
    public static IcpSdkActivitySetSecurityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static IcpSdkActivitySetSecurityPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the generic binding that inflateInternal builds for this layout id.
        return (IcpSdkActivitySetSecurityPasswordBinding)inflateInternal(inflater, LayoutIds.icpSdkActivitySetSecurityPassword, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static IcpSdkActivitySetSecurityPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (IcpSdkActivitySetSecurityPasswordBinding)inflateInternal(inflater, LayoutIds.icpSdkActivitySetSecurityPassword, null, false, component);
    }

    /**
     * Wraps an existing view rather than inflating a new one.
     */
    public static IcpSdkActivitySetSecurityPasswordBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkActivitySetSecurityPasswordBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells bind which binding class to produce for the view.
        return (IcpSdkActivitySetSecurityPasswordBinding)bind(component, view, LayoutIds.icpSdkActivitySetSecurityPassword);
    }
}
