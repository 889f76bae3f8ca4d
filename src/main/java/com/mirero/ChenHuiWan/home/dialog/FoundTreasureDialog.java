/*
 * Announces a found treasure box and lets the user open it on the server. The open button
 * dismisses the dialog and then calls open(), which sends the DigResult id to HomeManager.openBox.
 * A non-null BoxDetail reply leads to a success toast. A loading indicator on the current activity
 * covers the request and is cleared in onFinish.
 */
package com.mirero.ChenHuiWan.home.dialog;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.model.BoxDetail;
import com.mirero.ChenHuiWan.home.model.DigResult;
import com.mirero.ChenHuiWan.home.model.manager.HomeManager;
import com.mirero.component.base.BaseDialogFragment;
import com.mirero.component.helper.ActivityHelper;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

public class FoundTreasureDialog extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        setCancelable(false);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_found_treasure;
    }

    private DigResult getDigResult() {
        return (DigResult) getArguments().getSerializable("result");
    }

    @Override
    public void bindView() {
        findViewById(R.id.father).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.dialog_open_treasure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                open();
            }
        });

        findViewById(R.id.dialog_share_treasure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                share();
            }
        });
    }

    private void open() {
        DigResult digResult = getDigResult();
        // Loading is shown on the activity from ActivityHelper.last() rather than on this dialog,
        // because the click handler has already dismissed the dialog.
        ActivityHelper.last().showLoading();
        // The anonymous TypeReference subclass captures BoxDetail as the generic type, so the
        // callback can return typed data.
        HomeManager.openBox(digResult.getId(), new HttpCallBack(new TypeReference<BoxDetail>() {

        }) {
            @Override
            public void onResponse(ResultContainer result) {
                BoxDetail boxDetail = (BoxDetail) result.getData();
                // A null payload skips the toast, and the user sees nothing beyond the loading
                // indicator being hidden.
                if (boxDetail != null) {
                    setData(boxDetail);
                }
            }

            @Override
            public void onFinish() {
                ActivityHelper.last().dismissLoading();
            }
        });
    }

    /**
     * The box details are not displayed; success shows an image toast and closes the dialog.
     */
    private void setData(BoxDetail boxDetail) {
        ToastHelper.makeImgToast("宝箱打开成功！");
        dismiss();
    }


    private void share() {
    }
}
