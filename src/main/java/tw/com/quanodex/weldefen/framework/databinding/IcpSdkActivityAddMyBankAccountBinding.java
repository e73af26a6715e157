/*
 * Typed view binding for the add-my-bank-account layout, holding a fragment container
 * RelativeLayout and a ToolbarLayout as final fields. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with LayoutIds.layoutAddMyBankAccount, and the overloads without
 * a component fill in DataBindingUtil's default component. bind resolves and casts the binding for
 * a view of this layout that is already inflated.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityAddMyBankAccountBinding extends ViewDataBinding {
    /**
     * Container into which the screen places its fragments; the root view itself is kept only by
     * the implementation class.
     */
    public final RelativeLayout rlFragmentContainer;
    public final ToolbarLayout toolbarLayout;

    /**
     * The views are stored exactly as given; _localFieldCount goes to ViewDataBinding for
     * observable-field tracking.
     */
    public IcpSdkActivityAddMyBankAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlFragmentContainer, ToolbarLayout toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlFragmentContainer = rlFragmentContainer;
        this.toolbarLayout = toolbarLayout;
    }

    public static IcpSdkActivityAddMyBankAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Forwards to the deprecated overload with the default component, keeping the caller's
        // root and attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IcpSdkActivityAddMyBankAccountBinding inflate(LayoutInflater inflater) {
        // Inflates detached from any parent, with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkActivityAddMyBankAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutAddMyBankAccount, root, attachToRoot, component);
    }

    @Deprecated
    public static IcpSdkActivityAddMyBankAccountBinding inflate(LayoutInflater inflater, Object component) {
        // A null root with attachToRoot false means the returned view has no parent and no parent
        // layout params.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutAddMyBankAccount, null, false, component);
    }

    public static IcpSdkActivityAddMyBankAccountBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkActivityAddMyBankAccountBinding bind(View view, Object component) {
        // Works on an already inflated view of this layout; the result is cast to this type.
        return (IcpSdkActivityAddMyBankAccountBinding)bind(component, view, LayoutIds.layoutAddMyBankAccount);
    }
}
