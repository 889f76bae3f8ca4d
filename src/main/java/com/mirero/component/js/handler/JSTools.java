/*
 * Handles web page requests for loading indicators, toasts, alerts and action dispatch. Each
 * handler reads string arguments from the JSON the page sent. When that JSON is null or a required
 * field is empty, it reports through postParamError instead of acting. The loading calls need the
 * hosting context to be a BaseActivity. Dispatched actions reach ActionParser only when their path
 * starts with the common segment.
 */
package com.mirero.component.js.handler;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.component.action.ActionParser;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.js.bridge.JSBridgeBase;
import com.mirero.component.js.bridge.JSBridgeCallback;
import com.mirero.component.widget.dialog.Dialogs;

public class JSTools extends JSBridgeBase {

    public JSTools(Context context,WebView webView) {
        super(context,webView);
    }

    /**
     * Sends no reply through the callback; toast, alert and dispatch also reply only on a
     * parameter error.
     */
    public void JSApi_showLoading(JSONObject json,JSBridgeCallback responseCallback){
        ((BaseActivity)webViewContext).showLoading(true);
    }

    public void JSApi_hideLoading(JSONObject json, JSBridgeCallback responseCallback) {
        ((BaseActivity)webViewContext).dismissLoading();
    }

    public void JSApi_showToast(JSONObject json,JSBridgeCallback responseCallback){
        if(json != null){
            String msg = json.getString("content");
            String type = json.getString("type");
            // Both content and type are required, so a toast with either one missing is rejected.
            if(!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(type)){
                ToastHelper.makeToast(msg, type);
            }else{
                postParamError(responseCallback);
            }
        }else{
            postParamError(responseCallback);
        }
    }

    public void JSApi_showAlert(JSONObject json,JSBridgeCallback responseCallback){
        if(json != null) {
            String msg = json.getString("content");
            String type = json.getString("type");
            String title = json.getString("title");
            // Only content and title are checked here; the alert has one OK button whose listener
            // does nothing.
            if(!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(title)) {
                Dialogs.showDialog(webViewContext, title, msg,
                        Gravity.CENTER,
                        new Dialogs.Btn(R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }

                        }));
            }else{
                postParamError(responseCallback);
            }
        }else{
            postParamError(responseCallback);
        }
    }

    public void JSApi_dispatch(JSONObject jsonObject,JSBridgeCallback responseCallback){
        if(jsonObject != null){
            String action = jsonObject.getString("action");
            // Seven characters is the shortest action that isCommonAction can cut its prefix from
            // without substring throwing.
            if(TextUtils.isEmpty(action) || action.length() < 7){
                postParamError(responseCallback);
            }else{
                // Actions outside the common path are dropped with no error sent back.
                if(isCommonAction(action))
                  ActionParser.instance(webViewContext).parser(action);
            }
        }else{
            postParamError(responseCallback);
        }
    }

    /**
     * Example: if the text after the first seven characters is common/share?id=1, the query is
     * split off and the path common/share splits into common and share, so this returns true. An
     * action of exactly seven characters leaves an empty path whose only segment is empty, so it
     * returns false. A path with a leading slash also returns false, since its first segment is
     * empty.
     */
    private boolean isCommonAction(String event){
        // skip the 7-character event prefix before the action path
        String[] pathAndQuery = event.substring(7).split("\\?");
        String action = "";
        if(pathAndQuery.length >= 1){
            action = pathAndQuery[0];
        }

        String[] contents = action.split("/");
        if(contents.length > 0 && "common".equals(contents[0])){
            return true;
        }

        return false;
    }

}
