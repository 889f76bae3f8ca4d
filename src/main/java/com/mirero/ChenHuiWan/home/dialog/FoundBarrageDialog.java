/*
 * Non-cancelable dialog showing the bullet comments tied to the id in its "id" argument. onCreate
 * loads them through BarrageManager.getBarrages, and the send button posts the typed text with
 * submitBarrage. Both replies carry a list of strings that replaces what the BarrageView shows,
 * and the close button dismisses the dialog.
 */
package com.mirero.ChenHuiWan.home.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.TypeReference;
import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.model.manager.BarrageManager;
import com.mirero.component.barrage.BarrageView;
import com.mirero.component.base.BaseDialogFragment;
import com.mirero.component.helper.ActivityHelper;
import com.mirero.component.http.HttpCallBack;
import com.mirero.component.http.ResultContainer;

import java.util.List;

public class FoundBarrageDialog extends BaseDialogFragment implements View.OnClickListener {

    private EditText barrageEdit;
    private BarrageView barrageView;

    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        setStyle(BaseDialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        setCancelable(false);
        // The load starts before bindView, but its reply writes to barrageView, which bindView
        // assigns, so the reply must come back after bindView.
        getBarrages();
    }

    private String getBarrageId() {
        // Read on every request, so the same id is used for loading and sending.
        return getArguments().getString("id");
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_found_dan;
    }

    @Override
    public void bindView() {
        barrageEdit = findViewById(R.id.barrage_edit);
        barrageView = findViewById(R.id.barrage_view);
        findViewById(R.id.send_barrage).setOnClickListener(this);
        findViewById(R.id.close_barrage).setOnClickListener(this);
    }

    public void getBarrages() {
        ActivityHelper.last().showLoading();
        BarrageManager.getBarrages(getBarrageId(), new HttpCallBack<List<String>>(new TypeReference<List<String>>() {}) {
            @Override
            public void onResponse(ResultContainer<List<String>> result) {
                List<String> barrages = result.getData();
                // A null list leaves the current view as it is.
                if (barrages != null) {
                    barrageView.setBarrages(barrages);
                }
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
            case R.id.close_barrage:
                dismiss();
                break;
            case R.id.send_barrage:
                sendBarrage();
                break;
        }
    }

    private void sendBarrage() {
        String text = barrageEdit.getText().toString();
        // Empty text returns quietly, without a toast or a request.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        BaseActivity activity = ActivityHelper.last();
        assert activity != null;
        activity.showLoading();
        // The reply is the refreshed list, so the sent text appears through that list; the edit
        // field is not cleared here.
        BarrageManager.submitBarrage(getBarrageId(), text, new HttpCallBack<List<String>>(new TypeReference<List<String>>() {}) {
            @Override
            public void onResponse(ResultContainer<List<String>> result) {
                List<String> strings = result.getData();
                if (strings != null) {
                    barrageView.setBarrages(strings);
                }
            }

            @Override
            public void onFinish() {
                // Looks up the last activity again instead of reusing the one captured before the
                // request.
                BaseActivity activity = ActivityHelper.last();
                assert activity != null;
                activity.dismissLoading();
            }
        });
    }


}
