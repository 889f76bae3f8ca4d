/*
 * Builds the requests for shared endpoints as static calls. Each method fills a parameter map,
 * usually with the current user id, and posts it to a numeric code or to a host taken from a
 * string resource. Each passes the HttpCallBack's inner mCallback, so responses reach the callback
 * object that the caller built with its TypeReference.
 */
package com.mirero.ChenHuiWan.common.model.manager;

import android.text.TextUtils;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.base.BaseManager;
import com.mirero.component.http.HttpCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommonManager extends BaseManager {

    public static void getGlobalConfigs(HttpCallBack callback) {
        Map<String, String> parameters = getHashMap();
        parameters.put("id", getUserId());
        post("10036", parameters, callback.mCallback);
    }

    public static void sendSms(String telephone, int type, HttpCallBack callback) {
        Map<String, String> parameters = getHashMap();
        // The int type is turned into a string by concatenation because the parameter map holds
        // only strings.
        parameters.put("type", "" + type);
        parameters.put("phone", telephone);
        post(getString(R.string.host_sms_send), parameters, callback.mCallback);
    }

    public static void checkVersion(HttpCallBack httpCallBack) {
        Map<String, String> parameters = getHashMap();
        parameters.put("type_user", "1");
        parameters.put("type_phone", "2");
        post("10054", parameters, httpCallBack.mCallback);
    }

    public static void getCenterHelp(HttpCallBack callback) {
        Map<String, String> parameters = getHashMap();
        parameters.put("userid", getUserId());
        post(getString(R.string.host_help_info), parameters, callback.mCallback);
    }

    /**
     * With no user id, no request is made at all, so the callback receives nothing, not even a
     * finish call.
     */
    public static void heartbeat(HttpCallBack callBack) {
        if (!TextUtils.isEmpty(getUserId())) {
            // Unlike the other methods, this map starts as a new HashMap rather than from
            // getHashMap().
            HashMap<String, String> params = new HashMap<>();
            params.put("id", getUserId());
            post("10007", params, callBack.mCallback);
        }
    }

    /**
     * 上传
     */
    public static void uploadImage(File file, HttpCallBack callBack) {

    }


    public static void signIn(HttpCallBack callBack) {
        Map<String, String> params = getHashMap();
        // SignInActivity parses the reply to this request as a SignInfo.
        params.put("id", getUserId());
        post("10034", params, callBack.mCallback);
    }

    public static void getPushMessageList(HttpCallBack callBack) {
        Map<String, String> params = getHashMap();
        params.put("id", getUserId());
        post("10000", params, callBack.mCallback);
    }
}
