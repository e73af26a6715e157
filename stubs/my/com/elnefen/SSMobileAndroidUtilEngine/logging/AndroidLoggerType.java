/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the three loggers
 * AndroidLoggerFactory sets up.
 */
package my.com.elnefen.SSMobileAndroidUtilEngine.logging;

public enum AndroidLoggerType {
    NormalLogger,
    CoreLogger,
    PerformanceLogger
}
