package com.mirero.ChenHuiWan.web.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.mirero.ChenHuiWan.web.activity.WebViewActivity;
import com.mirero.component.constants.Logs;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class WebViewPlugin {
    private Activity mContext;
    private WebView mWebView;
    private Fragment mFragment;

    public WebViewPlugin(Activity context, Fragment fragment, WebView webView) {
        mContext = context;
        mFragment = fragment;
        mWebView = webView;
    }

    public boolean onAxdEvent(String url) {
        if (url.startsWith("axd://") || url.startsWith("achr://")) {
            String withoutScheme;
            if (url.startsWith("axd://")) {
                withoutScheme = url.substring(6);
            } else {
                withoutScheme = url.substring(7);
            }
            String[] parts = withoutScheme.split("\\?");
            String key = "";
            HashMap<String, String> map = new HashMap<>();
            if (parts.length >= 1) {
                key = parts[0];
            }
            if (parts.length >= 2) {
                String[] params = parts[1].split("&");
                for (String kv : params) {
                    // A parameter without '=' maps to an empty string. For "a=b=c" only "b" is
                    // kept as the value. When a key repeats, its last value wins.
                    String[] pair = kv.split("=");
                    if (pair.length >= 1) {
                        String paramKey = pair[0];
                        String paramValue = "";
                        if (pair.length >= 2) {
                            paramValue = pair[1];
                            try {
                                // URLDecoder also turns '+' into a space. If decoding throws, the
                                // raw encoded value is stored instead.
                                paramValue = URLDecoder.decode(paramValue, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        map.put(paramKey, paramValue);
                    }
                }
            }
            // Unknown command names still return true, so the URL is consumed even though no case
            // matches.
            onEvent(key, map);
            return true;
        }
        return false;
    }

    private void onEvent(String key, HashMap<String, String> map) {
        Logs.h5.d("web", key + " , " + map);
        switch (key) {
            case "close":
                // When a fragment hosts the page, "close" does nothing.
                if (mFragment == null) {
                    mContext.finish();
                }
                break;
            case "back":
                back();
                break;
            case "refresh":
                mWebView.reload();
                break;
            case "openurl":
                openUrl(map);
                break;
            case "hideBar":
                hideBar(map);
                break;
            case "hideClose":
                hideClose(map);
                break;
        }
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case, so a missing or other "hide"
     * value makes the bar visible. The host activity must be a WebViewActivity for this cast.
     */
    private void hideBar(Map<String,String> map) {
        String value = map.get("hide");
        boolean isHide = Boolean.valueOf(value);
        ((WebViewActivity)mContext).getWebTopBarProxy().setBarVisible(!isHide);
    }

    /**
     * Same rule as hideBar, applied to the close button.
     */
    private void hideClose(Map<String,String> map) {
        String value = map.get("hide");
        boolean isHide = Boolean.valueOf(value);
        ((WebViewActivity)mContext).getWebTopBarProxy().setCloseVisible(!isHide);
    }

    /**
     * A missing or empty "url" parameter does nothing.
     */
    private void openUrl(HashMap<String, String> map) {
        String url = map.get("url");
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        }
    }

    /**
     * Steps back through the page history first. Only when there is no history left, and no
     * fragment was given, is the activity finished.
     */
    private void back() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (mFragment == null) {
                mContext.finish();
            }
        }
    }


}
