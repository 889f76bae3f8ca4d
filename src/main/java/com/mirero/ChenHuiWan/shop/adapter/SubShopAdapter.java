/*
 * Inherits the whole row layout and binding unchanged from CouponStoreAdapter.
 */
package com.mirero.ChenHuiWan.shop.adapter;

import android.content.Context;

/**
 * 同品牌门店列表，行样式与优惠券可用门店相同
 */
public class SubShopAdapter extends CouponStoreAdapter {

    public SubShopAdapter(Context context) {
        super(context);
    }
}
