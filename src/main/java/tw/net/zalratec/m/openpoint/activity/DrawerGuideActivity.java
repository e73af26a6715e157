/*
 * Builds the guide drawer list from data fetched over the API. onCreate starts loadGuilds, which
 * runs API call 8 on a background task using the member's id and token while a progress indicator
 * is shown. A "00" result with entries is copied into four parallel arrays and passed to
 * setupList, and a "90" result shows the server's message in a dialog. onPause cancels the task,
 * and the cancel path dismisses the progress indicator.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.ArrayList;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.ApiClient;
import tw.net.zalratec.m.openpoint.model.ApiError;
import tw.net.zalratec.m.openpoint.model.ApiRequestVO;
import tw.net.zalratec.m.openpoint.model.Guild;
import app.preferences.AppSession;
import tw.net.zalratec.mobile.openpoint.util.DialogHelper;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.ProgressHelper;

public class DrawerGuideActivity extends DrawerLevelActivity {

    private AsyncTask<Void, Void, ApiError> guildTask;
    private Context context;
    private Activity activity;
    private ArrayList<Guild> guilds;

    private String[] names;
    private String[] descriptions;
    private String[] trackingIds;
    private String[] links;

    /** 帳號管理*/
    private AppSession memberService;
    /**
     * Shared ApiClient instance that performs the guide request.
     */
    private ApiClient guildService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalApplication.trackScreen(this, "Guild");
        setDrawerTitle(getString(R.string.activity_title_guide));

        context = this;
        activity = this;
        memberService = AppSession.getInstance();
        guildService = ApiClient.getInstance();

        loadGuilds();
    }

    @Override
    public void onPause() {
        if(guildTask != null) {
            // Passing true lets the running request thread be interrupted; after cancelling,
            // onCancelled runs instead of onPostExecute.
            guildTask.cancel(true);
        }
        super.onPause();
    }

    //選單API
    private void loadGuilds() {
        guildTask = new AsyncTask<Void, Void, ApiError>() {

            @Override
            protected ApiError doInBackground(Void... params) {
                ApiRequestVO requestVO = new ApiRequestVO();
                requestVO.setUserId(memberService.getMemberId());
                requestVO.setToken(memberService.getMemberToken());

                // Runs on a worker thread; the returned ApiError carries the result code, message
                // and guide list used in onPostExecute.
                return guildService.callApi(8, requestVO);
            }

            @Override
            protected void onPreExecute() {
                ProgressHelper.show(context, false);
            }

            @Override
            protected void onPostExecute(ApiError apiError) {
                ProgressHelper.dismiss();
                String resultCode = apiError.getResultCode();

                // "00" is treated as success; only then is the guide list read.
                if (resultCode.equals("00")) {
                    guilds = apiError.getGuilds();

                    // An empty list leaves the drawer list unset.
                    if (!guilds.isEmpty()) {
                        names = new String[guilds.size()];
                        descriptions = new String[guilds.size()];
                        trackingIds = new String[guilds.size()];
                        links = new String[guilds.size()];

                        // 將指南的資料放入各欄位
                        for (int i = 0; i < guilds.size(); i++) {
                            names[i] = guilds.get(i).getUrl();
                            descriptions[i] = guilds.get(i).getTitle();
                            trackingIds[i] = "Guild_list";
                            links[i] = guilds.get(i).getTitle();
                        }
                        setupList(false, names, descriptions, trackingIds, links);
                    }
                }
                else if (resultCode.equals("90")) {
                    DialogHelper.newInstance(getString(R.string.dialog_title),
                            apiError.getResultMessage(),
                            new String[] {getString(R.string.dialog_btn_ok)})
                            .show(getSupportFragmentManager(), "DLG_ERROR");
                }
            }

            @Override
            protected void onCancelled() {
                // Cancelling skips onPostExecute, so the progress indicator must be dismissed
                // here.
                ProgressHelper.dismiss();
            }
        };
        guildTask.execute();
    }

}
