/*
 * Each check method collects the permissions not yet granted. It then either calls hasPermission
 * at once or asks the system for the missing ones under REQUEST_CODE. Only one callback can wait
 * in the static pending field, so a second request made before the first result replaces the
 * earlier callback, which then never hears back. The host Activity must forward its results to
 * onRequestPermissionsResult.
 */
package com.mirero.component.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限检查。已有权限时直接回调 hasPermission；否则向系统申请，
 * 结果由 Activity.onRequestPermissionsResult 转交给 {@link #onRequestPermissionsResult}。
 */
public class CheckPermissionUtils {

    /**
     * Lets onRequestPermissionsResult ignore results of other permission requests made by the same
     * Activity.
     */
    public static final int REQUEST_CODE = 0x7e01;

    /** 等待系统申请结果的回调 */
    private static PermissionRequestCallback pending;

    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static void checkPhoneStatePermission(Activity activity, PermissionRequestCallback callback) {
        check(activity, callback, Manifest.permission.READ_PHONE_STATE);
    }

    public static void checkLocPermission(Activity activity, PermissionRequestCallback callback) {
        // Fine and coarse location are requested together, and both must be granted for
        // hasPermission.
        check(activity, callback, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void checkCameraPermission(Activity activity, PermissionRequestCallback callback) {
        check(activity, callback, Manifest.permission.CAMERA);
    }

    private static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static void check(Activity activity, PermissionRequestCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.hasPermission();
            return;
        }
        pending = callback;
        // Only the missing permissions are requested, so the later grantResults cover just those.
        activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    /**
     * 由 Activity.onRequestPermissionsResult 调用；全部授予才算有权限
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionRequestCallback callback = pending;
        // Cleared before calling back, so a callback that starts a new check can set pending
        // again.
        pending = null;
        // An empty result array counts as refused. With results [GRANTED, DENIED] the loop ends
        // with false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.hasPermission();
        } else {
            callback.noPermission();
        }
    }

    public interface PermissionRequestCallback {
        void hasPermission();

        void noPermission();
    }
}
