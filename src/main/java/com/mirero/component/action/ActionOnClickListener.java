/*
 * Click listener that, on every click, hands its stored action string to a new ActionParser built
 * from its context, without the new-task flag.
 */
package com.mirero.component.action;

import android.content.Context;
import android.view.View;

/**
 * 带有Action的点击事件
 */
public class ActionOnClickListener implements View.OnClickListener {
    private String action;

    private Context context;

    public ActionOnClickListener(Context context, String action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ActionParser.instance(context).parser(action);
    }
}
