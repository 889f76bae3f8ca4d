/*
 * Dialog with a no-title full theme, shown by the dig flow for an empty, missing or failed result;
 * it reads no arguments, so it works whether or not any are set. It stays cancelable, and a tap on
 * the backdrop closes it.
 */
package com.mirero.ChenHuiWan.home.dialog;

import android.os.Bundle;
import android.view.View;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.base.BaseDialogFragment;

public class FoundEmptyDialog extends BaseDialogFragment {
    @Override
    public void onCreate(Bundle save) {
        super.onCreate(save);
        setStyle(BaseDialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.dialog_found_empty;
    }

    @Override
    public void bindView() {
        findViewById(R.id.father).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
