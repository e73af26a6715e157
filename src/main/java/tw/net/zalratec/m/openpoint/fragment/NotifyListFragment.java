package tw.net.zalratec.m.openpoint.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.preferences.AppPreferences;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.uiux_base.BaseFragment;
import tw.net.zalratec.m.openpoint.uiux_model.NotifyCenterUIModel;

/**
 * A tab of the other version's notice centre (UiuxNotifyCenterActivity): the records of one kind
 * (tab 0 activity, 1 personal, 2 announcements). A tap opens a record and marks it read on this
 * device; "edit" picks records, whose read mark the centre's save flips on this device.
 */
public class NotifyListFragment extends BaseFragment {

    private static final String KEY_TAB_INDEX = "key_tab_index";
    private static final String[] KINDS = {"Activity", "Personal", "Announce"};

    private List<NotifyCenterUIModel.Record> records = new ArrayList<>();
    private final List<NotifyCenterUIModel.Record> picked = new ArrayList<>();
    private boolean editing;
    private RecyclerView.Adapter<RecordHolder> adapter;
    private Listener listener;

    public static NotifyListFragment newInstance(int tabIndex) {
        NotifyListFragment fragment = new NotifyListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TAB_INDEX, tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    private String kind() {
        return KINDS[requireArguments().getInt(KEY_TAB_INDEX)];
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        listener = context instanceof Listener ? (Listener) context : null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notify_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new RecordAdapter();
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        // Edit mode of this tab; the centre's cancel and save bar shows with it.
        view.findViewById(R.id.edit_text).setOnClickListener(v -> {
            setEditMode(true);
            View bar = requireActivity().findViewById(R.id.edit_save_layout);
            if (bar != null) {
                bar.setVisibility(View.VISIBLE);
            }
        });
        if (listener != null) {
            listener.refreshFragments();
        }
    }

    /** The list is kept as given, so the read marks saved here change the centre's model too. */
    public void setRecords(List<NotifyCenterUIModel.Record> records, boolean editMode) {
        this.records = records != null ? records : new ArrayList<>();
        picked.retainAll(this.records);
        setEditMode(editMode || editing);
    }

    /** Leaving edit mode drops the records picked and not saved. */
    public void setEditMode(boolean editing) {
        this.editing = editing;
        if (!editing) {
            picked.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public int getUnsavedCount() {
        return picked.size();
    }

    /**
     * Saves the records picked on this device: each flips between read and unread in the notice
     * store that the centre's records are read against.
     */
    public void saveChanges() {
        List<String> read = AppPreferences.getReadNotices(kind());
        List<String> marked = new ArrayList<>();
        List<String> unmarked = new ArrayList<>();
        for (NotifyCenterUIModel.Record record : picked) {
            if (read.contains(record.getPushSn())) {
                unmarked.add(record.getPushSn());
            } else {
                marked.add(record.getPushSn());
            }
            record.setRead(!record.isRead());
        }
        AppPreferences.addReadNotices(kind(), marked);
        AppPreferences.removeReadNotices(kind(), unmarked);
        setEditMode(false);
    }

    /** Marks every record of the tab read on this device. */
    public void markAllRead() {
        List<String> ids = new ArrayList<>();
        for (NotifyCenterUIModel.Record record : records) {
            record.setRead(true);
            ids.add(record.getPushSn());
        }
        AppPreferences.addReadNotices(kind(), ids);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecordHolder> {

        @NonNull
        @Override
        public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notify_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
            NotifyCenterUIModel.Record record = records.get(position);
            holder.content.setText(record.getPushPayload());
            holder.date.setText(record.getPushTime());
            holder.unread.setVisibility(record.isRead() ? View.GONE : View.VISIBLE);
            holder.check.setVisibility(editing ? View.VISIBLE : View.GONE);
            // In edit mode the box shows the read mark that a save keeps.
            holder.check.setChecked(record.isRead() != picked.contains(record));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }

    private class RecordHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView content;
        final TextView date;
        final TextView unread;

        RecordHolder(View view) {
            super(view);
            check = view.findViewById(R.id.check_box);
            content = view.findViewById(R.id.tvContent);
            date = view.findViewById(R.id.tvDate);
            unread = view.findViewById(R.id.tvUnread);
            view.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onRecordClicked(records.get(getAdapterPosition()));
                }
            });
        }
    }

    private void onRecordClicked(NotifyCenterUIModel.Record record) {
        if (editing) {
            if (!picked.remove(record)) {
                picked.add(record);
            }
            adapter.notifyDataSetChanged();
            return;
        }
        if (!record.isRead()) {
            record.setRead(true);
            AppPreferences.addReadNotice(kind(), record.getPushSn());
            adapter.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.openRecordDetail(record);
        }
    }

    /** The centre that hosts the tabs. */
    public interface Listener {
        void refreshFragments();

        void openRecordDetail(NotifyCenterUIModel.Record record);
    }
}
