/*
 * Reads and writes app preferences in one private SharedPreferences file, fetched from the
 * application context on each call.
 */
package com.mirero.component.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.mirero.ChenHuiWan.App;

/**
 * All app preferences live in one SharedPreferences file.
 */
public class SPHelper {

    private static final String NAME = "wanda";

    /**
     * Looked up on every call; Android caches the instance per name, so repeated lookups stay
     * cheap.
     */
    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key gives an empty string, not null.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, while the in-memory value is visible to readers
        // at once.
        sp().edit().putString(key, value).apply();
    }

    public static long getLong(String key) {
        // A missing key reads as 0.
        return sp().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * Stores the bean as JSON; read it back with getString and JSON.parseObject.
     */
    public static void putBean(String key, Object bean) {
        putString(key, JSON.toJSONString(bean));
    }
}
