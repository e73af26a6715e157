/*
 * Switches the launcher icon by enabling one launcher activity component and disabling the one
 * enabled before, with each icon name mapped to a component class name. getCurrentIconName asks
 * PackageManager which mapped component is enabled, and switchIcon compares that with the
 * requested name before toggling. Every change is made with DONT_KILL_APP, so the running process
 * survives it.
 */
package app.misc;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * Description: 切換 app 的 icon
 * 呼叫 switchIcon 傳入新的 icon name
 */
public class FestivalIconSwitcher {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static FestivalIconSwitcher instance;

    /**
     * Keys are icon names accepted by switchIcon; values must be activity class names declared in
     * this app's manifest for the ComponentName lookups to succeed.
     */
    private final Map<String, String> iconMap;

    private FestivalIconSwitcher() {
        // 定義 iconName 與元件 className 的對應
        iconMap = new HashMap<>();
        iconMap.put("main", "tw.net.zalratec.m.openpoint.activity.WelcomeActivity");

        iconMap.put("christmas_2023", "tw.net.zalratec.m.openpoint.activity.WelcomeActivityChristmas2023");
        iconMap.put("new_year_2024", "tw.net.zalratec.m.openpoint.activity.WelcomeActivityNewYear2024");
        iconMap.put("lantern_2024", "tw.net.zalratec.m.openpoint.activity.WelcomeActivityLantern2024");
        iconMap.put("milk_2024", "tw.net.zalratec.m.openpoint.activity.WelcomeActivityMilk2024");
        iconMap.put("milkV2_2024", "tw.net.zalratec.m.openpoint.activity.WelcomeActivityMilk2024V2");
        iconMap.put("mothers_2024", "tw.net.zalratec.m.openpoint.activity.WelcomeActivityMothers2024");
        iconMap.put("redBull_2024", "tw.net.zalratec.m.openpoint.activity.WelcomeActivityRedBull2024");
    }

    public static FestivalIconSwitcher getInstance() {
        if (instance == null) {
            instance = new FestivalIconSwitcher();
        }
        return instance;
    }

    // 啟用或關閉指定的元件
    private void setIconEnabled(String className, boolean enable) {
        Context context = GlobalApplication.getAppContext();
        PackageManager packageManager = context.getPackageManager();
        if (enable) {
            packageManager.setComponentEnabledSetting(
                    new ComponentName(context, className),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
            );
        } else {
            packageManager.setComponentEnabledSetting(
                    new ComponentName(context, className),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            );
        }
    }

    /** Enabled by its own setting, or by the manifest while the setting is the default. */
    private boolean isComponentEnabled(String className) {
        Context context = GlobalApplication.getAppContext();
        PackageManager packageManager = context.getPackageManager();
        ComponentName component = new ComponentName(context, className);
        int state = packageManager.getComponentEnabledSetting(component);
        if (state != PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
        try {
            // MATCH_DISABLED_COMPONENTS lets the lookup find a component that the manifest
            // disables; a class not in the manifest reports false.
            return packageManager.getActivityInfo(component, PackageManager.MATCH_DISABLED_COMPONENTS).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The component class of the enabled icon, the main launcher's when none is enabled. */
    public String getCurrentClassName() {
        String name = getCurrentIconName();
        return iconMap.get(TextUtils.isEmpty(name) ? "main" : name);
    }

    public boolean isIconClass(String className) {
        return iconMap.containsValue(className);
    }

    // 回傳 iconMap 中目前啟用中的 icon name，找不到時回傳空字串
    public String getCurrentIconName() {
        // Returns the first enabled name in HashMap iteration order, so if several components are
        // enabled at once, which one is reported is not fixed.
        for (String name : iconMap.keySet()) {
            String componentName = iconMap.get(name);
            if (componentName != null && isComponentEnabled(componentName)) {
                return name;
            }
        }
        return "";
    }

    public void switchIcon(String iconName) {

        // An unknown or null name falls back to main.
        if (!iconMap.containsKey(iconName)) {
            iconName = "main";
        }

        String currentIconName = getCurrentIconName();

        // No switch happens when no mapped component is enabled or when the requested icon is
        // already current; for example, with main current and a different mapped key requested,
        // the flag is true.
        boolean isNeedChangeIcon = !TextUtils.isEmpty(currentIconName)
                && !TextUtils.isEmpty(iconName)
                && !currentIconName.equals(iconName);

        DebugLog.log("DEBUG_OP_LOG", "FestivalIcon Switch... , currentIconName = "
                + currentIconName + ", changeIconName = " + iconName
                + ", isNeedChangeIcon = " + isNeedChangeIcon);

        if (isNeedChangeIcon) {
            // The new component is enabled before the old one is disabled, so one launcher
            // component stays enabled between the two calls.
            setIconEnabled(iconMap.get(iconName), true);
            setIconEnabled(iconMap.get(currentIconName), false);
        }
    }
}
