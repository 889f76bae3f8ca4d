/*
 * Stores and reads the current user's data in SPHelper preferences, and sends profile requests
 * through the post helpers inherited from BaseManager. getUserFromLocal parses the JSON string
 * under the "user" key, the same key saveUserReplaceInfoLocal writes; that method also puts the
 * user in CacheHelper under "user_info". The static login id lives under "login_id", and clear
 * blanks it and sets "gesture" to "false". editUserInfo and changeUserLocationStatus both post to
 * request code "10025" with the id from getUserId.
 */
package com.mirero.ChenHuiWan.user.model.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mirero.ChenHuiWan.App;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.common.helper.CacheHelper;
import com.mirero.component.base.BaseManager;
import com.mirero.component.constants.Logs;
import com.mirero.component.helper.SPHelper;
import com.mirero.component.http.HttpCallBack;

import java.util.Map;

public class UserManager extends BaseManager {



    /**
     * Returns null in three cases: nothing is stored under "user", the stored string is empty, or
     * parsing throws. Callers must check for null.
     */
    public User getUserFromLocal() {
        User user = null;
        try {
            String jsonString = SPHelper.getString("user", "");
            if (!TextUtils.isEmpty(jsonString)) {
                user = JSON.parseObject(jsonString, User.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return user;
    }

    //登录用户名
    public static String getId() {
        Context context = App.getContext();
        // Falls back to "" without touching preferences when App has no context yet.
        return context != null ? SPHelper.getString("login_id", "") : "";
    }

    public static void setId(String id) {
        Context context = App.getContext();
        // Without an application context the id is dropped silently.
        if (context != null) {
            SPHelper.putString("login_id", id);
        }
    }

    public static void clear() {
        Context context = App.getContext();
        if (context != null) {
            // Writes "" rather than removing the key, so getId afterwards returns "", the same as
            // when no id was ever set.
            SPHelper.putString("login_id", "");
            SPHelper.putString("gesture", "false");
        }
    }

    /**
     * 缓存用户信息到本地
     */
    public void saveUserReplaceInfoLocal(User user) {
        // A null user name only logs the warning; the user is still saved below.
        if (user.getUserName() == null) {
            Logs.user.e("警告！用户id为空，不允许设置用户");
        }

        // Writes both the preference copy and the in-memory cache, so later reads from either
        // source see the same user.
        SPHelper.putBean("user", user);
        CacheHelper.putCache("user_info", user);
    }

    public static void bindPhone(String phone, String authCode, HttpCallBack callBack) {
        Map<String, String> map = getHashMap();
        map.put("phone", phone);
        map.put("authCode", authCode);
        // The phone and code are posted to the address in the host_familyaddr_modify string
        // resource. callBack must be non-null because its mCallback field is read here.
        post(getString(R.string.host_familyaddr_modify), map, callBack.mCallback);
    }

    /**
     * @param sex  性别
     * @param head 头像
     * @param sign 签名
     */
    public static void editUserInfo(String sex, String head, String sign, HttpCallBack callBack) {
        Map<String, String> map = getHashMap();
        // The id is always sent. Sex, head and sign are added only when non-empty, so passing null
        // or "" leaves that field unchanged in the request.
        map.put("id", getUserId());
        if (!TextUtils.isEmpty(sex))
            map.put("sex", sex);
        if (!TextUtils.isEmpty(head))
            map.put("head", head);
        if (!TextUtils.isEmpty(sign))
            map.put("sign", sign);
        postJson("10025", map, callBack.mCallback);
    }

    /**
     * 修改隐私设置
     */
    public static void changeUserLocationStatus(boolean is_visible, HttpCallBack callBack) {

        // Maps the flag to the strings the server takes, true to "1" and false to "0".
        String visible = is_visible ? "1" : "0";
        Map<String, String> map = getHashMap();
        map.put("id", getUserId());
        map.put("is_visible", visible);
        // Uses the same "10025" request as editUserInfo, but sends only the id and is_visible.
        postJson("10025", map, callBack.mCallback);

    }
}
