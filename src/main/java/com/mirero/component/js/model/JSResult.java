/*
 * Builds the reply to one bridge call, starting as a success with the SUCESS value as a string
 * code. toJSONObject converts it through its getters, so the keys are code, errMsg and data, the
 * two set by JSBridge on failures.
 */
package com.mirero.component.js.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mirero.component.js.bridge.JSBridgeBase;

import java.util.HashMap;

/**
 * Answer of a JS bridge call: {"code": "100", "errMsg": ..., "data": ...}.
 */
public class JSResult {
    private String code = String.valueOf(JSBridgeBase.SUCESS);
    private String errMsg;
    private Object data;

    /**
     * Builds a one-entry map, e.g. putKeyValue("token", t) gives {token=t}, handy as a result's
     * data.
     */
    public static HashMap<String, String> putKeyValue(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public JSONObject toJSONObject() {
        return (JSONObject) JSON.toJSON(this);
    }
}
