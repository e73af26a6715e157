/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): a logger that writes
 * nothing.
 */
package my.com.elnefen.SSMobileUtilEngine.logging;

public class DiscardLogger implements Logger {
    @Override
    public void debug(String message, Object... args) {
    }

    @Override
    public void error(String message, Object... args) {
    }

    @Override
    public void error(Throwable t, String message, Object... args) {
    }

    @Override
    public void info(String message, Object... args) {
    }

    @Override
    public void verbose(String message, Object... args) {
    }

    @Override
    public void warning(String message, Object... args) {
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public boolean isErrorEnabled() {
        return false;
    }

    @Override
    public boolean isInfoEnabled() {
        return false;
    }

    @Override
    public boolean isVerboseEnabled() {
        return false;
    }

    @Override
    public boolean isWarningEnabled() {
        return false;
    }
}
