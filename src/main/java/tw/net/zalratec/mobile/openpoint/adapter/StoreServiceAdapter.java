/*
 * Shows store-map service filters as selectable chips, with the selected ones moved to the front.
 * setServiceMap loads the services, keeping only those with an icon and ordering them by sequence
 * number; setSelectedServices or a tap then changes the selection. Each selection change rebuilds
 * displayedServices from allServices and selectedServices and refreshes all rows, and a tap also
 * tells the ServiceToggleListener. getSelectedServices returns the very list the adapter keeps
 * working on.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.StoreMapJson;

public class StoreServiceAdapter extends RecyclerView.Adapter<StoreServiceAdapter.ServiceViewHolder> {

    public interface ServiceToggleListener {
        void onServiceToggled(StoreMapJson.StoreServiceInfo service);
    }

    /**
     * Every loaded service with an icon, sorted by sequence number; the base order that
     * rebuildDisplayList starts from.
     */
    private List<StoreMapJson.StoreServiceInfo> allServices;
    /**
     * The order in which rows are drawn: selected services first, then the rest of allServices.
     */
    private List<StoreMapJson.StoreServiceInfo> displayedServices;
    private List<StoreMapJson.StoreServiceInfo> selectedServices;
    private Context context;
    private ServiceToggleListener listener;

    public StoreServiceAdapter(Context context, ServiceToggleListener listener) {
        allServices = new ArrayList<>();
        displayedServices = new ArrayList<>();
        selectedServices = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sorts a copy of the list, then drops the entries without an icon.
     */
    private List<StoreMapJson.StoreServiceInfo> sortedServices(List<StoreMapJson.StoreServiceInfo> list) {
        List<StoreMapJson.StoreServiceInfo> sortedList = new ArrayList<>(list);
        List<StoreMapJson.StoreServiceInfo> removeList = new ArrayList<>();

        // Collections.sort is stable, so services with equal sequence numbers keep the order in
        // which the map's values came.
        Collections.sort(sortedList, (o1, o2) -> compareByOrder(o1, o2));

        for (StoreMapJson.StoreServiceInfo serviceInfo : sortedList) {
            if (TextUtils.isEmpty(serviceInfo.getIconD())) {
                removeList.add(serviceInfo);
            }
        }

        sortedList.removeAll(removeList);

        return sortedList;
    }

    private boolean isSelected(StoreMapJson.StoreServiceInfo service) {
        return (selectedServices != null) && (service != null) && selectedServices.contains(service);
    }

    /**
     * A second tap on a selected service removes it. The display list is rebuilt before the
     * listener is called, so the listener sees the new selection through getSelectedServices.
     */
    private void toggleSelection(StoreMapJson.StoreServiceInfo service, View view) {
        if (isSelected(service)) {
            selectedServices.remove(service);
        } else {
            selectedServices.add(service);
        }

        rebuildDisplayList();

        notifyDataSetChanged();

        if (listener != null) {
            listener.onServiceToggled(service);
        }
    }

    private void rebuildDisplayList() {
        List<StoreMapJson.StoreServiceInfo> list = new ArrayList<>(allServices);

        // Selected services are sorted in place by sequence number, removed from the copy and put
        // at its head. Example: allServices A(1), B(2), C(3) with C and A selected gives A, C, B.
        // A selected service that is not in allServices is still placed at the front.
        if ((selectedServices != null) && (selectedServices.size() > 0)) {
            Collections.sort(selectedServices, (o1, o2) -> compareSelectedByOrder(o1, o2));
            list.removeAll(selectedServices);
            list.addAll(0, selectedServices);
        }

        displayedServices = list;
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        StoreMapJson.StoreServiceInfo service = displayedServices.get(position);
        if (service != null) {
            if (isSelected(service)) {
                holder.serviceName.setBackgroundResource(R.drawable.bg_store_map_service_select);
                holder.serviceName.setTextColor(ContextCompat.getColor(context, R.color.bloodOrange));
                holder.serviceName.setTypeface(null, Typeface.BOLD);
            } else {
                holder.serviceName.setBackgroundResource(R.drawable.bg_store_map_service_normal);
                holder.serviceName.setTextColor(ContextCompat.getColor(context, R.color.wallet_expire_grey));
                holder.serviceName.setTypeface(null, Typeface.NORMAL);
            }
            holder.serviceName.setText(service.getMainName());
            // The lambda captures this row's service, so a recycled chip toggles the service it
            // now shows.
            holder.serviceName.setOnClickListener(v -> toggleSelection(service, v));
        }
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_map_service, parent, false);
        return new ServiceViewHolder(view);
    }

    public void setServiceMap(HashMap<String, StoreMapJson.StoreServiceInfo> map) {
        if (map == null) map = new HashMap<>();
        allServices = sortedServices(new ArrayList<>(map.values()));
        // The display is reset to allServices order here; selected entries move to the front only
        // on the next toggle or setSelectedServices call.
        displayedServices = new ArrayList<>(allServices);
        notifyDataSetChanged();
    }

    public void setSelectedServices(List<StoreMapJson.StoreServiceInfo> list) {
        // Copies the list before rebuildDisplayList sorts it, so the caller's list is not
        // reordered.
        selectedServices = new ArrayList<>(list);
        rebuildDisplayList();
        notifyDataSetChanged();
    }

    private static int compareByOrder(StoreMapJson.StoreServiceInfo o1, StoreMapJson.StoreServiceInfo o2) {
        return CommonUtils.compareOrder(o1.getSeqNo(), o2.getSeqNo());
    }

    private static int compareSelectedByOrder(StoreMapJson.StoreServiceInfo o1, StoreMapJson.StoreServiceInfo o2) {
        return CommonUtils.compareOrder(o1.getSeqNo(), o2.getSeqNo());
    }

    public List<StoreMapJson.StoreServiceInfo> getSelectedServices() {
        return selectedServices;
    }

    @Override
    public int getItemCount() {
        return ((displayedServices != null) ? displayedServices.size() : 0);
    }

    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView serviceName;

        ServiceViewHolder(View itemView) {
            super(itemView);
            serviceName = (TextView) itemView.findViewById(R.id.tv_service_name);
        }
    }
}
