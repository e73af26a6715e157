/*
 * Sends the user from a chosen EntranceType to its screen, and reads and writes login and
 * registration state kept in the private preferences file. For many entries routeEntrance first
 * looks up a maintenance item by id: a status of 2 shows a dialog whose button finishes the
 * activity, another status continues to the screen, and a missing item does nothing. The readers
 * decrypt stored values through IcpCrypto and parse JSON with JsonUtil, catching every exception
 * and falling back to a default object, false, true or null. needsNextStep combines
 * hasStoredAccount, loadAppSettings and isRegistrationComplete into one check.
 */
package ui.listener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import app.auth.AppUtils;
import app.auth.ContextHolder;
import app.auth.JsonUtil;
import app.auth.MaintainStatusUtil;
import app.auth.PreferenceStore;
import app.res.ResourceIdBlockF;
import settings.SecuritySettings;
import crypto.IcpCipherKey;
import crypto.IcpCrypto;

import tw.com.quanodex.weldefen.framework.account.AccountInfoListActivity;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCheckVerifyStatus;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetMemberPreferences;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecLoginInfo;
import tw.com.quanodex.weldefen.framework.api.res.model.item.MaintainStatus;
import tw.com.quanodex.weldefen.framework.core.EntranceType;
import tw.com.quanodex.weldefen.framework.credit_card.PaymentToolActivity;
import tw.com.quanodex.weldefen.framework.more.MoreServiceActivity;
import tw.com.quanodex.weldefen.framework.notification.NotificationListActivity;
import tw.com.quanodex.weldefen.framework.topup.EventGuideActivity;
import tw.com.quanodex.weldefen.framework.topup.TopupMethodActivity;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.user.model.UserInfo;

/**
 * 依功能入口導向對應頁面，並存取登入相關資料
 */
public final class EntranceRouter {

    /**
     * Looks up maintenance item "25": status 2 shows the maintenance dialog, any other status
     * opens PaymentToolActivity with false, and no item means nothing happens and the activity
     * stays open.
     */
    public static void checkPaymentTool(Activity activity){

        MaintainStatus item = MaintainStatusUtil.findMaintainItem(activity, "25");

        if(item != null) {

            if(item.Status == 2) {

                // 暫停服務

                String message = MaintainStatusUtil.getDescriptionOrDefault(activity, item);
                // Inline listener with the same effect as the named FinishListener classes used by
                // routeEntrance: the dialog button closes the activity.
                DialogInterface.OnClickListener listener = (dialog, which) -> activity.finish();

                DialogUtils.showSimpleDialog(activity,
                        activity.getString(ResourceIdBlockF.maintainTitle),
                        message,
                        listener,
                        activity.getString(ResourceIdBlockF.confirmButton));

            }else {

                // 繼續
                PaymentToolActivity.start(activity, false);

            }

        }

    }

