/*
 * Shows the profile of a Person passed in the launching Intent under the key "person", and lets
 * the user send a friend request to them. onCreate closes the screen at once when that extra is
 * missing, so initView and submit can use person without a null check. Pressing the submit button
 * shows a loading indicator and sends the request through ChatManager. A response shows a toast
 * and closes the screen, and onFinish hides the indicator.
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
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

public class ApplyAddActivity extends BaseActivity {
    private Person person;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_add);
        setTitle("添加好友");
        person = (Person) getIntent().getSerializableExtra("person");
        if (person == null) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        ImageView icon = (ImageView) findViewById(R.id.apply_person_icon);
        TextView name = (TextView) findViewById(R.id.apply_person_name);
        TextView num = (TextView) findViewById(R.id.apply_person_num);
        TextView signature = (TextView) findViewById(R.id.apply_person_signature);
        ImageView sex = (ImageView) findViewById(R.id.apply_person_sex);

        findViewById(R.id.submit_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is keyed by the person's nickname, not by the id that the other
                // screens use.
                submit(person.getNickName());
            }
        });

        name.setText(person.getNickName());
        // Calling equals on the literal keeps a null sex from throwing; "0" picks the male icon,
        // and any other value, null included, picks the female one.
        sex.setImageResource("0".equals(person.getSex()) ? R.drawable.ic_sex_man : R.drawable.ic_sex_woman);
        num.setText(person.getBoxNub());
        signature.setText(person.getSignature());
        ImageHelper.display(icon, person.getIcon());
    }

    private void submit(String name) {
        showLoading();
        ChatManager.applyFriend(name, new HttpCallBack() {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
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
