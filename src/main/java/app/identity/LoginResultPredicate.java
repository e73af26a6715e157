/*
 * Checks the response of the user-code login request in startVerifyChain. It decrypts the login
 * info, then acts on the return code. Code 1 records the login and returns true. Codes 200017 and
 * 200021 show the server message with a confirm action that leads to device-change SMS
 * verification or to password recovery. Any other code just shows the message. Every code except 1
 * returns false.
 */
package app.identity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.auth.PreferenceStore;
import app.navigation.NextPageAction;
import app.preferences.AppPreferences;
import app.res.ResourceIdBlockF;
import errors.EmptyResponseException;
import event.EventDispatcher;

import netrequest.ContextRequestTask;

import retrofit2.Response;

import security.dialog.SecurityVerifyHelper;
import security.dialog.SmsVerifyType;


import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecLoginInfo;
import tw.com.quanodex.weldefen.framework.core.EventData;
import tw.com.quanodex.weldefen.framework.core.EventType;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

/**
 * 判斷登入結果
 */
public final class LoginResultPredicate extends ContextRequestTask {

    public final LoginRecoveryPresenter presenter;

    public LoginResultPredicate(LoginRecoveryPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final boolean test(Response<BaseEncRes> tRes) throws Exception {
        BaseEncRes res = tRes.body();
        if (res == null) {
            throw new EmptyResponseException();
        }

        // 解密登入資訊
        ResDecLoginInfo loginInfo = requestRoot.getProvider(context).decrypt(res.EncData, ResDecLoginInfo.class);

        boolean result;
        if (res.RtnCode == 1) {

            // visible is a nullable Boolean used as the save-user-code flag. Null counts as false,
            // which clears the stored user code to an empty string.
            if (presenter.loginData.visible.get() != null && presenter.loginData.visible.get()) {
                // 記住 User Code
                PreferenceStore.setDeviceName(presenter.activity, presenter.loginData.titleText.get());
            } else {
                PreferenceStore.setDeviceName(presenter.activity, "");
            }
            // Saves the e-payment account from the decrypted IcpMID, and after the login event
            // also stamps the verify date.
            AppPreferences.setWeldefenEPaymentAccount(loginInfo.IcpMID);
            // Subscribers hear of the login, with the e-payment account (the MID).
            EventData loginEvent = new EventData(EventType.onLogin);
            loginEvent.setePaymentAccount(loginInfo.IcpMID);
            EventDispatcher.send(presenter.activity, loginEvent);

            SecurityVerifyHelper.saveVerifyDate(presenter.callback);

            result = true;
        } else if (res.RtnCode == 200017) {
            DialogUtils.showSimpleDialog(presenter.activity,
                    presenter.activity.getString(ResourceIdBlockF.alertTitle),
                    res.RtnMsg,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The same null-as-false rule applies to the save flag, which is
                            // passed on as IsSaveUserCode.
                            boolean saveUserCode = false;
                            if (presenter.loginData.visible.get() != null) {
                                saveUserCode = presenter.loginData.visible.get();
                            }

                            // The bundle hands the next page the phone, token, user code,
                            // password, save flag and MID, with SMS type ChangeDevice.
                            Bundle bundle = new Bundle();
                            bundle.putString("CellPhone", loginInfo.CellPhone);
                            bundle.putString("LoginTokenID", presenter.loginData.errorMessage);
                            bundle.putSerializable("SMSAuthType", SmsVerifyType.ChangeDevice);
                            bundle.putString("UserCode", presenter.loginData.titleText.get());
                            bundle.putString("UserPwd", presenter.loginData.contentText.get());
                            bundle.putBoolean("IsSaveUserCode", saveUserCode);
                            bundle.putLong("MID", loginInfo.MID);
                            presenter.callback.onEventDispatched(NextPageAction.goToNextPageChangeDeviceVerifySMS,
                                    bundle);

                        }
                    },
                    presenter.activity.getString(ResourceIdBlockF.confirm)
            );

            result = false;
        } else if (res.RtnCode == 200021) {
            DialogUtils.showSimpleDialog(presenter.activity,
                    presenter.activity.getString(ResourceIdBlockF.alertTitle),
                    res.RtnMsg,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The password field is cleared before password recovery starts. The
                            // token in errorMessage is reused, so no fetch happens while it is
                            // set.
                            presenter.loginData.contentText.set("");
                            presenter.goToPasswordRecovery();
                        }
                    },
                    presenter.activity.getString(ResourceIdBlockF.confirm));

            result = false;
        } else {
            DialogUtils.showSimpleDialog(presenter.activity,
                    presenter.activity.getString(ResourceIdBlockF.alertTitle),
                    res.RtnMsg,
                    new DismissListener(),
                    presenter.activity.getString(ResourceIdBlockF.confirm));

            result = false;
        }

        return result;
    }
}
