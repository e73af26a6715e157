/*
 * Binding for the screen for choosing a bank to open an account online. It exposes a guide
 * TextView, a notice WebView and a bank RecyclerView. There are no bindable variables, so callers
 * fill these views directly. The static inflate and bind overloads create the binding from the
 * layout resource id.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIdBlockE;

/**
 * The view fields are final and set once by the constructor, so they are ready straight after
 * inflation.
 */
public abstract class IcpSdkFragmentSelectBankToOpenAccountOnlineBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvBank;
    @NonNull
    public final TextView tvGuide;
    @NonNull
    public final WebView wvNotice;

    /**
     * Only the subclass calls this, with views looked up by id and in this parameter order.
     */
    public IcpSdkFragmentSelectBankToOpenAccountOnlineBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvBank, TextView tvGuide, WebView wvNotice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvBank = rvBank;
        this.tvGuide = tvGuide;
        this.wvNotice = wvNotice;
    }

    /**
     * Uses the default binding component and delegates to the four-argument overload.
     */
    @NonNull
    public static IcpSdkFragmentSelectBankToOpenAccountOnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IcpSdkFragmentSelectBankToOpenAccountOnlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the open-account-online layout resource; when attachToRoot is true the views are
     * added to root.
     */
    @NonNull
    @Deprecated
    public static IcpSdkFragmentSelectBankToOpenAccountOnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<IcpSdkFragmentSelectBankToOpenAccountOnlineBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_select_bank_to_open_account_online, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentSelectBankToOpenAccountOnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<IcpSdkFragmentSelectBankToOpenAccountOnlineBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_select_bank_to_open_account_online, null, false, component);
    }

    /**
     * Binds to a hierarchy inflated from the same layout, using the default component.
     */
    public static IcpSdkFragmentSelectBankToOpenAccountOnlineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkFragmentSelectBankToOpenAccountOnlineBinding bind(@NonNull View view, @Nullable Object component) {
        return (IcpSdkFragmentSelectBankToOpenAccountOnlineBinding)bind(component, view, ResourceIdBlockE.icp_sdk_fragment_select_bank_to_open_account_online);
    }
}
