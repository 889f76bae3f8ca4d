/*
 * Shows a non-cancelable dialog fragment holding a web view for the pushed url and a confirm
 * button for the pushed action. Callers put "url" and "action" strings into the arguments Bundle
 * before showing it, as PushJumpUtil.showDialog does. When the view is built, both values are read
 * back. The button hands the action to ActionParser for the host activity and then dismisses the
 * dialog.
 */
package com.mirero.component.push;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.component.action.ActionParser;
import com.mirero.component.widget.AxdWebView;

/**
 * 推送弹窗，显示网页内容和确认按钮
 *
 */
public class PushDialog extends DialogFragment implements View.OnTouchListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background means only the inflated layout's own drawing is visible
        // around the content.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
//        这个是用来点击对话框的外面不会让对话框消失的
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_push, container, false);
        initView(view);
        return view;
    }

    /**
     * This reads the arguments bundle, so setArguments must have been called before the view is
     * created.
     */
    private String getUrl() {
        return getArguments().getString("url");
    }

    private String getAction() {
        return getArguments().getString("action");
    }

    private void initView(View content) {
        final AxdWebView mWebView = (AxdWebView) content.findViewById(R.id.dialog_web_view);

        mWebView.init(getActivity(), null, null);
        if (!TextUtils.isEmpty(getUrl()) && (getUrl().startsWith("http://") || getUrl().startsWith("https://"))) {
            mWebView.loadUrl(getUrl());
        }

        mWebView.setOnTouchListener(this);

        content.findViewById(R.id.dialog_ensure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the hosting activity to be a BaseActivity.
                ActionParser.instance((BaseActivity) getActivity()).parser(getAction());
                dismiss();
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so the web view still handles it itself.
        return false;
    }

    /**
     * The fixed tag "PushDialog" is used for every instance.
     */
    public void show(FragmentManager fm) {
        show(fm, "PushDialog");
    }

}
