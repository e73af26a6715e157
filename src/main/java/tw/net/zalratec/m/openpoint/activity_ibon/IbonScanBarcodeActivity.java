/*
 * Hosts a barcode and QR scanner whose behavior depends on the "key_type" extra. That type selects
 * the theme and layout mode, and chooses which ScanBaseView presenter is inflated from a ViewStub.
 * Decoded text from the live camera (through scanCallback) and from a picked gallery image
 * (through QrCodeTask) both reach the presenter's onScanResult. The presenter controls the scanner
 * view through the callback methods this activity implements: framing rectangle, zoom, torch and
 * scan line. If a permission is denied the activity finishes; if it is permanently denied, an app
 * settings dialog appears, and galleryMode records which flow to check again afterward.
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.print.ImagePicker;
import app.scan.BarcodeScanView;
import app.scan.MemberSerialScanView;
import app.scan.ScanCodeView;
import app.scan.ShopCardScanHolder;
import app.scan.WebScanHolder;
import scanner.ScanBaseView;
import app.task.QrCodeTask;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper.Permission;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper.PermissionCallback;
import tw.net.zalratec.m.openpoint.util.scan.IbonScanDecoratedBarcode;

import com.journeyapps.barcodescanner.BarcodeResult;

public class IbonScanBarcodeActivity extends BaseActivity
    implements ScanBaseView.ScanCallback, IbonScanDecoratedBarcode.ZoomCallback {

  /**
   * Links the picker launch in openImagePicker to its branch in onActivityResult.
   */
  private static final int REQUEST_CODE_IMAGE_FILE = 2000;

  /**
   * Live camera decodes arrive here, and each result's text and format go to the presenter.
   * Results that arrive before setupScanView has created a presenter are dropped by the null
   * check. Candidate result points are ignored.
   */
  private com.journeyapps.barcodescanner.BarcodeCallback scanCallback = new com.journeyapps.barcodescanner.BarcodeCallback() {
    @Override
    public void barcodeResult(BarcodeResult barcodeResult) {
      if (scanPresenter != null && barcodeResult != null) {
        scanPresenter.onScanResult(barcodeResult.getText(), barcodeResult.getBarcodeFormat());
      }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
  };

  private ScanBaseView scanPresenter;

  private IbonScanDecoratedBarcode scanner;

  private String scanType;

  /**
   * Torch state, flipped by onFlashToggled; it starts as false.
   */
  private boolean flashOn;

  private TextView title;

  private TextView right;

  private ImageView logo;

  /**
   * Set by the permission callbacks just before the settings dialog opens: true for the
   * image-picker storage request and false for the camera request. onSpecialActivityResult reads
   * it to decide which permissions to check again.
   */
  private boolean galleryMode = false;

  private void openImagePicker() {
    ImagePicker.startImagePicker(this, REQUEST_CODE_IMAGE_FILE);
  }

  private void onOpenSettingsClick(DialogInterface dialog, int i) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", getPackageName(), null);
    intent.setData(uri);
    startActivityForResult(intent, 26393);
  }

  private void onSettingsCancelClick(DialogInterface dialog, int i) {
    finish();
  }

  private void onBackClick(View view) {
    finish();
  }

  private void onGalleryImageDecoded(Result result) {
    setLoading(false);
    // A null result means the image could not be decoded, and the user sees a long toast instead.
    if (result != null) {
      if (scanPresenter != null) {
        scanPresenter.onScanResult(result.getText(), result.getBarcodeFormat());
      }
    } else {
      Toast toast = Toast.makeText(getApplicationContext(),
          R.string.scan_cannot_analysis_image, Toast.LENGTH_LONG);
      toast.show();
    }
  }

  private void decodeImageFile(String filePath) {
    if (!TextUtils.isEmpty(filePath)) {
      // The loading state stays on until onGalleryImageDecoded clears it.
      setLoading(true);
      new QrCodeTask(filePath, (Result result) -> onGalleryImageDecoded(result)).execute();
    }
  }

  public static Intent createIntent(Context context, String scanType) {
    Intent intent = new Intent(context, IbonScanBarcodeActivity.class);
    intent.putExtra("key_type", scanType);
    return intent;
  }

  public static Intent createIntentWithArgs(Context context, String scanType, String... args) {
    Intent intent = new Intent(context, IbonScanBarcodeActivity.class);
    intent.putExtra("key_type", scanType);
    // Each extra argument is stored under "arg" plus its index. For example, args ("url", "name")
    // become arg0="url" and arg1="name". setupScanView reads arg0 and arg1 for the web common
    // type, and arg0 as the message for the shop card recover type.
    for (int i = 0; i < args.length; i++) {
      intent.putExtra("arg" + i, args[i]);
    }
    return intent;
  }

  @Override
  protected void onSpecialActivityResult() {
    super.onSpecialActivityResult();
    // Checks permissions again for the flow galleryMode recorded. The gallery flow needs the
    // camera permission, plus storage below Android 13, before opening the picker. The camera flow
    // needs only the camera permission before continuous decoding resumes. Any missing permission
    // finishes the activity.
    if (galleryMode) {
      if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          openImagePicker();
        } else {
          if (CommonUtils.isStoragePermissionGranted(this)) {
            openImagePicker();
          } else {
            finish();
          }
        }
      } else {
        finish();
      }
    } else {
      if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        scanner.decodeContinuous(scanCallback);
      } else {
        finish();
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_IMAGE_FILE) {
      if (resultCode == RESULT_OK) {
        String filePath = null;
        // Only the first picked path is used; an empty list becomes "", so nothing is decoded.
        List<String> photoPaths = ImagePicker.getPathsFromIntent(null, this, data);
        if (photoPaths.size() > 0) {
          filePath = photoPaths.get(0);
        } else {
          filePath = "";
        }
        DebugLog.log("DEBUG_OP_LOG", "RESULT_OK filePath = " + filePath);
        if (!TextUtils.isEmpty(filePath)) {
          decodeImageFile(filePath);
        }
      }
    }
  }

  private void showSettingsDialog() {
    new AlertDialog.Builder(this)
        .setMessage(permissionManager.message)
        .setPositiveButton("前往設定", (DialogInterface dialog, int i) -> onOpenSettingsClick(dialog, i))
        .setNegativeButton(R.string.dialog_btn_cancel, (DialogInterface dialog, int i) -> onSettingsCancelClick(dialog, i))
        .show();
  }

  /**
   * Despite its name, this opens the image picker. On Android 13 (TIRAMISU) and later it opens
   * directly; on earlier versions it opens only when checkStoragePermission returns true, or later
   * from that request's onGranted callback.
   */
  public void requestCameraPermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      openImagePicker();
    } else {
      if (checkStoragePermission()) {
        openImagePicker();
      }
    }
  }

  private boolean checkStoragePermission() {
    return permissionManager.request(this,
        new Permission[]{Permission.WriteStorage, Permission.ReadStorage, Permission.Camera},
        "需要權限讀取QRCode圖檔",
        new PermissionCallback() {
          @Override
          public void onPermanentlyDenied(List<String> permissions) {
            galleryMode = true;
            showSettingsDialog();
          }

          @Override
          public void onGranted(List<String> permissions) {
            openImagePicker();
          }

          @Override
          public void onDenied(List<String> permissions) {
            finish();
          }
        });
  }

  private boolean checkCameraPermission() {
    return permissionManager.request(this,
        new Permission[]{Permission.Camera},
        "掃描條碼需要使用相機",
        new PermissionCallback() {
          @Override
          public void onPermanentlyDenied(List<String> permissions) {
            galleryMode = false;
            showSettingsDialog();
          }

          @Override
          public void onGranted(List<String> permissions) {
            scanner.decodeContinuous(scanCallback);
          }

          @Override
          public void onDenied(List<String> permissions) {
            finish();
          }
        });
  }

  private void readScanType(Intent intent) {
    scanType = intent.getStringExtra("key_type");
  }

  @Override
  protected boolean isTitleHidden() {
    return isFullScreenMode();
  }

  /**
   * Only the two shop card types are not fullscreen. A null type or any other type, such as
   * "scan_home_ibon_and_pay", returns true.
   */
  private boolean isFullScreenMode() {
    boolean fullscreen = true;
    if (scanType == null) {
      return fullscreen;
    }
    switch (scanType) {
      case "scan_opw_shop_card_recover": {
        fullscreen = false;
        break;
      }
      case "scan_opw_shop_card_add": {
        fullscreen = false;
        break;
      }
      default: {
        break;
      }
    }
    return fullscreen;
  }

  private void setupScanView() {
    if (scanType == null) {
      return;
    }
    // Each known type inflates its own ViewStub into a presenter. The two shop card types share
    // one stub and differ by mode: 0 for add, and 1 for recover, which also receives the arg0
    // message. A null or unknown type leaves scanPresenter null, so title setup is skipped and
    // scan results are dropped.
    switch (scanType) {
      case "scan_home_ibon_and_pay": {
        ViewStub viewStub = findViewById(R.id.view_stub_scan_home);
        scanPresenter = new BarcodeScanView(viewStub.inflate());
        break;
      }
      case "scan_point_exchange": {
        ViewStub viewStub = findViewById(R.id.view_stub_scan_point_exchange);
        scanPresenter = new MemberSerialScanView(viewStub.inflate());
        break;
      }
      case "scan_web_open_normal": {
        ViewStub viewStub = findViewById(R.id.view_stub_scan_web_open_normal);
        scanPresenter = new ScanCodeView(viewStub.inflate(), "normal");
        break;
      }
      case "scan_web_open_common": {
        // For the web common type, the logo replaces the title text.
        logo.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);
        ViewStub viewStub = findViewById(R.id.view_stub_scan_web_open_common);
        String url = getIntent().getStringExtra("arg0");
        String name = getIntent().getStringExtra("arg1");
        scanPresenter = new WebScanHolder(viewStub.inflate(), url, name);
        break;
      }
      case "scan_opw_shop_card_add": {
        ViewStub viewStub = findViewById(R.id.view_stub_scan_opw_shop_card);
        scanPresenter = new ShopCardScanHolder(viewStub.inflate(), 0, null);
        break;
      }
      case "scan_opw_shop_card_recover": {
        ViewStub viewStub = findViewById(R.id.view_stub_scan_opw_shop_card);
        String message = getIntent().getStringExtra("arg0");
        scanPresenter = new ShopCardScanHolder(viewStub.inflate(), 1, message);
        break;
      }
      default: {
        break;
      }
    }
    if (scanPresenter != null) {
      scanPresenter.init(this, this);
      title.setText(scanPresenter.getTitleText());
      scanPresenter.setupBottomText(right);
      scanPresenter.setupTitle(titleBar);
    }
  }

  @Override
  public void onZoomChanged(int zoomScale, int percent) {
    if (scanPresenter != null) {
      scanPresenter.onZoomChanged(zoomScale, percent);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // scanType must be read before isFullScreenMode runs, and the theme must be set before
    // super.onCreate so the window uses it.
    readScanType(getIntent());
    if (isFullScreenMode()) {
      setTheme(R.style.AppTheme_UIUX_FullScreen);
    } else {
      setTheme(R.style.AppTheme_UIUX);
    }
    super.onCreate(savedInstanceState);

    // Fullscreen types use the layout as the whole content view and show its own title bar. Shop
    // card types go through inflateContent and hide that bar.
    if (isFullScreenMode()) {
      setContentView(R.layout.activity_test_scan_barcode_view);
    } else {
      inflateContent(R.layout.activity_test_scan_barcode_view);
    }

    ImageView back = findViewById(R.id.btn_scan_back);
    title = findViewById(R.id.tv_scan_title);
    right = findViewById(R.id.tv_scan_right_text);
    logo = findViewById(R.id.img_scan_title_op_logo);
    View titleBar = findViewById(R.id.rl_scan_title_layout);

    scanner = findViewById(R.id.uiux_scanner);

    back.setOnClickListener((View view) -> onBackClick(view));
    logo.setVisibility(View.GONE);
    if (isFullScreenMode()) {
      titleBar.setVisibility(View.VISIBLE);
    } else {
      titleBar.setVisibility(View.GONE);
    }

    // A true return starts decoding here. The onGranted callback also starts decoding, and a
    // denial finishes the activity.
    if (checkCameraPermission()) {
      scanner.decodeContinuous(scanCallback);
    }

    // Zoom, flash and layout events from the scanner view come back through this activity's
    // callback methods.
    scanner.setCallBack(this);

    // This runs after decoding may already have started; the null check in scanCallback covers
    // that gap.
    setupScanView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    scanner.clearCallBack();
    if (scanPresenter != null) {
      scanPresenter.onDestroy();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    scanner.pause();
  }

  @Override
  public void onScanLinePositionChanged(int position) {
    scanner.setViewfinderType(position);
  }

  @Override
  public boolean getScannerVisibleRect(Rect rect) {
    boolean result = scanner.getGlobalVisibleRect(rect);
    return result;
  }

  /**
   * Only the home ibon-and-pay type records the screen name and asks a BarcodeScanView presenter
   * to track a view, and it does so on every resume.
   */
  private void resumeScanHome() {
    if (scanType == null) {
      return;
    }
    switch (scanType) {
      case "scan_home_ibon_and_pay": {
        GlobalApplication.setCurrentScreen(this, "掃描條碼");
        if (scanPresenter instanceof BarcodeScanView) {
          ((BarcodeScanView) scanPresenter).trackScreenView();
        }
        break;
      }
      default: {
        break;
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    resumeScanHome();
    scanner.resume();
  }

  @Override
  public void onZoomProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    DebugLog.log("DEBUG_OP_LOG", "onSeekBarProgressChange() "
        + ",progress = " + progress
        + " ,fromUser = " + fromUser);
    // The seek bar progress is passed directly as the zoom level.
    scanner.setZoomLevel(progress);
  }

  @Override
  public void onFlashToggled() {
    // The same flag goes to both the scanner and the presenter so their torch state stays in step.
    flashOn = !flashOn;
    scanner.setTorchOn(flashOn);
    if (scanPresenter != null) {
      scanPresenter.setTorchOn(flashOn);
    }
  }

  @Override
  public void onScanAreaLayoutChange(int leftPosition, int topPosition, int rightPosition, int bottomPosition) {
    DebugLog.log("DEBUG_OP_LOG", "onScanAreaLayoutChange() "
        + ",left = " + leftPosition
        + " ,top = " + topPosition
        + " ,right = " + rightPosition
        + " ,bottom = " + bottomPosition);
    // The area the presenter reports becomes the scanner's framing rectangle.
    scanner.setFramingRect(leftPosition, topPosition, rightPosition, bottomPosition);
  }

  @Override
  public void onPermissionRetry() {
    // A retry from the presenter goes through requestCameraPermission, which is the image picker
    // path.
    requestCameraPermission();
  }
}
