package com.mirero.component.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mirero.ChenHuiWan.App;

import java.util.UUID;

/**
 * Device and app-version facts for the web user agent, the JS bridge and the update check.
 */
public class DeviceInfo {

    private static final String KEY_UUID = "uuid";

    /**
     * A random id made on first use and kept in preferences, so it stays the same for this install.
     */
    public static String getUUID() {
        String uuid = SPHelper.getString(KEY_UUID);
        // Empty covers a key that was never stored, since SPHelper returns "" for a missing key.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SPHelper.putString(KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * The IMEI; without READ_PHONE_STATE (or on Android 10+, where apps may not read it) the
     * install UUID stands in.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) App.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // null on a device without a readable id; the install UUID is used then.
            String imei = tm.getDeviceId();
            return TextUtils.isEmpty(imei) ? getUUID() : imei;
        } catch (SecurityException e) {
            return getUUID();
        }
    }

    /**
     * App version name.
     */
    public static String getVersion() {
        PackageInfo info = getPackageInfo();
        // "" when the package info cannot be read.
        return info != null ? info.versionName : "";
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        // 0 when the package info cannot be read.
        return info != null ? info.versionCode : 0;
    }

    public static String getPhoneOS() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    private static PackageInfo getPackageInfo() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
