/*
 * Adds page-load, intercepted-request and error notifications to the JavaScript callback.
 */
package com.mirero.ChenHuiWan.web.util;

public interface OnWebViewRequestListener extends OnJsRequestListener {

    void onUrlLoading(String url);


    void onInterceptRequest(String url);

    void onError(String errorCode, String desc, String url);
}
