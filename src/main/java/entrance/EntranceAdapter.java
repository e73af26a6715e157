/*
 * Binds a list of EntranceParams to grid cells: each cell, inflated from itemEntrance, shows the
 * entry's code as an image resource and its name, and a tap hands the held activity and the
 * entry's entranceType to EntranceRouter. The list is read by position on each bind and its size
 * gives the count, so changes to it show only after the adapter is notified.
 */
package entrance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.holder.ActivityHolder;
import app.res.ResourceIds;
import payment.entrance.EntranceParams;
import res.LayoutIds;
import ui.listener.EntranceRouter;

/**
 * The grid of the framework's functions: each cell shows its icon and name and opens its
 * function through EntranceRouter.
 */
public final class EntranceAdapter extends RecyclerView.Adapter<EntranceAdapter.EntranceViewHolder> {
    public final ActivityHolder holder;
    public final List<EntranceParams> params;

    public EntranceAdapter(ActivityHolder holder, List<EntranceParams> params) {
        this.holder = holder;
        this.params = params;
    }

    @Override
    public EntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the view itself, so attachToRoot is false; parent is passed only
        // for its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.itemEntrance, parent, false);
        return new EntranceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EntranceViewHolder viewHolder, int position) {
        final EntranceParams entrance = params.get(position);
        // code is used directly as a drawable resource id.
        viewHolder.icon.setImageResource(entrance.code);
        viewHolder.name.setText(entrance.name);
        // holder.activity is read when the cell is tapped, not when it is bound.
        viewHolder.itemView.setOnClickListener(view -> EntranceRouter.routeEntrance(holder.activity, entrance.entranceType));
    }

    @Override
    public int getItemCount() {
        return params.size();
    }

    public static final class EntranceViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public EntranceViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused each time the holder is bound
            // again.
            icon = itemView.findViewById(ResourceIds.entranceIcon);
            name = itemView.findViewById(ResourceIds.entranceName);
        }
    }
}
