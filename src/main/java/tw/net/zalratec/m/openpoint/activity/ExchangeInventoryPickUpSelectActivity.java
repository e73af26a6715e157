/*
 * Lists the coupon groups of a pickup voucher and lets the user pick one product to open its
 * store-inventory page. createIntent copies the groups into the intent. onCreate reads them back
 * together with the business number and hands them to a PickupVolumeAdapter, whose selection
 * callback is onProductSelected. A selection records two analytics events and then starts
 * ExchangeInventoryActivity with the business number and the product's name and number.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.PaymentLabels;
import app.misc.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.adapter.PickupVolumeAdapter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class ExchangeInventoryPickUpSelectActivity extends BaseActivity {

    private static final String KEY_BUSINESS_NO = "key_business_no";
    private static final String KEY_COUPON_GROUPS = "key_coupon_groups";
    private String businessNo;
    private List<PickupVolume.CouponGroup> couponGroups;
    private RecyclerView productList;
    private PickupVolumeAdapter adapter;

    private void readExtras(Intent data) {
        businessNo = data.getStringExtra(KEY_BUSINESS_NO);
        // May be null if the intent was not built by createIntent. createIntent itself always
        // supplies a list, which is empty when it is given null.
        couponGroups = data.getParcelableArrayListExtra(KEY_COUPON_GROUPS);
    }

    private void setupProductList() {
        adapter = new PickupVolumeAdapter(this, this::onProductSelected);
        adapter.setGroups(couponGroups);
        productList.setAdapter(adapter);
        productList.setLayoutManager(new LinearLayoutManager(this));
    }

    public static Intent createIntent(Context context, String businessNo, List<PickupVolume.CouponGroup> groups) {
        Intent intent = new Intent(context, ExchangeInventoryPickUpSelectActivity.class);
        intent.putExtra(KEY_BUSINESS_NO, businessNo);
        // The extra needs an ArrayList, so whatever List is passed in is copied into one.
        ArrayList<PickupVolume.CouponGroup> passGroups = (groups != null) ? new ArrayList<>(groups) : new ArrayList<>();
        intent.putParcelableArrayListExtra(KEY_COUPON_GROUPS, passGroups);
        return intent;
    }

    private void onProductSelected(PickupVolume.Product product) {
        if (product == null) {
            return;
        }
        trackProductSelection(product);
        // The product name goes to the next screen as received; only the analytics label above is
        // built from a decoded copy.
        Intent intent = ExchangeInventoryActivity.createIntent(this, businessNo, product.getProductName(), product.getProductNo());
        startActivity(intent);
    }

    private void trackProductSelection(PickupVolume.Product product) {
        String name = CommonUtils.decodeValue(product.getProductName());
        List<Pair<String, String>> metas = new ArrayList<>();
        // The decoded name is appended to the fixed label, so a product named X gives a label
        // ending in _X.
        metas.add(new Pair<>("行為", String.format("提貨券說明_多商品群清單_%s", name)));
        GlobalApplication.sendEvent("提貨券", metas);

        trackItemClick(product);
    }

    private void trackItemClick(PickupVolume.Product product) {
        // Errors while building or sending the event are ignored. onProductSelected therefore
        // still reaches startActivity.
        try {
            JSONObject data = new JSONObject();
            data.put("screen_name", "門市庫存_多商品群組清單");
            data.put("c_business_unit", "OP APP");
            data.put("c_content_group1", "N/A");
            data.put("c_item_name", PaymentLabels.orNotAvailable(product.getProductName()));
            GlobalApplication.logScreenEvent("click_coupon_item", data);
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before setupProductList runs, because the adapter is filled from
        // couponGroups.
        readExtras(getIntent());
        inflateContent(R.layout.activity_exchange_inventory_pick_up_select);
        titleBar.setMyTitle(getString(R.string.exchange_inventory_title));
        titleBar.setLeftButton(3, null, this::onBackClick);
        productList = findViewById(R.id.rv_product_group);
        setupProductList();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }
}
