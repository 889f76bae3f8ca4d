package com.mirero.ChenHuiWan.web.util;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Drives the page's progress bar and hands a page's file-chooser request to the
 * OnValueCallBackListener.
 */
public class AxdWebChromeClient extends WebChromeClient {

    private ProgressBar mProgressBar;
    private OnValueCallBackListener listener;

    /**
     * progressBar may be null. The activity is not needed by anything this client does.
     */
    public AxdWebChromeClient(ProgressBar progressBar, Activity activity) {
        mProgressBar = progressBar;
    }

    /**
     * Read on each chooser request, so it can be set or replaced after the client is attached to a
     * WebView.
     */
    public void setOnValueCallBackListener(OnValueCallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mProgressBar != null) {
            mProgressBar.setProgress(newProgress);
            // Shown below 100 and hidden at 100, so each new load shows it again.
            mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Without a listener the request is refused and the page gets no file.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (listener == null) {
            return false;
        }
        // Returning true commits to calling filePathCallback exactly once, with null when nothing
        // is chosen. If it is never called, the page cannot open another chooser.
        listener.onValueCallBack(filePathCallback);
        return true;
    }

    /**
     * Receives the callback through which the chosen files must be returned (null when nothing
     * is chosen).
     */
    public interface OnValueCallBackListener {
        void onValueCallBack(ValueCallback<Uri[]> valueCallback);
    }
}
