/*
 * Asks the server for the latest app version as soon as an instance is built and reports the
 * outcome through the abstract isUpdate callback. When the server version is higher, the update
 * dialog is shown; otherwise a toast appears unless the check came from the home screen.
 */
package com.mirero.component.util;

import android.app.Activity;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.common.model.AppUpdate;
import com.mirero.ChenHuiWan.common.model.manager.CommonManager;
import com.mirero.component.helper.DeviceHelper;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;
import com.mirero.component.widget.dialog.Dialogs;

public abstract class CheckUpdateUtil {
    /**
     * The context must be a BaseActivity, since onFinish casts it to dismiss loading, and isHome
     * must be non-null because it is unboxed when no update is found.
     */
    public CheckUpdateUtil(final Activity context,final Boolean isHome) {
        CommonManager.checkVersion(new HttpCallBack<AppUpdate>(new TypeReference<AppUpdate>() {
        }) {
            @Override
            public void onResponse(ResultContainer<AppUpdate> result) {
                super.onResponse(result);
                AppUpdate update = result.getData();
                // When the response carries no data, isUpdate is not called and no dialog or toast
                // appears.
                if (update != null) {
                    if(update.getVersion()> DeviceHelper.getVersionCode()) {//有更新
                        isUpdate(true);
                        Dialogs.showUpdateDialog(context, update);
                    }else{//已是最新版本
                        if(!isHome){
                            ToastHelper.makeImgToast("已是最新版本!");
                        }
                        isUpdate(false);
                    }
                }
            }

            @Override
            public void onFinish() {
                ((BaseActivity)context).dismissLoading();
            }
        });
    }

    public abstract void isUpdate(boolean isUdate);
}
