/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): a leveled logger.
 */
package my.com.elnefen.SSMobileUtilEngine.logging;

public interface Logger {
    void debug(String message, Object... args);

    void error(String message, Object... args);

    void error(Throwable t, String message, Object... args);

    void info(String message, Object... args);

    void verbose(String message, Object... args);

    void warning(String message, Object... args);

    boolean isDebugEnabled();

    boolean isErrorEnabled();

    boolean isInfoEnabled();

    boolean isVerboseEnabled();

    boolean isWarningEnabled();
}
