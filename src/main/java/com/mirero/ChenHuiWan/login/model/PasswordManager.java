package com.mirero.ChenHuiWan.login.model;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.base.BaseManager;
import com.mirero.component.http.HttpCallBack;

import java.util.Map;

/**
 * 修改密码事项管理器
 */
public class PasswordManager extends BaseManager {

    /**
     * 找回密码
     *
     * @param phone    手机号
     * @param check    验证码
     * @param newPwd   新密码
     * @param pinToken pinToken
     * @param callback 回调
     */
    public static void findPassword(String phone, String check, String newPwd, String pinToken, HttpCallBack callback) {
        Map<String, String> hashMap = getHashMap();
        hashMap.put( "tel", phone );
        hashMap.put( "newPwd", newPwd );
        hashMap.put( "check", check );
        // Concatenating with "" turns a null pinToken into the text "null".
        hashMap.put( "pinToken", pinToken + "" );
        post( getString( R.string.host_password_find ), hashMap, callback.mCallback );
    }

    /**
     * 修改密码
     *
     * @param newPwd   新密码
     * @param account  手机号
     * @param callback 回调
     */
    public static void modifyPassword(String newPwd, String account, HttpCallBack callback) {
        Map<String, String> hashMap = getHashMap();
        hashMap.put( "account", account );
        hashMap.put( "password", newPwd );
        post( "10006", hashMap, callback.mCallback );
    }
}
