/*
 * Fetches card thumbnail info when the screen opens, logs each image entry, then requests one card
 * for the first image id and reports that outcome in a dialog. Two Retrofit calls feed two
 * ResponseHandler2 instances, and their success handlers form a chain: onThumbInfoLoaded can call
 * loadEcard, whose response reaches onEcardLoaded. Both handlers must exist before loadThumbInfo
 * runs, because the thumb callback dispatches through thumbState and the card callback later
 * dispatches through ecardState. onDestroy cancels both calls and both handlers.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.misc.DebugLog;

import app.network.RetryingCall;

import app.openpoint.ui.ResponseHandler2;

import app.openpoint.ui.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ECD001_get_ecard.ECard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ECD002_get_ecard_thumb_info.ECardThumbInfo;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public class TestApiECard extends BaseActivity {

    /**
     * Each handler holds this activity as its view and one success listener; the Retrofit
     * callbacks below read these fields at the moment a response arrives, not when the call is
     * made.
     */
    private ResponseHandler2<ECard> ecardState;
    private ResponseHandler2<ECardThumbInfo> thumbState;
    private RetryingCall<ECard> ecardCall;
    private RetryingCall<ECardThumbInfo> thumbCall;

    /**
     * Success listener for the card request: a non-null getResult logs the card URL and shows the
     * first dialog, while a null one shows the second. Both dialogs use finishClickListener.
     */
    private void onEcardLoaded(ECard result, int code) {
        if(result.getResult() != null) {
            DebugLog.log("DEBUG_OP_LOG", "ECD001 cardUrl = " + result.getResult().getECardUrl());
            showAlertDialog("取得資料成功，請看LOG", false, finishClickListener);
        } else {
            showAlertDialog("取得資料失敗" ,false, finishClickListener);
        }
    }

    private void onThumbInfoLoaded(ECardThumbInfo result, int code) {
        if(result.getResult() != null) {
            String imgId = null;
            List<String> imgIds = new ArrayList<>();

            List<ECardThumbInfo.ImgData> imgDatas = null;
            // The loop overwrites imgDatas on each pass, so only the last ECardM's image list is
            // left afterwards; with two entries holding 3 and 2 images, the 2 images of the second
            // entry are the ones used.
            List<ECardThumbInfo.ECardM> eCardMS = result.getResult().getECardMs();
            if(eCardMS != null) {
                for (ECardThumbInfo.ECardM m: eCardMS) {
                    imgDatas = m.getImgDatas();
                }
            }

            // An absent or empty image list ends the chain here, and no card request is made.
            if(imgDatas != null && !imgDatas.isEmpty()) {
                for(ECardThumbInfo.ImgData imgData: imgDatas) {
                    imgIds.add(imgData.getImgId());
                    DebugLog.log("DEBUG_OP_LOG", "ECD002 imgData sort = " + imgData.getSort()
                            + " imgId = " + imgData.getImgId()
                            + " imgUrl = " + imgData.getAppImgUrl());
                }
                // Every id is collected and logged, but only the one at index 0 is passed to
                // loadEcard.
                imgId = imgIds.get(0);
                loadEcard(imgId);
            }
        }
    }

    public void loadEcard(String ecardId) {
        // Any earlier card call held in the field is cancelled before the field is replaced, so a
        // repeated call leaves one tracked card request.
        cancelCall(ecardCall);
        // Only ecardId varies; the other three arguments are fixed literals.
        ecardCall = ServiceRegistry.getInstance(this).getHttpClient().getOpxasApi().getECard(
                ecardId
                , "毛毛"
                , "毛毛到此一遊"
                , "CUN"
        );
        ecardCall.enqueue(new Callback<ECard>() {
            @Override
            public void onResponse(@NonNull Call<ECard> call, @NonNull Response<ECard> response) {
                // Retrofit's body() is null for a non-2xx status, so the handler receives the
                // status code together with a body that may be null.
                ecardState.dispatchResult(response.body(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<ECard> call, @NonNull Throwable t) {
                ecardState.dispatchError(t);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initEcardObserver();
        initThumbObserver();
        loadThumbInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        cancelCall(ecardCall);
        cancelCall(thumbCall);
        cancelRequest(ecardState);
        cancelRequest(thumbState);
    }

    public void loadThumbInfo() {
        // Loading is switched off in both the response and the failure callback, so the indicator
        // clears either way.
        setLoading(true);
        cancelCall(thumbCall);
        thumbCall = ServiceRegistry.getInstance(this).getHttpClient().getOpxasApi().getECardThumbInfo("CUN");
        thumbCall.enqueue(new Callback<ECardThumbInfo>() {

            @Override
            public void onResponse(@NonNull Call<ECardThumbInfo> call, @NonNull Response<ECardThumbInfo> response) {
                setLoading(false);
                thumbState.dispatchResult(response.body(), response.code());
            }

            @Override
            public void onFailure(@NonNull Call<ECardThumbInfo> call, @NonNull Throwable t) {
                setLoading(false);
                thumbState.dispatchError(t);
            }
        });
    }

    public void initEcardObserver() {
        ecardState = new ResponseHandler2<>();
        ecardState.setView(this);
        ecardState.setSuccessHandler(this::onEcardLoaded);
    }

    public void initThumbObserver() {
        thumbState = new ResponseHandler2<>();
        thumbState.setView(this);
        thumbState.setSuccessHandler(this::onThumbInfoLoaded);
    }
}
