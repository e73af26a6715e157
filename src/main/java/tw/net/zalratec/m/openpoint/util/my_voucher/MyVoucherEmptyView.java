/*
 * Empty-state view for the voucher list with a title and an optional content line; setEmpty
 * switches between the advanced-search wording and the plain no-data wording.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import tw.net.zalratec.m.openpoint.R;

public class MyVoucherEmptyView extends ConstraintLayout {

    private TextView titleView;
    private TextView contentView;

    public MyVoucherEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyVoucherEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates into this view and hides the content line, so before setEmpty runs only the
     * layout's own title shows.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_my_voucher_empty, this);
        titleView = findViewById(R.id.view_empty_title);
        contentView = findViewById(R.id.view_empty_content);

        contentView.setVisibility(GONE);
    }

    /**
     * 設定進階搜尋無資料顯示
     *
     * @param isEmpty 是否無資料
     */
    public void setEmpty(boolean isEmpty) {
        // True picks the advanced-search title and shows its explanatory content line; false picks
        // the plain no-data title and hides the content line, leaving its previous text in place.
        if (isEmpty) {
            titleView.setText(R.string.voucher_message_advanced_no_data_title);

            contentView.setVisibility(VISIBLE);
            contentView.setText(R.string.voucher_message_advanced_no_data_content);
        } else {
            titleView.setText(R.string.voucher_message_no_data_title);

            contentView.setVisibility(GONE);
        }
    }
}
