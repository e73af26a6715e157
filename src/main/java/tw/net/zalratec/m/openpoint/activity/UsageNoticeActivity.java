/*
 * Shows a list of usage notices fetched once when the screen is created, and opens a detail screen
 * for a tapped notice. onCreate wires the title bar, the RecyclerView with its empty view and an
 * initially empty adapter, then the error handler, and only then starts the fetch. The fetch
 * callbacks either hand the records to the adapter or pass the error to the handler. The adapter
 * keeps its own copy of the records. Each row's click looks up its record by adapter position,
 * logs an analytics event and starts UsageNoticeDetailActivity with the title and content as
 * extras.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.remote.UsageNoticeLoader;
import app.openpoint.ui.ResponseHandler2;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._DES002_get_usage_notice.UsageNotice;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;

public class UsageNoticeActivity extends BaseActivity {
    /**
     * Handle on the running fetch, kept so a new load or onDestroy can cancel it.
     */
    private AsyncFetchTask<UsageNoticeLoader.UsageNoticeResult> usageNoticeRequest;
    private UsageNoticeAdapter adapter;
    private RecyclerViewEmptySupport recyclerView;
    private ResponseHandler2<UsageNotice> errorHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_usage_notice);

        this.titleBar.setMyTitle(this.getString(R.string.member_v3_usage_notice));
        // The left title-bar button closes this screen.
        this.titleBar.setLeftButton(
                3,
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UsageNoticeActivity.this.finish();
                    }
                });

        this.recyclerView = (RecyclerViewEmptySupport) this.findViewById(R.id.recycler_view);
        this.recyclerView.setEmptyView(this.findViewById(R.id.empty_view));
        RecyclerView.LayoutManager recyclerLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(recyclerLayoutManager);

        // Starts with no rows so the list can be laid out before the fetch completes.
        this.adapter = new UsageNoticeAdapter(new ArrayList());
        this.recyclerView.setAdapter(this.adapter);

        // The error handler must exist before loading starts, because onError dispatches to it.
        this.initErrorHandler();

        this.loadUsageNotices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending fetch and the error handler's request through BaseActivity helpers.
        this.cancelMemberUsage(this.usageNoticeRequest);
        this.cancelRequest(this.errorHandler);
    }

    private void initErrorHandler() {
        this.errorHandler = new ResponseHandler2();
        this.errorHandler.setView(this);
    }
    
    private void loadUsageNotices() {
        // Shows the loading state, which both callbacks clear, and cancels any earlier fetch
        // before replacing the handle.
        this.setLoading(true);
        this.cancelMemberUsage(this.usageNoticeRequest);
        this.usageNoticeRequest =
                new AsyncFetchTask<>(
                        new UsageNoticeLoader(),
                        new TaskCallback.ValueCallback2<UsageNoticeLoader.UsageNoticeResult>() {
            @Override
            public void onSuccess(UsageNoticeLoader.UsageNoticeResult value) {
                UsageNoticeActivity.this.setLoading(false);
                // A null record list leaves the current rows unchanged; only the loading state is
                // cleared.
                if (value.getRecords() != null) {
                    adapter.updateRecords(value.getRecords());
                }
            }

            @Override
            public void onError(Throwable e) {
                UsageNoticeActivity.this.setLoading(false);
                UsageNoticeActivity.this.errorHandler.dispatchError(e);
            }
        });
        this.usageNoticeRequest.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen under its Chinese display name on every resume.
        GlobalApplication.setCurrentScreen(this, "須知與條款");
    }

    /**
     * Adapter over a private copy of the records, so later changes to a list passed in don't alter
     * the rows.
     */
    public class UsageNoticeAdapter extends RecyclerView.Adapter<UsageNoticeAdapter.UsageNoticeViewHolder> {
        private List<UsageNotice.Record> records;

        UsageNoticeAdapter(List<UsageNotice.Record> records) {
            this.records = new ArrayList(records);
        }

        @Override
        public UsageNoticeViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_usage_notice, parent, false);
            UsageNoticeViewHolder viewHolder = new UsageNoticeViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(UsageNoticeViewHolder holder, int position) {
            UsageNotice.Record record = this.records.get(position);
            holder.titleText.setText(record.getGuideName());
        }

        @Override
        public int getItemCount() {
            return this.records.size();
        }

        /**
         * Replaces the whole list with a copy and refreshes every row, since no finer change
         * information is kept.
         */
        public void updateRecords(List<UsageNotice.Record> newRecords) {
            this.records = new ArrayList(newRecords);
            this.notifyDataSetChanged();
        }

        /**
         * Sends one analytics event with the guide name as its title parameter; a null record or
         * name sends nothing.
         */
        private void trackCategory(UsageNotice.Record record) {
            if (record == null) {
                return;
            }
            String name = record.getGuideName();
            if (name == null) {
                return;
            }
            List<Pair<String, String>> paramNames = new ArrayList();
            Pair<String, String> param = new Pair<>("標題", name);
            paramNames.add(param);
            GlobalApplication.sendEvent("須知與條款_分類", paramNames);
        }

        /**
         * Row holder; only the container is clickable, and the click handler finds the record by
         * the holder's current adapter position.
         */
        public class UsageNoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            LinearLayout container;
            TextView titleText;

            public UsageNoticeViewHolder(View itemView) {
                super(itemView);
                this.container = (LinearLayout)itemView.findViewById(R.id.usage_notice_container);
                this.titleText = (TextView)itemView.findViewById(R.id.usage_notice_title);

                this.container.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (v.getId() != R.id.usage_notice_container) {
                    return;
                }
                int clickPosition = this.getAdapterPosition();
                // NO_POSITION means the row is no longer bound to an adapter item, for example
                // while a data change is pending layout, so there is no record to open.
                if (clickPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                UsageNotice.Record record = (UsageNotice.Record)UsageNoticeAdapter.this.records.get(clickPosition);

                // Tracks before navigating so the event is sent for every opened notice.
                UsageNoticeAdapter.this.trackCategory(record);

                Intent intent = new Intent(UsageNoticeActivity.this, UsageNoticeDetailActivity.class);
                intent.putExtra("title", record.getGuideName());
                intent.putExtra("content", record.getGuideContent());
                // Started for a result under request code 1; the detail screen's title-bar back
                // button sets RESULT_OK.
                startActivityForResult(
                        intent,
                        1
                );
            }
        }
    }
}
