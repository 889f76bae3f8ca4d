/*
 * Static request helpers for chat features. Each builds a string map holding the current user's id
 * from getUserId, plus any call-specific fields. It then sends the map under a fixed numeric code
 * through BaseManager's post or postJson, handing over the callback's mCallback so the
 * HttpCallBack receives the result. applyFriend, getChatPersons and friendSearch use postJson; the
 * other five use post.
 */
package com.mirero.ChenHuiWan.chat.model.manager;

import com.mirero.component.base.BaseManager;
import com.mirero.component.http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class ChatManager extends BaseManager  {
    public static void applyFriend(String name,HttpCallBack httpCallBack){
        Map<String,String> params=new HashMap<String, String>();
        params.put("id",getUserId());
        params.put("name",name);
        postJson("10014",params,httpCallBack.mCallback);
    }
    public static void getApplyList(HttpCallBack httpCallBack){
        Map<String,String> params=new HashMap<String, String>();
        params.put("id",getUserId());
        post("10015",params,httpCallBack.mCallback);
    }
    public static void ensureApply(String applyId,HttpCallBack httpCallBack){
        Map<String,String> params=new HashMap<String, String>();
        params.put("id",getUserId());
        // The apply id goes under apply_id; denyApply sends the same two keys under a different
        // code.
        params.put("apply_id",applyId);
        post("10016",params,httpCallBack.mCallback);
    }
    public static void denyApply(String applyId,HttpCallBack httpCallBack){
        Map<String,String> params=new HashMap<String, String>();
        params.put("id",getUserId());
        params.put("apply_id",applyId);
        post("10017",params,httpCallBack.mCallback);
    }

    public static void getNearByPersons(HttpCallBack callBack){
        Map<String,String> params=new HashMap<String, String>();
        params.put("id",getUserId());
        post("10018",params,callBack.mCallback);
    }
    public static void deleteFriend(String id,HttpCallBack callBack){
        Map<String,String> params=new HashMap<String, String>();
        params.put("id",getUserId());
        // The friend to remove goes under del_id, because "id" already holds the caller.
        params.put("del_id",id);
        post("10019",params,callBack.mCallback);
    }


    public static void getChatPersons(HttpCallBack callBack){
        Map<String,String> params=new HashMap<String, String>();
        params.put("id",getUserId());
        postJson("10028",params,callBack.mCallback);
    }

    /**
     *
     * @param key 查找好友key
     */
    public static void friendSearch(String key,HttpCallBack callBack){
        Map<String,String> params=new HashMap<String, String>();
        // The search key reuses the "name" key that applyFriend uses for its target.
        params.put("name",key);
        params.put("id",getUserId());
        postJson("10035",params,callBack.mCallback);
    }
}
