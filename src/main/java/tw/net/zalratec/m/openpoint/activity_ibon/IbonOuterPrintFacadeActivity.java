/*
 * Handles an outside request to print files: it makes sure the user is logged in, has
 * PrintFileLoadTask load the files from the incoming intent into a local folder, then routes on.
 * When ibon printing is open it goes straight to the web print screen with the loaded paths;
 * otherwise it restarts the launcher activity in a fresh task, with extras pointing it at the
 * print function and carrying the same paths. A load that is cancelled, or an intent that was
 * launched again from the recents list, just finishes.
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.preferences.UserSession;
import app.print.PrintFileLoadTask;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.activity.OPLoginActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class IbonOuterPrintFacadeActivity extends BaseActivity implements PrintFileLoadTask.LoadListener
{
    private PrintFileLoadTask printTask;

    /**
     * Tracks whether the login screen was opened: the first resume while logged out opens it, and
     * the next resume either handles the intent if login succeeded or finishes if it did not.
     */
    private boolean loginPrompted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setLoading(true);
        this.loginPrompted = false;

        if(UserSession.isLoggedIn())
            this.handleIntent(this.getIntent());
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        if(!UserSession.isLoggedIn())
        {
            if(!this.loginPrompted)
            {
                this.loginPrompted = true;
                this.openLogin();
            }
            else
            {
                finish();
            }
        }
        else
        {
            if(this.loginPrompted)
                this.handleIntent(this.getIntent());
        }
    }

    @Override
    protected void onDestroy()
    {
        this.setLoading(false);
        super.onDestroy();
        // Cancels the load after the base teardown so no file callback starts another activity
        // from a closing screen.
        this.cancelTask(this.printTask);
    }

    /**
     * Any exception from cancel is caught and printed so onDestroy always completes.
     */
    private void cancelTask(AsyncTask task)
    {
        try
        {
            if(task != null)
                task.cancel(true);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void openLogin()
    {
        Intent loginIntent = new Intent();
        loginIntent.setClass(this, OPLoginActivity.class);
        // This extra makes login close itself when done, which brings control back to onResume
        // here.
        loginIntent.putExtra("key_just_close_when_complete", true);
        startActivity(loginIntent);
    }

    private void handleIntent(Intent intent)
    {
        boolean blocked = false;

        if((intent.getFlags() & 0x00100000) != 0)
        {
            // 從最近使用清單啟動 (FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)
            DebugLog.log("DEBUG_OP_LOG", "BLOCK!");

            blocked = true;
        }

        if(!blocked)
        {
            // An earlier load is cancelled first so only one task can report files.
            this.cancelTask(this.printTask);
            this.printTask = new PrintFileLoadTask(CommonUtils.getFolderPath("pic_web_outer_print"), intent, this);
            this.printTask.execute();
        }
        else
            finish();
    }

    @Override
    public void onFilesLoaded(List<String> ps)
    {
        // A null result is treated as no files, so both routes still get a list.
        if(ps == null)
            ps = new ArrayList<>();

        Intent nextIntent;

        if(GlobalApplication.ibonPrintOpen)
        {
            nextIntent = IbonServiceWebOuterPrintActivity.createIntent(this, ps);
        }
        else
        {
            nextIntent = new Intent();
            nextIntent.setAction(Intent.ACTION_MAIN);
            nextIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            nextIntent.setComponent(new ComponentName(this, CommonUtils.getLauncherActivityClass()));
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK together with CLEAR_TASK clears the existing task so the launcher starts
            // fresh; the extras below tell it which function to open and hold the file paths.
            nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            nextIntent.putExtra("com.openpoint.gcm", 998);

            nextIntent.putExtra("gcm_function_id", "IBOAAOUTPRIN");
            nextIntent.putExtra("gcm_hyper_link", "");
            nextIntent.putExtra("gcm_param", "");
            nextIntent.putExtra("gcm_title", "");
            nextIntent.putExtra("gcm_message", "");
            nextIntent.putExtra("gcm_type", "");
            nextIntent.putExtra("gcm_date", "");
            nextIntent.putExtra("gcm_apply_item", "");
            nextIntent.putExtra("gcm_id", "");
            nextIntent.putExtra("gcm_pl_id", "");
            nextIntent.putExtra("gcm_custom_from_where", "gcm_custom_from_ibon_outer_print");
            nextIntent.putStringArrayListExtra("gcm_custom_web_outer_print_local_ps", new ArrayList<>(ps));
        }

        startActivity(nextIntent);
        finish();
    }

    @Override
    public void onLoadCancelled()
    {
        // A cancelled load ends the flow without opening anything.
        finish();
    }
}
