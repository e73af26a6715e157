/*
 * Abstract base fragment that implements BaseCallbacks. Most callbacks forward to the host
 * activity when it is a BaseActivity, and do nothing otherwise. It owns its own loading dialog:
 * the dialog is created in onViewCreated, blocked from showing by a paused flag between onPause
 * and onResume, and dismissed in onDestroyView. Subclasses annotated with TypeMarker post
 * themselves to EventPoster as a plain event when the view is created and as a sticky event when
 * it is destroyed. Permission results are sorted into three lists and passed to permissionHelper's
 * callback after a short delay.
 */
package tw.net.zalratec.mobile.openpoint.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.misc.EventPoster;
import app.nav.TypeMarker;
import app.network.ApiCallback;
import app.network.RetryingCall;
import app.task2.TaskCallback;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.OPLoginActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper;
import tw.net.zalratec.m.openpoint.view.DialogBuilder;
import tw.net.zalratec.m.openpoint.view.LoadingDialog;

/**
 * 基礎Fragment
 */

public abstract class BaseFragment extends Fragment implements BaseCallbacks {

    /**
     * Its permissionCallback must be set before a result arrives; the delayed runnable below calls
     * it without a null check.
     */
    public PermissionHelper permissionHelper = new PermissionHelper();

    /**
     * True from onPause until the next onResume or onViewCreated, which clear it.
     * showLoading will not show the dialog while it is true.
     */
    private boolean paused;
    /**
     * Null until onViewCreated; a showLoading call before then throws inside the try and is only
     * printed.
     */
    private Dialog progressDialog;

    /**
     * Dismiss errors are swallowed so that the host activity, if still attached, is always
     * finished.
     */
    protected DialogInterface.OnClickListener dismissListener = (dialog,which) -> {

        try{
            dialog.dismiss();
        }catch(Exception e){}

        FragmentActivity activity = BaseFragment.this.getActivity();

        if(null != activity){
            activity.finish();
        }

    };

    /**
     * Empty hook, called from onActivityResult only for the single request code checked there.
     */
    protected void onActivityResultReady(){

    }

    /**
     * A supplied listener replaces the default dismiss, so it must close the dialog itself; any
     * exception is swallowed.
     */
    private static void onDialogClick(DialogInterface.OnClickListener externalListener, DialogInterface dialog, int which) {
        try {
            if(null != externalListener){
                externalListener.onClick(dialog, which);
            } else {
                dialog.dismiss();
            }
        } catch(Exception e){}
    }

    /**
     * Same behavior as onDialogClick; used by showAlertById.
     */
    private static void onDialogClickAlt(DialogInterface.OnClickListener externalListener, DialogInterface dialog, int which) {
        try {
            if(null != externalListener){
                externalListener.onClick(dialog, which);
            } else {
                dialog.dismiss();
            }
        } catch(Exception e){}
    }

    /**
     * Marks a pending result on a BaseActivity host; any other host, or an error, is ignored.
     */
    private void setActivityLoading(){

        try {
            Activity activity = BaseFragment.this.getActivity();
            if(activity instanceof BaseActivity){
                ((BaseActivity)activity).setResultPending(true);
            }
        } catch(Exception e){}

    }

    @Override
    public void showMessage(String message, Validator validator) {
        Activity activity = BaseFragment.this.getActivity();
        // With no BaseActivity host, including a detached fragment, the message is dropped and the
        // validator is never run.
        if(activity instanceof BaseActivity)
        ((BaseActivity) activity).showMessage(message, validator);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null check covers a view that was destroyed before onViewCreated created the dialog.
        if(null != this.progressDialog && this.progressDialog.isShowing()){
            this.progressDialog.dismiss();
        }

        // Fragments with TypeMarker are posted as sticky when their view goes and as a plain event
        // in onViewCreated; while only paused they still hear the codes a page over them posts.
        if(this.getClass().isAnnotationPresent(TypeMarker.class)){
            EventPoster.postSticky(this);
        }

    }

    @Override
    public void showDialog(String message, DialogInterface.OnDismissListener listener) {
        Activity activity = BaseFragment.this.getActivity();
        if(activity instanceof BaseActivity)
        ((BaseActivity) activity).showDialog(message, listener);
    }

    @Override
    public void logout() {
        Activity activity = this.getActivity();
        if(null != activity){
            // The loading dialog is hidden before leaving, so it is not left showing over a
            // finishing activity.
            this.setLoading(false);

            Intent intent = new Intent();
            // The login activity is started before finishAffinity, which then closes this activity
            // and the ones below it in its task.
            intent.setClass(BaseFragment.this.getActivity(), OPLoginActivity.class);
            BaseFragment.this.startActivity(intent);

            activity.finishAffinity();
        }
    }

    @Override
    public void showConfirm(String title, String message, Validator validator) {
        Activity activity = BaseFragment.this.getActivity();
        if(activity instanceof BaseActivity)
        ((BaseActivity) activity).showConfirm(title, message, validator);
    }

    @Override
    public void showWithDismissListener(DialogInterface.OnDismissListener listener) {
        Activity activity = BaseFragment.this.getActivity();
        if(activity instanceof BaseActivity)
            ((BaseActivity) activity).showWithDismissListener(listener);
    }

