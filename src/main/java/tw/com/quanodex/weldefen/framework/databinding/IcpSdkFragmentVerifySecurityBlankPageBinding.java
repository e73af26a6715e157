/*
 * Abstract binding for the verify-security blank page, a layout that exposes only a progress bar.
 * Each inflate and bind overload goes through ViewDataBinding using
 * LayoutIds.verifySecurityBlankPage, and the overloads without a component pass the default one
 * from DataBindingUtil.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class IcpSdkFragmentVerifySecurityBlankPageBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    /**
     * The subclass passes the progress bar it found while mapping views.
     */
    public IcpSdkFragmentVerifySecurityBlankPageBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
    }
    public static IcpSdkFragmentVerifySecurityBlankPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkFragmentVerifySecurityBlankPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on the layout producing this binding type.
        return (IcpSdkFragmentVerifySecurityBlankPageBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.verifySecurityBlankPage, root, attachToRoot, component);
    }

    public static IcpSdkFragmentVerifySecurityBlankPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkFragmentVerifySecurityBlankPageBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, leaving the caller to add the root view.
        return (IcpSdkFragmentVerifySecurityBlankPageBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.verifySecurityBlankPage, null, false, component);
    }
    public static IcpSdkFragmentVerifySecurityBlankPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkFragmentVerifySecurityBlankPageBinding bind(View view, Object component) {
        // Binds an already inflated view instead of inflating a new one.
        return (IcpSdkFragmentVerifySecurityBlankPageBinding)ViewDataBinding.bind(component, view, LayoutIds.verifySecurityBlankPage);
    }
}
