package com.mirero.component.action;

import com.mirero.ChenHuiWan.common.activity.SettingActivity;
import com.mirero.ChenHuiWan.common.activity.SignInActivity;
import com.mirero.ChenHuiWan.home.activity.MessageActivity;
import com.mirero.ChenHuiWan.order.activity.OrderActivity;
import com.mirero.ChenHuiWan.treasure.activity.TreasureActivity;

/**
 * Action处理器工厂.<br>
 * 用来返回Action处理器.
 */
public class ActionHandlerFactory {
    /**
     * Action 处理器
     */
    private static ActionHandler handler;

    /**
     * 初始化Action处理器.<br>
     * 单例模式, 创建处理器后, 其他方式无法新建新的</br>
     */
    public static void init() {
        // The null check turns repeat calls into no-ops, and the tree is stored in handler only
        // after every path has been registered.
        if (handler == null) {
            CurrentActionHandler currentActionHandler = CurrentActionHandler.getInstance();
            //这里添加处理器对应的层级关系及action
            currentActionHandler.addInterceptor(TreasureActivity.class, "mine", "treasure");//藏宝阁
            currentActionHandler.addInterceptor(SettingActivity.class, "mine", "setting");//设置
            currentActionHandler.addInterceptor(SignInActivity.class, "mine", "signIn");//签到
            currentActionHandler.addInterceptor(MessageActivity.class, "mine", "message");//消息
            currentActionHandler.addInterceptor(OrderActivity.class, "mine", "order");//我的订单
            //放置处理器到持有类
            handler = currentActionHandler;
        }
    }

    /**
     * Action处理器
     */
    public static ActionHandler factory() {
        if (handler == null) {
            init();
        }
        return handler;
    }
}
