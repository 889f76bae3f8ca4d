/*
 * Receives a bridge call's reply as a JSON object.
 */
package com.mirero.component.js.bridge;

import com.alibaba.fastjson.JSONObject;

public interface JSBridgeCallback {
    public void callBack(JSONObject data);
}
