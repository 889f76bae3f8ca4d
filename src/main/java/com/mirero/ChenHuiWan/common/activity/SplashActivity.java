/*
 * Keeps a splash screen up for two seconds and then leaves through toWhat. The delayed message's
 * handler always calls toWhat(false), which cancels pending BaseManager requests and opens
 * LoginActivity. toWhat(true) is reached only from a login reply that carries a user, and it opens
 * HomeActivity with a flag asking for a config load. The auto-login path signs in with the stored
 * credentials, and it first clears LoginManager data when the account differs from the last stored
 * id. onDestroy drops queued messages so a closed splash never navigates.
 */
package com.mirero.ChenHuiWan.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.activity.HomeActivity;
import com.mirero.ChenHuiWan.login.activity.LoginActivity;
import com.mirero.ChenHuiWan.login.model.LoginManager;
import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.component.base.BaseManager;
import com.mirero.component.helper.UserHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.location.CheckPermissionUtils;

public class SplashActivity extends BaseActivity {

    /**
     * The message's what value is ignored; any message handled here routes to the login screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            toWhat(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The 2000 ms delay is the splash duration; the value 1 passed as what is never read.
        handler.sendEmptyMessageDelayed(1, 2000);
    }

    @Override
    protected void onDestroy() {
        // A splash left before its delay opens nothing afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Every branch, permission denial included, queues the same delayed message, so the
     * phone-state permission result never holds the user on the splash.
     */
    private void initPermission() {
        if (CheckPermissionUtils.hasPhoneStatePermission(this)) {
            handler.sendEmptyMessageDelayed(1, 2000);
        } else {
            CheckPermissionUtils.checkPhoneStatePermission(this, new CheckPermissionUtils.PermissionRequestCallback() {
                @Override
                public void hasPermission() {
                    handler.sendEmptyMessageDelayed(1, 2000);
                }

                @Override
                public void noPermission() {
                    //不影响app的别的功能使用。
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
            });
        }
    }

    /**
     * A request is made only when both the stored user name and the stored password are non-empty;
     * otherwise nothing is sent and only the timer moves on.
     */
    private void autoLogin() {
        User user = UserHelper.getUser();
        String id = user.getUserName();
        if (!TextUtils.isEmpty(id)) {
            String password = user.getPassword();
            if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(id) && !TextUtils.isEmpty(password)) {
                login(id, password);
            }
        }
    }

    private void login(final String id, final String password) {
        String historyId = LoginManager.getId();
        // If historyId is null, equals returns false, so stored data is cleared before any first
        // login as well.
        if (!id.equals(historyId)) {
            //数据清理
            LoginManager.clear();
        }
        LoginManager.login(id, password, new HttpCallBack<User>(new TypeReference<User>() {
        }) {
            @Override
            public void onResponse(ResultContainer<User> result) {
                super.onResponse(result);
                User user = result.getData();
                if (user != null) {
                    // The reply's user is given the submitted credentials and the self-login flag
                    // before it is saved, because these come from the request and not from the
                    // server.
                    user.setUserName(id);
                    user.setPassword(password);
                    user.setSelfLogin(true);
                    LoginManager.saveUserInfo(user);
                    toWhat(true);
                }
            }
        }.showErrorMsg(false));
    }

    private void toWhat(boolean login) {
        // Pending requests are cancelled before navigating so that no splash-screen callback fires
        // after this activity finishes.
        BaseManager.cancelAll(); //启动页的网络请求先全部取消
        if (login) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("login_get_config", true);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing Back on the next
            // screen does not return here.
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
