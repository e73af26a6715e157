/*
 * Runs the SMS verification step for the SmsVerifyType held in model.details. restoreState fills
 * the model from the launch Bundle. requestSmsAuth sends or pre-fills the code and starts the
 * inherited countdown. validateIdentityNumber gates dispatchAuthFlow, which either checks the code
 * alone or runs a multi-step network chain. All requests go through the one NetworkApiClient built
 * in the constructor, and errors reported by the server appear as dialogs whose listener depends
 * on RtnCode.
 */
package app.security;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Objects;

import api.ApiServiceHolder;
import api.ProgressObserver;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.auth.AppUtils;
import app.auth.FieldType;
import app.auth.FieldValidator;
import app.base.SmsReceiver;
import app.base2.BaseActivity2;
import errors.EmptyResponseException;
import app.keyexchange.ConfirmRequestFactory;
import app.keyexchange.EmptyRequestBuilder;
import app.keyexchange.LoginCall;
import app.keyexchange.LoginCallback;
import app.keyexchange.RequestBuilderB;
import app.keyexchange.SaveSecretConsumer;
import app.keyexchange.StatusCallA;
import app.keyexchange.VerifyStatusCall;
import app.keyexchange.VerifyStatusConsumer;
import app.model.TransferViewModel;
import app.res.ResourceIdBlockF;
import app.verify.VerifySmsFragment;
import crypto.IcpCrypto;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import security.dialog.SmsVerifyType;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCheckAuthSMS;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecSendAuthSMS;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import validation.CompositeStringSource;

public final class SmsAuthPresenter extends CountdownPresenter {
    public Activity activity;
    public VerifySmsFragment view;
    public TransferViewModel model;
    public BaseActivity2 navigator;
    public FieldValidator validator;
    public SmsReceiver smsReceiver;
    public CompositeStringSource stringSource;
    /**
     * Request tasks are created on first use and stored here, so repeated submissions reuse the
     * same instance.
     */
    public SendSmsCall sendSmsCall;
    public EncryptedApiCallX1 checkCall;
    public AuthSubmitCall registerSmsCall;
    public ResetPwdCallFactory changeDeviceCall;
    public RetryCallFactory checkAuthSmsCall;

    public NetworkApiClient dispatcher;

    public SmsAuthPresenter(Activity activity, VerifySmsFragment view, TransferViewModel model) {
        super(view);
        // Throws ClassCastException unless the activity is a BaseActivity2; navigator and activity
        // are the same object.
        this.navigator = (BaseActivity2) activity;
        this.activity = activity;
        this.view = view;
        this.model = model;
        this.stringSource = new CompositeStringSource(this.activity);
        this.validator = new FieldValidator(this.stringSource);
        this.dispatcher = new NetworkApiClient(this.activity, new ApiServiceHolder());
    }

    /**
     * Only s is used: an entry that passes the authCode rule restores the left bottom button's
     * background, and any other entry resets it.
     */
    public final void onAuthCodeTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();

