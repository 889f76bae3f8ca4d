/*
 * Lists nearby people fetched from ChatManager, and a pull-to-refresh gesture reloads them.
 * initView has to create the adapter and the refresh layout before getData runs, because getData
 * uses both. Each load shows the spinner, passes the decoded List<Friend> to the adapter, shows
 * the empty view for a null or empty result, and stops the spinner in onFinish.
 */
package com.mirero.ChenHuiWan.chat.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.chat.adapter.NearbyPersonAdapter;
import com.mirero.ChenHuiWan.chat.model.Friend;
import com.mirero.ChenHuiWan.chat.model.manager.ChatManager;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

import java.util.List;

public class NearbyActivity extends BaseActivity {
    private ListView nearByList;
    private NearbyPersonAdapter adapter;
    private SwipeRefreshLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        setTitle("附近的人");
        initView();
        getData();
    }

    private void initView() {
        nearByList = (ListView) findViewById(R.id.nearby_list);
        adapter = new NearbyPersonAdapter(this);
        nearByList.setAdapter(adapter);
        layout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    private void getData() {
        layout.setRefreshing(true);
        // The TypeReference makes the callback decode the payload as a list of Friend, which the
        // cast below relies on.
        ChatManager.getNearByPersons(new HttpCallBack(new TypeReference<List<Friend>>() {
        }) {
            @Override
            public void onResponse(ResultContainer result) {
                List<Friend> persons = (List<Friend>) result.getData();
                adapter.setData(persons);
                // Null and empty results are treated alike; the adapter has already been updated
                // before this check in either case.
                if (persons == null || persons.isEmpty()) {
                    setEmptyVisible(true);
                } else {
                    setEmptyVisible(false);
                }
            }

            @Override
            public void onFinish() {
                layout.setRefreshing(false);
            }
        });
    }
}
