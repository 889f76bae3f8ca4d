package com.mirero.component.helper;

import android.os.Build;
import android.text.TextUtils;

/**
 * Device facts used by the debug screen, push set-up and update check; the version and id come
 * from DeviceInfo.
 */
public class DeviceHelper {

    public static String getAppVersion() {
        return DeviceInfo.getVersion();
    }

    public static int getVersionCode() {
        return DeviceInfo.getVersionCode();
    }

    public static String getUUID() {
        return DeviceInfo.getUUID();
    }

    /**
     * The manufacturer, e.g. "Xiaomi".
     */
    public static String getFactory() {
        return Build.MANUFACTURER;
    }

    /**
     * True when the MIUI version property is set.
     */
    public static boolean isMIUI() {
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection. Any
            // failure (missing class or method, denied access) counts as not MIUI.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String version = (String) properties.getMethod("get", String.class)
                    .invoke(null, "ro.miui.ui.version.name");
            // On other systems the property is unset and reads as empty or null.
            return !TextUtils.isEmpty(version);
        } catch (Exception e) {
            return false;
        }
    }
}
