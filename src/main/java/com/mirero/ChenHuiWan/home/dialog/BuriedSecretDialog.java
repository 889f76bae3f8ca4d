/*
 * Non-cancelable dialog for a secret the user has dug up: the DigResult under the "result"
 * argument supplies the id, onCreate fetches the secret's detail with it, and bindView wires the
 * bury-again and destroy buttons, which send that same id through HomeManager. Each request shows
 * the loading view of ActivityHelper.last() and hides it in onFinish. Bury-again and destroy close
 * the dialog on response, while the fetch fills the views through setData.
 */
package com.mirero.ChenHuiWan.home.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.model.DigResult;
import com.mirero.ChenHuiWan.home.model.SecretDetail;
import com.mirero.ChenHuiWan.home.model.manager.HomeManager;
import com.mirero.ChenHuiWan.user.activity.OtherUserDetailActivity;
import com.mirero.component.base.BaseDialogFragment;
import com.mirero.component.helper.ActivityHelper;
import com.mirero.component.helper.ImageHelper;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

public class BuriedSecretDialog extends BaseDialogFragment implements View.OnClickListener {
    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        // A no-title full theme is used, and setCancelable(false) stops back press and outside
        // touches from closing it, so it closes only through dismiss in the response handlers.
        setStyle(BaseDialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        setCancelable(false);
        // The fetch starts before bindView, but setData writes to views that bindView assigns, so
        // the reply has to arrive after bindView has run.
        getSecret();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_buried_secret;
    }

    /**
     * Needs arguments holding a DigResult under "result"; every request below reads its id from
     * here.
     */
    private DigResult getDigResult() {
        return (DigResult) getArguments().getSerializable("result");
    }

    private ImageView ivHead;
    private View otherUserInfoView;
    private TextView tvName;
    private TextView tvSecret;
    private TextView tvSign;

    @Override
    public void bindView() {
        ivHead = findViewById(R.id.chat_person_icon);
        tvName = findViewById(R.id.chat_person_name);
        tvSecret = findViewById(R.id.secret_content);
        tvSign = findViewById(R.id.chat_person_signature);
        otherUserInfoView = findViewById(R.id.secret_user_info);
        // The backdrop also reports to onClick, but no case there matches it, so only the two
        // buttons act.
        findViewById(R.id.father).setOnClickListener(this);
        findViewById(R.id.dialog_bury_secret).setOnClickListener(this);
        findViewById(R.id.dialog_destroy_secret).setOnClickListener(this);
    }

    private void reBury() {
        DigResult digResult = getDigResult();
        ActivityHelper.last().showLoading();
        HomeManager.reBury(digResult.getId(), new HttpCallBack<SecretDetail>(new TypeReference<SecretDetail>() {}) {
            @Override
            public void onResponse(ResultContainer<SecretDetail> result) {
                // Closes on any response, without reading the returned detail.
                dismiss();
            }

            @Override
            public void onFinish() {
                ActivityHelper.last().dismissLoading();
            }
        });
    }

    private void getSecret() {
        DigResult digResult = getDigResult();
        ActivityHelper.last().showLoading();
        HomeManager.getSecret(digResult.getId(), new HttpCallBack<SecretDetail>(new TypeReference<SecretDetail>() {}) {
            @Override
            public void onResponse(ResultContainer<SecretDetail> result) {
                SecretDetail detail = result.getData();
                // A null body leaves the layout's default contents in place.
                if (detail != null) {
                    setData(detail);
                }
            }

            @Override
            public void onFinish() {
                ActivityHelper.last().dismissLoading();
            }
        });
    }

    private void setData(final SecretDetail detail) {
        // Every secret shows its text; only secrets with isHide 0 show the author, so an anonymous
        // one keeps the layout's default author.
        tvSecret.setText(detail.getContent());
        if (detail.getIsHide() == 0) {
            tvName.setText(detail.getForMeName());
            tvSign.setText(detail.getSign());
            ImageHelper.display(ivHead, detail.getHead());
            // Without an author id no handler is attached here, so the author block opens no
            // profile.
            if (detail.getForMeId() != null) {
                otherUserInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), OtherUserDetailActivity.class);
                        intent.putExtra("id", detail.getForMeId());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    private void destroySecret() {
        DigResult digResult = getDigResult();
        ActivityHelper.last().showLoading();
        HomeManager.destroySecret(digResult.getId(), new HttpCallBack<Object>() {
            @Override
            public void onResponse(ResultContainer<Object> result) {
                ToastHelper.makeToast("销毁成功！");
                // The dialog is closed only from onResponse.
                dismiss();
            }

            @Override
            public void onFinish() {
                ActivityHelper.last().dismissLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_bury_secret:
                reBury();
                break;
            case R.id.dialog_destroy_secret:
                destroySecret();
                break;
        }
    }
}
