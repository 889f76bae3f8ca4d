/*
 * Static helpers for request classes built on BaseRequest: a user id string, a fresh parameter
 * map, and string resources through AppHelper.
 */
package com.mirero.component.base;

import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.component.helper.AppHelper;
import com.mirero.component.helper.UserHelper;
import com.mirero.component.http.BaseRequest;

import java.util.HashMap;

public class BaseManager extends BaseRequest {

    protected static String getToken() {
        UserHelper.getUser();
        return "";
    }

    protected static String getUserId() {
        User user = UserHelper.getUser();
        // Gives an empty string when UserHelper.getUser returns null, otherwise the id as text,
        // e.g. 42 becomes "42".
        return user == null ? "" : (user.getId() + "");
    }

    protected static HashMap<String, String> getHashMap() {
        return new HashMap<>();
    }

    protected static String getString(int id) {
        return AppHelper.getString(id);
    }

}
