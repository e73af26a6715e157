/*
 * Supplies request builders for re-sending identity verification. emptyRequest yields a plain
 * BaseRequest, and buildReVerifyRequest fills a ReqReVerifyId from the given card data when the
 * chain calls build.
 */
package app.identity;

import android.app.Activity;

import api.ApiServiceHolder;

import app.util.DateParser;

import app.verify.VerifyData;

import netrequest.NetworkApiClient;
import netrequest.RequestBuilder;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqReVerifyId;

/**
 * 重送身分驗證
 */
public final class ReVerifyIdPresenter {

    public Activity activity;
    public NetworkApiClient apiManager;

    public VerifyData idInfo;
    public ICashBaseRequest verifier;
    public VerifyCallback callback;
    public interface VerifyCallback {
    }

    public BindInfoRequest queryRequest;

    public ReVerifyIdPresenter(Activity activity, VerifyCallback callback, VerifyData cardData) {
        this.activity = activity;
        this.callback = callback;
        this.idInfo = cardData;
        apiManager = new NetworkApiClient(activity, new ApiServiceHolder());
    }

    /**
     * Pads values below 10 with a leading zero, e.g. 7 becomes "07" while 12 stays "12".
     */
    public final String padTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        }

        return String.valueOf(value);
    }
    public final RequestBuilder<Object, BaseRequest> emptyRequest() {
        return (r) -> new BaseRequest();
    }

    /**
     * newInfo is captured and read only when build runs; null yields a ReqReVerifyId with no
     * fields set. The issue date is reformatted through DateParser using the yyyyMMdd and
     * yyyy-MM-dd patterns.
     */
    public final RequestBuilder<Object, BaseRequest> buildReVerifyRequest(VerifyData newInfo) {
        return new RequestBuilder<Object, BaseRequest>() {
            @Override
            public BaseRequest build(Object res) {
                ReqReVerifyId request = new ReqReVerifyId();
                if (newInfo != null) {
                    request.setIssueDate(DateParser.convert("yyyyMMdd",
                            newInfo.getIssueDate(),
                            "yyyy-MM-dd"));

                    request.setIssueType(newInfo.getIssueType());
                    request.setIssueLoc(newInfo.getIssueLocation());
                }

                return request;
            }
        };
    }

}
