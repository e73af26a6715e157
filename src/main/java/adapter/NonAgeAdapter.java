/*
 * A RecyclerView adapter over the public items list. Callers replace items and then call refresh,
 * which turns a null list into an empty one before redrawing. Each row binds the NonAge at its
 * position and shows its getTeenagersCName. The row's click handler captures that NonAge, so the
 * listener gets the object that was bound rather than one looked up by position at tap time.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.quanodex.weldefen.framework.api.res.model.item.NonAge;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemMinorNameBinding;

/**
 * Minor accounts on the choose page, one name a row. A tap reports the row's NonAge.
 */
public final class NonAgeAdapter extends RecyclerView.Adapter<NonAgeAdapter.Holder> {

    public interface OnNonAgeClickListener {
        void onNonAgeClick(NonAge nonAge);
    }

    /**
     * Public and replaceable by callers; getItemCount counts null as zero rows, so no row is bound
     * while it is null.
     */
    public List<NonAge> items = new ArrayList<>();
    public final OnNonAgeClickListener listener;

    public NonAgeAdapter(OnNonAgeClickListener listener) {
        this.listener = listener;
    }

    /** Redraws the list after items was replaced. A null list shows no rows. */
    public final void refresh() {
        if (items == null) {
            items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(IcpSdkListItemMinorNameBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final NonAge nonAge = items.get(position);
        holder.binding.tvName.setText(nonAge.getTeenagersCName());
        holder.binding.getRoot().setOnClickListener(v -> {
            // The listener is final but may be null, and then taps do nothing.
            if (listener != null) {
                listener.onNonAgeClick(nonAge);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final IcpSdkListItemMinorNameBinding binding;

        public Holder(IcpSdkListItemMinorNameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
