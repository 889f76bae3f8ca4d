package com.mirero.component.sys;

import android.content.Context;

/**
 * 能够在应用程序Application启动时，为适配器第三方库提供初始化的接口。
 *
 */
public interface IAppInit {

    /**
     * 呼叫初始化参数
     *
     * @param appContext 上下文参数
     */
    void init(Context appContext);

}
