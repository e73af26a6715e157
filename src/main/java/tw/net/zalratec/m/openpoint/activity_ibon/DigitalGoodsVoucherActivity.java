/*
 * Opens a web page authorised by an auth token cached under the "cloudCard" key, the same key used
 * by CloudCardActivity. loadVoucher uses the cached token if one exists. Otherwise
 * fetchVoucherToken runs an AuthVCase task whose result reaches onAuthLoaded through the
 * presenter, and onAuthLoaded calls loadVoucher again. openAuthUrl appends the URL-encoded token
 * and an eCard parameter taken from the page model's barcode.
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import app.openpoint.ui.ResponseHandler2;
import app.network.DialogButtons;
import app.remote.AuthVCase;
import app.task2.TaskCallback;
import app.preferences.AppPreferences;
import task.async.AsyncFetchTask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN003_get_authv.GetAuthV;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.MyWebView;

public class DigitalGoodsVoucherActivity extends BaseActivity implements MyWebView.WebViewListener {
   private GoPageModel pageModel;
   private MyWebView webView;
   private ResponseHandler2<GetAuthV> presenter;
   /**
    * Kept so that a new fetch and onDestroy can cancel the running task.
    */
   private AsyncFetchTask<AuthVCase.AuthVResult> loader;
   private void fetchVoucherToken() {
      this.setLoading(true);
      // Cancelling first keeps at most one token fetch active.
      this.cancelMemberUsage(this.loader);
      this.loader = new AsyncFetchTask<>(new AuthVCase("cloudCard"), new TaskCallback.ValueCallback2<AuthVCase.AuthVResult>() {
         @Override
         public void onSuccess(AuthVCase.AuthVResult data) {
            DigitalGoodsVoucherActivity.this.setLoading(false);
            // The presenter calls onAuthLoaded when this result counts as a success.
            DigitalGoodsVoucherActivity.this.presenter.dispatchResult(data.getAuthV(), data.getCode());
         }

         @Override
         public void onError(Throwable e) {
            DigitalGoodsVoucherActivity.this.setLoading(false);
            DigitalGoodsVoucherActivity.this.presenter.dispatchError(e);
         }
      });
      this.loader.execute();
   }

   public static Intent newIntent(Context c, GoPageModel pageModel) {
      Intent intent = new Intent(c, DigitalGoodsVoucherActivity.class);
      intent.putExtra("intent_key_go_page", pageModel);
      return intent;
   }

   private void openAuthUrl(String authV) {
      String url;

      try {
         // The token is URL-encoded before it is placed in the query string.
         url = "https://voucher.example/auth/v1?appver=" + "5.49.0" + "&token=" + URLEncoder.encode(authV, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
         // On encoding failure the URL becomes empty, and only the eCard part is appended to it.
         url = "";
      }

      // It defaults to empty, so eCard is always sent. With no barcode and token T, the URL ends
      // in &token=T&eCard=.
      String barcodeEncoded = "";
      if (this.pageModel != null && !TextUtils.isEmpty(this.pageModel.getBarcode())) {
         try {
            barcodeEncoded = URLEncoder.encode(this.pageModel.getBarcode(), "UTF-8");
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
         }
      }

      String url2 = url + "&eCard=" + barcodeEncoded;
      this.webView.setSupportMultipleWindowsTrue(1);
      this.webView.loadWebUrl(this, this, url2, "CLC");
   }

   // Uses the cached auth token if there is one, otherwise requests a new one.
   private void loadVoucher() {
      // This reads the same preference key that fetchVoucherToken passes to AuthVCase.
      String token = AppPreferences.getAuthV("cloudCard");
      if (!TextUtils.isEmpty(token)) {
         this.openAuthUrl(token);
      } else {
         this.fetchVoucherToken();
      }

   }

   private void initPresenter() {
      DialogButtons buttons = new DialogButtons();
      // Both dialog buttons share one listener, so either choice leads to the same exit.
      buttons.setPositiveListener(this.finishClickListener);
      buttons.setNegativeListener(this.finishClickListener);
      this.presenter = new ResponseHandler2<>();
      this.presenter.setView(this);
      this.presenter.setDialogButtons(buttons);
      this.presenter.setSuccessHandler((body, code) -> DigitalGoodsVoucherActivity.this.onAuthLoaded(body, code));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.readIntentExtras(this.getIntent());
      this.inflateContent(R.layout.activity_digital_goods_voucher);
      this.titleBar.setMyTitle(this.getString(R.string.ibon_buy_digitalGoodsVoucher_one_line));
      this.webView = (MyWebView)this.findViewById(R.id.web_view);
      this.webView.setJsFeatureId("IBO08B04P0S0");
      this.bindWebTitle(this.webView);
      this.initPresenter();
      // The intent extras and presenter must be ready before this call, because openAuthUrl and
      // the fetch callbacks use them.
      this.loadVoucher();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      this.webView.releaseWebView();
      // The presenter's request and the loader are cancelled so a late token result cannot restart
      // loading after destruction.
      this.cancelRequest(this.presenter);
      this.cancelMemberUsage(this.loader);
   }

   @Override
   protected void onPause() {
      this.webView.pauseWebView();
      super.onPause();
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.webView.reloadPage();
   }

   private void readIntentExtras(Intent intent) {
      this.pageModel = (GoPageModel)intent.getParcelableExtra("intent_key_go_page");
   }

   private void onAuthLoaded(GetAuthV body, int code) {
      // The body and code are ignored, and the token is read again from preferences.
      this.loadVoucher();
   }

   @Override
   public void onPageStartedListener(WebView view, String url) {
   }

   @Override
   public void onPageFinishedListener(WebView view, String url) {
   }

   @Override
   public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
      // Requests are handed to the web view's interceptGroupRequest.
      return this.webView.interceptGroupRequest(request);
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
}
