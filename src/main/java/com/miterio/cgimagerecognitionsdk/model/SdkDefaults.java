/*
 * Keeps process-wide SDK state in static fields: the default SDKConfig, a detect callback, and
 * optional replacement images for the rotate prompts. applyPageConfig merges a page's overrides
 * onto that default. Every caller in the process shares these fields, so changing defaultConfig
 * affects every later applyPageConfig call.
 */
package com.miterio.cgimagerecognitionsdk.model;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgimagerecognitionsdk.R;
import com.miterio.cgimagerecognitionsdk.sdk.DetectCallBack;

import java.lang.reflect.Method;

public class SdkDefaults {

    public static SDKConfig defaultConfig = new SDKConfig();
    private static Drawable rotate180Drawable = null;
    private static Drawable rotate90Drawable = null;
    public static DetectCallBack callBack = null;

    /**
     * 以預設配置為基礎，套用 PageConfig 中已設定(非 -999 / 非 null)的欄位
     */
    public static SDKConfig applyPageConfig(PageConfig pageConfig) {
        // Works on a copy, so the setters below leave the shared default untouched.
        SDKConfig config = new SDKConfig(defaultConfig);
        Class<?> mClass = pageConfig.getClass();
        for (Method method : mClass.getDeclaredMethods()) {
            try {
                // Getters whose names contain Index are skipped. For the rest, a boxed Integer is
                // applied unless it is -999, and any other value unless it is null. For example,
                // AutoDetectThreshold 70 replaces the default 85, while an unset hint keeps the
                // default text.
                if (method.getName().startsWith("get") && !method.getName().contains("Index")) {
                    if (method.invoke(pageConfig) instanceof Integer) {
                        if ((int) method.invoke(pageConfig) != -999) {
                            SDKConfig.class.getMethod(method.getName().replace("get", "set"), method.getReturnType())
                                    .invoke(config, method.invoke(pageConfig));
                        }
                    } else if (method.invoke(pageConfig) != null) {
                        SDKConfig.class.getMethod(method.getName().replace("get", "set"), method.getReturnType())
                                .invoke(config, method.invoke(pageConfig));
                    }
                }
            } catch (Exception ex) {
                // Any failure, such as a getter with no matching setter, is printed and only that
                // field is skipped; the loop goes on with the other methods.
                ex.printStackTrace();
            }
        }

        return config;
    }

    public static Drawable getRotate180Drawable(AppCompatActivity activity) {
        // Without a custom image, loads the built-in resource from the given activity on each
        // call; setting null restores that behaviour.
        return rotate180Drawable == null ? activity.getDrawable(R.drawable.rotate_smartphone_180) : rotate180Drawable;
    }

    public static void setRotate180Drawable(Drawable rotate180Drawable) {
        SdkDefaults.rotate180Drawable = rotate180Drawable;
    }

    public static Drawable getRotate90Drawable(AppCompatActivity activity) {
        return rotate90Drawable == null ? activity.getDrawable(R.drawable.rotate_smartphone_90) : rotate90Drawable;
    }

    public static void setRotate90Drawable(Drawable rotate90Drawable) {
        SdkDefaults.rotate90Drawable = rotate90Drawable;
    }
}
