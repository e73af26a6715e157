/*
 * Loads the mall home page through MallApiCall and reshapes the payload into a HomePage. run
 * creates the call and stores it in homePageCall. It runs the call synchronously into a local
 * TaskResult, copies the status code and converts the payload with toHomePage. For a non-null
 * payload, toHomePage attaches four empty lists first, so a failed or empty response still yields
 * a HomePage with non-null lists. On success those lists are filled with filtered, sorted banners
 * and with activity items whose payment options have been reordered.
 */
package app.remote;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.task2.CancelableTask;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomePage;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.task.usecase_pojo.HomePage;

public class HomePageTask extends CancelableTask<HomePageTask.HomePageResult>
{
   /**
    * statusCode stays 0 when the call yields no ConvertResult, and homePage stays null when there
    * is no payload.
    */
   public static class HomePageResult
   {
      private HomePage homePage;
      private int statusCode;

      public HomePage getHomePage()
      {
         return homePage;
      }

      public int getStatusCode()
      {
         return statusCode;
      }

      public void setHomePage(HomePage x)
      {
         homePage = x;
      }

      public void setStatusCode(int x)
      {
         statusCode = x;
      }
   }

   /**
    * Replaced at the start of each run; listCall reads whichever call was created most recently.
    */
   private MallApiCall<MallGetHomePage> homePageCall;

   private HomePage toHomePage(MallGetHomePage mallGetHomePage)
   {
      String returnCode;
      HomePage ret;
      java.util.ArrayList<MallGetHomeInformation.SimpleAppBannerFrontApiModel> appBanners;
      java.util.ArrayList<MallGetHomeInformation.SimpleAppBannerFrontApiModel> appBannersBottom;
      java.util.List<MallGetHomePage.ActivityItemHeaderFrontApiModel> suggestActivityItems;
      java.util.ArrayList<MallGetHomeInformation.SimpleAppBannerFrontApiModel> fullScreenBanner;
      MallGetHomePage.AppHomePageFrontApiModel result;
      MallGetHomePage.AppHomePageFrontApiModel frontModelResult;

      if(mallGetHomePage == null)
         return null;

      // isSuccess is mapped to return code "S" or "F", and the server message is copied in both
      // cases.
      if(mallGetHomePage.isSuccess())
         returnCode = "S";
      else
         returnCode = "F";
      ret = new HomePage();
      ret.setReturnCode(returnCode);
      ret.setReturnMessage(mallGetHomePage.getMessage());
      result = new MallGetHomePage.AppHomePageFrontApiModel();
      appBanners = new java.util.ArrayList<>();
      appBannersBottom = new java.util.ArrayList<>();
      suggestActivityItems = new java.util.ArrayList<>();
      fullScreenBanner = new java.util.ArrayList<>();
      result.setAppBanners(appBanners);
      result.setAppBannersBottom(appBannersBottom);
      result.setSuggestActivityItems(suggestActivityItems);
      result.setFullScreenBanner(fullScreenBanner);
      ret.setResult(result);
      frontModelResult = mallGetHomePage.getHomePage();
      // A failed response or a missing home-page model returns here with the empty lists already
      // attached.
      if(!mallGetHomePage.isSuccess() || frontModelResult == null)
         return ret;

      addFilteredBanners(appBanners, frontModelResult.getAppBanners(), false);
      addFilteredBanners(appBannersBottom, frontModelResult.getAppBannersBottom(), true);
      if(frontModelResult.getSuggestActivityItems() != null)
      {
         // The payment lists are sorted in place on the payload's own items before those items are
         // copied, so the payload sees the new order too.
         sortActivityItems(frontModelResult.getSuggestActivityItems());
         suggestActivityItems.addAll(frontModelResult.getSuggestActivityItems());
      }
      addTypeSixBanners(fullScreenBanner, frontModelResult.getFullScreenBanner());
      return ret;
   }

   private static int compareBannersBySort(MallGetHomeInformation.SimpleAppBannerFrontApiModel simpleAppBannerFrontApiModel, MallGetHomeInformation.SimpleAppBannerFrontApiModel simpleAppBannerFrontApiModel2)
   {
      // Sorts in ascending sort order. Banners with equal values keep their server order, because
      // Collections.sort is stable.
      return simpleAppBannerFrontApiModel.getSort() - simpleAppBannerFrontApiModel2.getSort();
   }

