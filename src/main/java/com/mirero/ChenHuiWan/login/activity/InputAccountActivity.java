/*
 * First recovery step when no phone number is known: takes any account text and asks the server to
 * send a code for it. The "phone" value in the reply becomes the account for
 * ForgetPasswordActivity. That launch is marked with from_input_account so the next screen does
 * not request a second code, and this screen finishes so back from there skips it.
 */
package com.mirero.ChenHuiWan.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * 输入账号
 */
public class InputAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_account);
        setTitle("请输入账号");

        initView();
    }

    private void initView() {
        final EditText accountEdit = (EditText) findViewById(R.id.account);
        final Button next = (Button) findViewById(R.id.next);
        accountEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The next button is enabled only while the field holds at least one character, so
                // an empty submit is normally blocked before foundPassword's own check.
                next.setEnabled(s.toString().length() > 0);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foundPassword(accountEdit.getText().toString());
            }
        });

    }

    private void foundPassword(String account) {
        if(TextUtils.isEmpty(account)) {
            ToastHelper.makeImgToast("请输入账号");
        } else {
            showLoading();
            LoginManager.foundPassword(account, new HttpCallBack<HashMap<String, String>>(new TypeReference<HashMap<String, String>>() {

            }) {
                @Override
                public void onResponse(ResultContainer result) {
                    super.onResponse(result);
                    // The reply is read as a map. Without a "phone" key nothing follows, and the
                    // user stays here once loading is dismissed.
                    HashMap<String, String> hashMap = (HashMap) result.getData();
                    String phone = hashMap.get("phone");
                    if(phone != null) {
                        Intent intent = new Intent(getActivity(), ForgetPasswordActivity.class);
                        // The phone number from the reply, not the typed account, becomes the
                        // account for the code check and the password change.
                        intent.putExtra("account", phone);
                        intent.putExtra("from_input_account", true);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }
            });
        }
    }
}
