/*
 * Entry object for two server calls, closing the member account and fetching total coins. Each
 * call builds an observer that fills the caller's data object and invokes the caller's callback,
 * then hands a cached request task and an EmptyRequestFactory to NetworkApiClient.execute and
 * subscribes the observer to the result. Both report Success with status 1 when RtnCode is 1,
 * Success with status 0 otherwise, and Fail with status 0 on failure.
 */
package tw.com.quanodex.weldefen.framework.core;

import ui.listener.EntranceRouter;

import android.app.Activity;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;

import api.ApiServiceHolder;
import api.ProgressObserver;
import app.auth.AppUtils;
import event.EventDispatcher;
import errors.EmptyResponseException;
import netrequest.BaseRequestTask;
import netrequest.NetworkApiClient;

/**
 * weldeFen API.<BR>
 * 藉此取得相關服務，接入人員不需要實際瞭解。
 *
 */
public class WeldeFenAPI {
    public Activity activity;
    public NetworkApiClient apiClient;
    public GetTotalCoinsObservable getTotalCoinsObservable;
    public CloseMemberAccountObservable closeMemberAccountObservable;
    /**
     * Starts equal to activity and supplies the context for observers and clearSession.
     */
    public Activity currentActivity;

    /**
     * weldeFen API 的宣告。
     * @param activity 使用 weldeFen API 所在的 Activity。
     */
    public WeldeFenAPI(Activity activity) {
        this.activity = activity;
        this.currentActivity = activity;
        // One client per instance, built with a fresh ApiServiceHolder and shared by both calls.
        apiClient = new NetworkApiClient(activity, new ApiServiceHolder());
    }

    /**
     * 關閉會員帳號。
     * @param callback 該 API 回呼的接口.
     * @param data 回呼的 物件
     */
    public void closeMemberAccount(CallbackFunction<VerifyWalletSettleCallbackData> callback, VerifyWalletSettleCallbackData data) {
        ProgressObserver observer = new ProgressObserver(currentActivity) {
            @Override
            public final void onResult(Object result) throws Exception {
                BaseResBody body = (BaseEncRes) ((Response) result).body();
                // An empty body throws here, before data is changed or the callback runs.
                if (body == null) {
                    throw new EmptyResponseException();
                }
                if (body.RtnCode == 1) {
                    // 通知訂閱者帳號已刪除，並清除本機的會員資料
                    String ePaymentAccount = EntranceRouter.hasStoredAccount(WeldeFenAPI.this.activity)
                            ? EntranceRouter.loadUserInfo(WeldeFenAPI.this.activity).getIcpMID() : "";
                    // The account ID above is read and this event sent before clearSession runs,
                    // so the event carries the stored account; with no stored account it carries
                    // an empty string.
                    Activity eventActivity = WeldeFenAPI.this.activity;
                    EventData eventData = new EventData(EventType.onDeleteAccount);
                    eventData.setePaymentAccount(ePaymentAccount);
                    EventDispatcher.send(eventActivity, eventData);
                    AppUtils.clearSession(WeldeFenAPI.this.currentActivity);
                    data.setCallbackStatus(CallbackStatus.Success);
                    data.setStatus(1);
                } else {
                    // A non-1 RtnCode still counts as a completed call: Success with status 0, and
                    // the server's RtnMsg passed on in msg.
                    data.setCallbackStatus(CallbackStatus.Success);
                    data.setStatus(0);
                    data.setMsg(body.RtnMsg);
                }
                callback.callback(data);
            }

            @Override
            public final void onFailure(Throwable t) {
                // Errors passed to onFailure are logged, then reported as Fail with status 0.
                AppUtils.logError(t);
                data.setCallbackStatus(CallbackStatus.Fail);
                data.setStatus(0);
                callback.callback(data);
            }
        };
        apiClient.subscribe(apiClient.execute(getApiObservableI_CloseMemberAccount(), new EmptyRequestFactory()), observer);

    }

    /**
     * 呼叫 GetTotalCoins API。
     * @param callback 該 API 回呼的接口.
     * @param data 回呼的 物件
     */
    public void getTotalCoins(CallbackFunction<LoginStatusCallbackData> callback, LoginStatusCallbackData data) {
        // Result handling lives in GetTotalCoinsCallback, which gets the same activity, data and
        // callback.
        GetTotalCoinsCallback observer = new GetTotalCoinsCallback(currentActivity, data, callback);
        apiClient.subscribe(apiClient.execute(getApiObservableI_GetTotalCoins(), new EmptyRequestFactory()), observer);
    }

    public BaseRequestTask getApiObservableI_GetTotalCoins() {
        // Lazy creation means every getTotalCoins call on this instance reuses one
        // GetTotalCoinsObservable.
        if (getTotalCoinsObservable == null) {
            getTotalCoinsObservable = new GetTotalCoinsObservable();
        }
        return getTotalCoinsObservable;
    }
    public BaseRequestTask getApiObservableI_CloseMemberAccount() {
        // Same lazy reuse for the close-account task; the field stays null until the first close
        // request.
        if (closeMemberAccountObservable == null) {
            closeMemberAccountObservable = new CloseMemberAccountObservable();
        }
        return closeMemberAccountObservable;
    }
}
