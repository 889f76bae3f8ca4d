package com.mirero.ChenHuiWan.home.model.manager;

import com.mirero.component.base.BaseManager;
import com.mirero.component.http.HttpCallBack;

import java.util.Map;

/**
 * 弹幕
 *
 */

public class BarrageManager extends BaseManager {

    /**
     * 10026 提交弹幕
     *
     * @param barrageId {barrag_id: 绑定的barrage id}
     * @param content 弹幕内容
     * @param callBack
     */
    public static void submitBarrage(String barrageId,String content,HttpCallBack callBack){
        // Every request carries the current user's id under "id" next to the call's own fields.
        Map<String, String> params = getHashMap();
        params.put("id", getUserId());
        params.put("barrage_id", barrageId);
        params.put("content", content);
        // Sent with postJson, unlike the form-style post calls. callBack must be non-null because
        // its mCallback is read directly.
        postJson("10026", params, callBack.mCallback);
    }

    /**
     * 10027 拉取弹幕
     *
     * @param barrageId {barrag_id: 绑定的barrage id}
     * @param callBack
     */
    public static void getBarrages(String barrageId, HttpCallBack callBack){
        // Fetches with the same barrage_id key that submitBarrage uses.
        Map<String, String> params = getHashMap();
        params.put("id", getUserId());
        params.put("barrage_id", barrageId);
        postJson("10027", params, callBack.mCallback);
    }

}
