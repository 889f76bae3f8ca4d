/*
 * Wraps the message list, message detail and clear-messages requests. Elsewhere the request codes
 * are numeric strings, but here each target is read from a string resource, so it can change in
 * resources without touching this code.
 */
package com.mirero.ChenHuiWan.home.model.manager;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.base.BaseManager;
import com.mirero.component.http.HttpCallBack;

import java.util.HashMap;

/**
 * 消息
 *
 *
 */

public class MessageManager extends BaseManager {

    /**
     * 消息列表
     */
    public static void getMessageList(HttpCallBack callBack) {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", getUserId());

        post(getString(R.string.host_message_list), hashMap, callBack.mCallback);
    }

    /**
     * 消息详情
     */
    public static void getMessageDetail(String msgId, HttpCallBack callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", getUserId());
        // msg_id picks the message, while id is the current user.
        hashMap.put("msg_id", msgId);
        post(getString(R.string.host_message_detail), hashMap, callBack.mCallback);
    }

    /**
     * @param callBack
     * 清除消息
     */
    public static void clear(HttpCallBack callBack) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("id", getUserId());
        post(getString(R.string.host_message_clear), hashMap, callBack.mCallback);
    }
}
