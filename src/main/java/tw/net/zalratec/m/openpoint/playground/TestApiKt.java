/*
 * Parses hand-written JSON samples with Gson into five response model types, logs selected fields
 * of each, and forwards them together with a GoPageModel to TestKotlinJavaActivity through an
 * Intent. It also wires a HomeConfig handler whose success listener builds a second intent
 * carrying the received config plus one sample config from HomeConfigViewer. onCreate installs
 * that handler before anything else, and onDestroy cancels the home config call and then its
 * handler.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.content.Intent;
import android.os.Bundle;

import app.misc.DebugLog;

import com.google.gson.Gson;

import app.network.RetryingCall;

import app.openpoint.ui.ResponseHandler2;

import java.util.ArrayList;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOMS01_get_home_config.HomeConfig;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._IBO102_get_ibon_home_activity.IbonHomeActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN002_push_token_reg.PushTokenReg;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW002_bindCard.WalletApiBindCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW020_finger_setting.WalletApiFingerSetting;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

/**
 * 測試 api 用 activity
 */
public class TestApiKt extends BaseActivity {

    /**
     * Handler state for HomeConfig; its success listener is onHomeConfigLoaded.
     */
    private ResponseHandler2<HomeConfig> homeConfigState;

    private RetryingCall<HomeConfig> homeConfigCall;

    /**
     * Pairs the received config with a one-element list holding the sample from
     * parseTestHomeConfig, and starts TestKotlinJavaActivity with both.
     */
    private void onHomeConfigLoaded(HomeConfig result, int code) {
        ArrayList<HomeConfig> gBoard = new ArrayList<>();
        HomeConfigViewer configSample = new HomeConfigViewer();


        gBoard.add(configSample.parseTestHomeConfig());
        Intent intent = TestKotlinJavaActivity.createIntent(getBaseContext(), result, gBoard);
        startActivity(intent);
    }

    private void initHomeConfigObserver() {
        homeConfigState = new ResponseHandler2<>();
        homeConfigState.setView(this);
        homeConfigState.setSuccessHandler(this::onHomeConfigLoaded);
    }

