/*
 * Abstract binding for the verify-security password page. It holds eight view references,
 * including a number keyboard and a password layout, plus two bindable variables: a
 * VerifySecurityController presenter and a CardViewModel model. The variable setters are abstract,
 * so the concrete subclass decides how setting them schedules view updates, while the getters just
 * return the fields. Callers obtain an instance through the inflate overloads, which create the
 * layout, or the bind overloads, which wrap an existing view. Every overload resolves
 * LayoutIds.verifySecurityPasswordPage through ViewDataBinding, and the overloads without a
 * component pass the default one from DataBindingUtil.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.CardViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.security.VerifySecurityController;

import res.LayoutIds;

import tw.com.lanrifen.keyboard.NumberKeyboard;
import tw.com.lanrifen.keyboard.PasswordLayout;
import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

public abstract class IcpSdkFragmentVerifySecurityPasswordPageBinding extends ViewDataBinding {
    public final LinearLayout bottomLayout;
    public final BottomLayout bottomLayoutComponent;
    public final TextView descriptionText;
    public final NumberKeyboard numberKeyboard;
    public final PasswordLayout passwordLayout;
    public final TextView passwordRecoveryText;
    public final RelativeLayout relativeLayout2;
    public final RelativeLayout userCodeLayout;
    @Bindable
    public VerifySecurityController mVerifySecurityPasswordPagePresenter;
    @Bindable
    public CardViewModel mVerifySecurityPasswordPageModel;
    /**
     * The subclass passes views in this fixed order after mapping the layout, and _localFieldCount
     * sets how many observables it can track.
     */
    public IcpSdkFragmentVerifySecurityPasswordPageBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottomLayout, BottomLayout bottomLayoutComponent, TextView descriptionText, NumberKeyboard numberKeyboard, PasswordLayout passwordLayout, TextView passwordRecoveryText, RelativeLayout relativeLayout2, RelativeLayout userCodeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.bottomLayoutComponent = bottomLayoutComponent;
        this.descriptionText = descriptionText;
        this.numberKeyboard = numberKeyboard;
        this.passwordLayout = passwordLayout;
        this.passwordRecoveryText = passwordRecoveryText;
        this.relativeLayout2 = relativeLayout2;
        this.userCodeLayout = userCodeLayout;
    }
    /**
     * Implementations store the presenter and request a rebind; the getter below just returns the
     * stored field.
     */
    public abstract void setVerifySecurityPasswordPagePresenter(VerifySecurityController verifySecurityPasswordPagePresenter);
    public VerifySecurityController getVerifySecurityPasswordPagePresenter() {
        return mVerifySecurityPasswordPagePresenter;
    }
    /**
     * Implementations store the model and request a rebind; a null model is accepted by the field
     * type.
     */
    public abstract void setVerifySecurityPasswordPageModel(CardViewModel verifySecurityPasswordPageModel);
    public CardViewModel getVerifySecurityPasswordPageModel() {
        return mVerifySecurityPasswordPageModel;
    }
    public static IcpSdkFragmentVerifySecurityPasswordPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component, so these overloads behave like the deprecated
        // ones with the global component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkFragmentVerifySecurityPasswordPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true the new view is added to root; otherwise root only supplies
        // layout parameters.
        return (IcpSdkFragmentVerifySecurityPasswordPageBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.verifySecurityPasswordPage, root, attachToRoot, component);
    }

    public static IcpSdkFragmentVerifySecurityPasswordPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkFragmentVerifySecurityPasswordPageBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (IcpSdkFragmentVerifySecurityPasswordPageBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.verifySecurityPasswordPage, null, false, component);
    }
    public static IcpSdkFragmentVerifySecurityPasswordPageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkFragmentVerifySecurityPasswordPageBinding bind(View view, Object component) {
        // Wraps a view that already has this layout rather than inflating a new one.
        return (IcpSdkFragmentVerifySecurityPasswordPageBinding)ViewDataBinding.bind(component, view, LayoutIds.verifySecurityPasswordPage);
    }
}
