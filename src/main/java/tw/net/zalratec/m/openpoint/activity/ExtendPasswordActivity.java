/*
 * Screen for a member whose password is outdated, offering either to extend its validity or to
 * change it on a web page. Each resume runs CheckPasswordOutDatedTask and closes the screen when
 * the password is no longer outdated or when the check fails. The extend button runs
 * ExtendPasswordTask and shows the outcome in a non-cancelable dialog. The caller gets
 * RESULT_CANCELED after a successful extension and RESULT_OK after error code "09". Any task still
 * running is cancelled in onDestroy.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.ApiClient;
import tw.net.zalratec.m.openpoint.model.ApiError;
import app.preferences.AppSession;
import tw.net.zalratec.m.openpoint.task.CheckPasswordOutDatedTask;
import tw.net.zalratec.m.openpoint.task.ExtendPasswordTask;
import tw.net.zalratec.mobile.openpoint.util.ProgressHelper;

public class ExtendPasswordActivity extends AppCompatActivity{
    private static String logTag= ExtendPasswordActivity.class.getSimpleName();

    private AppSession memberApi;
    private ApiClient appHelper;

    private ExtendPasswordTask extendTask;
    private CheckPasswordOutDatedTask checkTask;
    /**
     * Set false in onCreate and never set back to true in the code shown, so the check in onResume
     * runs on every resume, including the return from the password web page.
     */
    private boolean ready = true;

    private Button extendButton;
    private Button updatePwButton;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Either task may be absent: checkTask is created only in onResume and extendTask only on
        // a button press.
        if (checkTask!=null) {
            checkTask.cancel(true);
        }

        if (extendTask!=null) {
            extendTask.cancel(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_password);

        ready = false;

        memberApi = AppSession.getInstance();
        appHelper = ApiClient.getInstance();

        extendButton = (Button)findViewById(R.id.extend_pw_btn);
        updatePwButton = (Button) findViewById(R.id.update_pw_btn);

        updatePwButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the password-change page; when the user comes back, onResume checks again
                // and closes this screen if the change cleared the outdated state.
                ApiClient.openWebPage(ExtendPasswordActivity.this, "https://www.member-portal.example/SETMemberAPP/AppModifyPwd.html",
                    getString(R.string.extend_pw_update_title), true, true);
            }
        });

        extendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both listener callbacks dismiss the progress, so every outcome of the task
                // clears it.
                ProgressHelper.show(ExtendPasswordActivity.this, true);
                extendTask = new ExtendPasswordTask(appHelper, memberApi, new ExtendPasswordTask.ExtendPasswordListener() {
                    @Override
                    public void onSuccess() {
                        ProgressHelper.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(ExtendPasswordActivity.this);
                        builder.setTitle(getString(R.string.app_name));
                        builder.setMessage(R.string.extend_pw_success);

                        builder.setCancelable(false)
                                .setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // A successful extension closes the screen with
                                        // RESULT_CANCELED once the user confirms the dialog.
                                        setResult(RESULT_CANCELED);
                                        finish();
                                    }
                                });

                        builder.show();
                    }

                    @Override
                    public void onError(final ApiError error) {
                        ProgressHelper.dismiss();

                        AlertDialog.Builder builder = new AlertDialog.Builder(ExtendPasswordActivity.this);
                        builder.setTitle(getString(R.string.app_name));
                        builder.setMessage(error.getMessage());

                        builder.setCancelable(false)
                                .setPositiveButton(getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Only code "09" closes the screen, with RESULT_OK; for
                                        // any other code the dialog closes and the user stays here
                                        // to try again or change the password.
                                        if (error.getCode().equals("09"))
                                        {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }
                                });

                        builder.show();                        }
                });

                extendTask.execute();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!ready) {
            ProgressHelper.show(ExtendPasswordActivity.this, true);
            checkTask = new CheckPasswordOutDatedTask(appHelper, memberApi,
                    new CheckPasswordOutDatedTask.CheckPasswordListener() {
                        @Override
                        public void onResult(boolean isOutDated) {
                            ProgressHelper.dismiss();

                            // An outdated password keeps the screen open; otherwise there is
                            // nothing left to do and the screen closes.
                            if (!isOutDated) {
                                finish();
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            ProgressHelper.dismiss();

                            Log.d(logTag, "CheckPasswordOutDatedTask: " + error.getCode() + " - " + error.getMessage());

                            // A failed check also closes the screen, after logging the error code
                            // and message.
                            finish();
                        }
                    });
            checkTask.execute();
        }
    }
}
