/*
 * Shows leaderboard products followed by one trailing "see more" cell, or a single "no data" cell
 * when there are no products. replaceItems pads the list with a blank Product in both cases, so
 * getItemCount is always the product count plus one and positions line up with products. View type
 * 0 creates a ProductViewHolder; view type 1, used only for the last position when the list is not
 * empty, creates a SeeMoreViewHolder. Both inflate the same layout and differ in which parts they
 * show. Product clicks report the view and adapter position, and the see more cell calls
 * onSeeMoreClick.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.misc.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_cosmed.model.response.HomeLeaderboardProduct;

public class LeaderboardProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface OnProductClickListener {
		void onItemClick(View view, int position);

		void onSeeMoreClick();
	}

	private final List<HomeLeaderboardProduct.Product> products = new ArrayList<>();
	private OnProductClickListener listener;
	/**
	 * True when the list given to replaceItems was null or empty, meaning the single item is the
	 * no-data placeholder rather than a see more cell.
	 */
	private boolean empty = false;
	private int backgroundResId = 0;

	public LeaderboardProductAdapter(List<HomeLeaderboardProduct.Product> list) {
		replaceItems(list);
	}

	private void replaceItems(List<HomeLeaderboardProduct.Product> products) {
		empty = false;
		this.products.clear();
		if (products != null) {
			this.products.addAll(products);
		}
		// For example, three products become four items: positions 0 to 2 are products and 3 is
		// see more. An empty list becomes one placeholder item.
		if (this.products.size() == 0) {
			empty = true;
			this.products.add(new HomeLeaderboardProduct.Product());
		}
		if (!empty) {
			this.products.add(new HomeLeaderboardProduct.Product());
		}
	}

	public void setItems(List<HomeLeaderboardProduct.Product> list) {
		replaceItems(list);
		notifyDataSetChanged();
	}

	public class ProductViewHolder extends RecyclerView.ViewHolder {

		private final ImageView picView;
		private final TextView labelView;
		private final TextView titleView;
		private final TextView valueView;
		private final View mainContainer;
		private final View noDataView;

		ProductViewHolder(View v) {
			super(v);
			labelView = (TextView) v.findViewById(R.id.tv_label);
			picView = (ImageView) v.findViewById(R.id.iv_pic);
			titleView = (TextView) v.findViewById(R.id.tv_title);
			valueView = (TextView) v.findViewById(R.id.tv_value);
			mainContainer = v.findViewById(R.id.ll_main_container);
			noDataView = v.findViewById(R.id.ll_no_data);
			v.setOnClickListener(clickListener);
		}

		SafeClickListener clickListener = new SafeClickListener() {
			@Override
			public void onSafeClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, getAdapterPosition());
				}
			}
		};
	}

	@Override
	public int getItemViewType(int position) {
		if (empty) {
			return 0;
		}

		if (position == getItemCount() - 1) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_csm_recommend_product, parent, false);
		// The second parameter holds the view type returned by getItemViewType, not a position.
		if (position == 1) {
			return new SeeMoreViewHolder(view);
		}
		return new ProductViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		final Context context = viewHolder.itemView.getContext();

		// See more holders need no binding, because their constructor already hid the product
		// container and showed the icon.
		if (viewHolder instanceof ProductViewHolder) {
			ProductViewHolder holder = (ProductViewHolder) viewHolder;

			HomeLeaderboardProduct.Product item = products.get(position);
			// The caller's list can hold null entries; such rows keep whatever they showed when
			// last bound.
			if (item == null) {
				return;
			}

			// Visibility is reset first because holders are recycled, and a row last used for the
			// no-data cell would otherwise keep its product container hidden.
			holder.mainContainer.setVisibility(View.VISIBLE);
			holder.noDataView.setVisibility(View.INVISIBLE);

			if (empty) {
				holder.mainContainer.setVisibility(View.INVISIBLE);
				holder.noDataView.setVisibility(View.VISIBLE);
				return;
			}

			// Load image
			Glide.with(context)
					.load(item.getImgUrl())
					.placeholder(R.drawable.nodata_img)
					.into(holder.picView);

			// Label
			if (!TextUtils.isEmpty(item.getLabel())) {
				holder.labelView.setVisibility(View.VISIBLE);
				holder.labelView.setText(item.getLabel());
			} else {
				holder.labelView.setVisibility(View.INVISIBLE);
			}
			// The label background uses the resource id from setBackgroundResId and is applied
			// even when the label is hidden.
			holder.labelView.setBackground(ContextCompat.getDrawable(context, backgroundResId));

			// Title
			holder.titleView.setText(item.getName());

			// Label Value
			holder.valueView.setText(item.getPriceDesc());
		}
	}

	public class SeeMoreViewHolder extends RecyclerView.ViewHolder {
		SeeMoreViewHolder(View v) {
			super(v);
			View containerView = v.findViewById(R.id.ll_main_container);
			ImageView seeMoreView = (ImageView) v.findViewById(R.id.iv_see_more_icon);
			containerView.setVisibility(View.INVISIBLE);
			seeMoreView.setVisibility(View.VISIBLE);
			v.setOnClickListener(clickListener);
		}

		SafeClickListener clickListener = new SafeClickListener() {
			@Override
			public void onSafeClick(View v) {
				if (listener != null) {
					listener.onSeeMoreClick();
				}
			}
		};
	}

	@Override
	public int getItemCount() {
		return products.size();
	}

	/**
	 * Valid indexes include the trailing placeholder, which is a blank Product rather than a real
	 * product.
	 */
	public HomeLeaderboardProduct.Product getProduct(int index) {
		return products.get(index);
	}

	public void setListener(OnProductClickListener itemClickListener) {
		this.listener = itemClickListener;
	}

	public void setBackgroundResId(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}
}
