/*
 * Small static helpers: an external-storage check, null-to-empty substitutes for strings and
 * lists, array-to-list copying, and URL query parsing.
 */
package com.mirero.component.helper;

import android.os.Environment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Util {

    public static boolean checkSDCard() {
        // True only for a read-write mount; a read-only mount reports MEDIA_MOUNTED_READ_ONLY.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String cutNull(String str) {
        return str == null ? "" : str;
    }

    public static <T> List<T> cutNull(List<T> list) {
        // The empty list is new on each call, so callers may add to it freely.
        return list == null ? new ArrayList<T>() : list;
    }

    public static List<String> toList(String[] array) {
        // Copied because Arrays.asList has a fixed size; the ArrayList copy can grow and shrink.
        return new ArrayList<>(Arrays.asList(array));
    }

    /**
     * The decoded query parameters of url; empty for a null url or one without a query. A key
     * without "=" maps to "".
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null || url.indexOf('?') < 0) {
            return params;
        }
        // For example, "a/b?x=1&y=%20#top" gives the query "x=1&y=%20" once the fragment is cut,
        // which then yields x as "1" and y as " ".
        String query = url.substring(url.indexOf('?') + 1);
        if (query.indexOf('#') >= 0) {
            query = query.substring(0, query.indexOf('#'));
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // The limit of 2 keeps any later "=" in the value, so "k=a=b" maps k to "a=b".
            String[] kv = pair.split("=", 2);
            // A repeated key keeps its last value.
            params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return params;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A malformed escape such as "%zz" leaves the raw text as it was.
            return value;
        }
    }
}
