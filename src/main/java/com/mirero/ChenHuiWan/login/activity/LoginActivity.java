/*
 * Sign-in screen: fills the fields from the stored user and logs in at once when both name and
 * password were saved. Manual logins go through verify, which trims both fields before calling
 * login. Both paths share login, which clears stored data when the account changes, then saves the
 * returned user with the credentials and the selfLogin flag before moving to HomeActivity. The
 * forgot-password link chooses between the two recovery entry screens depending on whether the
 * typed account is a phone number.
 */
package com.mirero.ChenHuiWan.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.activity.HomeActivity;
import com.mirero.ChenHuiWan.login.model.LoginManager;
import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.helper.UserHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.listener.PsdVisibleChangeListener;
import com.mirero.component.listener.SimpleTextWatcher;
import com.mirero.component.push.PushBinderHelper;
import com.mirero.component.util.UIHelper;
import com.mirero.component.util.Validator;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_CODE_FOUND_PASSWORD = 3;

    private EditText mIdEdit;
    private EditText mPasswordEdit;
    private Button mLoginBtn;

    /**
     * True only while the current login attempt was started by autoLogin; its value is copied into
     * the saved user.
     */
    private boolean selfLogin = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    /**
     * init UI Views
     */
    private void initViews() {
        mIdEdit = (EditText) findViewById(R.id.id_edit);
        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        mLoginBtn = (Button) findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);

        findViewById(R.id.password_found_text).setOnClickListener(this);

        // One watcher is shared by both fields, so any edit recomputes the login button state from
        // both of them.
        TextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                UIHelper.setGreenClickable(mLoginBtn, mIdEdit, mPasswordEdit);
            }
        };

        mIdEdit.addTextChangedListener(textWatcher);
        mPasswordEdit.addTextChangedListener(textWatcher);
        findViewById(R.id.register_text).setOnClickListener(this);
        ImageButton visibleBtn = (ImageButton) findViewById(R.id.psd_visible);
        visibleBtn.setOnClickListener(new PsdVisibleChangeListener(visibleBtn,
                mPasswordEdit));

        // Runs after the views and listeners are set up, because it writes into the fields and may
        // start a login immediately.
        autoLogin();
    }

    /**
     * Reads the stored user and writes each non-empty saved field into its EditText, then
     * recomputes the button state explicitly. It logs in only when both name and password are
     * present, and marks that attempt as automatic.
     */
    private void autoLogin() {
        User user = UserHelper.getUser();
        String id = user.getUserName();
        if (!TextUtils.isEmpty(id)) {
            mIdEdit.setText(id);
        }
        String password = user.getPassword();
        if (!TextUtils.isEmpty(password)) {
            mPasswordEdit.setText(password);
        }

        UIHelper.setGreenClickable(mLoginBtn, mIdEdit, mPasswordEdit);

        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(password)) {
            selfLogin = true;
            login(id, password);
        }
    }

    /**
     * 登錄
     */
    private void login(final String id, final String password) {
        // When the id differs from the one LoginManager last used, its stored data is cleared
        // before the new login, so nothing from the previous account is kept.
        String historyId = LoginManager.getId();
        if (!id.equals(historyId)) {
            LoginManager.clear();
        }

        showLoading("登录中");
        LoginManager.login(id, password, new HttpCallBack<User>(
                new TypeReference<User>() {

                }) {

            @Override
            public void onResponse(ResultContainer result) {
                super.onResponse(result);
                // Before saving, the returned user gets the id and password used for this login
                // and the selfLogin flag, so the next launch can log in automatically with them. A
                // null user stops here and the screen stays.
                User user = (User) result.getData();
                if (user != null) {
                    user.setUserName(id);
                    user.setPassword(password);
                    user.setSelfLogin(selfLogin);
                    LoginManager.saveUserInfo(user);
                    loginSuccess();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    /**
     * 忘记密码
     */
    private void forgotPassword() {
        // An empty account, or one that fails Validator.phoneNub, opens InputAccountActivity. A
        // phone number goes straight to ForgetPasswordActivity without the from_input_account
        // extra, so that screen sends the code itself.
        String account = mIdEdit.getText().toString();
        if(TextUtils.isEmpty(account)) {
            Intent intent = new Intent(this, InputAccountActivity.class);
            startActivity(intent);
        } else if(Validator.phoneNub(account)) {
            Intent intent = new Intent(this, ForgetPasswordActivity.class);
            intent.putExtra("account", account);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, InputAccountActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 验证用户数据是否完整
     */
    private void verify() {
        // Both values are trimmed, so surrounding spaces are neither sent nor saved.
        String userId = mIdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(userId)) {
            ToastHelper.makeImgToast("请填写用户名");
            mIdEdit.requestFocus();
        } else {
            String passWord = mPasswordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(passWord)) {
                ToastHelper.makeImgToast("请填写密码");
                mPasswordEdit.requestFocus();
            } else {
                // A login from the button is not an automatic one, even after one failed.
                selfLogin = false;
                login(userId, passWord);
            }
        }
    }

    /**
     * 找回密码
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
                if(phone != null) {
                    Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                    intent.putExtra("account", phone);
                    startActivityForResult(intent, REQUEST_CODE_FOUND_PASSWORD);
                }
            }

            @Override
            public void onFailure(ResultContainer result) {
                super.onFailure(result);
                Intent intent = new Intent(getActivity(), InputAccountActivity.class);
                startActivityForResult(intent, REQUEST_CODE_FOUND_PASSWORD);
            }

            @Override
            public void onFinish() {
                dismissLoading();
            }
        }.showErrorMsg(false));
    }

    /**
     * 登录成功之后的操作
     */
    private void loginSuccess() {
        // Push binding happens before the screen is left. HomeActivity gets login_get_config set
        // to true, and this activity finishes so back does not return to login.
        PushBinderHelper.bind();

        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("login_get_config", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three clickable views registered in initViews; any other id is ignored.
        switch (v.getId()) {
            case R.id.login_btn:
                verify();
                break;
            case R.id.password_found_text:
                forgotPassword();
                break;
            case R.id.register_text:
                startActivity(new Intent(getActivity(), RegisterActivity.class));
                break;
        }
    }


}
