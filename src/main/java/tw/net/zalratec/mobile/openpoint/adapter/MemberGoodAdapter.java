/*
 * Lists member coupon events, each with an expandable detail section and an action button whose
 * label and enabled state follow the event's button status code. setData replaces the list and
 * markGoodUsed moves one event to status "1"; both refresh all rows. Expansion is remembered by
 * event id in expandedIds rather than in the views, so onBindViewHolder can restore it after
 * recycling or a new setData. Clicks are handled in the holder: show-more toggles expansion, the
 * button either opens a page or forwards the event id to an activity that implements
 * GoodActionListener, and the contact view opens another page and finishes the activity.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.misc.CommonUtils;
import app.link.Navigator;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDT01_get_member_good_event.MemberGoodEvent;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public class MemberGoodAdapter extends RecyclerView.Adapter<MemberGoodAdapter.MemberGoodViewHolder> {

    public interface GoodActionListener {
        void onGetGoodClick(String eventId);
    }

    private List<MemberGoodEvent.Data> goodEvents;
    /**
     * Set at construction and cleared by onDetach; the click handlers check it for null before
     * navigating or calling back.
     */
    private Activity activity;
    /**
     * Event ids whose detail section is open; onClick adds an id only when contains returns false,
     * so no id is stored twice.
     */
    private List<String> expandedIds = new ArrayList<>();

    public MemberGoodAdapter(Activity activity) {
        this.activity = activity;
        goodEvents = new ArrayList<>();
    }

    /**
     * Sets status "1" on the first event whose non-null id equals eventId, so its button shows the
     * enabled ticket-viewing label on the next bind. Events with a null id are skipped, and an
     * eventId that matches nothing changes no data but still refreshes every row.
     */
    public void markGoodUsed(String eventId) {
        for (MemberGoodEvent.Data data : goodEvents) {
            if (data.getEventId() != null && data.getEventId().equals(eventId)) {
                data.setButtonStatus("1");
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MemberGoodViewHolder holder, int position) {
        MemberGoodEvent.Data data = goodEvents.get(position);
        if (data != null) {
            // Applied on every bind because a recycled holder may still show the previous row's
            // open or closed state.
            holder.updateDetailState(expandedIds.contains(data.getEventId()));

            // Update all text information.
            holder.title.setText(data.getEventName());
            holder.info.setText(String.format("活動截止日：%s", CommonUtils.formatDate(data.getEventDateE())));
            holder.leftTime.setText(String.format("活動剩餘時間：%s", CommonUtils.getRemainingTime(data.getEventDateE())));

            // Update image.
            Glide.with(activity).load(data.getImagePath())
                    .placeholder(R.drawable.input_bg_no_item_346_x_90)
                    .into(holder.image);

            // Update detail information.
            holder.detailContent.setText(data.getEventIntro());
            holder.detailDescription.setText(data.getEventDesc());
            holder.detailNotice.setText(data.getEventNotice());
            holder.detailRemark.setText(data.getEventRemark());

            // Update button status.
            if (data.getButtonStatus() != null) {
                switch (data.getButtonStatus()) {
                    case "0":
                        holder.getGoodButton.setText("尚未發送");
                        holder.getGoodButton.setEnabled(false);
                        break;

                    case "1":
                        holder.getGoodButton.setText("查看票券");
                        holder.getGoodButton.setEnabled(true);
                        break;

                    case "2":
                        holder.getGoodButton.setText("立即領取");
                        holder.getGoodButton.setEnabled(true);
                        break;

                    case "3":
                        holder.getGoodButton.setText("已兌換完畢");
                        holder.getGoodButton.setEnabled(false);
                        break;
                }
            }
        }
    }

    @Override
    public MemberGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_member_good, parent, false);
        return new MemberGoodViewHolder(view);
    }

    public void setData(List<MemberGoodEvent.Data> list) {
        // Copies the list but keeps expandedIds, so an event that is still in the new list stays
        // expanded.
        goodEvents = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void onDetach() {
        // Drops the activity reference; after this the button and contact clicks do nothing, since
        // each of them checks for null.
        activity = null;
    }

    @Override
    public int getItemCount() {
        return goodEvents.size();
    }

    public class MemberGoodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title;
        TextView info;
        TextView leftTime;
        TextView getGoodButton;
        ImageView image;
        LinearLayout showMoreContainer;
        TextView detailControllerText;
        ImageView arrow;
        LinearLayout detailContainer;

        // Detail
        TextView detailContent;
        TextView detailDescription;
        TextView detailNotice;
        TextView detailRemark;

        View contactView;

        public MemberGoodViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.member_good_item_title);
            info = (TextView) itemView.findViewById(R.id.member_good_item_info);
            leftTime = (TextView) itemView.findViewById(R.id.member_good_item_left_time);
            getGoodButton = (TextView) itemView.findViewById(R.id.member_good_item_get_good);
            image = (ImageView) itemView.findViewById(R.id.member_good_item_image);
            showMoreContainer = (LinearLayout) itemView.findViewById(R.id.member_good_show_more);
            detailControllerText = (TextView) itemView.findViewById(R.id.member_good_item_detail_controller_text);
            arrow = (ImageView) itemView.findViewById(R.id.member_good_item_arrow);
            detailContainer = (LinearLayout) itemView.findViewById(R.id.member_good_item_detail_container);

            // Detail
            detailContent = (TextView) itemView.findViewById(R.id.member_good_item_detail_content);
            detailDescription = (TextView) itemView.findViewById(R.id.member_good_item_detail_description);
            detailNotice = (TextView) itemView.findViewById(R.id.member_good_item_detail_notice);
            detailRemark = (TextView) itemView.findViewById(R.id.member_good_item_detail_remark);

            contactView = itemView.findViewById(R.id.member_good_item_contact);

            showMoreContainer.setOnClickListener(this);
            getGoodButton.setOnClickListener(this);
            contactView.setOnClickListener(this);
        }

        private void trackGetGoodClick(MemberGoodEvent.Data data) {
            if ((data != null) && (data.getEventName() != null)) {
                List<Pair<String, String>> params = new ArrayList<>();
                params.add(new Pair<>("Coupon活動名稱", data.getEventName()));
                GlobalApplication.sendEvent("會員好康_專屬優惠_立即領取", params);
            }
        }

        /**
         * Switches the controller text, its color, the arrow and the detail container together so
         * the four agree. Callers pass whether the row's event id is in expandedIds.
         */
        public void updateDetailState(boolean isExpand) {
            Context context = itemView.getContext();
            if (isExpand) {
                detailControllerText.setText(R.string.member_member_good_hide_more);
                detailControllerText.setTextColor(ContextCompat.getColor(context, R.color.bloodOrange));
                arrow.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_arrow_up_n));
                detailContainer.setVisibility(View.VISIBLE);
            } else {
                detailControllerText.setText(R.string.member_member_good_show_more);
                detailControllerText.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
                arrow.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.btn_arrow_downg_n));
                detailContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            MemberGoodEvent.Data data = null;
            // Data stays null when the holder has no position; the show-more and button branches
            // then return early, and the contact branch does not use it.
            if (position != RecyclerView.NO_POSITION) {
                data = goodEvents.get(position);
            }
            int viewId = v.getId();
            if (viewId == R.id.member_good_show_more) {
                if (data == null) return;
                String eventId = data.getEventId();
                // The holder is updated at once, and notifyDataSetChanged then rebinds all rows
                // from expandedIds; only expanding sends a tracking event.
                if (expandedIds.contains(eventId)) { // Collapse.
                    expandedIds.remove(eventId);
                    updateDetailState(false);
                } else {
                    GlobalApplication.sendEvent("會員好康_專屬優惠_顯示更多", null);

                    // Expand.
                    expandedIds.add(eventId);
                    updateDetailState(true);
                }
                notifyDataSetChanged();
            } else if (viewId == R.id.member_good_item_get_good) {
                if (data == null) return;
                // Only statuses "1" and "2" act; any other value, or an empty status, makes the
                // tap do nothing.
                if (!TextUtils.isEmpty(data.getButtonStatus())) {
                    if (data.getButtonStatus().equals("1")) {
                        if (activity != null) {
                            GlobalApplication.sendEvent("會員好康_專屬優惠_查看兌換券", null);

                            GoPageModel model = new GoPageModel("IDP01B01P1S0", null);

                            Navigator.getInstance().goPage(activity, model);
                        }
                    } else if (data.getButtonStatus().equals("2")) {
                        // The activity gets the event id only when it implements
                        // GoodActionListener; otherwise the tap is ignored and no tracking event
                        // is sent.
                        if (activity != null && activity instanceof GoodActionListener) {
                            trackGetGoodClick(data);
                            ((GoodActionListener) activity).onGetGoodClick(data.getEventId());
                        }
                    }
                }
            } else {
                // Any exception thrown while navigating or finishing is caught and printed, so it
                // does not propagate out of the click handler.
                try {
                    if (viewId == R.id.member_good_item_contact && activity != null) {
                        GlobalApplication.sendEvent("會員好康_專屬優惠_聯絡客服", null);
                        GoPageModel model = new GoPageModel("GIDADB16", null);
                        Navigator.getInstance().goPage(activity, model);
                        // The activity is finished right after the navigation call, so the current
                        // screen closes once the new page is requested.
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