    /**
     * Dispatches one entry. The maintenance-checked cases repeat the checkPaymentTool pattern,
     * each with its own item id and listener class. A null type throws from the switch.
     */
    public static void routeEntrance(Activity activity, EntranceType type) {
        switch(type) {
            case PaymentTool:
                checkPaymentTool(activity);
                break;
            // PaymentService falls through to TransferMoney, so both open the same guide with the
            // same arguments.
            case PaymentService:
            case TransferMoney:
                EventGuideActivity.launch(activity, "TransferMoney", true);
                break;
            case Topup:
                // The next screen is started before the caller is finished, so the user lands on
                // the new screen and Back does not return to the caller.
                activity.startActivity(new Intent(activity, TopupMethodActivity.class));
                DialogUtils.disableTransition(activity);
                activity.finish();
                break;
            // Braces give each case its own scope, so every case can declare its own local item
            // variable.
            case Withdrawal: {

                MaintainStatus item = MaintainStatusUtil.findMaintainItem(activity, "4");
                // Null means no maintenance record was found for this entry, so no dialog is shown
                // and no screen opens.
                if(item != null) {

                    if(item.Status == 2) {

                        String message = MaintainStatusUtil.getDescriptionOrDefault(activity, item);
                        DialogInterface.OnClickListener listener = new WithdrawalFinishListener(activity);
                        DialogUtils.showSimpleDialog(activity,
                                activity.getString(ResourceIdBlockF.maintainTitle),
                                message,
                                listener,
                                activity.getString(ResourceIdBlockF.confirmButton));

                    }else {
                        // 繼續
                        EventGuideActivity.launch(activity, "Withdrawal", true);
                    }

                }
            }
            break;
            // Same flow as Withdrawal with item "21" and its own listener, but continuing opens a
            // web page through AppUtils.openWebPage instead of a guide.
            case Reward: {
                MaintainStatus item = MaintainStatusUtil.findMaintainItem(activity, "21");
                if(item != null) {

                    if(item.Status == 2) {

                        String message = MaintainStatusUtil.getDescriptionOrDefault(activity, item);
                        DialogInterface.OnClickListener listener = new RewardFinishListener(activity);
                        DialogUtils.showSimpleDialog(activity,
                                activity.getString(ResourceIdBlockF.maintainTitle),
                                message,
                                listener,
                                activity.getString(ResourceIdBlockF.confirmButton));

                    }else {
                        // 繼續
                        AppUtils.openWebPage(activity, "link004", true);
                    }

                }
            }
            break;
            // Same flow as Reward with item "20", CouponFinishListener and a different web page
            // key.
            case Coupon: {
                MaintainStatus item = MaintainStatusUtil.findMaintainItem(activity, "20");
                if(item != null) {

                    if(item.Status == 2) {

                        String message = MaintainStatusUtil.getDescriptionOrDefault(activity, item);
                        DialogInterface.OnClickListener listener = new CouponFinishListener(activity);
                        DialogUtils.showSimpleDialog(activity,
                                activity.getString(ResourceIdBlockF.maintainTitle),
                                message,
                                listener,
                                activity.getString(ResourceIdBlockF.confirmButton));

                    }else {
                        // 繼續
                        AppUtils.openWebPage(activity, "link003", true);
                    }

                }
            }
            break;
            // Same flow as Reward with item "19", FinFinishListener and a different web page key.
            case Fin: {
                MaintainStatus item = MaintainStatusUtil.findMaintainItem(activity, "19");
                if(item != null) {

                    if(item.Status == 2) {

                        String message = MaintainStatusUtil.getDescriptionOrDefault(activity, item);
                        DialogInterface.OnClickListener listener = new FinFinishListener(activity);
                        DialogUtils.showSimpleDialog(activity,
                                activity.getString(ResourceIdBlockF.maintainTitle),
                                message,
                                listener,
                                activity.getString(ResourceIdBlockF.confirmButton));

                    }else {
                        // 繼續
                        AppUtils.openWebPage(activity, "link002", true);
                    }

                }
            }
            break;
            case AccountInfo:
                activity.startActivity(new Intent(activity, AccountInfoListActivity.class));
                DialogUtils.disableTransition(activity);
                activity.finish();
                break;
            // Same flow as Reward with item "12", AccountRecordFinishListener and a different web
            // page key.
            case AccountRecord:{
                MaintainStatus item = MaintainStatusUtil.findMaintainItem(activity, "12");
                if(item != null) {

                    if(item.Status == 2) {

                        String message = MaintainStatusUtil.getDescriptionOrDefault(activity, item);
                        DialogInterface.OnClickListener listener = new AccountRecordFinishListener(activity);
                        DialogUtils.showSimpleDialog(activity,
                                activity.getString(ResourceIdBlockF.maintainTitle),
                                message,
                                listener,
                                activity.getString(ResourceIdBlockF.confirmButton));

                    }else {
                        // 繼續
                        AppUtils.openWebPage(activity, "link001", true);
                    }

                }
            }
            break;
            // These three entries only close the caller, returning the user to whatever activity
            // lies beneath it.
            case Register:
            case Login:
            case ContinueRegister:
                activity.finish();
                break;
            // After the maintenance check with item "22", continuing starts the notification list
            // and finishes the caller, like the Topup case.
            case Notification:{
                MaintainStatus item = MaintainStatusUtil.findMaintainItem(activity, "22");
                if(item != null) {

                    if(item.Status == 2) {

                        String message = MaintainStatusUtil.getDescriptionOrDefault(activity, item);
                        DialogInterface.OnClickListener listener = new NotificationFinishListener(activity);
                        DialogUtils.showSimpleDialog(activity,
                                activity.getString(ResourceIdBlockF.maintainTitle),
                                message,
                                listener,
                                activity.getString(ResourceIdBlockF.confirmButton));

                    }else {
                        // 繼續
                        activity.startActivity(new Intent(activity, NotificationListActivity.class));
                        DialogUtils.disableTransition(activity);
                        activity.finish();
                    }

                }
            }
            break;
            // After the maintenance check with item "23", continuing starts the more-services
            // screen and finishes the caller, like the Topup case.
            case MoreServices:{
                MaintainStatus item = MaintainStatusUtil.findMaintainItem(activity, "23");
                if(item != null) {

                    if(item.Status == 2) {

                        String message = MaintainStatusUtil.getDescriptionOrDefault(activity, item);
                        DialogInterface.OnClickListener listener = new MoreServicesFinishListener(activity);
                        DialogUtils.showSimpleDialog(activity,
                                activity.getString(ResourceIdBlockF.maintainTitle),
                                message,
                                listener,
                                activity.getString(ResourceIdBlockF.confirmButton));

                    }else {
                        // 繼續
                        activity.startActivity(new Intent(activity, MoreServiceActivity.class));
                        DialogUtils.disableTransition(activity);
                        activity.finish();
                    }

                }
            }
            break;
            // Any value without its own case is ignored and the activity stays as it is.
            default:
                break;
        }
    }

