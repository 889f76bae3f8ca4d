/*
 * Holds the login session state and builds the account requests. The saved login id lives in
 * shared preferences under login_id. It is written by setId or saveUserInfo and wiped by clear.
 * restartLogin wipes that id together with the cached user, returns to LoginActivity and stops
 * location tracking. Each request method fills a parameter map and posts it to a host string
 * resource or a numeric command code, handing the inner callback of the caller's HttpCallBack to
 * BaseManager.
 */
package com.mirero.ChenHuiWan.login.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mirero.ChenHuiWan.App;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.login.activity.LoginActivity;
import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.component.base.BaseManager;
import com.mirero.component.encrypt.MD5;
import com.mirero.component.helper.ActivityHelper;
import com.mirero.component.helper.SPHelper;
import com.mirero.component.helper.UserHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.location.WandaLocationManager;
import com.mirero.component.location.model.manager.LocationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录事物管理器
 */
public class LoginManager extends BaseManager {

    /**
     * Returns the stored login id, or an empty string when there is no app context or nothing was
     * saved, so callers test for emptiness rather than null.
     */
    public static String getId() {
        Context context = App.getContext();
        if (context != null)
            return SPHelper.getString( "login_id", "" );
        return "";
    }

    public static void setId(String id) {
        Context context = App.getContext();
        if (context != null)
            SPHelper.putString( "login_id", id );
    }

    /**
     * Clears the local login by storing an empty id and setting the gesture flag to the text
     * false; without an app context it does nothing.
     */
    public static void clear() {
        Context context = App.getContext();
        if (context != null) {
            SPHelper.putString( "login_id", "" );
            SPHelper.putString( "gesture", "false" );
        }
    }

    /**
     * Tears down the session and returns to the login screen. Local state is cleared before the
     * screen change, so the new LoginActivity finds no saved id; if no activity is open, only the
     * state and location cleanup happen.
     */
    public static void restartLogin() {
        clear();
        cancelAll();
        UserHelper.clear();
        Activity last = ActivityHelper.last();
        if (last != null) {
            // CLEAR_TOP, plus finishing every other activity and then the current one, leaves the
            // login screen alone on the stack.
            Intent intent = new Intent( last, LoginActivity.class );
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            ActivityHelper.finishOther( last );
            last.finish();
            last.startActivity( intent );
        }
        // Location tracking is stopped and its status set to -1 whether or not an activity was
        // found.
        WandaLocationManager.getInstance().stopService();
        LocationManager.STATUS = -1;
    }

    /**
     * The user must be non-null; its id becomes text through string concatenation, so an id of 42
     * is stored as 42.
     */
    public static void saveUserInfo(User user) {
        setId( user.getId() + "" );
        UserHelper.update( user );
    }

    /**
     * 登录
     *
     * @param account  手机号/用户名
     * @param password 密码
     * @param callback 回调
     */
    public static void login(String account, String password, HttpCallBack callback) {
        Map<String, String> hashMap = getHashMap();
        hashMap.put( "account", account );
        hashMap.put( "password", password );
        // The command field is an MD5 digest of a fixed prefix joined to the account, so its value
        // differs for each account.
        hashMap.put( "command", MD5.encrypt( "wanda" + account ) );
        post( getString( R.string.host_login ), hashMap, callback.mCallback );
    }

    /**
     * 短信登录
     *
     * @param telephone 手机号
     * @param checkCode 验证码
     * @param pinToken  pinToken
     * @param callback  回调
     */
    public static void loginWithCheckCode(String telephone, String checkCode, String pinToken, HttpCallBack callback) {
        Map<String, String> hashMap = getHashMap();
        hashMap.put( "telephone", telephone );
        hashMap.put( "checkcode", checkCode );
        // Concatenating with an empty string sends a null pinToken as the text null.
        hashMap.put( "pinToken", pinToken + "" );
        post( getString( R.string.host_login_verify ), hashMap, callback.mCallback );
    }

    /**
     * 使用token登录
     *
     * @param callback 回调
     */
    public static void loginWithToken(HttpCallBack callback) {
        Map<String, String> hashMap = getHashMap();
        post( getString( R.string.host_login_byToken ), hashMap, callback.mCallback );
    }

    /**
     * 注册
     *
     * @param telephone 手机号
     * @param authCode  验证码
     * @param account   用户名
     * @param password  密码
     * @param imageUrl  头像（未提交）
     * @param nickName  昵称
     * @param callBack  回调
     */
    public static void register(String telephone, String authCode, String account, String password, String imageUrl, String nickName, HttpCallBack callBack) {
        // Unlike the other requests, this starts from a plain empty map rather than getHashMap()
        // and is sent as JSON through postJson.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put( "phone", telephone );
        hashMap.put( "code", authCode );
        hashMap.put( "account", account );
        hashMap.put( "password", password );
        hashMap.put( "name", nickName );
        postJson( getString( R.string.host_register ), hashMap, callBack.mCallback );
    }

    /**
     * 退出
     *
     * @param callback 回调
     */
    public static void logout(HttpCallBack callback) {
        Map<String, String> hashMap = getHashMap();
        hashMap.put( "id", getUserId() );
        post( "10029", hashMap, callback.mCallback );
    }

    /**
     * 找回密码,验证验证码
     *
     * @param account  手机号
     * @param authCode 验证码
     * @param callBack 回调
     */
    public static void authFoundPassword(String account, String authCode, HttpCallBack callBack) {
        Map<String, String> hashMap = getHashMap();
        hashMap.put( "account", account );
        hashMap.put( "code", authCode );
        post( "10005", hashMap, callBack.mCallback );
    }

    /**
     * 使用手机号找回密码
     *
     * @param account  手机号
     * @param callBack 回调
     */
    public static void foundPassword(String account, HttpCallBack callBack) {
        Map<String, String> hashMap = getHashMap();
        hashMap.put( "account", account );
        post( "10004", hashMap, callBack.mCallback );
    }
}
