/*
 * Declares the binding type for a password-recovery verification layout: public fields for nine
 * views, two bindable variables, and static inflate and bind factories. Every factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id. The overloads
 * that take no component use DataBindingUtil's default component. The two setters are abstract, so
 * a subclass decides how a new presenter or model is flagged and rebound.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.ProfileViewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.security.UserCodeVerifyPresenter;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;
import tw.com.quanodex.weldefen.framework.ui.ButtonLayout;

public abstract class IcpSdkFragmentVerifyUserPasswordRecoveryBinding extends ViewDataBinding {
    public final android.widget.LinearLayout bottomLayout;
    public final BottomLayout bottomLayoutComponent;
    public final ButtonLayout btnSMSReplay;
    public final android.widget.LinearLayout btnSMSReplayLayout;
    public final android.widget.EditText cellPhoneText;
    public final android.widget.EditText idnoText;
    public final android.widget.EditText smsCodeText;
    public final android.widget.LinearLayout smsReplayTimeLayout;
    public final android.widget.EditText userCodeText;
    /**
     * Bindable variables are written only through the abstract setters, and the getters below
     * return them as stored.
     */
    @Bindable
    public UserCodeVerifyPresenter mVerifyUserPasswordRecoveryPagePresenter;
    @Bindable
    public ProfileViewModel mVerifyUserPasswordRecoveryPageModel;

    /**
     * The view arguments arrive in field order. _localFieldCount is how many observable fields the
     * subclass watches.
     */
    public IcpSdkFragmentVerifyUserPasswordRecoveryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout bottomLayout
        , BottomLayout bottomLayoutComponent
        , ButtonLayout btnSMSReplay
        , android.widget.LinearLayout btnSMSReplayLayout
        , android.widget.EditText cellPhoneText
        , android.widget.EditText idnoText
        , android.widget.EditText smsCodeText
        , android.widget.LinearLayout smsReplayTimeLayout
        , android.widget.EditText userCodeText
    ) {
        // The base class is initialised before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.bottomLayoutComponent = bottomLayoutComponent;
        this.btnSMSReplay = btnSMSReplay;
        this.btnSMSReplayLayout = btnSMSReplayLayout;
        this.cellPhoneText = cellPhoneText;
        this.idnoText = idnoText;
        this.smsCodeText = smsCodeText;
        this.smsReplayTimeLayout = smsReplayTimeLayout;
        this.userCodeText = userCodeText;
    }
    /**
     * Abstract so the subclass can mark its dirty state and request a rebind after storing the
     * presenter.
     */
    public abstract void setVerifyUserPasswordRecoveryPagePresenter(UserCodeVerifyPresenter VerifyUserPasswordRecoveryPagePresenter);
    public UserCodeVerifyPresenter getVerifyUserPasswordRecoveryPagePresenter() {
        return mVerifyUserPasswordRecoveryPagePresenter;
    }
    public abstract void setVerifyUserPasswordRecoveryPageModel(ProfileViewModel VerifyUserPasswordRecoveryPageModel);
    public ProfileViewModel getVerifyUserPasswordRecoveryPageModel() {
        return mVerifyUserPasswordRecoveryPageModel;
    }
    /**
     * Inflates with no parent and uses the default component.
     */
    public static IcpSdkFragmentVerifyUserPasswordRecoveryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static IcpSdkFragmentVerifyUserPasswordRecoveryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * root and attachToRoot are passed on to the inflater unchanged. A non-null root with
     * attachToRoot false still provides layout parameters to the inflated view.
     */
    @Deprecated
    public static IcpSdkFragmentVerifyUserPasswordRecoveryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (IcpSdkFragmentVerifyUserPasswordRecoveryBinding)androidx.databinding.ViewDataBinding.<IcpSdkFragmentVerifyUserPasswordRecoveryBinding>inflateInternal(inflater, LayoutIds.icpSdkFragmentVerifyUserPasswordRecovery, root, attachToRoot, component);
    }
    @Deprecated
    public static IcpSdkFragmentVerifyUserPasswordRecoveryBinding inflate(LayoutInflater inflater, Object component) {
        // A null root with attachToRoot false returns a detached view whose layout parameters do
        // not come from any parent.
        return (IcpSdkFragmentVerifyUserPasswordRecoveryBinding)androidx.databinding.ViewDataBinding.<IcpSdkFragmentVerifyUserPasswordRecoveryBinding>inflateInternal(inflater, LayoutIds.icpSdkFragmentVerifyUserPasswordRecovery, null, false, component);
    }
    /**
     * Binds a view that was already inflated, which must be the root of this layout because the
     * layout id is checked.
     */
    public static IcpSdkFragmentVerifyUserPasswordRecoveryBinding bind(android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkFragmentVerifyUserPasswordRecoveryBinding bind(android.view.View view, Object component) {
        return (IcpSdkFragmentVerifyUserPasswordRecoveryBinding)ViewDataBinding.bind(component, view, LayoutIds.icpSdkFragmentVerifyUserPasswordRecovery);
    }
}
