/*
 * Keeps one shared instance that fetches push messages and tells the app when they arrive.
 * getPushList asks CommonManager for the list. On response, a short-lived thread posts message
 * 1201 to handler, and the received items are appended to the public msgList. handleMessage then
 * calls setFlag(true), which stores the value and sends a push_message broadcast through the
 * application context. Receivers can then read isFlag and msgList.
 */
package com.mirero.ChenHuiWan.home.model.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.App;
import com.mirero.ChenHuiWan.common.model.manager.CommonManager;
import com.mirero.ChenHuiWan.home.model.PushItem;
import com.mirero.component.base.BaseManager;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

import java.util.ArrayList;
import java.util.List;

public class PushMessageManager extends BaseManager {

    /**
     * The instance is created when the class loads, so the handler below is built then too, bound
     * to that thread's Looper.
     */
    private static PushMessageManager instance = new PushMessageManager();
    /**
     * 从服务器上取推送信息
     */
    public List<PushItem> msgList = new ArrayList<>();
    private boolean flag;

    public boolean isFlag() {
        return flag;
    }

    /**
     * The broadcast goes out on every call, whether the flag is set to true or false.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
        Log.i("devuser", "22222");
        Intent intent = new Intent();
        intent.setAction("push_message");
        App.getContext().sendBroadcast(intent);
    }

    private Context context;

    /**
     * Each call overwrites the shared context with the caller's application context, so no
     * activity is kept.
     */
    public static PushMessageManager getInstance(Context context) {
        instance.context = context.getApplicationContext();
        Log.i("devuser", instance.toString());
        return instance;
    }

    public void getPushList() {
        Log.i("devuser", "99999");
        CommonManager.getPushMessageList(new HttpCallBack<List<PushItem>>(new TypeReference<List<PushItem>>() {
        }) {

            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);

                // getData is cast to the list type named in the TypeReference; a null result adds
                // nothing to msgList.
                List<PushItem> msgs = (List<PushItem>) result.getData();
                Log.i("devuser", "11111");
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1);
                            Log.i("devuser", "33333");
                            handler.sendEmptyMessage(1201);
                        } catch (InterruptedException e) {
                        }
                    }
                });
                t.start();
                Log.i("devuser", "55555");
                if (msgs != null) {
                    // Items are appended, and nothing here clears msgList, so entries from earlier
                    // calls stay.
                    msgList.addAll(msgs);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked, so any message sent to this handler sets the flag.
            Log.i("devuser", "444444");
            setFlag(true);
        }
    };
}
