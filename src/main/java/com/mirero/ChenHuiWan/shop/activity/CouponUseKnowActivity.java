/*
 * Shows a coupon's usage notice from the CouponNeedKnow object passed as the "need_know" extra by
 * CouponDetailActivity. initView binds the text views and then setData fills the use time,
 * deadline and use condition.
 */
package com.mirero.ChenHuiWan.shop.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.shop.model.CouponNeedKnow;

// 优惠券使用需知
public class CouponUseKnowActivity extends BaseActivity{
	private CouponNeedKnow know;
	private TextView range;
	private TextView hint;
	private TextView date;
	private TextView limit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_use_know);
		setTitle("使用须知");
		// A missing extra gives null and setData would throw; an extra of another type fails the
		// cast.
		know = (CouponNeedKnow) getIntent().getSerializableExtra("need_know");
		initView();
	}

	private void initView() {
		limit = (TextView) findViewById(R.id.user_need_limit);
		hint = (TextView) findViewById(R.id.user_need_hint);
		date = (TextView) findViewById(R.id.user_need_date);
		range = (TextView) findViewById(R.id.user_need_range);
		setData(know);
	}

	/**
	 * Needs initView to have run first, because the text view fields are assigned there.
	 */
	public void setData(CouponNeedKnow data) {
		date.setText(data.getUseTime());
		limit.setText(data.getDeadLine());
		range.setText(data.getUseCondition());
	}
}
