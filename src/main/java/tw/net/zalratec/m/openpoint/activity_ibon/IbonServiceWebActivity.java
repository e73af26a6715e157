/*
 * Shows an ibon service page in a MyWebView for a GoPageModel passed in the intent. loadWebPage
 * builds the entry URL from the API version and a list of parameters: fixed v and cn values, a ct
 * value built from the member gid and mid, fid from the model code, an eid chosen from the serial,
 * receipt number or barcode, and tid from the pay time trade id. For IBO02 function codes it also
 * trims the user agent. It then enables multiple windows and report info and passes everything to
 * loadWebUrlWithParams. Most WebViewListener callbacks are empty; when a page finishes, the title
 * bar is hidden unless a custom view is shown.
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.common.ApiUrls;
import app.misc.CommonUtils;
import app.preferences.AppPreferences;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_ibon_web.model.response.IbonWebPayTime;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class IbonServiceWebActivity extends BaseActivity implements MyWebView.WebViewListener {

  private MyWebView webView;

  private GoPageModel goPageModel;

  public static Intent createIntent(Context context, GoPageModel goPageModel) {
    Intent intent = new Intent(context, IbonServiceWebActivity.class);
    intent.putExtra("intent_key_go_page", goPageModel);
    return intent;
  }

  @Override
  protected void onPause() {
    // The WebView is paused before super.onPause, and onResume reloads the page every time the
    // activity returns.
    webView.pauseWebView();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    webView.reloadPage();
  }

  private void readGoPageModel(Intent intent) {
    goPageModel = intent.getParcelableExtra("intent_key_go_page");
  }

  private void loadWebPage() {
    List<Pair<String, String>> paramPairs = new ArrayList<Pair<String, String>>();
    String gid = AppPreferences.getMemberGid();
    paramPairs.add(Pair.create("gid", gid));
    String mid = AppPreferences.getMidDecoded();
    paramPairs.add(Pair.create("mid", mid));
    // baseUrl
    String baseUrl = "https://mobile.kiosk.example/" + ApiUrls.getApiVersion() + "/#/entry?";
    // params
    List<Pair<String, String>> params = new ArrayList<>();
    params.add(Pair.create("v", "5.49.0"));
    params.add(Pair.create("cn", "OP"));
    // ct
    try {
      // ct joins gid and mid through buildCtParam and then URL-encodes the result as UTF-8. If
      // either step throws, ct is left out and the page still loads.
      String ctParamString = CommonUtils.buildCtParam(paramPairs);
      String ctParamEncoded = URLEncoder.encode(ctParamString, "UTF-8");
      params.add(Pair.create("ct", ctParamEncoded));
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // fid, eid, tid
    String fid = goPageModel.getCode();
    String eid = goPageModel.getSerial();
    String receiptNo = goPageModel.getReceiptNo();
    String barcode = goPageModel.getBarcode();
    // eid falls back from the serial to the receipt number to the barcode. For example, serial ""
    // and receipt "R9" give eid "R9". When all three are empty, eid stays empty or null and is not
    // sent.
    if (eid == null || TextUtils.isEmpty(eid)) {
      if (receiptNo == null || TextUtils.isEmpty(receiptNo)) {
        eid = barcode;
      } else {
        eid = receiptNo;
      }
    }
    params.add(Pair.create("fid", fid));
    if (!TextUtils.isEmpty(eid)) {
      params.add(Pair.create("eid", eid));
    }
    IbonWebPayTime.Result payTime = goPageModel.getPayTime();
    // tid is added only when a pay time exists and its trade id is non-empty.
    if (!(payTime == null || TextUtils.isEmpty(payTime.getTradeId()))) {
      params.add(Pair.create("tid", payTime.getTradeId()));
    }
    // user agent
    if (fid.startsWith("IBO02")) {
      String userAgentString = webView.getUserAgentString();
      if (userAgentString != null && !TextUtils.isEmpty(userAgentString)) {
        // keep the user agent up to and including the first ')'
        int locate = userAgentString.indexOf(")");
        // If there is no ')' (index -1) or it is at index 0, the user agent falls back to the
        // plain string "Android".
        if (locate > 0) {
          String trimmedUserAgent = userAgentString.substring(0, locate + 1);
          webView.setUserAgentString(trimmedUserAgent);
        } else {
          webView.setUserAgentString("Android");
        }
      }
    }
    // enable multi window
    webView.setSupportMultipleWindowsTrue(1);
    // enable report
    webView.setReportInfo(fid, eid);
    // go
    webView.loadWebUrlWithParams(this, this, baseUrl, params, "QWW");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readGoPageModel(getIntent());
    inflateContent(R.layout.activity_web_ibon_service);
    titleBar.setState(5);
    // webView must be assigned here, before loadWebPage and the lifecycle methods use it.
    webView = findViewById(R.id.web_view);
    attachWebView(webView);
    loadWebPage();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    webView.releaseWebView();
  }

  @Override
  public void onPointRefresh() {
  }

  @Override
  public void onErrorCode(String errorCode) {
  }

  @Override
  public void onSetViewRange(String pageType, String viewTitle) {

  }

  @Override
  public void onUploadPrintFile() {
  }

  @Override
  public void onPageFinishedListener(WebView view, String url) {
    // The title is hidden and the content is no longer placed below it, but only when no custom
    // view is shown.
    if (!webView.isCustomViewShown()) {
      setTitleVisible(false);
      setContentBelow(false);
    }
  }

  @Override
  public void onPageStartedListener(WebView view, String url) {

  }

  @Override
  public boolean shouldOverrideUrl(WebView view, String url) {
    return false;
  }

  @Override
  public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
    return null;
  }
}
