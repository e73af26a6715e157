/*
 * Shows a code from the TOPUP_CANCEL_QRCODE extra as both a CODE_128 barcode and a QR image. It
 * also shows the merchant name and amount from the TOPUP_CANCEL_MERCHAMTNAME and
 * TOPUP_CANCEL_AMOUNT extras, and reapplies maximum brightness on resume and pause. Tapping
 * showBigCodeText opens ShowBigQRCodeActivity with only the code, so that screen starts no timed
 * reload. Nothing is filled in when the launch Intent has no extras.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import app.base2.BaseActivity2;

import res.LayoutResourceIds;
import app.res.ResourceIds;

import app.auth.BrightnessController;
import app.auth.DensityUtil;
import app.auth.QrCodeUtil;

public class Topup_Cancel_ShowQRCodeActivity extends BaseActivity2 {
    public ImageView imgQRcodeView, imgQRcodeSmallView;
    public TextView txt_PaycodeNumber, txtShopName, txtAmountNum, tv_mdesc, txt_MerchantName;
    public LinearLayout ll_Store;

    /**
     * Starts empty and is overwritten from the extra. The big-code launch passes whatever value it
     * holds when tapped.
     */
    public String paycodeNumber = "";
    public DisplayMetrics dm;


    @Override
    public final void onPause() {
        super.onPause();
        BrightnessController.instance.applyMaxBrightness(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        BrightnessController.instance.applyMaxBrightness(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.activityTopupCancelShowQrCode);
        new Handler();

        // Called before onResume reads BrightnessController.instance.
        BrightnessController.getInstance(this);

        initToolbar();

        imgQRcodeView =(ImageView)findViewById(ResourceIds.barcodeImage);
        imgQRcodeSmallView =(ImageView)findViewById(ResourceIds.qrCodeImage);
        txt_PaycodeNumber = (TextView)findViewById(ResourceIds.paycodeText);
        txt_MerchantName = (TextView)findViewById(ResourceIds.merchantNameText);
        txtAmountNum = (TextView)findViewById(ResourceIds.coinsAmountText);
        txtShopName = (TextView)findViewById(ResourceIds.showBigCodeText);
        tv_mdesc = (TextView)findViewById(ResourceIds.descText);
        ll_Store = (LinearLayout)findViewById(ResourceIds.storeLayout);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){

            dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            paycodeNumber = bundle.getString("TOPUP_CANCEL_QRCODE");
            txt_PaycodeNumber.setText(paycodeNumber);

            try {
                // The barcode is as wide as the display and 60 dp high, a third of the 180 dp used
                // on the big-code screen.
                Bitmap bitmapPaycodeBig = QrCodeUtil.encodeBitmap(paycodeNumber, BarcodeFormat.CODE_128, dm.widthPixels, DensityUtil.dpToPx(this, 60));
                imgQRcodeView.setImageBitmap(bitmapPaycodeBig);

                // The QR bitmap is built after the barcode inside the same try, so a
                // WriterException from the barcode leaves both images empty.
                Bitmap bitmapQrcode = QrCodeUtil.createQrBitmap(this, paycodeNumber);
                imgQRcodeSmallView.setImageBitmap(bitmapQrcode);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            // The title, panel visibility and labels are set after the try, so they appear even
            // when encoding fails.
            setToolbarTitle("儲值條碼");

            ll_Store.setVisibility(View.VISIBLE);
            tv_mdesc.setVisibility(View.GONE);

            txt_MerchantName.setText(bundle.getString("TOPUP_CANCEL_MERCHAMTNAME",""));

            // Concatenating with "" turns the int into text; a missing amount shows 0.
            txtAmountNum.setText(""+bundle.getInt("TOPUP_CANCEL_AMOUNT",0));

            txtShopName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the code is passed, so the big screen skips its refresh. Because this
                    // uses startActivity, no result comes back.
                    Intent intent = new Intent(Topup_Cancel_ShowQRCodeActivity.this, ShowBigQRCodeActivity.class);

                    intent.putExtra("TOPUP_AMOUNT_QRCODE", paycodeNumber);
                    startActivity(intent);
                }
            });
        }
    }

}
