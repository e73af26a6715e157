/*
 * Builds list rows for ItemInfo entries, choosing a data-bound layout from each item's ItemLayout
 * and treating a null layout as defaultLayout. Each handled case inflates a new binding and sets
 * the item and the shared TypeEventHandler. It then applies per-layout changes: left padding for
 * indented items, full-width bottom lines when hasLine is false, a hidden arrow, right-aligned
 * text, or a gray description style. Unhandled layouts return convertView, which is otherwise
 * never reused.
 */
package ui.list;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import java.util.List;

import app.auth.AppUtils;
import app.events.TypeEventHandler;
import app.res.ColorIds;
import app.res.ResourceIdBlockE;
import model.ItemInfo;
import model.ItemLayout;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemAuditDefaultBinding;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemBlankBinding;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemDefaultBinding;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemDescriptionBinding;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemGrayBinding;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemIconBinding;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemIconDescriptionBinding;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemLineGrayBinding;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemSwitchBinding;

/**
 * 依 ItemLayout 填入對應 layout 的列表 adapter
 */
public final class ItemListAdapter extends BaseAdapter {
    
    /**
     * Used for resource lookups and for AppUtils.getDp40 padding; the inflater is created from
     * this same context.
     */
    public Context context;
    public LayoutInflater inflater;
    public List<ItemInfo> items;
    public TypeEventHandler presenter;

    public ItemListAdapter(Context context, List<ItemInfo> itemList, TypeEventHandler presenter) {
        super();
        this.context = context;
        items = itemList;
        this.presenter = presenter;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ItemInfo item = items.get(position);
        // A null layout falls back to defaultLayout, so items without one render as default rows
        // rather than reaching the default branch.
        ItemLayout itemLayout = item.layout == null
                ? ItemLayout.defaultLayout : item.layout;

        switch (itemLayout) {
            case defaultLayout:
                IcpSdkListItemDefaultBinding defaultBinding = DataBindingUtil
                        .inflate(inflater, ResourceIdBlockE.defaultLayout, parent, false);
                view = defaultBinding.getRoot();
                defaultBinding.setItemInfo(item);
                defaultBinding.setItemPresenter(presenter);
                // setPadding replaces all four sides, so indentation sets the left edge to
                // getPaddingPx and zeroes the top, right and bottom padding.
                if (item.indented) {
                    defaultBinding.itemName.setPadding(getPaddingPx(), 0, 0, 0);
                    defaultBinding.itemNameClose.setPadding(getPaddingPx(), 0, 0, 0);
                }

                // make bottom line full width
                if (!item.hasLine) {
                    removeLineMargins(defaultBinding.lineView);
                }

                break;
            // Uses the default layout with the right arrow set to GONE so it takes no space;
            // indented and hasLine are not applied in this case.
            case noArrowImgLayout:
                IcpSdkListItemDefaultBinding noArrowImgBinding = DataBindingUtil
                        .inflate(inflater, ResourceIdBlockE.defaultLayout, parent, false);
                view = noArrowImgBinding.getRoot();
                noArrowImgBinding.setItemInfo(item);
                noArrowImgBinding.setItemPresenter(presenter);
                noArrowImgBinding.rightArrowImg.setVisibility(View.GONE);
                break;
            // Only itemName is indented here, whereas the default and audit rows also pad
            // itemNameClose.
            case switchImgLayout:
                IcpSdkListItemSwitchBinding switchBinding = DataBindingUtil
                        .inflate(inflater, ResourceIdBlockE.switchLayout, parent, false);
                view = switchBinding.getRoot();
                switchBinding.setItemInfo(item);
                switchBinding.setItemPresenter(presenter);
                if (item.indented) {
                    switchBinding.itemName.setPadding(getPaddingPx(), 0, 0, 0);
                }
                if (!item.hasLine) {
                    removeLineMargins(switchBinding.lineView);
                }
                break;
            // Both description variants share one layout; the int argument chooses the style, and
            // 1 selects the gray version in inflateDescription.
            case descriptionLayout:
                view = inflateDescription(item, parent, 0);
                break;
            case descriptionLayoutForBackgroundGray:
                view = inflateDescription(item, parent, 1);
                break;
            // The blank, gray, icon description and line cases only inflate and bind; they never
            // consult indented or hasLine.
            case blankLayout:
                IcpSdkListItemBlankBinding blankBinding = DataBindingUtil
                        .inflate(inflater, ResourceIdBlockE.blankLayout, parent, false);
                view = blankBinding.getRoot();
                blankBinding.setItemInfo(item);
                blankBinding.setItemPresenter(presenter);
                break;
            // Icon rows honor hasLine but ignore indented.
            case iconLayout:
                IcpSdkListItemIconBinding iconBinding = DataBindingUtil
                        .inflate(inflater, ResourceIdBlockE.iconLayout, parent, false);
                view = iconBinding.getRoot();
                iconBinding.setItemInfo(item);
                iconBinding.setItemPresenter(presenter);
                // make bottom line full width
                if (!item.hasLine) {
                    removeLineMargins(iconBinding.lineView);
                }
                break;
            case grayLayout:
                IcpSdkListItemGrayBinding grayBinding = DataBindingUtil
                        .inflate(inflater, ResourceIdBlockE.grayLayout, parent, false);
                view = grayBinding.getRoot();
                grayBinding.setItemInfo(item);
                grayBinding.setItemPresenter(presenter);
                break;
            case iconDescriptionLayout:
                IcpSdkListItemIconDescriptionBinding iconDescriptionBinding = DataBindingUtil
                        .inflate(inflater, ResourceIdBlockE.iconDescriptionLayout, parent, false);
                view = iconDescriptionBinding.getRoot();
                iconDescriptionBinding.setItemInfo(item);
                iconDescriptionBinding.setItemPresenter(presenter);
                break;
            case lineLayout:
                IcpSdkListItemLineGrayBinding lineGrayBinding = DataBindingUtil
                        .inflate(inflater, ResourceIdBlockE.lineLayout, parent, false);
                view = lineGrayBinding.getRoot();
                lineGrayBinding.setItemInfo(item);
                lineGrayBinding.setItemPresenter(presenter);
                break;
            // Audit rows repeat the defaultLayout padding and line changes on their own binding.
            case defaultAuditLayout:
                IcpSdkListItemAuditDefaultBinding defaultAuditBinding = DataBindingUtil
                        .inflate(inflater, ResourceIdBlockE.defaultAuditLayout, parent, false);
                view = defaultAuditBinding.getRoot();
                defaultAuditBinding.setItemInfo(item);
                defaultAuditBinding.setItemPresenter(presenter);
                if(item.indented){
                    defaultAuditBinding.itemName.setPadding(getPaddingPx(),0,0,0);
                    defaultAuditBinding.itemNameClose.setPadding(getPaddingPx(),0,0,0);
                }
                // make bottom line full width
                if (!item.hasLine) {
                    removeLineMargins(defaultAuditBinding.lineView);
                }

                break;
            // Reuses the default layout but right-aligns both name views with getDp40 right
            // padding, zeroing the other sides. It also sets the name text color through
            // Resources.getColor; indented is not applied.
            case gravityEndLayout:
                IcpSdkListItemDefaultBinding gravityEndBinding = DataBindingUtil
                        .inflate(inflater, ResourceIdBlockE.defaultLayout, parent, false);
                view = gravityEndBinding.getRoot();
                gravityEndBinding.setItemInfo(item);
                gravityEndBinding.setItemPresenter(presenter);

                gravityEndBinding.itemName.setTextColor(context.getResources().getColor(ColorIds.textColor));
                gravityEndBinding.itemName.setGravity(Gravity.END);
                gravityEndBinding.itemName.setPadding(0,0,(int)AppUtils.getDp40(context), 0);
                gravityEndBinding.itemNameClose.setGravity(Gravity.END);
                gravityEndBinding.itemNameClose.setPadding(0,0, (int)AppUtils.getDp40(context), 0);
                break;
            // Returns convertView for any ItemLayout value not listed above; this can be null when
            // the list has no view to recycle.
            default:
                view = convertView;
                break;
        }
        return view;
    }

