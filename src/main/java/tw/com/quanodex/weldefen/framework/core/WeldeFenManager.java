package tw.com.quanodex.weldefen.framework.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import api.ApiServiceHolder;
import app.auth.AppUtils;
import app.auth.PreferenceStore;
import crypto.IcpCrypto;
import errors.ApiException;
import mapper.SegmentTextMapper;
import netrequest.ErrorHandlingObserver;
import netrequest.NetworkApiClient;
import payment2.PageStatus;
import retrofit2.Response;
import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecAccountPaymentMethod;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCreditPaymentMethod;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetMemberPaymentInfo;
import tw.com.quanodex.weldefen.framework.payment.PaymentConfirmActivity;
import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

/**
 * The framework's entry for the app: opens its screens, lists the account's payment methods and
 * turns the results of its screens into callback data.
 */
public final class WeldeFenManager {

    /**
     * Opens the framework at the given function. LoginOrRegisterActivity logs in or registers
     * first when needed and then routes to the function.
     */
    public static void entrance(Activity activity, EntranceType type) {
        LoginOrRegisterActivity.startWithEntrance(activity, type, PageStatus.defaultStatus);
    }

    /**
     * Lists the account's payment methods (GetMemberPaymentInfo): the e-payment account first
     * (type 1), then bank accounts (type 2), then credit cards (type 0). The callback runs on the
     * main thread, with Success and the list, or Fail with the server's code and message.
     */
    public static void getPaymentMethod(Activity activity, CallbackFunction callback) {
        NetworkApiClient client = new NetworkApiClient(activity, new ApiServiceHolder());
        ErrorHandlingObserver observer = new ErrorHandlingObserver(activity) {
            @Override
            public void onResult(Object result) throws Exception {
                Response response = (Response) result;
                BaseEncRes body = (BaseEncRes) response.body();
                GetPaymentMethodCallbackData data = new GetPaymentMethodCallbackData();
                if (body == null || body.RtnCode != 1) {
                    data.setCallbackStatus(CallbackStatus.Fail);
                    data.seterrCode(body == null ? CallbackData.ErrCode_API_RES_HTTP_STATUS_CODE_ERROR : body.RtnCode);
                    data.setErrMsg(body == null ? "" : body.RtnMsg);
                } else {
                    ResDecGetMemberPaymentInfo info = client.transportFactory.getProvider(activity)
                            .decrypt(body.EncData, ResDecGetMemberPaymentInfo.class);
                    List<PaymentMethod> methods = new ArrayList<>();
                    if (info.getWeldefenList() != null) {
                        methods.add(new PaymentMethod(info.getWeldefenList()));
                    }
                    if (info.getAccLinkDataShareList() != null) {
                        for (ResDecAccountPaymentMethod account : info.getAccLinkDataShareList()) {
                            methods.add(new PaymentMethod(account));
                        }
                    }
                    if (info.getAcctLinkList() != null) {
                        for (ResDecAccountPaymentMethod account : info.getAcctLinkList()) {
                            methods.add(new PaymentMethod(account));
                        }
                    }
                    if (info.getCreditCardList() != null) {
                        for (ResDecCreditPaymentMethod card : info.getCreditCardList()) {
                            methods.add(new PaymentMethod(card));
                        }
                    }
                    data.setPaymentMethod(methods.toArray(new PaymentMethod[0]));
                    data.setCallbackStatus(CallbackStatus.Success);
                }
                deliver(callback, data);
            }

            @Override
            public void onFailure(Throwable e) {
                GetPaymentMethodCallbackData data = new GetPaymentMethodCallbackData();
                data.setCallbackStatus(CallbackStatus.Fail);
                if (e instanceof ApiException && ((ApiException) e).getResBody() != null) {
                    data.seterrCode(((ApiException) e).getResBody().RtnCode);
                    data.setErrMsg(((ApiException) e).getResBody().RtnMsg);
                } else {
                    data.setErrMsg(String.valueOf(e.getMessage()));
                }
                deliver(callback, data);
            }
        };
        client.subscribe(client.execute(new SegmentTextMapper(), result -> new BaseRequest()), observer);
    }

    /**
     * Opens the order confirmation for an online payment; its result comes back to the
     * activity's onActivityResult under requestCode, for goToPaymentConfirmResult.
     */
    public static void goToPaymentConfirm(Activity activity, int requestCode, PaymentConfirmData data) {
        Intent intent = new Intent(activity, PaymentConfirmActivity.class);
        intent.putExtra("PAYMENT_CONFIRM_DATA", data);
        activity.startActivityForResult(intent, requestCode);
        DialogUtils.disableTransition(activity);
    }

    /**
     * Reads PaymentConfirmActivity's result: the encrypted order data and the id of the key it
     * was encrypted with (Success), a cancelled screen (Cancel), or no data (Fail).
     */
    public static void goToPaymentConfirmResult(Activity activity, int resultCode, Intent data, CallbackFunction<GoToPaymentConfirmCallbackData> callback) {
        GoToPaymentConfirmCallbackData callbackData = new GoToPaymentConfirmCallbackData();
        String encData = data == null ? null : data.getStringExtra("PAYMENT_CONFIRM_CALLBACK_DATA");
        if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(encData)) {
            callbackData.setEncData(encData);
            callbackData.setEncKeyID(String.valueOf(PreferenceStore.getTimestampValue(activity)));
            callbackData.setCallbackStatus(CallbackStatus.Success);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callbackData.setCallbackStatus(CallbackStatus.Cancel);
        } else {
            callbackData.setCallbackStatus(CallbackStatus.Fail);
        }
        callback.callback(callbackData);
    }

    /**
     * Reads VerifySecurityActivity's result: RESULT_OK is a verified password.
     */
    public static void verifySecurityPasswordResult(Activity activity, int resultCode, Intent data, CallbackFunction<VerifySecurityPasswordCallbackData> callback) {
        VerifySecurityPasswordCallbackData callbackData = new VerifySecurityPasswordCallbackData();
        if (resultCode == Activity.RESULT_OK) {
            callbackData.setVerified(true);
            callbackData.setCallbackStatus(CallbackStatus.Success);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callbackData.setCallbackStatus(CallbackStatus.Cancel);
        } else {
            callbackData.setCallbackStatus(CallbackStatus.Fail);
        }
        callback.callback(callbackData);
    }

    /**
     * The icon of a bank by its code, as PaymentMethod shows it.
     */
    public static int setBankIcon(String bankCode) {
        return new PaymentMethod((ResDecAccountPaymentMethod) null).bankCodeToIcon(bankCode);
    }

    /**
     * Applies the account's screenshot lock to the activity's window: with the lock on, the
     * window cannot be captured.
     */
    public static void setScreenShot(Activity activity) {
        if (getScreenShot(activity)) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Whether the screenshot lock is on (weldefen_002 KEY_002_017); off when never set.
     */
    public static boolean getScreenShot(Context context) {
        try {
            String value = IcpCrypto.decryptStoredAes(context, context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_017", ""));
            return AppUtils.isBoolean(value) && Boolean.parseBoolean(value);
        } catch (Exception e) {
            return false;
        }
    }

    private static void deliver(CallbackFunction callback, CallbackData data) {
        new Handler(Looper.getMainLooper()).post(() -> callback.callback(data));
    }
}
