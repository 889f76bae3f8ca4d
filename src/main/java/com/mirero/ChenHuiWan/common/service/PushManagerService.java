/*
 * Polls the server for push messages once started: each start command sends a request, and each
 * response sends an application-wide broadcast with the action "push_message" and then requests
 * again. Binding is not supported, since onBind returns null.
 */
package com.mirero.ChenHuiWan.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.App;
import com.mirero.ChenHuiWan.common.model.manager.CommonManager;
import com.mirero.ChenHuiWan.home.model.PushItem;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

import java.util.List;

public class PushManagerService extends Service {


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("pushdebug", "onStartCommand");
        getPushList();
        return super.onStartCommand(intent, flags, startId);
    }

    private void getPushList() {
        Log.i("pushdebug", "setReceiverLocationListener");
        CommonManager.getPushMessageList(new HttpCallBack(new TypeReference<List<PushItem>>() {}) {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                List<PushItem> list = (List<PushItem>) result.getData();
                Log.i("pushdebug", "11111" + App.getContext().toString());
                Intent intent = new Intent();
                // The broadcast carries only the action and no extras, so receivers must fetch any
                // content themselves.
                intent.setAction("push_message");
                App.getContext().sendBroadcast(intent);
                // Requesting again from inside onResponse makes the requests a chain, with the
                // next one sent as each response is handled; every further start command begins
                // another chain that runs alongside the first.
                getPushList();


            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
