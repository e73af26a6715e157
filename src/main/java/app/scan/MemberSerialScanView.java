/*
 * Scans a member serial code and hands it back to the calling activity. The first QR, Code 128 or
 * Code 39 result is returned under the key barcode with RESULT_OK, and the screen closes.
 */
package app.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;

import scanner.ScanBaseView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.view.Title;

/**
 * 掃描條碼並將內容回傳給呼叫端。
 */
public class MemberSerialScanView extends ScanBaseView {

  // 取景器
  private View scanView;
  // 縮放條
  private SeekBar zoomBar;

  /**
   * Set after the first accepted result, so later frames cannot set a second result.
   */
  private boolean scanned;

  public MemberSerialScanView(View contentView) {
    super(contentView);

    this.scanView = contentView.findViewById(R.id.view_scan);
    this.zoomBar = (SeekBar) contentView.findViewById(R.id.seek_bar);
  }

  @Override
  protected int getScanType() {
    return 1;
  }

  @Override
  protected void loadData() {
  }

  @Override
  public void onScanResult(String rawResult, BarcodeFormat format) {

    // Other formats are ignored without notice, and scanning continues.
    boolean valid = (BarcodeFormat.QR_CODE.equals(format) || BarcodeFormat.CODE_128.equals(format) || BarcodeFormat.CODE_39.equals(format));

    if ((hostActivity != null) && (valid) && (!scanned)) {

      scanned = true;

      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("barcode", rawResult);
      intent.putExtras(bundle);

      // The caller reads the value from the result intent's extras.
      hostActivity.setResult(Activity.RESULT_OK, intent);
      hostActivity.finish();

    }

  }

  @Override
  public View getScanView() {
    return scanView;
  }

  @Override
  public View getOptionView() {
    return null;
  }

  @Override
  public View getFlashButton() {
    return null;
  }

  @Override
  public SeekBar getZoomBar() {
    return this.zoomBar;
  }

  @Override
  public String getTitleText() {
    return getString(R.string.member_serial_exchange_scan);
  }

  @Override
  public void setupTitle(Title title) {

  }

  @Override
  public void setupBottomText(TextView textView) {
  }

  @Override
  public void onFlashLightChanged(boolean on) {

  }

}