    /**
     * The account code is written first, so it stays stored even if a later step throws; a null
     * loginInfo, for example, fails at the FingerPrintPwd read, which the outer catch logs.
     */
    public static void saveLoginInfo(Context context, ResDecLoginInfo loginInfo, String pwAccount) {

        try {

            PreferenceStore.setAccountCode(context, pwAccount);

            // 快速登入密碼
            saveFingerprintPwd(context, loginInfo.FingerPrintPwd);

            // A failure while storing the graphic-lock flags is caught here and never reaches the
            // outer catch.
            try {

                PreferenceStore.setFlag015(context, loginInfo.IsExistsSetGraphicLock);
                PreferenceStore.setVerified(context, loginInfo.GraphicLockStatus);

            }catch(Exception e) {

                Log.getStackTraceString(e);

            }

        } catch(Exception e) {
            Log.getStackTraceString(e);
        }

    }

    /**
     * True when the stored backup token is non-empty; this is the same token loadUserInfo parses.
     * A null token or any exception from the store gives false.
     */
    public static boolean hasStoredAccount(Context context) {

        try {

            return PreferenceStore.getBackupToken(context).length() > 0;

        }catch(Exception e) {
            Log.getStackTraceString(e);
        }

        return false;
    }

    /**
     * Same check as hasStoredAccount, using the Context held in the ContextHolder's field.
     */
    public static boolean hasStoredAccountOf(ContextHolder context) {

        try {

            return PreferenceStore.getBackupToken(context.context).length() > 0;

        }catch(Exception e) {
            Log.getStackTraceString(e);
        }

        return false;
    }

    /**
     * The value at KEY_002_013 is decrypted and parsed. A missing key is read as "", and on the
     * empty-text and failure paths the caller gets the freshly built default object instead of
     * null.
     */
    public static ResDecCheckVerifyStatus loadAppSettings(Context activity) {
        ResDecCheckVerifyStatus setting = new ResDecCheckVerifyStatus();

        try {

            SharedPreferences prefs = activity.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE);

            String json = IcpCrypto.decryptStoredAes(activity, prefs.getString("KEY_002_013", ""));
            if(TextUtils.isEmpty(json)) {
                return setting;
            }

            // Read with the framework's date format, in which VerifyStatusConsumer stored it.
            return JsonUtil.fromJson(json, ResDecCheckVerifyStatus.class);

        } catch(Exception e) {

            Log.getStackTraceString(e);

        }

