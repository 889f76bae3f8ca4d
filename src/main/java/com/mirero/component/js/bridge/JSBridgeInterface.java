/*
 * Page-loading hooks with the same signatures as WebViewClient's callbacks, for reacting to page
 * start, page finish and URL loads.
 */
package com.mirero.component.js.bridge;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface JSBridgeInterface {
    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
