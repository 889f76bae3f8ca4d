/*
 * Shows the user's treasure maps in a list. onCreate inflates the layout, sets the title, attaches
 * a TreasureAdapter and starts loadData. loadData shows the loading dialog and requests the maps;
 * the response fills the adapter and toggles the empty view, and onFinish closes the dialog.
 */
package com.mirero.ChenHuiWan.treasure.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.treasure.adapter.TreasureAdapter;
import com.mirero.ChenHuiWan.treasure.model.TreasureMap;
import com.mirero.ChenHuiWan.treasure.model.manager.TreasureManager;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

import java.util.List;

/**
 * 我的宝物（藏宝图列表）
 */
public class TreasureActivity extends BaseActivity {
    private TreasureAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setTitle, because the title bar views are only found once the layout is
        // set.
        setContentView(R.layout.activity_treasure);
        setTitle("我的宝物");
        ListView list = (ListView) findViewById(R.id.treasure_list);
        // Created before loadData, because the response writes into this adapter.
        adapter = new TreasureAdapter(this);
        list.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        showLoading();
        TreasureManager.getTreasureMap(new HttpCallBack(new TypeReference<List<TreasureMap>>() {}) {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                // The raw HttpCallBack has no generic type, so getData has to be cast; the
                // TypeReference above sets the type that is parsed.
                List<TreasureMap> list = (List<TreasureMap>) result.getData();
                adapter.setData(list);
                // Shows the empty view for both a null list and an empty list, and hides it once
                // at least one map arrives.
                setEmptyVisible(list == null || list.isEmpty());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog opened at the start of loadData.
                dismissLoading();
            }
        });
    }
}
