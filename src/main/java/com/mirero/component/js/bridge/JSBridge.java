/*
 * Registers itself on the WebView as AxdNative and injects a JavaScript shim after each page load.
 * The shim stores page callbacks under ids 'cb1', 'cb2', … and passes module, method, stringified
 * params and the id to call. call parses the params on the main thread, and dispatch looks up the
 * module and its public JSApi_<method>(JSONObject, JSBridgeCallback) by reflection. Every answer
 * returns through evaluateJavascript of AxdJSBridge._callback, posted to the main looper. init
 * must set the default handler before the page calls anything the modules can't resolve.
 */
package com.mirero.component.js.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirero.ChenHuiWan.web.util.OnJsRequestListener;
import com.mirero.component.constants.Logs;
import com.mirero.component.js.handler.JSDevice;
import com.mirero.component.js.handler.JSTools;
import com.mirero.component.js.handler.JSWeb;
import com.mirero.component.js.model.JSResult;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Lets the page call the JSApi_ methods of JSDevice ("device"), JSTools ("tools") and JSWeb ("web").
 * When a page has loaded, window.AxdJSBridge is defined in it:
 * AxdJSBridge.call(module, method, params, function (result) {...}); result is a JSResult object.
 * Calls of an unknown module or method go to the default handler given to init.
 */
public class JSBridge implements JSBridgeInterface {
    private static final String INTERFACE_NAME = "AxdNative";
    /**
     * The early return stops a second injection from replacing the object and losing its pending
     * callbacks. The 'AxdJSBridgeReady' event lets page scripts wait for the bridge. Without a
     * callback the id sent is ''.
     */
    private static final String BRIDGE_JS = "(function () {"
            + "if (window.AxdJSBridge) return;"
            + "var callbacks = {}, id = 0;"
            + "window.AxdJSBridge = {"
            + "call: function (module, method, params, callback) {"
            + "var callbackId = '';"
            + "if (callback) { callbackId = 'cb' + (++id); callbacks[callbackId] = callback; }"
            + INTERFACE_NAME + ".call(module, method, JSON.stringify(params || {}), callbackId);"
            + "},"
            + "_callback: function (callbackId, data) {"
            + "var callback = callbacks[callbackId];"
            + "if (callback) { delete callbacks[callbackId]; callback(data); }"
            + "}"
            + "};"
            + "document.dispatchEvent(new Event('AxdJSBridgeReady'));"
            + "})();";

    private final WebView webView;
    private final Map<String, JSBridgeBase> modules = new HashMap<>();
    /**
     * Bound to the main looper, so dispatch and every evaluateJavascript run on the UI thread,
     * where WebView calls belong.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JSBridgeHandler defaultHandler;
    private OnJsRequestListener listener;

    public JSBridge(Context context, WebView webView) {
        this.webView = webView;
        modules.put("device", new JSDevice(context, webView));
        modules.put("tools", new JSTools(context, webView));
        modules.put("web", new JSWeb(context, webView));
        webView.addJavascriptInterface(this, INTERFACE_NAME);
    }

    public static void Log(String tag, String method, String msg) {
        Logs.h5.d("%s %s: %s", tag, method, msg);
    }

    /**
     * Answers a call with a success result carrying data.
     */
    public static void callEventCallback(JSBridgeCallback callback, Object data) {
        // A new JSResult already holds the success code, so only data needs setting.
        JSResult result = new JSResult();
        result.setData(data);
        callback.callBack(result.toJSONObject());
    }

    public void init(JSBridgeHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public void setOnJSRequestListener(OnJsRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Called by the page on a WebView thread; the call is handled on the main thread.
     */
    @JavascriptInterface
    public void call(final String module, final String method, final String params, final String callbackId) {
        // The listener gets the raw params string before parsing, still on the JavaScript thread.
        if (listener != null) {
            listener.onJSRequest(module + "." + method, params);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Parsing happens inside the posted task, so any parse error is raised on the main
                // thread.
                dispatch(module, method, JSON.parseObject(params), callbackId);
            }
        });
    }

    private void dispatch(String module, String method, JSONObject params, final String callbackId) {
        JSBridgeCallback callback = new JSBridgeCallback() {
            @Override
            public void callBack(final JSONObject data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The id is quoted into the script and data is inserted as a JSON literal.
                        // For a call made without a callback the id is '', and the shim's lookup
                        // finds nothing to call.
                        webView.evaluateJavascript("AxdJSBridge._callback('" + callbackId + "', "
                                + data.toJSONString() + ");", null);
                    }
                });
            }
        };
        // An unknown module and a known module without a matching method both fall to the default
        // handler, which receives only params, not the module or method name.
        JSBridgeBase target = modules.get(module);
        Method api = null;
        if (target != null) {
            try {
                // getMethod only finds public methods, inherited ones included, with exactly this
                // parameter list.
                api = target.getClass().getMethod("JSApi_" + method, JSONObject.class, JSBridgeCallback.class);
            } catch (NoSuchMethodException e) {
                api = null;
            }
        }
        if (api == null) {
            defaultHandler.handler(params, callback);
            return;
        }
        try {
            api.invoke(target, params, callback);
        } catch (Exception e) {
            JSResult result = new JSResult();
            result.setCode(String.valueOf(JSBridgeBase.INNER_ERROR));
            result.setErrMsg(e.toString());
            callback.callBack(result.toJSONObject());
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs on every finished load, so each newly loaded page gets its own bridge object.
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself.
        return false;
    }
}
