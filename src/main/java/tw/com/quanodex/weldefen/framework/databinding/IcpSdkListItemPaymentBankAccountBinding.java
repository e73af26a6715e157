/*
 * Gives typed access to the bank icon, inner row layout, bank name, co-op bank text and divider
 * line of the bank-account list item. Each inflate and bind overload ends in a ViewDataBinding
 * call keyed by LayoutIds.layoutListItemPaymentBankAccount. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The fields name views below the root; the root itself is
 * not one of these public fields. All five are set once in the constructor.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

public abstract class IcpSdkListItemPaymentBankAccountBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgBankIcon;
    @NonNull
    public final LinearLayout rlListItemRoot;
    @NonNull
    public final TextView tvBankName;
    @NonNull
    public final TextView tvCoopBank;
    @NonNull
    public final View vLine;

    /**
     * The five views are taken in field order: icon, row layout, name, co-op text, line. A
     * subclass must supply them in that order, whatever their layout positions.
     */
    public IcpSdkListItemPaymentBankAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView imgBankIcon, LinearLayout rlListItemRoot, TextView tvBankName, TextView tvCoopBank, View vLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBankIcon = imgBankIcon;
        this.rlListItemRoot = rlListItemRoot;
        this.tvBankName = tvBankName;
        this.tvCoopBank = tvCoopBank;
        this.vLine = vLine;
    }

    @NonNull
    public static IcpSdkListItemPaymentBankAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the returned tree
        // stays detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IcpSdkListItemPaymentBankAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the tree is detached and has no parent layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemPaymentBankAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout id and returns the binding built for it, cast to
        // this type.
        return ViewDataBinding.<IcpSdkListItemPaymentBankAccountBinding>inflateInternal(inflater, LayoutIds.layoutListItemPaymentBankAccount, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemPaymentBankAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<IcpSdkListItemPaymentBankAccountBinding>inflateInternal(inflater, LayoutIds.layoutListItemPaymentBankAccount, null, false, component);
    }

    /**
     * Use this for a view already inflated from this layout, instead of inflating again.
     */
    public static IcpSdkListItemPaymentBankAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkListItemPaymentBankAccountBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view's layout maps to this binding class.
        return (IcpSdkListItemPaymentBankAccountBinding)bind(component, view, LayoutIds.layoutListItemPaymentBankAccount);
    }
}
