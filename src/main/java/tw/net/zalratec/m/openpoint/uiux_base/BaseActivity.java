package tw.net.zalratec.m.openpoint.uiux_base;

import android.os.Bundle;

import app.network.ApiCallback;
import app.task2.TaskCallback;
import tw.net.zalratec.m.openpoint.view.Title;
import util.AppUtils;

/**
 * The other version's name for the app's BaseActivity; the members it calls under other names are
 * joined here to the app's: setContentLayout is inflateContent, toolbar is titleBar, cancelTask
 * and cancelHandler are cancelMemberUsage and cancelRequest.
 */
public class BaseActivity extends tw.net.zalratec.mobile.openpoint.base.BaseActivity {

    protected Title toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = titleBar;
    }

    protected void setContentLayout(int layoutResID) {
        inflateContent(layoutResID);
    }

    protected void showToast(String message) {
        AppUtils.showToast(this, message);
    }

    public void cancelTask(TaskCallback task) {
        cancelMemberUsage(task);
    }

    public void cancelHandler(ApiCallback handler) {
        cancelRequest(handler);
    }
}
