/*
 * Checks that Parcelable response models survive a trip through an Intent. Callers build the
 * Intent with one of two static factories, and each factory writes a different set of extras under
 * the key constants. onCreate reads every extra back and passes the six token-related objects to
 * the Kotlin helper TestApiKt.logParcelTestResults for logging. Because each factory fills only
 * its own keys, the extras that factory did not write are read back as null.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.misc.DebugLog;

import java.util.ArrayList;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._HOMS01_get_home_config.HomeConfig;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._IBO102_get_ibon_home_activity.IbonHomeActivity;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._LGN002_push_token_reg.PushTokenReg;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW002_bindCard.WalletApiBindCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._OPW020_finger_setting.WalletApiFingerSetting;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

/**
 * Activity，接收 Parcelable 資料後輸出 log
 */
public class TestKotlinJavaActivity extends BaseActivity {
    /**
     * These keys pair the writes in the factories with the reads in readIntentExtras; if a key is
     * renamed on only one side, that value is read back as null.
     */
    private static final String EXTRA_DATA = "key_data";
    private static final String EXTRA_DATA_LIST = "key_data_list";
    private static final String EXTRA_pushToken = "key_pushToken";
    private static final String EXTRA_ibonHome = "key_ibon_Home";
    private static final String EXTRA_GoPage = "key_gopage";
    private static final String EXTRA_FINGER = "key_finger";
    private static final String EXTRA_BINDCARD = "key_bindcard";
    private static final String EXTRA_SIMPLEV2 = "key_simpleV2";

    /**
     * Set only when the Intent came from createIntent; both fields are null after
     * createIntentWithTokens.
     */
    private HomeConfig homeConfig;
    private ArrayList<HomeConfig> homeConfigList;

    private void readIntentExtras(Intent intent)
    {
        // A key missing from the Intent yields null, so reading all eight keys is safe whichever
        // factory built the Intent.
        homeConfig = intent.getParcelableExtra(EXTRA_DATA);
        homeConfigList = intent.getParcelableArrayListExtra(EXTRA_DATA_LIST);
        PushTokenReg tokenReg = intent.getParcelableExtra(this.EXTRA_pushToken);
        IbonHomeActivity ibonHomeActivity = intent.getParcelableExtra(this.EXTRA_ibonHome);
        GoPageModel goPageModel = intent.getParcelableExtra(this.EXTRA_GoPage);
        WalletApiFingerSetting install = intent.getParcelableExtra(this.EXTRA_FINGER);
        WalletApiBindCard bindcard = intent.getParcelableExtra(this.EXTRA_BINDCARD);
        SimpleResponseV2 sv2 = intent.getParcelableExtra(this.EXTRA_SIMPLEV2);

        DebugLog.log("DEBUG_OP_LOG", "- - - 測試Parcelable - - - ");
        DebugLog.log("DEBUG_OP_LOG", "- - -  ");
        DebugLog.log("DEBUG_OP_LOG", "- - -  ");

        // Only the six objects from createIntentWithTokens are logged; the HomeConfig values stay
        // in the fields and are not passed on.
        TestApiKt.logParcelTestResults(
                tokenReg,
                ibonHomeActivity,
                goPageModel,
                install,
                bindcard,
                sv2
        );
    }

    /**
     * homeConfig must not be null, because the log line calls getReturnCode on it and would throw
     * before the Intent is returned.
     */
    public static Intent createIntent(Context context, HomeConfig homeConfig, ArrayList<HomeConfig> data_list) {
        Intent intent = new Intent(context, TestKotlinJavaActivity.class);
        intent.putExtra(EXTRA_DATA, homeConfig);
        intent.putParcelableArrayListExtra(EXTRA_DATA_LIST, data_list);
        DebugLog.log("DEBUG_OP_LOG","initialIntent, rc = "+homeConfig.getReturnCode());
        return intent;
    }

    /**
     * Each argument is stored under its own key, matching the keys that readIntentExtras reads
     * back.
     */
    public static Intent createIntentWithTokens(Context context,
                                                PushTokenReg pushTokenReg,
                                                IbonHomeActivity ibonHomeActivity,
                                                GoPageModel goPageModel,
                                                WalletApiFingerSetting walletApiFingerSetting,
                                                WalletApiBindCard walletApiBindCard,
                                                SimpleResponseV2 simpleResponseV2) {
        Intent intent = new Intent(context, TestKotlinJavaActivity.class);
        intent.putExtra(EXTRA_pushToken, pushTokenReg);
        intent.putExtra(EXTRA_ibonHome, ibonHomeActivity);
        intent.putExtra(EXTRA_GoPage, goPageModel);
        intent.putExtra(EXTRA_FINGER, walletApiFingerSetting);
        intent.putExtra(EXTRA_BINDCARD, walletApiBindCard);
        intent.putExtra(EXTRA_SIMPLEV2, simpleResponseV2);
        DebugLog.log("DEBUG_OP_LOG","initialIntent!");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read and logged before the closing log line, so the logged results appear
        // first.
        readIntentExtras(getIntent());
        DebugLog.log("DEBUG_OP_LOG","java activity to kotlin activity!! - - - - - - ");
    }
}
