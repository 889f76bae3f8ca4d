/*
 * Second recovery step: shows the masked account, makes sure a verification code has been sent,
 * and checks the code the user enters before moving on to EditPasswordActivity. It needs an
 * "account" extra of at least 11 characters and closes at once otherwise. The "from_input_account"
 * extra tells it whether InputAccountActivity already requested the code; if not, it requests one
 * itself through foundPassword.
 */
package com.mirero.ChenHuiWan.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.login.model.LoginManager;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.listener.SimpleTextWatcher;

import java.util.HashMap;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    private EditText authCode;
    /**
     * The account from the intent, used to build the masked text on screen, as the key for the
     * code check, and as the extra for the next screen.
     */
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_password);
        setTitle("请输入验证码");

        account = getIntent().getStringExtra("account");
        // Shorter accounts cannot be masked by the substring calls in initView, so the screen
        // finishes without building its views.
        if(account.length() < 11) {
            finish();
        } else {
            boolean from_input_account = getIntent().getBooleanExtra("from_input_account", false);
            // When opened from LoginActivity no code has been sent yet. When opened from
            // InputAccountActivity a code was already sent there, so only the toast is shown.
            if(!from_input_account) {
                foundPassword(account);
            } else {
                ToastHelper.makeImgToast("验证码已发送");
            }

            initView();
        }
    }

    private void initView() {
        authCode = (EditText) findViewById(R.id.auth_code);
        authCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
            }
        });

        TextView phone = (TextView) findViewById(R.id.forget_password_phone);
        // Keeps the first three characters and everything from index 8: an 11-character
        // "abcdefghijk" shows as "abc***ijk".
        phone.setText(account.substring(0, 3) + "***" + account.substring(8));

        Button next = (Button) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auth(authCode.getText().toString());
            }
        });
    }

    /**
     * 下一步
     */
    private void auth(String code) {
        // Nothing is sent for an empty code. After a successful check the account is forwarded to
        // EditPasswordActivity, and this screen finishes so back skips it.
        if(TextUtils.isEmpty(code)) {
            ToastHelper.makeImgToast("请输入验证码");
        } else {
            showLoading();
            LoginManager.authFoundPassword(account, code, new HttpCallBack() {
                @Override
                public void onResponse(ResultContainer result) {
                    super.onResponse(result);
                    Intent intent = new Intent(getActivity(), EditPasswordActivity.class);
                    intent.putExtra("account", account);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * 发送验证码
     */
    private void foundPassword(String account) {
        showLoading();
        LoginManager.foundPassword(account, new HttpCallBack<HashMap<String, String>>(new TypeReference<HashMap<String, String>>() {

        }) {
            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                HashMap<String, String> hashMap = (HashMap) result.getData();
                String phone = hashMap.get("phone");
                if (phone != null) {
                    ToastHelper.makeImgToast("验证码已发送");
                }
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        });
    }
}
