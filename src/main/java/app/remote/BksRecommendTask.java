/*
 * Fetches a recommended product when a stored flag says a refresh is due, and otherwise returns
 * the copy kept in preferences. run builds a retrying call through the service registry's HTTP
 * client and stores it in recommendCall, so listCall can cancel that request. When the response is
 * accepted, run saves the product and then migrates legacy keys. In both branches the outcome is
 * wrapped in a BksRecommendResult and passed to the callback.
 */
package app.remote;

import app.misc.DebugLog;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.api.api_bks.model.response.BksRecommendProduct;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class BksRecommendTask extends CancelableTask<BksRecommendTask.BksRecommendResult>
{
   public static class BksRecommendResult
   {
      private BksRecommendProduct product;
      private int statusCode;

      public BksRecommendProduct getProduct()
      {
         return product;
      }

      public void setProduct(BksRecommendProduct x)
      {
         product = x;
      }

      public void setStatusCode(int x)
      {
         statusCode = x;
      }
   }

   /**
    * Assigned by run just before execute so that listCall can cancel the request. It stays null
    * until run takes the refresh branch.
    */
   private RetryingCall<BksRecommendProduct> recommendCall;

   @Override
   protected void listCall()
   {
      RetryingCall<BksRecommendProduct> cmd;

      cmd = recommendCall;
      if(cmd != null)
         cmd.cancel();
   }

   @Override
   public void run(TaskResult<BksRecommendResult> callback) throws Exception
   {
      BksRecommendResult result;
      boolean bksFlag;
      RetryingCall<BksRecommendProduct> registry;
      retrofit2.Response<BksRecommendProduct> r;
      BksRecommendProduct product;
      BksRecommendProduct loaded;
      int code;

      result = new BksRecommendResult();
      // When this is false no request is made, and the cached product, which may be null, is
      // returned instead.
      bksFlag = AppPreferences.shouldUpdateBks();
      DebugLog.logDebug("DEBUG_OP_LOG", "CaseGetBksRecommendProduct, isNeedUpdate = " + bksFlag);
      if(bksFlag)
      {
         registry = ServiceRegistry
            .getInstance(GlobalApplication.getAppContext())
            .getHttpClient()
            .getGiftManager()
            .createRecommendCall();
         recommendCall = registry;
         product = null;
         try
         {
            r = registry.execute();
            code = r.code();
            loaded = r.body();
            // A product is accepted only on HTTP 200 with a non-null body whose isSuccess is true.
            // A 500 response, a null body or a false flag all leave product null, and nothing is
            // stored.
            if(code == 200 && loaded != null && r.body().isSuccess() == true)
               product = r.body();
            if(product != null)
            {
               AppPreferences.setBksRecommendProduct(product);
               // Runs only after the new product has been saved.
               AppPreferences.migrateLegacyMidKeys();
            }
         }
         catch(Exception e)
         {
            // Exceptions from execute or from storing are printed and swallowed, so the task still
            // delivers a result, with a null product.
            e.printStackTrace();
         }
         // The status code is 200 on both paths, so callers tell a successful fetch apart only by
         // whether the product is null.
         if(product != null)
         {
            result.setStatusCode(200);
            result.setProduct(product);
         }
         else
         {
            result.setStatusCode(200);
            result.setProduct(null);
         }
      }
      else
      {
         loaded = AppPreferences.getBksRecommendProduct();
         result.setStatusCode(200);
         result.setProduct(loaded);
      }
      callback.setValue(result);
   }


}
