/*
 * Test activity that reads a parcelable list of ExchangeUIModel from its launching intent under
 * the key "key_list_ExchangeUIModel". It logs the title and four enum fields of each item, with a
 * dashed separator between items.
 */
package tw.net.zalratec.m.openpoint.uiux_playground;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_model.ExchangeUIModel;

public class TestExchangeModelPass extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.uiux_test_activity_a);
        titleBar.setMyTitle("測試ExchangeUIModel 傳遞");
        Toast.makeText(getApplicationContext(), "測試ExchangeUIModel 傳遞: onCreate", Toast.LENGTH_SHORT).show();
        Log.d("DEBUG_OP_LOG", "onCreate!");
        Intent intent = getIntent();
        // getParcelableArrayListExtra returns null when the intent has no such extra. The null
        // check below skips logging in that case.
        List<ExchangeUIModel> exchangeUIModelList = intent.getParcelableArrayListExtra("key_list_ExchangeUIModel");

        if (exchangeUIModelList != null) {
            for (ExchangeUIModel exchangeUIModel : exchangeUIModelList) {
                // The log labels differ from the getters they print: eventName is getTitle,
                // barcodeType is getBarcodeFormat, couponStatus is getStatus, usedType is
                // getRedeemState and giftType is getType. The enum values are printed with name().
                Log.d("DEBUG_OP_LOG", "eventName = "+exchangeUIModel.getTitle() );
                Log.d("DEBUG_OP_LOG", "barcodeType = "+exchangeUIModel.getBarcodeFormat().name() );
                Log.d("DEBUG_OP_LOG", "couponStatus = "+exchangeUIModel.getStatus().name() );
                Log.d("DEBUG_OP_LOG", "usedType = "+exchangeUIModel.getRedeemState().name() );
                Log.d("DEBUG_OP_LOG", "giftType = "+exchangeUIModel.getType().name() );
                Log.d("DEBUG_OP_LOG", "- - - - - - - - - - " );

            }
        }
    }

    public void onTestGoNext(View view) {

    }
}
