/*
 * Binds the identity-file upload page layout to a model holder and a card-recognizer presenter,
 * and exposes two of its views as public fields. The static inflate and bind overloads create the
 * binding from the layout resource id. Setting the model or presenter goes through the abstract
 * setters. The concrete subclass records what changed and redraws the view later. The getters only
 * return the last value that was stored.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.identity.IdCardRecognizer;
import app.selvevel.model.ViewModelHolder;
import app.res.ResourceIdBlockE;

public abstract class IcpSdkFragmentRegisterUploadIdentityFilePageBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout scanLayout;
    @NonNull
    public final TextView textView16;
    /**
     * Holds the model last passed to setRegisterUploadIdentityFilePageModel; it is null until
     * then, and the subclass reads its text field when it refreshes the view.
     */
    @Bindable
    public ViewModelHolder mRegisterUploadIdentityFilePageModel;
    /**
     * Holds the presenter that the click handlers read at click time; it is null until set, and
     * clicks then do nothing.
     */
    @Bindable
    public IdCardRecognizer mRegisterUploadIdentityFilePagePresenter;

    /**
     * Only the subclass constructor should call this, after it has looked up both views in the
     * inflated hierarchy; the local field count sets how many observable slots the binding can
     * watch.
     */
    public IcpSdkFragmentRegisterUploadIdentityFilePageBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout scanLayout, TextView textView16) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scanLayout = scanLayout;
        this.textView16 = textView16;
    }

    /**
     * The subclass stores the value, marks it dirty and schedules a rebind, so the view reflects
     * the new model on the next binding pass rather than straight away.
     */
    public abstract void setRegisterUploadIdentityFilePageModel(@Nullable ViewModelHolder registerUploadIdentityFilePageModel);

    @Nullable
    public ViewModelHolder getRegisterUploadIdentityFilePageModel() {
        return mRegisterUploadIdentityFilePageModel;
    }

    public abstract void setRegisterUploadIdentityFilePagePresenter(@Nullable IdCardRecognizer registerUploadIdentityFilePagePresenter);

    @Nullable
    public IdCardRecognizer getRegisterUploadIdentityFilePagePresenter() {
        return mRegisterUploadIdentityFilePagePresenter;
    }

    /**
     * Uses the default binding component; the three-argument and one-argument forms both end in
     * the deprecated overloads that take a component.
     */
    @NonNull
    public static IcpSdkFragmentRegisterUploadIdentityFilePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static IcpSdkFragmentRegisterUploadIdentityFilePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the upload page layout resource and returns it typed as this binding; when
     * attachToRoot is true the new views are added to root.
     */
    @NonNull
    @Deprecated
    public static IcpSdkFragmentRegisterUploadIdentityFilePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_register_upload_identity_file_page, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static IcpSdkFragmentRegisterUploadIdentityFilePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<IcpSdkFragmentRegisterUploadIdentityFilePageBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_register_upload_identity_file_page, null, false, component);
    }

    /**
     * Binds to a view hierarchy that already exists and was inflated from the same layout, using
     * the default component.
     */
    public static IcpSdkFragmentRegisterUploadIdentityFilePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkFragmentRegisterUploadIdentityFilePageBinding bind(@NonNull View view, @Nullable Object component) {
        return (IcpSdkFragmentRegisterUploadIdentityFilePageBinding)bind(component, view, ResourceIdBlockE.icp_sdk_fragment_register_upload_identity_file_page);
    }
}
