/*
 * Adapts CaptureActivity: it initialises the image loader after the parent's onCreate and lets
 * PermissionHelper handle permission results first; every override is final.
 */
package tw.com.quanodex.weldefen.framework.base;

import android.os.Bundle;

import app.auth.AppUtils;
import app.permission.PermissionHelper;
import tw.com.lanrifen.zxing.activity.CaptureActivity;

public class BaseScanActivity extends CaptureActivity {
    /**
     * The empty body makes a scanner restart requested through this hook do nothing.
     */
    @Override
    public final void restartScanner() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AppUtils.initImageLoader(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        // When PermissionHelper reports that it took the result, the parent's handler is skipped.
        if (PermissionHelper.handleActivityResult(
                this, requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
