package app.security;

import android.content.Context;

import app.account.ErrorMessages;
import app.auth.PreferenceStore;
import errors.ApiException;
import errors.EmptyResponseException;
import app.model.TransferViewModel;
import app.preferences.AppPreferences;
import netrequest.ContextRequestTask;
import security.dialog.SecurityVerifyHelper;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecLoginInfo;

/**
 * Stream filter for the login-info response. It persists device name, member id and verify date,
 * then passes the value on.
 */
public final class LoginInfoTester extends ContextRequestTask {
    public final SmsAuthPresenter presenter;

    public LoginInfoTester(SmsAuthPresenter presenter, Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public final boolean test(retrofit2.Response<BaseEncRes> o) throws Exception {
        retrofit2.Response response = (retrofit2.Response) o;
        BaseEncRes res = (BaseEncRes) response.body();
        // A missing body throws EmptyResponseException and any code other than 1 an ApiException, so
        // this never returns false.
        if (res == null) {
            throw new EmptyResponseException();
        }
        if (res.RtnCode != 1) {
            throw new ApiException(res, ErrorMessages.getErrorMessage(response));
        }
        ResDecLoginInfo info = requestRoot.getProvider(context).decrypt(res.EncData, ResDecLoginInfo.class);
        SmsAuthPresenter presenter = this.presenter;
        TransferViewModel model = presenter.model;
        // The device name is stored only when the model is selected; otherwise an empty name is
        // stored.
        String deviceName = model.selected ? model.subtitle : "";
        PreferenceStore.setDeviceName(presenter.activity, deviceName);
        // The member id goes to AppPreferences and the verify date through navigator, while the
        // device name went through activity.
        AppPreferences.setWeldefenEPaymentAccount(info.IcpMID);
        SecurityVerifyHelper.saveVerifyDate(this.presenter.navigator);
        return true;
    }
}
