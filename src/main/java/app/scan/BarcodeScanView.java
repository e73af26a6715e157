/*
 * Drives the general barcode scanner screen. loadData fetches remote configuration and keeps the
 * scan rules from one named record; onScanResult then uses those rules to turn each scan into
 * navigation. DeepLinkResolver decides whether a raw value opens a page, opens a member benefit,
 * or needs an asynchronous dynamic-link lookup before its page opens; unmatched values show a
 * toast. The busy flag stops later frames from starting a second navigation, and every successful
 * path closes the host activity.
 */
package app.scan;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;

import config.UrlConfig;

import dynamiclink.DynamicLinkData;
import dynamiclink.DynamicLinkClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import scanner.ScanBaseView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.MemberBenefitDTO;
import tw.net.zalratec.m.openpoint.model.ScanResponse;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.Title;

import app.remote.GidConfigTask;
import app.remote.GidConfigTask.GidConfigOutput;
import app.link.DeepLinkResolver;
import app.link.Navigator;
import task.async.AsyncFetchTask;
import app.task2.TaskCallback;
import ui.GidRecord;
import app.misc.CommonUtils;

/**
 * 條碼掃描 View
 */
public class BarcodeScanView extends ScanBaseView {

  private View scanView;
  // 縮放條
  private SeekBar zoomBar;
  // 閃光燈按鈕
  private ImageView flashButton;

  /**
   * Scan rules from the remote config. This stays null until a matching record with at least one
   * scan arrives, and scans made before then are resolved with null.
   */
  private ScanResponse pageData;

  /**
   * The last invalid-format toast, kept so the next one can cancel it.
   */
  private Toast toast;
  /**
   * Kept so onDestroy can cancel the request.
   */
  private AsyncFetchTask<GidConfigOutput> loader;

  /**
   * Set when a scan starts navigation or a dynamic-link lookup, and cleared only when a lookup
   * fails; until then every later frame is ignored.
   */
  private boolean busy;

  public BarcodeScanView(View contentView) {

    super(contentView);

    this.scanView = contentView.findViewById(R.id.view_scan);
    this.zoomBar = (SeekBar) contentView.findViewById(R.id.seek_bar);
    this.flashButton = (ImageView) contentView.findViewById(R.id.btn_flash_light);

  }

  @Override
  protected int getScanType() {
    return 1;
  }

  @Override
  protected void loadData() {

    // Without a host activity the config is never fetched, so scans resolve with no rules.
    if (hostActivity == null) {
      return;
    }

    hostActivity.setLoading(true);

    loader = new AsyncFetchTask<GidConfigOutput>(new GidConfigTask(), new TaskCallback.ValueCallback2<GidConfigOutput>() {

      private void onDialogConfirm(DialogInterface dialog, int which) {
        if (hostActivity != null) {
          hostActivity.finish();
        }
      }

      @Override
      public void onSuccess(GidConfigOutput output) {

        // The host may be gone by the time the callback runs, so it is checked again.
        if (hostActivity == null) {
          return;
        }

        hostActivity.setLoading(false);

        if ((output.getRecords() != null) && (output.getRecords().size() > 0)) {
          for (GidRecord record : output.getRecords()) {
            // Only a record with this exact name holds scan rules. If several match, the last one
            // with scans wins; a record without scans leaves earlier rules in place.
            if (!record.getName().equals("GIDADB20P0S0R01")) {
              continue;
            }

            ScanResponse pageData = parseItemData(record);
            if ((pageData != null) && (pageData.getScans() != null) && (pageData.getScans().size() > 0)) {
              BarcodeScanView.this.pageData = pageData;
            }
          }
        }

      }

      @Override
      public void onError(Throwable throwable) {
        if (hostActivity == null) {
          return;
        }

        hostActivity.setLoading(false);

        // Confirming the dialog closes the scanner screen.
        hostActivity.showAlertDialog("請稍候，再試試看！(MOB_A41)", false,
                                 (dialog, which) -> onDialogConfirm(dialog, which));
        CommonUtils.logApiError();
      }

    });

    // Starts the fetch; results arrive through the callback above.
    loader.onStart();

  }

