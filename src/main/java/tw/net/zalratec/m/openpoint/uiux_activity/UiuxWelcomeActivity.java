/*
 * Shows the welcome screen and then chooses where the app goes next, based on a server version
 * check. onCreate first builds the version handler and the member-limit handler. Only when the
 * network is up does it start a background task, and that task passes its result or its error to
 * the version handler. The version handler either shows an update prompt or leaves the screen:
 * logged-in users go to the next screen, and everyone else goes to login. The member-limit payload
 * goes through ActivityResultHelper, whose screens report back via onActivityResult and
 * resultListener.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import tw.net.zalratec.m.openpoint.R;
import app.misc.CommonUtils;
import app.network.DialogButtons;
import app.preferences.UserSession;
import app.remote.AppVersionCase;
import tw.net.zalratec.m.openpoint.activity.MainActivity;
import tw.net.zalratec.m.openpoint.activity.OPLoginActivity;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPCheckMemberLimit;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.remote.MemberRequest;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.memberlimit.ActivityResultHelper;

/**
 * 歡迎頁，檢查APP版本後導向下一頁
 */
public class UiuxWelcomeActivity extends BaseActivity {

    /**
     * Holds the newest version-check runner, so startVersionTask and onDestroy can hand it to
     * cancelTask.
     */
    private TaskRunner<AppVersionCase.VersionResult> versionCheckTask;
    private ApiResponseHandler<OpxasConvertResponse<AppVersionCase.AppVersionInfo>> versionHandler;
    private ApiResponseHandler<OpxasConvertResponse<OPCheckMemberLimit>> memberLimitHandler;
    private TaskRunner<MemberRequest.MemberResult<OPCheckMemberLimit>> memberLimitTask;
    /**
     * Payload of the last member-limit response. It stays null until that handler's onResponse
     * runs, and all four ActivityResultHelper calls receive it.
     */
    private OPCheckMemberLimit memberLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.uiux_activity_welcome);
        titleBar.setVisibility(View.GONE);

        // Google 歸因
        com.google.ads.conversiontracking.AdWordsConversionReporter.reportWithConversionId(getApplicationContext(), "YOUR_CONVERSION_ID", "YOUR_CONVERSION_LABEL", "0.00", false);

        // Must run before startVersionTask, because the task's callbacks call versionHandler
        // directly and only this method creates it.
        checkAppVersion();
        requestMemberLimit();

        // With no network the version task never starts, so the dialog's OK button, wired to
        // finishListener, is the only way on from this screen.
        if (!CommonUtils.isNetworkAvailable()) {
            dialogBuilder().setCancelable(false)
                    .setMessageRes(R.string.dialog_network_error)
                    .setPositiveButtonRes(R.string.dialog_btn_ok)
                    .setPositiveListener(finishListener)
                    .show();
        } else {
            startVersionTask();
        }

        // Asks Google Play services to update the platform security provider. Both failure types
        // are only logged, so startup continues either way.
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }

    private void handlePushIntent() {
        //若從推播點進來則記下推播資料
        if (getIntent().getIntExtra("com.openpoint.gcm", 0) == 999) {
            String functionCode = getIntent().getStringExtra("gcm_function_id");
            String typeCode = getIntent().getStringExtra("gcm_cata_id");
            String pushUrl = getIntent().getStringExtra("gcm_hyper_link");
            String title = getIntent().getStringExtra("gcm_title");

            //存下推播資料
            AppUtils.setPushData(functionCode, typeCode, pushUrl, title);
            GlobalApplication.sendTrack("推播", "推播點擊", title, null);
        } else {
            AppUtils.clearPushData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These three codes equal the ones resultListener returns, so results from screens
        // launched by ActivityResultHelper arrive here. Any other code is ignored.
        switch (requestCode) {
            case 101:
                ActivityResultHelper.handleFirstResult(this, memberLimit, resultListener, resultCode, data);
                break;
            case 102:
                ActivityResultHelper.handleSecondResult(this, memberLimit, resultListener, resultCode, data);
                break;
            case 103:
                ActivityResultHelper.handleThirdResult(this, memberLimit, resultListener, resultCode, data);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both runners go to cancelTask and both handlers go to releaseHandler when the activity
        // is torn down.
        super.onDestroy();
        cancelTask(versionCheckTask);
        cancelTask(memberLimitTask);
        releaseHandler(versionHandler);
        releaseHandler(memberLimitHandler);
    }

    // 會員限制流程的回呼
    private ActivityResultHelper.ActivityResultListener resultListener = new ActivityResultHelper.ActivityResultListener() {
        // These request codes must stay equal to the cases in onActivityResult, or returned
        // results would miss the switch.
        @Override
        public int firstRequestCode() {
            return 101;
        }

        @Override
        public int secondRequestCode() {
            return 102;
        }

        @Override
        public int thirdRequestCode() {
            return 103;
        }

        // Only the proceed outcome moves on to openNextScreen. The denied, cancelled and error
        // outcomes all finish this screen.
        @Override
        public void onProceed() {
            openNextScreen();
        }

        @Override
        public void onDenied() {
            finish();
        }

        @Override
        public void onCancelled() {
            finish();
        }

        @Override
        public void onError() {
            finish();
        }
    };

    // 檢查 APP 更新
    private void checkAppVersion() {
        DialogButtons config = new DialogButtons();
        config.setPositiveListener(finishListener);
        config.setNegativeListener(finishListener);

        // Built here but fed by startVersionTask, which passes in either the task's response with
        // its HTTP code or the thrown error.
        versionHandler = new ApiResponseHandler<>();
        versionHandler.setContext(this);
        versionHandler.setListener(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<AppVersionCase.AppVersionInfo>>() {
            @Override
            public void onResponse(final OpxasConvertResponse<AppVersionCase.AppVersionInfo> version, final int statusCode) {
                // A response without a payload is treated as malformed, and the error dialog hands
                // its button to finishListener.
                if (version.getPayload() == null) {
                    showErrorDialog(R.string.dialog_error_structure, false, finishListener);
                } else {
                    String message = version.getPayload().getDownloadUrl();
                    final String url = version.getPayload().getDescription();
                    // The update prompt appears only when both strings are non-empty. If either is
                    // null or empty, the flow continues to navigation instead.
                    if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(url)) {
                        dialogBuilder().setCancelable(false)
                                .setMessage(message)
                                .setPositiveButtonRes(R.string.dialog_btn_ok)
                                .setPositiveListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //開啟更新連結
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                        startActivity(intent);
                                        finish();
                                    }
                                }).show();
                    } else {
                        // openNextScreen records push data itself. The login path skips it, so it
                        // calls handlePushIntent here before leaving.
                        if (UserSession.isLoggedIn()) {
                            openNextScreen();
                        } else {
                            handlePushIntent();
                            startActivity(new Intent(UiuxWelcomeActivity.this, OPLoginActivity.class));
                            finish();
                        }
                    }
                }
            }
        });
    }

    private void startVersionTask() {
        // Hands any earlier runner to cancelTask before the field is replaced, since this field is
        // the only reference kept to it.
        cancelTask(versionCheckTask);
        versionCheckTask = new TaskRunner<>(new AppVersionCase(), new TaskCallbacks.TaskCallback<AppVersionCase.VersionResult>() {
            @Override
            public void onSuccess(AppVersionCase.VersionResult result) {
                // Success and error both go into versionHandler, so all navigation decisions live
                // in its listener.
                versionHandler.onResponse(result.getResponse(), result.getHttpCode());
            }

            @Override
            public void onError(Throwable error) {
                versionHandler.onFailure(error);
            }
        });
        versionCheckTask.execute();
    }

    // 處理會員限制回應
    private void requestMemberLimit() {
        memberLimitHandler = new ApiResponseHandler<>();
        memberLimitHandler.setContext(this);
        memberLimitHandler.setListener(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<OPCheckMemberLimit>>() {
            @Override
            public void onResponse(OpxasConvertResponse<OPCheckMemberLimit> response, int statusCode) {
                // Stored before checkLimit runs, so later onActivityResult calls pass on this same
                // payload.
                memberLimit = response.getPayload();
                ActivityResultHelper.checkLimit(UiuxWelcomeActivity.this, memberLimit, resultListener);
            }
        });
    }

    private void openNextScreen() {
        // Runs first, so push data is stored or cleared before either next activity starts.
        handlePushIntent();
        // Users who have already seen the teaching screens go to MainActivity, and first-time
        // users go to UiuxTeachActivity.
        if (AppUtils.hasSeenTeach()) {
            Intent intentShow = new Intent(UiuxWelcomeActivity.this, MainActivity.class);
            //加入此行使主畫面變為最上層Activity
            intentShow.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //加入此行程式再次啟動時不會重複生成Activity
            intentShow.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intentShow);
            finish();
        } else {
            startActivity(new Intent(UiuxWelcomeActivity.this, UiuxTeachActivity.class));
            finish();
        }
    }
}
