package com.mirero.component.helper;

public class SysHelper {
    public static boolean isNewVersion() {
        long lastversion = SPHelper.getLong("app_version_code");
        long realtyVersion = DeviceInfo.getVersionCode();
        return realtyVersion > lastversion ? true : false;
    }

    public static void updateNowVersion() {
        long realtyVersion = DeviceInfo.getVersionCode();
        SPHelper.putLong("app_version_code",realtyVersion);
    }
}