        if (this.validator.validate(FieldType.authCode, text)) {
            this.view.binding.bottomLayoutComponent.restoreLeftButtonBackground();
        }
        else {
            (this.view.binding.bottomLayoutComponent).resetLeftButtonBackground();
        }
    }

    /**
     * Switching on model.details throws NullPointerException if restoreState left it null, so the
     * type must be set first. ChangePhone and both recovery types only check the code, while
     * RegisterSMS and ChangeDevice chain a login afterwards.
     */
    public final void dispatchAuthFlow() {
        switch (this.model.details) {
            case ChangePhone:
            case RecoverySecurityPassword:
            case RecoveryGraphicLock:
                this.checkAuthCode();
                break;
            case RegisterSMS: {
                NetworkApiClient helper = this.dispatcher;
                if (this.registerSmsCall == null)
                    this.registerSmsCall = new AuthSubmitCall();

                // The first RegisterSMS step posts the code through
                // CheckRegisterAuthSmsRequestBuilder.
                RequestChain flow = helper.execute(registerSmsCall, new CheckRegisterAuthSmsRequestBuilder(this));

                Activity a = this.activity;
                SmsResponsePredicate proc = new SmsResponsePredicate(a);

                ApiResultCallback resProc = new ApiResultCallback(this, a);

                // SmsResponsePredicate's test throws for a missing body or any RtnCode other than
                // 1, and otherwise returns true.
                flow.setRequestHandler(proc);

                // Each chainWithMapping appends a call after the previous chain, and the handler
                // set on the returned chain receives that call's response.
                RequestChain flow2 = helper.chainWithMapping(flow, new LoginCall(),
                        new ConfirmRequestFactory());

                LoginCallback cb = new LoginCallback(a);
                flow2.setResponseHandler(cb);

                RequestChain flow3 = helper.chainWithMapping(flow2, new StatusCallA(),
                        new EmptyRequestBuilder());

                VerifyStatusConsumer cb2 = new VerifyStatusConsumer(a);
                flow3.setResponseHandler(cb2);


                // Observing on the Android main thread means ApiResultCallback receives the result
                // there.
                helper.applySchedulers(flow3, true);
                flow3.observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(resProc);
                break;

            }
            // Same login and status steps as RegisterSMS. This flow starts with
            // ResetPwdCallFactory, uses LoginInfoTester as its request handler, and appends
            // VerifyStatusCall, whose response goes to SaveSecretConsumer.
            case ChangeDevice:{
                NetworkApiClient helper = this.dispatcher;
                if (this.changeDeviceCall == null) {
                    this.changeDeviceCall = new ResetPwdCallFactory();
                }
                RequestChain flow = helper.execute(this.changeDeviceCall, new UserCodeLoginRequestFactory(this));

                Activity a = this.activity;
                LoginInfoTester reqProc = new LoginInfoTester(this, a);
                ApiResultCallback resProc = new ApiResultCallback(this, a);
                flow.setRequestHandler(reqProc);
                RequestChain flow2 = helper.chainWithMapping(flow, new LoginCall(), new ConfirmRequestFactory());

                LoginCallback processor = new LoginCallback(a);
                flow2.setResponseHandler(processor);
                RequestChain flow3 = helper.chainWithMapping(flow2, new StatusCallA(), new EmptyRequestBuilder());
                VerifyStatusConsumer consumer = new VerifyStatusConsumer(a);
                flow3.setResponseHandler(consumer);
                RequestChain flow4 = helper.chainWithMapping(flow3,
                        new VerifyStatusCall(),
                        new RequestBuilderB());
                SaveSecretConsumer cb = new SaveSecretConsumer(a);
                flow4.setResponseHandler(cb);
                helper.applySchedulers(flow4, true);
                flow4.observable.observeOn(
                        io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(resProc);
                break;

            }
            // Any other type makes no request.
            default:
                break;
        }
    }


    /**
     * Sends the entered code through CheckAuthSmsRequestFactory and handles the reply in a
     * ProgressObserver.
     */
    public final void checkAuthCode() {
        ProgressObserver proc = new ProgressObserver(this.activity) {

            @Override
            public final void onResult(Object t) throws Exception {
                BaseEncRes res = (BaseEncRes) ((retrofit2.Response) t).body();
                // A missing body is thrown as EmptyResponseException instead of being read as an
                // error code.
                if (res == null) {
                    throw new EmptyResponseException();
                }

                int rtn = res.RtnCode;
                // RtnCode 1 is the only value treated as success.
                if (rtn == 1) {
                    // Decrypt key/iv
                    Context context = SmsAuthPresenter.this.activity;
                    // The key and IV are each stored encrypted in SharedPreferences and decrypted
                    // with decryptStoredAes before use, so both must have been saved beforehand.
                    String key = IcpCrypto.decryptStoredAes(context,
                            context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
                    String iv = IcpCrypto.decryptStoredAes(context,
                            context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));

                    // EncData is decrypted with the key and IV bytes and decoded into
                    // ResDecCheckAuthSMS before the result is set.
                    byte[] decrypted = IcpCrypto.decryptAesBytes(res.EncData, key.getBytes(), iv.getBytes());
                    ResDecCheckAuthSMS data = (ResDecCheckAuthSMS) JsonDecoder.decodeJson(decrypted,
                            LogBuilders.newStringBuilder("DecodeToJson："),
                            decrypted, ResDecCheckAuthSMS.class);
                    // Finishing with RESULT_OK tells the launching screen that verification
                    // passed.
                    SmsAuthPresenter.this.navigator.setResult(Activity.RESULT_OK);
                    SmsAuthPresenter.this.navigator.finish();
                } else {
                    // Every other RtnCode shows the server's RtnMsg. Code 200066 gets
                    // EmptyClickListener, and all remaining codes get NoOpClickListener.
                    if (rtn != 200066) {
                        Context ctx = SmsAuthPresenter.this.activity;
                        DialogUtils.showSimpleDialog(ctx,
                                ctx.getString(ResourceIdBlockF.smsVerifyFailedTitle),
                                res.RtnMsg,
                                new NoOpClickListener(),
                                ctx.getString(ResourceIdBlockF.confirmButton));
                    } else {
                        Context ctx = SmsAuthPresenter.this.activity;
                        DialogUtils.showSimpleDialog(ctx,
                                ctx.getString(ResourceIdBlockF.smsVerifyFailedTitle),
                                res.RtnMsg,
                                new EmptyClickListener(),
                                ctx.getString(ResourceIdBlockF.confirmButton));
                    }

                }
            }

            // Transport errors and anything thrown in onResult are logged, then shown through
            // showError with a listener that does nothing.
            @Override public final void onFailure(Throwable e) {
                AppUtils.logError(e);
                showError(e, new NoOpErrorListener());
            }
        };

        NetworkApiClient helper = this.dispatcher;
        // Built once and reused across retries.
        if (this.checkAuthSmsCall == null)
            this.checkAuthSmsCall = new RetryCallFactory();

        RequestChain step = helper.execute(checkAuthSmsCall,
                new CheckAuthSmsRequestFactory(this));
        helper.subscribe(step, proc);
    }

    /**
     * A null Bundle leaves the model unchanged. Missing keys store null, except in the
     * ChangeDevice block, which supplies defaults.
     */
    public final void restoreState(Bundle state) {
        if (state != null) {
            String p = state.getString("CellPhone");
            this.model.note = p;
            String loginId = state.getString("LoginTokenID");
            this.model.label = loginId;
            SmsVerifyType type = (SmsVerifyType) state.getSerializable("SMSAuthType");
            Objects.toString(type);
            this.model.details = type;
            // The extra key is read with its exact spelling, so the sender must use the same
            // spelling.
            String authCode = state.getString("AutchCode");
            this.model.reason = authCode;


            // Only ChangeDevice reads the login fields, defaulting to "", "", false and 0L when
            // the extras are absent.
            if (this.model.details == SmsVerifyType.ChangeDevice) {
                String userCode = state.getString("UserCode", "");
                this.model.subtitle = userCode;
                String userPwd = state.getString("UserPwd", "");
                this.model.amount = userPwd;
                boolean isSaveUser = state.getBoolean("IsSaveUserCode", false);
                this.model.selected = isSaveUser;
                long mid = state.getLong("MID", 0L);
                this.model.timestamp = mid;
            }
        }
    }

    /**
     * ChangePhone and RegisterSMS ask for confirmation before closing, and only their confirm
     * listener finishes the activity.
     */
    public final void showAbortDialog() {
        Context ctx;
        String msg;
        DialogInterface.OnClickListener cancelListener;
        DialogInterface.OnClickListener confirmListener;
        switch (this.model.details) {
            case ChangePhone:
                ctx = this.activity;
                msg = this.navigator.getString(ResourceIdBlockF.abortSmsMessage);
                cancelListener = new NoOpResendListener();
                confirmListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigator.finish();
                    }
                };
                break;
            case RegisterSMS:
                ctx = this.activity;
                msg = this.navigator.getString(ResourceIdBlockF.abortSmsMessage);
                cancelListener = new NoOpDeleteListener();
                confirmListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigator.finish();
                    }
                };
                break;
            // Every other type finishes at once without a dialog.
            default:
                this.navigator.finish();
                return;
        }
        DialogUtils.showTwoButtonDialog(ctx, msg, cancelListener, confirmListener);
    }

    /**
     * RegisterSMS skips the ID check. Other types accept input that passes either the
     * identityNumber or the residentIdentityNumber rule. Input failing both shows the invalidIdNumber message,
     * and no flow runs.
     */
    public final void validateIdentityNumber() {
        boolean ok = true;
        String msg = "";
        if (model.details != SmsVerifyType.RegisterSMS) {
            String input = model.status.get();
            // The residentIdentityNumber rule is tried only when the identityNumber rule rejects
            // the input.
            boolean ident = validator.validate(FieldType.identityNumber, input);
            if (!ident) {
                boolean resident = validator.validate(FieldType.residentIdentityNumber, input);
                if (!resident) {
                    ok = false;
                }
            }
            // The flow runs only when one of the rules accepts; otherwise msg is filled for the
            // dialog below.
            if (ok) {
                dispatchAuthFlow();
            } else {
                msg = activity.getString(ResourceIdBlockF.invalidIdNumber);
            }
        } else {
            dispatchAuthFlow();
        }
        // ok can only be false on the non-RegisterSMS path, so RegisterSMS never shows this
        // dialog.
        if (!ok) {
            Context ctx = this.activity;
            DialogUtils.showSimpleDialog(ctx,
                            ctx.getString(ResourceIdBlockF.noticeTitle),
                            msg,
                            new NoOpMismatchListener(),
                            ctx.getString(ResourceIdBlockF.confirmButton));
        }
    }

    public final void requestSmsAuth() {
        // ChangePhone sends no request. It reuses model.reason, read from the launch Bundle,
        // filling the field and refreshing the button state when AppUtils.isReachable accepts it.
        // The countdown starts either way.
        if (model.details == SmsVerifyType.ChangePhone) {
            if (AppUtils.isReachable(activity, model.reason)) {
                model.name.set(model.reason);
                onAuthCodeTextChanged(model.reason, 0, 0, 0);
            }
            startCountdown();
            return;
        }

        ProgressObserver proc = new ProgressObserver(activity) {

            @Override
            public final void onResult(Object t) throws Exception {
                BaseEncRes res = (BaseEncRes) ((retrofit2.Response) t).body();
                if (res == null) {
                    throw new EmptyResponseException();
                }

                int rtn = res.RtnCode;
                // On success, the reply is decrypted the same way as in checkAuthCode into
                // ResDecSendAuthSMS.
                if (rtn == 1) {
                    // Decrypt key/iv
                    Context context = SmsAuthPresenter.this.activity;
                    String key = IcpCrypto.decryptStoredAes(context,
                            context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
                    String iv = IcpCrypto.decryptStoredAes(context,
                            context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));

                    byte[] decrypted = IcpCrypto.decryptAesBytes(res.EncData, key.getBytes(), iv.getBytes());
                    ResDecSendAuthSMS data = (ResDecSendAuthSMS) JsonDecoder.decodeJson(decrypted,
                            LogBuilders.newStringBuilder("DecodeToJson："),
                            decrypted, ResDecSendAuthSMS.class);
                    // AuthCode fills the field only when AppUtils.isReachable accepts it, and the
                    // countdown starts regardless.
                    if(AppUtils.isReachable(SmsAuthPresenter.this.activity, data.AuthCode)) {
                        SmsAuthPresenter.this.model.name.set(data.AuthCode);
                    }
                    SmsAuthPresenter.this.startCountdown();
                } else {
                    // Code 200032 gets ChangeDeviceClickListener, 200067 gets
                    // RecoveryFlowDialogListener, and every other failure code gets
                    // NoOpDialogListenerV.
                    if (rtn != 200032) {
                        if (rtn != 200067) {
                            Context ctx = SmsAuthPresenter.this.activity;
                            DialogUtils.showSimpleDialog(ctx, ctx.getString(ResourceIdBlockF.noticeTitle), res.RtnMsg, new NoOpDialogListenerV(), ctx.getString(ResourceIdBlockF.confirmButton));
                        } else {
                            Context ctx = SmsAuthPresenter.this.activity;
                            DialogUtils.showSimpleDialog(ctx, ctx.getString(ResourceIdBlockF.noticeTitle), res.RtnMsg,
                                    new RecoveryFlowDialogListener(SmsAuthPresenter.this),
                                    ctx.getString(ResourceIdBlockF.confirmButton));
                        }
                    } else {
                        Context ctx = SmsAuthPresenter.this.activity;
                        DialogUtils.showSimpleDialog(ctx, ctx.getString(ResourceIdBlockF.noticeTitle), res.RtnMsg, new ChangeDeviceClickListener(SmsAuthPresenter.this), ctx.getString(ResourceIdBlockF.confirmButton));
                    }
                }
            }


            @Override
            public final void onFailure(Throwable e) {
                AppUtils.logError(e);
                showError(e, new NoOpRetryListener());
            }
        };
        NetworkApiClient helper = dispatcher;

        // Created on the first send and reused for resends.
        if (sendSmsCall == null) sendSmsCall = new SendSmsCall();
        RequestChain step = helper.execute(sendSmsCall, new SendAuthSmsRequestBuilder(this));
        helper.subscribe(step, proc);
    }


    @Override
    public final void showCountdownText(String text){
        model.id.set(text);
    }

    @Override
    public final void onCountdownFinished(){

    }

}
