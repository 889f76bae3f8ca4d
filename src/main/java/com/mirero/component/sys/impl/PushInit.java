/*
 * Picks a push provider at app start. Devices reporting factory "Xiaomi", or detected as MIUI, go
 * to initMIPush, and all others go to initUmengPush. getMiAppID fills the Xiaomi app id and key
 * from release or develop string resources, depending on the stored "service_type". shouldInit
 * reports whether the current process is the app's main process.
 */
package com.mirero.component.sys.impl;

import android.app.ActivityManager;
import android.content.Context;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.constants.Logs;
import com.mirero.component.helper.DeviceHelper;
import com.mirero.component.helper.SPHelper;
import com.mirero.component.sys.IAppInit;

import java.util.List;

/**
 * 推送模块启动
 *
 */
public class PushInit implements IAppInit {

    /**
     * This is compared with DeviceHelper.getFactory() by exact, case-sensitive equality.
     */
    private static final String MIUI = "Xiaomi";

    private String miAppID;
    private String miAppKey;

    /**
     * init sets this field. getMiAppID and shouldInit dereference it, so they need init to have
     * run first.
     */
    private Context context;

    @Override
    public void init(Context appContext) {
        context = appContext;
        Logs.push.d("factory= " + DeviceHelper.getFactory());

        // Either test alone is enough. A device reporting another factory still takes the Xiaomi
        // path if isMIUI() is true.
        if (MIUI.equals(DeviceHelper.getFactory()) || DeviceHelper.isMIUI()) {
            initMIPush();
        } else {
            initUmengPush();
        }
    }

    /**
     * 小米推送账号密码
     */
    private void getMiAppID() {
        // Any value other than "release", including a missing one, selects the develop keys.
        if ("release".equals(SPHelper.getString("service_type"))) {//release版本
            miAppID = context.getResources().getString(R.string.release_app_id);
            miAppKey = context.getResources().getString(R.string.release_app_key);
        } else {//develop版本
            miAppID = context.getResources().getString(R.string.develop_app_id);
            miAppKey = context.getResources().getString(R.string.develop_app_key);
        }
    }

    private void initUmengPush() {
    }

    private void initMIPush() {
    }

    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        // The main process is identified as the one whose name equals the package name. A match
        // needs both that name and this process's pid.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
