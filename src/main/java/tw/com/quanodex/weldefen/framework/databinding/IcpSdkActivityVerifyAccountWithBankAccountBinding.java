/*
 * Declares the abstract binding for the layout that verifies an account with a bank account. It
 * exposes the body container, the toolbar, four text views and one bindable presenter of type
 * ActivityHolder. The subclass implements setPresenter and uses the stored presenter when the bank
 * account text is clicked. The static inflate and bind overloads pass through to ViewDataBinding
 * with LayoutIds.layoutVerifyAccountWithBankAccount, and the non-deprecated ones add
 * DataBindingUtil.getDefaultComponent().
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

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

import app.identity.ActivityHolder;

public abstract class IcpSdkActivityVerifyAccountWithBankAccountBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rlBody;
    @NonNull
    public final ToolbarLayout toolbarLayout;
    @NonNull
    public final TextView tvBankAccount;
    @NonNull
    public final TextView tvDetail;
    @NonNull
    public final TextView tvNotice;
    @NonNull
    public final TextView tvSubtitle;
    /**
     * getPresenter reads this field, and so does the subclass at click time. It is null until a
     * presenter is set, and while null, clicks do nothing.
     */
    @Bindable
    public ActivityHolder mPresenter;

    /**
     * Only stores the views; the parameter order must match the order in which the subclass passes
     * slots from its bindings array.
     */
    public IcpSdkActivityVerifyAccountWithBankAccountBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RelativeLayout rlBody, ToolbarLayout toolbarLayout,
        TextView tvBankAccount, TextView tvDetail, TextView tvNotice, TextView tvSubtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlBody = rlBody;
        this.toolbarLayout = toolbarLayout;
        this.tvBankAccount = tvBankAccount;
        this.tvDetail = tvDetail;
        this.tvNotice = tvNotice;
        this.tvSubtitle = tvSubtitle;
    }

    /**
     * Abstract so the subclass can also set its presenter dirty bit and request a rebind.
     */
    public abstract void setPresenter(@Nullable ActivityHolder presenter);

    @Nullable
    public ActivityHolder getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static IcpSdkActivityVerifyAccountWithBankAccountBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is null unless one was set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of 
    * type DataBindingComponent.
    * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
    */
    @NonNull
    @Deprecated
    public static IcpSdkActivityVerifyAccountWithBankAccountBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // Inflates LayoutIds.layoutVerifyAccountWithBankAccount and casts the binding created for
        // it to this type.
        return ViewDataBinding.<IcpSdkActivityVerifyAccountWithBankAccountBinding>inflateInternal(inflater, LayoutIds.layoutVerifyAccountWithBankAccount, root, attachToRoot, component);
    }

    @NonNull
    public static IcpSdkActivityVerifyAccountWithBankAccountBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of 
    * type DataBindingComponent.
    * @Deprecated Use {@link #inflate(LayoutInflater)} instead.
    */
    @NonNull
    @Deprecated
    public static IcpSdkActivityVerifyAccountWithBankAccountBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller must add the returned root to a container itself.
        return ViewDataBinding.<IcpSdkActivityVerifyAccountWithBankAccountBinding>inflateInternal(inflater, LayoutIds.layoutVerifyAccountWithBankAccount, null, false, component);
    }

    public static IcpSdkActivityVerifyAccountWithBankAccountBinding bind(@NonNull View view) {
        // Binds an existing root of this layout rather than inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
    * This method receives DataBindingComponent instance as type Object instead of 
    * type DataBindingComponent.
    * @Deprecated Use {@link #bind(View)} instead.
    */
    @Deprecated
    public static IcpSdkActivityVerifyAccountWithBankAccountBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Looks up the binding for the view by layout id and narrows it to this type.
        return (IcpSdkActivityVerifyAccountWithBankAccountBinding)bind(component, view, LayoutIds.layoutVerifyAccountWithBankAccount);
    }
}
