package app.member.limit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.misc.DebugLog;

import app.link.Navigator;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPCheckMemberLimit;

/**
 * Turns the response of a member-limit check into the next step: a password change, an info change
 * or completion. Results go to a caller-supplied callback, or a web page is opened using request
 * codes from that callback. Activity results are passed back through onLimitCheckActivityResult,
 * which reruns the decision with the password branch off. A null response or callback always ends
 * in onCheckComplete when a callback exists.
 */
public class MemberLimitNavigator {

    /**
     * The request codes tag the web pages opened here, and onCheckComplete receives fromPwPage
     * from the entry points, which is true from both result handlers.
     */
    public interface MemberLimitCallback {
        int getPasswordRequestCode();

        void onPasswordModifyRequired();

        int getInfoRequestCode();

        void onInfoModifyRequired();

        void onCheckComplete(boolean z);

        void onPasswordExpired();
    }

    /**
     * Password comes before info, and showInfoPage true skips the password branch entirely and
     * opens the info page directly instead of calling onInfoModifyRequired.
     */
    private static void navigateAfterLimitCheck(Activity activity, OPCheckMemberLimit data, MemberLimitCallback callback, boolean showInfoPage, boolean fromPwPage) {
        if (data == null || callback == null) {
            if (callback != null) {
                callback.onCheckComplete(fromPwPage);
                return;
            }
            return;
        }
        // 30 is kept when the field is empty or unparsable: "-1" gives onPasswordExpired, while
        // "abc" stays 30 and gives onPasswordModifyRequired.
        double expireDays = 30.0d;
        String expireDaysStr = data.getExpiresDays();
        if (!TextUtils.isEmpty(expireDaysStr)) {
            try {
                expireDays = Double.valueOf(expireDaysStr).doubleValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only "Y" in either case counts as set, so values such as "N" or "yes" are false.
        boolean isModifyPw = !TextUtils.isEmpty(data.getModifyPwd()) && data.getModifyPwd().equalsIgnoreCase("Y");
        boolean isModifyInfo = !TextUtils.isEmpty(data.getModifyInfo()) && data.getModifyInfo().equalsIgnoreCase("Y");
        DebugLog.log("DEBUG_OP_LOG", "expireDays = " + expireDays);
        DebugLog.log("DEBUG_OP_LOG", "isModifyPw = " + isModifyPw);
        DebugLog.log("DEBUG_OP_LOG", "isModifyInfo = " + isModifyInfo);
        // With showInfoPage false and both flags "Y", only the password callback fires, and the
        // info change is not handled in this call.
        if (!showInfoPage && isModifyPw) {
            if (expireDays < 0.0d) {
                callback.onPasswordExpired();
            } else {
                callback.onPasswordModifyRequired();
            }
        } else if (isModifyInfo) {
            if (!showInfoPage) {
                callback.onInfoModifyRequired();
            } else {
                Navigator.getInstance().openWebPage(activity, "ModifyMemberInfo.html", null, null, true, callback.getInfoRequestCode(), false, 0);
            }
        } else {
            callback.onCheckComplete(fromPwPage);
        }
    }

    public static void navigateWithPasswordPrompt(Activity activity, OPCheckMemberLimit data, MemberLimitCallback callback) {
        navigateAfterLimitCheck(activity, data, callback, true, false);
    }

    public static void navigateWithoutPasswordPrompt(Activity activity, OPCheckMemberLimit data, MemberLimitCallback callback) {
        navigateAfterLimitCheck(activity, data, callback, false, false);
    }

    public static void openModifyMemberPassword(Activity activity, MemberLimitCallback callback, String source) {
        Navigator.getInstance().openWebPageWithSource(activity, "ModifyMemberPw.html", null, null, true, callback.getPasswordRequestCode(), false, 0, source);
    }

    public static void openModifyMemberInfo(Activity activity, MemberLimitCallback callback) {
        Navigator.getInstance().openWebPage(activity, "ModifyMemberInfo.html", null, null, true, callback.getInfoRequestCode(), false, 0);
    }

    /**
     * On RESULT_OK the decision is rerun with showInfoPage true, so a pending info change opens
     * its page. Any other result code completes with true.
     */
    public static void onLimitCheckActivityResult(Activity activity, OPCheckMemberLimit data, MemberLimitCallback callback, int resultCode, Intent intent) {
        if (data == null || callback == null) {
            if (callback != null) {
                callback.onCheckComplete(true);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            navigateAfterLimitCheck(activity, data, callback, true, true);
        } else {
            callback.onCheckComplete(true);
        }
    }

    /**
     * Completes with true whenever a callback exists, and data, resultCode and intent are not
     * consulted.
     */
    public static void onLimitCheckResultIgnored(Activity activity, OPCheckMemberLimit data, MemberLimitCallback callback, int resultCode, Intent intent) {
        if (data == null || callback == null) {
            if (callback != null) {
                callback.onCheckComplete(true);
            }
        } else {
            callback.onCheckComplete(true);
        }
    }
}
