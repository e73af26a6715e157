/*
 * Shows the signed-in member's profile, opens the edit, delete-account and logout flows, and
 * toggles biometric quick login. onCreate binds the views, builds the three response handlers and
 * starts a member-data fetch. Each fetch runs as an AsyncFetchTask whose callbacks clear the
 * loading state and pass data and result code to a ResponseHandler2, whose success handler updates
 * the screen. The edit pages open with request code 333, and onActivityResult fetches member data
 * again when one returns OK. Quick-login state lives in AppPreferences, and the switch is checked
 * whenever a stored biometric id is non-empty.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.link.Navigator;
import app.misc.BiometricHelper;
import app.misc.CommonUtils;
import app.network.DialogButtons;
import app.network.RetryingCall;
import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
import app.remote.MemberRequest;
import app.task2.TaskCallback;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import task.async.AsyncFetchTask;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPAuthOut;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPDeleteMember;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryBiometric;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberData;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileActivity extends BaseActivity implements View.OnClickListener, BiometricHelper.BiometricCallback {
    private TextView nameText;
    private TextView idText;
    private TextView birthdayText;
    private TextView addressText;
    private TextView emailText;
    private TextView phoneText;
    private TextView passwordText;
    private TextView profileNoticeText;
    private TextView editProfileButton;
    private TextView editEmailButton;
    private TextView editPhoneButton;
    private TextView editPasswordButton;
    private ButtonBottom bottomButton;
    private View biometricContainer;
    private View biometricBottomLine;
    private TextView biometricTitleText;
    private Switch biometricSwitch;
    private GoPageModel goPageModel;
    /**
     * Handlers and tasks come in pairs: the AsyncFetchTask runs the request and its callbacks
     * forward to the matching ResponseHandler2. The handlers are built in initApiCallbacks, so
     * they must exist before any task is started.
     */
    private ResponseHandler2<OpxasConvertResponse<OPQueryMemberData>> queryMemberDataCall;
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryMemberData>> queryMemberDataCallback;
    private ResponseHandler2<OpxasConvertResponse<OPDeleteMember>> deleteMemberCall;
    private AsyncFetchTask<MemberRequest.MemberResult<OPDeleteMember>> deleteMemberCallback;
    private ResponseHandler2<OpxasConvertResponse<OPQueryBiometric>> queryBiometricCall;
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryBiometric>> queryBiometricCallback;
    /**
     * Kept so that a repeated logout can cancel the earlier call if it is still running.
     */
    private RetryingCall<SimpleResponseV2> logoutCall;
    private AsyncFetchTask<MemberRequest.MemberResult<OPAuthOut>> authCallback;

    /**
     * Sends both logout requests without waiting for either. Their callbacks are empty, so the
     * session is cleared and the dialog is shown whatever the servers answer.
     */
    private void logoutFromServers() {
        cancelCall(logoutCall);
        logoutCall = ServiceRegistry.getInstance(this).getHttpClient().getMemberService().logout();
        logoutCall.enqueue(new Callback<SimpleResponseV2>() {
            @Override
            public void onResponse(Call<SimpleResponseV2> call, Response<SimpleResponseV2> response) {

            }

            @Override
            public void onFailure(Call<SimpleResponseV2> call, Throwable t) {

            }
        });
        cancelMemberUsage(authCallback);
        authCallback = new AsyncFetchTask<>(MemberRequest.newAuth(), new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPAuthOut>>() {
            @Override
            public void onSuccess(MemberRequest.MemberResult<OPAuthOut> value) {
            }

            @Override
            public void onError(Throwable error) {

            }
        });
        authCallback.execute();
        // The session is cleared right after the requests are queued, so the member is logged out
        // locally even if both requests fail.
        UserSession.clear();
        // The dialog can't be cancelled, so it closes only through the positive button, which runs
        // onLogoutConfirmed.
        newDialog().setCancelable(false)
                .setMessage("已登出 OPENPOINT APP")
                .setPositiveText("回登入頁面")
                .setPositiveListener((d, w) -> onLogoutConfirmed(d, w)).show();
    }

    /**
     * Asks the server for the member's biometric id after a successful prompt. The result reaches
     * onBiometricQueryResult through queryBiometricCall, and errors go to its dispatchError.
     */
    private void queryBiometricStatus() {
        setLoading(true);
        // Cancelling the previous task first stops two answers from racing to update the stored
        // id.
        cancelMemberUsage(queryBiometricCallback);
        queryBiometricCallback = new AsyncFetchTask<>(MemberRequest.newQueryBiometric(), new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPQueryBiometric>>() {
            @Override
            public void onSuccess(MemberRequest.MemberResult<OPQueryBiometric> value) {
                setLoading(false);
                queryBiometricCall.dispatchResult(value.getData(), value.getCode());
            }

            @Override
            public void onError(Throwable error) {
                setLoading(false);
                queryBiometricCall.dispatchError(error);
            }
        });
        queryBiometricCallback.execute();
    }

    /**
     * Fetches profile data. Success reaches showMemberData through queryMemberDataCall, and errors
     * go to its handleError. The loading state is cleared on both paths, so the screen is not left
     * blocked.
     */
    private void queryMemberData() {

        setLoading(true);
        cancelMemberUsage(queryMemberDataCallback);
        queryMemberDataCallback = new AsyncFetchTask<>(MemberRequest.newQueryMemberData(), new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPQueryMemberData>>() {
            @Override
            public void onSuccess(MemberRequest.MemberResult<OPQueryMemberData> value) {
                setLoading(false);
                queryMemberDataCall.dispatchResult(value.getData(), value.getCode());
            }

            @Override
            public void onError(Throwable error) {
                setLoading(false);
                queryMemberDataCall.handleError(error);
            }
        });
        queryMemberDataCallback.execute();
    }

    /**
     * Opens the delete-account page through the navigator, with fixed store-number and ticket-id
     * values set on the model. It is reached from both the notice link and the bottom button
     * through startDeleteAccount.
     */
    private void openDeleteAccountPage() {
        GoPageModel goPageModel = new GoPageModel("GIDADB16", null);
        goPageModel.setStoreNo("會員相關");
        goPageModel.setTicketId("帳號刪除申請");
        Navigator.getInstance().goPage(this, goPageModel);
    }

    /**
     * Each edit entry logs an analytics event, then hands a page model to goPageNormal with a
     * callback that opens the matching web page. The four openEdit methods differ only in event
     * text, page code and callback.
     */
    private void openEditEmail() {
        GlobalApplication.sendEvent("編輯會員資料_修改email", null);
        goPageNormal(new GoPageModel(Navigator.getPageCode("GIDADB08P2S0"), null), model -> startModifyEmail(model));
    }

    private void openEditPassword() {
        GlobalApplication.sendEvent("編輯會員資料_修改密碼", null);
        goPageNormal(new GoPageModel(Navigator.getPageCode("GIDADB08P4S0"), null), model -> startModifyPassword(model));
    }

    private void openEditPhone() {
        GlobalApplication.sendEvent("編輯會員資料_修改手機號碼", null);
        goPageNormal(new GoPageModel(Navigator.getPageCode("GIDADB08P3S0"), null), model -> startModifyPhone(model));
    }

    private void openEditProfile() {
        GlobalApplication.sendEvent("編輯會員資料_修改基本資料", null);
        goPageNormal(new GoPageModel(Navigator.getPageCode("GIDADB08P1S0"), null), model -> startModifyInfo(model));
    }

    /**
     * Acts once on a page request taken from the launching intent. The code day picks one of the
     * four editors, and any other value opens nothing. The model is cleared either way, so later
     * resumes don't open it again.
     */
    private void handlePendingGoPage() {
        if (goPageModel != null) {
            switch (goPageModel.getCodeDay()) {
                case "P1":
                    openEditProfile();
                    break;
                case "P2":
                    openEditEmail();
                    break;
                case "P3":
                    openEditPhone();
                    break;
                case "P4":
                    openEditPassword();
                    break;
            }
            goPageModel = null;
        }
    }

    /**
     * Opens the edit page only when canGoPage allows the model's code. Request code 333 ties the
     * result back to onActivityResult, which reloads the profile. The other three startModify
     * methods follow the same pattern with a different page.
     */
    private void startModifyEmail(GoPageModel goPageModel) {
        if (CommonUtils.canGoPage(this, goPageModel.getCode())) {
            Navigator.getInstance().openWebPage(this, "ModifyMemberEmail.html", null, null, true, 333, false, 0);
        }
    }

    private void startModifyPassword(GoPageModel goPageModel) {
        if (CommonUtils.canGoPage(this, goPageModel.getCode())) {
            Navigator.getInstance().openWebPage(this, "ModifyMemberPw.html", null, null, true, 333, false, 0);
        }
    }

    private void startModifyPhone(GoPageModel goPageModel) {
        if (CommonUtils.canGoPage(this, goPageModel.getCode())) {
            Navigator.getInstance().openWebPage(this, "ModifyMemberMobile.html", null, null, true, 333, false, 0);
        }
    }

    private void startModifyInfo(GoPageModel goPageModel) {
        if (CommonUtils.canGoPage(this, goPageModel.getCode())) {
            Navigator.getInstance().openWebPage(this, "ModifyMemberInfo.html", null, null, true, 333, false, 0);
        }
    }


    /**
     * Overwrites a field only when the server value is non-empty, so a missing value keeps
     * whatever the view already shows instead of blanking it. For example, a payload with an email
     * but an empty mobile updates emailText and leaves phoneText as it was.
     */
    private void showMemberData(OpxasConvertResponse<OPQueryMemberData> response, int code) {
        OPQueryMemberData payload = response.getPayload();
        if (!TextUtils.isEmpty(payload.getName())) {
            nameText.setText(payload.getName());
        }
        if (!TextUtils.isEmpty(payload.getIdNumber())) {
            idText.setText(payload.getIdNumber());
        }
        if (!TextUtils.isEmpty(payload.getBirthday())) {
            birthdayText.setText(payload.getBirthday());
        }
        if (!TextUtils.isEmpty(payload.getAddress())) {
            addressText.setText(payload.getAddress());
        }
        if (!TextUtils.isEmpty(payload.getEmail())) {
            emailText.setText(payload.getEmail());
        }
        if (!TextUtils.isEmpty(payload.getMobile())) {
            phoneText.setText(payload.getMobile());
        }
        if (!TextUtils.isEmpty(payload.getPasswordUpdateTime())) {
            // The password line shows the update time inside the format text, not the password
            // itself.
            passwordText.setText(String.format(Locale.CHINESE, "於 %s 更新", payload.getPasswordUpdateTime()));
        }
    }

    /**
     * Navigates to the delete-success action only when the server returned a request id. A null id
     * does nothing.
     */
    private void onDeleteMemberResult(OpxasConvertResponse<OPDeleteMember> response, int code) {
        OPDeleteMember payload = response.getPayload();
        if (payload.getRequestId() != null) {
            Navigator.getInstance().handleAction(this, "deleteMemberSuccess");
        }
    }

    /**
     * Stores the returned biometric id when it is non-empty; otherwise removes the id saved for
     * the current account. It then sets the switch from the stored preference.
     * onBiometricSwitchChanged acts only when the switch and the preference disagree, so this last
     * setChecked starts no new prompt or removal.
     */
    private void onBiometricQueryResult(OpxasConvertResponse<OPQueryBiometric> response, int code) {
        OPQueryBiometric payload = response.getPayload();
        String enabled = payload.getBiometricId();
        if (!TextUtils.isEmpty(enabled)) {
            setBiometricLogin(true, enabled);
        } else {
            setBiometricLogin(false, null);
        }
        biometricSwitch.setChecked(!TextUtils.isEmpty(AppPreferences.getBiometricId()));
    }

    /**
     * Acts only when the switch and the stored preference disagree, so programmatic setChecked
     * calls that match the preference are ignored. Checking the switch starts the biometric prompt
     * but stores nothing yet. Unchecking it removes the stored id at once.
     */
    private void onBiometricSwitchChanged(CompoundButton v, boolean isChecked) {
        if (CommonUtils.isClickBlocked()) {
            return;
        }
        boolean isBiometricEnable = !TextUtils.isEmpty(AppPreferences.getBiometricId());
        if (isBiometricEnable != isChecked) {
            if (isChecked) {
                GlobalApplication.sendEvent("編輯會員資料_設定快速登入", null);
                showBiometricPrompt();
            } else {
                GlobalApplication.sendEvent("編輯會員資料_關閉快速登入", null);
                setBiometricLogin(false, null);
            }
        }
    }

    /**
     * Must run before any fetch starts, because the task callbacks dereference these handlers.
     * Each handler gets this activity as its view and a success handler that forwards the response
     * and code to the matching screen method.
     */
    private void initApiCallbacks() {
        queryMemberDataCall = new ResponseHandler2<>();
        queryMemberDataCall.setView(this);
        queryMemberDataCall.setSuccessHandler((response, code) -> {
            showMemberData(response, code);
        });
        deleteMemberCall = new ResponseHandler2<>();
        deleteMemberCall.setView(this);
        deleteMemberCall.setSuccessHandler((response, code) -> {
            onDeleteMemberResult(response, code);
        });
        // Of the three handlers, only the biometric one is given dialog buttons; their positive
        // listener unchecks the switch.
        DialogButtons dialogButtons = new DialogButtons();
        dialogButtons.setPositiveListener((d, w) -> resetBiometricSwitch(d, w));
        queryBiometricCall = new ResponseHandler2<>();
        queryBiometricCall.setView(this);
        queryBiometricCall.setDialogButtons(dialogButtons);
        queryBiometricCall.setSuccessHandler((response, code) -> {
            onBiometricQueryResult(response, code);
        });
    }



    /**
     * Enabling stores the given id. Disabling ignores the argument and removes the id kept for the
     * account in UserSession.
     */
    private void setBiometricLogin(boolean enable, String encryptedIdNumber) {
        if (enable) {
            AppPreferences.addBiometricId(encryptedIdNumber);
        } else {
            AppPreferences.removeBiometricId(UserSession.getAccount());
        }
    }

    /**
     * Turns part of the reminder text into a link that logs an event and opens the delete-account
     * page. The span covers characters 31 to 34 (the end value 35 is exclusive), so the resource
     * text must be at least 35 characters long or setSpan throws.
     */
    private void setupNoticeText() {
        SpannableString mShareSpannable;
        String editInfoMessage = getString(R.string.member_member_info_reminder2);
        mShareSpannable = new SpannableString(editInfoMessage);
        mShareSpannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                GlobalApplication.sendEvent("編輯會員資料_聯絡客服_刪除帳號", null);
                startDeleteAccount(ProfileActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(ProfileActivity.this, R.color.text_info_blue));
            }
        }, 31, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        profileNoticeText.setText(mShareSpannable);
        // The transparent highlight stops a colored block from appearing over the link when it is
        // tapped. LinkMovementMethod is what passes touches to the ClickableSpan.
        profileNoticeText.setHighlightColor(Color.TRANSPARENT);
        profileNoticeText.setMovementMethod(new LinkMovementMethod());
    }

    /**
     * Shows the quick-login row only when BiometricHelper.canAuthenticate succeeds for this
     * activity, which also serves as the helper's callback. The switch is set from the preference
     * before the listener is attached, so this first setChecked does not run
     * onBiometricSwitchChanged.
     */
    private void setupBiometricSection() {
        if (BiometricHelper.canAuthenticate(this, this)) {
            biometricContainer.setVisibility(View.VISIBLE);
            biometricBottomLine.setVisibility(View.VISIBLE);
            biometricTitleText.setText(R.string.biometric_title);
            biometricSwitch.setChecked(!TextUtils.isEmpty(AppPreferences.getBiometricId()));
            biometricSwitch.setOnCheckedChangeListener((v, isChecked) -> onBiometricSwitchChanged(v, isChecked));
        } else {
            biometricContainer.setVisibility(View.GONE);
            biometricBottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * The left button opens delete account. The right button asks for confirmation first, and only
     * the positive answer calls logoutFromServers.
     */
    private void setupBottomButton() {
        bottomButton.setLeftButtonState(true, "刪除帳號");
        bottomButton.setRightButtonState(true, "登出");
        bottomButton.setRightBackground(R.drawable.btn_bottom_grey_selector);
        bottomButton.showButtons(false, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onSingleClick() {

            }

            @Override
            public void onLeftClick() {
                startDeleteAccount(ProfileActivity.this);
            }

            @Override
            public void onRightClick() {
                GlobalApplication.sendEvent("編輯會員資料_登出", null);
                newDialog().setCancelable(false).setMessage("是否要登出\nOPENPOINT APP？")
                        .setPositiveText("確定登出")
                        .setPositiveListener((d, w) -> confirmLogout(d, w))
                        .setNegativeText("暫時不要")
                        .show();
            }
            private void confirmLogout(DialogInterface dialog, int which) {
                logoutFromServers();
            }


        });
    }

    @Override
    public void onBiometricNoHardware() {

    }

    @Override
    public void onBiometricHardwareUnavailable() {

    }

    @Override
    public void onBiometricNoneEnrolled() {

    }

    /**
     * Runs the prompt on the main executor. An error or a failed attempt unchecks the switch.
     * Success stores nothing itself; it calls queryBiometricStatus, whose result decides the
     * stored id and the final switch state.
     */
    private void showBiometricPrompt() {
        BiometricHelper.authenticate(this, new BiometricPrompt(this, ContextCompat.getMainExecutor(this), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                biometricSwitch.setChecked(false);
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                biometricSwitch.setChecked(false);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                queryBiometricStatus();
            }
        }), BiometricHelper.createPromptInfoBuilder("快速登入驗證", null, "取消驗證", null).build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 333 is the request code of the member edit web pages
        if(resultCode == RESULT_OK && requestCode == 333) {
            // A cancelled or other result leaves the shown profile as it is.
            queryMemberData();
        }
    }

    /**
     * Routes the four edit buttons, each registered in onCreate with this activity as listener, to
     * their openEdit methods. Other views are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.member_edit_profile) {
            openEditProfile();
        } else if (id == R.id.member_edit_email) {
            openEditEmail();
        } else if (id == R.id.member_edit_ph) {
            openEditPhone();
        } else if (id == R.id.member_edit_password) {
            openEditPassword();
        }
    }

    /**
     * Binds views first, then sets up the notice, bottom button, handlers and biometric row before
     * starting the first fetch. initApiCallbacks must stay ahead of queryMemberData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.profile_activity);
        titleBar.setMyTitle(getString(R.string.member_edit_member_info));
        titleBar.setLeftButton(3, "", v -> onBackClick(v));
        nameText = findViewById(R.id.member_name);
        idText = findViewById(R.id.member_id);
        birthdayText = findViewById(R.id.member_birthday);
        addressText = findViewById(R.id.member_address);
        emailText = findViewById(R.id.member_email);
        phoneText = findViewById(R.id.member_ph);
        passwordText = findViewById(R.id.member_password);
        profileNoticeText = findViewById(R.id.member_profile_notice);
        biometricContainer = findViewById(R.id.uiux_biometric_login_container);
        biometricBottomLine = findViewById(R.id.uiux_biometric_login_bottom_line);
        biometricTitleText = findViewById(R.id.biometric_login_title);
        biometricSwitch = findViewById(R.id.switch_biometric_login_enable);
        editProfileButton = findViewById(R.id.member_edit_profile);
        editEmailButton = findViewById(R.id.member_edit_email);
        editPhoneButton = findViewById(R.id.member_edit_ph);
        editPasswordButton = findViewById(R.id.member_edit_password);
        bottomButton = findViewById(R.id.bottom_button);
        editProfileButton.setOnClickListener(this);
        editEmailButton.setOnClickListener(this);
        editPhoneButton.setOnClickListener(this);
        editPasswordButton.setOnClickListener(this);
        setupNoticeText();
        // The page request is only stored here; onResume acts on it once the views and handlers
        // exist.
        goPageModel = getIntent().getParcelableExtra("key_intent_goPage");
        setupBottomButton();
        initApiCallbacks();
        setupBiometricSection();
        queryMemberData();
    }

    /**
     * Cancels the three fetch tasks and their handlers, so no callback touches views after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelMemberUsage(queryMemberDataCallback);
        cancelRequest(queryMemberDataCall);
        cancelMemberUsage(deleteMemberCallback);
        cancelRequest(deleteMemberCall);
        cancelMemberUsage(queryBiometricCallback);
        cancelRequest(queryBiometricCall);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalApplication.setCurrentScreen(this, "編輯會員資料");
        // Runs on every resume, but handlePendingGoPage nulls the model, so only the first resume
        // acts on it.
        handlePendingGoPage();
    }

    /**
     * These static helpers let other classes in the package reach private members and methods of a
     * given instance.
     */
    static void startDeleteAccount(ProfileActivity activity) {
        activity.openDeleteAccountPage();
    }

    /**
     * Runs the inherited logout once the member confirms the logged-out dialog.
     */
    private void onLogoutConfirmed(DialogInterface dialog, int id) {
        logout();
    }

    /**
     * Positive-button listener for the biometric handler's dialog; it puts the switch back off.
     */
    private void resetBiometricSwitch(DialogInterface dialog, int id) {
        biometricSwitch.setChecked(false);
    }

    private void onBackClick(View v) {
        finish();
    }

    static ResponseHandler2 getQueryBiometricCall(ProfileActivity activity) {
        return activity.queryBiometricCall;
    }

    static ResponseHandler2 getQueryMemberDataCall(ProfileActivity activity) {
        return activity.queryMemberDataCall;
    }

    static Switch getBiometricSwitch(ProfileActivity activity) {
        return activity.biometricSwitch;
    }

    static void performLogout(ProfileActivity activity) {
        activity.logoutFromServers();
    }

    static void runBiometricQuery(ProfileActivity activity) {
        activity.queryBiometricStatus();
    }
}
