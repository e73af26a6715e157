/*
 * Gives typed access to the ten views of the credit-card list item: the bank icon and name, the
 * card name and number, the expiry texts, two plain views, the inner card layout and the root
 * container. Each inflate and bind overload ends in a ViewDataBinding call keyed by
 * LayoutIds.layoutListItemPaymentCreditCard. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() and delegate to the longer ones. The public view fields
 * are final, assigned once in the constructor, and are the only way callers reach these views
 * through the binding.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

/**
 * The fields are listed alphabetically, not in layout order. Subclasses must match this order when
 * calling the constructor.
 */
public abstract class IcpSdkListItemPaymentCreditCardBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgBankIcon;
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final LinearLayout llCreditCard;
    @NonNull
    public final TextView tvBankName;
    @NonNull
    public final TextView tvCreditCardName;
    @NonNull
    public final TextView tvCreditExpireText;
    @NonNull
    public final TextView tvCreditExpireTextPosition;
    @NonNull
    public final TextView tvCreditNumber;
    @NonNull
    public final View view34;
    @NonNull
    public final View viewCreditExpireGrayBackground;

    /**
     * The ten views arrive in the same order as the field declarations. Supplying two TextViews in
     * swapped positions would compile, but would put the wrong view in the field.
     */
    public IcpSdkListItemPaymentCreditCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgBankIcon, ConstraintLayout itemLayout, LinearLayout llCreditCard, TextView tvBankName,
        TextView tvCreditCardName, TextView tvCreditExpireText, TextView tvCreditExpireTextPosition,
        TextView tvCreditNumber, View view34, View viewCreditExpireGrayBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBankIcon = imgBankIcon;
        this.itemLayout = itemLayout;
        this.llCreditCard = llCreditCard;
        this.tvBankName = tvBankName;
        this.tvCreditCardName = tvCreditCardName;
        this.tvCreditExpireText = tvCreditExpireText;
        this.tvCreditExpireTextPosition = tvCreditExpireTextPosition;
        this.tvCreditNumber = tvCreditNumber;
        this.view34 = view34;
        this.viewCreditExpireGrayBackground = viewCreditExpireGrayBackground;
    }

    @NonNull
    public static IcpSdkListItemPaymentCreditCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only provides layout parameters and the returned tree is
        // detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IcpSdkListItemPaymentCreditCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the new tree has no parent layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemPaymentCreditCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns the binding built for it, cast to
        // this type.
        return ViewDataBinding.<IcpSdkListItemPaymentCreditCardBinding>inflateInternal(inflater, LayoutIds.layoutListItemPaymentCreditCard, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemPaymentCreditCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes null and false, so the result is the same as the two-argument inflate but with a
        // caller-chosen component.
        return ViewDataBinding.<IcpSdkListItemPaymentCreditCardBinding>inflateInternal(inflater, LayoutIds.layoutListItemPaymentCreditCard, null, false, component);
    }

    public static IcpSdkListItemPaymentCreditCardBinding bind(@NonNull View view) {
        // Use this for a view already inflated from this layout, instead of inflating a new tree.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkListItemPaymentCreditCardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view's layout maps to this binding class.
        return (IcpSdkListItemPaymentCreditCardBinding)bind(component, view, LayoutIds.layoutListItemPaymentCreditCard);
    }
}
