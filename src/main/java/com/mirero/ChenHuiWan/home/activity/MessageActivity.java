/*
 * Shows the user's messages in a list. On creation it shows a loading indicator, fetches the list
 * through MessageManager, fills the adapter and dismisses the indicator in the request's onFinish.
 * A "清空" text button in the top bar empties the list and asks the server to clear the messages.
 */
package com.mirero.ChenHuiWan.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.adapter.MessageAdapter;
import com.mirero.ChenHuiWan.home.model.Message;
import com.mirero.ChenHuiWan.home.model.manager.MessageManager;
import com.mirero.component.constants.Logs;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setTitle("消息");
        initTopBar();
        initView();
        getMessages();
    }

    private void initTopBar() {
        addText("清空", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
            }
        });
    }

    private void initView() {
        ListView list = (ListView) findViewById(R.id.message_list);
        adapter = new MessageAdapter(this);
        list.setAdapter(adapter);
    }

    private void getMessages() {
        showLoading();
        // The TypeReference tells the callback to parse the data as a List of Message, which is
        // what lets onResponse cast result.getData() to that type.
        MessageManager.getMessageList(new HttpCallBack(new TypeReference<List<Message>>() {}) {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                List<Message> list = (List<Message>) result.getData();
                adapter.setData(list);
                Logs.defaults.d(JSON.toJSONString(list));
                // The list is notified explicitly after setData so that the ListView redraws with
                // the fetched rows.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The indicator is dismissed in onFinish rather than in onResponse.
                dismissLoading();
            }
        });
    }

    /**
     * Empties the list on screen and asks the server to clear the messages.
     */
    private void clear() {
        // The local list is emptied without waiting for the server's reply, and the request is
        // given a plain HttpCallBack with no overrides.
        MessageManager.clear(new HttpCallBack());
        adapter.setData(new ArrayList<Message>());
    }
}
