/*
 * Typed view binding for the contact-us layout. It exposes the email, phone, version and three
 * plain text views plus the toolbar as final fields, and holds two bindable variables: a
 * ContactUsHolder presenter and a ContactUsModel. The setters for those variables are abstract, so
 * a subclass decides how setting them triggers a rebind, while the getters here just return the
 * stored fields. The inflate overloads go through ViewDataBinding.inflateInternal with
 * LayoutIds.layoutContactUs, using DataBindingUtil's default component when none is given, and
 * bind resolves and casts the binding for an existing view.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.account.ContactUsHolder;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

import contact.ContactUsModel;

public abstract class IcpSdkActivityContactUsBinding extends ViewDataBinding {
    public final TextView icpEmail;
    public final TextView icpMobileCallPhone;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final ToolbarLayout toolbarLayout;
    public final TextView versionName;
    /**
     * Presenter variable that the layout can reference; it is null until setContactUsPresenter
     * stores it.
     */
    @Bindable
    public ContactUsHolder mContactUsPresenter;
    /**
     * Model variable for the layout's expressions; it is null until setContactUsModel is called.
     */
    @Bindable
    public ContactUsModel mContactUsModel;

    /**
     * Only the views are set here; the two variables start null and must be supplied through their
     * setters.
     */
    public IcpSdkActivityContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView icpEmail, TextView icpMobileCallPhone, TextView textView2, TextView textView3, TextView textView4, ToolbarLayout toolbarLayout, TextView versionName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icpEmail = icpEmail;
        this.icpMobileCallPhone = icpMobileCallPhone;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.toolbarLayout = toolbarLayout;
        this.versionName = versionName;
    }

    /**
     * Implemented by the concrete binding, which is expected to store the value and mark the
     * binding dirty.
     */
    public abstract void setContactUsPresenter(ContactUsHolder contactUsPresenter);
    public abstract void setContactUsModel(ContactUsModel contactUsModel);
    /**
     * Returns whatever the last setter call stored, or null if none was made.
     */
    public ContactUsHolder getContactUsPresenter() {
        return mContactUsPresenter;
    }
    public ContactUsModel getContactUsModel() {
        return mContactUsModel;
    }

    public static IcpSdkActivityContactUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component to the deprecated overload, keeping the caller's root and
        // attach flag.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static IcpSdkActivityContactUsBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkActivityContactUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutContactUs, root, attachToRoot, component);
    }

    @Deprecated
    public static IcpSdkActivityContactUsBinding inflate(LayoutInflater inflater, Object component) {
        // A null root with attachToRoot false returns the layout detached, without parent layout
        // params.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.layoutContactUs, null, false, component);
    }

    public static IcpSdkActivityContactUsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkActivityContactUsBinding bind(View view, Object component) {
        // Looks up the binding for an already inflated view of this layout and casts it to this
        // type.
        return (IcpSdkActivityContactUsBinding)bind(component, view, LayoutIds.layoutContactUs);
    }
}
