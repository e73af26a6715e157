/*
 * Abstract list-item source tied to the common_data_delete_item_content_normal layout. Its binder
 * looks up seven numbered title and content TextViews and seven group LinearLayouts from that
 * layout. getItemCount returns the layout resource id rather than a count, and getBinder returns a
 * fresh holder on each call.
 */
package dataitem;

import app.ui.form.ItemSource;
import app.ui.form.ViewBinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;

public abstract class CommonDeleteItemContentNormal extends ItemSource {
    @Override
    public int getItemCount() {
        // The value is an R.layout id, not a number of items.
        return R.layout.common_data_delete_item_content_normal;
    }

    @Override
    public CommonDeleteItemHolder getBinder() {
        // A new holder per call, so each bound row keeps its own view references.
        return new CommonDeleteItemHolder();
    }

    /**
     * Holds the view references for one row; fields with the same number n map to the ids ending
     * in _n, for example titleView3, contentView3 and groupLayout3 map to title_3, content_3 and
     * group_3. All fields stay null until bindView runs.
     */
    public static class CommonDeleteItemHolder extends ViewBinder {
        public TextView titleView1;
        public TextView titleView2;
        public TextView titleView3;
        public TextView titleView4;
        public TextView titleView5;
        public TextView titleView6;
        public TextView titleView7;

        public TextView contentView1;
        public TextView contentView2;
        public TextView contentView3;
        public TextView contentView4;
        public TextView contentView5;
        public TextView contentView6;
        public TextView contentView7;

        public LinearLayout groupLayout1;
        public LinearLayout groupLayout2;
        public LinearLayout groupLayout3;
        public LinearLayout groupLayout4;
        public LinearLayout groupLayout5;
        public LinearLayout groupLayout6;
        public LinearLayout groupLayout7;

        @Override
        public void bindView(View root) {
            // Each lookup is independent, so the order of these three blocks does not matter.
            groupLayout1 = root.findViewById(R.id.common_data_delete_item_group_1);
            groupLayout2 = root.findViewById(R.id.common_data_delete_item_group_2);
            groupLayout3 = root.findViewById(R.id.common_data_delete_item_group_3);
            groupLayout4 = root.findViewById(R.id.common_data_delete_item_group_4);
            groupLayout5 = root.findViewById(R.id.common_data_delete_item_group_5);
            groupLayout6 = root.findViewById(R.id.common_data_delete_item_group_6);
            groupLayout7 = root.findViewById(R.id.common_data_delete_item_group_7);

            titleView1 = root.findViewById(R.id.common_data_delete_item_title_1);
            titleView2 = root.findViewById(R.id.common_data_delete_item_title_2);
            titleView3 = root.findViewById(R.id.common_data_delete_item_title_3);
            titleView4 = root.findViewById(R.id.common_data_delete_item_title_4);
            titleView5 = root.findViewById(R.id.common_data_delete_item_title_5);
            titleView6 = root.findViewById(R.id.common_data_delete_item_title_6);
            titleView7 = root.findViewById(R.id.common_data_delete_item_title_7);

            contentView1 = root.findViewById(R.id.common_data_delete_item_content_1);
            contentView2 = root.findViewById(R.id.common_data_delete_item_content_2);
            contentView3 = root.findViewById(R.id.common_data_delete_item_content_3);
            contentView4 = root.findViewById(R.id.common_data_delete_item_content_4);
            contentView5 = root.findViewById(R.id.common_data_delete_item_content_5);
            contentView6 = root.findViewById(R.id.common_data_delete_item_content_6);
            contentView7 = root.findViewById(R.id.common_data_delete_item_content_7);
        }
    }
}
