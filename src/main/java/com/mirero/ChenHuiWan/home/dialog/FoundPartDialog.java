/*
 * Shows a full-screen, non-cancelable dialog for a dig result whose DigResult arrives in the
 * "result" argument. Tapping the outer father view only closes it, while the open and share
 * buttons close it first and then call open() or share().
 */
package com.mirero.ChenHuiWan.home.dialog;

import android.os.Bundle;
import android.view.View;

import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.home.model.DigResult;
import com.mirero.component.base.BaseDialogFragment;

public class FoundPartDialog extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built. With setCancelable(false)
        // the back key and outside taps no longer close it, so only the click listeners below do.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
        setCancelable(false);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_found_part;
    }

    /**
     * Throws if no arguments bundle was set or if the "result" entry is not a DigResult.
     */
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

        findViewById(R.id.dialog_open_part).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                open();
            }
        });

        findViewById(R.id.dialog_share_part).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                share();
            }
        });
    }

    private void open() {
    }


    private void share() {
    }
}
