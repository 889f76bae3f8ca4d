package com.mirero.component.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mirero.ChenHuiWan.web.activity.WebViewActivity;
import com.mirero.component.constants.Logs;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ##解析Url##
 * <ul>
 *    <li>首先判断是不是以 http 开头的, 如果是的话直接使用 WebView 打开.</li>
 *    <li>
 *        不是以 http 开头的, 封装解析.
 *        scheme = wanda://
 *        格式: scheme + locationId + "?" + "query"
 *        具体说明如下:
 *        <ol>
 *            <ol>scheme: wanda://  角色: 标识本应用</ol>
 *            <ol>locationId: mine/setting  角色: 指定想要跳转的页面</ol>
 *            <ol>query: name1=value1&name2=value2&...&name3=value3 角色: 指定跳转页面的查询参数</ol>
 *        </ol>
 *    </li>
 *<ul>
 *
 */
public class ActionParser {
    /**
     * When true, started activities get FLAG_ACTIVITY_NEW_TASK, which Android needs when context
     * is not an Activity.
     */
    private boolean newTask;
    private Context context;
    /**
     * Extra parameters merged over the URL query in onEvent; null means none are added.
     */
    private Map<String, String> insertParams;

    private ActionParser(Context context, boolean newTask) {
        this.context = context;
        this.newTask = newTask;
    }

    public static ActionParser instance(Context context) {
        return new ActionParser(context, false);
    }

    public static ActionParser instance(Context context, boolean newTask) {
        return new ActionParser(context, newTask);
    }

    public boolean parser(String url) {
        Logs.action.d("ACTION -->%s", url);
        boolean handled = false;
        if (!TextUtils.isEmpty(url)) {
            //以 http 开头的 url, 直接 WebView 打开
            if (url.startsWith("http")) {
                // Any http prefix, https included, goes straight to the web view and counts as
                // handled.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                if (newTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
            //需要解析的 Action
            if (url.startsWith("wanda://")) {
                String[] pathAndQuery = url.replace("wanda://", "").split("\\?");
                String action = "";
                Map<String, String> params = new HashMap<>();
                if (pathAndQuery.length >= 1) {
                    action = pathAndQuery[0];
                }
                if (pathAndQuery.length >= 2) {
                    String[] paramArray = pathAndQuery[1].split("&");
                    for (String param : paramArray) {
                        // Only the first "=" splits key from value, e.g. "a=b=c" keeps "b=c".
                        String[] kv = param.split("=", 2);
                        String key;
                        String value;
                        if (kv.length >= 1) {
                            key = kv[0];
                            if (kv.length >= 2) {
                                value = kv[1];
                                try {
                                    // Continuing the example, b becomes "x y" and c, which has no
                                    // equals sign, maps to an empty string; a malformed escape
                                    // keeps the raw value because the exception is caught.
                                    value = URLDecoder.decode(value, "UTF-8");
                                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                value = "";
                            }
                            // A repeated key keeps its last value.
                            params.put(key, value);
                        }
                    }
                }
                handled = onEvent(action, params);
            }
        }
        return handled;
    }

    /**
     * Returns this so calls can chain, e.g. instance(ctx).insertParams(extra).parser(url).
     */
    public ActionParser insertParams(Map<String, String> insertParams) {
        this.insertParams = insertParams;
        return this;
    }

    /**
     * 执行跳转 Action
     */
    private boolean onEvent(String path, Map<String, String> params) {
        //路径转换为流程链条, 用来判断对应跳转页面
        Action action = parseAction(path);
        if (action != null) {
            Logs.action.d("ACTION", action.toString());
            // Inserted values are put after the URL values, so when both have the same key the
            // inserted one wins.
            if(insertParams != null)
                params.putAll(insertParams);
            action.setParams(params);
            action.setContext(context);
            action.setNewTask(newTask);
            // The context and flag are set on the action because the matched node starts the
            // activity from them; a null result means no node matches the segments.
            ActionHandler handler = ActionHandlerFactory.factory().getHandler(action);
            if (handler == null) {
                Logs.action.d("不支持此协议！");
                return false;
            } else {
                return handler.handler();
            }
        } else {
            return false;
        }
    }

    /**
     * 分解路径
     * @param path  路径
     * @return 跳转路径
     */
    private Action parseAction(String path) {
        // split drops trailing empty strings, so mine/setting/ still gives two segments, while a
        // single segment such as mine returns null and onEvent reports false.
        String[] pathArrays = path.split("/");
        if (pathArrays.length < 2) {
            return null;
        }
        Action action = new Action();
        List<String> paths = new ArrayList<>();
        Collections.addAll(paths, pathArrays);
        action.setPath(paths);
        return action;
    }
}
