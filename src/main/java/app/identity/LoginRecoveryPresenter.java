/*
 * Runs the login form's recovery and login flows. validateUserInput checks the user code and
 * password held in loginData. goToUserCodeRecovery and goToPasswordRecovery open the matching
 * verification screen when a login token is already stored in loginData.errorMessage. Otherwise
 * they first fetch and decrypt a token through requestCellphoneAndNavigate, which then re-enters
 * the chosen step. startVerifyChain sends four chained requests and hands the last response to
 * IdVerifyObserver. The fields of loginData are the state shared with LoginResultPredicate: the
 * token, the user code, the password and the save flag.
 */
package app.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import api.ApiServiceHolder;
import api.ProgressObserver;

import errors.ApiException;
import errors.EmptyResponseException;

import app.account.ErrorMessages;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.auth.FieldType;
import app.auth.FieldValidator;
import app.base2.BaseActivity2;
import app.keyexchange.ActivityFetcher;
import app.keyexchange.ConfirmRequestFactory;
import app.keyexchange.EmptyRequestBuilder;
import app.keyexchange.LoginCall;
import app.keyexchange.LoginCallback;
import app.keyexchange.RequestBuilderB;
import app.keyexchange.SaveSecretConsumer;
import app.keyexchange.StatusCallA;
import app.keyexchange.VerifyStatusCall;
import app.keyexchange.VerifyStatusConsumer;
import app.register.LoginFragment;
import app.selvevel.model.DialogState;
import app.res.ResourceIdBlockF;

import crypto.IcpCrypto;

import netrequest.NetworkApiClient;
import netrequest.RequestChain;

import payment2.RecoveryStep;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetCellphone;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.verify.VerifyUserCodeRecoveryActivity;
import tw.com.quanodex.weldefen.framework.verify.VerifyUserPasswordRecoveryActivity;

import validation.CompositeStringSource;

/**
 * 取得復原登入帳戶資訊
 */
public final class LoginRecoveryPresenter {
    /**
     * Runs single requests for this presenter; it is built in the constructor on top of
     * apiManager.
     */
    public ActivityFetcher requestRunner;

    public FieldValidator userInputValidator;

    /**
     * Created lazily by startVerifyChain and reused on later calls.
     */
    public SecureUpdateRequest updateRequest;
    public Activity activity;
    public LoginFragment formView;
    public DialogState loginData;

    public NetworkApiClient apiManager;

    public BaseActivity2 callback;
    public CompositeStringSource prefStorage;

    /**
     * The activity must be a BaseActivity2; it is kept both as activity and, after the cast, as
     * callback.
     */
    public LoginRecoveryPresenter(Activity activity, LoginFragment formView, DialogState loginData) {
        callback = (BaseActivity2) activity;
        this.activity = activity;
        this.formView = formView;
        this.loginData = loginData;
        prefStorage = new CompositeStringSource(activity);
        userInputValidator = new FieldValidator(prefStorage);
        apiManager = new NetworkApiClient(activity, new ApiServiceHolder());
        requestRunner = new ActivityFetcher(callback, apiManager);
    }

    /**
     * Checks the user code first and the password only if the code passed, so the message names
     * the first field that failed. For example, a bad code with a bad password shows only the
     * user-code message. On failure a dialog is shown and false is returned.
     */
    public final boolean validateUserInput() {
        //validate ui
        String message = "";
        String userCode = loginData.titleText.get();
        boolean isValid = userInputValidator.validate(FieldType.userCode, userCode);
        if (isValid == false) {
            message = activity.getString(ResourceIdBlockF.invalidUserCode);
        }
        boolean result = isValid;

        if (isValid) {
            String password = loginData.contentText.get();
            isValid = userInputValidator.validate(FieldType.pwd, password);
            if (isValid == false) {
                message = activity.getString(ResourceIdBlockF.invalidPassword);
            }
            result = isValid;
        }

        if (result == false) {
            Context appContext = activity;
            DialogUtils.showSimpleDialog(appContext,
                    appContext.getString(ResourceIdBlockF.alertTitle),
                    message,
                    new ValidationErrorDismissListener(),
                    activity.getString(ResourceIdBlockF.confirm));
        }

        return result;
    }

    /**
     * loginData.errorMessage holds the login token. When it is set, the verify screen opens with
     * that token; when it is empty, the token is fetched first and this method runs again
     * afterwards.
     */
    public final void goToUserCodeRecovery() {
        if (TextUtils.isEmpty(loginData.errorMessage) == false) {
            Activity activity = callback;
            String tokenID = loginData.errorMessage;
            int code = VerifyUserCodeRecoveryActivity.defaultValue;
            Intent verifyIntent = new Intent(activity, VerifyUserCodeRecoveryActivity.class);
            verifyIntent.putExtra("LoginTokenID", tokenID);
            activity.startActivity(verifyIntent);
            DialogUtils.disableTransition(activity);
            return;
        }

        requestCellphoneAndNavigate(RecoveryStep.toUserCodeRecovery);
    }

