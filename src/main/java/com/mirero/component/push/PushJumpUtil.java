/*
 * Routes a received push to a screen. jump first checks the message, then switches on its type.
 * Type "1" either runs a "common" action through ActionParser or just opens HomeActivity. Type "2"
 * shows a PushDialog over the last tracked activity, bringing the app's task forward first when
 * that activity is not on top. If no activity is tracked, HomeActivity is started in a new task,
 * carrying the message for a dialog push. Incomplete messages only bring the app forward, through
 * setEmptyMessage.
 */
package com.mirero.component.push;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.home.activity.HomeActivity;
import com.mirero.component.action.ActionParser;
import com.mirero.component.constants.Logs;
import com.mirero.component.helper.ActivityHelper;
import com.mirero.component.helper.UserHelper;
import com.mirero.component.push.model.PushMessage;

import java.util.List;

/**
 * called when accept a push,
 * and will analysis current is on foreground,
 * if current on foreground, will display a dialog,
 * if not on foreground, do show or show a new activity.
 *
 */
public class PushJumpUtil {

    /**
     * These are the getType() values jump switches on. Any other type matches no case, and the
     * push is dropped.
     */
    private static final String TYPE_ACTION = "1";
    private static final String TYPE_DIALOG = "2";

    /**
     * 展示消息页面
     *
     * @param info
     */
    public static void jump(final Context context, @Nullable PushMsg info) {
        // A null message, action or type cannot be routed, so the app is only surfaced.
        if (info == null || info.getAction() == null || info.getType() == null) {
            setEmptyMessage(context);
            return;
        }

        if (!UserHelper.isLogin()) {
        }

        switch (info.getType()) {
            case TYPE_ACTION:
                // Only actions whose first path segment is "common" are executed. Every other
                // type-"1" action just opens HomeActivity without it.
                if (isCommonAction(info.getAction())) {
                    ActionParser.instance(context, true).parser(info.getAction());
                } else {
                    Intent intent = new Intent(context, HomeActivity.class);
                    // NEW_TASK is needed because the context may not be an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            case TYPE_DIALOG:
                BaseActivity lastActivity = ActivityHelper.last();
                if (lastActivity == null) {//后台已被销毁，启动后事先ｐｕｓｈ页面后，立即显示对话框
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The cast requires the push object to be a PushMessage. It travels to
                    // HomeActivity under the "action" key.
                    intent.putExtra("action", (PushMessage) info);
                    context.startActivity(intent);

                } else {
                    // Compares the full class name against the top activity's from the system.
                    if (!isForeground(context, lastActivity.getClass().getName())) {
                        moveToFront(context);
                    }
                    // The dialog goes onto lastActivity whether or not the move to front happened.
                    showDialog(lastActivity, info);
                }
                break;
        }
    }

    /**
     * Shows the message's url and action in a PushDialog on the given activity; HomeActivity
     * uses it too, for a push that opens the app.
     */
    public static void showDialog(BaseActivity activity, PushMsg info) {
        PushDialog pd = new PushDialog();
        Bundle bd = new Bundle();
        bd.putString("url", info.getUrl());
        bd.putString("action", info.getAction());
        pd.setArguments(bd);
        pd.show(activity.getSupportFragmentManager());
    }

    /**
     * No message is shown here. The method only starts HomeActivity when no activity is tracked,
     * or moves the task forward when the last activity is not on top.
     */
    public static void setEmptyMessage(Context context) {
        BaseActivity lastActivity = ActivityHelper.last();
        if (lastActivity == null) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }

        if (!isForeground(context, lastActivity.getClass().getName())) {
            moveToFront(context);
        }
    }

    /**
     * 判断当前应用程序处于前台还是后台
     *
     * @param context
     * @param className
     * @return
     */
    private static boolean isForeground(Context context, String className) {
        // The result is false for a null context, an empty class name, or when no task info comes
        // back.
        if (context != null && !TextUtils.isEmpty(className)) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the most recent task is requested. Its topActivity's full class name must equal
            // className exactly.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null && list.size() > 0) {
                ComponentName cpn = list.get(0).topActivity;
                if (className.equals(cpn.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * bring activity to front
     *
     * @param context
     */
    protected static void moveToFront(Context context) {
        // Below HONEYCOMB the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running task the system will report.
            List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

            for (int i = 0; i < recentTasks.size(); i++) {
                Logs.base.d("Executed app", "Application executed : "
                        + recentTasks.get(i).baseActivity.toShortString()
                        + "\t\t ID: " + recentTasks.get(i).id);

                // Each task whose base activity's short string contains this text is moved
                // forward. MOVE_TASK_WITH_HOME places the home screen behind it.
                if (recentTasks.get(i).baseActivity.toShortString().contains("com.mirero.aichren")) {
                    activityManager.moveTaskToFront(recentTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
                }
            }
        }
    }

    /**
     * The first seven characters of event are dropped, and the string must be at least that long.
     * The code then keeps the part before any "?" and tests whether its first "/" segment is
     * "common". For example, if the text after those seven characters is "common/share?id=3", act
     * becomes "common/share" and the result is true.
     */
    private static boolean isCommonAction(String event) {
        String[] acs = event.substring(7).split("\\?");
        String act = "";
        if (acs.length >= 1) {
            act = acs[0];
        }
        String[] contents = act.split("/");

        return contents.length > 0 && "common".equals(contents[0]);
    }
}
