/*
 * Binds a phone number to the account. On submit it reads the phone and auth code fields and
 * checks them in order. Only when every check passes does it show a loading indicator and call
 * UserManager.bindPhone. The response handler only defers to the base class, and the indicator is
 * dismissed in onFinish.
 */
package com.mirero.ChenHuiWan.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.user.model.manager.UserManager;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.util.Validator;

public class BindPhoneActivity extends BaseActivity {
    private EditText phoneEdit,authCodeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        setTitle(R.string.title_bind_phone);
        initView();
    }

    /**
     * Must run after setContentView, so that the lookups find this layout's views.
     */
    private void initView() {
        phoneEdit = (EditText) findViewById(R.id.bind_phone_number);
        authCodeEdit = (EditText) findViewById(R.id.bind_auth_code);
        assert findViewById(R.id.bind_submit) != null;
        findViewById(R.id.bind_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
    }
    /**
     * Checks the inputs in order, showing a toast and stopping at the first empty or wrong field.
     */
    private void update() {
        String phone = phoneEdit.getText().toString();
        String authCode = authCodeEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.makeImgToast("请输入电话号码！");
            return;
        }
        // The format check through Validator.phoneNub runs only on a non-empty number. The code
        // field is checked after it, so a bad phone number is reported first.
        if (!Validator.phoneNub(phone)) {
            ToastHelper.makeImgToast("输入的手机号有误！");
            return;
        }
        if (TextUtils.isEmpty(authCode)) {
            ToastHelper.makeImgToast("请输入验证码！");
            return;
        }
        // Loading is shown only after every check passes, so no early return leaves a spinner
        // behind.
        showLoading();
        UserManager.bindPhone(phone, authCode, new HttpCallBack<String>(new TypeReference<String>() {
        }) {
            @Override
            public void onResponse(ResultContainer<String> result) {
                super.onResponse(result);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The spinner is dismissed here and not in onResponse.
                dismissLoading();
            }
        });

    }
}
