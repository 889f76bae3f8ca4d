/*
 * Shared base for WebView script bridges: it keeps the WebView and its Context, defines the
 * numeric result codes, and builds error replies sent back through a JSBridgeCallback.
 */
package com.mirero.component.js.bridge;

import android.content.Context;
import android.webkit.WebView;

import com.mirero.component.helper.ToastHelper;
import com.mirero.component.js.model.JSResult;

public class JSBridgeBase {

    public static final int INNER_ERROR = -1200;

    public static final int PARAM_ERROR = -1103;
    public static final int METHOD_NOT_FOUND = -1102;
    public static final int MODEL_NOT_FOUND = -1101;
    public static final int NO_LOGIN = -1100;

    public static final int SUCESS = 100;
    public static final int UNKNOW_ERROR = -1199;

    protected WebView webView;
    protected Context webViewContext;

    public JSBridgeBase(Context webViewContext, WebView webView) {
        this.webViewContext = webViewContext;
        this.webView = webView;
    }

    protected JSResult getJSResult() {
        return new JSResult();
    }


    /**
     * When a callback is given, it receives a JSON result whose code is PARAM_ERROR as a string,
     * plus a fixed message; the toast is shown even when callback is null.
     */
    protected void postParamError(JSBridgeCallback callback) {
        if (null != callback) {
            JSResult jsResult = new JSResult();
            jsResult.setCode(String.valueOf(PARAM_ERROR));
            jsResult.setErrMsg("参数错误");
            callback.callBack(jsResult.toJSONObject());
        }
        ToastHelper.makeImgToast("参数错误");
    }


    /**
     * Resolves a string resource id through the stored Context, so webViewContext must be
     * non-null.
     */
    protected String getMsg(int msg) {
        return webViewContext.getResources().getString(msg);
    }
}
