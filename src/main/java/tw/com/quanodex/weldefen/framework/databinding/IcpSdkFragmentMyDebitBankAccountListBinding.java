/*
 * Inflates or attaches the view tree of the debit bank account list layout and returns a typed
 * binding for it. Each inflate and bind overload that takes no component fills in
 * DataBindingUtil's default component and forwards to its deprecated twin. That twin passes the
 * layout id to ViewDataBinding, and the concrete subclass is chosen from that id, so callers only
 * see this abstract type.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdBlockE;

/**
 * Binding for the debit bank account list page. Its layout binds no view beyond the root.
 */
public abstract class IcpSdkFragmentMyDebitBankAccountListBinding extends ViewDataBinding {
    /**
     * The local field count is passed on unchanged; the subclass passes zero because the layout
     * observes no fields.
     */
    protected IcpSdkFragmentMyDebitBankAccountListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static IcpSdkFragmentMyDebitBankAccountListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the new tree is added to root, and the binding still belongs to
        // the inflated layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentMyDebitBankAccountListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IcpSdkFragmentMyDebitBankAccountListBinding>inflateInternal(inflater, ResourceIdBlockE.ICP_SDK_FRAGMENT_MY_DEBIT_BANK_ACCOUNT_LIST, root, attachToRoot, component);
    }

    @NonNull
    public static IcpSdkFragmentMyDebitBankAccountListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentMyDebitBankAccountListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent and no attach here, so the caller must add getRoot() to a view tree
        // itself.
        return ViewDataBinding.<IcpSdkFragmentMyDebitBankAccountListBinding>inflateInternal(inflater, ResourceIdBlockE.ICP_SDK_FRAGMENT_MY_DEBIT_BANK_ACCOUNT_LIST, null, false, component);
    }

    public static IcpSdkFragmentMyDebitBankAccountListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkFragmentMyDebitBankAccountListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout and still carry its binding tags; the cast
        // relies on the layout id selecting this class.
        return (IcpSdkFragmentMyDebitBankAccountListBinding) bind(component, view, ResourceIdBlockE.ICP_SDK_FRAGMENT_MY_DEBIT_BANK_ACCOUNT_LIST);
    }
}
