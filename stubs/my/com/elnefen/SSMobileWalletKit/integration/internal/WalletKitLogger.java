/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the kit's logger, the
 * core logger of AndroidLoggerFactory (null or a discarding logger until that is set up).
 */
package my.com.elnefen.SSMobileWalletKit.integration.internal;

import my.com.elnefen.SSMobileAndroidUtilEngine.logging.AndroidLoggerFactory;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

public final class WalletKitLogger {
    private WalletKitLogger() {
    }

    public static Logger getInstance() {
        return AndroidLoggerFactory.getCoreLogger(WalletKitLogger.class);
    }
}
