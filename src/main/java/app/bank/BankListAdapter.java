/*
 * Expandable list adapter that shows bank type groups with their banks as children, using the
 * group and child lists kept by GroupedListAdapter. Each row is inflated once through data binding
 * and keeps its binding in a holder stored as the view tag. When a row is reused, it is only
 * rebound to the current model. Every row binding shares the same BankSelectCallback presenter.
 * Expanding or collapsing a group copies that state into the group model's isExpanded flag.
 */
package app.bank;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.auth.XmlConfigReader;
import model.BankModel;
import model.BankTypeItemModel;
import app.payment.BankSelectCallback;
import app.res.ColorIds;
import app.res.ResourceIdBlockE;

import base.GroupedListAdapter;

import java.util.List;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListGroupItemBankTypeBinding;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemSelectBankBinding;

public final class BankListAdapter extends GroupedListAdapter<BankTypeItemModel, BankModel> {
    /**
     * Shared by every group and child row binding, so clicks on any row go to one callback.
     */
    public final BankSelectCallback presenter;

    public BankListAdapter(Context context, List<BankTypeItemModel> groups, List<List<BankModel>> children, BankSelectCallback presenter) {
        super(context, groups, children);
        this.presenter = presenter;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        View view;
        BankModel model = getChild(groupPosition, childPosition);
        if (convertView != null) {
            // A recycled row carries the holder set on its root when it was inflated, so the
            // binding is reused instead of inflating again.
            holder = (ChildHolder) convertView.getTag();
            view = convertView;
        } else {
            IcpSdkListItemSelectBankBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), ResourceIdBlockE.icp_sdk_list_item_select_bank, parent, false);
            holder = new ChildHolder(binding);
            View rootView = binding.getRoot();
            rootView.setTag(holder);
            // The hint text and presenter are the same for every child, so they are set only on
            // first inflation; per-row data comes from setModel below.
            binding.tvIsMaintain.setText(XmlConfigReader.getText2(this.context, "BankMaintaHintInList"));
            binding.setPresenter(this.presenter);
            view = rootView;
        }
        // Every child except the last in its group shows a divider; in a group of three banks,
        // children 0 and 1 get one and child 2 does not.
        model.isShowDivider = !isLastChild || getGroupCount() <= 0;
        holder.binding.setModel(model);
        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        View view;
        BankTypeItemModel model = this.groups.get(groupPosition);
        if (convertView != null) {
            holder = (GroupHolder) convertView.getTag();
            view = convertView;
        } else {
            IcpSdkListGroupItemBankTypeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), ResourceIdBlockE.icp_sdk_list_group_item_bank_type, parent, false);
            holder = new GroupHolder(binding);
            View rootView = binding.getRoot();
            rootView.setTag(holder);
            binding.setPresenter(this.presenter);
            view = rootView;
        }
        holder.binding.setModel(model);
        ViewGroup.LayoutParams params = holder.binding.rlListItemRoot.getLayoutParams();
        // A group without a subtitle collapses to a one-pixel row
        if (TextUtils.isEmpty(model.name)) {
            params.height = 1;
            holder.binding.rlListItemRoot.setBackgroundResource(ColorIds.emptyGroupBackground);
        } else {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so a named group sizes to its content.
            params.height = -2;
            holder.binding.rlListItemRoot.setBackgroundResource(ColorIds.groupBackground);
        }
        // Both branches set height and background because a recycled view may still carry a
        // previous group's one-pixel height or background.
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Keeps the group model's observable flag in step with the list, so layouts bound to
     * isExpanded update.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
        ((BankTypeItemModel) getGroup(groupPosition)).isExpanded.set(false);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        ((BankTypeItemModel) getGroup(groupPosition)).isExpanded.set(true);
    }

    /**
     * Holds a child row's binding so the row can be rebound on reuse; it is stored as the root
     * view's tag.
     */
    public final class ChildHolder {
        public final IcpSdkListItemSelectBankBinding binding;

        public ChildHolder(IcpSdkListItemSelectBankBinding binding) {
            this.binding = binding;
        }
    }

    /**
     * Plays the same role as ChildHolder for group rows.
     */
    public final class GroupHolder {
        public final IcpSdkListGroupItemBankTypeBinding binding;

        public GroupHolder(IcpSdkListGroupItemBankTypeBinding binding) {
            this.binding = binding;
        }
    }
}
