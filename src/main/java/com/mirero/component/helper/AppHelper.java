/*
 * Reads string resources through the application context.
 */
package com.mirero.component.helper;

import com.mirero.ChenHuiWan.App;

public class AppHelper {

    public static String getString(int resId) {
        return App.getContext().getString(resId);
    }
}
