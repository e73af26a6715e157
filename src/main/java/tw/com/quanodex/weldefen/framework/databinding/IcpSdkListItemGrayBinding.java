/*
 * Declares the binding type for the gray list row. It carries the same bindable ItemInfo and
 * TypeEventHandler variables as the other list rows but exposes no view references. The static
 * inflate and bind methods look up the layout id in ResourceIdBlockE and leave the inflating or
 * wrapping to ViewDataBinding, and the concrete setters are left to the subclass.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.events.TypeEventHandler;
import model.ItemInfo;
import app.res.ResourceIdBlockE;

public abstract class IcpSdkListItemGrayBinding extends ViewDataBinding {

    /**
     * getItemInfo returns this field as the subclass setter left it.
     */
    @Bindable
    public ItemInfo mItemInfo;
    @Bindable
    public TypeEventHandler mItemPresenter;

    /**
     * The only state passed up is the root and the count of observable field slots; the
     * implementation passes 0.
     */
    public IcpSdkListItemGrayBinding(Object bindingComponent, View root,
                                     int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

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
    public static IcpSdkListItemGrayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * parent supplies layout params, and attachToParent decides whether the root is added to it.
     */
    @NonNull
    public static IcpSdkListItemGrayBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemGrayBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<IcpSdkListItemGrayBinding>inflateInternal(inflater, ResourceIdBlockE.resIdLayoutGray, parent, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemGrayBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable Object component) {
        return ViewDataBinding.<IcpSdkListItemGrayBinding>inflateInternal(inflater, ResourceIdBlockE.resIdLayoutGray, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from resIdLayoutGray instead of inflating a new one.
     */
    public static IcpSdkListItemGrayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkListItemGrayBinding bind(@NonNull View view, @Nullable Object component) {
        return (IcpSdkListItemGrayBinding) ViewDataBinding.<IcpSdkListItemGrayBinding>bind(component, view, ResourceIdBlockE.resIdLayoutGray);
    }
}
