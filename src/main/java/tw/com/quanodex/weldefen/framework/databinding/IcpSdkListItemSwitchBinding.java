/*
 * Declares the binding for a list row with a title and a toggle: view fields for the title, the
 * ToggleButton, its clickable container and a divider, plus bindable ItemInfo and TypeEventHandler
 * fields with getters. The abstract setters are implemented in IcpSdkListItemSwitchBindingImpl,
 * which marks dirty bits and rebinds. The static inflate and bind factories target
 * LayoutIds.layoutSwitchItem. Those without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads.
 */
package tw.com.quanodex.weldefen.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import model.ItemInfo;

import app.events.TypeEventHandler;

import res.LayoutIds;

public abstract class IcpSdkListItemSwitchBinding extends ViewDataBinding {

    /**
     * All four views arrive already resolved; lineView is located by resource id rather than by
     * binding tag.
     */
    public IcpSdkListItemSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView itemName, ToggleButton itemSwitch, LinearLayout itemSwitchLayout, View lineView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemName = itemName;
        this.itemSwitch = itemSwitch;
        this.itemSwitchLayout = itemSwitchLayout;
        this.lineView = lineView;
    }


    /**
     * An implementation must also mark the binding dirty, or the click handler may see a stale
     * presenter only until the next set.
     */
    public abstract void setItemPresenter(TypeEventHandler ItemPresenter);

    public abstract void setItemInfo(ItemInfo ItemInfo);

    public TypeEventHandler getItemPresenter() {
        return mItemPresenter;
    }

    public ItemInfo getItemInfo() {
        return mItemInfo;
    }

    /**
     * Assigning this public field directly skips the dirty marking the setters perform.
     */
    @Bindable
    public TypeEventHandler mItemPresenter;

    /**
     * Replacing the item through the field instead of setItemInfo leaves the title and switch
     * bound to the previous item.
     */
    @Bindable
    public ItemInfo mItemInfo;

    public final TextView itemName;
    public final ToggleButton itemSwitch;
    public final LinearLayout itemSwitchLayout;
    public final View lineView;
    public static IcpSdkListItemSwitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static IcpSdkListItemSwitchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkListItemSwitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates LayoutIds.layoutSwitchItem; attachToRoot decides whether the row is added to
        // root.
        return ViewDataBinding.<IcpSdkListItemSwitchBinding>inflateInternal(inflater, LayoutIds.layoutSwitchItem, root, attachToRoot, component);
    }
    @Deprecated
    public static IcpSdkListItemSwitchBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent, so the row is detached and parent-dependent layout params are
        // not applied.
        return ViewDataBinding.<IcpSdkListItemSwitchBinding>inflateInternal(inflater, LayoutIds.layoutSwitchItem, null, false, component);
    }
    public static IcpSdkListItemSwitchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IcpSdkListItemSwitchBinding bind(View view, Object component) {
        // The cast holds only for a view inflated from LayoutIds.layoutSwitchItem.
        return (IcpSdkListItemSwitchBinding)bind(component, view, LayoutIds.layoutSwitchItem);
    }
}
