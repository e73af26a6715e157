package tw.net.zalratec.m.openpoint.uiux_activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.OPWebViewActivity;
import tw.net.zalratec.m.openpoint.common.EventConstants;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import app.misc.EventPoster;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper;

public class UiuxWalletScanActivity extends BaseActivity {

  private View insertBarcodeContainer;
  private CompoundBarcodeView scannerView;
  private BarcodeCallback barcodeCallback = new BarcodeCallback() {
    @Override
    public void possibleResultPoints(List<ResultPoint> list) {

    }

    @Override
    public void barcodeResult(BarcodeResult result) {
      // A null text is ignored and scanning keeps running.
      String code = result.getText();
      if (code == null) {
        return;
      }
      // Pauses before handling a hit so the same code is not delivered again while a page opens or
      // the dialog shows. In the URL branch, onResume restarts the scanner when the user comes
      // back.
      scannerView.pause();
      scannerView.setStatusText(code);
      if (code.toLowerCase().indexOf("http://") == 0 || code.toLowerCase().indexOf("https://") == 0) {
        //網址
        openWebPage(code);
      } else {
        //不是網址
        new AlertDialog.Builder(UiuxWalletScanActivity.this)
          .setMessage("此QRCode不是網址唷")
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
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentLayout(R.layout.activity_uiux_wallet_scan);
    titleBar.setMyTitle(getString(R.string.wallet_scanner));
    titleBar.setRightButton(0, "我的條碼", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sets the static showMyBarcodePending flag as well as posting the event, so the request
        // is visible through shared state too, and then closes the scanner.
        EventPoster.postCode(Integer.valueOf(EventConstants.SHOW_MY_BARCODE));
        EventConstants.showMyBarcodePending = true;
        finish();
      }
    });
    // A caller may pass its own title background; without the extra, the purple default is used.
    int resId = getIntent().getIntExtra("title_background", R.drawable.bg_purple_96);
    titleBar.setMyBackground(resId);

    // request returns true when the permission is already granted, and the check below then starts
    // scanning. The callback covers a grant that comes later from the prompt.
    boolean granted = permissionHelper.request(this, Manifest.permission.CAMERA, "掃描條碼需要使用相機", new PermissionHelper.PermissionCallback() {
      @Override
      public void onGranted(List<String> grantedPermissions) {
        scannerView.decodeContinuous(barcodeCallback);
      }

      @Override
      public void onDenied(List<String> deniedPermissions) {
        finish();
      }

      @Override
      public void onPermanentlyDenied(List<String> deniedPermissions) {
        // When the prompt can no longer be shown, the dialog offers the app's system details page,
        // and Cancel closes the scanner just as a plain denial does.
        new AlertDialog.Builder(UiuxWalletScanActivity.this)
          .setMessage(permissionHelper.message)
          .setPositiveButton("前往設定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
              intent.setData(Uri.fromParts("package", getPackageName(), null));
              startActivityForResult(intent, 26393);
            }
          })
          .setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              finish();
            }
          })
          .show();
      }
    });

    scannerView = (CompoundBarcodeView) findViewById(R.id.uiux_scanner);
    // Scanning starts here only when request reported an existing grant.
    if (granted) {
      scannerView.decodeContinuous(barcodeCallback);
    }

    insertBarcodeContainer = findViewById(R.id.uiux_scan_insert_barcode_container);
    // Manual barcode entry only shows a notice dialog.
    insertBarcodeContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new AlertDialog.Builder(UiuxWalletScanActivity.this)
          .setMessage("此功能尚未開啟。")
          .setPositiveButton(R.string.dialog_btn_ok, null)
          .show();
      }
    });
  }

  @Override
  protected void onPause() {
    super.onPause();
    scannerView.pause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Restarts the camera and resets the status line, which barcodeResult overwrites with the last
    // decoded text.
    scannerView.resume();
    scannerView.setStatusText(getString(R.string.wallet_scanner_hint));
  }

  /**
   * Opens the scanned address with a fixed blue title background, whatever background this screen
   * itself received.
   */
  private void openWebPage(String url) {
    Intent intent = new Intent(this, OPWebViewActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title_background", R.drawable.bg_blue_96);
    startActivity(intent);
  }
}
