/*
 * Shows the confirmation screen after a shop gift card is added, recovered or connected, and lets
 * the user open the card view. newIntent packs six values into extras, onCreate reads them back
 * before inflating the layout, and successType picks the title and the message. The see-card
 * button passes the stored card values on to ShopCardScreenShotActivity.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class ShopCardAddedSuccessActivity extends BaseActivity implements View.OnClickListener {

    private int successType;
    private String eventId;
    private String type;
    private String balance;
    private String barcode1;
    private String barcode2;

    private void readExtras(Intent intent) {
        successType = intent.getIntExtra("key_success_type", 0);
        eventId = intent.getStringExtra("key_event_id");
        type = intent.getStringExtra("key_type");
        balance = intent.getStringExtra("key_balance");
        barcode1 = intent.getStringExtra("key_barcode_1");
        barcode2 = intent.getStringExtra("key_barcode_2");
    }

    /**
     * The int type is stored under key_success_type and goodType under key_type; these keys must
     * stay the same as those read in readExtras.
     */
    public static Intent newIntent(Context context, int type, String eventId, String goodType, String balance, String barcode1, String barcode2) {
        Intent intent = new Intent(context, ShopCardAddedSuccessActivity.class);
        intent.putExtra("key_success_type", type);
        intent.putExtra("key_event_id", eventId);
        intent.putExtra("key_type", goodType);
        intent.putExtra("key_balance", balance);
        intent.putExtra("key_barcode_1", barcode1);
        intent.putExtra("key_barcode_2", barcode2);
        return intent;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_see_card) {
            Intent intent = ShopCardScreenShotActivity.createIntent(this, eventId, type, balance, barcode1, barcode2);
            startActivity(intent);
            // Finishing here removes this confirmation, so pressing back from the card view does
            // not return to it.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first so that successType is set before the switch below and the card
        // fields are ready for onClick.
        readExtras(getIntent());
        inflateContent(R.layout.activity_shop_card_added_success);

        int title = R.string.card_gift_scan_add_title;
        int desc = R.string.card_gift_add_success;
        // 0 picks the add strings, 1 the recover strings and 2 the connect strings; any other
        // value keeps the add title and message set above.
        switch (successType) {
            case 0:
                title = R.string.card_gift_scan_add_title;
                desc = R.string.card_gift_add_success;
                break;
            case 1:
                title = R.string.card_gift_scan_recover_title;
                desc = R.string.card_gift_recover_success;
                break;
            case 2:
                title = R.string.card_gift_title_connect;
                desc = R.string.card_gift_connect_add_success;
                break;
        }

        titleBar.setMyTitle(getString(title));
        ImageView imageView = findViewById(R.id.success_logo);
        TextView textView = findViewById(R.id.tv_title);
        TextView textButton = findViewById(R.id.btn_see_card);

        // The success check image is loaded into the logo view through Glide, bound to this
        // activity's lifecycle.
        Glide.with(this).load(R.drawable.trade_success_check).into(imageView);
        textView.setText(desc);
        textButton.setOnClickListener(this);
    }
}
