/*
 * Shows the text of one message. The id is taken from the "id" intent extra, the detail is
 * requested through MessageManager, and the result's data is written to a TextView as a string,
 * with a loading indicator shown until the request finishes.
 */
package com.mirero.ChenHuiWan.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.model.manager.MessageManager;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

public class MessageDetailActivity extends BaseActivity {
    private String id = "";
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        setTitle("消息通知");
        // getStringExtra returns null when the extra is absent, replacing the empty default, and
        // that null is what getMessageDetail then receives.
        id = getIntent().getStringExtra("id");
        initView();
        loadData();
    }

    private void initView() {
        message = (TextView) findViewById(R.id.message_content);
    }

    private void loadData() {
        showLoading();
        MessageManager.getMessageDetail(id, new HttpCallBack() {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                // toString is called on the data directly, so the response data is expected to be
                // present.
                message.setText(result.getData().toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }
}
