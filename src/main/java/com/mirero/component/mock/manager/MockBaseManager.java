/*
 * Answers HTTP calls from a static table of mocked URLs instead of the network. mock registers a
 * URL with a factory and a success flag, and registering the same URL again replaces the earlier
 * entry. mockCallback checks the table and the global switch, builds a failure or success
 * ResultContainer, logs it, posts it to the callback and returns true. A false return means the
 * caller should do the real request.
 */
package com.mirero.component.mock.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.mirero.component.base.BaseManager;
import com.mirero.component.constants.Logs;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.mock.bean.MockBeanFactory;
import com.mirero.component.mock.bean.MockRestrain;

import java.util.HashMap;
import java.util.Map;

public class MockBaseManager extends BaseManager {
    private static final long MOCK_TIME = 300;
    /**
     * Mocking is on by default. Registered URLs are answered until setMock(false) is called.
     */
    private static boolean mock = true;
    private static Map<String, MockRestrain> map = new HashMap<>();

    public static void setMock(boolean mock) {
        MockBaseManager.mock = mock;
    }

    public static void mock(String url, boolean responseSuccess, MockBeanFactory factory) {
        if (map == null) {
            map = new HashMap<String, MockRestrain>();
        }
        map.put(url, new MockRestrain(factory, responseSuccess));
    }


    public static boolean mockCallback(String url, HttpCallBack callback) {
        if (!isMockUrl(url) || !mock) {
            return false;
        }
        ResultContainer result;
        // getMockStatus treats a missing entry as success. Entries added through mock are never
        // null, though.
        if (!getMockStatus(url)) {
            result = new ResultContainer<>(HttpCallBack.FAILURE, "模拟：请求数据失败，请检查网络或重试");
            Logs.network.e("mock Response %s \nmock fail      %s", url, JSON.toJSONString(result));
        } else {
            result = new ResultContainer<>(HttpCallBack.SUCCESS, getResultBean(url));
            Logs.network.d("mock Response    %s \nmock Result      %s", url, JSON.toJSONString(result));
        }
        callback.postResult(result);
        return true;

    }

    /**
     * The factory's getResponseBean is called again on every mocked success, so each response gets
     * whatever object the factory returns at that moment.
     */
    public static Object getResultBean(String url){
        return map.get(url).getFactory().getResponseBean();
    }

    public static boolean isMockUrl(String url) {
        return map.containsKey(url);
    }

    public static boolean getMockStatus(String url) {
        return map.get(url) == null ? true : map.get(url).isResponseSuccess();
    }

    /**
     * This parses the wrapper JSON first, then turns its data field into a string and parses that
     * string again into the type given by typeReference.
     */
    public static Object getResponseBean(String resultContainerJson, TypeReference typeReference) {
        ResultContainer result = JSONObject.parseObject(resultContainerJson, ResultContainer.class);
        return JSON.parseObject(result.getData().toString(), typeReference);
    }


}