   // Descending when both exchange types are set, ascending otherwise
   private static int compareByExchangeType(MallGetHomePage.PaymetFronApiModel paymetFronApiModel, MallGetHomePage.PaymetFronApiModel paymetFronApiModel2)
   {
      int exType1;
      int exType2;

      exType1 = paymetFronApiModel.getExchangeType();
      exType2 = paymetFronApiModel2.getExchangeType();
      // For types 2 and 5 both are set, so the result is 5-2=3 and the 5 is placed first. For
      // types 0 and 5 the result is -5, so the 0 is placed first.
      if(exType1 == 0 || exType2 == 0)
         return paymetFronApiModel.getExchangeType() - paymetFronApiModel2.getExchangeType();
      return paymetFronApiModel2.getExchangeType() - paymetFronApiModel.getExchangeType();
   }

   private static int compareFullScreenBannersBySort(MallGetHomeInformation.SimpleAppBannerFrontApiModel simpleAppBannerFrontApiModel, MallGetHomeInformation.SimpleAppBannerFrontApiModel simpleAppBannerFrontApiModel2)
   {
      // Same ordering as compareBannersBySort; it is used only for the full-screen list.
      return simpleAppBannerFrontApiModel.getSort() - simpleAppBannerFrontApiModel2.getSort();
   }

   @Override
   protected void listCall()
   {
      MallApiCall<MallGetHomePage> cmd;

      cmd = homePageCall;
      if(cmd != null)
         cmd.execute();
   }

   @Override
   public void run(TaskResult<HomePageResult> callback) throws Exception
   {
      HomePageResult result;
      TaskResult<MallApiCall.ConvertResult<MallGetHomePage>> cb;
      MallApiCall.ConvertResult<MallGetHomePage> ret;
      OpxasConvertResponse<MallGetHomePage> converted;
      MallGetHomePage body;

      result = new HomePageResult();
      // A fresh call is created on each run and stored before it runs, so listCall can reach it.
      homePageCall = MallApiCall.getHomePage();
      cb = new TaskResult<>();
      homePageCall.run(cb);
      // A null ConvertResult leaves the status code at 0 and the home page null.
      ret = cb.getValue();
      if(ret != null)
      {
         result.setStatusCode(ret.getCode());
         converted = ret.getResult();
         if(converted != null)
         {
            body = converted.getPayload();
            result.setHomePage(toHomePage(body));
         }
      }
      callback.setValue(result);
   }

   // Keeps only the supported banner types, ordered by their sort value
   private void addFilteredBanners(List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> dest, List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> src, boolean isBottom) {
      if (src == null) return;
      // Bottom banners also accept type 12. Type 6 is never taken here; it goes only to the
      // full-screen list.
      List<Integer> allowed = isBottom
          ? Arrays.asList(0, 1, 2, 3, 4, 8, 12)
          : Arrays.asList(0, 1, 2, 3, 4, 8);
      for (MallGetHomeInformation.SimpleAppBannerFrontApiModel model : src) {
         if (allowed.contains(model.getBannerType())) {
            dest.add(model);
         }
      }
      // dest arrives empty from toHomePage, so this sorts exactly the banners accepted above.
      Collections.sort(dest, (s, t) -> compareBannersBySort(s, t));
   }

   private void addTypeSixBanners(List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> dest, List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> src) {
      if (src == null) return;
      List<Integer> allowed = Collections.singletonList(6);
      for (MallGetHomeInformation.SimpleAppBannerFrontApiModel model : src) {
         // A type-6 banner whose extra-large image name is null or empty is dropped.
         if (allowed.contains(model.getBannerType()) && !TextUtils.isEmpty(model.getImageNameXl())) {
            dest.add(model);
         }
      }
      Collections.sort(dest, (s, t) -> compareFullScreenBannersBySort(s, t));
   }

   private void sortActivityItems(List<MallGetHomePage.ActivityItemHeaderFrontApiModel> items) {
      if (items == null) return;
      for (MallGetHomePage.ActivityItemHeaderFrontApiModel item : items) {
         List<MallGetHomePage.PaymetFronApiModel> pay = item.getPaymetFronApiModels();
         if (pay != null) {
            // Sorts each item's payment list in place; items without a list are left unchanged.
            Collections.sort(pay, (s, t) -> compareByExchangeType(s, t));
         }
      }
   }
}
