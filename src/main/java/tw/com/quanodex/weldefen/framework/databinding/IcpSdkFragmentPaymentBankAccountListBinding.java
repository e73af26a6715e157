/*
 * Gives typed access to the payment bank account list layout through three named views that are
 * fixed once in the constructor. The static overloads mirror each other. The ones without a
 * component fill in DataBindingUtil's default and forward to the deprecated ones. Those pass the
 * layout id to ViewDataBinding, which builds the concrete subclass that fills the fields from the
 * mapped view tree.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIdBlockE;

/**
 * Binding for the payment bank account list: the account list, and the empty-list panel with its add link.
 */
public abstract class IcpSdkFragmentPaymentBankAccountListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgAddAccountLink;

    @NonNull
    public final LinearLayout llNoAccount;

    @NonNull
    public final RecyclerView rvBankAccountList;

    /**
     * Views arrive in field-name order, not layout order; the subclass reads each one from its own
     * slot in the mapped array.
     */
    protected IcpSdkFragmentPaymentBankAccountListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgAddAccountLink, LinearLayout llNoAccount, RecyclerView rvBankAccountList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgAddAccountLink = imgAddAccountLink;
        this.llNoAccount = llNoAccount;
        this.rvBankAccountList = rvBankAccountList;
    }

    @NonNull
    public static IcpSdkFragmentPaymentBankAccountListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentPaymentBankAccountListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated tree is added to root before the binding is
        // returned.
        return ViewDataBinding.<IcpSdkFragmentPaymentBankAccountListBinding>inflateInternal(inflater, ResourceIdBlockE.ICP_SDK_FRAGMENT_PAYMENT_BANK_ACCOUNT_LIST, root, attachToRoot, component);
    }

    @NonNull
    public static IcpSdkFragmentPaymentBankAccountListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentPaymentBankAccountListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root's layout params are not applied, and the caller must attach
        // getRoot() itself.
        return ViewDataBinding.<IcpSdkFragmentPaymentBankAccountListBinding>inflateInternal(inflater, ResourceIdBlockE.ICP_SDK_FRAGMENT_PAYMENT_BANK_ACCOUNT_LIST, null, false, component);
    }

    public static IcpSdkFragmentPaymentBankAccountListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkFragmentPaymentBankAccountListBinding bind(@NonNull View view, @Nullable Object component) {
        // Views are found only if this view is the tagged root of this layout.
        return (IcpSdkFragmentPaymentBankAccountListBinding) bind(component, view, ResourceIdBlockE.ICP_SDK_FRAGMENT_PAYMENT_BANK_ACCOUNT_LIST);
    }
}
