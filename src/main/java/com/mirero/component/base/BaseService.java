/*
 * Abstract Service base whose onCreate only calls Service.onCreate.
 */
package com.mirero.component.base;

import android.app.Service;

public abstract class BaseService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
