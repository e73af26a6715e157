/*
 * Loads a map web page from the same ApiUrls.getLoveFoodUrl() base as ILoveFoodActivity, passing
 * the page model's barcode as Code with an encoded mid_v value and the app version. onCreate sets
 * the title bar, makes the right button close the screen, marks location for refresh, reads the
 * intent extras and only then builds and loads the URL. The web view is paused, reloaded and
 * released with the activity lifecycle.
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.common.ApiUrls;

import app.misc.CommonUtils;

import mall.api.RequestEncryptor;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class IMapActivity extends BaseActivity implements MyWebView.WebViewListener {
   private GoPageModel pageModel;
   private MyWebView webView;
   public static Intent newIntent(Context c, GoPageModel pageModel) {
      Intent intent = new Intent(c, IMapActivity.class);
      intent.putExtra("key_go_page", pageModel);
      return intent;
   }

   private void loadMapPage() {
      // Defaults to empty, so Code= is always present, even without a page model.
      String barcode = "";
      if (this.pageModel != null) {
         // The barcode passes through CommonUtils.toSafeString and is then inserted without URL
         // encoding. For example, A1 gives iMap/home?Code=A1&mid_v=….
         barcode = CommonUtils.toSafeString(this.pageModel.getBarcode());
      }

      // mid_v and appver follow Code, in the same form that ILoveFoodActivity builds for its home
      // page.
      String url = ApiUrls.getLoveFoodUrl() + "iMap/home?Code=" + barcode + "&mid_v=" + RequestEncryptor.encodeEmptyRequest() + "&appver=" + "5.49.0";
      this.webView.setSupportMultipleWindowsTrue(1);
      this.webView.loadWebUrl(this, this, url, "IMP");
   }

   @Override
   public void onPageStartedListener(WebView view, String url) {
   }

   @Override
   public void onPageFinishedListener(WebView view, String url) {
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
   public void onErrorCode(String error) {
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.inflateContent(R.layout.activity_web_i_map);
      this.titleBar.setMyCenterType(6);
      this.titleBar.setLeftButton(0, (String)null, null);
      // The right button closes the screen, and the left button is set with no listener.
      this.titleBar.setRightButton(2, (String)null, (v) -> IMapActivity.this.onBackClick(v));
      this.webView = (MyWebView)this.findViewById(R.id.web_view);
      this.webView.setJsFeatureId("IBO07B09P0S0");
      this.markLocationRefreshNeeded();
      // This must run before loadMapPage, which reads pageModel to fill in Code.
      this.readIntentExtras(this.getIntent());
      this.bindWebTitle(this.webView);
      this.loadMapPage();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Releasing the web view is the only cleanup, since this screen makes no network request of
      // its own.
      this.webView.releaseWebView();
   }

   @Override
   protected void onPause() {
      // The web view is paused before super.onPause. On each return to the screen, reloadPage
      // runs after super.onResume.
      this.webView.pauseWebView();
      super.onPause();
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.webView.reloadPage();
   }

   private void onBackClick(View v) {
      // finish is called directly, whatever the web history holds.
      this.finish();
   }

   private void readIntentExtras(Intent intent) {
      this.pageModel = (GoPageModel)intent.getParcelableExtra("key_go_page");
   }
}
