/*
 * Callback for a JavaScript call, given its function name and raw parameter string.
 */
package com.mirero.ChenHuiWan.web.util;

public interface OnJsRequestListener {

    void onJSRequest(String functionName, String params);

}
