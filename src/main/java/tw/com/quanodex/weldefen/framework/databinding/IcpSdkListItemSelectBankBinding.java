/*
 * Gives typed access to the select-bank list item's views and holds two bindable values: a
 * BankModel and a BankSelectCallback. It creates or attaches the layout through the data binding
 * library. Every inflate and bind overload ends in a ViewDataBinding call keyed by
 * LayoutIds.layoutListItemSelectBank. The setters are abstract, so a concrete subclass decides how
 * a new model or callback is stored. The getters read the fields directly. The view fields are set
 * once in the constructor.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.payment.BankSelectCallback;

import res.LayoutIds;

import model.BankModel;

public abstract class IcpSdkListItemSelectBankBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rlListItemRoot;
    @NonNull
    public final TextView tvBankCode;
    @NonNull
    public final TextView tvBankName;
    @NonNull
    public final TextView tvIsMaintain;
    @NonNull
    public final View view;
    /**
     * The model stays null until it is assigned, so getModel returns null before the first
     * assignment.
     */
    @Bindable
    public BankModel mModel;
    /**
     * The callback is null until it is assigned, in the same way as mModel.
     */
    @Bindable
    public BankSelectCallback mPresenter;

    /**
     * The views arrive in field order: root layout, code, name, maintenance text, plain view. The
     * constructor does not touch the two bindable fields.
     */
    public IcpSdkListItemSelectBankBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rlListItemRoot, TextView tvBankCode, TextView tvBankName, TextView tvIsMaintain, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlListItemRoot = rlListItemRoot;
        this.tvBankCode = tvBankCode;
        this.tvBankName = tvBankName;
        this.tvIsMaintain = tvIsMaintain;
        this.view = view;
    }

    /**
     * Accepts null, so a caller can clear the model; what is done with the value depends on the
     * concrete subclass.
     */
    public abstract void setModel(@Nullable BankModel Model);

    public abstract void setPresenter(@Nullable BankSelectCallback Presenter);

    /**
     * Returns the field as stored, with no copy and no null check.
     */
    @Nullable
    public BankModel getModel() {
        return mModel;
    }

    @Nullable
    public BankSelectCallback getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static IcpSdkListItemSelectBankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the tree stays
        // detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IcpSdkListItemSelectBankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemSelectBankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns the binding built for it, cast to
        // this type.
        return ViewDataBinding.<IcpSdkListItemSelectBankBinding>inflateInternal(inflater, LayoutIds.layoutListItemSelectBank, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemSelectBankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<IcpSdkListItemSelectBankBinding>inflateInternal(inflater, LayoutIds.layoutListItemSelectBank, null, false, component);
    }

    /**
     * Use this for a view already inflated from this layout, instead of inflating a new tree.
     */
    public static IcpSdkListItemSelectBankBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkListItemSelectBankBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view's layout maps to this binding class.
        return (IcpSdkListItemSelectBankBinding)bind(component, view, LayoutIds.layoutListItemSelectBank);
    }
}
