/*
 * Writes image-loading log lines under ImageLoader.TAG. Every level goes through log, which drops
 * everything while loggingEnabled is false. It formats the message only when arguments are given,
 * and appends the stack trace when a Throwable is passed. Debug lines also need
 * setDebugEnabled(true), because debugEnabled starts false.
 */
package image;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class LogUtils {

  private static volatile boolean loggingEnabled = true;



  public static void debug(String message, Object... args) {
    if (debugEnabled) {
      log(Log.DEBUG, null, message, args);
    }
  }

  private static void log(int priority, Throwable ex, String message, Object... args) {
    if (!loggingEnabled) {
      return;
    }
    if (args.length > 0) {
      message = String.format(message, args);
    }
    if (ex != null) {
      // error(Throwable) passes a null message, so the exception's own message is used before the
      // trace is appended.
      if (message == null) {
        message = ex.getMessage();
      }
      message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(ex));
    }

    Log.println(priority, ImageLoader.TAG, message);

  }

  public static void error(String message, Object... args) {
    log(Log.ERROR, null, message, args);
  }

  public static void error(Throwable ex) {
    log(Log.ERROR, ex, null);
  }

  public static void info(String message, Object... args) {
    log(Log.INFO, null, message, args);
  }

  public static void warn(String message, Object... args) {
    log(Log.WARN, null, message, args);
  }

  private static volatile boolean debugEnabled = false;
  public static void setDebugEnabled(boolean enabled) {
    debugEnabled = enabled ;
  }

}
