/*
 * Shows member-benefit banners as a RecyclerView list of images and reports taps on them.
 * setRecords replaces the backing list and refreshes every row, and onBindViewHolder loads each
 * record's image URL into the row's ImageView with Glide. A tap on a row's container looks up the
 * record at the holder's current adapter position. It then sends a tracking event and hands the
 * record to the BannerClickListener given at construction.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.misc.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GID002_get_member_benefit_banner_info.MemberBenefitBannerInfo;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class MemberBenefitBannerAdapter extends RecyclerView.Adapter<MemberBenefitBannerAdapter.BannerViewHolder> {

    public interface BannerClickListener {
        void onBannerClick(MemberBenefitBannerInfo.Record record);
    }

    /**
     * Replaced as a whole by setRecords and never edited in place; positions from
     * getAdapterPosition index into it.
     */
    private List<MemberBenefitBannerInfo.Record> records;
    private Context context;
    private BannerClickListener listener;

    public MemberBenefitBannerAdapter(Context context, BannerClickListener listener) {
        records = new ArrayList<>();
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // Update image.
        String imgUrl =records.get(position).getImgUrl();

        // An empty URL skips the load and clears any image a recycled view last had.
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(context).load(imgUrl)
                    .placeholder(R.drawable.input_bg_no_item_346_x_90)
                    .into(holder.image);
        } else {
            Glide.with(context).clear(holder.image);
        }
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_good_service, parent, false);
        return new BannerViewHolder(view);
    }

    public void setRecords(List<MemberBenefitBannerInfo.Record> list) {
        // Copies the caller's list so later changes to it cannot shift rows without a notify;
        // notifyDataSetChanged then rebinds every visible row.
        records = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;
        FrameLayout container;

        public BannerViewHolder(View itemView) {
            super(itemView);
            container = (FrameLayout) itemView.findViewById(R.id.container);
            image = (ImageView) itemView.findViewById(R.id.img_figure);
            // Only the container is wired to this holder, which is why onClick checks for its id.
            container.setOnClickListener(this);
        }

        /**
         * Builds one parameter of the form title_order, where order is one-based: a record at
         * position 0 titled T yields T (after CommonUtils.toTrackingText) followed by _1.
         * Locale.US keeps the formatting independent of the device locale. With a null record or
         * title no event is sent, but onClick still notifies the listener.
         */
        private void trackBannerClick(MemberBenefitBannerInfo.Record banner, int position) {
            if ((banner != null) && (banner.getTitle() != null)) {
                List<Pair<String, String>> params = new ArrayList<>();
                params.add(new Pair<>("Banner名稱_Banner順序",
                        String.format(Locale.US, "%s_%s",
                                CommonUtils.toTrackingText(banner.getTitle()),
                                String.valueOf(position + 1))));
                GlobalApplication.sendEvent("會員好康_服務_banner", params);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION when the holder's item was removed or the
            // data changed and layout has not caught up yet; indexing records with it would throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            MemberBenefitBannerInfo.Record record = records.get(position);

            if (v.getId() == R.id.container) {
                trackBannerClick(record, position);
                listener.onBannerClick(record);
            }
        }
    }
}
