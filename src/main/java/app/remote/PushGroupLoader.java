/*
 * Builds the list of push groups active today. It starts from the setting stored in AppPreferences
 * and, when preferences report that a refresh is due, from a CDN JSON file that replaces both the
 * result and the stored setting. applyPushGroups sorts a group list by its sort value, then keeps
 * only groups whose date range contains the current date. Download and parse errors are printed
 * and swallowed, so the groups built from the cache remain the result.
 */
package app.remote;

import android.text.TextUtils;

import app.common.ServerSetting;
import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.network.HttpRequester;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import tw.net.zalratec.m.openpoint.model.PushGroupJson;

public class PushGroupLoader extends CancelableTask<PushGroupLoader.PushGroupResult> {
    /**
     * Keeps groups whose start and end dates enclose the current date, in their sorted order; an
     * empty input gives an empty list.
     */
    private List<PushGroupJson.PushGroup> filterPushGroups(List<PushGroupJson.PushGroup> allList) {
        List<PushGroupJson.PushGroup> resultList = new ArrayList<>();

        for(PushGroupJson.PushGroup group : allList) {
            if(CommonUtils.isInRange(CommonUtils.getCurrentDate(), group.getPushProjectDateS(), group.getPushProjectDateE()))
                resultList.add(group);
        }
        return resultList;
    }

    private void applyPushGroups(PushGroupResult result, PushGroupJson json) {
        if(json != null && json.getPushProjectContent() != null) {
            List<PushGroupJson.PushGroup> list = json.getPushProjectContent();
            // Sorting happens before filtering, so the kept groups come out in ascending sort
            // order.
            Collections.sort(list, (o1, o2) -> comparePushGroups(o1, o2));
            result.setGroups(filterPushGroups(list));
        } else {
            // A missing setting or content list yields an empty list instead of null, so getGroups
            // is non-null once run has finished.
            result.setGroups(new ArrayList<>());
        }
    }

    /**
     * Returns null when the stream content is empty; StartupLoader uses this to seed the stored
     * setting from bundled data.
     */
    public static PushGroupJson parsePushGroups(InputStream is) {
        final String content = CommonUtils.readStream(is);
        if (!TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            return gson.fromJson(content, PushGroupJson.class);
        }
        return null;
    }

    private void savePushGroups(PushGroupJson json) {
        AppPreferences.setPushGroupSetting(json);
        AppPreferences.savePushGroupSettingUpdateDate();
    }

    @Override
    public void run(TaskResult<PushGroupResult> outParam) throws Exception {
        final PushGroupResult result = new PushGroupResult();

        // Apply cached setting.
        applyPushGroups(result, AppPreferences.getPushGroupSetting());

        // The CDN is contacted only when a refresh is due; otherwise the cached setting alone
        // forms the result.
        if (AppPreferences.shouldUpdatePushGroupSetting()) {
            DebugLog.log("DEBUG_OP_LOG", "CaseNotifySettingPushGroup, 呼叫CDN...");

            final String url = ServerSetting.url("https://cdn.example/content/SFS/APP_API/push_project_content.json");
            try {
                final Response response = HttpRequester.executeChecked(url, true, ServiceRegistry.cert711Raw);
                final int code = response.code();
                try (ResponseBody responseBody = response.body()) {
                    if (code == HttpURLConnection.HTTP_OK && responseBody != null) {
                        InputStream is = responseBody.byteStream();
                        final String content = CommonUtils.readStream(is);

                        if (!TextUtils.isEmpty(content)) {
                            Gson gson = new Gson();
                            PushGroupJson json = gson.fromJson(content, PushGroupJson.class);

                            // Apply CDN setting.
                            if (json != null) {
                                applyPushGroups(result, json);
                                // Saving happens only after a successful parse, so a failed
                                // download keeps the previous setting and its update date.
                                savePushGroups(json);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in the request or the parse leaves the result built from the cached
                // setting, and run still delivers it.
                e.printStackTrace();
            }

        }
        outParam.setValue(result);
    }

    /**
     * Orders groups ascending by sort value; for example, groups with sort values 3 and 1 end up
     * as 1 then 3.
     */
    private static int comparePushGroups(PushGroupJson.PushGroup o1, PushGroupJson.PushGroup o2) {
        return o1.getPushProjectSort() - o2.getPushProjectSort();
    }

    public static class PushGroupResult {
        private List<PushGroupJson.PushGroup> groups;

        public List<PushGroupJson.PushGroup> getGroups() {
            return groups;
        }

        public void setGroups(List<PushGroupJson.PushGroup> groups) {
            this.groups = groups;
        }
    }

    @Override
    protected void listCall() {
    }
}
