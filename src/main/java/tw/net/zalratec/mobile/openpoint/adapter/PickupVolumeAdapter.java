/*
 * Lists coupon groups that are in their valid period as collapsible rows, each holding a vertical
 * list of product rows with name and price. At most one group is expanded at a time; expandedGroup
 * tracks it and is matched by id, so the state survives rebinding. Clicking a group header toggles
 * it and redraws all rows, and clicking a product row passes that product to the listener.
 * setGroups filters by the current time and collapses everything.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.misc.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;

public class PickupVolumeAdapter extends RecyclerView.Adapter<PickupVolumeAdapter.GroupViewHolder> {

	public interface OnProductSelectedListener {
		void onProductSelected(PickupVolume.Product product);
	}

	public static class GroupViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout groupContainer;
		private LinearLayout productContainer;
		private TextView nameView;
		private ImageView arrowView;

		public GroupViewHolder(View itemView) {
			super(itemView);
			groupContainer = itemView.findViewById(R.id.ll_group_container);
			productContainer = itemView.findViewById(R.id.ll_product_container);
			nameView = itemView.findViewById(R.id.tv_group_name);
			arrowView = itemView.findViewById(R.id.iv_group_arrow);
		}
	}

	private List<PickupVolume.CouponGroup> groups;
	private Context context;
	private OnProductSelectedListener listener;
	/**
	 * Null means every group is collapsed. onGroupClick sets it and setGroups resets it.
	 */
	private PickupVolume.CouponGroup expandedGroup = null;

	public PickupVolumeAdapter(Context context, OnProductSelectedListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void setGroups(List<PickupVolume.CouponGroup> groups) {
		// Groups are filtered once here against the time of this call, so a group whose period
		// ends later stays listed until the next setGroups.
		this.groups = filterGroups(groups);
		this.expandedGroup = null;
		notifyDataSetChanged();
	}

	@Override
	public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_exchange_inventory_pick_up_group, parent, false);
		return new GroupViewHolder(view);
	}

	@Override
	public void onBindViewHolder(GroupViewHolder holder, int position) {
		PickupVolume.CouponGroup group = groups.get(position);
		if (group == null) {
			return;
		}

		holder.nameView.setText(CommonUtils.toDisplayText(group.getName()));
		// Product rows are rebuilt on every bind, even for collapsed groups; updateGroupArrow then
		// hides the container of those.
		populateProducts(holder.productContainer, group);
		updateGroupArrow(holder, isExpanded(group));

		holder.groupContainer.setOnClickListener(v -> onGroupClick(group, v));
	}

	@Override
	public int getItemCount() {
		return groups != null ? groups.size() : 0;
	}

	private List<PickupVolume.CouponGroup> filterGroups(List<PickupVolume.CouponGroup> source) {
		List<PickupVolume.CouponGroup> filtered = new ArrayList<>();
		String now = CommonUtils.getNowString();

		for (PickupVolume.CouponGroup group : source) {
			// Only groups for which CommonUtils.isInPeriod accepts the current time string with
			// the group's start and end dates are kept.
			if (CommonUtils.isInPeriod(now, group.getStartDate(), group.getEndDate())) {
				filtered.add(group);
			}
		}

		return filtered;
	}

	private void populateProducts(LinearLayout container, PickupVolume.CouponGroup group) {
		container.removeAllViews();

		List<PickupVolume.Product> products = group.getProducts();
		// A group with no products ends up with an empty container, so expanding it shows only the
		// header.
		if (products == null || products.size() <= 0) {
			return;
		}

		for (PickupVolume.Product product : products) {
			if (product != null) {
				container.addView(createProductView(container, product));
			}
		}
	}

	private View createProductView(LinearLayout parent, PickupVolume.Product product) {
		View productView = LayoutInflater.from(context)
				.inflate(R.layout.item_exchange_inventory_pick_up_product, parent, false);

		TextView nameView = productView.findViewById(R.id.tv_product_name);
		TextView priceView = productView.findViewById(R.id.tv_product_price);

		nameView.setText(CommonUtils.toDisplayText(product.getName()));
		// The displayed price is the text from CommonUtils.toDisplayText followed by a space and
		// the 元 suffix.
		priceView.setText(String.format("%s 元", CommonUtils.toDisplayText(product.getPrice())));
		productView.setOnClickListener(v -> onProductClick(product, v));

		return productView;
	}

	private void onProductClick(PickupVolume.Product product, View v) {
		if (listener != null) {
			listener.onProductSelected(product);
		}
	}

	private void onGroupClick(PickupVolume.CouponGroup group, View v) {
		// Clicking the expanded group collapses it. Clicking another group expands that one and
		// collapses the previous one, since only one reference is kept.
		if (isExpanded(group)) {
			expandedGroup = null;
		} else {
			expandedGroup = group;
		}

		notifyDataSetChanged();
	}

	private boolean isExpanded(PickupVolume.CouponGroup group) {
		// Matching by id lets a group stay expanded when its row is rebound; a null group is never
		// expanded.
		return expandedGroup != null
				&& group != null
				&& expandedGroup.getId() == group.getId();
	}

	private void updateGroupArrow(GroupViewHolder holder, boolean expanded) {
		if (expanded) {
			holder.productContainer.setVisibility(View.VISIBLE);
			holder.arrowView.setImageResource(R.drawable.ic_exchange_inventory_arrow_up);
		} else {
			holder.productContainer.setVisibility(View.GONE);
			holder.arrowView.setImageResource(R.drawable.ic_exchange_inventory_arrow_down);
		}
	}
}
