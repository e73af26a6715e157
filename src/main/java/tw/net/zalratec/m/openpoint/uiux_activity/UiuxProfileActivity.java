/*
 * Shows the signed-in member's profile and lets the user open web pages that edit it, delete the
 * account, or log out. onCreate binds the views, makes the delete phrase in the notice text
 * clickable, builds the three response handlers in setupCallbacks and then starts the member
 * query. setupCallbacks has to run before any request, because every task callback forwards its
 * result to one of those handlers. Each request follows one pattern: show loading, cancel the task
 * held in its field, start a new one, then hide loading and pass the data or error to the matching
 * handler. Coming back from an edit page with RESULT_OK reloads the profile, and onDestroy cancels
 * pending work and releases each handler.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import app.network.DialogButtons;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.UserSession;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPDeleteMember;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberData;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.remote.MemberRequest;
import app.link.Navigator;

public class UiuxProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Every edit web page is opened with this request code, and onActivityResult reloads the
     * profile only when a result comes back with it.
     */
    public static final int REQUEST_CODE_MODIFY = 333;
    private TextView nameView;
    private TextView idView;
    private TextView birthdayView;
    private TextView addressView;
    private TextView emailView;
    private TextView phoneView;
    private TextView passwordView;
    private TextView noticeView;
    private ImageView editProfileButton;
    private ImageView editPhoneButton;
    private ImageView editPasswordButton;
    private Button logoutButton;

    /**
     * Each request has a pair of fields. The handler turns a result into UI updates or error
     * handling. The task field keeps the running request so it can be cancelled before a new one
     * starts, or in onDestroy.
     */
    private ApiResponseHandler<OpxasConvertResponse<OPQueryMemberData>> queryMemberCall;
    private TaskRunner<MemberRequest.MemberResult<OPQueryMemberData>> queryMemberTask;

    private ApiResponseHandler<OpxasConvertResponse<OPDeleteMember>> deleteMemberCall;
    private TaskRunner<MemberRequest.MemberResult<OPDeleteMember>> deleteMemberTask;

    /**
     * Logout goes through an enqueued HTTP call instead of a TaskRunner, so it is cancelled with
     * cancelCall rather than cancelTask.
     */
    private RetryingCall<SimpleResponseV2> logoutTask;
    private ApiResponseHandler<SimpleResponseV2> logoutCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.uiux_profile_activity);
        titleBar.setMyTitle(getString(R.string.wallet_profile));
        titleBar.setMyBackground(R.drawable.bg_green_96);
        titleBar.setLeftButton(2, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nameView = (TextView) findViewById(R.id.member_name);
        idView = (TextView) findViewById(R.id.member_id);
        birthdayView = (TextView) findViewById(R.id.member_birthday);
        addressView = (TextView) findViewById(R.id.member_address);
        emailView = (TextView) findViewById(R.id.member_email);
        phoneView = (TextView) findViewById(R.id.member_phone);
        passwordView = (TextView) findViewById(R.id.member_password);
        noticeView = (TextView) findViewById(R.id.member_profile_notice);
        logoutButton = (Button) findViewById(R.id.member_logout);

        editProfileButton = (ImageView) findViewById(R.id.member_edit_profile);
        editPhoneButton = (ImageView) findViewById(R.id.member_edit_phone);
        editPasswordButton = (ImageView) findViewById(R.id.member_edit_password);
        editProfileButton.setOnClickListener(this);
        editPhoneButton.setOnClickListener(this);
        editPasswordButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        // Order matters here. linkDeleteAccountText works on the notice text that the layout
        // already set, and setupCallbacks must create queryMemberCall before queryMember can
        // deliver a result to it.
        linkDeleteAccountText();
        setupCallbacks();
        queryMember();
    }

    private void setupCallbacks() {
        queryMemberCall = new ApiResponseHandler<>();
        queryMemberCall.attach(this);
        queryMemberCall.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<OPQueryMemberData>>() {
            @Override
            public void onResponse(OpxasConvertResponse<OPQueryMemberData> response, int statusCode) {
                OPQueryMemberData data = response.getPayload();
                // Only non-empty values are written. An empty or null value leaves whatever the
                // view already shows, which is the layout default or the previous load.
                if (!TextUtils.isEmpty(data.getName())) nameView.setText(data.getName());
                if (!TextUtils.isEmpty(data.getIdNumber())) idView.setText(data.getIdNumber());
                if (!TextUtils.isEmpty(data.getBirthday())) birthdayView.setText(data.getBirthday());
                if (!TextUtils.isEmpty(data.getAddress())) addressView.setText(data.getAddress());
                if (!TextUtils.isEmpty(data.getEmail())) emailView.setText(data.getEmail());
                if (!TextUtils.isEmpty(data.getMobile())) phoneView.setText(data.getMobile());
                if (!TextUtils.isEmpty(data.getPasswordUpdateTime())) {
                    // The update time is placed inside a fixed Chinese sentence, so a value X is
                    // shown as "於 X 更新".
                    String tmp = String.format(Locale.CHINESE, "於 %s 更新", data.getPasswordUpdateTime());
                    passwordView.setText(tmp);
                }
            }
        });

        deleteMemberCall = new ApiResponseHandler<>();
        deleteMemberCall.attach(this);
        deleteMemberCall.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<OPDeleteMember>>() {
            @Override
            public void onResponse(OpxasConvertResponse<OPDeleteMember> response, int statusCode) {
                OPDeleteMember data = response.getPayload();
                // The success page opens only when the payload carries a request id. With a null
                // id the user stays on this screen and nothing more is shown.
                if (data.getRequestId() != null) {
                    // 刪除成功，打開刪除帳號成功頁面
                    Navigator.getInstance().goPage(UiuxProfileActivity.this, "deleteMemberSuccess");
                }
            }
        });

        // Both buttons of the dialog configuration given to logoutCall do the same thing: clear
        // the local session and call logout(). Either choice therefore leaves this screen signed
        // out.
        DialogButtons config = new DialogButtons();
        config.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //making sure OPENPOINT APP has been logout
                UserSession.clear();
                //跳轉到登入頁面重新登入
                logout();
            }
        });
        config.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //making sure OPENPOINT APP has been logout
                UserSession.clear();
                //跳轉到登入頁面重新登入
                logout();
            }
        });
        logoutCall = new ApiResponseHandler<>();
        logoutCall.attach(this);
        logoutCall.setDialogButtons(config);
        logoutCall.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<SimpleResponseV2>() {
            @Override
            public void onResponse(SimpleResponseV2 data, int statusCode) {
                // The session has already been cleared on success. The dialog cannot be cancelled,
                // so its single button is the only way forward, and that button calls logout().
                UserSession.clear(); // 登出 app

                dialogBuilder().setCancelable(false)
                        .setMessage("已登出 OPENPOINT APP")
                        .setPositiveText("回登入頁面")
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logout();
                            }
                        })
                        .show();
            }
        });

    }

    /**
     * Any earlier query is cancelled first so that two responses cannot both fill the views.
     * Loading stays visible until one of the two callbacks hides it.
     */
    private void queryMember() {
        showLoading(true);

        cancelTask(queryMemberTask);
        queryMemberTask = new TaskRunner<>(MemberRequest.newQueryMemberData(),
                new TaskCallbacks.TaskCallback<MemberRequest.MemberResult<OPQueryMemberData>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPQueryMemberData> result) {
                        showLoading(false);
                        queryMemberCall.handleResponse(result.getData(),result.getCode());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showLoading(false);
                        queryMemberCall.handleError(throwable);
                    }
                });
        queryMemberTask.execute();
    }

    /**
     * Finds the last occurrence of the delete label in the notice text. For example, a match at
     * index 20 gives a span of 20 to 26, because the label has 6 characters.
     */
    private void linkDeleteAccountText() {
        final String deleteLabel = "刪除我的帳號";
        int startIndex = noticeView.getText().toString().lastIndexOf(deleteLabel);

        // lastIndexOf returns -1 when the label is absent, and the notice then stays plain,
        // non-clickable text.
        if (startIndex == -1) return;

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showDeleteAccountDialog();
            }
        };

        SpannableString ss = new SpannableString(noticeView.getText().toString());
        // EXCLUSIVE_EXCLUSIVE limits the span to exactly the label, so text later inserted at
        // either edge does not become part of the link.
        ss.setSpan(clickableSpan, startIndex, startIndex + deleteLabel.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        noticeView.setText(ss);
        noticeView.setLinkTextColor(ContextCompat.getColor(this, R.color.uiux_card_color_detail));
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        noticeView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Confirmation takes two steps. The first dialog only warns. Its positive button reuses the
     * same builder, adds an input field, replaces the positive button and shows a second dialog.
     * Only that second positive button sends the delete request.
     */
    private void showDeleteAccountDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("刪除我的帳號")
                .setMessage("您的OPENPOINT點數將與帳號一併刪除，而系統將無法恢復資料。")
                .setNegativeButton(R.string.dialog_btn_cancel, null)
                .setPositiveButton("確定刪除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        View input = LayoutInflater.from(UiuxProfileActivity.this)
                                .inflate(R.layout.uiux_delete_member_dialog_input, null);
                        final EditText edt = (EditText) input.findViewById(R.id.input);
                        // 第二次確認時加上輸入欄位
                        builder.setView(input);
                        builder.setPositiveButton("確定刪除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoading(true);
                                cancelTask(deleteMemberTask);
                                // The typed text is passed as-is to newDeleteMember, including
                                // when it is empty.
                                deleteMemberTask = new TaskRunner<>(MemberRequest.newDeleteMember(edt.getText().toString()),
                                        new TaskCallbacks.TaskCallback<MemberRequest.MemberResult<OPDeleteMember>>() {
                                            @Override
                                            public void onSuccess(MemberRequest.MemberResult<OPDeleteMember> result) {
                                                showLoading(false);
                                                deleteMemberCall.handleResponse(result.getData(), result.getCode());
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                showLoading(false);
                                                deleteMemberCall.handleError(e);
                                            }
                                        });
                                deleteMemberTask.execute();
                            }
                        });
                        builder.show();
                    }
                }).show();
    }

    /**
     * Any earlier logout call is cancelled before a new one is enqueued. The response body is
     * passed on together with the HTTP code, so logoutCall decides between success and failure.
     */
    private void requestLogout() {
        showLoading(true);
        cancelCall(logoutTask);
        logoutTask = ServiceRegistry.getInstance(this).getHttpClient().getMemberService().logout();
        logoutTask.enqueue(new Callback<SimpleResponseV2>() {
            @Override
            public void onResponse(Call<SimpleResponseV2> call, Response<SimpleResponseV2> response) {
                showLoading(false);
                logoutCall.handleResponse(response.body(), response.code());
            }

            @Override
            public void onFailure(Call<SimpleResponseV2> call, Throwable throwable) {
                showLoading(false);
                logoutCall.handleError(throwable);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The three edit buttons open web pages with REQUEST_CODE_MODIFY, so a successful return
        // triggers queryMember again.
        switch (v.getId()) {
            case R.id.member_edit_profile: // 更新基本資料
                Navigator.getInstance().goWebPage(this, "ModifyMemberInfo.html", null, true, REQUEST_CODE_MODIFY, false, 0);
                break;
            case R.id.member_edit_phone: // 更新手機
                Navigator.getInstance().goWebPage(this, "ModifyMemberMobile.html", null, true, REQUEST_CODE_MODIFY, false, 0);
                break;
            case R.id.member_edit_password: // 修改密碼
                Navigator.getInstance().goWebPage(this, "ModifyMemberPw.html", null, true, REQUEST_CODE_MODIFY, false, 0);
                break;
            case R.id.member_logout: {
                // Only the positive button of this non-cancelable dialog calls requestLogout. The
                // negative text is set here without a listener.
                dialogBuilder().setCancelable(false)
                        .setMessage("是否要登出\nOPENPOINT APP？")
                        .setPositiveText("確定登出")
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestLogout();
                            }
                        })
                        .setNegativeText("暫時不要")
                        .show();
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code or request code leaves the displayed data unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_MODIFY) {
                queryMember();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // For each pair, the task is cancelled before its handler is released.
        cancelTask(queryMemberTask);
        releaseHandler(queryMemberCall);

        cancelTask(deleteMemberTask);
        releaseHandler(deleteMemberCall);

        cancelCall(logoutTask);
        releaseHandler(logoutCall);
    }
}
