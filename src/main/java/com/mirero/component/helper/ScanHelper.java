package com.mirero.component.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mirero.ChenHuiWan.web.activity.WebViewActivity;
import com.mirero.component.action.ActionParser;
import com.zxing.CaptureActivity;

public class ScanHelper {
    // 启动扫描二维码
    public static void startHandler(final Context context){
        CaptureActivity.getScanInfo(context, new CaptureActivity.OnScanListener() {
            @Override
            public void onSuccess(String codeText) {
                // Empty results and text with neither prefix are ignored. The two prefixes cannot
                // both match, so at most one branch runs, and "https" links take the web branch.
                if(!TextUtils.isEmpty(codeText)){
                    // 1.如果解析到的链接是一个网页，跳入WebViewActivity打开该链接。
                    if(codeText.startsWith("http")){
                        Intent intent = new Intent(context,WebViewActivity.class);
                        intent.putExtra("url",codeText);
                        context.startActivity(intent);
                    }
                    //2.解析到App内内容跳转，跳入对应的Activity。
                    if(codeText.startsWith("achr://")){
                        ActionParser.instance(context).parser(codeText);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
