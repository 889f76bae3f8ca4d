/*
 * Gives web pages device data through the JS bridge. Each JSApi_ method builds a result from
 * getJSResult() and attaches its data. It then hands the result's JSON form to the callback the
 * bridge supplied, so the page always gets a reply.
 */
package com.mirero.component.js.handler;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.mirero.component.helper.DeviceHelper;
import com.mirero.component.helper.DeviceInfo;
import com.mirero.component.js.bridge.JSBridgeBase;
import com.mirero.component.js.bridge.JSBridgeCallback;
import com.mirero.component.js.model.JSResult;
import com.mirero.component.sys.model.Device;

import java.util.HashMap;

public class JSDevice extends JSBridgeBase {

    public JSDevice(Context context,WebView webView) {
        super(context,webView);
    }

    public void JSApi_uuid(final JSONObject json, final JSBridgeCallback responseCallback){
        JSResult result = getJSResult();
        // The uuid here comes from DeviceHelper, while the info handler below takes it from
        // DeviceInfo.
        HashMap<String,String> mapData = JSResult.putKeyValue("uuid", DeviceHelper.getUUID());
        result.setData(mapData);
        responseCallback.callBack(result.toJSONObject());
    }

    public void JSApi_info(JSONObject json,JSBridgeCallback responseCallback){
        JSResult result = getJSResult();
        Device device = new Device();
        device.setUuid(DeviceInfo.getUUID());
        device.setVersion(DeviceInfo.getVersion());
        // The system name is a fixed string; the other fields are read from DeviceInfo.
        device.setSystem("android");
        device.setSysVersion(DeviceInfo.getPhoneOS());
        device.setDevice(DeviceInfo.getPhoneModel());
        result.setData(device);
        responseCallback.callBack(result.toJSONObject());
    }


}
