/*
 * Settings screen with share, contact us, update check, logout and a toggle for the user's
 * is_visible location status. The toggle starts from the cached user and sends any change to the
 * server. The new value is written back into the cached user only inside the response callback.
 * Logout shows a loading view, calls the server, then restarts the login flow and closes this
 * screen.
 */
package com.mirero.ChenHuiWan.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.common.model.WandaDefaultInfo;
import com.mirero.ChenHuiWan.common.util.SysUtil;
import com.mirero.ChenHuiWan.login.model.LoginManager;
import com.mirero.ChenHuiWan.user.model.User;
import com.mirero.ChenHuiWan.user.model.manager.UserManager;
import com.mirero.component.helper.UserHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.share.ShareHelper;
import com.mirero.component.share.ShareModel;
import com.mirero.component.util.CheckUpdateUtil;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting);
        initView();
    }

    private void initView() {

        TextView shareApp = (TextView) findViewById(R.id.setting_share);
        TextView contactUs = (TextView) findViewById(R.id.setting_contact_us);
        ToggleButton locationStatus = (ToggleButton) findViewById(R.id.setting_location_status);
        // A non-zero is_visible counts as on, so the toggle mirrors the stored value before any
        // click.
        locationStatus.setChecked(UserHelper.getUser().getIs_visible() != 0);
        View update = findViewById(R.id.check_update);
        View loginOut = findViewById(R.id.setting_login_out);
        // These views are treated as optional in the layout and get the shared listener only if
        // found.
        if (loginOut != null) {
            loginOut.setOnClickListener(this);
        }
        if (shareApp != null) {
            shareApp.setOnClickListener(this);
        }

        if (contactUs != null) {
            contactUs.setOnClickListener(this);
        }

        if (locationStatus != null) {
            locationStatus.setOnClickListener(this);
        }

        if (update != null) {
            update.setOnClickListener(this);
        }
    }

    private void checkUpdate() {
        // Only the constructor is invoked, with this activity and false; the isUpdate override
        // does nothing with its flag.
        CheckUpdateUtil util = new CheckUpdateUtil(getActivity(), false) {
            @Override
            public void isUpdate(boolean b) {

            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_location_status:
                // isChecked already holds the new state here, because a ToggleButton flips itself
                // before its click listener runs.
                ToggleButton t = (ToggleButton) v;
                changeUserLocationStatus(t.isChecked());
                break;
            case R.id.setting_share:
                shareApp();
                break;
            case R.id.check_update:
                checkUpdate();
                break;
            case R.id.setting_contact_us:
                contactUs();
                break;
            case R.id.setting_login_out:
                loginOut();
                break;
            default:
                break;
        }
    }


    private void loginOut() {
        showLoading();
        LoginManager.logout(new HttpCallBack<String>(new TypeReference<String>() {
        }) {
            @Override
            public void onResponse(ResultContainer resultContainer) {
                // Restarting login and finishing this screen happen only in onResponse; onFinish
                // dismisses the loading view shown above.
                super.onResponse(resultContainer);
                LoginManager.restartLogin();
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    private void shareApp() {
        // The shared content's title, description, image and link all come from the app's default
        // info.
        WandaDefaultInfo defaultInfo = SysUtil.getWandaInfo();
        ShareModel shareModel = new ShareModel();
        shareModel.setTitle(defaultInfo.getTitle());
        shareModel.setInfo(defaultInfo.getDesc());
        shareModel.setImg(defaultInfo.getImage());
        shareModel.setUrl(defaultInfo.getUrl());
        ShareHelper shareHelper = new ShareHelper(getActivity(), shareModel);
        // The helper is registered as an activity-result callback before share() starts the share
        // flow.
        addActivityResultCallback(shareHelper);
        shareHelper.share();
    }

    private void contactUs() {
        Intent intent = new Intent(this, ContactUsActivity.class);
        startActivity(intent);
    }

    private void changeUserLocationStatus(final boolean isOn) {

        UserManager.changeUserLocationStatus(isOn, new HttpCallBack<String>(new TypeReference<String>() {
        }) {
            @Override
            public void onResponse(ResultContainer resultContainer) {
                super.onResponse(resultContainer);
                // The toggle's boolean is stored as 1 or 0, the same encoding initView reads back
                // with != 0.
                int isShow = isOn ? 1 : 0;
                User user = UserHelper.getUser();
                user.setIs_visible(isShow);
                // Saving through saveUserInfo keeps the toggle's starting state correct the next
                // time this screen opens.
                LoginManager.saveUserInfo(user);
            }

            @Override
            public void onFinish() {

                dismissLoading();
            }
        });
    }
}
