/*
 * Declares the views and the two bindable variables of the security-password page binding, while
 * subclasses supply the two abstract setters. Callers get an instance from the static inflate
 * overloads, which inflate LayoutIds.layoutSetSecurityPasswordPage, or from bind for a view that
 * is already inflated. After that they pass in a CardStatusModel and a SecurityPasswordPresenter
 * through the setters. The view fields are filled once in the constructor and never change
 * afterwards.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.CardStatusModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.security.SecurityPasswordPresenter;

import res.LayoutIds;

import tw.com.lanrifen.keyboard.NativeKeyboardPasswordLayout;
import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

@SuppressWarnings("all")
public abstract class IcpSdkFragmentSetSecurityPasswordPageBinding extends ViewDataBinding {
    //Variables
    @Bindable
    public CardStatusModel mSetSecurityPasswordPageModel;
    @Bindable
    public SecurityPasswordPresenter mSetSecurityPasswordPagePresenter;
    //Views
    public final LinearLayout bottomLayout;
    /**
     * Both BottomLayout fields point to separate component instances taken from the inflated
     * layout.
     */
    public final BottomLayout bottomLayoutComponent;
    public final BottomLayout bottomLayoutComponentTwo;
    public final NativeKeyboardPasswordLayout doubleConfirmNativeKeyboardPasswordLayout;
    public final TextView doubleConfirmNote;
    public final RelativeLayout doubleConfirmPwdWarningLayout;
    public final TextView doubleConfirmSecurityPasswordDescription;
    public final NativeKeyboardPasswordLayout nativeKeyboardPasswordLayout;
    public final RelativeLayout relativeBottomHint;
    public final RelativeLayout relativeTopHint;
    public final TextView securityPasswordDescription;


    /**
     * The constructor only stores each view reference; _localFieldCount is passed to
     * ViewDataBinding, which sizes its table of observable-field registrations from it.
     */
    public IcpSdkFragmentSetSecurityPasswordPageBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bottomLayout, BottomLayout bottomLayoutComponent, BottomLayout bottomLayoutComponentTwo, NativeKeyboardPasswordLayout DoubleConfirmNativeKeyboardPasswordLayout, TextView DoubleConfirmNote, RelativeLayout DoubleConfirmPwdWarningLayout, TextView DoubleConfirmSecurityPasswordDescription, NativeKeyboardPasswordLayout NativeKeyboardPasswordLayout, RelativeLayout RelativeBottomHint, RelativeLayout RelativeTopHint, TextView SecurityPasswordDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.bottomLayoutComponent = bottomLayoutComponent;
        this.bottomLayoutComponentTwo = bottomLayoutComponentTwo;
        this.doubleConfirmNativeKeyboardPasswordLayout = DoubleConfirmNativeKeyboardPasswordLayout;
        this.doubleConfirmNote = DoubleConfirmNote;
        this.doubleConfirmPwdWarningLayout = DoubleConfirmPwdWarningLayout;
        this.doubleConfirmSecurityPasswordDescription = DoubleConfirmSecurityPasswordDescription;
        this.nativeKeyboardPasswordLayout = NativeKeyboardPasswordLayout;
        this.relativeBottomHint = RelativeBottomHint;
        this.relativeTopHint = RelativeTopHint;
        this.securityPasswordDescription = SecurityPasswordDescription;
    }
    //getters and setters
    public SecurityPasswordPresenter getSetSecurityPasswordPagePresenter() {
        // Returns whatever was last stored, which is null until a setter assigns it.
        return mSetSecurityPasswordPagePresenter;
    }
    /**
     * Implementations are expected to store the presenter and schedule a rebind.
     */
    public abstract void setSetSecurityPasswordPagePresenter(SecurityPasswordPresenter setSecurityPasswordPagePresenter);
    public CardStatusModel getSetSecurityPasswordPageModel() {
        return mSetSecurityPasswordPageModel;
    }
    /**
     * Takes the page model, and implementations bind the views from it on the next pass.
     */
    public abstract void setSetSecurityPasswordPageModel(CardStatusModel setSecurityPasswordPageModel);
    //statics
    public static IcpSdkFragmentSetSecurityPasswordPageBinding inflate(LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, producing a binding whose root is not attached
        // to any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static IcpSdkFragmentSetSecurityPasswordPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkFragmentSetSecurityPasswordPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // All inflate overloads end here, casting the result of inflateInternal to this type for
        // the fixed layout id.
        return (IcpSdkFragmentSetSecurityPasswordPageBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutSetSecurityPasswordPage, root, attachToRoot, component);
    }
    @Deprecated
    public static IcpSdkFragmentSetSecurityPasswordPageBinding inflate(LayoutInflater inflater, Object component) {
        // Same as the overload above with no parent and no attachment.
        return (IcpSdkFragmentSetSecurityPasswordPageBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutSetSecurityPasswordPage, null, false, component);
    }
    public static IcpSdkFragmentSetSecurityPasswordPageBinding bind(View view) {
        // Binds a view that is already inflated, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkFragmentSetSecurityPasswordPageBinding bind(View view, Object component) {
        // ViewDataBinding.bind looks up or creates the binding for this view and layout id, and
        // the cast relies on that id matching this binding type.
        return (IcpSdkFragmentSetSecurityPasswordPageBinding)ViewDataBinding.bind(component, view, LayoutIds.layoutSetSecurityPasswordPage);
    }
}
