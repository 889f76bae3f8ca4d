/*
 * Builds the request for the user's coupon list: a parameter map from the base manager, with the
 * current user id, sent with post.
 */
package com.mirero.ChenHuiWan.shop.model.manager;

import com.mirero.component.base.BaseManager;
import com.mirero.component.http.HttpCallBack;

import java.util.HashMap;

public class ShopManager extends BaseManager {

    /**
     * 我的优惠券列表，返回 List&lt;DiscountCoupon&gt;
     */
    public static void discountCoupon(HttpCallBack callBack) {
        HashMap<String, String> param = getHashMap();
        // The id comes from getUserId, so the request is always for the signed-in user.
        param.put("id", getUserId());
        // Hands over callBack.mCallback, not callBack itself, so the callback given must have that
        // field set.
        post("10031", param, callBack.mCallback);
    }
}
