/*
 * Typed view binding for the add-credit-card-bank layout, exposing its bank ExpandableListView,
 * search EditText, online-bank info row, toolbar and root as final fields. The inflate overloads
 * call ViewDataBinding.inflateInternal with LayoutIds.layoutAddCreditCardBank, and the overloads
 * without a component supply DataBindingUtil's default component. bind looks up the binding for an
 * existing view of this layout and casts it to this type.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivityAddCreditCardBankBinding extends ViewDataBinding {
    public final ExpandableListView elvBank;
    public final EditText etSearch;
    public final ImageView ivOnlineBankInfo;
    /**
     * Despite its name, this field holds the layout's root ConstraintLayout, which the
     * implementation places at slot 0.
     */
    public final ConstraintLayout linearLayout3;
    public final RelativeLayout rlOnlineBankInfo;
    public final ToolbarLayout toolbarLayout;
    public final TextView tvOnlineBankInfo;

    /**
     * Every view is stored as passed, so the subclass must pass them in this parameter order; the
     * order differs from the slot order in the id table.
     */
    public IcpSdkActivityAddCreditCardBankBinding(Object _bindingComponent, View _root, int _localFieldCount, ExpandableListView elvBank, EditText etSearch, ImageView ivOnlineBankInfo, ConstraintLayout linearLayout3, RelativeLayout rlOnlineBankInfo, ToolbarLayout toolbarLayout, TextView tvOnlineBankInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.elvBank = elvBank;
        this.etSearch = etSearch;
        this.ivOnlineBankInfo = ivOnlineBankInfo;
        this.linearLayout3 = linearLayout3;
        this.rlOnlineBankInfo = rlOnlineBankInfo;
        this.toolbarLayout = toolbarLayout;
        this.tvOnlineBankInfo = tvOnlineBankInfo;
    }

    public static IcpSdkActivityAddCreditCardBankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Keeps the caller's root and attach choice and adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IcpSdkActivityAddCreditCardBankBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkActivityAddCreditCardBankBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // All inflation of this binding ends here with this layout id; the component-taking
        // overloads are marked deprecated.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutAddCreditCardBank, root, attachToRoot, component);
    }

    @Deprecated
    public static IcpSdkActivityAddCreditCardBankBinding inflate(LayoutInflater inflater, Object component) {
        // A null root with attachToRoot false returns the view detached, without parent layout
        // params.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutAddCreditCardBank, null, false, component);
    }

    public static IcpSdkActivityAddCreditCardBankBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkActivityAddCreditCardBankBinding bind(View view, Object component) {
        // Resolves the binding for an already inflated view of this layout and casts it.
        return (IcpSdkActivityAddCreditCardBankBinding)bind(component, view, LayoutIds.layoutAddCreditCardBank);
    }
}
