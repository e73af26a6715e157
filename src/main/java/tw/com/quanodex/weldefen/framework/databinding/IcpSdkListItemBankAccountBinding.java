/*
 * Declares the views and bindable variables of a bank account list row, plus the static ways to
 * obtain one. inflate builds the row from LayoutIds.weldeFenSdkMlItemBankAccount, and bind wraps a
 * view already built from it; both go through ViewDataBinding. Callers then supply a
 * BankAccountModel and a BankAccountHolder through the abstract setters. The concrete subclass
 * fills the four view fields and implements the setters, and the getters return what those setters
 * stored.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import account.BankAccountModel;

import app.payment.BankAccountHolder;

import res.LayoutIds;

public abstract class IcpSdkListItemBankAccountBinding extends ViewDataBinding {

@NonNull
public final RelativeLayout rlListItemRoot;
@NonNull
public final TextView tvBankAccount;
@NonNull
public final TextView tvBankName;
@NonNull
public final View vLine;
/**
 * Source of both text views; the subclass watches its bankAccount and bankName fields for changes.
 */
@Bindable
public BankAccountModel mModel;
/**
 * The subclass stores this without marking anything for rebinding, so it affects no view.
 */
@Bindable
public BankAccountHolder mPresenter;

/**
 * _localFieldCount goes straight to ViewDataBinding. The subclass passes 2, one slot for each
 * observed text field.
 */
public IcpSdkListItemBankAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout rlListItemRoot,
        TextView tvBankAccount, TextView tvBankName, View vLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlListItemRoot = rlListItemRoot;
    this.tvBankAccount = tvBankAccount;
    this.tvBankName = tvBankName;
    this.vLine = vLine;
}

/**
 * Shorthand for the four-argument overload, using the default DataBindingComponent.
 */
public static IcpSdkListItemBankAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

@NonNull
@Deprecated
public static IcpSdkListItemBankAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (IcpSdkListItemBankAccountBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.weldeFenSdkMlItemBankAccount, root, attachToRoot, component);
}

@Deprecated
public static IcpSdkListItemBankAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return (IcpSdkListItemBankAccountBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.weldeFenSdkMlItemBankAccount, null, false, component);
}

@NonNull
public static IcpSdkListItemBankAccountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
}

@Deprecated
public static IcpSdkListItemBankAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the bank account layout for the cast to hold.
    return (IcpSdkListItemBankAccountBinding) ViewDataBinding.bind(component, view, LayoutIds.weldeFenSdkMlItemBankAccount);
}

@NonNull
public static IcpSdkListItemBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

public abstract void setModel(@Nullable BankAccountModel model);

/**
 * The implementation only stores the value.
 */
public abstract void setPresenter(@Nullable BankAccountHolder presenter);

@Nullable
public BankAccountModel getModel() {
    return mModel;
}

@Nullable
public BankAccountHolder getPresenter() {
    return mPresenter;
}
}
