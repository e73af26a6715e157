/*
 * Shows store services as selectable icon tiles and keeps a list of the ones the user picked.
 * setServices takes the services from a map, orders them by sequence number and drops those
 * without an icon URL before display. setSelected, clearSelection and tile taps change the
 * selection, and each change rebinds every tile. Selection is kept as StoreServiceInfo objects
 * matched with List.contains, so it depends on that class's equals and may hold items that are not
 * displayed.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.misc.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.StoreMapJson;

public class StoreServiceAdapter2 extends RecyclerView.Adapter<StoreServiceAdapter2.StoreServiceViewHolder> {

    /**
     * Rebuilt on each setServices call; its order is the sorted order, not the map's.
     */
    private List<StoreMapJson.StoreServiceInfo> displayedServices = new ArrayList<>();
    /**
     * setSelected replaces this with a copy; tile taps add and remove in place, and getSelected
     * returns this live list.
     */
    private List<StoreMapJson.StoreServiceInfo> selectedServices = new ArrayList<>();
    /**
     * Used for colour lookups and Glide loads when binding.
     */
    private Context context;

    public StoreServiceAdapter2(Context context) {
        this.context = context;
    }

    // Sorts by sequence number and drops services without an icon
    private List<StoreMapJson.StoreServiceInfo> filterAndSort(List<StoreMapJson.StoreServiceInfo> list) {
        // Sorting a copy leaves the caller's list untouched. Filtering after the sort keeps the
        // sorted order: services with seq 3, 1 and 2, where seq 1 has no icon, come out as 2 then
        // 3.
        List<StoreMapJson.StoreServiceInfo> sortedList = new ArrayList<>(list);
        Collections.sort(sortedList, (s1, s2) -> compareByRank(s1, s2));
        List<StoreMapJson.StoreServiceInfo> temp = new ArrayList<>();
        for (StoreMapJson.StoreServiceInfo m : sortedList) {
            if (TextUtils.isEmpty(m.getIconD())) {
                temp.add(m);
            }
        }
        // Removing after the loop avoids changing the list while iterating over it, which would
        // throw ConcurrentModificationException.
        sortedList.removeAll(temp);
        return sortedList;
    }

    private static int compareByRank(StoreMapJson.StoreServiceInfo s1, StoreMapJson.StoreServiceInfo s2) {
        // Ordering, including any handling of missing sequence numbers, follows
        // CommonUtils.compare.
        return CommonUtils.compare(s1.getSeqNo(), s2.getSeqNo());
    }

    private boolean isSelected(StoreMapJson.StoreServiceInfo info) {
        // A null service or a null selection counts as not selected.
        if (selectedServices != null && info != null) {
            return selectedServices.contains(info);
        } else {
            return false;
        }
    }

    /**
     * Flips the tapped service's membership and redraws all tiles; no callback is made, so callers
     * read the result through getSelected.
     */
    private void toggleSelection(StoreMapJson.StoreServiceInfo info, View view) {
        if (isSelected(info)) {
            selectedServices.remove(info);
        } else {
            selectedServices.add(info);
        }
        notifyDataSetChanged();
    }

    // ------- override -------

    @Override
    public void onBindViewHolder(StoreServiceViewHolder holder, int position) {
        final StoreMapJson.StoreServiceInfo info = displayedServices.get(position);
        if (info != null) {
            // Each branch sets background, text colour and check icon, so a recycled tile never
            // keeps the other state's look; resource 0 clears the background.
            if (isSelected(info)) {
                holder.iconBackground.setBackgroundResource(R.drawable.bg_store_map_service_expand_select_top);
                holder.name.setBackgroundResource(R.drawable.bg_store_map_service_expand_select_bottom);
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.iconBackground.setBackgroundResource(0);
                holder.name.setBackgroundResource(0);
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.selectedIcon.setVisibility(View.INVISIBLE);
            }

            // The icon URL is non-empty here because filterAndSort removed services without one.
            Glide.with(context).load(info.getIconD()).into(holder.icon);
            holder.name.setText(info.getMainName());
            // The tap target is the inner container, not the whole item view.
            holder.container.setOnClickListener((v) -> {
                toggleSelection(info, v);
            });
        }
    }

    @Override
    public StoreServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_store_map_service_expand, parent, false);
        return new StoreServiceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return displayedServices != null ? displayedServices.size() : 0;
    }

    // ------- custom -------

    public void setServices(HashMap<String, StoreMapJson.StoreServiceInfo> services) {
        if (services == null) {
            // A null map is treated as empty, which leaves no tiles.
            services = new HashMap<>();
        }
        displayedServices = filterAndSort(new ArrayList<>(services.values()));
        notifyDataSetChanged();
    }

    public void setSelected(List<StoreMapJson.StoreServiceInfo> selectedItems) {
        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }
        // Copying keeps taps from changing the caller's list.
        selectedServices = new ArrayList<>(selectedItems);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Goes through setSelected, so it also redraws every tile.
        setSelected(new ArrayList<>());
    }

    public List<StoreMapJson.StoreServiceInfo> getSelected() {
        return selectedServices;
    }

    // ------- ViewHolder -------

    public static class StoreServiceViewHolder extends RecyclerView.ViewHolder {

        View container;
        RelativeLayout iconBackground;
        ImageView icon;
        TextView name;
        ImageView selectedIcon;

        StoreServiceViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_service_container);
            iconBackground = (RelativeLayout) itemView.findViewById(R.id.fl_service_icon_bg);
            icon = (ImageView) itemView.findViewById(R.id.iv_service_icon);
            name = (TextView) itemView.findViewById(R.id.tv_service_name);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_service_selected_icon);
        }
    }
}
