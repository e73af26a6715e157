/*
 * Declares the typed holder for the select-bank-account layout: five views kept as final fields,
 * plus two bindable variables, a model and a presenter. Getters return the stored variables
 * directly. The setters are abstract, so the subclass decides which dirty bits a change marks and
 * whether it requests a rebind. The inflate overloads reach inflateInternal with the
 * select-my-bank-account layout id, using the default component unless one is given. The bind
 * overloads attach to a view already inflated from that layout.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import account.BankAccountModel;

import app.payment.SelectBankAccountPresenter;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;
import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivitySelectMyBankAccountBinding extends ViewDataBinding {
    /**
     * Bottom area of the screen; in the subclass it is found by its id and never has its tag
     * cleared.
     */
    @NonNull
    public final BottomLayout bottomLayout;
    /**
     * Expandable list of bank accounts; the subclass toggles its visibility from the model's
     * hasBankAccount flag.
     */
    @NonNull
    public final ExpandableListView elvBankAccount;
    @NonNull
    public final RelativeLayout rlBody;
    /**
     * Screen toolbar; the subclass sets its title text in executeBindings.
     */
    @NonNull
    public final ToolbarLayout toolbarLayout;
    @NonNull
    public final TextView tvSubtitle;

    /**
     * The five views arrive in alphabetical order of their field names, the same order the
     * subclass uses when it picks them out of its slot array.
     */
    public IcpSdkActivitySelectMyBankAccountBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomLayout bottomLayout
        , ExpandableListView elvBankAccount
        , RelativeLayout rlBody
        , ToolbarLayout toolbarLayout
        , TextView tvSubtitle
        ) {
        // Each view field is assigned once here and stays final for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.elvBankAccount = elvBankAccount;
        this.rlBody = rlBody;
        this.toolbarLayout = toolbarLayout;
        this.tvSubtitle = tvSubtitle;
    }
    //variables
    @Bindable
    public BankAccountModel mModel;
    /**
     * Presenter variable; the subclass's setter stores it without marking anything dirty.
     */
    @Bindable
    public SelectBankAccountPresenter mPresenter;

    //variables getter
    public BankAccountModel getModel() {
 // Returns the last stored model, which is null until setModel has been called.
 return mModel;
};
    public SelectBankAccountPresenter getPresenter() {
 // Returns the presenter as stored, with no lookup or copy.
 return mPresenter;
};
    //variables setter
    public abstract void setModel(@Nullable BankAccountModel model);
    /**
     * The subclass implements this and setModel; setVariable routes ids 10 and 15 to these two
     * setters.
     */
    public abstract void setPresenter(@Nullable SelectBankAccountPresenter presenter);

    @NonNull
    public static IcpSdkActivitySelectMyBankAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component and the four-argument form, which adds the view to root only
        // if attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IcpSdkActivitySelectMyBankAccountBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent by way of the two-argument form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     *             / {@link #inflate(LayoutInflater)} instead.
     */
    @NonNull
    @Deprecated
    public static IcpSdkActivitySelectMyBankAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the select-my-bank-account layout through inflateInternal and returns its
        // binding as this type.
        return ViewDataBinding.<IcpSdkActivitySelectMyBankAccountBinding>inflateInternal(inflater, LayoutIds.layoutSelectMyBankAccount, root, attachToRoot, bindingComponent);
    }

    /**
     * This method is deprecated. Use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static IcpSdkActivitySelectMyBankAccountBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root and false for attach leave the inflated view without a parent.
        return ViewDataBinding.<IcpSdkActivitySelectMyBankAccountBinding>inflateInternal(inflater, LayoutIds.layoutSelectMyBankAccount, null, false, bindingComponent);
    }

    public static IcpSdkActivitySelectMyBankAccountBinding bind(@NonNull android.view.View view) {
        // Attaches to an already inflated view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method is deprecated. Use {@link #bind(android.view.View)}
     */
    @Deprecated
    public static IcpSdkActivitySelectMyBankAccountBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Looks up the binding under the select-my-bank-account layout id and narrows the base
        // result to this type.
        return (IcpSdkActivitySelectMyBankAccountBinding)bind(bindingComponent, view, LayoutIds.layoutSelectMyBankAccount);
    }
}
