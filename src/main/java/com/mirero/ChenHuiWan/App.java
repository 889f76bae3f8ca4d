/*
 * Application subclass that first stores itself as the shared context and then runs
 * InitHelper.instance(), so getContext works anywhere after startup.
 */
package com.mirero.ChenHuiWan;

import android.app.Application;
import android.content.Context;

import com.mirero.common.helper.ContextHelper;
import com.mirero.common.helper.InitHelper;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before InitHelper.instance() so that anything initialised there can already read
        // the app context.
        ContextHelper.setAppContext(this);
        InitHelper.instance();
    }

    public static Context getContext() {
        return ContextHelper.getAppContext();
    }
}
