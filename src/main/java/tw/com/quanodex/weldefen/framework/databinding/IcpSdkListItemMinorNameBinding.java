/*
 * Gives typed access to the two views of the minor-name list item and creates or attaches that
 * layout through the data binding library. Callers get a fresh view tree from an inflate overload,
 * or wrap a tree that is already inflated with bind. Every overload ends in a ViewDataBinding call
 * keyed by LayoutIds.layoutListItemMinorName. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The view fields are set once in the constructor and
 * cannot be reassigned afterwards.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class IcpSdkListItemMinorNameBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clName;
    @NonNull
    public final TextView tvName;

    public IcpSdkListItemMinorNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout clName, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clName = clName;
        this.tvName = tvName;
    }

    @NonNull
    public static IcpSdkListItemMinorNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the new tree is added to root. With false, root only supplies
        // layout parameters and the tree comes back detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IcpSdkListItemMinorNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemMinorNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns the binding built for it, cast to
        // this type.
        return ViewDataBinding.<IcpSdkListItemMinorNameBinding>inflateInternal(inflater, LayoutIds.layoutListItemMinorName, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemMinorNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<IcpSdkListItemMinorNameBinding>inflateInternal(inflater, LayoutIds.layoutListItemMinorName, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from this layout, instead of inflating a new one.
     */
    public static IcpSdkListItemMinorNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkListItemMinorNameBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view's layout maps to this binding class.
        return (IcpSdkListItemMinorNameBinding)bind(component, view, LayoutIds.layoutListItemMinorName);
    }
}
