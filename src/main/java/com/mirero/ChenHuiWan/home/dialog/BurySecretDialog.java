/*
 * Non-cancelable dialog where the user writes a secret and buries it: two option rows toggle 0/1
 * flags that the checkboxes mirror, and the bury button sends the text and both flags through
 * HomeManager.burySecret, closing on response. The backdrop and the share button only close the
 * dialog.
 */
package com.mirero.ChenHuiWan.home.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.model.manager.HomeManager;
import com.mirero.component.base.BaseDialogFragment;
import com.mirero.component.helper.ActivityHelper;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

public class BurySecretDialog extends BaseDialogFragment implements View.OnClickListener {

    private CheckBox friend;
    private CheckBox hide;
    private EditText secretEdit;
    /**
     * Both flags start at 0 and are changed only by the row taps in onClick; they are sent as the
     * strings "0" or "1".
     */
    private int friendAble;
    private int anonymity;

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        setStyle(BaseDialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        setCancelable(false);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_bury_secret;
    }

    @Override
    public void bindView() {
        friend = findViewById(R.id.check_friend);
        hide = findViewById(R.id.check_hide);
        findViewById(R.id.father).setOnClickListener(this);
        findViewById(R.id.dialog_bury_secret).setOnClickListener(this);
        findViewById(R.id.dialog_share_secret).setOnClickListener(this);
        findViewById(R.id.check_can_anonymity).setOnClickListener(this);
        findViewById(R.id.check_can_box).setOnClickListener(this);
        secretEdit = findViewById(R.id.dialog_bury_text);
    }

    private void bury() {
        String secret = secretEdit.getText().toString();
        // Empty text stops here with a toast and no request; whitespace-only text is not empty and
        // is sent.
        if (TextUtils.isEmpty(secret)) {
            ToastHelper.makeImgToast("请写下秘密，再埋下！");
            return;
        }
        ActivityHelper.last().showLoading();
        // The flags go first, then the text; the loading view is hidden in onFinish.
        HomeManager.burySecret("" + friendAble, "" + anonymity, secret, new HttpCallBack<Object>() {
            @Override
            public void onResponse(ResultContainer<Object> result) {
                ToastHelper.makeToast("埋下秘密成功");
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
            case R.id.father:
            case R.id.dialog_share_secret:
                dismiss();
                break;
            case R.id.dialog_bury_secret:
                bury();
                break;
            case R.id.check_can_anonymity:
                // The flag is the source of truth: each tap flips it, e.g. 0 to 1, and the
                // checkbox is set from it rather than read.
                anonymity = anonymity == 0 ? 1 : 0;
                hide.setChecked(anonymity == 1);
                break;
            case R.id.check_can_box:
                friendAble = friendAble == 0 ? 1 : 0;
                friend.setChecked(friendAble == 1);
                break;
        }
    }
}
