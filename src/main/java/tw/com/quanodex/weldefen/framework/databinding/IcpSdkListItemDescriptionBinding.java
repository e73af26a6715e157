/*
 * Declares the binding type for the description list row: a LinearLayout root, a title TextView
 * and a divider view, plus bindable ItemInfo and TypeEventHandler variables. The static inflate
 * and bind methods look up the layout id in ResourceIdBlockE and leave the inflating or wrapping
 * to ViewDataBinding. The setters are abstract, so the subclass controls whether a new value
 * schedules a rebind.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.events.TypeEventHandler;
import model.ItemInfo;
import app.res.ResourceIdBlockE;

public abstract class IcpSdkListItemDescriptionBinding extends ViewDataBinding {

    /**
     * The subclass setters write this field and getItemInfo reads it back directly. Assigning it
     * without a setter skips any dirty marking.
     */
    @Bindable
    public ItemInfo mItemInfo;
    @Bindable
    public TypeEventHandler mItemPresenter;

    /**
     * The implementation passes the root view here, so itemLayout is the row itself.
     */
    public final LinearLayout itemLayout;
    public final TextView itemName;
    public final View lineView;

    /**
     * localFieldCount is the number of observable field slots; the implementation passes 0.
     */
    public IcpSdkListItemDescriptionBinding(Object bindingComponent, View root,
                                            int localFieldCount, LinearLayout itemLayout,
                                             TextView itemName, View lineView) {
        super(bindingComponent, root, localFieldCount);
        this.itemLayout = itemLayout;
        this.itemName = itemName;
        this.lineView = lineView;
    }

    /**
     * The implementation marks the item dirty and requests a rebind, so the title is refreshed.
     */
    public abstract void setItemInfo(@Nullable ItemInfo itemInfo);

    public abstract void setItemPresenter(@Nullable TypeEventHandler itemPresenter);

    @Nullable
    public ItemInfo getItemInfo() {
        return mItemInfo;
    }

    @Nullable
    public TypeEventHandler getItemPresenter() {
        return mItemPresenter;
    }

    /**
     * Inflates without a parent, so the root gets no container layout params.
     */
    @NonNull
    public static IcpSdkListItemDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * parent supplies layout params, and attachToParent decides whether the root is added to it.
     */
    @NonNull
    public static IcpSdkListItemDescriptionBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemDescriptionBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<IcpSdkListItemDescriptionBinding>inflateInternal(inflater, ResourceIdBlockE.resIdLayoutDescription, parent, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemDescriptionBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable Object component) {
        return ViewDataBinding.<IcpSdkListItemDescriptionBinding>inflateInternal(inflater, ResourceIdBlockE.resIdLayoutDescription, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from resIdLayoutDescription instead of inflating a new
     * one.
     */
    public static IcpSdkListItemDescriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkListItemDescriptionBinding bind(@NonNull View view, @Nullable Object component) {
        return (IcpSdkListItemDescriptionBinding) ViewDataBinding.<IcpSdkListItemDescriptionBinding>bind(component, view, ResourceIdBlockE.resIdLayoutDescription);
    }
}
