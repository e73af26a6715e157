/*
 * Shows the failure screen for barcode-carrier setup. createIntent packs the "message_type",
 * "message" and "segment_type" extras, and onCreate reads them back before inflating the layout
 * and binding three views. Only the two failure types reach showFailed, which picks the
 * destination page from segmentType and the navigation style from fromWallet. The title-bar back
 * button and the reset button both perform the same navigation and then finish.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.link.Navigator;
import app.misc.CommonUtils;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public class MessageBarcodeCarrierSettingFailActivity extends BaseActivity {

    private TextView titleView;
    private TextView contentView;
    private Button button;

    private String messageType;
    private String message;
    private String segmentType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read first so that messageType is already set when the switch below runs.
        readExtras(getIntent());

        //初始化View
        inflateContent(R.layout.activity_message_barcode_carrier_setting_fail);

        //取得元件
        titleView = findViewById(R.id.message_title);
        contentView = findViewById(R.id.message_content);
        button = findViewById(R.id.message_button);


        // Any type other than the two listed leaves the layout untouched.
        switch (messageType) {
            case "barcodeCarrierSettingFailed":
                showFailed(false);
                break;
            case "barcodeCarrierSettingFailedFromWallet":
                showFailed(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //禁止手機返回鍵
    }

    /**
     * The extra keys used here must match the ones readExtras reads.
     */
    public static Intent createIntent(Context context, String messageType, String message, String segmentType) {
        Intent intent = new Intent(context, MessageBarcodeCarrierSettingFailActivity.class);
        intent.putExtra("message_type", messageType);
        intent.putExtra("message", message);
        intent.putExtra("segment_type", segmentType);
        return intent;
    }

    private void readExtras(Intent value) {
        messageType = CommonUtils.nullToEmpty(value.getStringExtra("message_type"));
        message = CommonUtils.nullToEmpty(value.getStringExtra("message"));
        segmentType = CommonUtils.nullToEmpty(value.getStringExtra("segment_type"));
    }


    private void showFailed(boolean fromWallet) {
        // Example: segmentType "barcode" gives "GIDADB12P1S2", while "" or any other value gives
        // "GIDADB12P1S1".
        String pageId = (!TextUtils.isEmpty(segmentType) && segmentType.equals("barcode")) ?
            "GIDADB12P1S2" : "GIDADB12P1S1";
        GoPageModel goPageModel = new GoPageModel(pageId, null);
        View.OnClickListener onClickListener = (View v) ->
        {
            onHeaderBackClick(fromWallet, goPageModel, v);
        };
        // header
        titleBar.setMyTitle(getString(R.string.member_barcode_carrier));
        titleBar.setLeftButton(2, null, onClickListener);
        // content
        titleView.setText(getString(R.string.member_barcode_carrier_failed_message_content1));
        // An empty message falls back to the generic failure text resource.
        if(TextUtils.isEmpty(message)){
            contentView.setText(getString(R.string.member_barcode_carrier_failed_message_content2));
        }else {
            contentView.setText(message);
        }

        // button
        button.setText(getString(R.string.member_barcode_carrier_failed_message_btn_reset));
        button.setOnClickListener((View v) ->
        {
            onResetClick(fromWallet, goPageModel, v);
        });
        contentView.setVisibility(View.VISIBLE);
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Has the same body as onResetClick, so leaving through the header or through the reset button
     * lands on the same page.
     */
    private void onHeaderBackClick(boolean fromWallet, GoPageModel goPageModel, View v) {

        if (fromWallet) {
            Navigator.getInstance().goPageFromWallet(MessageBarcodeCarrierSettingFailActivity.this, goPageModel);
        } else {
            Navigator.getInstance().goPage(MessageBarcodeCarrierSettingFailActivity.this, goPageModel);
        }
        finish();
    }

    private void onResetClick(boolean fromWallet, GoPageModel goPageModel, View v) {

        if (fromWallet) {
            Navigator.getInstance().goPageFromWallet(MessageBarcodeCarrierSettingFailActivity.this, goPageModel);
        } else {
            Navigator.getInstance().goPage(MessageBarcodeCarrierSettingFailActivity.this, goPageModel);
        }
        finish();
    }
}