    /**
     * Static, so it needs no activity instance. For each model it logs the return code and
     * message, one field of the result and a maintain flag. Every line dereferences getResult(),
     * and the ibon line also takes item index 0, so each sample must parse with a non-null result
     * and the ibon one with at least one item.
     */
    public static void logParcelTestResults(PushTokenReg pushTokenRegResult,
                                            IbonHomeActivity ibonHomeActivity,
                                            GoPageModel goPageModel,
                                            WalletApiFingerSetting walletApiFingerSetting,
                                            WalletApiBindCard walletApiBindCard,
                                            SimpleResponseV2 simpleResponseV2) {
        DebugLog.log("DEBUG_OP_LOG", "- - - testParcelPart2 - - - ");
        DebugLog.log("DEBUG_OP_LOG", "測試 PushTokenReg: json轉物件");
        DebugLog.log("DEBUG_OP_LOG", "pushTokenReg: " + "rc =" + pushTokenRegResult.getReturnCode() + " ,rm = " + pushTokenRegResult.getReturnMessage() + " ,result = " + pushTokenRegResult.getResult());

        DebugLog.log("DEBUG_OP_LOG", "測試 ibonHomeActivity: json轉物件");
        // instanceof yields false for null, so this flag reads false both when no maintain result
        // was parsed and when one of another type was.
        DebugLog.log("DEBUG_OP_LOG", "ibonHomeActivity: " + "rc =" + ibonHomeActivity.getReturnCode() + " ,rm = " + ibonHomeActivity.getReturnMessage()
                + " ,figurepath = " + ibonHomeActivity.getResult().getItems().get(0).getFigurePath()
                + " ,is maintainResult = " + (ibonHomeActivity.getMaintainResult() instanceof MaintainResult));

        DebugLog.log("DEBUG_OP_LOG", "測試 WalletApiFingerSetting: json轉物件");
        DebugLog.log("DEBUG_OP_LOG", "walletApiFingerSetting: " + "rc =" + walletApiFingerSetting.getReturnCode() + " ,rm = " + walletApiFingerSetting.getReturnMessage()
                + " ,mt_feature_id = " + walletApiFingerSetting.getResult().getFeatureId()
                + " ,is maintainResult = " + (walletApiFingerSetting.getMaintainResult() instanceof MaintainResult));

        DebugLog.log("DEBUG_OP_LOG", "測試 WalletApiBindCard: json轉物件");
        DebugLog.log("DEBUG_OP_LOG", "walletApiBindCard: " + "rc =" + walletApiBindCard.getReturnCode() + " ,rm = " + walletApiBindCard.getReturnMessage()
                + " ,mt_external_url = " + walletApiBindCard.getResult().getExternalUrl()
                + " ,payload = " + walletApiBindCard.getResult().getPayload()
                + " ,status_message = " + walletApiBindCard.getResult().getStatusMessage()
                + " ,is maintainResult = " + (walletApiBindCard.getMaintainResult() instanceof MaintainResult));

        DebugLog.log("DEBUG_OP_LOG", "測試 SimpleResponseV2: json轉物件");
        DebugLog.log("DEBUG_OP_LOG", "simpleResponseV2: " + "rc =" + simpleResponseV2.getReturnCode() + " ,rm = " + simpleResponseV2.getReturnMessage()
                + " ,mt_external_url = " + simpleResponseV2.getResult().getExternalUrl()
                + " ,is maintainResult = " + (simpleResponseV2.getMaintainResult() instanceof MaintainResult));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHomeConfigObserver();

        // The samples share one envelope of rc, rm and result, and differ in rc and in the result
        // fields: the third uses M for rc, while the others use S.
        String isMaintainTest = "{\"rc\":\"S\",\"rm\":\"\",\"result\":{}}";

        String isMaintainTest2 = "{\"rc\":\"S\",\"rm\":\"\",\"result\":{\"list\":[{\"active_id\":135,\"active_title\":\"SDSDSDSD\",\"active_content\":\"ASASASS\",\"feature_id\":\"ECH02B00P0S0\",\"activity_param\":\"MemberBenefits;\",\"external_url\":\"\",\"sort\":0,\"figurepath\":\"https://cdn.example/content/SFS/Homepage/202002211116558871_gftz7YkAUt.jpg\"}]}}";

        // The GoPageModel is not parsed from JSON. It is built from literal strings and passed to
        // both the logging method and the intent.
        GoPageModel goPageModel = new GoPageModel("測試fun", "測試url");
        goPageModel.setBarcode("測試ActivityParam");
        goPageModel.setMemo("測試common question type");

        String isMaintainTest3 = "{\"rc\":\"M\",\"rm\":\"測試M\",\"result\":{\"mt_feature_id\":\"GIDAAB00P0S0\"}}";

        // status_message is an explicit JSON null, which Gson leaves as null on whatever field it
        // maps to.
        String isMaintainTest4 = "{\"rc\":\"S\",\"rm\":\"\",\"result\":{\"mt_external_url\" : \"測試external url\",\"payload\":\"測試payload\",\"status_message\":null}}";


        // Same shape as the fourth sample apart from the external url text, but parsed into
        // SimpleResponseV2 instead of WalletApiBindCard.
        String isMaintainTest5 = "{\"rc\":\"S\",\"rm\":\"\",\"result\":{\"mt_external_url\" : \"測試拉external url\",\"payload\":\"測試payload\",\"status_message\":null}}";

        // One Gson instance parses all five samples, and each fromJson call targets a different
        // model class.
        Gson gson = new Gson();

        PushTokenReg pushTokenRegResult = gson.fromJson(isMaintainTest, PushTokenReg.class);
        IbonHomeActivity ibonHomeActivity = gson.fromJson(isMaintainTest2, IbonHomeActivity.class);
        WalletApiFingerSetting walletApiFingerSetting = gson.fromJson(isMaintainTest3, WalletApiFingerSetting.class);
        WalletApiBindCard walletApiBindCard = gson.fromJson(isMaintainTest4, WalletApiBindCard.class);
        SimpleResponseV2 simpleResponseV2 = gson.fromJson(isMaintainTest5, SimpleResponseV2.class);

        DebugLog.log("DEBUG_OP_LOG", "- - - 測試json - - - ");
        DebugLog.log("DEBUG_OP_LOG", "- - -  ");
        DebugLog.log("DEBUG_OP_LOG", "- - -  ");
        logParcelTestResults(pushTokenRegResult, ibonHomeActivity, goPageModel, walletApiFingerSetting, walletApiBindCard, simpleResponseV2);

        // The intent is built from getBaseContext, and the launched activity receives all six
        // parsed or constructed objects in the order they were logged.
        Intent intent = TestKotlinJavaActivity.createIntentWithTokens(getBaseContext(),
                pushTokenRegResult, ibonHomeActivity, goPageModel, walletApiFingerSetting, walletApiBindCard,simpleResponseV2);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The call is cancelled first, then its handler.
        cancelCall(homeConfigCall);

        cancelRequest(homeConfigState);
    }
}
