/*
 * Binding for the screen for choosing a bank to add an account. It exposes six views: a search
 * bar, an info row with icon and text, and an expandable bank list. It declares no bindable
 * variables, so callers use the public view fields directly. The static inflate and bind overloads
 * create the binding from the layout resource id, and a concrete subclass supplies the binding
 * mechanics.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdBlockE;

/**
 * Every view field is final and set once in the constructor, so callers can read them straight
 * after inflation without null checks.
 */
public abstract class IcpSdkFragmentSelectBankToAddAccountBinding extends ViewDataBinding {
    @NonNull
    public final ExpandableListView elvBank;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView ivOnlineBankInfo;
    @NonNull
    public final RelativeLayout relativeSearch;
    @NonNull
    public final RelativeLayout rlOnlineBankInfo;
    @NonNull
    public final TextView tvOnlineBankInfo;

    /**
     * Only the subclass calls this, passing views it has already looked up by id, in this
     * parameter order.
     */
    public IcpSdkFragmentSelectBankToAddAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, ExpandableListView elvBank, EditText etSearch, ImageView ivOnlineBankInfo, RelativeLayout relativeSearch, RelativeLayout rlOnlineBankInfo, TextView tvOnlineBankInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.elvBank = elvBank;
        this.etSearch = etSearch;
        this.ivOnlineBankInfo = ivOnlineBankInfo;
        this.relativeSearch = relativeSearch;
        this.rlOnlineBankInfo = rlOnlineBankInfo;
        this.tvOnlineBankInfo = tvOnlineBankInfo;
    }

    /**
     * Uses the default binding component and delegates to the four-argument overload.
     */
    @NonNull
    public static IcpSdkFragmentSelectBankToAddAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IcpSdkFragmentSelectBankToAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the select-bank layout resource; when attachToRoot is true the new views are added
     * to root.
     */
    @NonNull
    @Deprecated
    public static IcpSdkFragmentSelectBankToAddAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IcpSdkFragmentSelectBankToAddAccountBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_select_bank_to_add_account, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentSelectBankToAddAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<IcpSdkFragmentSelectBankToAddAccountBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_select_bank_to_add_account, null, false, component);
    }

    /**
     * Binds to an existing hierarchy inflated from the same layout, using the default component.
     */
    public static IcpSdkFragmentSelectBankToAddAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result of the base bind lookup, which is keyed by this layout's resource id, to
     * this binding type.
     */
    @Deprecated
    public static IcpSdkFragmentSelectBankToAddAccountBinding bind(@NonNull View view, @Nullable Object component) {
        return (IcpSdkFragmentSelectBankToAddAccountBinding)bind(component, view, ResourceIdBlockE.icp_sdk_fragment_select_bank_to_add_account);
    }
}