    /**
     * Truncates the AppUtils.getDp40 value to whole pixels for setPadding; it is recomputed on
     * every call.
     */
    public final int getPaddingPx(){
        return (int) AppUtils.getDp40(context);
    }

    /**
     * Inflates the description row. With type 1, the row and its line view take the background
     * color resource and the name takes the gray text color; any other value keeps the layout's
     * own colors.
     */
    public final View inflateDescription(ItemInfo item, ViewGroup parent, int type) {
        IcpSdkListItemDescriptionBinding descriptionBinding = DataBindingUtil
                .inflate(inflater, ResourceIdBlockE.descriptionLayout, parent, false);
        View view = descriptionBinding.getRoot();
        descriptionBinding.setItemInfo(item);
        descriptionBinding.setItemPresenter(presenter);
        // 灰色背景樣式
        if (type == 1) {
            descriptionBinding.itemLayout
                    .setBackgroundResource(ColorIds.backgroundColor);
            descriptionBinding.itemName
                    .setTextColor(ContextCompat
                            .getColor(context,
                            ColorIds.grayTextColor));
            descriptionBinding.lineView
                    .setBackgroundResource(ColorIds.backgroundColor);
        }

        return view;
    }

    /**
     * Casts to LinearLayout.LayoutParams, so lineView must have a LinearLayout parent or a
     * ClassCastException is thrown. Setting the params back makes the view lay out again with zero
     * side margins.
     */
    public final void removeLineMargins(View lineView) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lineView.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        lineView.setLayoutParams(params);
    }

}
