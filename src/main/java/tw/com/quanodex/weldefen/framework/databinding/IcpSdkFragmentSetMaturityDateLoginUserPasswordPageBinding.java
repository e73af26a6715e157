/*
 * Declares the abstract binding for a page with two password EditTexts and three bottom views,
 * holding a SecurityFlowContext presenter and a CredentialsModel as bindable variables. Subclasses
 * implement the two setters; callers obtain an instance through the static bind and inflate
 * factories, which all resolve the same layout id from ResourceIdBlockE and cast the result to
 * this type.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import app.model.CredentialsModel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdBlockE;

import app.security.SecurityFlowContext;

import tw.com.quanodex.weldefen.framework.ui.BottomLayout;

/**
 * Views are final and assigned once in the constructor; the setters are abstract, so storing a
 * variable and scheduling a rebind is left to the subclass.
 */
public abstract class IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding extends ViewDataBinding {

    public final LinearLayout bottomLayout;
    public final BottomLayout bottomLayoutComponent;
    public final BottomLayout bottomLayoutComponentTwo;
    public final EditText doubleNewPwdText;
    public final EditText newPwdText;

    @Bindable
    public SecurityFlowContext mSetMaturityDateLoginUserPasswordPagePresenter;
    @Bindable
    public CredentialsModel mSetMaturityDateLoginUserPasswordPageModel;

    /**
     * localFieldCount goes to ViewDataBinding and sizes how many observables the subclass can
     * register.
     */
    public IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding(Object bindable, View root, int localFieldCount, LinearLayout bottomLayout, BottomLayout bottomLayoutComponent, BottomLayout bottomLayoutComponentTwo, EditText doubleNewPwdText, EditText newPwdText) {
        super(bindable, root, localFieldCount);
        this.bottomLayout = bottomLayout;
        this.bottomLayoutComponent = bottomLayoutComponent;
        this.bottomLayoutComponentTwo = bottomLayoutComponentTwo;
        this.doubleNewPwdText = doubleNewPwdText;
        this.newPwdText = newPwdText;
    }

    public abstract void setSetMaturityDateLoginUserPasswordPagePresenter(SecurityFlowContext SetMaturityDateLoginUserPasswordPagePresenter);
    public abstract void setSetMaturityDateLoginUserPasswordPageModel(CredentialsModel SetMaturityDateLoginUserPasswordPageModel);
    /**
     * Getters return whatever the last setter stored, or null before any set.
     */
    public SecurityFlowContext getSetMaturityDateLoginUserPasswordPagePresenter() {
        return mSetMaturityDateLoginUserPasswordPagePresenter;
    }
    public CredentialsModel getSetMaturityDateLoginUserPasswordPageModel() {
        return mSetMaturityDateLoginUserPasswordPageModel;
    }

    /**
     * Uses the default DataBindingComponent; the deprecated overload below takes it explicitly.
     */
    public static IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding bind(View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param root The view hierarchy's root view.
     * @param bindable This argument should be of type DataBindingComponent.
     */
    @Deprecated
    public static IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding bind(View root, Object bindable) {
        // The cast assumes the mapper returns this layout's binding for the given root.
        return (IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding)ViewDataBinding.bind(bindable, root, ResourceIdBlockE.fragmentSetMaturityDateLoginUserPasswordPage);
    }

    public static IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Delegates with the default component; with attachToRoot false the parent only supplies
     * layout params.
     */
    public static IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param root The parent view.
     * @param attachToRoot True to attach the inflated layout to the parent.
     * @param bindable This argument should be of type DataBindingComponent.
     */
    @Deprecated
    public static IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindable) {
        return (IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding)ViewDataBinding.inflateInternal(inflater, ResourceIdBlockE.fragmentSetMaturityDateLoginUserPasswordPage, root, attachToRoot, bindable);
    }

    /**
     * @param bindable This argument should be of type DataBindingComponent.
     */
    @Deprecated
    public static IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding inflate(LayoutInflater inflater, Object bindable) {
        // Inflates with no parent and no attaching, so the root's layout params are not resolved
        // against a container.
        return (IcpSdkFragmentSetMaturityDateLoginUserPasswordPageBinding)ViewDataBinding.inflateInternal(inflater, ResourceIdBlockE.fragmentSetMaturityDateLoginUserPasswordPage, null, false, bindable);
    }

}
