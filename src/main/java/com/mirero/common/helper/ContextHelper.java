/*
 * Static holder for an application Context; getAppContext returns null until setAppContext has
 * been called.
 */
package com.mirero.common.helper;

import android.content.Context;

public class ContextHelper {

    private static Context context;

    public static Context getAppContext() {
        return context;
    }

    public static void setAppContext(Context context) {
        ContextHelper.context = context;
    }
}
