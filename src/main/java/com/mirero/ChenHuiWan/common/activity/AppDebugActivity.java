/*
 * Debug screen that shows the current server tag, app version, push channel label and the stored
 * push channel id. Its buttons switch the server, download the current environment's build, open
 * the HTTP log and location debug screens, and show the web debug dialog. Most buttons go through
 * this activity's onClick switch by view id. change_server, location_log and load_web_url get
 * their own anonymous listeners instead.
 */
package com.mirero.ChenHuiWan.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.common.model.AppUpdate;
import com.mirero.component.constants.Logs;
import com.mirero.component.helper.DeviceHelper;
import com.mirero.component.helper.SPHelper;
import com.mirero.component.http.VariantsUtil;
import com.mirero.component.location.LocationDebugActivity;
import com.mirero.component.logger.DialogWebDebug;
import com.mirero.component.logger.activity.WebLoggerActivity;
import com.mirero.component.widget.dialog.Dialogs;
import com.mirero.component.widget.dialog.UpdateAppDialog;

/**
 * APP 调试页
 */

public class AppDebugActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Compared with DeviceHelper.getFactory() when choosing the push label in initData.
     */
    private static final String MIUI = "Xiaomi";
    private TextView versionInfo;
    private TextView deviceToken;
    private Button checkBuildVersion;
    private Button httpLog;
    private Button runtimeLog;
    private Button errorLog;
    private Button locationLog;
    private Button webDebug;

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.activity_app_debug);
        setTitle("APP调试");
        initView();
        initData();
    }

    private void initView() {
        checkBuildVersion = (Button) this.findViewById(R.id.check_build_version);
        httpLog = (Button) this.findViewById(R.id.http_log);
        runtimeLog = (Button) this.findViewById(R.id.runtime_log);
        errorLog = (Button) this.findViewById(R.id.error_log);
        locationLog = (Button) this.findViewById(R.id.location_log);
        webDebug = (Button) this.findViewById(R.id.load_web_url);

        // There is no null check here, so all five ids must exist in activity_app_debug, unlike
        // the views looked up further down.
        addClickListener(checkBuildVersion, httpLog, runtimeLog, errorLog, locationLog);

        versionInfo = (TextView) this.findViewById(R.id.version);
        deviceToken = (TextView) this.findViewById(R.id.token);
        // change_server is optional in the layout, hence the null check; when present it calls
        // changeServer, the same method its switch case reaches.
        View change_server = this.findViewById(R.id.change_server);
        if (change_server != null) {
            change_server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeServer();
                }
            });
        }

        // This listener replaces the one addClickListener set on the same button; both open
        // LocationDebugActivity.
        View locationLog = this.findViewById(R.id.location_log);
        if (locationLog != null) {
            locationLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AppDebugActivity.this, LocationDebugActivity.class));
                }
            });
        }

        webDebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog instance is created on each click and shown through the support
                // fragment manager under the APP_DEBUG tag.
                DialogWebDebug dialogWebDebug = new DialogWebDebug();
                dialogWebDebug.show(getSupportFragmentManager(), "APP_DEBUG");
            }
        });
    }

    private void addClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    private void initData() {
        StringBuilder verBuilder = new StringBuilder();
        // The first push label is chosen when the maker string equals MIUI or
        // DeviceHelper.isMIUI() is true, otherwise the second. The text ends with the device
        // identifier label; its value goes in the separate token view.
        verBuilder.append("当前环境: ").append(VariantsUtil.getServerTag()).append('\n')
                .append("APP版本: ").append(DeviceHelper.getAppVersion())
                .append('\n').append("推送方式：").append(MIUI.equals(DeviceHelper.getFactory()) ||
                DeviceHelper.isMIUI() ? "小米推送" : "友盟推送")
                .append('\n').append("设备识别码:  ");
        versionInfo.setText(verBuilder);
        // Shows whatever SPHelper holds under pushchannelId.
        deviceToken.setText(SPHelper.getString("pushchannelId"));
    }

    public void changeServer() {
        VariantsUtil.showChangeServerView(this);
    }

    @Override
    protected boolean needShake() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids without a case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.check_build_version:
                updateAppVersion();
                break;
            case R.id.change_server:
                changeServer();
                break;
            case R.id.http_log:
                startActivity(new Intent(this, WebLoggerActivity.class));
                break;
            case R.id.location_log:
                startActivity(new Intent(this, LocationDebugActivity.class));
                break;
            default:
                break;
        }
    }

    private void updateAppVersion() {

        // Confirming builds an AppUpdate that holds only the current environment's download URL,
        // logs that URL, and hands the update to UpdateAppDialog.
        Dialogs.Btn btnOk = new Dialogs.Btn(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppUpdate update = new AppUpdate();
                String downloadUrl = VariantsUtil.getUpdateUrl();
                Logs.base.d("APP下载地址：" + downloadUrl);
                update.setDownloadUrl(downloadUrl);
                UpdateAppDialog.getInstance(AppDebugActivity.this, update).show();
            }
        });
        // Cancel is given a null listener, so it attaches no action of its own.
        Dialogs.Btn btnCancel = new Dialogs.Btn(R.string.cancel, null);
        // The server tag is the dialog title, so the prompt names which environment's build will
        // be downloaded.
        Dialogs.showDialog(this, VariantsUtil.getServerTag(),
                "确定下载更新当前环境APP版本?", Gravity.CENTER, btnOk, btnCancel);
    }
}
