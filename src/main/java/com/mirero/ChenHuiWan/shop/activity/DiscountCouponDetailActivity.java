/*
 * Lists discount coupons. onCreate calls initView to attach a DiscountCouponAdapter and then
 * loadData, which shows a loading indicator and requests the coupons through
 * ShopManager.discountCoupon. The response is handed to the adapter, and the indicator is
 * dismissed when the request finishes. initView must come first because the callback writes to the
 * adapter.
 */
package com.mirero.ChenHuiWan.shop.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.adapter.DiscountCouponAdapter;
import com.mirero.ChenHuiWan.shop.model.DiscountCoupon;
import com.mirero.ChenHuiWan.shop.model.manager.ShopManager;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

import java.util.List;

//商品优惠券列表
public class DiscountCouponDetailActivity extends BaseActivity{
	private DiscountCouponAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discount_coupon_detail);
		// Sets an empty title.
		setTitle("");
		initView();
		loadData();
	}

	private void initView() {
		ListView list = (ListView) findViewById(R.id.discount_detail_good_list);
		adapter = new DiscountCouponAdapter(this);
		// Java assertions are off unless enabled, so a missing view would normally surface as a
		// NullPointerException on the next line.
		assert list != null;
		list.setAdapter(adapter);
	}
	private void loadData(){
		showLoading();
		ShopManager.discountCoupon(new HttpCallBack(new TypeReference<List<DiscountCoupon>>() {}) {
			@Override
			public void onResponse(ResultContainer result) {
				super.onResponse(result);
				// The unchecked cast relies on the TypeReference given to HttpCallBack, which
				// parses the data as a list of DiscountCoupon.
				adapter.setData((List<DiscountCoupon>) result.getData());
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs whatever the response was, so the loading indicator is always closed.
				dismissLoading();
			}
		});
	}
}
