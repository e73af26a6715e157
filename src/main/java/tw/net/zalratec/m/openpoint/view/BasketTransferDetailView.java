/*
 * Lists basket items under a header showing their summed count, with an arrow that expands or
 * collapses the rest when there are more than three. setItems inflates the layout, adds one
 * BasketTransferItemView per item to the container and wires the toggle. The view shows nothing
 * until setItems is called.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.PickupBasketItem;

public class BasketTransferDetailView extends LinearLayout {
    private LinearLayout container;
    private TextView countView; // total count
    private ImageView toggleView; // arrow up/down icon

    private List<PickupBasketItem> items;
    private int selectedIndex = -1;

    public BasketTransferDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs a non-null list; each call inflates the layout again into this view.
     */
    public void setItems(List<PickupBasketItem> items) {
        LinearLayout.inflate(getContext(), R.layout.view_basket_transfer_detail, this);
        container = findViewById(R.id.container);
        countView = findViewById(R.id.count);
        toggleView = findViewById(R.id.toggle);
        this.items = items;

        // The header shows the sum of every item's count: counts 2, 1 and 3 display 6. An empty
        // list shows 0 and adds no rows.
        int count = 0;
        for (int i = 0; i < this.items.size(); ++i) {
            count += this.items.get(i).getCount();
        }
        // Formatted with the default locale, so the digits follow the device language.
        countView.setText(String.format(Locale.getDefault(), "%d", count));

        if (this.items.size() > 3) { // has more than 3 items, hide any items after the first 3
            toggleView.setVisibility(View.VISIBLE);

            // Every item gets a row, and rows from index 3 on start hidden: 5 items show 3 and
            // hide 2.
            for (int i = 0; i < this.items.size(); ++i) {
                BasketTransferItemView item = new BasketTransferItemView(getContext());
                item.setItem(this.items.get(i));
                container.addView(item);

                if (i >= 3) {
                    item.setVisibility(View.GONE);
                }
            }

            // Flips each row from index 3 on, one by one. They all share the same state, so they
            // open or close together, and the arrow ends pointing up when they are shown and down
            // when they are hidden.
            toggleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < container.getChildCount(); ++i) {
                        // The first three rows never change, and children that are not item rows
                        // are skipped.
                        if (i < 3 || !(container.getChildAt(i) instanceof BasketTransferItemView)) {
                            continue;
                        }

                        if (((BasketTransferItemView) container.getChildAt(i)).getVisibility() == View.VISIBLE) {
                            container.getChildAt(i).setVisibility(View.GONE);
                            toggleView.setImageResource(R.drawable.btn_arrow_downg_n);
                        } else {
                            container.getChildAt(i).setVisibility(View.VISIBLE);
                            toggleView.setImageResource(R.drawable.btn_arrow_up_n);
                        }
                    }
                }
            });
        } else {
            // With three or fewer items every row shows and the arrow stays hidden.
            toggleView.setVisibility(View.GONE);

            for (int i = 0; i < this.items.size(); ++i) {
                BasketTransferItemView item = new BasketTransferItemView(getContext());
                item.setItem(this.items.get(i));
                container.addView(item);
            }
        }
    }

    public BasketTransferDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
