/*
 * Lists pending friend requests fetched from ChatManager and reloads them on a pull-to-refresh
 * gesture. initView must run before getApplyList, because the load uses the refresh layout and
 * adapter that initView creates. Each load turns the refresh spinner on, hands the decoded
 * List<Person> to the adapter, shows or hides the empty view, and turns the spinner off in
 * onFinish.
 */
package com.mirero.ChenHuiWan.chat.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.chat.adapter.ApplyAddPersonAdapter;
import com.mirero.ChenHuiWan.chat.model.Person;
import com.mirero.ChenHuiWan.chat.model.manager.ChatManager;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

import java.util.List;

public class ApplyListActivity extends BaseActivity {
    private ApplyAddPersonAdapter addPersonAdapter;
    private SwipeRefreshLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_list);
        setTitle("申请列表");
        initView();
        getApplyList();
    }

    private void initView() {
        ListView applyAddPersonList = (ListView) findViewById(R.id.apply_add_list);
        // The assert only fires when assertions are enabled; otherwise a missing view fails with a
        // NullPointerException at setAdapter.
        assert applyAddPersonList != null;
        addPersonAdapter = new ApplyAddPersonAdapter(this);
        applyAddPersonList.setAdapter(addPersonAdapter);
        layout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getApplyList();
            }
        });
    }

    private void getApplyList() {
        layout.setRefreshing(true);
        // The TypeReference makes the callback decode the payload as a list of Person, which the
        // cast in onResponse relies on.
        ChatManager.getApplyList(new HttpCallBack(new TypeReference<List<Person>>() {
        }) {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                List<Person> persons = (List<Person>) result.getData();
                addPersonAdapter.setData(persons);
                // A null result and an empty one both show the empty view; the adapter has already
                // received the value, even when it is null.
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
