/*
 * Callback reporting either loaded WandaDefaultInfo or a failure message.
 */
package com.mirero.ChenHuiWan.common.util;

import com.mirero.ChenHuiWan.common.model.WandaDefaultInfo;

public interface DefaultInfoLoadListener {
    void onComplete(WandaDefaultInfo info);

    void onFail(String msg);
}
