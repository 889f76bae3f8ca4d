/*
 * Sends the home screen's map and treasure requests to the server. Each static method fills a
 * string map with the current user's id plus its own parameters. It then passes that map, with a
 * numeric request code, to BaseManager's post or postJson and hands over the callback's mCallback.
 * No state is kept between calls, and results come back only through that callback. The requests
 * cover player movement, dig timing and results, scanning and self correction. They also cover
 * burying, reading, reburying and destroying secrets, opening boxes and looking up another user.
 */
package com.mirero.ChenHuiWan.home.model.manager;

import com.mirero.component.base.BaseManager;
import com.mirero.component.http.HttpCallBack;

import java.util.HashMap;

/**
 * 埋钉 挖宝箱
 *
 *
 */

public class HomeManager extends BaseManager {


    /**
     * 10008 人物移动
     *
     * 参数 x=经度&y=纬度&id=...
     *
     * @param callBack
     */

    public static void playerMover(String latitude, String longitude, HttpCallBack callBack) {
        // Latitude is the first argument, but longitude goes to x and latitude to y. So
        // playerMover("31.2", "121.4", cb) sends x=121.4 and y=31.2, and swapping the arguments
        // would place the player wrongly.
        HashMap<String , String > hashMap = new HashMap<>();
        hashMap.put("x", longitude);
        hashMap.put("y", latitude);
        hashMap.put("id", getUserId());
        // callBack must not be null, since its mCallback field is read here.
        post("10008", hashMap, callBack.mCallback);
    }

    /**
     * 10011
     * 快速挖宝
     *
     * @param callBack {id: uid}
     */
    public static void fastDigTime(HttpCallBack callBack) {
        // This method builds a new HashMap, while later methods call getHashMap; either way a
        // string map is handed to post.
        HashMap<String,String> hashMap=new HashMap();
        hashMap.put("id", getUserId());
        post("10011", hashMap, callBack.mCallback);
    }

    /**
     * 10010
     * 获取挖宝时间
     *
     * @param callBack {id: uid}
     */
    public static void getDigTime(HttpCallBack callBack) {
        HashMap<String,String> hashMap=new HashMap();
        hashMap.put("id", getUserId());
        post("10010", hashMap, callBack.mCallback);
    }

    /**
     * 10012
     * 挖宝结果
     *
     * @param callBack {id: uid}
     */
    public static void getDigResult(HttpCallBack callBack) {
        HashMap<String,String> hashMap=new HashMap();
        hashMap.put("id", getUserId());
        post("10012", hashMap, callBack.mCallback);
    }

    /**
     * 10030 扫描周边
     *
     * @param callBack
     */
    public static void scan(HttpCallBack callBack){
        HashMap<String ,String > hashMap = getHashMap();
        hashMap.put("id", getUserId());
        post("10030", hashMap, callBack.mCallback);
    }

    /**
     * 10058 自我矫正
     *
     * @param callBack
     */
    public static void selfResetMarker(HttpCallBack callBack){
        HashMap<String ,String > hashMap = getHashMap();
        hashMap.put("id", getUserId());
        post("10058", hashMap, callBack.mCallback);
    }


    /**
     * 10013 埋秘密
     *
     * @param friend 好友
     * @param hide 隐藏
     * @param content 留言
     *
     */
    public static void burySecret(String friend, String hide, String content,HttpCallBack callBack){
        // Unlike the other requests, this one goes through postJson. friend, hide and content are
        // passed as given, with no check for null or empty values.
        HashMap<String, String> params = getHashMap();
        params.put("id", getUserId());
        params.put("friend", friend);
        params.put("hide", hide);
        params.put("content", content);
        postJson("10013", params, callBack.mCallback);
    }

    /**
     * 10020 扒秘密
     *
     * @param secretId [秘密id]
     * @param callBack
     */
    public static void getSecret(String secretId,HttpCallBack callBack){
        HashMap<String, String> params = getHashMap();
        params.put("id", getUserId());
        // secret_id picks the secret to read; reBury and destroySecret use the same key.
        params.put("secret_id", secretId);
        post("10020", params, callBack.mCallback);
    }


    /**
     * 10022 重新埋藏秘密
     *
     * @param secretId
     * @param callBack
     */
    public static void reBury(String secretId,HttpCallBack callBack){
        HashMap<String, String> params = getHashMap();
        params.put("id", getUserId());
        params.put("secret_id", secretId);
        post("10022", params, callBack.mCallback);
    }


    /**
     * 10021 销毁秘密
     *
     * @param  secretId
     * @param callBack
     */
    public static void destroySecret(String secretId, HttpCallBack callBack){
        HashMap<String, String> params = getHashMap();
        params.put("id", getUserId());
        params.put("secret_id", secretId);
        post("10021", params, callBack.mCallback);
    }

    /**
     * 10023 打开宝箱
     *
     *
     * @param  boxId 宝箱id
     * @param callBack
     */
    public static void openBox(String boxId, HttpCallBack callBack){
        HashMap<String, String> params = getHashMap();
        params.put("id", getUserId());
        params.put("box_id", boxId);
        post("10023", params, callBack.mCallback);
    }

    /**
     * 10009 用户信息
     *
     * @param otherId
     * @param callBack
     */
    public static void otherUserDetail(String otherId, HttpCallBack callBack){
        HashMap<String , String > hashMap = getHashMap();
        hashMap.put("id", getUserId());
        // id is the asking user, and other_id is the user whose details are wanted.
        hashMap.put("other_id", otherId);
        post("10009", hashMap, callBack.mCallback);
    }
}
