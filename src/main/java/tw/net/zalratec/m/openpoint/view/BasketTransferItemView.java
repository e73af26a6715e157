/*
 * Single basket row showing a coupon group name and a count, both filled in by setItem.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;

public class BasketTransferItemView extends ConstraintLayout {
    private TextView countView;
    private TextView nameView;
    private PickupBasketItem item;

    public BasketTransferItemView(Context context) {
        super(context);
    }

    public BasketTransferItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasketTransferItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the row layout into this view, so the text views exist only after this call; the
     * constructors leave the view empty. The item must be non-null.
     */
    public void setItem(PickupBasketItem item) {
        ViewGroup.inflate(getContext(), R.layout.view_basket_transfer_item, this);
        this.item = item;

        countView = findViewById(R.id.count);
        nameView = findViewById(R.id.name);

        // Falls back to an empty name when the item has no coupon group.
        String name = "";
        PickupVolume.CouponGroup group = this.item.getCouponGroup();
        if (group != null) {
            name = group.getGroupName();
        }
        nameView.setText(name);

        // The count uses the default locale, the same as the total in the detail view.
        countView.setText(String.format(Locale.getDefault(), "%d", this.item.getCount()));
    }
}
