/*
 * Click listener that passes its fixed action string to ActionParser for the given activity on
 * each click. A null or empty action makes the click do nothing.
 */
package com.mirero.component.listener;

import android.text.TextUtils;
import android.view.View;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.component.action.ActionParser;

/**
 * 根据一个Action的字符串来进行动作
 */
public class OnActionClickListener implements View.OnClickListener {
    private String action;
    private BaseActivity activity;

    public OnActionClickListener(BaseActivity activity,String action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(action))
            ActionParser.instance(activity).parser(action);
    }
}
