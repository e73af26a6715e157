/*
 * Declares the binding for an online-bank list row: fields for three views, a bindable presenter
 * and a bindable model with getters, and static factories that inflate the row layout or attach to
 * a view already inflated. The setters are abstract. IcpSdkListItemSelectOnlineBankBindingImpl
 * implements them by storing the value, marking it dirty and requesting a rebind. The factories
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads, which take one explicitly.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tw.com.quanodex.weldefen.framework.api.res.model.item.BankInfo;

import app.payment.Callback;

import res.LayoutIds;

public abstract class IcpSdkListItemSelectOnlineBankBinding extends ViewDataBinding {

    /**
     * The views arrive already resolved and cast; the local field count is passed on unchanged to
     * ViewDataBinding.
     */
    public IcpSdkListItemSelectOnlineBankBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rlListItemRoot, TextView tvBankCode, TextView tvBankName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlListItemRoot = rlListItemRoot;
        this.tvBankCode = tvBankCode;
        this.tvBankName = tvBankName;
    }


    /**
     * Implementations must do more than assign the field, or the row is never rebound with the new
     * value.
     */
    public abstract void setPresenter(Callback Presenter);

    public abstract void setModel(BankInfo Model);

    public Callback getPresenter() {
        return mPresenter;
    }

    public BankInfo getModel() {
        return mModel;
    }

    /**
     * Public and writable, but assigning it directly skips dirty marking, so the views and the
     * click handler can drift apart until the next rebind.
     */
    @Bindable
    public Callback mPresenter;

    @Bindable
    public BankInfo mModel;

    public final RelativeLayout rlListItemRoot;
    public final TextView tvBankCode;
    public final TextView tvBankName;
    public static IcpSdkListItemSelectOnlineBankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static IcpSdkListItemSelectOnlineBankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkListItemSelectOnlineBankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates LayoutIds.layoutSelectOnlineBankItem and returns the binding created for its
        // root; attachToRoot decides whether the row is added to root.
        return ViewDataBinding.<IcpSdkListItemSelectOnlineBankBinding>inflateInternal(inflater, LayoutIds.layoutSelectOnlineBankItem, root, attachToRoot, component);
    }
    @Deprecated
    public static IcpSdkListItemSelectOnlineBankBinding inflate(LayoutInflater inflater, Object component) {
        // With no parent, the row is inflated detached, and layout params that depend on a parent
        // are not applied.
        return ViewDataBinding.<IcpSdkListItemSelectOnlineBankBinding>inflateInternal(inflater, LayoutIds.layoutSelectOnlineBankItem, null, false, component);
    }
    public static IcpSdkListItemSelectOnlineBankBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkListItemSelectOnlineBankBinding bind(View view, Object component) {
        // The cast holds only if the view was inflated from LayoutIds.layoutSelectOnlineBankItem.
        return (IcpSdkListItemSelectOnlineBankBinding)bind(component, view, LayoutIds.layoutSelectOnlineBankItem);
    }
}
