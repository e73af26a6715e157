/*
 * Declares the typed binding for the notification dialog layout: three clickable RelativeLayout
 * rows and two bindable variables, a NotifyPair model and a NotifyScreenHost presenter. The
 * subclass supplies the three layouts from its binding array and implements both setters. The
 * getters return the public fields as last set. Static inflate and bind overloads fill in
 * DataBindingUtil's default component and forward to ViewDataBinding with the notification dialog
 * layout id.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import notification.NotifyScreenHost;

import app.res.ResourceIdBlockE;

import app.model4.NotifyPair;

public abstract class IcpSdkFragmentDialogNotificationBinding extends ViewDataBinding {
    /**
     * The subclass attaches click listeners to these three rows: delete all, read all and cancel.
     */
    @NonNull
    public final RelativeLayout allDeleteLayout;
    @NonNull
    public final RelativeLayout allReadLayout;
    @NonNull
    public final RelativeLayout cancelLayout;
    /**
     * Its setter stores the value without a dirty flag or a rebind, so no view refreshes when it
     * changes.
     */
    @Bindable
    public NotifyPair mNotificationDialogModel;
    /**
     * The subclass reads this at click time; a null presenter makes every row click do nothing.
     */
    @Bindable
    public NotifyScreenHost mNotificationDialogPresenter;

    public IcpSdkFragmentDialogNotificationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RelativeLayout allDeleteLayout, RelativeLayout allReadLayout,
        RelativeLayout cancelLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.allDeleteLayout = allDeleteLayout;
        this.allReadLayout = allReadLayout;
        this.cancelLayout = cancelLayout;
    }

    public abstract void setNotificationDialogModel(@Nullable NotifyPair notificationdialogmodel);

    @Nullable
    public NotifyPair getNotificationDialogModel() {
        return mNotificationDialogModel;
    }

    /**
     * The subclass implementation also sets a dirty flag, notifies property id 12 and requests a
     * rebind.
     */
    public abstract void setNotificationDialogPresenter(
        @Nullable NotifyScreenHost notificationdialogpresenter);

    @Nullable
    public NotifyScreenHost getNotificationDialogPresenter() {
        return mNotificationDialogPresenter;
    }

    @NonNull
    public static IcpSdkFragmentDialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IcpSdkFragmentDialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The view is attached to root only when attachToRoot is true, as LayoutInflater does.
        return ViewDataBinding.<IcpSdkFragmentDialogNotificationBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_dialog_notification, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IcpSdkFragmentDialogNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IcpSdkFragmentDialogNotificationBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates without a parent, so the caller must add the returned root view to a window or
        // container.
        return ViewDataBinding.<IcpSdkFragmentDialogNotificationBinding>inflateInternal(inflater, ResourceIdBlockE.icp_sdk_fragment_dialog_notification, null, false, bindingComponent);
    }

    @NonNull
    public static IcpSdkFragmentDialogNotificationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static IcpSdkFragmentDialogNotificationBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        // The cast holds only for a view inflated from this same layout id.
        return (IcpSdkFragmentDialogNotificationBinding)bind(bindingComponent, view, ResourceIdBlockE.icp_sdk_fragment_dialog_notification);
    }
}
