/*
 * Declares the binding type for the default list row. It holds two bindable variables, an ItemInfo
 * and a TypeEventHandler, plus final references to an open and a closed row layout, each with its
 * own label and arrow image, and a divider view. The static inflate and bind methods look up the
 * layout id in ResourceIdBlockE and leave the inflating or wrapping to ViewDataBinding. The
 * setters are abstract, so the subclass decides how a new value marks state dirty and schedules a
 * rebind.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.events.TypeEventHandler;
import model.ItemInfo;
import app.res.ResourceIdBlockE;

public abstract class IcpSdkListItemDefaultBinding extends ViewDataBinding {

    /**
     * The subclass setters write this field and getItemInfo reads it back directly. Assigning the
     * field without going through a setter skips the setter's dirty marking.
     */
    @Bindable
    public ItemInfo mItemInfo;
    @Bindable
    public TypeEventHandler mItemPresenter;

    /**
     * The constructor sets these once from the mapped views. The implementation shows itemLayout
     * and itemLayoutClose with opposite visibility.
     */
    public final RelativeLayout itemLayout;
    public final RelativeLayout itemLayoutClose;
    public final TextView itemName;
    public final TextView itemNameClose;
    public final View lineView;
    public final ImageView rightArrowImg;
    public final ImageView rightArrowImgClose;


    /**
     * localFieldCount is the number of observable field slots the subclass tracks; the default
     * implementation passes 1.
     */
    public IcpSdkListItemDefaultBinding(Object bindingComponent, View root,
                                        int localFieldCount, RelativeLayout itemLayout,
                                        RelativeLayout itemLayoutClose, TextView itemName, TextView itemNameClose,
                                        View lineView, ImageView rightArrowImg, ImageView rightArrowImgClose) {
        super(bindingComponent, root, localFieldCount);
        this.itemLayout = itemLayout;
        this.itemLayoutClose = itemLayoutClose;
        this.itemName = itemName;
        this.itemNameClose = itemNameClose;
        this.lineView = lineView;
        this.rightArrowImg = rightArrowImg;
        this.rightArrowImgClose = rightArrowImgClose;
    }

    /**
     * The subclass stores the item, marks it dirty and requests a rebind, so the title and status
     * are applied on the next pass.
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
     * Inflates without a parent, so the root gets no layout params from a container.
     */
    @NonNull
    public static IcpSdkListItemDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * parent supplies the layout params, and attachToParent decides whether the inflated root is
     * added to it.
     */
    @NonNull
    public static IcpSdkListItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.<IcpSdkListItemDefaultBinding>inflateInternal(inflater, ResourceIdBlockE.resIdLayoutDefault, parent, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static IcpSdkListItemDefaultBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        return ViewDataBinding.<IcpSdkListItemDefaultBinding>inflateInternal(inflater, ResourceIdBlockE.resIdLayoutDefault, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from resIdLayoutDefault instead of inflating a new one.
     */
    public static IcpSdkListItemDefaultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IcpSdkListItemDefaultBinding bind(@NonNull View view, @Nullable Object component) {
        return (IcpSdkListItemDefaultBinding) ViewDataBinding.<IcpSdkListItemDefaultBinding>bind(component, view, ResourceIdBlockE.resIdLayoutDefault);
    }
}
