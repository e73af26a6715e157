/*
 * Static logging facade that fans each message out to every registered LogController, kept by name
 * in a shared map. A static initializer registers a Logcat-backed WriterController under
 * "DefaultController", so logging works before any addController call. The d, i, w and e methods
 * first pass shouldLog, which drops everything when the global loggable flag is off and drops null
 * messages. sendMessage and setLogLevel skip that check and go straight to the controllers. Device
 * and version details come from DeviceInfo and can be logged on demand or when a controller is
 * added.
 */
package com.miterio.loggercore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.miterio.loggercore.controller.LogController;
import com.miterio.loggercore.controller.WriterController;
import com.miterio.loggercore.output.LogcatOutput;
import com.miterio.loggercore.writer.LogWriter;

import java.util.ArrayList;
import java.util.HashMap;

public class CGLogger {
    public static final int VERBOSE = Log.VERBOSE;
    public static final int DEBUG = Log.DEBUG;
    public static final int INFO = Log.INFO;
    public static final int WARN = Log.WARN;
    public static final int ERROR = Log.ERROR;
    /**
     * Name-to-controller map shared by every static method; the order in which controllers receive
     * a message follows HashMap iteration and is not fixed.
     */
    private static HashMap<String, LogController> controllers = new HashMap();
    /**
     * Global switch checked by shouldLog; false silences d, i, w and e but not sendMessage or
     * setLogLevel.
     */
    private static boolean loggable = true;
    private static ArrayList<Object> pendingMessages = new ArrayList();
    private static String defaultControllerName = "DefaultController";

    private CGLogger() {
    }

    /**
     * Returns false when logging is disabled or the message is null, so a null message never
     * reaches a controller.
     */
    private static boolean shouldLog(String message) {
        if (!loggable) {
            return false;
        } else {
            return message != null;
        }
    }

    /**
     * The duplicate check is on the controller object, not the name: the same instance under a
     * second name is ignored, while a new instance under an existing name replaces the old entry.
     * Only the newly added controller receives the DeviceInfo summary, at info level.
     */
    public static void addController(String controllerName, LogController controller, boolean sendDeviceInfo) {
        if (!controllers.containsValue(controller)) {
            controllers.put(controllerName, controller);
            if (sendDeviceInfo) {
                controller.info(DeviceInfo.getDeviceInfo());
            }

        }
    }

    public static void d(String message) {
        if (shouldLog(message)) {
            for (LogController controller : controllers.values()) {
                controller.debug(message);
            }

        }
    }

    public static void d(String tag, String message) {
        if (shouldLog(message)) {
            for (LogController controller : controllers.values()) {
                controller.debug(tag, message);
            }

        }
    }

    public static void e(String message) {
        if (shouldLog(message)) {
            for (LogController controller : controllers.values()) {
                controller.error(message);
            }

        }
    }

    public static void e(String tag, String message) {
        if (shouldLog(message)) {
            for (LogController controller : controllers.values()) {
                controller.error(tag, message);
            }

        }
    }

    /**
     * Returns null for a name that was never registered.
     */
    public static LogController getController(String controllerName) {
        return controllers.containsKey(controllerName) ? (LogController) controllers.get(controllerName) : null;
    }

    /**
     * Returns the controller registered at class load unless addController later replaced it under
     * the same name.
     */
    public static LogController getDefaultController() {
        return (LogController) controllers.get(defaultControllerName);
    }

    /**
     * Maps android.util.Log priorities to one-letter tags: 4 gives "I", 5 "W", 6 "E", 2 "V", 3
     * "D"; any other value, such as 7, falls through both switches to "level not found".
     */
    public static String getLogLevelSimpleName(int logLevel) {
        switch (logLevel) {
            case INFO /*4*/:
                return "I";
            case WARN /*5*/:
                return "W";
            case ERROR /*6*/:
                return "E";
            default:
                switch (logLevel) {
                    case VERBOSE /*2*/:
                        return "V";
                    case DEBUG /*3*/:
                        return "D";
                    default:
                        return "level not found";
                }
        }
    }

    public static void i(String message) {
        if (shouldLog(message)) {
            for (LogController controller : controllers.values()) {
                controller.info(message);
            }

        }
    }

    public static void i(String tag, String message) {
        if (shouldLog(message)) {
            for (LogController controller : controllers.values()) {
                controller.info(tag, message);
            }

        }
    }

    public static boolean isLoggable() {
        return loggable;
    }

    /**
     * Goes through i, so it obeys the loggable flag and reaches every controller.
     */
    public static void logDeviceInfo() {
        i(DeviceInfo.getDeviceInfo());
    }

    /**
     * Forwards the pair to every controller without the loggable or null checks.
     */
    public static void sendMessage(Object message, Object extra) {
        for (LogController controller : controllers.values()) {
            controller.sendMessage(message, extra);
        }

    }

    /**
     * Must run before a summary is built for the app lines to appear; a failed package lookup
     * propagates to the caller.
     */
    public static void setAppInfo(Context context) throws PackageManager.NameNotFoundException {
        DeviceInfo.loadAppInfo(context);
    }

    /**
     * Applies only to controllers registered at the time of the call; controllers added later are
     * not affected.
     */
    public static void setLogLevel(int logLevel) {
        for (LogController controller : controllers.values()) {
            controller.setLogLevel(logLevel);
        }

    }

    public static void setLoggable(boolean loggable) {
        CGLogger.loggable = loggable;
    }

    public static void setModuleVersionInfo(String moduleName, String versionName, int versionCode) {
        DeviceInfo.putModuleInfo(moduleName, versionName, versionCode);
    }

    public static void w(String message) {
        if (shouldLog(message)) {
            for (LogController controller : controllers.values()) {
                controller.warn(message);
            }

        }
    }

    public static void w(String tag, String message) {
        if (shouldLog(message)) {
            for (LogController controller : controllers.values()) {
                controller.warn(tag, message);
            }

        }
    }

    static {
        // Registers the Logcat path when the class loads, so messages sent before any
        // addController still reach Logcat.
        controllers.put(defaultControllerName, new WriterController(new LogWriter(new LogcatOutput())));
    }
}
