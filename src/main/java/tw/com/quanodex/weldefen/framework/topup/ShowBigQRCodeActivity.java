/*
 * Displays a payment code as a CODE_128 barcode in a layout turned 90 degrees, and reapplies
 * maximum brightness on resume and pause. The code arrives in the TOPUP_AMOUNT_QRCODE extra. When
 * TOPUP_CASH_QRCODE holds its own key name, startRefresh schedules a network reload every five
 * minutes through networkApiClient and TopUpBarCodeRetryLoader. The handler and runnable fields
 * hold the pending reload until onDestroy removes it. Leaving by the toolbar or by any key returns
 * the code and coin total to the caller with RESULT_OK.
 */
package tw.com.quanodex.weldefen.framework.topup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import api.ApiServiceHolder;

import app.base2.BaseActivity2;

import weldefen.ui.TopUpBarCodeRetryLoader;
import weldefen.ui.BarCodeRequestBuilder;

import netrequest.NetworkApiClient;

import res.LayoutResourceIds;
import app.res.ResourceIds;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

import app.auth.BrightnessController;
import app.auth.DensityUtil;
import app.auth.QrCodeUtil;

public class ShowBigQRCodeActivity extends BaseActivity2 {
	
	public LinearLayout llQRCode;
	public ImageView img_QRcode;
	public TextView txt_AmountNum;
	public String paycodeNumber;
	public Bitmap bitmap_qrcode_big= null;
	
	public Handler handler;
	public Runnable runnable;
	public NetworkApiClient networkApiClient;	
	/**
	 * Created on the first reload and reused by every later one.
	 */
	public TopUpBarCodeRetryLoader call;
	
	public DisplayMetrics dm ;
	public Bundle bundle ;
	
	@Override
	public final void onDestroy() {
		if (handler != null)
		{
			// Only the latest runnable is removed. Each run replaces runnable before posting the
			// next one, so that latest runnable is the one still pending.
			handler.removeCallbacks(runnable);
			handler = null;
		}
		super.onDestroy();
	}	
	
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
		setContentView(LayoutResourceIds.activityShowBigQrCode);

		networkApiClient = new NetworkApiClient(this, new ApiServiceHolder());
		
		initToolbar();
        // Runs before onResume, which reads BrightnessController.instance.
        BrightnessController.getInstance(this);

		llQRCode =(LinearLayout)findViewById(ResourceIds.qrCodeLayout);
		img_QRcode = (ImageView)findViewById(ResourceIds.barcodeImage);
		txt_AmountNum = (TextView)findViewById(ResourceIds.paycodeText);	
		// Turns the whole code layout by 90 degrees. The barcode bitmap below is still sized from
		// the display's width in pixels.
		llQRCode.setRotation(90);

		bundle = getIntent().getExtras();
		if(bundle != null){
			try {
				dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				paycodeNumber = bundle.getString("TOPUP_AMOUNT_QRCODE");
				txt_AmountNum.setText(paycodeNumber);

	            // The bitmap is as wide as the display in pixels and 180 dp high, converted
	            // through DensityUtil.
	            bitmap_qrcode_big = QrCodeUtil.encodeBitmap(paycodeNumber, BarcodeFormat.CODE_128, dm.widthPixels, DensityUtil.dpToPx(this, 180f));
	            img_QRcode.setImageBitmap(bitmap_qrcode_big);

	            // The refresh starts only when this extra equals its own key name. A missing extra
	            // defaults to "" and skips the refresh, as when Topup_Cancel_ShowQRCodeActivity
	            // passes only the code.
	            if(bundle.getString("TOPUP_CASH_QRCODE","").equals("TOPUP_CASH_QRCODE"))
	            {
	            	startRefresh(bundle.getInt("TOPUP_CASH_TotalCoins",0));
	            }
			} catch (WriterException e) {
				// A WriterException leaves the image empty and skips starting the refresh, but the
				// toolbar is still wired below.
				e.printStackTrace();
			}
        	
		}

		ToolbarLayout toolbarLayout = (ToolbarLayout)findViewById(ResourceIds.toolbarLayout);
		toolbarLayout.setToolbarLeftOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishWithResult();
			}
		});

	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, finishes with a result; the super call still runs afterwards.
		finishWithResult();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Passes back paycodeNumber and the launch extras' TOPUP_CASH_TotalCoins, which defaults to 0.
	 * Topup_ShowQRCodeActivity redraws its images from the returned code under request code 1111.
	 */
	public final void finishWithResult(){
		final Intent intent = new Intent();
        intent.putExtra("TOPUP_AMOUNT_QRCODE", paycodeNumber);
        intent.putExtra("TOPUP_CASH_TotalCoins", bundle.getInt("TOPUP_CASH_TotalCoins",0));
		setResult(RESULT_OK, intent);
		finish();
	}
	
    // Reloads the barcode every five minutes and schedules the next reload.
    public final void startRefresh(final int totalCoins)
    {   	
    	if(handler == null) handler = new Handler();
    	
    	// Each run fetches a new code and then calls startRefresh again. That call replaces
    	// runnable and posts the next run, so only one reload is pending at a time.
    	runnable = new Runnable() {
    		public void run() {	    			
        		getBarCode(totalCoins);
	    		startRefresh(totalCoins);
	    	}
        }; 

        if(handler != null) handler.postDelayed(runnable,300000);
    }
    
    private void getBarCode(final int totalCoins) {
        // BarCodeRequestBuilder carries totalCoins. execute pairs it with the loader, and
        // subscribe hands the outcome to ShowBigQRCodeCallback, which is built with this activity.
        ShowBigQRCodeCallback callback = new ShowBigQRCodeCallback(this, this, this);
        BarCodeRequestBuilder requestFactory = new BarCodeRequestBuilder(totalCoins);

        if(call == null)call = new TopUpBarCodeRetryLoader();
        networkApiClient.subscribe(networkApiClient.execute(call , requestFactory), callback);
    }
    

	
}
