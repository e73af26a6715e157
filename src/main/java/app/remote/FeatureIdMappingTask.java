/*
 * Downloads a JSON document of feature-ID renames and stores the pairs chosen for the app version
 * in preferences. run issues a checked request, and on HTTP 200 streams the body into
 * loadFeatureIdMapping. That method parses the text with Gson and lets pickVersionMappings choose
 * one entry's list of "old|new" strings. It then splits each string into a FeatureIdMappingModel
 * and saves the whole list. The task's result carries no data; its effect is the stored mappings.
 */
package app.remote;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.model.FeatureIdMappingJson;
import tw.net.zalratec.m.openpoint.model.FeatureIdMappingModel;

public class FeatureIdMappingTask extends CancelableTask<FeatureIdMappingTask.FeatureIdMappingResult>
{
   /**
    * Carries no data; run hands an empty instance to the callback once the request has returned.
    */
   public static class FeatureIdMappingResult
   {
   }

   // Maps every listed app version to its entry's mappings; the current version wins over "default"
   private static List<String> pickVersionMappings(List<FeatureIdMappingJson.Model> list)
   {
      HashMap<String, List<String>> map;
      Iterator i;
      FeatureIdMappingJson.Model model;
      String ver;
      String ver2;
      String[] versions;
      int versionCount;

      if(list == null || list.size() == 0)
         return null;
      map = new HashMap<>();
      i = list.iterator();
      while(i.hasNext())
      {
         model = (FeatureIdMappingJson.Model)i.next();
         ver = model.getAppVer();
         if(TextUtils.isEmpty(ver))
            continue;
         // One entry can list several versions separated by '|', and each becomes its own key, so
         // "5.48.0|default" registers the same mapping under both. A later entry naming a version
         // already seen replaces the earlier mapping.
         versions = ver.split("\\|");
         versionCount = versions.length;
         for(int index = 0; index < versionCount; index = index + 1)
         {
            ver2 = versions[index];
            map.put(ver2, model.getAppMapping());
         }
      }
      if(map.containsKey("5.49.0"))
         return (List)map.get("5.49.0");
      // Returns null when no entry names "default"; the caller then saves an empty list.
      return (List)map.get("default");
   }

   public static void loadFeatureIdMapping(InputStream inputStream)
   {
      String s;
      Gson gson;
      FeatureIdMappingJson json;
      List<FeatureIdMappingModel> result;
      List<String> stringList;
      Iterator i;
      String[] arr;
      FeatureIdMappingModel model;

      s = CommonUtils.readStreamToString(inputStream);
      // An empty stream leaves the stored mappings untouched, and so does Gson returning null.
      if(!TextUtils.isEmpty(s))
      {
         gson = new Gson();
         json = gson.fromJson(s, FeatureIdMappingJson.class);
         if(json != null)
         {
            result = new ArrayList<>();
            stringList = pickVersionMappings(json.getFeatureIdMapping());
            if(stringList != null)
            {
               i = stringList.iterator();
               while(i.hasNext())
               {
                  s = (String)i.next();
                  // Only strings that split into exactly two parts are kept. "home|mall" gives
                  // oldName "home" and newName "mall", while "a|b|c" gives three parts and is
                  // dropped. "a|" is dropped too, because split removes the trailing empty part.
                  if(!TextUtils.isEmpty(s) && s.contains("|") == true)
                  {
                     arr = s.split("\\|");
                     if(arr.length == 2 && arr[0] != null && arr[1] != null)
                     {
                        model = new FeatureIdMappingModel();
                        model.setOldName(arr[0]);
                        model.setNewName(arr[1]);
                        result.add(model);
                     }
                  }
               }
            }
            // Saved even when the list is empty, which replaces any earlier mappings whenever the
            // JSON parsed to an object.
            AppPreferences.setFeatureIdMappings(result);
         }
      }
   }

   @Override
   public void run(TaskResult<FeatureIdMappingResult> callback) throws Exception
   {
      FeatureIdMappingResult result;
      Response resp;
      int code;

      result = new FeatureIdMappingResult();
      // Any exception thrown by executeChecked propagates out of run, so the callback is not given
      // a value in that case.
      resp = HttpRequester.executeChecked(ServerSetting.url("https://content.retail-app.example/content/SFS/APP_API/glbs05_20211126.json"), true, ServiceRegistry.cert711Raw);
      code = resp.code();
      // The try-with-resources block closes the body on every path, including non-200 responses
      // where the body is never read.
      try(ResponseBody body = resp.body())
      {
         if(code == 200 && body != null)
         {
            loadFeatureIdMapping(body.byteStream());
         }
      }
      callback.setValue(result);
   }

   /**
    * Nothing to cancel: the request goes through HttpRequester synchronously and no handle to it
    * is kept.
    */
   @Override
   protected void listCall()
   {
   }
}
