/*
 * The entry point: it loads an SDKConfig from JSON into SdkDefaults and starts detection for an
 * activity. startDetect stores the caller's callback globally and checks camera and storage
 * permissions. It then asks DetectorFactory for a strategy built from the configured core and
 * type, and passes the activity to that strategy. The chosen strategy lives in a public static
 * field that the strategies themselves read for orientation. startDetect reads whatever
 * SdkDefaults.defaultConfig currently holds, and loadConfig replaces that value.
 */
package com.miterio.cgimagerecognitionsdk.detect2;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.miterio.cgimagerecognitioncore.exception.InvalidInputException;
import com.miterio.cgimagerecognitionsdk.detect.DetectStrategy;
import com.miterio.cgimagerecognitionsdk.detect.DetectorFactory;
import com.miterio.cgimagerecognitionsdk.model.SDKConfig;
import com.miterio.cgimagerecognitionsdk.model.SdkDefaults;
import com.miterio.cgimagerecognitionsdk.sdk.DetectCallBack;
import com.miterio.loggercore.CGLogger;
import com.google.gson.GsonBuilder;

public class DetectSdk {
    /**
     * The strategies' computeDetectSize methods read config through this field. It is null after a
     * failed factory lookup.
     */
    public static DetectStrategy strategy;

    public static void setDrawable(Drawable image) {
        SdkDefaults.setRotate90Drawable(image);
    }

    public static void removeDrawable(Drawable image) {
        // Stores the image as SdkDefaults' rotate-180 drawable.
        SdkDefaults.setRotate180Drawable(image);
    }



    public static void startDetect(AppCompatActivity activity, DetectCallBack callBack) {
        // Stored before the permission check so that the 25001 error below can be reported through
        // it.
        SdkDefaults.callBack = callBack;
        if (!checkPermissions(activity)) {
            SdkDefaults.callBack.error(25001, "SDK does not have permission");
            return;
        }
        int detectType = SdkDefaults.defaultConfig.getDetectType();
        try {
            DetectorFactory detectorFactory = new DetectorFactory(activity);
            strategy = detectorFactory.getDetector(SdkDefaults.defaultConfig.getDetectCore(), detectType);
        } catch (InvalidInputException e) {
            e.printStackTrace();
            // Reset so that the check below skips starting, rather than starting a strategy left
            // over from an earlier call.
            strategy = null;
            SdkDefaults.callBack.error(e.getErrorCode(), e.getMessage());
        }
        if (strategy != null) {
            CGLogger.i("CGLog","SDK Config: " + SdkDefaults.defaultConfig.toString());
            strategy.onActivityReady(activity);

        }
    }

    /**
     * Loads the SDK config from a JSON string.
     */
    public static void loadConfig(String jsonstr) {
        // Lenient parsing accepts loosely formed JSON. A parse error throws before the assignment,
        // so the previous config stays in place. An empty string yields null.
        SdkDefaults.defaultConfig = new GsonBuilder().setLenient().disableHtmlEscaping().create().fromJson(jsonstr,SDKConfig.class);
    }

    private static boolean checkPermissions(AppCompatActivity activity) {
        int camera = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        int write = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (camera != PackageManager.PERMISSION_GRANTED || write != PackageManager.PERMISSION_GRANTED) {
            // Starts the system permission request with request code 1 and returns false.
            // startDetect then reports 25001 and stops, so it has to be called again once the
            // permissions are granted.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        }
        return true;
    }
}
