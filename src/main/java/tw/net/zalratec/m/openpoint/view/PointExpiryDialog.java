/*
 * Shows a full-screen modal dialog that lists, for each OpPointGroup passed in, the group's name
 * followed by its expiry dates and points, or a no-point row, with a divider after each group.
 * onCreate sizes the panel, fills a RecyclerView through ExpiryAdapter (which flattens the groups
 * into typed rows), and routes every click to onClick. The close and two navigation buttons log an
 * event through GlobalApplication.sendEvent. The navigation buttons then open a page through
 * Navigator, but only when the context is a BaseActivity that is not finishing.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.link.Navigator;
import app.misc.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point.OpPoint;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public class PointExpiryDialog extends Dialog implements View.OnClickListener {

    /**
     * Used to open pages; navigation works only when it is a BaseActivity.
     */
    private final Context context;
    private final int[] screenSize;
    /**
     * Read once in onCreate; a null list gives an empty dialog.
     */
    private final List<OpPoint.Result.OpPointGroup> groups;

    public PointExpiryDialog(Context context, List<OpPoint.Result.OpPointGroup> groups) {
        super(context);
        this.context = context;
        screenSize = CommonUtils.getScreenSize();
        this.groups = groups;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if ( i == R.id.dialog_explain_close) {
            // Each button branch logs one key-value pair under the same event name before it acts.
            List<Pair<String, String>> extra = new ArrayList<>();
            extra.add(new Pair<>("點擊", "點數效期_關閉"));
            GlobalApplication.sendEvent("會員中心首頁", extra);

            dismiss();

        } else if ( i == R.id.dialog_explain_root) {
            // cancel() works here even though setCancelable(false) was called, because that flag
            // only blocks the back key and outside touches.
            cancel();

        } else if ( i == R.id.dialog_explain_content) {
            // taps inside the content area are consumed without action

        } else if (i == R.id.dialog_btn_go_point_query) {
            List<Pair<String, String>> extra = new ArrayList<>();
            extra.add(new Pair<>("點擊", "點數效期_點數查詢"));
            GlobalApplication.sendEvent("會員中心首頁", extra);

            // If the context is not a BaseActivity, the event is still logged but the dialog stays
            // open.
            if (context instanceof BaseActivity) {
                Activity activity = (BaseActivity) context;
                // When the activity is finishing, nothing opens and the dialog is left open.
                if (activity.isFinishing()) {
                    return;
                }
                GoPageModel goPage = new GoPageModel("GIDACB02P1S3", null);
                Navigator.getInstance().openPointQuery(activity, goPage);
                dismiss();
            }
        } else if (i == R.id.dialog_btn_go_exchange) {
            List<Pair<String, String>> extra = new ArrayList<>();
            extra.add(new Pair<>("點擊", "點數效期_立即兌換"));
            GlobalApplication.sendEvent("會員中心首頁", extra);

            // Same checks as the point-query branch, opening the exchange page instead.
            if (context instanceof BaseActivity) {
                Activity activity = (BaseActivity) context;
                if (activity.isFinishing()) {
                    return;
                }
                GoPageModel goPage = new GoPageModel("ECH00B00", null);
                Navigator.getInstance().openExchange(activity, goPage);
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_member_point_exp);
        // The back key and outside touches do not close the dialog; only the buttons and the
        // backdrop do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        if ( getWindow() != null ) {
            // The window covers the screen and its background colour becomes
            // the backdrop around the panel.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
            int minSize = Math.min(screenSize[0], screenSize[1]);
            int maxSize = Math.max(screenSize[0], screenSize[1]);
            // The layout must make dialog_explain_content a RelativeLayout inside a RelativeLayout
            // parent, or these casts fail.
            RelativeLayout contentView = (RelativeLayout) findViewById( R.id.dialog_explain_content );
            RelativeLayout.LayoutParams contentLayoutParams = ( RelativeLayout.LayoutParams ) contentView.getLayoutParams();
            // The height is fixed at CommonUtils.dp(400), while the width is 90% of the shorter
            // screen side.
            contentLayoutParams.width = (int) (minSize * 0.9f);
            contentLayoutParams.height = CommonUtils.dp(400);
            contentView.setLayoutParams(contentLayoutParams);

            layoutparams.gravity = Gravity.CENTER;
            getWindow().setAttributes( layoutparams );
            getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.card_background_grey)));
        }

        RecyclerView rvExpiryGroupList = findViewById(R.id.dialog_point_exp_list);

        ExpiryAdapter expiryAdapter = new ExpiryAdapter() ;
        // setGroups copies the rows once, so later changes to the groups list are not shown unless
        // it is called again.
        expiryAdapter.setGroups(groups);
        rvExpiryGroupList.setAdapter(expiryAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvExpiryGroupList.setLayoutManager(linearLayoutManager);
        rvExpiryGroupList.setItemAnimator(new DefaultItemAnimator());

        findViewById(R.id.dialog_explain_close).setOnClickListener(this);
        findViewById(R.id.dialog_explain_root).setOnClickListener(this);
        // The content panel has its own listener, so taps on it are consumed and do not reach the
        // root's cancel.
        findViewById(R.id.dialog_explain_content).setOnClickListener(this);
        findViewById(R.id.dialog_btn_go_point_query).setOnClickListener(this);
        findViewById(R.id.dialog_btn_go_exchange).setOnClickListener(this);
    }

    /**
     * Flattens the groups into one list of typed rows whose view type is the item's type: 0 name,
     * 1 date, 2 no points, 3 divider.
     */
    private static class ExpiryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<ExpiryItem> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // Type 3 and any unknown type inflate the divider layout.
            switch (viewType) {
                case 0:
                    LayoutInflater nameInflater = LayoutInflater.from(context);
                    View nameView = nameInflater.inflate(R.layout.item_dialog_point_exp_name, parent, false);
                    return new NameViewHolder(nameView);
                case 1:

                    LayoutInflater dateInflater = LayoutInflater.from(context);
                    View dateView = dateInflater.inflate(R.layout.item_dialog_point_exp_date, parent, false);
                    return new DateViewHolder(dateView);
                case 2:
                    LayoutInflater noPointInflater = LayoutInflater.from(context);
                    View noPointView = noPointInflater.inflate(R.layout.item_dialog_point_exp_no_point, parent, false);
                    return new NoPointViewHolder(noPointView);
                case 3:
                default:
                    LayoutInflater lineInflater = LayoutInflater.from(context);
                    View lineView = lineInflater.inflate(R.layout.item_dialog_point_exp_line, parent, false);
                    return new LineViewHolder(lineView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Context context = holder.itemView.getContext();
            // Both this method and getItemViewType index the same list, so each holder's class
            // matches its item's type.
            ExpiryItem item = items.get(position);
            if (holder instanceof NameViewHolder) {
                ((NameViewHolder) holder).nameView.setText(item.getName());

            } else if (holder instanceof DateViewHolder) {
                String status = item.getStatus();
                int colorResId;
                // status carries the entry's font-colour value; "2" shows the date, points and
                // unit in the error colour, and anything else, including null or empty, shows them
                // in black.
                if ("2".equals(status)) {
                    colorResId = R.color.text_input_error;
                } else {
                    colorResId = R.color.black;
                }
                DateViewHolder dateViewHolder = ((DateViewHolder) holder);
                // A null date becomes an empty string, so the row shows only the suffix.
                String formattedDate = String.format(Locale.US, "%s 到期", CommonUtils.getEmptyStringOnNull(item.getDate()));
                dateViewHolder.dateView.setText(formattedDate);
                dateViewHolder.dateView.setTextColor(ContextCompat.getColor(context, colorResId));

                String formattedPoint = CommonUtils.formatNumber(item.getPoints());
                dateViewHolder.pointView.setText(CommonUtils.scaleText(formattedPoint, 0.8f));
                dateViewHolder.pointView.setTextColor(ContextCompat.getColor(context, colorResId));
                dateViewHolder.unitView.setTextColor(ContextCompat.getColor(context, colorResId));

            } else if (holder instanceof LineViewHolder) {
                LineViewHolder lineViewHolder = (LineViewHolder) holder;
                // Every group ends with a divider, so the last row is always one; hiding it leaves
                // no line under the final group, and INVISIBLE keeps its space.
                if (position == getItemCount() - 1) {
                    lineViewHolder.itemView.setVisibility(View.INVISIBLE);
                } else {
                    // Reset explicitly, because a recycled holder may have been hidden while it
                    // was at the last position.
                    lineViewHolder.itemView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Replaces all rows; e.g. group A with two expiry entries and group B with a null list
         * give name A, date, date, divider, name B, no points, divider, which is seven rows with
         * the last divider hidden.
         */
        public void setGroups(List<OpPoint.Result.OpPointGroup> groups) {
            items.clear();
            // A null list leaves no rows but still notifies the adapter.
            if (groups != null) {
                List<ExpiryItem> groupItems = new ArrayList<>();
                for (OpPoint.Result.OpPointGroup group : groups) {
                    groupItems.add(new ExpiryItem(0, group.getGroupName(), "", "", ""));

                    // A null expiry list and an empty one are both treated as having no points.
                    boolean isEmpty = true;
                    List<OpPoint.Result.ExpiredSum> expiredSumList = group.getExpiredSumList();
                    if ( expiredSumList != null && !expiredSumList.isEmpty() ) {
                        isEmpty = false;
                        for (OpPoint.Result.ExpiredSum sum : expiredSumList) {
                            // The name is empty; the date, points and font colour follow, and the
                            // font colour is stored as status.
                            groupItems.add(new ExpiryItem(1, "", sum.getExpiredDate(), sum.getExpiredPoints(), sum.getFontColor()));
                        }
                    }
                    // no-point row for a group without expiring points
                    if (isEmpty) {
                        groupItems.add(new ExpiryItem(2, "", "", "", ""));
                    }
                    // divider line after each group
                    groupItems.add(new ExpiryItem(3, "", "", "", ""));
                }
                items.addAll(groupItems);
            }
            // Refreshes the whole list; no per-item change events are sent.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            ExpiryItem item = items.get(position);
            return item.getType();
        }

        /**
         * Immutable row; fields that a type does not use hold empty strings.
         */
        private static class ExpiryItem {
            private final int type;
            private final String name;
            private final String date;
            private final String points;
            private final String status;

            public ExpiryItem(int type, String name, String date, String points, String status) {
                this.type = type;
                this.name = name;
                this.date = date;
                this.points = points;
                this.status = status;
            }

            public String getStatus() {
                return status;
            }

            public String getDate() {
                return date;
            }

            public String getName() {
                return name;
            }

            public String getPoints() {
                return points;
            }

            public int getType() {
                return type;
            }
        }

        private static class NameViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            public NameViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.item_name);
            }
        }

        /**
         * Date, amount and unit texts for one expiry entry; onBindViewHolder gives all three the
         * same colour.
         */
        private static class DateViewHolder extends RecyclerView.ViewHolder {
            TextView dateView;
            TextView pointView;
            TextView unitView;
            public DateViewHolder(@NonNull View itemView) {
                super(itemView);
                dateView = itemView.findViewById(R.id.item_date);
                pointView = itemView.findViewById(R.id.item_point_text);
                unitView = itemView.findViewById(R.id.item_point_unit);
            }
        }

        /**
         * Holds no views; the row's content comes entirely from its layout.
         */
        private static class NoPointViewHolder extends RecyclerView.ViewHolder {
            public NoPointViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        private static class LineViewHolder extends RecyclerView.ViewHolder {
            public LineViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}
