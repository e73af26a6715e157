/*
 * Shows a code from TOPUP_AMOUNT_QRCODE as a CODE_128 barcode and a QR image, and reapplies
 * maximum brightness on resume and pause. The TOPUP_CASH_QRCODE extra picks one of two modes. Cash
 * mode shows merchant and coin total, opens ShowBigQRCodeActivity for a result under 1111, and
 * posts a reload every five minutes through TopUpBarCodeSecondLoader. The other mode shows the
 * invoice panel and runs a LoginCall chain. The handler and runnable fields hold the pending
 * reload until onDestroy, and onActivityResult redraws both images from a returned code.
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

import api.ApiServiceHolder;

import app.base2.BaseActivity2;

import weldefen.ui.TopUpBarCodeSecondLoader;
import weldefen.ui.BarCodeRequestFactory;

import app.keyexchange.ConfirmRequestFactory;
import app.keyexchange.LoginCall;
import app.keyexchange.LoginCallback;

import netrequest.NetworkApiClient;
import netrequest.RequestChain;

import res.LayoutResourceIds;
import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.DotRelativeLayout;

import app.auth.AppUtils;
import app.auth.BrightnessController;
import app.auth.DensityUtil;
import app.auth.QrCodeUtil;

public class Topup_ShowQRCodeActivity extends BaseActivity2 {

	public ImageView imgQRcodeView,imgQRcodeSmallView;
	public TextView txt_PaycodeNumber, txtShopName, txtAmountNum, txt_MerchantName;
	public LinearLayout ll_Cash_STORE_CODE, ll_NoShop;
	public String paycodeNumber = "";
	public Bitmap bitmapQrcode = null;
	public Bitmap bitmapPaycodeBig = null;

	public DisplayMetrics dm;
	public Handler handler;
	public Runnable runnable;

	public DotRelativeLayout dotRelativeLayout_layer1;
	public DotRelativeLayout dotRelativeLayout_layer2;
	public DotRelativeLayout dotRelativeLayout_layer3; 
	public DotRelativeLayout dotRelativeLayout_layer4;

	public Bundle bundle;
	public NetworkApiClient networkApiClient;
	/**
	 * Created on the first reload and kept for later ones.
	 */
	public TopUpBarCodeSecondLoader call;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		{
			setContentView(LayoutResourceIds.activityTopupShowQrCode);

			networkApiClient = new NetworkApiClient(this, new ApiServiceHolder());
			// Created here, so startRefresh's null check only matters once onDestroy has cleared
			// it.
			handler =new Handler();

	        BrightnessController.getInstance(this);

			initToolbar();
			imgQRcodeView =(ImageView)findViewById(ResourceIds.barcodeImage);
			imgQRcodeSmallView =(ImageView)findViewById(ResourceIds.qrCodeImage);
			txt_PaycodeNumber = (TextView)findViewById(ResourceIds.paycodeText);
			txt_MerchantName = (TextView)findViewById(ResourceIds.merchantNameText);
			txtAmountNum = (TextView)findViewById(ResourceIds.coinsAmountText);
			txtShopName = (TextView)findViewById(ResourceIds.showBigCodeText);
			ll_NoShop = (LinearLayout)findViewById(ResourceIds.invoiceLayout);
			ll_Cash_STORE_CODE = (LinearLayout)findViewById(ResourceIds.storeLayout);

			dotRelativeLayout_layer1 = (DotRelativeLayout)findViewById(ResourceIds.dotLayout1);
			dotRelativeLayout_layer2 = (DotRelativeLayout)findViewById(ResourceIds.dotLayout2);
			dotRelativeLayout_layer3 = (DotRelativeLayout)findViewById(ResourceIds.dotLayout3);
			dotRelativeLayout_layer4 = (DotRelativeLayout)findViewById(ResourceIds.dotLayout4);

			// All four dot layers get the same color string.
			dotRelativeLayout_layer1.setDotColor("#454545");
			dotRelativeLayout_layer2.setDotColor("#454545");
			dotRelativeLayout_layer3.setDotColor("#454545");
			dotRelativeLayout_layer4.setDotColor("#454545");

			// Kept in a field because the cash click listener reads the coin total from it later.
			bundle = getIntent().getExtras();
			if(bundle != null){

			    dm = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(dm); 
				paycodeNumber = bundle.getString("TOPUP_AMOUNT_QRCODE");
				txt_PaycodeNumber.setText(paycodeNumber);
				try {
		            // Width is the display width in pixels and height is 60 dp. The same sizing is
		            // reused when a returned code is redrawn.
		            bitmapPaycodeBig = QrCodeUtil.encodeBitmap(paycodeNumber, BarcodeFormat.CODE_128, dm.widthPixels, DensityUtil.dpToPx(Topup_ShowQRCodeActivity.this, 60));
		            imgQRcodeView.setImageBitmap(bitmapPaycodeBig);

					bitmapQrcode = QrCodeUtil.createQrBitmap(this, paycodeNumber);
					imgQRcodeSmallView.setImageBitmap(bitmapQrcode);
				} catch (WriterException e) {
					e.printStackTrace();
				}

				//現金儲值
				if(bundle.getString("TOPUP_CASH_QRCODE","").equals("TOPUP_CASH_QRCODE")){
					// Reached only when TOPUP_CASH_QRCODE equals its own key name. A missing extra
					// defaults to "" and selects the invoice branch, as happens after
					// TopupSocketResultActivity's type 2 launch.
					setToolbarTitle("儲值條碼");
					ll_Cash_STORE_CODE.setVisibility(View.VISIBLE);
					ll_NoShop.setVisibility(View.GONE);

					txt_MerchantName.setText(bundle.getString("TOPUP_CASH_MerchantName",""));
					// formatAmount receives the coin total, which is 0 when the extra is missing.
					txtAmountNum.setText(""+AppUtils.formatAmount(bundle.getInt("TOPUP_CASH_TotalCoins",0)));

					txtShopName.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Topup_ShowQRCodeActivity.this, ShowBigQRCodeActivity.class);
							intent.putExtra("TOPUP_AMOUNT_QRCODE", paycodeNumber);
							intent.putExtra("TOPUP_CASH_TotalCoins", bundle.getInt("TOPUP_CASH_TotalCoins",0));
							intent.putExtra("TOPUP_CASH_QRCODE", "TOPUP_CASH_QRCODE");
							// Sends the code, coin total and cash marker, so the big screen also
							// refreshes. Its returned code comes back under 1111 and is redrawn in
							// onActivityResult.
							startActivityForResult(intent, 1111);
						}
					});
					// The first reload runs only after the full delay, not immediately.
					startRefresh(bundle.getInt("TOPUP_CASH_TotalCoins",0));

		            bundle.getInt("TOPUP_CASH_TotalCoins",0);
				}else{ //中獎發票
					// No timed reload is started in this mode.
					setToolbarTitle("中獎發票儲值");
					ll_Cash_STORE_CODE.setVisibility(View.GONE);
					ll_NoShop.setVisibility(View.VISIBLE);
					
					 // The chain pairs LoginCall with ConfirmRequestFactory and uses LoginCallback
					 // as its response handler. The outcome goes to TopupQRCodeLoginCallback,
					 // which is built with this activity.
					 TopupQRCodeLoginCallback callback = new TopupQRCodeLoginCallback(this, this);
		             RequestChain chain = networkApiClient.execute(new LoginCall(), new ConfirmRequestFactory());
		             chain.setResponseHandler(new LoginCallback(this));
		             networkApiClient.subscribe(chain, callback);
					
		            txtShopName.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only the code is passed and no result is expected, so the big screen
							// neither refreshes nor returns a code here.
							Intent intent = new Intent(Topup_ShowQRCodeActivity.this, ShowBigQRCodeActivity.class);
							intent.putExtra("TOPUP_AMOUNT_QRCODE", paycodeNumber);
							startActivity(intent);
						}
					});
				}
				

			}
		}
	}


	@Override
	public final void onDestroy() {

		if (handler != null){
			// Removing the latest runnable cancels the single pending reload, because each run
			// replaces runnable before posting the next.
			handler.removeCallbacks(runnable);
			handler = null;
		}

		super.onDestroy();

	}


	@Override
	public final void onPause() {
        BrightnessController.instance.applyMaxBrightness(this);
		super.onPause();
	}


	@Override
	public final void onResume() {
        BrightnessController.instance.applyMaxBrightness(this);
		super.onResume();
	}

	// Reloads the barcode every five minutes and schedules the next reload.
	public final void startRefresh(final int totalCoins){
		if(handler == null)
			handler = new Handler();

		runnable = new Runnable() {
				public void run() {
				// Each run builds a fresh callback carrying totalCoins and starts the request. It
				// reschedules right after subscribing, without waiting for the response.
				TopupQRCodeCreateCallback callback = new TopupQRCodeCreateCallback(Topup_ShowQRCodeActivity.this, Topup_ShowQRCodeActivity.this, Topup_ShowQRCodeActivity.this, totalCoins);
	            
				if(call == null)call = new TopUpBarCodeSecondLoader();
	            networkApiClient.subscribe(networkApiClient.execute(call , new BarCodeRequestFactory(totalCoins)), callback);
	            
	            startRefresh(totalCoins);
			}
		};
		if(handler != null)
			handler.postDelayed(runnable,300000);

	}
	
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 1111 with RESULT_OK and extras is handled; the code defaults to an empty
		// string when absent.
		if(requestCode==1111){
			if(resultCode == RESULT_OK){
				if(data.getExtras() != null){
					paycodeNumber = data.getExtras().getString("TOPUP_AMOUNT_QRCODE", "");
					txt_PaycodeNumber.setText(paycodeNumber);
					try {
			            // Uses dm from onCreate, which is set only when the launch Intent had
			            // extras.
			            bitmapPaycodeBig = QrCodeUtil.encodeBitmap(paycodeNumber, BarcodeFormat.CODE_128, dm.widthPixels, DensityUtil.dpToPx(Topup_ShowQRCodeActivity.this, 60));
			            imgQRcodeView.setImageBitmap(bitmapPaycodeBig);

						bitmapQrcode = QrCodeUtil.createQrBitmap(this, paycodeNumber);
						imgQRcodeSmallView.setImageBitmap(bitmapQrcode);
					} catch (WriterException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