    @Override
    public void showLoading(boolean show, String message, boolean cancelable) {

        try {
            if (show) {
                // A show request while paused is dropped, not deferred; the next onResume does not
                // bring the dialog back.
                if(!this.paused){
                    this.progressDialog.setCancelable(cancelable);
                    this.progressDialog.show();
                }
            } else {
                // Hiding works whether or not the fragment is paused.
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setLoading(boolean show) {
        // The message is passed as null, and showLoading never reads it anyway; the dialog is
        // never cancelable.
        this.showLoading(show, null, false);
    }

    public boolean isCancelable() {
        return false;
    }

    @Override
    public void requireLogin(Validator validator) {
        Activity activity = BaseFragment.this.getActivity();
        if(activity instanceof BaseActivity)
            ((BaseActivity) activity).requireLogin(validator);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.paused = false;

        // A new dialog is created for each view, replacing the reference to any earlier one.
        this.progressDialog = new LoadingDialog(view.getContext());

        if(this.getClass().isAnnotationPresent(TypeMarker.class)){
            EventPoster.postEvent(this);
        }

    }

    @Override
    public DialogBuilder showAlertDialog(String message, boolean cancelable, final DialogInterface.OnClickListener listener) {
        // Any loading dialog is hidden first, so the alert is not covered by it.
        this.setLoading(false);
        DialogBuilder dialogBuilder = new DialogBuilder(BaseFragment.this.getActivity());
        // Shows a centered message with a single OK button; clicks go through onDialogClick.
        dialogBuilder.setCancelable(cancelable).setCenterMessage(true).setMessage(message).setPositiveButtonRes(R.string.dialog_btn_ok)
                .setPositiveListener((dialog, which) -> BaseFragment.onDialogClick(listener, dialog, which))
                .show2();
        return dialogBuilder;
    }

    public DialogBuilder showAlertById(int message, boolean cancelable, final DialogInterface.OnClickListener listener) {
        this.setLoading(false);
        DialogBuilder dialogBuilder = new DialogBuilder(BaseFragment.this.getActivity());
        dialogBuilder.setCancelable(cancelable).setCenterMessage(true).setMessageRes(message).setPositiveButtonRes(R.string.dialog_btn_ok)
                .setPositiveListener((dialog, which) -> BaseFragment.onDialogClickAlt(listener, dialog, which))
                .show2();
        return dialogBuilder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Runs before super for every request code, not only for the one handled below.
        this.setActivityLoading();

        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 26393){
            this.onActivityResultReady();
        }

    }

    @Override
    public void showMaintenance(MaintainResult maintainResult, MaintenanceValidator validator, final DialogInterface.OnDismissListener listener) {
        Activity activity = BaseFragment.this.getActivity();
        if(activity instanceof BaseActivity) {
            ((BaseActivity) activity).showMaintenance(maintainResult, validator, listener);
        }
    }

    @Override
    public void showErrorWithCallback(String message, Validator validator) {
        Activity activity = BaseFragment.this.getActivity();
        if(activity instanceof BaseActivity)
            ((BaseActivity) activity).showErrorWithCallback(message, validator);
    }

    /**
     * The helpers below are null-safe: cancelTask cancels, cancelCall calls onFinish, and
     * cancelAction resets.
     */
    public void cancelTask(RetryingCall task) {
        if(null != task){
            task.cancel();
        }
    }

    public void cancelCall(TaskCallback task) {
        if(null != task){
            task.onFinish();
        }
    }

    public DialogBuilder createDialog() {
        return new DialogBuilder(this.getActivity());
    }

    public void cancelAction(ApiCallback api) {
        if(null != api){
            api.reset();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requests made with PermissionHelper's code are sorted; all others stop at super.
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            final List<String> grantList = new ArrayList<>(),
                    rationaleList = new ArrayList<>(),
                    denyList = new ArrayList<>();
            // The rationale check comes first, and a granted permission reports no rationale. For
            // example, CAMERA granted and LOCATION denied with rationale give grant [CAMERA],
            // rationale [LOCATION] and deny [].
            for (int i = 0; i < permissions.length; i++) {
                boolean rationale = ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), permissions[i]);
                if (rationale) {
                    rationaleList.add(permissions[i]);
                } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantList.add(permissions[i]);
                } else {
                    denyList.add(permissions[i]);
                }
            }
            // Runs 200 ms later on the calling thread's looper, and at most one callback fires.
            // Deny takes priority, then all-granted, then rationale, so the example above calls
            // onDenied([LOCATION]). Three empty lists fire nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (denyList.size() > 0) {
                        permissionHelper.permissionCallback.onPermanentlyDenied(denyList);
                    } else if (grantList.size() > 0 && rationaleList.size() == 0) {
                        permissionHelper.permissionCallback.onGranted(grantList);
                    } else if (rationaleList.size() > 0) {
                        permissionHelper.permissionCallback.onDenied(rationaleList);
                    }
                }
            }, 200);


        }
    }

    // Receives integer events; the body only checks for the marker annotation.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Integer event){

        this.getClass().isAnnotationPresent(TypeMarker.class);
    }
}
