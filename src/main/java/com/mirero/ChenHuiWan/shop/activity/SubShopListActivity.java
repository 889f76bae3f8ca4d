/*
 * Screen for a list of stores of the same brand: onCreate attaches a SubShopAdapter to the list
 * view, and loadData gives the adapter a new list of shops.
 */
package com.mirero.ChenHuiWan.shop.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.shop.adapter.SubShopAdapter;
import com.mirero.ChenHuiWan.shop.model.Shop;

import java.util.ArrayList;
import java.util.List;

// 同品牌的门店列表
public class SubShopListActivity extends BaseActivity{
	private SubShopAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_shop_list);
		initView();
	}

	private void initView() {
		ListView subList = (ListView) findViewById(R.id.sub_shop_list);
		adapter = new SubShopAdapter(this);
		// Java assertions are usually disabled, so this does not stop a missing view from failing
		// on the next line.
		assert subList != null;
		subList.setAdapter(adapter);
	}
	private void loadData(){
		// The raw ArrayList starts empty, so the adapter receives zero shops.
		List<Shop> shops = new ArrayList();
		adapter.setData(shops);

	}
}
