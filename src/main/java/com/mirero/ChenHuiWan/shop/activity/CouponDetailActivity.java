/*
 * Shows one coupon passed in as the Serializable extra "coupon_detail". onCreate reads the coupon
 * before initView, which binds the views, attaches the store adapter and calls setData. setData
 * fills the texts, icon, QR code and store list and wires two links. One link shows or hides the
 * store list, and the other opens CouponUseKnowActivity with the coupon's notice.
 */
package com.mirero.ChenHuiWan.shop.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.common.util.QRCodeUtil;
import com.mirero.ChenHuiWan.shop.adapter.CouponStoreAdapter;
import com.mirero.ChenHuiWan.shop.model.DiscountCoupon;
import com.mirero.component.helper.HtmlHelper;
import com.mirero.component.helper.ImageHelper;

//	优惠券详情
public class CouponDetailActivity extends BaseActivity {

	private DiscountCoupon coupon;
	private CouponStoreAdapter adapter;

	private TextView couponDescribe;
	private TextView couponMoney;
	private ImageView shopIcon;
	private TextView couponUse;
	private TextView couponMore;
	private TextView couponLimit;
	private TextView couponUseKnow;
	private TextView couponRange;
	private ListView couponStoreList;
	private ImageView couponCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_detail);
		// Must be read before initView, because initView passes it to setData; a missing extra
		// gives null and setData then throws.
		coupon = (DiscountCoupon) getIntent().getSerializableExtra("coupon_detail");
		initView();
	}

	private void initView() {
		// The view with id image_back holds the coupon's icon.
		shopIcon = (ImageView) findViewById(R.id.image_back);
		couponDescribe = (TextView) findViewById(R.id.detail_coupon_describe);
		couponMoney = (TextView) findViewById(R.id.detail_coupon_money);
		couponUse = (TextView) findViewById(R.id.detail_coupon_use);
		couponUseKnow = (TextView) findViewById(R.id.detail_use_know);
		couponMore = (TextView) findViewById(R.id.detail_coupon_more);
		couponCode = (ImageView) findViewById(R.id.detail_coupon_qr_code);
		couponRange = (TextView) findViewById(R.id.detail_coupon_range);
		couponLimit = (TextView) findViewById(R.id.detail_coupon_limit);
		// Tapping the detail_shop view closes this screen.
		findViewById(R.id.detail_shop).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		couponStoreList = (ListView) findViewById(R.id.detail_coupon_store_list);
		adapter = new CouponStoreAdapter(this);
		couponStoreList.setAdapter(adapter);
		setData(coupon);
	}

	private void setData(final DiscountCoupon detail) {
		couponDescribe.setText(detail.getDesc());
		couponLimit.setText("•" + detail.getLimitDate());
		// The money and user texts are parsed as HTML, so the server strings can carry markup.
		couponMoney.setText(HtmlHelper.fromHtml(detail.getMoney()));
		ImageHelper.display(shopIcon, detail.getIcon());
		couponUse.setText(HtmlHelper.fromHtml(detail.getUsePerson()));
		setQRCode(detail.getQRCode());
		adapter.setData(detail.getStores());
		couponMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The toggle state lives in the link's own text: that exact label expands the
				// list, and any other text collapses it and restores the label.
				if ("查看全部门店".equals(couponMore.getText())) {
					couponMore.setText("收起列表");
					couponStoreList.setVisibility(View.VISIBLE);
				} else {
					couponMore.setText("查看全部门店");
					couponStoreList.setVisibility(View.GONE);
				}
			}
		});
		couponUseKnow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), CouponUseKnowActivity.class);
				// CouponUseKnowActivity casts this extra to CouponNeedKnow, so getExplain must
				// return that Serializable type.
				intent.putExtra("need_know", detail.getExplain());
				startActivity(intent);
			}
		});
	}
	private void setQRCode(String qrCode){
		try {
			// The size scales 200 by screen density, e.g. 400 at density 2.0.
			Bitmap bitmap = QRCodeUtil.createQRCode(qrCode, (int) (200*getDensity()));
			couponCode.setImageBitmap(bitmap);
		} catch (WriterException e) {
			// If encoding fails, the stack trace is printed and the image view stays as it was.
			e.printStackTrace();
		}

	}

}
