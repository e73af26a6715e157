/*
 * Draws the sort and filter bar above a voucher list. Two toggle groups choose one of four sort
 * modes (expiry or receive date, each in two directions), and a type button and a refresh button
 * forward to a FilterListener. bind must run first: it sets the voucher type and listener and
 * restores the saved mode for that type. Each real mode change is saved per voucher type, sent to
 * two analytics calls and then announced through onSortChanged.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import app.misc.SafeClickListener;
import app.preferences.AppPreferences;
import app.common.PaymentLabels;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherUtils;

public class MyVoucherFilterView extends ConstraintLayout {

    /**
     * Which group is highlighted; for modes 1 to 4 applySortMode leaves exactly one of these true.
     */
    private boolean expireSelected = false;
    private boolean receiveSelected = false;
    /**
     * Last direction chosen in each group (1 or 2, 3 or 4), kept so the inactive group's black
     * arrow still shows it. Before any choice they are 0, which shows a down arrow.
     */
    private int expireSortOrder;
    private int receiveSortOrder;

    private ImageView receiveImage;
    private TextView receiveText;
    private ImageView expireImage;
    private TextView expireText;
    private ImageView typeImage;
    private TextView typeText;
    private View receiveContainer;
    private View expireContainer;
    private View typeContainer;

    /**
     * Current mode as saved in AppPreferences; applySortMode compares against it to detect a real
     * change.
     */
    private int sortMode;
    private FilterListener listener;
    private int voucherType;

    /**
     * Analytics label per mode, used by both events; filled in initView.
     */
    private Map<Integer, String> sortNames;

    public MyVoucherFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyVoucherFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // 1, 2: sort by expiry date; 3, 4: sort by receive date
    private void applySortMode(int sortMode) {
        // The chosen group turns orange, with an up arrow for the first mode of its pair and a
        // down arrow for the second; the other group turns black.
        if (sortMode == 1 || sortMode == 2) {
            expireSelected = true;
            receiveSelected = false;
            expireSortOrder = sortMode;
            expireText.setTextColor(ContextCompat.getColor(getContext(), R.color.brightOrange));
            receiveText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            // Example: after choosing 3 and then 1, receiveSortOrder is still 3, so the receive
            // arrow stays black and points up.
            if (receiveSortOrder == 3) {
                receiveImage.setImageResource(R.drawable.btn_arrange_list_24_black_up);
            } else {
                receiveImage.setImageResource(R.drawable.btn_arrange_list_24_black_down);
            }
            if (sortMode == 1) {
                expireImage.setImageResource(R.drawable.btn_arrange_list_24_orange_up);
            } else {
                expireImage.setImageResource(R.drawable.btn_arrange_list_24_orange_down);
            }
        } else if (sortMode == 3 || sortMode == 4) {
            expireSelected = false;
            receiveSelected = true;
            receiveSortOrder = sortMode;
            expireText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            receiveText.setTextColor(ContextCompat.getColor(getContext(), R.color.brightOrange));
            if (expireSortOrder == 1) {
                expireImage.setImageResource(R.drawable.btn_arrange_list_24_black_up);
            } else {
                expireImage.setImageResource(R.drawable.btn_arrange_list_24_black_down);
            }
            if (sortMode == 3) {
                receiveImage.setImageResource(R.drawable.btn_arrange_list_24_orange_up);
            } else {
                receiveImage.setImageResource(R.drawable.btn_arrange_list_24_orange_down);
            }
        }
        // Side effects run only on a real change. bind assigns sortMode before calling here, so
        // restoring the saved mode only restyles the views; it neither saves, reports nor
        // notifies.
        if (this.sortMode != sortMode) {
            this.sortMode = sortMode;
            AppPreferences.setExchangeTimeLimit(voucherType, sortMode);
            String voucherTypeName = MyVoucherUtils.getVoucherTypeName(voucherType);
            List<Pair<String, String>> pairs = new ArrayList<>();
            pairs.add(new Pair<>("行為",
                    String.format(Locale.getDefault(),
                            "%s清單_排序_%s",
                            voucherTypeName,
                            sortNames.get(this.sortMode))));
            GlobalApplication.sendEvent(voucherTypeName, pairs);
            reportSortClick();

            if (listener != null) {
                listener.onSortChanged();
            }
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_my_voucher_filter, this);

        sortNames = new ArrayMap<>();
        sortNames.put(1, "到期日(近到遠)");
        sortNames.put(2, "到期日(遠到近)");
        sortNames.put(3, "取得日(近到遠)");
        sortNames.put(4, "取得日(遠到近)");

        expireContainer = findViewById(R.id.wallet_filter_time_expire);
        expireText = findViewById(R.id.wallet_times_text_expire);
        expireImage = findViewById(R.id.wallet_times_image_expire);
        receiveContainer = findViewById(R.id.wallet_filter_time_receive);
        receiveText = findViewById(R.id.wallet_times_text_receive);
        receiveImage = findViewById(R.id.wallet_times_image_receive);
        typeContainer = findViewById(R.id.wallet_filter_type);
        typeImage = findViewById(R.id.wallet_type_image);
        typeText = findViewById(R.id.wallet_type_text);

        // A first tap on an inactive group picks its first mode; taps on the active group flip
        // between its two modes, e.g. 1, then 2, then 1.
        expireContainer.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (!expireSelected) {
                    applySortMode(1);
                } else {
                    int currentMode = sortMode;
                    if (currentMode == 1) {
                        applySortMode(2);
                    } else {
                        applySortMode(1);
                    }
                }
            }
        });

        receiveContainer.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (!receiveSelected) {
                    applySortMode(3);
                } else {
                    int currentMode = sortMode;
                    if (currentMode == 3) {
                        applySortMode(4);
                    } else {
                        applySortMode(3);
                    }
                }
            }
        });

        // The type button turns orange only when a listener is set, and only after onFilterClick
        // returns; setTypeFilterSelected(false) turns it back.
        typeContainer.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onFilterClick();
                    setTypeFilterSelected(true);
                }
            }
        });

        findViewById(R.id.wallet_refresh).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    private void reportSortClick() {
        // Any exception here, such as from JSONObject.put, is dropped, so applySortMode still goes
        // on to notify the listener.
        try {
            String screenName = String.format(Locale.US, "%s列表", MyVoucherUtils.getVoucherTypeLabel(voucherType));
            String clickName = sortNames.get(sortMode);
            JSONObject logJson = new JSONObject();
            logJson.put("screen_name", screenName);
            logJson.put("c_business_unit", "OP APP");
            logJson.put("c_content_group1", "N/A");
            logJson.put("c_click_name", PaymentLabels.orNotAvailable(clickName));
            GlobalApplication.logScreenEvent("click_sorter", logJson);
        } catch (Exception ignore) {
        }
    }

    /**
     * Must be called before any tap, because applySortMode reads voucherType and the saved mode is
     * kept per voucher type.
     */
    public void bind(int voucherType, FilterListener listener) {
        this.voucherType = voucherType;
        this.listener = listener;
        // A stored value outside 1 to 4 matches neither branch in applySortMode and leaves both
        // groups unstyled.
        sortMode = AppPreferences.getExchangeTimeLimit(voucherType);
        applySortMode(sortMode);
    }

    public void setSourceType(String type) {
        typeText.setText(type);
    }

    /**
     * true gives the orange filled style with a white icon and text; false gives a white
     * background with an orange icon and text.
     */
    public void setTypeFilterSelected(boolean use) {
        if (use) {
            typeContainer.setBackgroundResource(R.drawable.selector_my_voucher_rounded_orange);
            typeImage.setImageResource(R.drawable.btn_filter_24_white);
            typeText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            typeContainer.setBackgroundResource(R.drawable.selector_my_voucher_filter_rounded_white);
            typeImage.setImageResource(R.drawable.btn_filter_24_orange);
            typeText.setTextColor(ContextCompat.getColor(getContext(), R.color.brightOrange));
        }
    }

    public interface FilterListener {
        void onFilterClick();

        void onSortChanged();

        void onRefresh();
    }
}
