package com.mirero.ChenHuiWan.common.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mirero.ChenHuiWan.common.model.WandaDefaultInfo;
import com.mirero.component.constants.Logs;
import com.mirero.component.helper.SPHelper;
import com.mirero.component.helper.UserHelper;

/**
 * Holds the WandaDefaultInfo for each user in memory and in SharedPreferences, keyed by the prefix
 * plus the user id.
 */
public class SysUtil {
    private static final String ACR_DEFAULT_INFO = "WD_DEFAULT_INFO";
    private static WandaDefaultInfo info;

    public static WandaDefaultInfo getWandaInfo() {
        // The cached value is reused whoever the current user is, so after a user switch the
        // earlier user's info stays until it is set again.
        if (info == null) {
            String data = SPHelper.getString(ACR_DEFAULT_INFO + UserHelper.getUser().getId(), "");
            if (!TextUtils.isEmpty(data)) {
                info = JSON.parseObject(data, WandaDefaultInfo.class);
            }
        }
        // Never returns null: when nothing is stored, an empty instance is cached and returned.
        if (info == null) info = new WandaDefaultInfo();
        Logs.sys.d("WandaInfo -->%s", info.toString());
        return info;
    }

    public static void setWandaDefaultInfo(WandaDefaultInfo info) {
        // A null argument is ignored, so a set call cannot clear the stored info.
        if (info != null) {
            SPHelper.putString(ACR_DEFAULT_INFO + UserHelper.getUser().getId(),
                    JSON.toJSONString(info));
            SysUtil.info = info;
        }
    }
}
