package com.mirero.component.action;

import com.mirero.component.constants.ActionKeys;
import com.mirero.component.constants.Logs;

import java.util.Map;

/**
 * Action建造者.<br>
 * 负责Action的构建.
 */
public class ActionBuilder implements ActionKeys {
    /**
     * 设置Action
     */
    public static String builderSettingAction() {
        return builderAction(null, "mine", "setting");
    }

    /**
     * 消息Action
     */
    public static String builderMessageAction() {
        return builderAction(null, "mine", "message");
    }

    /**
     * 签到Action
     */
    public static String builderSignAction() {
        return builderAction(null, "mine", "signIn");
    }

    /**
     * 藏宝阁Action
     */
    public static String builderTreasureAction() {
        return builderAction(null, "mine", "treasure");
    }


    /**
     * 构建Action
     */
    private static String builderAction(Map<String, String> params, String... actionPath) {
        // A null or empty actionPath leaves action null, and nothing is logged.
        String action = null;
        if(actionPath != null && actionPath.length > 0) {
            StringBuilder actionBuilder = new StringBuilder("wanda://");
            for (int i = 0; i < actionPath.length - 1; i++) {
                actionBuilder.append(actionPath[i])
                        .append('/');
            }
            actionBuilder.append(actionPath[actionPath.length - 1]);
            if (params != null) {
                actionBuilder.append('?');
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    actionBuilder.append(entry.getKey())
                            .append('=')
                            .append(entry.getValue());
                }
            }
            action = actionBuilder.toString();
            Logs.team.d("建造Action:--->" + action);
        }
        return action;
    }


}
