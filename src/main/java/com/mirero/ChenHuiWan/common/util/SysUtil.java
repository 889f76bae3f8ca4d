/*
 * Keeps the default info per user. It is stored as JSON in shared preferences under the fixed
 * prefix plus the user id, and one parsed copy is held in memory. Reads parse the stored JSON once
 * per user key, and writes update both the preferences and the cache.
 */
package com.mirero.ChenHuiWan.common.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mirero.ChenHuiWan.common.model.WandaDefaultInfo;
import com.mirero.component.constants.Logs;
import com.mirero.component.helper.SPHelper;
import com.mirero.component.helper.UserHelper;

public class SysUtil {
    private static final String ACR_DEFAULT_INFO = "WD_DEFAULT_INFO";
    private static WandaDefaultInfo info;
    private static String infoKey;

    public static WandaDefaultInfo getWandaInfo() {
        // The cached value belongs to the user it was read or set for; after a user switch the
        // current user's stored info is read instead.
        String key = ACR_DEFAULT_INFO + UserHelper.getUser().getId();
        if (info == null || !key.equals(infoKey)) {
            info = null;
            infoKey = key;
            String data = SPHelper.getString(key, "");
            if (!TextUtils.isEmpty(data)) {
                info = JSON.parseObject(data, WandaDefaultInfo.class);
            }
        }
        // Callers never get null: when nothing is stored, an empty WandaDefaultInfo is cached and
        // returned but not written to preferences.
        if (info == null) info = new WandaDefaultInfo();
        Logs.sys.d("WandaInfo -->%s", info.toString());
        return info;
    }

    public static void setWandaDefaultInfo(WandaDefaultInfo info) {
        // A null argument leaves both the stored and the cached info unchanged.
        if (info != null) {
            infoKey = ACR_DEFAULT_INFO + UserHelper.getUser().getId();
            SPHelper.putString(infoKey, JSON.toJSONString(info));
            SysUtil.info = info;
        }
    }
}
