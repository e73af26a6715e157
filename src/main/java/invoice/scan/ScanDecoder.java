/*
 * Subclasses ZXing's CaptureManager so that a decoded result goes to a ScanCallback instead of the
 * default result handling. Empty text is dropped, and nothing happens while no callback is set.
 */
package invoice.scan;

import android.app.Activity;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class ScanDecoder extends CaptureManager {
    private ScanCallback listener;

    @Override
    protected void returnResult(com.journeyapps.barcodescanner.BarcodeResult rawResult) {
        if (listener != null) {
            String resultStr = rawResult.getText();

            if (resultStr.length() > 0) {
                listener.onCodeScanned(resultStr);
            }
        }
    }

    public ScanDecoder(Activity act, DecoratedBarcodeView barcodeView) {
        super(act, barcodeView);
    }

    public interface ScanCallback {
        void onCodeScanned(String qrCodeStr);
    }
}
