/*
 * Declares the login page binding's public view references and its two bindable variables, a
 * DialogState model and a LoginRecoveryPresenter. Every inflate and bind factory ends in
 * ViewDataBinding with the login page layout id. The library builds the concrete subclass for that
 * layout, which is why each result is cast. The setters are abstract so the concrete binding can
 * mark its dirty flags and request a rebind, and the getters just return the stored fields.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.identity.LoginRecoveryPresenter;

import app.selvevel.model.DialogState;

import app.res.ResourceIdBlockE;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

public abstract class IcpSdkFragmentLoginPageBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final BottomLayout bottomLayoutComponent;
    @NonNull
    public final CheckBox saveUserCodeCheckBox;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final EditText userCode;
    /**
     * Assigning this field directly bypasses setLoginPageModel, so no rebind is requested.
     */
    @Bindable
    public DialogState mLoginPageModel;
    /**
     * Like the model field, this must be set through setLoginPagePresenter for the views to pick
     * it up.
     */
    @Bindable
    public LoginRecoveryPresenter mLoginPagePresenter;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks; the view arguments
     * arrive already cast from its bindings array.
     */
    public IcpSdkFragmentLoginPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout bottomLayout, BottomLayout bottomLayoutComponent, CheckBox saveUserCodeCheckBox,
        ScrollView scrollView, EditText userCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.bottomLayoutComponent = bottomLayoutComponent;
        this.saveUserCodeCheckBox = saveUserCodeCheckBox;
        this.scrollView = scrollView;
        this.userCode = userCode;
    }

    public abstract void setLoginPageModel(@Nullable DialogState loginPageModel);

    public abstract void setLoginPagePresenter(@Nullable LoginRecoveryPresenter loginPagePresenter);

    @Nullable
    public DialogState getLoginPageModel() {
        return mLoginPageModel;
    }

    @Nullable
    public LoginRecoveryPresenter getLoginPagePresenter() {
        return mLoginPagePresenter;
    }

    @NonNull
    public static IcpSdkFragmentLoginPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component registered with DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentLoginPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the inflated root gets no layout params from
        // a parent and is returned detached.
        return (IcpSdkFragmentLoginPageBinding) ViewDataBinding.inflateInternal(inflater,
                ResourceIdBlockE.resIdLayoutLoginPage, null, false, component);
    }

    @NonNull
    public static IcpSdkFragmentLoginPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The root supplies layout parameters, and the view is attached to it only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentLoginPageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (IcpSdkFragmentLoginPageBinding) ViewDataBinding.inflateInternal(inflater,
                ResourceIdBlockE.resIdLayoutLoginPage, root, attachToRoot, component);
    }

    @NonNull
    public static IcpSdkFragmentLoginPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentLoginPageBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the view to be the root of an already inflated login page layout; the layout id
        // tells the library which binding class to build, so the cast matches.
        return (IcpSdkFragmentLoginPageBinding) ViewDataBinding.bind(component, view,
                ResourceIdBlockE.resIdLayoutLoginPage);
    }
}
