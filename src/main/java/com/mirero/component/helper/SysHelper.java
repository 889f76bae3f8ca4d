/*
 * Detects an upgrade by comparing the current version code with the one saved under
 * "app_version_code". updateNowVersion saves it, so later checks stay false until the version
 * rises.
 */
package com.mirero.component.helper;

public class SysHelper {
    public static boolean isNewVersion() {
        long lastVersion = SPHelper.getLong("app_version_code");
        long currentVersion = DeviceInfo.getVersionCode();
        return currentVersion > lastVersion ? true : false;
    }

    public static void updateNowVersion() {
        long currentVersion = DeviceInfo.getVersionCode();
        SPHelper.putLong("app_version_code",currentVersion);
    }
}
