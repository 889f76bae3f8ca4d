package com.mirero.component.action;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Action当前状态.<br>
 * 记录限制规则操作的当前状态
 */
interface State {
    /**
     * 是否解析完成
     */
    @JSONField(name = "parseComplete")
    boolean parseComplete();

    /**
     * 获取当前解析路径
     */
    String getCurrentPath();

    /**
     * 当前解析到的路径层级
     */
    int getCurrentLevel();

}
