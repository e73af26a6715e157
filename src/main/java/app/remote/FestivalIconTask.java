/*
 * Chooses the festival icon theme name from a JSON config fetched from the CDN. run only downloads
 * the file and stores it in preferences, returning an empty FestivalResult. getFestivalTheme later
 * reads that stored copy and picks one condition for platform "ALL" and one for platform "01".
 * Because of this split, a new download takes effect on the next getFestivalTheme call, and a
 * failed download leaves the previously stored config in use.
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

import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

import tw.net.zalratec.m.openpoint.model.FestivalIconJson;

public class FestivalIconTask extends CancelableTask<FestivalIconTask.FestivalResult> {

    /**
     * Returns the first non-null condition whose app version exactly equals the running app's
     * version and whose start and end dates both exist and enclose the current time per
     * CommonUtils.isBetween. Returns null if none match or the list is empty.
     */
    private static FestivalIconJson.Condition pickCondition(List<FestivalIconJson.Condition> conditions) {
        for(FestivalIconJson.Condition condition : conditions) {
            if(condition == null)
                continue;

            String appVersion = condition.getAppVersion();
            String changeSDate = condition.getChangeSDate();
            String changeEDate = condition.getChangeEDate();
            if(appVersion == null || !appVersion.equals(CommonUtils.getAppVersion()))
                continue;

            if(changeSDate == null || changeEDate == null)
                continue;

            if(CommonUtils.isBetween(CommonUtils.getCurrentDateTime(), changeSDate, changeEDate)) {
                return condition;
            }
        }

        return null;
    }
    public static String getFestivalTheme() {
        FestivalIconJson festivalJson = AppPreferences.getFestivalIcon();
        if(festivalJson != null && festivalJson.getFestivalInfo() != null) {
            FestivalIconJson.Condition all = null;
            FestivalIconJson.Condition platform01 = null;

            // If several entries share a platform, each later one overwrites the earlier pick,
            // even with null when none of its conditions match.
            for(FestivalIconJson.FestivalInfo festivalInfo : festivalJson.getFestivalInfo()) {
                if(festivalInfo == null || festivalInfo.getPlatform() == null || festivalInfo.getCondition() == null)
                    continue;

                String platform = festivalInfo.getPlatform();
                List<FestivalIconJson.Condition> conditions = festivalInfo.getCondition();
                if(platform.equals("ALL")) {
                    all = pickCondition(conditions);
                } else if(platform.equals("01")) {
                    platform01 = pickCondition(conditions);
                }
            }

            FestivalIconJson.Condition picked = null;
            // With both picks present, the one with the later start date wins by string
            // comparison: if "ALL" starts before "01", the "01" pick is used, and equal start
            // dates go to "ALL".
            if(all != null && platform01 != null) {
                String allChangeSDate = all.getChangeSDate();
                String platform01ChangeSDate = platform01.getChangeSDate();
                if(allChangeSDate != null && platform01ChangeSDate != null) {
                    if(allChangeSDate.compareTo(platform01ChangeSDate) < 0) {
                        picked = platform01;
                    } else {
                        picked = all;
                    }
                }
            } else if(all != null) {
                picked = all;
            } else if(platform01 != null) {
                picked = platform01;
            }

            if(picked != null)
                return picked.getIconName();
        }


        // Returned when nothing is stored or no condition matches; a picked condition's icon name
        // is returned as is, even when it is null.
        return "main";
    }

    @Override
    public void run(final TaskResult<FestivalResult> taskResult) throws Exception {
        FestivalResult result = new FestivalResult();

        DebugLog.log("DEBUG_OP_LOG", "CaseFestivalIconJson, 呼叫CDN...");
        try {
            // Any failure here is only printed, and run always sets the empty result.
            Response response = HttpRequester.executeChecked(ServerSetting.url("https://cdn.example/content/SFS/APP_API/festival_icon.json"), true, ServiceRegistry.cert711Raw);
            int statusCode = response.code();
            try (ResponseBody body = response.body()) {
                if(statusCode == 200 && body != null) {
                    //success
                    String actionContent = CommonUtils.readString(body.byteStream());
                    if(!TextUtils.isEmpty(actionContent)) {
                        FestivalIconJson festivalIconJson = new Gson().fromJson(actionContent, FestivalIconJson.class);
                        if(festivalIconJson != null) {
                            applyFestivalIcon(festivalIconJson);
                        }
                    }
                } //else: fail, don't retry
            }

        } catch(Exception e) {
            e.printStackTrace();
        }

        taskResult.setValue(result);
    }

    /**
     * This stored copy is what getFestivalTheme reads.
     */
    private void applyFestivalIcon(FestivalIconJson festivalIconJson) {
        AppPreferences.setFestivalIcon(festivalIconJson);
    }

    @Override
    protected void listCall() {

    }

    /**
     * Carries no data, so callers cannot learn from it whether the download succeeded.
     */
    public static class FestivalResult {
    }
}
