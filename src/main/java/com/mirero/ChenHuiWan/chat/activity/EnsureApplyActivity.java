/*
 * Shows a person who sent a friend request, taken from the Intent extra "person", with buttons to
 * accept or reject the request. A missing extra closes the screen before initView runs, so the
 * click handlers can use person without a null check. agree and deny follow the same pattern. Each
 * shows the loading indicator and calls ChatManager with the person's id. A response closes the
 * screen, and onFinish hides the indicator after the base class's own handling.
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

public class EnsureApplyActivity extends BaseActivity {
    private Person person;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ensure_apply);
        setTitle("申请列表");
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

        findViewById(R.id.agree_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting and rejecting both identify the request by the person's id.
                agree(person.getId());
            }
        });

        findViewById(R.id.deny_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deny(person.getId());
            }
        });
        name.setText(person.getNickName());
        // A null sex does not throw here; "0" selects the male icon, and every other value selects
        // the female one.
        sex.setImageResource("0".equals(person.getSex()) ? R.drawable.ic_sex_man : R.drawable.ic_sex_woman);
        num.setText(person.getBoxNub());
        signature.setText(person.getSignature());
        ImageHelper.display(icon, person.getIcon());
    }

    private void agree(String id) {
        showLoading();
        ChatManager.ensureApply(id, new HttpCallBack() {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                finish();
            }

            @Override
            public void onFinish() {
                // The base handling runs first, then the indicator that agree showed is hidden.
                super.onFinish();
                dismissLoading();
            }
        });
    }

    private void deny(String id) {
        showLoading();
        // Follows the same flow as agree, but calls ChatManager.denyApply.
        ChatManager.denyApply(id, new HttpCallBack() {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }
}
