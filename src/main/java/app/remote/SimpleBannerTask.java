/*
 * Fetches the simple banner list through MallApiCall and converts it into a SimpleBanner that
 * holds only supported banner types, in sort order. Instances come only from create, which sets
 * kind to 0. run then builds the banner-list call, stores it, runs it synchronously into a local
 * TaskResult, and copies the status code and converted payload into the result. For any non-null
 * payload, toSimpleBanner attaches an empty model list before checking success, so callers always
 * get a list to read.
 */
package app.remote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.task2.CancelableTask;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common.BannerFrontApiModel;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.common.MallGetSimpleBannerList;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.task.usecase_pojo.SimpleBanner;

public class SimpleBannerTask extends CancelableTask<SimpleBannerTask.SimpleBannerResult>
{
   /**
    * statusCode stays 0 and banner stays null when the call yields no ConvertResult.
    */
   public static class SimpleBannerResult
   {
      private SimpleBanner banner;
      private int statusCode;

      public SimpleBanner getBanner()
      {
         return banner;
      }

      public int getStatusCode()
      {
         return statusCode;
      }

      public void setBanner(SimpleBanner x)
      {
         banner = x;
      }

      public void setStatusCode(int x)
      {
         statusCode = x;
      }
   }

   private MallApiCall<MallGetSimpleBannerList> bannerListCall;
   /**
    * run builds the banner-list call only when kind is 0, which is the value create passes.
    */
   private final int kind;

   /**
    * Private, so create is the only way to obtain an instance.
    */
   private SimpleBannerTask(int kind)
   {
      this.kind = kind;
   }

   public static SimpleBannerTask create()
   {
      return new SimpleBannerTask(0);
   }

   private static int compareBySort(BannerFrontApiModel bannerFrontApiModel, BannerFrontApiModel bannerFrontApiModel2)
   {
      // Sorts in ascending sort order. Banners with equal values keep their server order, because
      // Collections.sort is stable.
      return bannerFrontApiModel.getSort() - bannerFrontApiModel2.getSort();
   }

   private SimpleBanner toSimpleBanner(MallGetSimpleBannerList list)
   {
      String returnCode;
      SimpleBanner result;
      SimpleBanner.Result r;
      List<BannerFrontApiModel> filtered;
      List<Integer> types;
      Iterator i;
      BannerFrontApiModel cur;

      if(list == null)
         return null;

      if(list.isSuccess())
         returnCode = "S";
      else
         returnCode = "F";
      result = new SimpleBanner();
      result.setReturnCode(returnCode);
      result.setReturnMessage(list.getMessage());
      r = new SimpleBanner.Result();
      filtered = new ArrayList<>();
      r.setModels(filtered);
      result.setResult(r);
      // A failed response or a null element list returns here with the empty list already
      // attached.
      if(!list.isSuccess() || list.getElements() == null)
         return result;

      // Keep only the supported banner types, ordered by their sort value
      types = Arrays.asList(0, 1, 2, 3, 4, 8);
      i = list.getElements().iterator();
      while(i.hasNext())
      {
         cur = (BannerFrontApiModel)i.next();
         if(types.contains(cur.getBannerType()))
         {
            filtered.add(cur);
         }
      }
      // filtered is the same list r already holds, so sorting it updates the result in place.
      Collections.sort(filtered, (s, t) -> compareBySort(s, t));
      return result;
   }

   @Override
   protected void listCall()
   {
      MallApiCall<MallGetSimpleBannerList> cmd;

      cmd = bannerListCall;
      if(cmd != null)
         cmd.execute();
   }

   @Override
   public void run(TaskResult<SimpleBannerResult> callback) throws Exception
   {
      SimpleBannerResult result;
      TaskResult<MallApiCall.ConvertResult<MallGetSimpleBannerList>> cb;
      MallApiCall.ConvertResult<MallGetSimpleBannerList> ret;
      OpxasConvertResponse<MallGetSimpleBannerList> converted;
      MallGetSimpleBannerList body;

      result = new SimpleBannerResult();
      // create passes 0, so for every instance it builds this call is replaced on each run.
      if(kind == 0)
         bannerListCall = MallApiCall.getSimpleBannerList();
      cb = new TaskResult<>();
      bannerListCall.run(cb);
      // A null ConvertResult leaves the status code at 0 and the banner null.
      ret = cb.getValue();
      if(ret != null)
      {
         result.setStatusCode(ret.getCode());
         converted = ret.getResult();
         if(converted != null)
         {
            body = converted.getPayload();
            result.setBanner(toSimpleBanner(body));
         }
      }
      callback.setValue(result);
   }
}
