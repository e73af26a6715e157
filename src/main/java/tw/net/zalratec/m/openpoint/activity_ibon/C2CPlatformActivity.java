/*
 * Loads a web page whose base URL comes from a Retrofit call, and swaps back navigation for a
 * return to that page after the page reports opening another page. onCreate reads the optional
 * GoPageModel, hides the title bar, sets up the presenter and calls fetchPlatformUrl. The response
 * goes to the presenter, whose success handler, handleUrlResponse, stores the URL and calls
 * loadWebUrl. onOpenPageReport sets reloadPending and shows the title bar. While that flag is set,
 * tryReload, called from back press or the title bar's left button, clears it and reloads the
 * stored URL instead of leaving the screen.
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import app.network.RetryingCall;

import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._SCV001_get_c2c_platform_url_v2.C2CPlatformUrlV2;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class C2CPlatformActivity extends BaseActivity implements MyWebView.WalletListener {
   private GoPageModel pageModel;
   private MyWebView webView;
   private RetryingCall<C2CPlatformUrlV2> call;
   private ResponseHandler2<C2CPlatformUrlV2> presenter;
   /**
    * Set by onOpenPageReport and cleared by tryReload or onPageCodeHandled. While it is true, back
    * navigation reloads the platform page instead of closing the activity.
    */
   private boolean reloadPending = false;
   /**
    * Base URL from the last non-empty response. tryReload reuses it so a return needs no network
    * call; it is null until the first response arrives.
    */
   private String url = null;
   /**
    * Installed as the presenter's positive dialog button in initPresenter, so confirming the
    * presenter's dialog finishes the activity.
    */
   private DialogInterface.OnClickListener exitListener = (dialog, which) -> C2CPlatformActivity.this.onExitClick(dialog, which);
   /**
    * Handler for the title bar's left button. It follows the same rule as onBackPressed, but when
    * nothing is pending it calls finish directly rather than the superclass back handling.
    */
   private void onBackClick(View v) {
      if (this.tryReload()) {
      } else {
         this.finish();
      }
   }

   private void fetchPlatformUrl() {
      this.setLoading(true);
      // The previous request is cancelled before the field is replaced, so only the latest call
      // can reach the presenter, and onDestroy can cancel it.
      this.cancelCall(this.call);
      this.call = ServiceRegistry.getInstance(this).getHttpClient().getOpxasV2Api().getC2cPlatformUrlV2();
      this.call.enqueue(new Callback<C2CPlatformUrlV2>() {
         @Override
         public void onResponse(Call<C2CPlatformUrlV2> call, Response<C2CPlatformUrlV2> res) {
            C2CPlatformActivity.this.setLoading(false);
            // The body and HTTP code go to the presenter, which calls handleUrlResponse
            // (registered in initPresenter) on success.
            C2CPlatformActivity.this.presenter.handleResponse(res.body(), res.code());
         }

         @Override
         public void onFailure(Call<C2CPlatformUrlV2> call, Throwable t) {
            C2CPlatformActivity.this.setLoading(false);
            C2CPlatformActivity.this.presenter.dispatchError(t);
         }
      });
   }

   public static Intent newIntent(Context context, GoPageModel pageModel) {
      Intent intent = new Intent(context, C2CPlatformActivity.class);
      // The key must match the one read in readIntentExtras.
      intent.putExtra("intent_key_go_page", pageModel);
      return intent;
   }

   private void handleUrlResponse(C2CPlatformUrlV2 body, int code) {
      // Only a non-empty URL is stored and loaded. An empty one shows an alert that uses the base
      // class's finishClickListener, and a null result does nothing.
      if (body.getResult() != null) {
         String resultUrl = body.getResult().getUrl();
         if (!TextUtils.isEmpty(resultUrl)) {
            this.url = resultUrl;
            this.loadWebUrl();
         } else {
            this.showAlertDialog("\u7db2\u5740\u70ba\u7a7a!", false, this.finishClickListener);
         }
      }

   }

   // Goes back to the platform page after a reported page was opened; returns false if there is nothing to go back to.
   private boolean tryReload() {
      if (!this.reloadPending) {
         return false;
      } else {
         this.reloadPending = false;
         // These calls undo the layout change made in onOpenPageReport, so the title bar is hidden
         // again for the platform page.
         this.setContentBelow(false);
         this.setTitleVisible(false);
         // If no URL has arrived yet, it is fetched, and the response handler then loads the page.
         if (this.url != null && !this.url.isEmpty()) {
            this.loadWebUrl();
         } else {
            this.fetchPlatformUrl();
         }

         // Returning true tells both callers that the back action was consumed.
         return true;
      }
   }

   private void loadWebUrl() {
      // Parameters are joined with "&", so the server URL must already carry a query string. For
      // example, a base of p?a=1 with barcode "x y" gives
      // p?a=1&topath=x+y&version=5.49.0&apptype=1.
      String loadUrl = this.url;
      if (this.pageModel != null) {
         String barcode = this.pageModel.getBarcode();
         if (!TextUtils.isEmpty(barcode)) {
            try {
               loadUrl = loadUrl + "&topath=" + URLEncoder.encode(barcode, "UTF-8");
            } catch (Exception e) {
            }
         }

         // The target path is only applied to the first load.
         this.pageModel = null;
      }

      loadUrl = loadUrl + "&version=5.49.0&apptype=1";
      // Multiple-window support is set on each load, just before the URL is handed to the web
      // view.
      this.webView.setSupportMultipleWindowsTrue(1);
      this.webView.loadWebUrl(this, this, loadUrl, "SCV");
   }

   private void initPresenter() {
      this.presenter = new ResponseHandler2<>();
      this.presenter.setView(this);
      this.presenter.getDialogButtons().setPositiveListener(this.exitListener);
      this.presenter.setSuccessHandler((body, code) -> C2CPlatformActivity.this.handleUrlResponse(body, code));
   }

   @Override
   public void onOpenPageReport(String currentUrl) {
      // The flag is set whether or not a URL was reported.
      this.reloadPending = true;
      // A non-empty URL becomes the title with state 0. An empty one gives a blank title with
      // state 9. Both branches show the title bar and move the content below it.
      if (!TextUtils.isEmpty(currentUrl)) {
         this.titleBar.setMyTitle(currentUrl);
         this.titleBar.setState(0);
         this.setContentBelow(true);
         this.setTitleVisible(true);
      } else {
         this.titleBar.setMyTitle("");
         this.titleBar.setState(9);
         this.setContentBelow(true);
         this.setTitleVisible(true);
      }

   }

   @Override
   public void onPageStartedListener(WebView view, String url) {
   }

   @Override
   public void onPageFinishedListener(WebView view, String url) {
   }

   @Override
   public void onPageCodeHandled() {
      // Clearing the flag here means the next back press leaves the screen instead of reloading.
      this.reloadPending = false;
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
   public void onBackPressed() {
      if (this.tryReload()) {
      } else {
         super.onBackPressed();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // This must run before fetchPlatformUrl, because loadWebUrl reads pageModel when the
      // response arrives.
      this.readIntentExtras(this.getIntent());
      this.inflateContent(R.layout.activity_c2c_platform);
      this.setContentBelow(false);
      this.setTitleVisible(false);
      this.titleBar.setLeftButton(3, (String)null, (v) -> C2CPlatformActivity.this.onBackClick(v));
      // The presenter must exist before the request is sent, since both Retrofit callbacks
      // dereference it.
      this.initPresenter();
      this.webView = (MyWebView)this.findViewById(R.id.web_view);
      this.bindWebTitle(this.webView);
      this.webView.setJsFeatureId("IBOAA005P0S0");
      this.fetchPlatformUrl();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Cancelling the call and the presenter's request stops a late response from touching a
      // destroyed activity.
      this.cancelCall(this.call);
      this.cancelRequest(this.presenter);
      this.webView.releaseWebView();
   }

   @Override
   protected void onPause() {
      this.webView.pauseWebView();
      super.onPause();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // reloadPage runs on every resume, including the first one right after onCreate.
      this.webView.reloadPage();
   }

   private void readIntentExtras(Intent intent) {
      this.pageModel = (GoPageModel)intent.getParcelableExtra("intent_key_go_page");
   }

   private void onExitClick(DialogInterface dialog, int which) {
      this.finish();
   }
}
