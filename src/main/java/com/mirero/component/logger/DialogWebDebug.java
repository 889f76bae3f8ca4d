/*
 * Builds an AlertDialog around one EditText. The positive button trims the text and, when
 * something is left, starts WebViewActivity with it under the extra key "url".
 */
package com.mirero.component.logger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.EditText;

import com.mirero.ChenHuiWan.web.activity.WebViewActivity;

/**
 * Debug dialog: type a web address and open it in WebViewActivity.
 */
public class DialogWebDebug extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText editText = new EditText(getActivity());
        // The hint only shows while the field is empty; nothing adds the scheme to what is typed.
        editText.setHint("http://");
        return new AlertDialog.Builder(getActivity())
                .setTitle("打开网页")
                .setView(editText)
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            // WebViewActivity has to read this same "url" key.
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
