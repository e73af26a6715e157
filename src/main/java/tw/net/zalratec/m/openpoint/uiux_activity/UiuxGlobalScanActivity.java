package tw.net.zalratec.m.openpoint.uiux_activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.OPWebViewActivity;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper.PermissionCallback;

public class UiuxGlobalScanActivity extends BaseActivity {
    private CompoundBarcodeView scannerView;

    /**
     * Used by both places that start decoding, so a grant that arrives later behaves the same as
     * one already held.
     */
    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            String text = result.getText();
            // Null text is ignored and the scanner keeps running.
            if (text != null) {
                // Pausing first stops the continuous decoder from reporting the same code again
                // while the dialog or web view is up.
                scannerView.pause(); // 停止繼續掃描
                scannerView.setStatusText(text);

                // 檢查是否是網址
                if (text.toLowerCase().indexOf("http://") == 0
                        || text.toLowerCase().indexOf("https://") == 0) {
                    openWebPage(text);
                } else {
                    // Scanning resumes only when this dialog is dismissed, whether through its OK
                    // button or otherwise.
                    new AlertDialog.Builder(UiuxGlobalScanActivity.this)
                            .setMessage("此QRCode不是網址喔")
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    scannerView.resume();
                                }
                            })
                            .setPositiveButton(R.string.dialog_btn_ok, null)
                            .show();
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    private void openWebPage(String urlString) {
        Intent intent = new Intent(this, OPWebViewActivity.class);
        intent.putExtra("url", urlString);
        // Gives the web view a purple title background; this screen reads the same extra key in
        // its own onCreate.
        intent.putExtra("title_background", R.drawable.bg_purple_96);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_uiux_global_scan);
        titleBar.setMyTitle(getString(R.string.wallet_scanner));
        titleBar.setLeftButton(2, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiuxGlobalScanActivity.this.finish();
            }
        });
        // Callers may set the title background through this extra; without it the purple drawable
        // is used.
        int titleBackground = getIntent().getIntExtra("title_background", R.drawable.bg_purple_96);
        titleBar.setMyBackground(titleBackground);

        // The return value reports whether the permission is already held; the callback handles
        // the outcomes that come later.
        boolean hasCameraPermission = permissionHelper.request(
                this,
                Manifest.permission.CAMERA,
                "掃描條碼需要使用相機",
                new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> grantedList) {
                        // 取得權限，開始進行掃描
                        scannerView.decodeContinuous(barcodeCallback);
                    }

                    @Override
                    public void onDenied(List<String> deniedList) {
                        // Denial closes the scanner, since it cannot run without the camera.
                        finish();
                    }

                    @Override
                    public void onPermanentlyDenied(List<String> alwaysDenied) {
                        // 提示使用者前往設定頁面開啟權限
                        new AlertDialog.Builder(UiuxGlobalScanActivity.this)
                                .setMessage(permissionHelper.message)
                                .setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 透過 Intent 直接將使用者帶到 App 的設定頁面
                                        Intent intent = new Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package",
                                                UiuxGlobalScanActivity.this.getPackageName(), null));
                                        startActivityForResult(intent, 26393);

                                    }
                                })
                                .setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).show();
                    }
                }
        );

        scannerView = (CompoundBarcodeView) findViewById(R.id.uiux_scanner);

        // When the permission still had to be requested, decoding is started from onGranted
        // instead.
        if (hasCameraPermission) {
            scannerView.decodeContinuous(barcodeCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.pause(); // 停止繼續掃描
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.resume(); // 重新開始掃描
        // Each time the screen returns, the hint replaces any scanned text left in the status
        // line.
        scannerView.setStatusText(getString(R.string.wallet_scanner_hint));
    }
}
