/*
 * Builds a contact form and mails the user's question. The form shows the member's phone number as
 * the account, plus the device model, OS name, OS release and a fixed app version. onCreate wires
 * the views and the question-type spinner, creates both response handlers in setupCallbacks, and
 * only then starts loadMemberInfo, whose task callbacks dereference memberInfoCallback. The send
 * button runs validateForm; if it passes, sendMail formats a subject and body from the fields and
 * enqueues a Retrofit call whose result goes through sendMailCallback. onDestroy cancels the
 * pending task and call and releases both handlers.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import app.misc.CommonUtils;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberPhone;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.remote.MemberRequest;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import app.link.Navigator;

public class UiuxContactUsActivity extends BaseActivity {

    private TextView accountText, phoneModelText, systemText, versionText, appVersionText;
    private EditText nameInput, emailInput, phoneInput, questionInput;
    private Spinner questionTypeSpinner;
    private Button cancelButton, sendButton;

    /**
     * Holds the latest send request so that a new send and onDestroy can both cancel it.
     */
    private RetryingCall<SimpleResponseV2> sendMailCall;
    private ArrayList<String> typeList;
    private ArrayAdapter<String> typeAdapter;
    /**
     * Holds the running member-phone query so it can be cancelled on a reload or on destroy.
     */
    private TaskRunner<MemberRequest.MemberResult<OPQueryMemberPhone>> memberInfoTask;

    // 當有 request completed 後要處理的事情
    private ApiResponseHandler<OpxasConvertResponse<tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberPhone>>
            memberInfoCallback;
    /**
     * Receives the send-mail result; its success listener opens the success page and its fail
     * listener shows a dialog.
     */
    private ApiResponseHandler<SimpleResponseV2> sendMailCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.uiux_contact_us_activity);
        titleBar.setMyBackground(R.drawable.bg_green_96);
        titleBar.setMyTitle(getString(R.string.wallet_contact_us));
        titleBar.setLeftButton(2, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiuxContactUsActivity.this.finish();
            }
        });

        accountText = (TextView) findViewById(R.id.member_help_account);
        nameInput = (EditText) findViewById(R.id.member_help_name);
        phoneInput = (EditText) findViewById(R.id.member_help_phone);
        emailInput = (EditText) findViewById(R.id.member_help_email);
        questionInput = (EditText) findViewById(R.id.member_help_question);
        questionTypeSpinner = (Spinner) findViewById(R.id.member_help_q_type);
        cancelButton = (Button) findViewById(R.id.member_help_cancel);
        sendButton = (Button) findViewById(R.id.member_help_send);
        phoneModelText = (TextView) findViewById(R.id.member_help_phone_model);
        systemText = (TextView) findViewById(R.id.member_help_phone_system);
        versionText = (TextView) findViewById(R.id.member_help_phone_version);
        appVersionText = (TextView) findViewById(R.id.member_help_phone_app_version);

        phoneModelText.setText(Build.MODEL);
        systemText.setText("Android");
        versionText.setText(Build.VERSION.RELEASE);
        // Fixed literal rather than a value read from the package; it is copied into the mail body
        // as the app version line.
        appVersionText.setText("3.0.5");

        // Eight fixed categories in display order; the selected one becomes the bracketed tag in
        // the mail subject, and the spinner defaults to the first entry.
        typeList = new ArrayList<>();
        typeList.add("活動相關");
        typeList.add("操作相關");
        typeList.add("卡片使用相關");
        typeList.add("個資相關");
        typeList.add("規則條款相關");
        typeList.add("點數查詢");
        typeList.add("系統繁忙/異常反應");
        typeList.add("其他");

        typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeAdapter.addAll(typeList);
        questionTypeSpinner.setAdapter(typeAdapter);

        // Must run before loadMemberInfo and before any send, because both paths call into the
        // handlers created here and would otherwise hit null fields.
        setupCallbacks();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiuxContactUsActivity.this.finish();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail();
            }
        });

        loadMemberInfo();
    }

    private void loadMemberInfo() {
        // The previous task reference goes to cancelTask before the field is overwritten;
        // otherwise a reload would lose that handle and onDestroy could no longer cancel it.
        cancelTask(memberInfoTask);
        showLoading(true);
        memberInfoTask = new TaskRunner<>(
                MemberRequest.newQueryMemberPhone(),
                new TaskCallbacks.TaskCallback<MemberRequest.MemberResult<OPQueryMemberPhone>>() {
                    @Override
                    public void onSuccess(
                            MemberRequest.MemberResult<OPQueryMemberPhone> result) {
                        // Loading is hidden in both outcomes before the result is handed on, so
                        // the indicator clears whether the query succeeds or fails.
                        showLoading(false);
                        // Data and status code are forwarded unchanged to memberInfoCallback,
                        // whose success listener is what fills the account field.
                        memberInfoCallback.handleResponse(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable error) {
                        showLoading(false);
                        memberInfoCallback.handleError(error);
                    }
                }
        );
        memberInfoTask.execute();
    }

    private void setupCallbacks() {
        memberInfoCallback = new ApiResponseHandler<>();
        memberInfoCallback.attach(this);
        // Only a non-null phone inside a non-null payload replaces the account text; otherwise the
        // field keeps its layout default, and that default is what the mail body reports as the
        // account.
        memberInfoCallback.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<OPQueryMemberPhone>>() {
            @Override
            public void onResponse(OpxasConvertResponse<OPQueryMemberPhone> response, int statusCode) {
                if (response.getPayload() != null) {
                    if (response.getPayload().getPhone() != null) {
                        accountText.setText(response.getPayload().getPhone());
                    }
                }
            }
        });

        sendMailCallback = new ApiResponseHandler<>();
        sendMailCallback.attach(this);
        sendMailCallback.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<SimpleResponseV2>() {
            @Override
            public void onResponse(SimpleResponseV2 response, int statusCode) {
                // Logs the raw response under a debug tag before leaving the screen.
                Log.d("DEBUG_OP_LOG", response.toString());
                // Moves to the page registered under sendMailSuccess through Navigator.
                Navigator.getInstance().goPage(UiuxContactUsActivity.this, "sendMailSuccess");
            }
        });

        sendMailCallback.setOnFailListener(new ApiCallbacks.ApiResponseListener<SimpleResponseV2>() {
            @Override
            public void onResponse(SimpleResponseV2 response, int statusCode) {
                // On a failed send, a return code of "S" shows a fixed message asking the user to
                // check the required fields; any other code shows the server's own return message.
                if (response.getReturnCode().equals("S")) {
                    showMessageDialog("必填欄位資料填寫有誤，請確認。", false, null);
                } else {
                    showMessageDialog(response.getReturnMessage(), false, null);
                }
            }
        });
    }

    private void sendMail() {
        if (validateForm()) {
            // The subject is a bracketed app tag, then the selected type in brackets, then " - "
            // and the current date as formatted by CommonUtils; for example, choosing 點數查詢 puts
            // 【點數查詢】 in the middle.
            String subject = String.format(Locale.CHINESE, "【OPENPOINT APP】【%s】- %s",
                    questionTypeSpinner.getSelectedItem().toString(),
                    CommonUtils.formatDate(CommonUtils.getCurrentDate()));
            // The body lists nine values in order: account, name, email, contact phone, model, OS,
            // OS release and app version, then a blank line and the question text; each getText
            // value is rendered through its toString.
            String mailContent = String.format(
                    Locale.CHINESE,
                    "OPENPOINT 帳號：%s\n" +
                            "姓名：%s\n" +
                            "Email：%s\n" +
                            "聯絡電話：%s\n" +
                            "手機型號：%s\n" +
                            "手機作業系統：%s\n" +
                            "版本：%s\n" +
                            "APP版本：%s\n" +
                            "\n" +
                            "反應內容：\n" +
                            "%s\n",
                    accountText.getText(),
                    nameInput.getText(),
                    emailInput.getText(),
                    phoneInput.getText(),
                    phoneModelText.getText(),
                    systemText.getText(),
                    versionText.getText(),
                    appVersionText.getText(),
                    questionInput.getText()
            );

            // Loading is shown and any earlier send is cancelled before the new call replaces
            // sendMailCall, so a double tap leaves only one tracked request.
            showLoading(true);
            cancelCall(sendMailCall);
            sendMailCall = ServiceRegistry.getInstance(this).getHttpClient().memberApi().sendMail(
                    subject,
                    mailContent,
                    null
            );
            // onResponse covers any HTTP status, so the body and code are passed to
            // sendMailCallback to be judged there, while onFailure covers requests that got no
            // response at all.
            sendMailCall.enqueue(new Callback<SimpleResponseV2>() {
                @Override
                public void onResponse(Call<SimpleResponseV2> call, Response<SimpleResponseV2> response) {
                    showLoading(false);
                    sendMailCallback.handleResponse(response.body(), response.code());
                }

                @Override
                public void onFailure(Call<SimpleResponseV2> call, Throwable t) {
                    showLoading(false);
                    sendMailCallback.handleError(t);
                }
            });
        }
    }

    private boolean validateForm() {
        // Collects every failing rule instead of stopping at the first, putting a newline before
        // each message after the first. Example: an empty name and empty phone, with a valid email
        // and a question, give "姓名不可為空白\n電話號碼不可為空白".
        boolean verified = false;

        String errorMsg = "";
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            errorMsg += "姓名不可為空白";
        }
        if (TextUtils.isEmpty(emailInput.getText().toString())) {
            if (!TextUtils.isEmpty(errorMsg))
                errorMsg += "\n";
            errorMsg += "Email不可為空白";
        } else {
            // The format is checked only when the email is non-empty, so the email field adds at
            // most one of its two messages.
            if (!AppUtils.isValidEmail(emailInput.getText().toString())) {
                if (!TextUtils.isEmpty(errorMsg))
                    errorMsg += "\n";
                errorMsg += "Email格式錯誤";
            }
        }
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            if (!TextUtils.isEmpty(errorMsg))
                errorMsg += "\n";
            errorMsg += "電話號碼不可為空白";
        }
        if (TextUtils.isEmpty(questionInput.getText().toString())) {
            if (!TextUtils.isEmpty(errorMsg))
                errorMsg += "\n";
            errorMsg += "問題不可為空白";
        }
        // Passes only when no message was added; otherwise the joined messages are shown in a
        // dialog and false is returned, so sendMail sends nothing.
        if (TextUtils.isEmpty(errorMsg)) {
            verified = true;
        } else {
            showMessageDialog(errorMsg, true, null);
        }

        return verified;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The task and the call are cancelled before their result handlers are released.
        cancelTask(memberInfoTask);
        cancelCall(sendMailCall);

        releaseHandler(memberInfoCallback);
        releaseHandler(sendMailCallback);
    }
}
