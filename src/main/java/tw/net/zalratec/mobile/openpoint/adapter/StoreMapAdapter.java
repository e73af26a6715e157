/*
 * Shows one store's details followed by the services it offers. Position 0 is always the info
 * header and each later position is one service, so the list has one item even before bind is
 * called. bind resolves the store's service codes through the map given to the constructor and
 * sorts them by sequence number. Address and contact taps on the header are forwarded, with the
 * current store, to the listener from setListener.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.misc.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.StoreMapJson;
import tw.net.zalratec.m.openpoint.util.store_map.Store;

public class StoreMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header and service items use separate layouts and holders, and getItemViewType chooses
     * between them by position alone.
     */
    public static final int VIEW_TYPE_INFO_HEADER = 1;
    public static final int VIEW_TYPE_SERVICE_ITEM = 2;
    private StoreMapListener listener;
    private Store store;
    /**
     * Preformatted distance text, inserted as given into the distance pattern string.
     */
    private String distance;
    private List<StoreMapJson.StoreServiceInfo> services;
    /**
     * Lookup from service code to service details, reused by every bind call.
     */
    private Map<String, StoreMapJson.StoreServiceInfo> serviceMap;
    private Context context;

    public StoreMapAdapter(Context context, Map<String, StoreMapJson.StoreServiceInfo> serviceMap) {
        this.context = context;
        this.serviceMap = serviceMap;
    }

    /**
     * Keeps only codes present in the map whose entry is non-null and has a non-empty iconD, and
     * silently drops the rest. It then sorts the kept entries by seqNo; a code repeated in the
     * input appears repeatedly.
     */
    private List<StoreMapJson.StoreServiceInfo> buildServiceList(List<String> storeServiceCode, Map<String, StoreMapJson.StoreServiceInfo> serviceMap) {
        List<StoreMapJson.StoreServiceInfo> list = new ArrayList<>();
        for (String code : storeServiceCode) {
            if (serviceMap.containsKey(code)) {
                StoreMapJson.StoreServiceInfo info = serviceMap.get(code);
                if (info != null && !TextUtils.isEmpty(info.getIconD())) {
                    list.add(info);
                }
            }
        }
        Collections.sort(list, (a, b) -> compareServices(a, b));
        return list;
    }

    /**
     * Reads the store field at tap time, so after a rebind the tap reports the newest store.
     */
    private void onAddressIconClick(View v) {
        if (listener != null) {
            listener.onAddressClick(store);
        }
    }

    private void onContactIconClick(View v) {
        if (listener != null) {
            listener.onContactClick(store);
        }
    }

    /**
     * Requires a non-null store, a non-null service code list and a non-null map, since all three
     * are dereferenced while building the services; the whole list is then redrawn.
     */
    public void bind(Store store, String distance) {
        this.store = store;
        this.distance = distance;
        this.services = buildServiceList(store.getServiceItem(), serviceMap);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StoreInfoViewHolder) {
            StoreInfoViewHolder container = (StoreInfoViewHolder) holder;
            // Before the first bind the header keeps the content of its inflated layout.
            if (store != null) {
                container.storeNameView.setText(context.getString(R.string.StoreMap_pattern_store_name, store.getStoreName()));
                container.distanceView.setText(context.getString(R.string.StoreMap_pattern_distance, distance));
                container.storeNoView.setText(context.getString(R.string.StoreMap_pattern_store_no, this.store.getStoreId()));
                container.addressView.setText(this.store.getAddress());
                container.contactView.setText(context.getString(R.string.StoreMap_pattern_contact, this.store.getTelArea(), this.store.getTelNo()));
                container.addressIconView.setOnClickListener(v -> onAddressIconClick(v));
                container.contactIconView.setOnClickListener(v -> onContactIconClick(v));
            }
        } else if (holder instanceof ServiceViewHolder) {
            ServiceViewHolder container = (ServiceViewHolder) holder;
            // The service index is the position minus one for the header, so position 1 is service
            // 0.
            int i = toServiceIndex(position);
            StoreMapJson.StoreServiceInfo service = services.get(i);
            if (service != null) {
                Glide.with(context).load(service.getIconD()).into(container.serviceIconView);
                container.serviceNameView.setText(service.getMainName());
                GridLayoutManager.LayoutParams p = (GridLayoutManager.LayoutParams) container.containerLayout.getLayoutParams();
                // Even and odd indexes get mirrored margins: index 0 gets 16dp on the left and 1dp
                // on the right, and index 1 gets 1dp on the left and 16dp on the right.
                if (i % 2 == 0) {
                    p.leftMargin = CommonUtils.dp(16);
                    p.rightMargin = CommonUtils.dp(1);
                } else {
                    p.leftMargin = CommonUtils.dp(1);
                    p.rightMargin = CommonUtils.dp(16);
                }
                // Setting the params back makes the changed margins apply to the reused view.
                container.containerLayout.setLayoutParams(p);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_INFO_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_map_info_icon_header, parent, false);
            return new StoreInfoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_map_info_icon, parent, false);
            return new ServiceViewHolder(view);
        }
    }

    private int toServiceIndex(int position) {
        return position - 1;
    }

    /**
     * Orders services by seqNo; how ties and missing values rank is left to CommonUtils.compare.
     */
    private static int compareServices(StoreMapJson.StoreServiceInfo a, StoreMapJson.StoreServiceInfo b) {
        return CommonUtils.compare(a.getSeqNo(), b.getSeqNo());
    }

    public void setListener(StoreMapListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One item for the header plus one per service; before bind only the header exists.
        return services != null ? services.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_INFO_HEADER;
        } else {
            return VIEW_TYPE_SERVICE_ITEM;
        }
    }

    public static class StoreInfoViewHolder extends RecyclerView.ViewHolder {

        TextView storeNameView;
        TextView distanceView;
        TextView storeNoView;
        ImageView addressIconView;
        TextView addressView;
        ImageView contactIconView;
        TextView contactView;

        StoreInfoViewHolder(View view) {
            super(view);
            storeNameView = view.findViewById(R.id.store_name);
            distanceView = view.findViewById(R.id.store_distance);
            storeNoView = view.findViewById(R.id.store_no);
            addressIconView = view.findViewById(R.id.store_address_icon);
            addressView = view.findViewById(R.id.store_address);
            contactIconView = view.findViewById(R.id.store_contact_icon);
            contactView = view.findViewById(R.id.store_contact);
        }
    }

    public static class ServiceViewHolder extends RecyclerView.ViewHolder {

        LinearLayout containerLayout;
        ImageView serviceIconView;
        TextView serviceNameView;

        ServiceViewHolder(View view) {
            super(view);
            containerLayout = view.findViewById(R.id.service_container);
            serviceIconView = view.findViewById(R.id.service_icon);
            serviceNameView = view.findViewById(R.id.service_name);
        }
    }

    public interface StoreMapListener {

        void onContactClick(Store store);

        void onAddressClick(Store store);
    }


}
