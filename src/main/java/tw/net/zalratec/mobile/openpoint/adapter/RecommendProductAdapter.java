/*
 * Lays out recommended products as cards followed by a trailing see-more card, or shows one
 * no-data card when there are none. loadProducts builds the backing list, adding blank Product
 * objects for the extra cards. getItemViewType reads showEmptyState and the position to choose a
 * holder for each row. Both holders inflate the same layout; the see-more holder hides the product
 * area and shows its icon. Clicks go through SafeClickListener to the optional
 * OnProductClickListener, reporting either a product position or a see-more click.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.misc.SafeClickListener;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_bks.model.response.BksRecommendProduct;

public class RecommendProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PRODUCT = 0;
    private static final int TYPE_SEE_MORE = 1;

    /**
     * After loadProducts this always has at least one entry: the products plus a blank see-more
     * entry, or a lone blank placeholder when there are none.
     */
    private List<BksRecommendProduct.Product> products = new ArrayList<>();
    private OnProductClickListener listener;
    /**
     * True only when the input list was null or empty; then the single entry is drawn as the
     * no-data view and no see-more card is added.
     */
    private boolean showEmptyState = false;

    public RecommendProductAdapter(List<BksRecommendProduct.Product> list) {
        loadProducts(list);
    }

    /**
     * Clears and refills the same list, so positions taken from getProduct are only valid until
     * the next setProducts. For example, 3 products give a size of 4, with index 3 being the
     * see-more blank, while an empty list gives a size of 1.
     */
    private void loadProducts(List<BksRecommendProduct.Product> list) {
        showEmptyState = false;
        products.clear();
        if (list != null)
            products.addAll(list);
        if (products.size() == 0) {
            showEmptyState = true;
            products.add(new BksRecommendProduct.Product());//商品數為0,只範例一個物件就好
        }
        // Trailing placeholder for the "see more" item
        if (!showEmptyState) {
            products.add(new BksRecommendProduct.Product());
        }
    }

    /**
     * The constructor calls loadProducts without notifying, because no view can be observing the
     * adapter yet; this public path must notify.
     */
    public void setProducts(List<BksRecommendProduct.Product> list) {
        loadProducts(list);
        notifyDataSetChanged();
    }

    // ------- override -------

    @Override
    public int getItemViewType(int position) {
        // In the empty state the single row is a product row, so it binds the no-data view;
        // otherwise only the last position is see-more.
        if (showEmptyState)
            return TYPE_PRODUCT;
        else
            return position == (getItemCount() - 1) ? TYPE_SEE_MORE : TYPE_PRODUCT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only product holders are bound here; the see-more holder is fully set up in its
        // constructor.
        Context context = holder.itemView.getContext();
        if (holder instanceof ProductViewHolder) {
            ProductViewHolder productHolder = (ProductViewHolder) holder;
            final BksRecommendProduct.Product product = products.get(position);
            if (product != null) {
                // Visibility is reset on every bind because a holder can be reused between the
                // empty and the filled states.
                productHolder.mainContainer.setVisibility(View.VISIBLE);
                productHolder.noDataView.setVisibility(View.INVISIBLE);
                if (showEmptyState) {
                    productHolder.mainContainer.setVisibility(View.INVISIBLE);
                    productHolder.noDataView.setVisibility(View.VISIBLE);
                } else {

                    // The no-data drawable is shown while the picture loads.
                    Glide.with(context)
                            .load(product.getPicUrl())
                            .placeholder(R.drawable.nodata_img)
                            .into(productHolder.picture);

                    // INVISIBLE rather than GONE keeps the label's space in the layout when a
                    // product has no label.
                    if (!TextUtils.isEmpty(product.getLabel())) {
                        productHolder.label.setVisibility(View.VISIBLE);
                        productHolder.label.setText(product.getLabel());
                    }
                    else {
                        productHolder.label.setVisibility(View.INVISIBLE);
                    }

                    productHolder.title.setText(product.getTitle());
                    productHolder.value.setText(product.getValue());
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate one layout; the holders differ only in which parts they show and
        // what a click reports.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bks_recommend_product_v2, parent, false);
        if (viewType == TYPE_SEE_MORE) {
            return new SeeMoreViewHolder(view);
        } else {
            return new ProductViewHolder(view);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    // ------- custom -------

    public void setListener(OnProductClickListener listener) {
        this.listener = listener;
    }

    // ------- more extend methods -------

    public BksRecommendProduct.Product getProduct(int position) {
        // Positions include the blank entries, so the see-more or no-data position returns an
        // empty Product.
        return products.get(position);
    }

    // ------- inner class -------

    public interface OnProductClickListener {
        void onItemClick(View view, int position);
        void onMoreClick();
    }

    // ------- ViewHolder -------

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private ImageView picture;
        private TextView title;
        private TextView value;
        private View mainContainer;
        private View noDataView;
        SafeClickListener itemClickListener = new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    // The position is read when the click happens, so it follows the holder's
                    // current binding; in the empty state it reports the placeholder at 0.
                    listener.onItemClick(v, getAdapterPosition());
                }
            }
        };

        ProductViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_label);
            picture = (ImageView) itemView.findViewById(R.id.iv_pic);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            value = (TextView) itemView.findViewById(R.id.tv_value);
            mainContainer = itemView.findViewById(R.id.ll_main_container);
            noDataView = itemView.findViewById(R.id.ll_no_data);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public class SeeMoreViewHolder extends RecyclerView.ViewHolder {
        SafeClickListener moreClickListener = new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    // The adapter's listener field is read on each click, so calling setListener
                    // after holders exist still takes effect.
                    listener.onMoreClick();
                }
            }
        };

        SeeMoreViewHolder(View itemView) {
            super(itemView);
            View mainContainer = itemView.findViewById(R.id.ll_main_container);
            ImageView seeMoreIcon = (ImageView) itemView.findViewById(R.id.iv_see_more_icon);
            // Set once here, because onBindViewHolder never touches this holder.
            mainContainer.setVisibility(View.INVISIBLE);
            seeMoreIcon.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(moreClickListener);
        }
    }
}
