package tw.net.zalratec.m.openpoint.uiux_base;

import android.content.DialogInterface;
import android.os.Bundle;

import app.network.ApiCallback;
import app.task2.TaskCallback;
import tw.net.zalratec.m.openpoint.view.DialogBuilder;
import tw.net.zalratec.m.openpoint.view.Title;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper;
import util.AppUtils;

/**
 * The other version's name for the app's BaseActivity; the members it calls under other names are
 * joined here to the app's: setContentLayout (setLayout) is inflateContent, toolbar is titleBar,
 * permissionHelper is permissionManager, showLoading is setLoading, dialogBuilder is newDialog,
 * the message dialogs are showAlertDialog (showConfirmDialog for a string resource), and a task or
 * handler is released (cancelTask, cancelCall, ...) with cancelMemberUsage or cancelRequest.
 */
public class BaseActivity extends tw.net.zalratec.mobile.openpoint.base.BaseActivity {

    /** Closes the screen when a dialog's button is tapped. */
    protected final DialogInterface.OnClickListener finishListener = (dialog, which) -> finish();
    /** The error dialogs' button, which closes the screen as finishListener does. */
    protected final DialogInterface.OnClickListener dialogListener = finishListener;
    /** The message dialogs' default button, the error dialogs' one (dialogListener). */
    protected final DialogInterface.OnClickListener defaultDialogAction = dialogListener;

    protected Title toolbar;
    protected PermissionHelper permissionHelper = permissionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = titleBar;
    }

    protected void setContentLayout(int layoutResID) {
        inflateContent(layoutResID);
    }

    protected void setLayout(int layoutResID) {
        inflateContent(layoutResID);
    }

    public void showLoading(boolean isLoading) {
        setLoading(isLoading);
    }

    public DialogBuilder dialogBuilder() {
        return newDialog();
    }

    public void showAlert(String message, boolean cancelable, DialogInterface.OnClickListener action) {
        showAlertDialog(message, cancelable, action);
    }

    public void showAlert(int resId, boolean cancelable, DialogInterface.OnClickListener action) {
        showConfirmDialog(resId, cancelable, action);
    }

    public void showMessage(String message, boolean cancelable, DialogInterface.OnClickListener action) {
        showAlertDialog(message, cancelable, action);
    }

    public void showAlertText(String message, boolean cancelable, DialogInterface.OnClickListener action) {
        showAlertDialog(message, cancelable, action);
    }

    public void showMessageDialog(String message, boolean cancelable, DialogInterface.OnClickListener action) {
        showAlertDialog(message, cancelable, action);
    }

    public void showErrorDialog(int resId, boolean cancelable, DialogInterface.OnClickListener action) {
        showConfirmDialog(resId, cancelable, action);
    }

    public void showResourceMessage(int resId, boolean cancelable, DialogInterface.OnClickListener action) {
        showConfirmDialog(resId, cancelable, action);
    }

    protected void showToast(String message) {
        AppUtils.showToast(this, message);
    }

    public void cancelTask(TaskCallback task) {
        cancelMemberUsage(task);
    }

    public void cancel(TaskCallback task) {
        cancelMemberUsage(task);
    }

    public void release(TaskCallback task) {
        cancelMemberUsage(task);
    }

    public void release(ApiCallback handler) {
        cancelRequest(handler);
    }

    /** The title bar's back item (its left button). */
    protected void setBackVisible(boolean visible) {
        titleBar.setLeftVisible(visible);
    }

    public void cancelHandler(ApiCallback handler) {
        cancelRequest(handler);
    }

    public void cancelCall(ApiCallback handler) {
        cancelRequest(handler);
    }

    public void cancelCall(TaskCallback task) {
        cancelMemberUsage(task);
    }

    public void releaseHandler(ApiCallback handler) {
        cancelRequest(handler);
    }

    public void releaseApi(ApiCallback handler) {
        cancelRequest(handler);
    }

    public void releaseApiHandler(ApiCallback handler) {
        cancelRequest(handler);
    }

    public void releaseResponseHandler(ApiCallback handler) {
        cancelRequest(handler);
    }
}
