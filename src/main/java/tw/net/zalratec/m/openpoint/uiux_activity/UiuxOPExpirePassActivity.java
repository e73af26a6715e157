/*
 * Warns that the password is about to expire or has expired, and returns the user's choice to the
 * caller as the "KEY_OK_STATE" extra with RESULT_OK. The "KEY_EXPIRE_DAY" extra picks the layout.
 * A negative count shows the expired message with a keep-old-password button, while zero or more
 * shows the days left with a remind-later link. Keeping the old password runs an extend request
 * through a TaskRunner, whose result reaches convertPresenter and then a success dialog, and
 * changing it opens a password page for result under request code 100.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPExtendPwTime;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.remote.MemberRequest;
import app.link.Navigator;

/**
 * UIUX Activity - 即將過期的密碼
 */

public class UiuxOPExpirePassActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Receives the extend-password result; its listener shows the success dialog that reports
     * state 1.
     */
    private ApiResponseHandler<OpxasConvertResponse<OPExtendPwTime>> convertPresenter;

    /**
     * The pending extend request, cancelled before each new one starts and in onDestroy.
     */
    private TaskRunner<MemberRequest.MemberResult<OPExtendPwTime>> loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.uiux_op_expire_pass_activity);

        setBackVisible(false);

        TextView alertText = (TextView) findViewById(R.id.expire_pass_alert_txt);
        TextView alertNextTime = (TextView) findViewById(R.id.expire_pass_alert_next_time);
        TextView buttonUseOld = (TextView) findViewById(R.id.expire_pass_use_old_btn);
        TextView buttonChange = (TextView) findViewById(R.id.expire_pass_change_btn);

        // A missing extra reads as 0 and takes the not-yet-expired branch.
        int expireDay = getIntent().getIntExtra("KEY_EXPIRE_DAY", 0);

        if (expireDay < 0) {
            alertText.setText(getString(R.string.expire_pass_expired));
            alertNextTime.setVisibility(View.GONE);
            buttonUseOld.setVisibility(View.VISIBLE);
            buttonChange.setText(getString(R.string.expire_pass_change_now));
        } else {
            // For example an expireDay of 5 fills the days-left string with "5".
            alertText.setText(String.format(getString(R.string.expire_pass_less_10_day), String.valueOf(expireDay)));
            alertNextTime.setVisibility(View.VISIBLE);
            buttonUseOld.setVisibility(View.GONE);
            buttonChange.setText(getString(R.string.expire_pass_change));
        }

        // The remind-later link gets its underlined, coloured HTML text on both paths, though it
        // is hidden in the expired case.
        alertNextTime.setText(Html.fromHtml("<u><font color='#FE5D27'>"
                + getString(R.string.expire_pass_next_time) + "</font></u>"), TextView.BufferType.SPANNABLE);

        alertNextTime.setOnClickListener(this);
        buttonUseOld.setOnClickListener(this);
        buttonChange.setOnClickListener(this);

        initPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Request 100 is the password change page; on success the caller gets state 0, and
                // any other result leaves this screen open.
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.putExtra("KEY_OK_STATE", 0);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release(convertPresenter);
        cancel(loadTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Remind-later reports state 2 and closes without sending any request.
            case R.id.expire_pass_alert_next_time:
                Intent intent = new Intent();
                intent.putExtra("KEY_OK_STATE", 2);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.expire_pass_change_btn:
                openChangePassword();
                break;
            case R.id.expire_pass_use_old_btn:
                extendPassword();
                break;
        }
    }

    private void openChangePassword() {
        // Opens the password change page under request code 100, which onActivityResult matches.
        Navigator.getInstance().openPageForResult(this, "ModifyMemberPw.html", null, true, 100, false, 0);
    }

    private void initPresenter() {
        convertPresenter = new ApiResponseHandler<>();
        convertPresenter.attach(this);
        convertPresenter.setListener(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<OPExtendPwTime>>() {
            // Runs when a result is delivered; confirming the dialog reports state 1 and closes
            // the screen.
            @Override
            public void onResponse(OpxasConvertResponse<OPExtendPwTime> result, int source) {
                //繼續使用原密碼成功
                dialogBuilder().setTitle(null)
                        .setCancelable(true)
                        .setMessageRes(R.string.expire_pass_alert_use_old_success)
                        .setPositiveText(R.string.dialog_btn_ok)
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.putExtra("KEY_OK_STATE", 1);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        })
                        .show();

            }
        });
    }

    private void extendPassword() {
        // Both callbacks below hide the loading indicator before handing off to the presenter.
        showLoading(true);
        cancel(loadTask);
        loadTask = new TaskRunner<>(MemberRequest.newExtendPwTime(), new TaskCallbacks.TaskCallback<MemberRequest.MemberResult<OPExtendPwTime>>() {
            @Override
            public void onSuccess(MemberRequest.MemberResult<OPExtendPwTime> result) {
                showLoading(false);
                // The request's result code goes in as the presenter's source argument, which the
                // listener above does not use.
                convertPresenter.deliverResult(result.getData(), result.getCode());
            }

            @Override
            public void onError(Throwable error) {
                showLoading(false);
                convertPresenter.deliverError(error);
            }
        });
        loadTask.execute();
    }
}
