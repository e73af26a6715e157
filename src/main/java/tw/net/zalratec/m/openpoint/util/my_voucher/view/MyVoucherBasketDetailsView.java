/*
 * A collapsible basket summary showing a header with the total ticket count and a list of item
 * names. Depending on isRedeem, it is fed either pickup basket items or exchange basket items.
 * bindData builds the adapter, sums the counts, wires the header and leaves the panel expanded.
 * Each header tap sends two analytics events and flips the expanded state, and every flip notifies
 * the optional ExpandListener.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherExchangeBasketItem;

public class MyVoucherBasketDetailsView extends LinearLayout {

    private ImageView arrowImage;
    private View topContainer;
    private RecyclerView recyclerView;
    private TextView timeText;
    private View dividerLine;
    private TextView totalLabel;
    private TextView totalText;
    /**
     * Picks the data set: true means pickup items, false means exchange items. It also selects the
     * analytics labels sent on header taps.
     */
    private boolean isRedeem;

    /**
     * Tracks which of the two visual states toggleExpanded last applied.
     */
    private boolean expanded;
    private ExpandListener expandListener;

    public interface ExpandListener {
        void onExpandChanged();
    }

    public MyVoucherBasketDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MyVoucherBasketDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.view_my_voucher_basket_detail, this);
        arrowImage = (ImageView) findViewById(R.id.image);
        topContainer = findViewById(R.id.top_container);
        recyclerView = (RecyclerView) findViewById(R.id.item_container);
        timeText = (TextView) findViewById(R.id.time);
        totalLabel = (TextView) findViewById(R.id.total_label);
        totalText = (TextView) findViewById(R.id.total);
        dividerLine = findViewById(R.id.divider_line);
    }

    /**
     * Only the list matching isRedeem is read, here and in the adapter. The expand listener is
     * stored before toggleExpanded runs, so it is notified of the initial state as well.
     */
    public void bindData(boolean isRedeem, List<PickupBasketItem> pickupBasketItems, List<MyVoucherExchangeBasketItem> exchangeBasketItems, ExpandListener expandListener) {
        this.expandListener = expandListener;
        this.isRedeem = isRedeem;
        BasketItemAdapter adapter = new BasketItemAdapter(isRedeem, pickupBasketItems, exchangeBasketItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);


        // The total sums each item's count instead of counting rows. For example, two pickup items
        // with counts 3 and 2 give "共 5 張".
        int count = 0;
        if (isRedeem) {
            for (int i = 0; i < pickupBasketItems.size(); i++) {
                count = count + pickupBasketItems.get(i).getCount();
            }
        } else {
            for (int i = 0; i < exchangeBasketItems.size(); i++) {
                count = count + exchangeBasketItems.get(i).getCount();
            }
        }

        totalText.setText(String.format(Locale.getDefault(), "共 %d 張", count));
        topContainer.setOnClickListener(view -> {
            onHeaderClick(view);
        });
        // Setting expanded to false and then toggling leaves the panel expanded after every bind,
        // whatever its previous state.
        expanded = false;
        toggleExpanded();
    }

    /**
     * A plain event and a JSON screen event are both sent before the state flips.
     */
    private void onHeaderClick(View view) {
        List<Pair<String, String>> params = new ArrayList<>();
        params.add(new Pair<>("行為", "顯示兌換條碼視窗_兌換明細"));
        GlobalApplication.sendEvent((isRedeem ? "提貨券" : "兌換券"), params);
        reportDetailsClick();
        toggleExpanded();
    }

    /**
     * Builds the event payload with the basket type in the screen name; any exception is
     * swallowed, so analytics can never break the header tap.
     */
    private void reportDetailsClick() {
        try {
            String screenName = isRedeem ?
                    String.format(Locale.US, "%s兌換籃", "提貨券") :
                    String.format(Locale.US, "%s兌換籃", "兌換券");
            String clickName = "兌換明細";

            JSONObject eventObject = new JSONObject();
            eventObject.put("screen_name", screenName);
            eventObject.put("c_business_unit", "OP APP");
            eventObject.put("c_content_group1", "N/A");
            eventObject.put("c_item_name", "N/A");
            eventObject.put("c_click_name", clickName);

            GlobalApplication.logScreenEvent("click_coupon_button", eventObject);
        } catch (Exception ignore) {

        }
    }

    /**
     * Collapsing hides the item list completely with GONE but keeps the divider's space with
     * INVISIBLE. Expanding shows both and switches the total to bold orange with an upward arrow.
     */
    private void toggleExpanded() {
        if (expanded) {
            expanded = false;
            totalLabel.setTypeface(null, Typeface.NORMAL);
            totalLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            totalText.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_3));
            arrowImage.setImageResource(R.drawable.ic_arrow_down_black_24);
            dividerLine.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            expanded = true;
            totalLabel.setTypeface(null, Typeface.BOLD);
            totalLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.brightOrange));
            totalText.setTextColor(ContextCompat.getColor(getContext(), R.color.brightOrange));
            arrowImage.setImageResource(R.drawable.ic_arrow_up_ff6300_24);
            dividerLine.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The listener is called after every flip, including the one made during bindData.
        if (expandListener != null) {
            expandListener.onExpandChanged();
        }
    }

    public void setTime(String time) {
        timeText.setText(time);
    }

    private static class BasketItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView countText;

        public BasketItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            countText = (TextView) itemView.findViewById(R.id.count);

        }
    }

    /**
     * Holds the same two lists and flag that bindData receives; the row count and row content both
     * come from the list that isRedeem selects.
     */
    public static class BasketItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<MyVoucherExchangeBasketItem> exchangeBasketItems;
        private final List<PickupBasketItem> pickupBasketItems;
        private final boolean isRedeem;

        public BasketItemAdapter(boolean isRedeem, List<PickupBasketItem> pickupBasketItems, List<MyVoucherExchangeBasketItem> exchangeBasketItems) {
            this.isRedeem = isRedeem;
            this.pickupBasketItems = pickupBasketItems;
            this.exchangeBasketItems = exchangeBasketItems;
        }

        @Override
        public int getItemCount() {
            return isRedeem ? pickupBasketItems.size() : exchangeBasketItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // onCreateViewHolder returns only BasketItemViewHolder, so this check always passes
            // for holders created here.
            if (holder instanceof BasketItemViewHolder) {
                BasketItemViewHolder valueHolder = (BasketItemViewHolder) holder;
                if (isRedeem) {
                    // Pickup rows show the coupon group's name, or an empty string when the group
                    // is null, along with a visible per-item count.
                    PickupVolume.CouponGroup couponGroup = pickupBasketItems.get(position).getCouponGroup();
                    valueHolder.nameText.setText(couponGroup != null ? couponGroup.getGroupName() : "");
                    valueHolder.countText.setVisibility(View.VISIBLE);
                    valueHolder.countText.setText(String.format(Locale.getDefault(), "%d 張", pickupBasketItems.get(position).getCount()));
                } else {
                    // Exchange rows show only the coupon name and hide the count, because these
                    // items are listed without a per-row quantity.
                    ExchangePtcVoucher.MallCoupon mallCoupon = exchangeBasketItems.get(position).getMallCoupon();
                    valueHolder.nameText.setText(mallCoupon != null ? mallCoupon.getCouponName() : "");
                    valueHolder.countText.setVisibility(GONE);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with attachToRoot set to false, because the RecyclerView
            // attaches rows itself; the parent is still passed so the row's layout parameters are
            // resolved.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_my_voucher_basket_detail_item, parent, false);
            return new BasketItemViewHolder(view);
        }
    }
}
