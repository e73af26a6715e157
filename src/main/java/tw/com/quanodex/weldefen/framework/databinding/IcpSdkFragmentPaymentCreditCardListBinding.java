/*
 * Gives typed access to the payment credit card list layout: a list, an empty-state panel with its
 * image, a button and three hint lines. The view fields are set once by the constructor and never
 * reassigned. Each inflate or bind overload without a component supplies DataBindingUtil's default
 * component and defers to the deprecated overload, which passes the layout id to ViewDataBinding.
 * The concrete subclass that ViewDataBinding produces maps the views from their slots.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIdBlockE;

/**
 * Binding for the payment credit card list: three hint lines, the card list, the add button and the empty-list panel.
 */
public abstract class IcpSdkFragmentPaymentCreditCardListBinding extends ViewDataBinding {
    @NonNull
    public final Button adButton;

    @NonNull
    public final ImageView imgAddCreditCard;

    @NonNull
    public final LinearLayout llNoCredit;

    @NonNull
    public final RecyclerView rvCreditCardList;

    @NonNull
    public final TextView tvPaymentCreditHint1;

    @NonNull
    public final TextView tvPaymentCreditHint2;

    @NonNull
    public final TextView tvPaymentCreditHint3;

    /**
     * Seven views come in field-name order, from the button through the three hint lines; the
     * subclass picks each from its layout slot, so this order must match the subclass's super
     * call.
     */
    protected IcpSdkFragmentPaymentCreditCardListBinding(Object _bindingComponent, View _root, int _localFieldCount, Button adButton, ImageView imgAddCreditCard, LinearLayout llNoCredit, RecyclerView rvCreditCardList, TextView tvPaymentCreditHint1, TextView tvPaymentCreditHint2, TextView tvPaymentCreditHint3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adButton = adButton;
        this.imgAddCreditCard = imgAddCreditCard;
        this.llNoCredit = llNoCredit;
        this.rvCreditCardList = rvCreditCardList;
        this.tvPaymentCreditHint1 = tvPaymentCreditHint1;
        this.tvPaymentCreditHint2 = tvPaymentCreditHint2;
        this.tvPaymentCreditHint3 = tvPaymentCreditHint3;
    }

    @NonNull
    public static IcpSdkFragmentPaymentCreditCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentPaymentCreditCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the tree joins root before it is bound.
        return ViewDataBinding.<IcpSdkFragmentPaymentCreditCardListBinding>inflateInternal(inflater, ResourceIdBlockE.ICP_SDK_FRAGMENT_PAYMENT_CREDIT_CARD_LIST, root, attachToRoot, component);
    }

    @NonNull
    public static IcpSdkFragmentPaymentCreditCardListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentPaymentCreditCardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so parent layout params are not applied and the root stays detached
        // until the caller adds it.
        return ViewDataBinding.<IcpSdkFragmentPaymentCreditCardListBinding>inflateInternal(inflater, ResourceIdBlockE.ICP_SDK_FRAGMENT_PAYMENT_CREDIT_CARD_LIST, null, false, component);
    }

    public static IcpSdkFragmentPaymentCreditCardListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkFragmentPaymentCreditCardListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is the tagged root of this layout, because the layout
        // id selects the concrete class.
        return (IcpSdkFragmentPaymentCreditCardListBinding) bind(component, view, ResourceIdBlockE.ICP_SDK_FRAGMENT_PAYMENT_CREDIT_CARD_LIST);
    }
}
