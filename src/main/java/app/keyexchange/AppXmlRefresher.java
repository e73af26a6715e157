/*
 * Fetches the app XML setting and decides whether a refresh is due. fetchAppXml builds a chain
 * over a lazily created ConfirmCall, with AppXmlSaveObserver as response handler, and returns the
 * observable unsubscribed. isExpired compares the current time with lastRefreshTime, a static
 * shared by all instances. AppXmlSaveObserver updates lastRefreshTime after each successful save,
 * and the first isExpired call loads it from encrypted shared preferences.
 */
package app.keyexchange;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.auth.AppUtils;
import io.reactivex.Observable;
import crypto.IcpCrypto;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;

public final class AppXmlRefresher {
    /**
     * Stays null until the first isExpired call or the first successful save. Because it is
     * static, every instance sees the same value.
     */
    public static Long lastRefreshTime;
    public Context context;
    public NetworkApiClient client;
    public ConfirmCall tokenRequest;

    public AppXmlRefresher(Context context, NetworkApiClient client) {
        this.context = context;
        this.client = client;
    }

    public final Observable fetchAppXml() {
        NetworkApiClient networkApiClient = client;
        if (tokenRequest == null) {
            tokenRequest = new ConfirmCall();
        }
        RequestChain chain = networkApiClient.execute(tokenRequest, new AppXmlRequestFactory());
        chain.setResponseHandler(new AppXmlSaveObserver(context));
        client.applySchedulers(chain, true);
        return chain.observable;
    }

    // True when the last refresh is at least ten minutes old
    public final boolean isExpired() {
        long currentTimeMillis = System.currentTimeMillis();
        Context context = this.context;
        if (lastRefreshTime == null) {
            // Double-checked under the class lock, so the preferences are read and decrypted only
            // once even if several threads find the value null.
            synchronized (AppXmlRefresher.class) {
                if (lastRefreshTime == null) {
                    long storedTime;
                    String stringValue = context.getSharedPreferences("weldefen_001", 0).getString("KEY_001_015", "");
                    // A missing or empty stored value becomes 0, so the check below reports
                    // expired for any real clock: now minus 0 is well over 600000.
                    if (TextUtils.isEmpty(stringValue)) {
                        storedTime = 0L;
                    } else {
                        try {
                            storedTime = Long.parseLong(IcpCrypto.decryptStoredAes(context, stringValue));
                        } catch (NumberFormatException e) {
                            int logLevel = AppUtils.DEBUG_LEVEL;
                            Log.getStackTraceString(e);
                            storedTime = 0L;
                        }
                    }
                    lastRefreshTime = storedTime;
                }
            }
        }
        // Example: last refresh at 1,000,000 ms. At 1,600,000 the difference is 600,000, so the
        // result is true; at 1,599,999 it is false.
        return (currentTimeMillis - lastRefreshTime.longValue() >= 600000L ? 1 : 0) != 0;
    }
}
