/*
 * Base for action handlers that supplies newIntent, which turns parameters into an Intent with no
 * target class.
 */
package com.mirero.component.action;

import android.content.Intent;

import java.util.Map;

/**
 * Action 入口.<br>.
 * 该类中所有的方法都是从外界请求, 作为Action的执行对的入口
 */
abstract class BaseActionHandler implements ActionHandler {

    /**
     * 创建新请求 Extra Intent
     */
    Intent newIntent(Map<String, String> param, boolean newTask) {
        // Each entry becomes a string extra, so param must be non-null; with newTask the intent
        // also gets the new-task flag and from_notification set to true.
        Intent intent = new Intent();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from_notification", true);
        }
        return intent;
    }

}
