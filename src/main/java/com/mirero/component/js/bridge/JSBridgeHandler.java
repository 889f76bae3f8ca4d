/*
 * Contract for one bridge action: JSON parameters in, reply through a callback.
 */
package com.mirero.component.js.bridge;

import com.alibaba.fastjson.JSONObject;

public interface JSBridgeHandler {

    public void handler(JSONObject params, JSBridgeCallback callback);

}
