/*
 * Shows store details in a RecyclerView and reports share and selection taps to a
 * StoreInfoListener. The list comes either from setStores or from setStoreResults, which unwraps
 * map markers into their stores; both copy the input and refresh all rows. Each bind fills the row
 * from pattern strings, asks a hosting StoreMapV3Activity for a distance text, and attaches click
 * lambdas that capture that row's store.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import marker.StoreMarker;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity_ibon.StoreMapV3Activity;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.store_map.Store;

public class StoreInfoAdapter extends RecyclerView.Adapter<StoreInfoAdapter.StoreInfoViewHolder> {

    public interface StoreInfoListener {
        void onStoreShare(View shareButton, Store store);

        void onStoreSelected(Store store);
    }

    private List<Store> stores;
    private Context context;
    /**
     * May be null; both click helpers check it before calling out.
     */
    private StoreInfoListener listener;

    public StoreInfoAdapter(Context context, StoreInfoListener listener) {
        stores = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns an empty string unless the context is a StoreMapV3Activity, so the distance pattern
     * is otherwise filled with nothing.
     */
    private String getDistanceText(Store store) {
        String distanceText = "";

        BaseActivity activity = (BaseActivity) context;

        if (activity instanceof StoreMapV3Activity) {
            distanceText = ((StoreMapV3Activity) activity).getDistanceText(store);
        }

        return distanceText;
    }

    private void onShareClick(Store store, View view) {
        if (listener != null) {
            listener.onStoreShare(view, store);
        }
    }

    private void onItemClick(Store store, View view) {
        if (listener != null) {
            listener.onStoreSelected(store);
        }
    }

    @Override
    public void onBindViewHolder(StoreInfoViewHolder holder, int position) {
        Store store = stores.get(position);
        if (store != null) {
            // The close button is hidden on every row of this list.
            holder.closeButton.setVisibility(View.GONE);
            // The divider is hidden only on the last row of a list with more than one store: with
            // three stores, position 2 gets GONE, while a single store at position 0 keeps it
            // VISIBLE.
            holder.divider.setVisibility(stores.size() > 1 && position == stores.size() -1 ? View.GONE : View.VISIBLE);

            // Make pattern strings.
            final String storeName = context.getString(R.string.StoreMap_pattern_store_name, store.getStoreName());
            final String contactInfo = context.getString(R.string.StoreMap_pattern_contact, store.getTelArea(), store.getTelNo());
            final String distanceText = context.getString(R.string.StoreMap_pattern_distance, getDistanceText(store));
            final String storeNoText = context.getString(R.string.StoreMap_pattern_store_no, store.getStoreId());

            holder.storeName.setText(storeName);
            holder.contactText.setText(contactInfo);
            holder.distanceText.setText(distanceText);
            holder.storeNoText.setText(storeNoText);
            holder.addressText.setText(store.getAddress());

            // Listeners are set again on each bind so a recycled view reports the store it now
            // shows, not the one it showed before.
            holder.shareButton.setOnClickListener(v -> onShareClick(store, v));
            holder.itemView.setOnClickListener(v -> onItemClick(store, v));
        }
    }

    @Override
    public StoreInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_map_store_info, parent, false);
        return new StoreInfoViewHolder(view);
    }

    public void setStores(List<Store> list) {
        // A null list is treated as empty, which clears all rows.
        if (list == null) list = new ArrayList<>();
        stores = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void setStoreResults(List<StoreMarker> list) {
        if (list == null) list = new ArrayList<>();
        List<Store> storeList = new ArrayList<>();

        // Each marker's store is added as returned; if getStore gives null, that entry is null and
        // onBindViewHolder leaves its row untouched.
        for (StoreMarker storeMarker : list) {
            storeList.add(storeMarker.getStore());
        }

        stores = new ArrayList<>(storeList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ((stores != null) ? stores.size() : 0);
    }

    public static class StoreInfoViewHolder extends RecyclerView.ViewHolder {
        TextView storeName;
        TextView contactText;
        TextView distanceText;
        TextView storeNoText;
        TextView addressText;
        ImageView closeButton;
        ImageView shareButton;
        View divider;

        public StoreInfoViewHolder(View itemView) {
            super(itemView);

            storeName = (TextView) itemView.findViewById(R.id.store_info_store_name);
            contactText = (TextView) itemView.findViewById(R.id.store_info_store_contact);
            distanceText = (TextView) itemView.findViewById(R.id.store_info_store_distance);
            storeNoText = (TextView) itemView.findViewById(R.id.store_info_store_no);
            addressText = (TextView) itemView.findViewById(R.id.store_info_store_address);
            closeButton = (ImageView) itemView.findViewById(R.id.store_info_close);
            shareButton = (ImageView) itemView.findViewById(R.id.store_info_share);
            divider = itemView.findViewById(R.id.store_info_divider);
        }
    }
}
