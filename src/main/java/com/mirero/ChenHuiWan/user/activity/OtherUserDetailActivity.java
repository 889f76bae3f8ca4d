/*
 * Shows another user's profile and lets the viewer send a friend request. onCreate binds the
 * views, then fetches the user whose id came in the launching intent's id extra. A non-null result
 * fills the views through setData, which also wires the submit button. Submitting sends the shown
 * user's name to ChatManager.applyFriend, toasts success and closes the screen. Loading is shown
 * before each request and dismissed in its onFinish.
 */
package com.mirero.ChenHuiWan.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.chat.model.manager.ChatManager;
import com.mirero.ChenHuiWan.home.model.manager.HomeManager;
import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.component.helper.ImageHelper;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

public class OtherUserDetailActivity extends BaseActivity {
    private ImageView icon;
    private TextView tvName;
    private TextView tvNum;
    private ImageView ivSex;
    private EditText signature;
    private Button btnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_detail);
        setTitle("用户信息");
        initView();
        // initView runs first, so the views exist when setData is later called from the response.
        getOtherUserDetail();
    }

    private String getOtherId() {
        // Returns null when the extra is absent, and that value is passed on unchanged to the
        // request.
        return getIntent().getStringExtra("id");
    }

    private void initView() {
        icon = (ImageView) findViewById(R.id.user_icon);
        tvName = (TextView) findViewById(R.id.user_name);
        tvNum = (TextView) findViewById(R.id.user_num);
        ivSex = (ImageView) findViewById(R.id.user_sex);
        signature = (EditText) findViewById(R.id.user_signature_edit);
        btnSubmit = (Button) findViewById(R.id.submit_apply);
    }

    private void setData(final User user) {
        tvName.setText(user.getName());
        // A sex of 0 shows the male icon; any other value shows the female one.
        ivSex.setImageResource(user.getSex() == 0 ? R.drawable.ic_sex_man : R.drawable.ic_sex_woman);
        tvNum.setText(user.getBoxName() + "");
        signature.setText(user.getSign());
        // The button is enabled only for a non-empty name, because the request is made by name.
        // The listener captures this user, so a click sends the name that is shown.
        btnSubmit.setEnabled(!TextUtils.isEmpty(user.getName()));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(user.getName());
            }
        });
        ImageHelper.display(icon,user.getHead());
    }

    private void getOtherUserDetail() {
        showLoading();
        HomeManager.otherUserDetail(getOtherId(), new HttpCallBack<User>(new TypeReference<User>() {
        }) {
            @Override
            public void onResponse(ResultContainer<User> result) {
                User user = result.getData();
                // A null data result leaves the views as laid out and the button unwired.
                if (user != null) {
                    setData(user);
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }

    private void submit(String name) {
        showLoading();
        ChatManager.applyFriend(name, new HttpCallBack() {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                // Success is toasted after the base handling returns, and then the activity
                // closes.
                ToastHelper.makeToast("申请成功");
                finish();
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });

    }
}
