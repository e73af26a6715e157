/*
 * Barcode scan screen built on ScanBaseView: the constructor takes the scan area and zoom bar from
 * the given layout, and the base class asks for them through the getters. When a scan result
 * arrives, its format is mapped to a type code, and the code plus the scanned text go back to the
 * host activity as an OK result before that activity finishes.
 */
package app.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import scanner.ScanBaseView;

import com.google.zxing.BarcodeFormat;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.view.Title;

public class ScanCodeView extends ScanBaseView {
    private View scanView;
    private SeekBar seekBar;
    private boolean scanned;
    private String serial; 
    
    public ScanCodeView(View view, String serial) {
        super(view);
        scanView = view.findViewById(R.id.view_scan);
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        this.serial = serial;
    }

    @Override
    protected void loadData() {
    	
    }

    @Override
    public void onScanResult(String result, BarcodeFormat format) {
    	String type = toBarcodeType(format);
    	// The scanned flag lets only the first usable result through, so later callbacks cannot
    	// call setResult or finish a second time. A result whose format maps to null is dropped
    	// and leaves the flag unset, so scanning can still succeed.
    	if(hostActivity!=null && type!=null && !scanned){
    		scanned = true;
    		Intent intent = new Intent();
    		Bundle bundle = new Bundle();
    		bundle.putString("result_key_b_type", type);
    		bundle.putString("result_key_s_content", result);
    		intent.putExtras(bundle);
    		hostActivity.setResult(Activity.RESULT_OK, intent);
    		hostActivity.finish();
    	}
    }

    // Maps a barcode format to the type code returned with the scan result.
    private String toBarcodeType(BarcodeFormat format){
    	if(format==null){
    		return null;
    	}
    	// Only these seven formats get a code. For example, CODE_128 yields "14", and any other
    	// format yields null, so onScanResult ignores it.
    	switch (format) {
			case EAN_8:
				return "11";
		
			case EAN_13:
				return "12";
			case CODE_39:
				return "13";
			case CODE_128:
				return "14";
			case UPC_E:
				return "15";
			case UPC_A:
				return "16";
			case QR_CODE:
				return "7";
			default:
				return null;
		}
    }
    
    @Override
    public void setupBottomText(TextView textView) {}

    @Override
    public String getTitleText() {
        return getString(R.string.member_serial_exchange_scan);
    }

    @Override
    public void setupTitle(Title title) {
    }
    
    @Override
    protected int getScanType(){
    	return 1;
    }

    @Override
    public View getOptionView() {
        return null;
    }

    @Override
    public View getScanView() {
        return scanView;
    }

    @Override
    public SeekBar getZoomBar() {
        return seekBar;
    }

    @Override
    public View getFlashButton() {
        return null;
    }

    @Override
    public void onFlashLightChanged(boolean isVisible) {
    }
}
