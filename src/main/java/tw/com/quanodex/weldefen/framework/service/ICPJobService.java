/*
 * Runs as a scheduled job that checks whether the app's visible task has one of its own screens on
 * top, and launches VerifySecurityActivity in a new task when the user must re-verify. onStartJob
 * hands the work to CheckTopActivityTask, whose background step calls verifyTopActivity. That
 * method calls shouldRequireVerify for each task's top activity and stops at the first match. When
 * verifyTopActivity returns true, onPostExecute finishes the job and reschedules it through
 * JobSchedulerHelper; a false result ends the cycle.
 */
package tw.com.quanodex.weldefen.framework.service;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Display;

import ui.listener.EntranceRouter;

import app.payment.jobs.JobSchedulerHelper;
import app.payment.jobs.SavedCountLoader;

import security.dialog.SecurityVerifyHelper;

import security.VerifySecurityBackType;
import security.VerifySecurityProcess;

import java.util.List;

import tw.com.quanodex.weldefen.framework.verify.SetSecurityPasswordActivity;
import tw.com.quanodex.weldefen.framework.verify.VerifySMSActivity;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;

public class ICPJobService extends JobService {

    /**
     * topActivityInfo is a fully qualified class name or null; null always returns false.
     */
    public final boolean shouldRequireVerify(String topActivityInfo){
            isAnyDisplayOn();
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager != null) {
                keyguardManager.inKeyguardRestrictedInputMode();
            }
            // The string check below passes when the class name starts with the app's package, for
            // example a name under its register subpackage. It fails for the three verification
            // screens themselves, so the check never stacks a verify screen on top of one.
            SavedCountLoader.loadSavedCount(this);
            // topActivityInfo 的起頭～預設是 package id
            if (topActivityInfo != null && topActivityInfo.indexOf("tw.com.quanodex.weldefen.framework") == 0
                    // 是我們自己的 app
                    && !(topActivityInfo.equals( VerifySecurityActivity.class.getName()) ||
                        topActivityInfo.equals( VerifySMSActivity.class.getName())||
                        topActivityInfo.equals( SetSecurityPasswordActivity.class.getName()))
                    && EntranceRouter.hasStoredAccount(this)
                    && SecurityVerifyHelper.needsSecurityVerify(this)
                    && EntranceRouter.isPasswordPassed(this)
                    && isAnyDisplayOn()) {
                // Reached only when the account, verify-needed, password and display conditions
                // all hold.
                KeyguardManager lockManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                boolean unlocked = lockManager != null && !lockManager.inKeyguardRestrictedInputMode();
                // All three must hold: the keyguard is not restricting input, the saved count is
                // exactly 1, and no VerifySecurityActivity session is already active.
                if (unlocked && SavedCountLoader.loadSavedCount(this) == 1
                        && !VerifySecurityActivity.sessionGuard.active) {
                    return true;
                }
            }

        return false;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final boolean onStartJob(final JobParameters params) {
        // Returning true tells the scheduler the work continues on another thread; jobFinished is
        // called later in onPostExecute.
        new CheckTopActivityTask(params).execute();
        return true;
    }

    /**
     * Returns false only when the task list could not be read or is empty. Otherwise it returns
     * true, whether or not a verify screen was launched.
     */
    public final boolean verifyTopActivity() {
        boolean result = true;
        // From API 23 getAppTasks lists only this app's tasks; older versions fall back to
        // getRunningTasks.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityManager mActivityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> aList = mActivityManager == null ? null : mActivityManager.getAppTasks();
            if (aList != null && !aList.isEmpty()) {
                // Each task's top activity is checked in turn.
                for (ActivityManager.AppTask t : aList) {
                    String topActivityInfo = t.getTaskInfo().topActivity!=null?t.getTaskInfo().topActivity.getClassName():null;
                    if (shouldRequireVerify(topActivityInfo)) {
                        VerifySecurityActivity.startVerifySecurityInNewTask(this, VerifySecurityProcess.verifySecurity,
                                VerifySecurityBackType.logoutCloseAllActivity);
                        // The break makes sure at most one verify screen is started per run.
                        break;
                    }
                }
            } else {
                // With no tasks to inspect, the false result stops onPostExecute from
                // rescheduling.
                result = false;
            }
        } else {
            // old API
            ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> aList = mActivityManager == null ? null : mActivityManager.getRunningTasks(Integer.MAX_VALUE);
            if (aList != null && !aList.isEmpty()) {
                for (ActivityManager.RunningTaskInfo t : aList) {
                    ComponentName activity = t.topActivity;
                    String topActivityInfo = activity != null ? activity.getClassName() : null;
                    if (shouldRequireVerify(topActivityInfo)) {
                        VerifySecurityActivity.startVerifySecurityInNewTask(this, VerifySecurityProcess.verifySecurity,
                                VerifySecurityBackType.logoutCloseAllActivity);
                        break;
                    }
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final boolean onStopJob(final JobParameters params) {
        return true;
    }

    /**
     * Holds the job parameters so onPostExecute can call jobFinished for the right job.
     */
    public final class CheckTopActivityTask extends AsyncTask<Void,Void,Boolean> {
        public JobParameters jobParameters;
        public CheckTopActivityTask(JobParameters jobParameters) {
            this.jobParameters = jobParameters;
        }

        @Override
        public final Boolean doInBackground(Void... voids) {
            Boolean result;
            try {
                result = verifyTopActivity();
            }
            catch (Exception ignored) {
                // An exception counts as true, so the job is still rescheduled and checks again on
                // the next run.
                result = true;
            }
            return result;
        }

        @Override
        public final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // wantsReschedule is false because the next run is scheduled explicitly below.
                jobFinished(jobParameters, false);
                if (result) {
                    // Exceptions from finishing or scheduling are caught and dropped, so a failure
                    // here ends the cycle.
                    JobSchedulerHelper.scheduleJobService(ICPJobService.this);
                }
            }
            catch (Exception ignored) {
            }
        }
    }

    /**
     * 判斷螢幕狀態，有任一螢幕亮起則返回true
     */
    public final boolean isAnyDisplayOn() {
        // Without a DisplayManager no display is treated as on.
        DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        if (dm == null) {
            return false;
        } else {
            boolean result = false;
            for (Display display : dm.getDisplays()) {
                // STATE_UNKNOWN counts as on, so a display whose state cannot be read still allows
                // verification.
                if (display.getState() == Display.STATE_ON || display.getState() == Display.STATE_UNKNOWN) {
                    result = true;
                    break;
                }
            }
            return result;
        }
    }
}
