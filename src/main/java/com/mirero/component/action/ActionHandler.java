package com.mirero.component.action;

/**
 * Action处理器接口定义.
 */
interface ActionHandler extends Restraint {
    /**
     * 获取解析当前Action层级的Action处理器
     */
    ActionHandler getHandler(Action action);

    /**
     * 处理携带过来的Action
     */
    boolean handler();
}
