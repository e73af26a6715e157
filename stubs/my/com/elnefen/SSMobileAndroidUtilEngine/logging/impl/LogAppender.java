/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): one output of
 * LeveledLogger.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.logging.impl;

interface LogAppender {
    void write(String logCode, String tag, String message, Throwable t);
}
