/*
 * Collects app, module and device details in static fields and renders them as a newline-separated
 * text block for the logger. loadAppInfo and putModuleInfo fill the shared state, and
 * getDeviceInfo reads it on each call, so a summary reflects whatever was set before that call.
 */
package com.miterio.loggercore;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    private static String appId;
    private static int versionCode;
    private static String versionName;
    /**
     * Set by loadAppInfo; until then getDeviceInfo omits the app ID and version lines.
     */
    private static boolean hasAppInfo;
    /**
     * Module name to preformatted two-line text; putting the same name twice keeps only the latest
     * text.
     */
    private static HashMap<String, Object> moduleInfo = new HashMap();

    public static String getDeviceInfo() {
        StringBuilder moduleVersionBuilder = new StringBuilder();
        if (hasAppInfo) {
            moduleVersionBuilder.append("App version code: ");
            moduleVersionBuilder.append(versionCode);
            moduleVersionBuilder.append("\n");
            moduleVersionBuilder.append("App version name: ");
            moduleVersionBuilder.append(versionName);
            moduleVersionBuilder.append("\n");
            moduleVersionBuilder.append("App ID: ");
            moduleVersionBuilder.append(appId);
            moduleVersionBuilder.append("\n");
        }

        // Appends each module's preformatted text in HashMap iteration order, not necessarily the
        // order modules were added.
        for (Map.Entry<String, Object> moduleInfoEntry : moduleInfo.entrySet()) {
            moduleVersionBuilder.append(moduleInfoEntry.getValue());
        }

        StringBuilder deviceInfo = new StringBuilder();
        // Device lines come from android.os.Build; the CPU line lists every supported ABI through
        // Arrays.toString, e.g. [arm64-v8a, armeabi-v7a].
        deviceInfo.append("Brand: ").append(Build.BRAND).append("\n").append("CPU: ").append(Arrays.toString(Build.SUPPORTED_ABIS)).append("\n").append("Device: ").append(Build.DEVICE).append("\n").append("Manufacturer: ").append(Build.MANUFACTURER).append("\n").append("Model: ").append(Build.MODEL).append("\n").append("Hardware: ").append(Build.HARDWARE).append("\n").append("OS: ").append(Build.VERSION.SDK_INT).append("\n");
        // App and module lines sit between the device block and the fixed logger build lines.
        deviceInfo.append(moduleVersionBuilder).append("CGLog Version code: ").append(4).append("\n").append("CGLog Version name: ").append("1.0.190802.4").append("\n").append("CGLog Build type: ").append("release").append("\n");
        return deviceInfo.toString();
    }

    public static void loadAppInfo(Context context) throws PackageManager.NameNotFoundException {
        // The flag is set before the package lookup, so if getPackageInfo throws, later summaries
        // still print app lines with whatever version values were last stored, null and 0 if none.
        hasAppInfo = true;
        appId = context.getApplicationContext().getPackageName();
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        versionName = packageInfo.versionName;
        versionCode = packageInfo.versionCode;
    }

    public static void putModuleInfo(String moduleName, String versionName, int versionCode) {
        String moduleVersion = "";
        // For name "ocr", version "1.2" and code 3 this builds "Module ocr version name: 1.2\n"
        // followed by "Module ocr version code:3\n", with no space after the second colon.
        moduleVersion = moduleVersion + "Module " + moduleName + " version name: " + versionName + "\n";
        moduleVersion = moduleVersion + "Module " + moduleName + " version code:" + versionCode + "\n";
        moduleInfo.put(moduleName, moduleVersion);
    }
}
