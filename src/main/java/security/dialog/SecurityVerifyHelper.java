/*
 * Decides whether security verification must be done again and records a successful one, using
 * encrypted values held in shared preferences, and separately starts the Play services SMS
 * Retriever. needsSecurityVerify answers true when a stored flag already reads true, or when the
 * last recorded success time is too far from now. In that second case it also passes true to
 * PreferenceStore.setFlag021. saveVerifyDate passes the current time to
 * PreferenceStore.setEncryptedPin and false to that same setFlag021 setter. checkVerifyStatus
 * works apart from the other two methods.
 */
package security.dialog;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.auth.AppUtils;
import app.auth.DateUtils;
import app.auth.PreferenceStore;
import crypto.IcpCrypto;

public final class SecurityVerifyHelper {

    public static boolean needsSecurityVerify(Context context) {
        // The flag is read from preference file weldefen_002 in private mode (0) and decrypted
        // with the context-specific cipher key.
        String flagValue = IcpCrypto.loadCipherKey(context).decrypt(context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_021", ""));

        // A value that isn't a boolean string counts as false, so only a stored true answers
        // immediately; Boolean.valueOf ignores case.
        boolean flag = AppUtils.isBoolean(flagValue) ? Boolean.valueOf(flagValue) : false;
        if (flag) {
            return true;
        }
        // The last success time comes from a different preference file and is decrypted with the
        // default key, not the context-specific key used for the flag.
        String verifySecuritySuccessDate = IcpCrypto.defaultCipherKey().decrypt(context.getSharedPreferences("weldefen_003", 0).getString("KEY_003_001", ""));
        String appDate = DateUtils.formatNow();

        String.format("verifySecuritySuccessDate:%s ,appDate:%s", verifySecuritySuccessDate, appDate);
        // The allowed gap is 1800 when PreferenceStore.getCount returns non-zero and 120 when it
        // returns 0. For example, a count of 0 means the two times must lie within 120 of each
        // other, in whatever unit isWithinTolerance uses.
        if (!DateUtils.isWithinTolerance(verifySecuritySuccessDate, appDate,
                PreferenceStore.getCount(context) != 0 ? 1800 : 120)) {
            // Passes true to the setter that saveVerifyDate later calls with false, before
            // reporting that verification is needed.
            PreferenceStore.setFlag021(context, true);
            return true;
        }
        return false;
    }

    public static void saveVerifyDate(Context context) {
        // The time comes from the same DateUtils.formatNow that needsSecurityVerify uses for
        // appDate, so both are in one format.
        PreferenceStore.setEncryptedPin(context, DateUtils.formatNow());
        PreferenceStore.setFlag021(context, false);
    }

    public static void checkVerifyStatus(Context context) {
        // startSmsRetriever returns a Task at once, and the listeners run only when it completes,
        // so this method returns before the outcome is known.
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public final void onSuccess(Void result) {
            }
        });
        // A failure is neither rethrown nor reported back to the caller.
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception error) {
                int logLevel = AppUtils.DEBUG_LEVEL;
                Log.getStackTraceString(error);
            }
        });
    }


}
