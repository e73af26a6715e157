/*
 * Declares the binding API for a layout whose one bound view is a message TextView, with two
 * bindable variables: a TextInputState model and a presenter. The getters read the fields
 * directly. The setters are abstract, so the concrete binding can mark its pending work and
 * schedule a rebind. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id, and uses DataBindingUtil's
 * default component when none is passed.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.selvevel.model.TextInputState;

import res.LayoutIds;

import app.identity.RegisterNextStepErrorPagePresenter;

public abstract class IcpSdkFragmentRegisterNextStepErrorPageBinding extends ViewDataBinding {
    /**
     * Set once by the constructor from the views the concrete binding maps out of the inflated
     * layout.
     */
    @NonNull
    public final TextView messageText;
    /**
     * Read by the getter and by the concrete binding while binding; the abstract setter is the
     * path that also queues a rebind.
     */
    @Bindable
    public TextInputState mRegisterNextStepErrorPageModel;
    @Bindable
    public RegisterNextStepErrorPagePresenter mRegisterNextStepErrorPagePresenter;
    /**
     * _localFieldCount sizes the table of observable slots the base class tracks for this binding;
     * the concrete binding passes 1.
     */
    public IcpSdkFragmentRegisterNextStepErrorPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
    }
    public abstract void setRegisterNextStepErrorPageModel(@Nullable TextInputState RegisterNextStepErrorPageModel);
    @Nullable
    public TextInputState getRegisterNextStepErrorPageModel() {
        return mRegisterNextStepErrorPageModel;
    }
    public abstract void setRegisterNextStepErrorPagePresenter(@Nullable RegisterNextStepErrorPagePresenter RegisterNextStepErrorPagePresenter);
    @Nullable
    public RegisterNextStepErrorPagePresenter getRegisterNextStepErrorPagePresenter() {
        return mRegisterNextStepErrorPagePresenter;
    }
    @NonNull
    public static IcpSdkFragmentRegisterNextStepErrorPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, through the component overload below.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static IcpSdkFragmentRegisterNextStepErrorPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IcpSdkFragmentRegisterNextStepErrorPageBinding inflate(@NonNull LayoutInflater inflater,
                                                                         @Nullable ViewGroup root, boolean attachToRoot,
                               @Nullable Object component) {
        // The layout id picks the layout that is inflated; root and attachToRoot behave as in
        // LayoutInflater.inflate.
        return ViewDataBinding.<IcpSdkFragmentRegisterNextStepErrorPageBinding>inflateInternal(inflater,
            LayoutIds.icp_sdk_fragment_register_next_step_error_page, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static IcpSdkFragmentRegisterNextStepErrorPageBinding inflate(@NonNull LayoutInflater inflater,
                               @Nullable Object component) {
        return ViewDataBinding.<IcpSdkFragmentRegisterNextStepErrorPageBinding>inflateInternal(inflater,
            LayoutIds.icp_sdk_fragment_register_next_step_error_page, null, false, component);
    }
    @NonNull
    public static IcpSdkFragmentRegisterNextStepErrorPageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IcpSdkFragmentRegisterNextStepErrorPageBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated; the cast is needed because the base bind returns
        // a general ViewDataBinding.
        return (IcpSdkFragmentRegisterNextStepErrorPageBinding)bind(component, view, LayoutIds.icp_sdk_fragment_register_next_step_error_page);
    }
}
