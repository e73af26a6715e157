/*
 * Drives a member-limit check through the app's MemberLimitNavigator and turns its outcomes into
 * listener calls. checkLimit starts the check without a password prompt; the caller's activity
 * must route each onActivityResult to handleFirstResult, handleSecondResult or handleThirdResult
 * by the listener's request codes. Each step builds a fresh navigator callback over the same
 * activity, reply and listener, so no state is kept here between steps.
 */
package tw.net.zalratec.m.openpoint.util.memberlimit;

import android.app.Activity;
import android.content.Intent;

import app.member.limit.MemberLimitNavigator;

import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPCheckMemberLimit;
import tw.net.zalratec.m.openpoint.uiux_activity.UiuxOPExpirePassActivity;

/**
 * The other version's member-limit steps after the member's CheckMemberLimit reply, on the app's
 * MemberLimitNavigator: a password that must change opens the expiring-password screen
 * (UiuxOPExpirePassActivity: the first request, or the third once it has expired), profile data
 * that must change opens the profile page (the second request); once nothing is due the listener
 * proceeds. Leaving the password screen without an answer cancels.
 */
public final class ActivityResultHelper {

    public interface ActivityResultListener {
        int firstRequestCode();

        int secondRequestCode();

        int thirdRequestCode();

        void onProceed();

        void onDenied();

        void onCancelled();

        void onError();
    }

    private ActivityResultHelper() {
    }

    public static void checkLimit(Activity activity, OPCheckMemberLimit data, ActivityResultListener listener) {
        MemberLimitNavigator.navigateWithoutPasswordPrompt(activity, data, callback(activity, data, listener));
    }

    /**
     * The returned intent is not read; only the result code decides what follows.
     */
    public static void handleFirstResult(Activity activity, OPCheckMemberLimit data, ActivityResultListener listener, int resultCode, Intent intent) {
        handlePasswordResult(activity, data, listener, resultCode);
    }

    public static void handleSecondResult(Activity activity, OPCheckMemberLimit data, ActivityResultListener listener, int resultCode, Intent intent) {
        // The profile page's result is handed to the navigator with a new callback, so whatever it
        // reports next reaches the same listener.
        MemberLimitNavigator.onLimitCheckActivityResult(activity, data, callback(activity, data, listener), resultCode, intent);
    }

    public static void handleThirdResult(Activity activity, OPCheckMemberLimit data, ActivityResultListener listener, int resultCode, Intent intent) {
        handlePasswordResult(activity, data, listener, resultCode);
    }

    /** The password was changed, kept or left for later: the profile step comes next. */
    private static void handlePasswordResult(Activity activity, OPCheckMemberLimit data, ActivityResultListener listener, int resultCode) {
        // Any result other than RESULT_OK, including RESULT_CANCELED from Back, reports
        // onCancelled and ends this helper's steps; RESULT_OK resumes the navigator, now with the
        // password prompt allowed.
        if (resultCode == Activity.RESULT_OK) {
            MemberLimitNavigator.navigateWithPasswordPrompt(activity, data, callback(activity, data, listener));
        } else {
            listener.onCancelled();
        }
    }

    private static MemberLimitNavigator.MemberLimitCallback callback(final Activity activity, final OPCheckMemberLimit data, final ActivityResultListener listener) {
        return new MemberLimitNavigator.MemberLimitCallback() {
            @Override
            public int getPasswordRequestCode() {
                // The navigator's password request code is the listener's first one, the same code
                // openExpirePass uses for a required change.
                return listener.firstRequestCode();
            }

            @Override
            public void onPasswordModifyRequired() {
                openExpirePass(listener.firstRequestCode());
            }

            @Override
            public int getInfoRequestCode() {
                return listener.secondRequestCode();
            }

            @Override
            public void onInfoModifyRequired() {
                MemberLimitNavigator.openModifyMemberInfo(activity, this);
            }

            @Override
            public void onCheckComplete(boolean fromPwPage) {
                // fromPwPage is not looked at: the listener proceeds the same way whether or not
                // the password screen was shown.
                listener.onProceed();
            }

            @Override
            public void onPasswordExpired() {
                openExpirePass(listener.thirdRequestCode());
            }

            private void openExpirePass(int requestCode) {
                Intent intent = new Intent(activity, UiuxOPExpirePassActivity.class);
                int days = 30;
                try {
                    // The reply's expiry text is parsed as a decimal and truncated, so "12.7"
                    // becomes 12; a null or non-numeric value throws, is printed and leaves the
                    // default of 30.
                    days = (int) Double.parseDouble(data.getExpiresDays());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("KEY_EXPIRE_DAY", days);
                activity.startActivityForResult(intent, requestCode);
            }
        };
    }
}
