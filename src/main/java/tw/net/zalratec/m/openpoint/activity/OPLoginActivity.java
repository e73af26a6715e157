package tw.net.zalratec.m.openpoint.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import api.opxas.OpenPointApi;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.remote.MemberRequest;
import app.task2.CancelableTask;
import app.task2.TaskCallback;

import retrofit2.Response;

import task.async.AsyncFetchTask;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPAccessToken;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPAuth;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberAll;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberPhone;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.base.OPMemberBaseResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN001_login.LoginResult;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * The member's login screen, where WelcomeActivity and every logout send a member without a
 * session. The phone number and password go to the member service (auth code, access token, the
 * member's ids and phone), then the app server's login (LGN001) opens the app session; the whole
 * session is stored, and the member goes on to MainActivity, which opens the page that the launch
 * asked for.
 */
public class OPLoginActivity extends BaseActivity {

    /**
     * True while a login runs: the ibon home page asks for the member's own setting only after it.
     */
    public static boolean iboSettingLoading;

    private EditText phoneEdit;
    private EditText passwordEdit;
    private AsyncFetchTask<String> loginTask;

    @Override
    protected boolean isTitleHidden() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_op_login);
        phoneEdit = findViewById(R.id.login_phone);
        passwordEdit = findViewById(R.id.login_password);
        findViewById(R.id.login_submit).setOnClickListener(v -> login());
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalApplication.setCurrentScreen(this, "登入");
    }

    @Override
    protected void onDestroy() {
        cancelMemberUsage(loginTask);
        iboSettingLoading = false;
        super.onDestroy();
    }

    private void login() {
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            showError(getString(R.string.login_input_empty));
            return;
        }
        cancelMemberUsage(loginTask);
        setLoading(true);
        iboSettingLoading = true;
        loginTask = new AsyncFetchTask<>(new LoginTask(phone, password), new TaskCallback.ValueCallback2<String>() {
            @Override
            public void onSuccess(String message) {
                setLoading(false);
                iboSettingLoading = false;
                if (message.isEmpty()) {
                    goToMain();
                } else {
                    showError(message);
                }
            }

            @Override
            public void onError(Throwable error) {
                setLoading(false);
                iboSettingLoading = false;
                showError(getString(R.string.login_failed));
            }
        });
        loginTask.onStart();
    }

    private void showError(String message) {
        newDialog().setMessage(message).setPositiveButtonRes(R.string.dialog_btn_ok).show();
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Runs the login's calls in order and stores the session. Its value is "" on success, else the
     * message to show; a call that fails outright ends the task with its error.
     */
    static class LoginTask extends CancelableTask<String> {

        private final String phone;
        private final String password;
        private CancelableTask<?> current;

        LoginTask(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }

        /**
         * The step's model when the member service answered with it and no error; else null, with
         * the server's message (or the default one) in message[0].
         */
        private <T extends OPMemberBaseResponse> T step(MemberRequest<T> request, String[] message) throws Exception {
            current = request;
            TaskResult<MemberRequest.MemberResult<T>> result = new TaskResult<>();
            request.run(result);
            OpxasConvertResponse<T> data = result.getValue() != null ? result.getValue().getData() : null;
            if (data != null && "S".equals(data.getReturnCode()) && data.getPayload() != null && data.getPayload().isEmpty()) {
                return data.getPayload();
            }
            message[0] = data != null && !TextUtils.isEmpty(data.getReturnMessage())
                    ? data.getReturnMessage() : GlobalApplication.getAppContext().getString(R.string.login_failed);
            return null;
        }

        @Override
        public void run(TaskResult<String> taskResult) throws Exception {
            String[] message = new String[1];
            OPAuth auth = step(MemberRequest.newLogin(phone, password), message);
            OPAccessToken token = auth == null || isCancelled() ? null : step(MemberRequest.newAccessToken(auth.getCode()), message);
            OPQueryMemberAll member = token == null || isCancelled() ? null : step(MemberRequest.newQueryMemberAll(), message);
            OPQueryMemberPhone memberPhone = member == null || isCancelled() ? null : step(MemberRequest.newQueryMemberPhone(member.getMid()), message);
            if (memberPhone == null) {
                taskResult.setValue(message[0]);
                return;
            }
            current = null;
            OpenPointApi api = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getApi();
            Response<LoginResult> response = api.login(member.getMid(), memberPhone.getPhone(), member.getGid(),
                    AppPreferences.getPushToken(), "").execute();
            LoginResult login = response.body();
            if (login == null || !login.isSuccess() || login.getResultData() == null) {
                taskResult.setValue(login != null && !TextUtils.isEmpty(login.getReturnMessage())
                        ? login.getReturnMessage() : GlobalApplication.getAppContext().getString(R.string.login_failed));
                return;
            }
            AppPreferences.setMemberInfo(token.getAccessToken(), member, login.getResultData().getLoginToken(),
                    login.getResultData().getNonMemberCoupon(), memberPhone, false);
            taskResult.setValue("");
        }

        @Override
        protected void listCall() {
            if (current != null) {
                current.execute();
            }
        }
    }
}