    /**
     * Uses the same token check as goToUserCodeRecovery, but starts the screen for a result under
     * request code 3002 with IsLogin false, so the activity's onActivityResult receives the
     * outcome.
     */
    public final void goToPasswordRecovery() {
        if (TextUtils.isEmpty(loginData.errorMessage) == false) {
            Activity context = callback;
            String token = loginData.errorMessage;

            Intent verifyIntent = new Intent(context, VerifyUserPasswordRecoveryActivity.class);
            verifyIntent.putExtra("LoginTokenID", token);
            verifyIntent.putExtra("IsLogin", false);
            context.startActivityForResult(verifyIntent, 3002);
            DialogUtils.disableTransition(context);
            return;
        }

        requestCellphoneAndNavigate(RecoveryStep.toUserPasswordRecovery);
    }

    /**
     * Fetches the encrypted account data, stores its LoginTokenID as the token, then continues
     * with the step named by action. If the decoded token is empty, the goTo steps still see no
     * token and request it again.
     */
    public final void requestCellphoneAndNavigate(RecoveryStep action) {
        ProgressObserver isValid = new ProgressObserver(activity) {
            @Override
            public void onResult(Object tRes) throws Exception {
                Response<BaseEncRes> response = (Response<BaseEncRes>) tRes;
                BaseEncRes result = response.body();

                if (result == null) {
                    throw new EmptyResponseException();
                }
                if (result.RtnCode != 1) {
                    throw new ApiException(result, ErrorMessages.getErrorMessage(response));
                }
                Context wrapper = LoginRecoveryPresenter.this.activity;
                String encData = result.EncData;
                // The AES key and IV come from private preferences, each stored encrypted and
                // first decrypted with decryptStoredAes; a missing entry is read as an empty
                // string.
                SharedPreferences prefs = wrapper.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);
                String key = IcpCrypto.decryptStoredAes(wrapper, prefs.getString("KEY_002_006", ""));
                String iv = IcpCrypto.decryptStoredAes(wrapper, prefs.getString("KEY_002_008", ""));
                // getBytes uses the platform default charset to turn the decrypted strings into
                // key and IV bytes.
                byte[] crypto = key.getBytes();
                byte[] messagePlainBytes = iv.getBytes();
                byte[] plainMessageBytes = IcpCrypto.decryptAesBytes(encData, crypto, messagePlainBytes);

                ResDecGetCellphone loginRecoveryDecryptResponse = (ResDecGetCellphone) JsonDecoder.decodeJson(
                        plainMessageBytes,
                        LogBuilders.newStringBuilder("DecodeToJson："),
                        plainMessageBytes, ResDecGetCellphone.class);
                //token值
                loginData.errorMessage = loginRecoveryDecryptResponse.LoginTokenID;
                // onDetermine starts the login chain instead of navigating; any other step does
                // nothing beyond storing the token.
                switch (action) {
                    case toUserCodeRecovery:
                        goToUserCodeRecovery();
                        break;
                    case toUserPasswordRecovery:
                        goToPasswordRecovery();
                        break;
                    case onDetermine:
                        startVerifyChain();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                AppUtils.logError(exception);
                // The dialog's button does nothing on click, so no step runs after a failed fetch.
                showError(exception, new RecoveryErrorDismissListener());
            }

        };
        ActivityFetcher runner = requestRunner;
        runner.execute(isValid, false);
    }

    /**
     * Builds a chain of four requests. The response to the first one, the user-code login, is
     * checked by LoginResultPredicate.test. Each later step is linked to the one before it through
     * its own call, request builder and response handler. The whole chain goes through
     * applySchedulers and is observed on the Android main thread, because IdVerifyObserver works
     * with the UI.
     */
    public final void startVerifyChain() {
        RequestChain firstCall = apiManager.execute(
                updateRequest == null ? (updateRequest = new SecureUpdateRequest()) : updateRequest,
                new LoginRequestBuilder(this)
        );

        Activity context = activity;
        NetworkApiClient manager = apiManager;
        LoginResultPredicate isValid = new LoginResultPredicate(this, context);
        IdVerifyObserver isValid2 = new IdVerifyObserver(this, context);

        firstCall.setRequestHandler(isValid);

        RequestChain secondCall = manager.chainWithMapping(firstCall, new LoginCall(), new ConfirmRequestFactory());
        secondCall.setResponseHandler(new LoginCallback(context));

        RequestChain thirdCall = manager.chainWithMapping(secondCall, new StatusCallA(), new EmptyRequestBuilder());
        thirdCall.setResponseHandler(new VerifyStatusConsumer(context));

        RequestChain fourthCall = manager.chainWithMapping(thirdCall, new VerifyStatusCall(), new RequestBuilderB());
        fourthCall.setResponseHandler(new SaveSecretConsumer(context));

        manager.applySchedulers(fourthCall, true);
        fourthCall.observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(isValid2);
    }

}