        return setting;
    }

    /**
     * The cipher key is loaded once and used for all three entries. A failure part-way keeps the
     * fields already set and leaves the rest at their SecuritySettings defaults.
     */
    public static SecuritySettings loadSecuritySettings(Context context) {
        SecuritySettings setting = new SecuritySettings();

        try {

            IcpCipherKey key = IcpCrypto.loadCipherKey(context);

            setting.biometricKey = key.decrypt(context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_014", ""));
            String flagValue = key.decrypt(context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_015", ""));
            // A flag is true only when the decrypted text passes AppUtils.isBoolean and parses as
            // true: "true" gives true, "false" gives false, and text rejected by isBoolean gives
            // false.
            setting.graphicLockCreated = AppUtils.isBoolean(flagValue)
                    ? Boolean.parseBoolean(flagValue)
                    : false;
            String verifiedValue = key.decrypt(context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_016", ""));
            setting.graphicLockEnabled = AppUtils.isBoolean(verifiedValue)
                    ? Boolean.parseBoolean(verifiedValue)
                    : false;

        } catch(Exception e) {

            Log.getStackTraceString(e);

        }

        return setting;
    }

    /**
     * Returns true only when the first option named isRegisterComplete has the value "1". Empty
     * stored text, no such option, a null value or any exception all give false.
     */
    public static boolean isRegistrationComplete(Context context) {

        String ischeck = "";

        try {

            String json = IcpCrypto.decryptStoredAes(context, context.getSharedPreferences("weldefen_002", Context.MODE_PRIVATE).getString("KEY_002_020", ""));

            if(json.length() <= 0) {
                return false;
            }

            ResDecGetMemberPreferences model = JsonUtil.fromJson(json, ResDecGetMemberPreferences.class);

            // 從 Options (OptionName = isRegisterComplete) 取得 ischeck
            for(int i = 0; i < model.Options.length; ++i) {

                // The break keeps the first matching option when names repeat. A null OptionName
                // throws here, and the catch leaves ischeck empty, which gives false.
                if(model.Options[i].OptionName.equals("isRegisterComplete")) {

                    ischeck = model.Options[i].OptionValue;
                    break;
                }

            }

        } catch(Exception e) {
            Log.getStackTraceString(e);
        }

        if(TextUtils.isEmpty(ischeck)) { return false; }

        // Exact match only: "1" gives true, while "0" or "true" give false.
        return ischeck.equals("1");
    }

    /**
     * saveLoginInfo passes loginInfo.FingerPrintPwd as this argument; it is written through
     * PreferenceStore.setRegion, and any failure is only logged.
     */
    public static void saveFingerprintPwd(Context context, String accountCode) {

        try {

            PreferenceStore.setRegion(context, accountCode);

        } catch(Exception e) {
            Log.getStackTraceString(e);
        }

    }

    /**
     * loadAppSettings catches its own failures, so this catch only covers isPwdPass itself; then
     * true is returned, unlike the other checks here, which fall back to false.
     */
    public static boolean isPasswordPassed(Context context) {

        try {

            return loadAppSettings(context).isPwdPass();

        }catch(Exception e) {
            Log.getStackTraceString(e);
        }

        return true;
    }

    /**
     * Parses the backup token as JSON into a UserInfo. Returns null when the token is empty or
     * when reading or parsing throws.
     */
    public static UserInfo loadUserInfo(Context context) {

        UserInfo model = null;

        try {

            String backupToken = PreferenceStore.getBackupToken(context);

            if(backupToken.length() <= 0) {
                return model;
            }

            model = JsonUtil.fromJson(backupToken, UserInfo.class);

        }catch(Exception e) {
            Log.getStackTraceString(e);
        }

        return model;
    }

    public static boolean needsNextStep(Context context) {
        // Short-circuiting means settings and registration are read only for a stored account.
        // Example: stored account, NextStep 3 and isRegisterComplete "0" give true; NextStep 100
        // gives false.
        return hasStoredAccount(context) && loadAppSettings(context).getNextStep() != 100 && !isRegistrationComplete(context);
    }

}
