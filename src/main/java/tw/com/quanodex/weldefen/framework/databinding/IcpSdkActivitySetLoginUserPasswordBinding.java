/*
 * Declares the typed holder for the set-login-user-password layout. It holds a frame layout and a
 * toolbar as final view fields, plus two bindable variables: a model of type CardRecord and a
 * presenter of type LoginPwdHolder. Getters hand back the stored variables, and the setters are
 * abstract, so how a change marks the view for rebinding is up to the subclass. The inflate
 * overloads reach inflateInternal with the set-login-user-password layout id, using the default
 * component unless one is passed. The bind overloads wrap an already inflated view of that layout.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.CardRecord;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.security.LoginPwdHolder;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

public abstract class IcpSdkActivitySetLoginUserPasswordBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final ToolbarLayout toolbarLayout;

    /**
     * The two views come in alphabetical order of their field names, frameLayout and then
     * toolbarLayout.
     */
    public IcpSdkActivitySetLoginUserPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameLayout
        , ToolbarLayout toolbarLayout
        ) {
        // The local field count tells the base class how many observables this binding will track.
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.toolbarLayout = toolbarLayout;
    }
    //variables
    @Bindable
    public CardRecord mSetLoginUserPasswordModel;
    /**
     * Presenter variable, readable through its getter and written through the abstract setter.
     */
    @Bindable
    public LoginPwdHolder mSetLoginUserPasswordPresenter;

    //variables getter
    public CardRecord getSetLoginUserPasswordModel() {
 // Returns the stored model, which is null until a subclass setter assigns it.
 return mSetLoginUserPasswordModel;
};
    /**
     * Returns the presenter exactly as stored.
     */
    public LoginPwdHolder getSetLoginUserPasswordPresenter() {
 return mSetLoginUserPasswordPresenter;
};
    //variables setter
    public abstract void setSetLoginUserPasswordModel(@Nullable CardRecord SetLoginUserPasswordModel);
    /**
     * Both abstract setters must be implemented by the subclass; the getters above read the fields
     * those setters assign.
     */
    public abstract void setSetLoginUserPasswordPresenter(@Nullable LoginPwdHolder SetLoginUserPasswordPresenter);

    @NonNull
    public static IcpSdkActivitySetLoginUserPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Supplies the default component to the four-argument form, which adds the view to root
        // only if attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IcpSdkActivitySetLoginUserPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates without a parent through the two-argument form.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     *             / {@link #inflate(LayoutInflater)} instead.
     */
    @NonNull
    @Deprecated
    public static IcpSdkActivitySetLoginUserPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the set-login-user-password layout through inflateInternal and returns its
        // binding as this type.
        return ViewDataBinding.<IcpSdkActivitySetLoginUserPasswordBinding>inflateInternal(inflater, LayoutIds.layoutSetLoginUserPassword, root, attachToRoot, bindingComponent);
    }

    /**
     * This method is deprecated. Use {@link #inflate(LayoutInflater)}
     */
    @NonNull
    @Deprecated
    public static IcpSdkActivitySetLoginUserPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root and false for attach give an inflated view that belongs to no parent.
        return ViewDataBinding.<IcpSdkActivitySetLoginUserPasswordBinding>inflateInternal(inflater, LayoutIds.layoutSetLoginUserPassword, null, false, bindingComponent);
    }

    public static IcpSdkActivitySetLoginUserPasswordBinding bind(@NonNull android.view.View view) {
        // Attaches to an existing view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method is deprecated. Use {@link #bind(android.view.View)}
     */
    @Deprecated
    public static IcpSdkActivitySetLoginUserPasswordBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Narrows the binding looked up under the set-login-user-password layout id to this type.
        return (IcpSdkActivitySetLoginUserPasswordBinding)bind(bindingComponent, view, LayoutIds.layoutSetLoginUserPassword);
    }
}
