package app.link;

import android.content.Context;
import android.content.Intent;

import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

/**
 * Intents for the screens that Navigator opens by class name. Each puts the extras that the
 * screen's own factory (named beside it) puts, so the screen reads them as if started from there.
 * Naming the classes keeps Navigator free of their sources: a screen opens once it is built and
 * declared, and Navigator compiles whatever state the screen is in.
 */
final class ScreenIntents {

    private static final String ACTIVITY = "tw.net.zalratec.m.openpoint.activity.";
    private static final String IBON = "tw.net.zalratec.m.openpoint.activity_ibon.";

    static final String POINT_RECORD = ACTIVITY + "PointRecordV2Activity";
    static final String MY_VOUCHER = ACTIVITY + "MyVoucherActivity";
    static final String BARCODE_CARRIER = ACTIVITY + "BarcodeCarrierActivity";
    static final String COMMON_DATA = ACTIVITY + "commonData.CommonDataActivity";
    static final String COMMON_QUESTION = ACTIVITY + "CommonQuestionActivity";
    static final String CONTACT_US = ACTIVITY + "ContactUsActivity";
    static final String PROFILE = ACTIVITY + "ProfileActivity";
    static final String MEMBER_GID = ACTIVITY + "MemberGidActivity";
    static final String ICASH_MANAGEMENT = ACTIVITY + "IcashManagementActivity";
    static final String USAGE_NOTICE = ACTIVITY + "UsageNoticeActivity";
    static final String APP_INFORMATION = ACTIVITY + "AppInformationActivity";
    static final String MESSAGE = ACTIVITY + "MessageActivity";
    static final String MESSAGE_NEW = ACTIVITY + "new_wallet_activity.MessageNewActivity";
    static final String IBON_SERVICE_WEB = IBON + "IbonServiceWebActivity";
    static final String I_LOVE_FOOD = IBON + "ILoveFoodActivity";
    static final String CYCLE_CUP = IBON + "CycleCupWebActivity";
    static final String I_MAP = IBON + "IMapActivity";
    static final String CLOUD_CARD = IBON + "CloudCardActivity";
    static final String DIGITAL_GOODS = IBON + "DigitalGoodsVoucherActivity";
    static final String C2C_PLATFORM = IBON + "C2CPlatformActivity";

    private ScreenIntents() {
    }

    static Intent of(Context context, String className) {
        return new Intent().setClassName(context, className);
    }

    /**
     * A screen that reads the whole page model under one key: PointRecordV2Activity,
     * MyVoucherActivity and BarcodeCarrierActivity ("intent_key_tab"), CommonDataActivity, ILoveFoodActivity,
     * CycleCupWebActivity and IMapActivity ("key_go_page"), CommonQuestionActivity,
     * IbonServiceWebActivity, CloudCardActivity, DigitalGoodsVoucherActivity and
     * C2CPlatformActivity ("intent_key_go_page"), ContactUsActivity ("key_gopage"),
     * ProfileActivity ("key_intent_goPage"), MemberGidActivity and WebPreOrderPlatformActivity
     * ("key_go").
     */
    static Intent withPage(Context context, String className, String key, GoPageModel page) {
        return of(context, className).putExtra(key, page);
    }

    /** MyOrderActivity.createIntent(context, tab, param). */
    static Intent orders(Context context, int tab, String param) {
        return of(context, ACTIVITY + "MyOrderActivity")
                .putExtra("intent_key_tab", tab)
                .putExtra("intent_key_param", param);
    }

    /** SerialExchangeActivity.newIntent: the serial goes only to the extra of its tab. */
    static Intent serialExchange(Context context, int tab, String serial) {
        return of(context, ACTIVITY + "SerialExchangeActivity")
                .putExtra("intent_key_tab", tab)
                .putExtra("intent_key_scanParam", tab == 1 ? serial : "")
                .putExtra("intent_key_scanParam_point", tab == 0 ? serial : "")
                .putExtra("intent_key_scanParam_cloud_card", tab == 2 ? serial : "");
    }

    /** MemberGoodActivity.newIntent(context, tab, groupBrandId). */
    static Intent memberGood(Context context, int tab, String groupBrandId) {
        return of(context, ACTIVITY + "MemberGoodActivity")
                .putExtra("key_tab", tab)
                .putExtra("key_group_brand_id", groupBrandId);
    }

    /** MissionWallActivity.createWallIntent(context, pushParam). */
    static Intent missionWall(Context context, String pushParam) {
        return of(context, ACTIVITY + "MissionWallActivity")
                .putExtra("key_pco_type", "Wall")
                .putExtra("key_push_param", pushParam);
    }

    /** StoreMapV3Activity.createIntent(context, serviceTypeMain). */
    static Intent storeMap(Context context, String serviceTypeMain) {
        return of(context, IBON + "StoreMapV3Activity").putExtra("service_main_type", serviceTypeMain);
    }

    /** ActivityPageActivity.createIntent(context, benefitData, false, null, null). */
    static Intent memberBenefitPage(Context context, String benefitData) {
        return of(context, IBON + "ActivityPageActivity")
                .putExtra("key_member_benefit_data", benefitData)
                .putExtra("key_member_benefit_parse_fail", false);
    }

    /** WebPreOrderPlatformActivity.createIntent(context, page). */
    static Intent preOrder(Context context, GoPageModel page) {
        return withPage(context, IBON + "WebPreOrderPlatformActivity", "key_go", page);
    }

    /**
     * MessageActivity and MessageNewActivity: the message type, then its texts as arg0, arg1 and
     * so on.
     */
    static Intent message(Context context, String className, String type, String... args) {
        Intent intent = of(context, className).putExtra("type", type);
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                intent.putExtra("arg" + i, args[i]);
            }
        }
        return intent;
    }
}
