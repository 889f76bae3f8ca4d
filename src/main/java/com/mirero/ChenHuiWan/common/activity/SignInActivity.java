/*
 * Runs the sign-in screen. When it opens, it reads the cached user from UserHelper to decide
 * whether the sign button starts locked and what streak text to show. The rules text comes from
 * cached default info, or, when none is cached, from a listener registered before the base class's
 * config load. Pressing the button shows a loading indicator and posts a sign-in request through
 * CommonManager. A reply with data locks the button, shows the server's streak and passes the
 * reply to UserHelper, and the indicator is dismissed in onFinish.
 */
package com.mirero.ChenHuiWan.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.common.model.SignInfo;
import com.mirero.ChenHuiWan.common.model.WandaDefaultInfo;
import com.mirero.ChenHuiWan.common.model.manager.CommonManager;
import com.mirero.ChenHuiWan.common.util.DefaultInfoLoadListener;
import com.mirero.ChenHuiWan.common.util.SysUtil;
import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.common.lang.Strings;
import com.mirero.component.helper.UserHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

public class SignInActivity extends BaseActivity {

    private Button sign;
    private TextView signDay;
    private TextView signRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        setTitle("签到");
        initView();
    }

    private void initView() {
        sign = findViewById(R.id.sign);
        sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign();
            }
        });
        signDay = findViewById(R.id.sign_day);
        signRole = findViewById(R.id.sign_role_text);
        User user = UserHelper.getUser();
        // In the already-signed state the button is both disabled and made non-clickable, so
        // sign() cannot be triggered again. The streak line stays visible only when
        // hasContinuousSign() is true.
        if (user.isHasSign()) {
            sign.setEnabled(false);
            sign.setClickable(false);
            sign.setText("已签到");
            signDay.setVisibility(user.hasContinuousSign() ? View.VISIBLE : View.GONE);
            signDay.setText(Strings.format("当前已连续签到%s天", user.getSignDay()));
        } else {
            // In the unsigned branch only the text is set, so the streak line keeps whatever
            // visibility the layout gives it.
            signDay.setText(Strings.format("当前已连续签到%s天", user.getSignDay()));
        }
        initSignRole();
    }

    private void initSignRole() {
        WandaDefaultInfo info = SysUtil.getWandaInfo();
        // The listener is registered before getGlobalConfigs() so it is in place when the result
        // arrives. onFail does nothing, so the rules text stays as the layout set it.
        if (info == null) {
            setDefaultInfoLoadListener(new DefaultInfoLoadListener() {
                @Override
                public void onComplete(WandaDefaultInfo wandaDefaultInfo) {
                    signRole.setText(wandaDefaultInfo.getSignContent());
                }

                @Override
                public void onFail(String errMsg) {

                }
            });
            getGlobalConfigs();
        } else {
            signRole.setText(info.getSignContent());
        }
    }

    private void sign() {
        showLoading();
        CommonManager.signIn(new HttpCallBack<SignInfo>(new TypeReference<SignInfo>() {
        }) {

            @Override
            public void onResponse(ResultContainer<SignInfo> result) {
                SignInfo info = result.getData();
                // A reply without data changes nothing, so the button stays enabled for another
                // try.
                if (info != null) {
                    sign.setClickable(false);
                    sign.setEnabled(false);
                    signDay.setVisibility(View.VISIBLE);
                    // The streak shown here comes from the server reply, not from the cached user
                    // read in initView.
                    signDay.setText(Strings.format("当前已连续签到%s天", info.getSignDay()));
                    sign.setText("已签到");
                    UserHelper.updateSignInfo(info);
                }
            }

            @Override
            public void onFinish() {
                // This is the counterpart of the showLoading call made before the request.
                dismissLoading();
            }
        });
    }
}
