/*
 * Declares the abstract binding for the verify-security layout. It exposes a FrameLayout and the
 * toolbar, plus one bindable presenter of type VerifySecurityHandler. The subclass only stores the
 * presenter, and the getter returns it unchanged. All inflate and bind overloads reach
 * ViewDataBinding with LayoutIds.layoutVerifySecurity, and those without a component argument
 * first fetch DataBindingUtil.getDefaultComponent().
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

import app.security.VerifySecurityHandler;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityVerifySecurityBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ToolbarLayout toolbarLayout;
    /**
     * No binding pass in the subclass reads this field; getVerifySecurityPresenter returns it
     * exactly as it was set.
     */
    @Bindable
    public VerifySecurityHandler mVerifySecurityPresenter;

    /**
     * The base class receives the component, the root and the observed field count before the two
     * views are stored.
     */
    public IcpSdkActivityVerifySecurityBinding(Object _bindingComponent, View _root,
        int _localFieldCount, FrameLayout frameLayout, ToolbarLayout toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.toolbarLayout = toolbarLayout;
    }

    /**
     * The subclass implementation only assigns the field and does not trigger a rebind.
     */
    public abstract void setVerifySecurityPresenter(@Nullable VerifySecurityHandler verifySecurityPresenter);

    @Nullable
    public VerifySecurityHandler getVerifySecurityPresenter() {
        return mVerifySecurityPresenter;
    }

    @NonNull
    public static IcpSdkActivityVerifySecurityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of 
    * type DataBindingComponent.
    * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
    */
    @NonNull
    @Deprecated
    public static IcpSdkActivityVerifySecurityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates LayoutIds.layoutVerifySecurity, attaching to root if asked, and casts the
        // created binding to this type.
        return ViewDataBinding.<IcpSdkActivityVerifySecurityBinding>inflateInternal(inflater, LayoutIds.layoutVerifySecurity, root, attachToRoot, component);
    }

    @NonNull
    public static IcpSdkActivityVerifySecurityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of 
    * type DataBindingComponent.
    * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
    */
    @NonNull
    @Deprecated
    public static IcpSdkActivityVerifySecurityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflation without a root means layout params on the XML root are not applied until the
        // caller attaches the view.
        return ViewDataBinding.<IcpSdkActivityVerifySecurityBinding>inflateInternal(inflater, LayoutIds.layoutVerifySecurity, null, false, component);
    }

    public static IcpSdkActivityVerifySecurityBinding bind(@NonNull View view) {
        // For a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of 
    * type DataBindingComponent.
    * @Deprecated Use {@link #bind(View)} instead.
    */
    @Deprecated
    public static IcpSdkActivityVerifySecurityBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Looks up the binding for the view by layout id and narrows it to this type.
        return (IcpSdkActivityVerifySecurityBinding)bind(component, view, LayoutIds.layoutVerifySecurity);
    }
}
