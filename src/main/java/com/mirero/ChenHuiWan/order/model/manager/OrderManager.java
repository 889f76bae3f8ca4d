/*
 * Static request helpers for orders. Each builds a parameter map from BaseManager.getHashMap, adds
 * the current user id as "id", and sends it under a numbered request code with the callback's
 * mCallback. getOrders uses post, while confirmOrder and commentOrder use postJson.
 */
package com.mirero.ChenHuiWan.order.model.manager;

import com.mirero.component.base.BaseManager;
import com.mirero.component.http.HttpCallBack;

import java.util.Map;

/**
 * 订单相关的管理类
 */
public class OrderManager extends BaseManager {
    /**
     * 获取订单列表
     * @param httpCallBack
     */
    public static void getOrders(String state, String offset, String count,HttpCallBack httpCallBack){
        // Every value is a string; callers convert numbers before calling.
        Map<String, String> parameters = getHashMap();
        parameters.put("state",state);
        parameters.put("offset",offset);
        parameters.put("count",count);
        parameters.put("id", getUserId());
        post("10056", parameters, httpCallBack.mCallback);
    }

	/**
	 * 确认收货
	 */
	public static void confirmOrder(String orderID,HttpCallBack httpCallBack){
		Map<String, String> parameters = getHashMap();
		parameters.put("order_num", orderID);
		parameters.put("id", getUserId());
		// Only the order number and user id are sent.
		postJson("10046", parameters, httpCallBack.mCallback);
	}

    /**
     * 订单评价
     * @param orderID 订单ID
     * @param content 评价的文字内容
     * @param score 评分
     * @param httpCallBack
     */
    public static void commentOrder(String orderID,String content,String score,HttpCallBack httpCallBack){
        Map<String, String> parameters = getHashMap();
        parameters.put("order_num", orderID);
        parameters.put("comment", content);
        // Adds the review text and score to the order number and user id; the score is passed
        // through as the caller's string.
        parameters.put("scores", score);
        parameters.put("id", getUserId());
        postJson("10046", parameters, httpCallBack.mCallback);
    }
}
