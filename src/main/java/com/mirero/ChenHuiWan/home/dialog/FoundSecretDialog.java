/*
 * Non-cancelable full-screen dialog that announces a found secret and passes its arguments on to
 * BuriedSecretDialog. The father view only dismisses it, and both dialog_open_secret and l1 lead
 * to open(), which shows the next dialog and then closes this one.
 */
package com.mirero.ChenHuiWan.home.dialog;

import android.os.Bundle;
import android.view.View;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.model.DigResult;
import com.mirero.component.base.BaseDialogFragment;

public class FoundSecretDialog extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        setCancelable(false);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_found_secret;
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

        findViewById(R.id.dialog_open_secret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });

        findViewById(R.id.l1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });

    }

    private void open() {
        //跳转到秘密的对话框
        BuriedSecretDialog dialog = new BuriedSecretDialog();
        Bundle bundle = new Bundle();
        // Copying into a new Bundle gives the next dialog its own arguments, including the
        // "result" DigResult, without sharing this dialog's bundle.
        bundle.putAll(getArguments());
        dialog.setArguments(bundle);
        dialog.show(getManager());
        // Dismissal happens here after show() rather than in the click handlers, so the next
        // dialog is already committed to the manager when this one closes.
        this.dismiss();
    }
}