  private ScanResponse parseItemData(GidRecord record) {
    ScanResponse pageData = null;
    Gson gson = new Gson();
    try {
      // 反斜線加倍後再解析
      pageData = gson.fromJson(record.getValue().replace("\\", "\\\\"), ScanResponse.class);
      // The list is sorted in place. If the sort throws, the unsorted data is still returned; only
      // a parse failure yields null.
      if ((pageData != null) && (pageData.getScans() != null) && (pageData.getScans().size() > 0)) {
        // 依照編號方式排序
        Collections.sort(pageData.getScans(),
                         (scanItem1, scanItem2) -> CommonUtils.compare(scanItem1.getSerialNumber(),
                                                                       scanItem2.getSerialNumber()));
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return pageData;
  }

  private Uri parseUri(String url) {

    Uri uri;

    try {
      // Any exception yields null, which the caller treats as a failed lookup.
      uri = Uri.parse(url);
    }
    catch (Exception ex) {
      uri = null;
      ex.printStackTrace();
    }

    return uri;

  }

  private void onInvoiceClick(View view) {

    if (hostActivity == null) {
      return;
    }

    // The bottom text opens this fixed page and closes the scanner.
    GoPageModel pageData = new GoPageModel("GIDADB11P1S0", null);
    Navigator.getInstance().openPage(hostActivity, pageData);
    hostActivity.finish();

  }

  private void handleDynamicLink(DynamicLinkData data) {

    if (hostActivity == null) {
      return;
    }

    // A lookup that returns no data counts as a failure: busy is cleared so a new scan can try
    // again.
    if (data != null) {

      Uri uri = data.getLink();
      String param = "";

      String gid = "";

      if (uri != null) {
        // The link's gid chooses the page and its param goes into the barcode field; with no link,
        // both stay empty strings.
        CommonUtils.LinkInfo qr = CommonUtils.parseLink(uri);

        gid = CommonUtils.safeString(qr.getGid());
        param = CommonUtils.safeString(qr.getParam());
      }

      GoPageModel pageData = new GoPageModel(gid, null);
      pageData.setBarcode(param);

      Navigator.getInstance().goPage(hostActivity, pageData);

      hostActivity.finish();

    }
    else {

      busy = false;

      Toast.makeText(GlobalApplication.getAppContext(), "請稍候，再試試看！(EXT_A53)", Toast.LENGTH_SHORT).show();

    }

  }

  private void handleDynamicLinkError(Exception ex) {

    // Clears busy so the next scan can retry.
    busy = false;

    ex.printStackTrace();

    Toast.makeText(GlobalApplication.getAppContext(), "請稍候，再試試看！(EXT_A53)", Toast.LENGTH_SHORT).show();

  }

  private void trackScanEvent(String service) {

    // A null service sends no event.
    if (service != null) {

      List<Pair<String, String>> params = new ArrayList<>();
      params.add(new Pair<>("業務名稱", service));

      GlobalApplication.sendEvent("掃描條碼_ibon掃描_掃描業務", params);

    }

  }

  private void trackScanResult(String featureId, String url) {

    // Analytics are recorded only when both the feature id and the URL are present. WEB01
    // functions are split by URL prefix, compared ignoring case: a URL starting with the promotion
    // URL counts as a promotion, one starting with the member-exclusive URL as member-only, and
    // anything else as a plain web page. Two other function ids get their own events, and all
    // others send nothing.
    if ((!TextUtils.isEmpty(featureId)) && (!TextUtils.isEmpty(url))) {

      String functionId = Navigator.getFunctionId(featureId);

      if (functionId.startsWith("WEB01")) {

        if (url.regionMatches(true, 0, UrlConfig.getPromotionUrl(), 0, UrlConfig.getPromotionUrl().length())) {

          trackScanEvent("超值活動");

        } else if (url.regionMatches(true, 0, UrlConfig.getMemberExclusiveUrl(), 0, UrlConfig.getMemberExclusiveUrl().length())) {

          trackScanEvent("會員獨享");

        } else {

          trackScanEvent("開啟網頁");

        }

      } else if (functionId.equals("GIDADB02P2S0")) {

        trackScanEvent("導入i禮贈補單");

      } else if (functionId.equals("IBO04B01P1S2")) {

        trackScanEvent("交貨便寄件代碼");

      }

    }

  }

  public void trackScreenView() {

    try {

      // Any JSON or logging error is ignored.
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("screen_name", "掃描條碼");
      jsonObject.put("c_business_unit", "OP APP");
      jsonObject.put("c_content_group1", "N/A");

      GlobalApplication.logViewEvent("screen_view", jsonObject);

    }
    catch (Exception ignored) {
    }

  }

  private void showInvalidFormatToast() {

    // Cancelling the previous toast stops repeated invalid scans from stacking toasts.
    if (toast != null) {
      toast.cancel();
    }

    toast = Toast.makeText(GlobalApplication.getAppContext(), "無格式對應", Toast.LENGTH_SHORT);
    toast.show();

  }

  @Override
  public void onScanResult(String rawResult, BarcodeFormat format) {

    if (hostActivity == null) {
      return;
    }

    // Reads the current rules, which are null if the config has not loaded yet.
    ScanResponse pageData = this.pageData;

    DeepLinkResolver r = new DeepLinkResolver();

    // Frames that arrive while busy are ignored entirely.
    if (!busy) {

      DeepLinkResolver.ResolveResult result = r.resolve(pageData, rawResult);

      switch (result.getAction()) {
        case FUNCTION_ID_GO_PAGE:

          // busy is set before navigating, so frames queued behind this one cannot open a second
          // page.
          busy = true;

          trackScanResult(result.getFeatureId(), result.getUrl());

          GoPageModel pageData2 = new GoPageModel(result.getFeatureId(), null);
          // The resolved URL is carried in the order-date field and the rule value in the
          // receipt-number field of the page model.
          pageData2.setOrderDate(result.getUrl());
          pageData2.setReceiptNo(result.getRuleValue());

          Navigator.getInstance().goPage(hostActivity, pageData2);

          hostActivity.finish();

          break;
        case MEMBER_BENEFIT:

          busy = true;

          trackScanEvent("會員獨享");

          MemberBenefitDTO benefitData = result.getMemberBenefit();

          GoPageModel pageData3 = new GoPageModel(result.getFeatureId(), null);
          // The benefit code is carried in the store-name field.
          pageData3.setStoreName(benefitData.getBenefitCode());

          Navigator.getInstance().goMemberBenefit(hostActivity, pageData3);

          hostActivity.finish();

          break;
        case DYNAMIC_LINK:

          // The lookup runs asynchronously. busy stays set until handleDynamicLink or
          // handleDynamicLinkError runs, and on success the activity finishes without clearing it.
          busy = true;

          Uri uri = parseUri(result.getUrl());

          if (uri != null) {

            DynamicLinkClient.getInstance().getDynamicLink(uri).addOnSuccessListener(this::handleDynamicLink).addOnFailureListener(this::handleDynamicLinkError);

          }
          else {

            busy = false;

            Toast.makeText(GlobalApplication.getAppContext(), "請稍候，再試試看！(EXT_A53)", Toast.LENGTH_SHORT).show();

          }

          break;
        default:
          // busy is not set here, so the next frame is resolved again and may show the toast
          // again.
          showInvalidFormatToast();
          break;
      }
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
    return this.flashButton;
  }

  @Override
  public SeekBar getZoomBar() {
    return this.zoomBar;
  }

  @Override
  public String getTitleText() {
    return getString(R.string.scan_title_barcode_reader);
  }

  @Override
  public void onDestroy() {
    if (hostActivity != null) {
      // Cancels the config request through the host before the base class tears down.
      hostActivity.cancelMemberUsage(loader);
    }

    super.onDestroy();
  }

  @Override
  public void setupTitle(Title title) {

  }

  @Override
  public void setupBottomText(TextView textView) {
    textView.setText(R.string.scan_text_scan_invoice);
    textView.setOnClickListener(this::onInvoiceClick);
  }

  @Override
  public void onFlashLightChanged(boolean on) {
    if (on) {
      this.flashButton.setImageResource(R.drawable.ic_flash_light_t);
      return;
    }
    this.flashButton.setImageResource(R.drawable.ic_flash_light_n);
  }

}
