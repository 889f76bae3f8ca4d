/*
 * Displays a friend's profile from the Intent extra "person" and lets the user remove that friend.
 * onCreate closes the screen when the extra is missing, so every later use of person can treat it
 * as non-null. The delete button passes the friend's id to ChatManager.deleteFriend while a
 * loading indicator is shown. A response closes the screen, and onFinish hides the indicator.
 */
package com.mirero.ChenHuiWan.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.chat.model.Person;
import com.mirero.ChenHuiWan.chat.model.manager.ChatManager;
import com.mirero.component.helper.ImageHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

public class FriendDetailActivity extends BaseActivity {
    private Person person;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);
        setTitle("好友详情");
        person = (Person) getIntent().getSerializableExtra("person");
        if (person == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        ImageView icon = (ImageView) findViewById(R.id.friend_icon);
        TextView name = (TextView) findViewById(R.id.friend_name);
        TextView num = (TextView) findViewById(R.id.friend_num);
        TextView signature = (TextView) findViewById(R.id.friend_signature);
        ImageView sex = (ImageView) findViewById(R.id.friend_sex);

        findViewById(R.id.submit_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is keyed by id; the profile fields set below are for display only.
                submitDelete(person.getId());
            }
        });

        name.setText(person.getNickName());
        // Calling equals on the literal tolerates a null sex; "0" maps to the male icon, and
        // anything else maps to the female one.
        sex.setImageResource("0".equals(person.getSex()) ? R.drawable.ic_sex_man : R.drawable.ic_sex_woman);
        num.setText(person.getBoxNub());
        signature.setText(person.getSignature());
        ImageHelper.display(icon, person.getIcon());
    }

    private void submitDelete(String id) {
        showLoading();
        ChatManager.deleteFriend(id, new HttpCallBack() {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The base handling runs first, then the indicator that submitDelete showed is
                // hidden.
                dismissLoading();
            }
        });
    }
}
