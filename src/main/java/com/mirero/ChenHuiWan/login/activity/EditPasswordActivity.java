/*
 * Final step of password recovery: reads the new password twice and checks both entries locally.
 * It then sends the password with the account received from the previous screen, and on success
 * opens LoginActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.mirero.ChenHuiWan.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.login.model.PasswordManager;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.util.Validator;

public class EditPasswordActivity extends BaseActivity {
    private EditText passwordEdit, ensurePasswordEdit;
    /**
     * Set from the "account" extra in onCreate and sent unchanged with the new password;
     * ForgetPasswordActivity supplies it.
     */
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        setTitle(R.string.title_password);

        account = getIntent().getStringExtra("account");
        initView();
    }

    private void initView() {
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        ensurePasswordEdit = (EditText) findViewById(R.id.edit_password_ensure);

        View submit = findViewById(R.id.password_submit);
        assert submit != null;
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }

        });
    }

    /**
     * Checks stop at the first failure, and each shows its own toast. The order is: empty first
     * field, empty confirmation, either field failing Validator.password, then a mismatch. The
     * request is made only when all of them pass.
     */
    private void upload() {
        String password = passwordEdit.getText().toString();
        String ensurePassword = ensurePasswordEdit.getText().toString();

        if(TextUtils.isEmpty(password)){
            ToastHelper.makeImgToast("请输入新密码");
        } else if(TextUtils.isEmpty(ensurePassword)){
            ToastHelper.makeImgToast("请确认新密码");
        } else if(!Validator.password(password)) {
            ToastHelper.makeImgToast("请输入8-16位数字密码组合");
        } else if (!Validator.password(ensurePassword)) {
            ToastHelper.makeImgToast("请输入8-16位数字密码组合");
        } else if(!password.equals(ensurePassword)){
            ToastHelper.makeImgToast("两次密码输入不一致");
        } else {
            // The loading indicator opened here is closed in onFinish.
            showLoading();
            PasswordManager.modifyPassword(password, account, new HttpCallBack<String>(new TypeReference<String>() {

            }) {

                @Override
                public void onResponse(ResultContainer result) {
                    super.onResponse(result);
                    ToastHelper.makeToast("密码修改成功！");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // If a LoginActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP finishes
                    // the activities stacked above it, so back does not lead into the recovery
                    // screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                @Override
                public void onFinish() {
                    dismissLoading();
                }

            });
        }
    }
}
