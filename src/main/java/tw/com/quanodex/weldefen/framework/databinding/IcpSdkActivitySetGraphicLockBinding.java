/*
 * Declares the typed holder for the set-graphic-lock layout: a frame layout and a toolbar, kept as
 * final fields that the constructor assigns from views the subclass finds. The inflate overloads
 * without a component add the default one and delegate. The inflate overloads with a component
 * call inflateInternal with the set-graphic-lock layout id. The bind overloads look up an already
 * inflated view under that id and cast the result. The layout has no data variables.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivitySetGraphicLockBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final ToolbarLayout toolbarLayout;

    public IcpSdkActivitySetGraphicLockBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameLayout
        , ToolbarLayout toolbarLayout
        ) {
        // The subclass passes a local field count of 0, because it tracks no observables.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.toolbarLayout = toolbarLayout;
    }

    @NonNull
    public static IcpSdkActivitySetGraphicLockBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Hands the default component to the four-argument form, which attaches to root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IcpSdkActivitySetGraphicLockBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Takes the detached path through the two-argument form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     *             / {@link #inflate(LayoutInflater)} instead.
     */
    @NonNull
    @Deprecated
    public static IcpSdkActivitySetGraphicLockBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the set-graphic-lock layout into root as requested and returns its binding as
        // this type.
        return ViewDataBinding.<IcpSdkActivitySetGraphicLockBinding>inflateInternal(inflater, LayoutIds.layoutSetGraphicLock, root, attachToRoot, bindingComponent);
    }

    /**
     * This method is deprecated. Use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static IcpSdkActivitySetGraphicLockBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null root and attach set to false, the view is inflated on its own, outside any
        // parent.
        return ViewDataBinding.<IcpSdkActivitySetGraphicLockBinding>inflateInternal(inflater, LayoutIds.layoutSetGraphicLock, null, false, bindingComponent);
    }

    public static IcpSdkActivitySetGraphicLockBinding bind(@NonNull android.view.View view) {
        // Wraps an existing view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method is deprecated. Use {@link #bind(android.view.View)}
     */
    @Deprecated
    public static IcpSdkActivitySetGraphicLockBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Narrows the binding found under the set-graphic-lock layout id to this type.
        return (IcpSdkActivitySetGraphicLockBinding)bind(bindingComponent, view, LayoutIds.layoutSetGraphicLock);
    }
}
