/*
 * Builds the request for the under-age message query. createRequestMapper exposes
 * buildNonAgeMessageRequest as a RequestBuilder, which ignores its input and fills the request
 * with the stored user's MID.
 */
package app.identity;

import android.app.Activity;

import api.ApiServiceHolder;

import app.base2.BaseActivity2;

import app.selvevel.model.FormViewModel;

import netrequest.NetworkApiClient;
import netrequest.RequestBuilder;

import tw.com.quanodex.weldefen.framework.api.req.model.ReqGetNonAgeMessageInfo;
import tw.com.quanodex.weldefen.framework.user.model.UserInfo;

import ui.listener.EntranceRouter;

/**
 * 未成年視窗訊息
 */
public final class NonAgeMessageHelper {
    public Activity activity;
    public BaseActivity2 callback;
    public NetworkApiClient apiManager;


    /**
     * The activity must be a BaseActivity2; it is kept both as activity and, after the cast, as
     * callback.
     */
    public NonAgeMessageHelper(Activity activity, FormViewModel view) {
        callback = (BaseActivity2) activity;
        this.activity = activity;
        this.view = view;
        apiManager = new NetworkApiClient(activity, new ApiServiceHolder());
    }
    public SecureQueryRequest nonAgeMessageCall;

    public FormViewModel view;

    /**
     * User info is loaded on each build, so the MID is read at request time.
     */
    private ReqGetNonAgeMessageInfo buildNonAgeMessageRequest(Object res) {
        UserInfo userInfo = EntranceRouter.loadUserInfo(activity);

        return new ReqGetNonAgeMessageInfo(userInfo.getMID());
    }

    public final RequestBuilder<Object, ReqGetNonAgeMessageInfo> createRequestMapper() {
        return this::buildNonAgeMessageRequest;
    }

}
