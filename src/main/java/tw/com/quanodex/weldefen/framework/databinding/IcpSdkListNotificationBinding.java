/*
 * Holds the views of a notification list row: two date and text fields, a message-type label, a
 * DotRelativeLayout, the item root and a delete container. It has no bindable variables, so
 * callers fill these views themselves. Static inflate and bind factories target
 * LayoutIds.layoutNotificationItem. Those without a component argument pass DataBindingUtil's
 * default component to the deprecated overloads.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

import tw.com.quanodex.weldefen.framework.ui.DotRelativeLayout;

public abstract class IcpSdkListNotificationBinding extends ViewDataBinding {

    /**
     * The parameters are in alphabetical order of field name, not layout order; the subclass maps
     * array slots to them.
     */
    public IcpSdkListNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView createDate, RelativeLayout deletelayout, DotRelativeLayout dotRelativeLayout, RelativeLayout itemLayout, TextView msgType, TextView subject) {
        super(_bindingComponent, _root, _localFieldCount);
        this.createDate = createDate;
        this.deletelayout = deletelayout;
        this.dotRelativeLayout = dotRelativeLayout;
        this.itemLayout = itemLayout;
        this.msgType = msgType;
        this.subject = subject;
    }


    /**
     * With no binding expressions, these references are the only way to fill the row, for example
     * by setting text on subject or a click listener on deletelayout.
     */
    public final TextView createDate;
    public final RelativeLayout deletelayout;
    public final DotRelativeLayout dotRelativeLayout;
    public final RelativeLayout itemLayout;
    public final TextView msgType;
    public final TextView subject;
    public static IcpSdkListNotificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static IcpSdkListNotificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkListNotificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates LayoutIds.layoutNotificationItem; attachToRoot decides whether the row is added
        // to root.
        return ViewDataBinding.<IcpSdkListNotificationBinding>inflateInternal(inflater, LayoutIds.layoutNotificationItem, root, attachToRoot, component);
    }
    @Deprecated
    public static IcpSdkListNotificationBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates detached, with no parent, so parent-dependent layout params are not applied.
        return ViewDataBinding.<IcpSdkListNotificationBinding>inflateInternal(inflater, LayoutIds.layoutNotificationItem, null, false, component);
    }
    public static IcpSdkListNotificationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkListNotificationBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from LayoutIds.layoutNotificationItem.
        return (IcpSdkListNotificationBinding)bind(component, view, LayoutIds.layoutNotificationItem);
    }
}
