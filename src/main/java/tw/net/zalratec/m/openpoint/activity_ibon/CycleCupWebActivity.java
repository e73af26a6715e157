/*
 * Loads a fixed web page whose query carries the app version and, nested in one "ct" parameter,
 * the member gid. onCreate sets the title bar state, binds the web view and calls
 * loadCycleCupPage, which hands the base URL and value pairs to loadWebUrlWithParams.
 * onPageFinishedListener hides the title bar and moves the content up the first time a page
 * finishes while no custom view is shown.
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.misc.CommonUtils;

import app.preferences.AppPreferences;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class CycleCupWebActivity extends BaseActivity implements MyWebView.WebViewListener {
   private GoPageModel pageModel;
   private MyWebView webView;
   /**
    * Makes sure the title bar is hidden only once, so later page loads leave the layout alone.
    */
   private boolean loadingHidden = false;
   public static Intent newIntent(Context c, GoPageModel pageModel) {
      Intent intent = new Intent(c, CycleCupWebActivity.class);
      intent.putExtra("key_go_page", pageModel);
      return intent;
   }

   private void loadCycleCupPage() {
      // optionParams holds only the gid pair. It is encoded by CommonUtils.encodeParams and then
      // URL-encoded again to become the value of ct.
      List<Pair<String, String>> optionParams = new ArrayList();
      Pair<String, String> gid = new Pair("gid", AppPreferences.getMemberGid());
      optionParams.add(gid);
      List<Pair<String, String>> valuesParams = new ArrayList();
      Pair<String, String> version = new Pair("v", "5.49.0");
      valuesParams.add(version);

      try {
         String barcode = CommonUtils.encodeParams(optionParams);
         // The second encoding escapes the separators of the nested string. If encodeParams
         // returned gid=1, ct would carry gid%3D1.
         barcode = URLEncoder.encode(barcode, "UTF-8");
         Pair<String, String> category = new Pair("ct", barcode);
         valuesParams.add(category);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The base ends with "?", and loadWebUrlWithParams receives the pairs separately to add
      // after it.
      String url = "https://reuse.example/home?";
      this.webView.setSupportMultipleWindowsTrue(1);
      this.webView.loadWebUrlWithParams(this, this, url, valuesParams, "CBW");
   }

   @Override
   public void onPageStartedListener(WebView view, String url) {
   }

   // Hides the title bar once, after the first page has finished loading.
   @Override
   public void onPageFinishedListener(WebView view, String url) {
      // The check is skipped while a custom view is shown, so the hide waits for a later finished
      // page.
      if (!this.webView.isCustomViewShown() && !this.loadingHidden) {
         this.loadingHidden = true;
         this.setTitleVisible(false);
         this.setContentBelow(false);
      }

   }

	@Override
	public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
      return null;
   }

   @Override
   public void onPointRefresh() {
   }

   @Override
   public void onUploadPrintFile() {
   }

   @Override
   public void onSetViewRange(String pageType, String viewTitle) {
   }

   @Override
   public boolean shouldOverrideUrl(WebView view, String url) {
      return false;
   }

   @Override
   public void onErrorCode(String code) {
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.readIntentExtras(this.getIntent());
      this.inflateContent(R.layout.activity_web_cbw);
      this.titleBar.setState(5);
      this.webView = (MyWebView)this.findViewById(R.id.web_view);
      this.webView.setJsFeatureId("IBO07B08P0S0");
      this.bindWebTitle(this.webView);
      // Runs last in onCreate, after the web view is found and bound.
      this.loadCycleCupPage();
   }

   private void readIntentExtras(Intent intent) {
      this.pageModel = (GoPageModel)intent.getParcelableExtra("key_go_page");
   }
}
