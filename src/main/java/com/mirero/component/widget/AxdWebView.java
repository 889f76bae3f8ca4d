/*
 * WebView subclass that adds achrid and token query parameters to every http or https URL it loads
 * and appends device details to the user agent. Navigation is routed through a client that
 * dispatches custom schemes, dial links and links for other apps. init must run before either
 * listener setter, because both do nothing while the clients are still null. Errors, URL loads and
 * intercepted requests go to an OnWebViewRequestListener, which is shared with the JS bridge.
 */
package com.mirero.component.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.mirero.ChenHuiWan.web.util.AxdWebChromeClient;
import com.mirero.ChenHuiWan.web.util.OnWebViewRequestListener;
import com.mirero.ChenHuiWan.web.util.WebViewPlugin;
import com.mirero.component.constants.Logs;
import com.mirero.component.helper.DeviceInfo;
import com.mirero.component.helper.UserHelper;
import com.mirero.component.js.bridge.JSBridge;
import com.mirero.component.js.bridge.JSBridgeCallback;
import com.mirero.component.js.bridge.JSBridgeHandler;
import com.mirero.component.js.bridge.JSBridgeInterface;
import com.mirero.component.js.model.JSResult;

import java.util.HashMap;
import java.util.Map;

public class AxdWebView extends WebView {

    private OnWebViewRequestListener listener;

    private AxdWebChromeClient mAxdWebChromeClient;
    private AxdWebViewClient mAxdWebViewClient;

    private JSBridge jsBridge;

    @Override
    public void loadUrl(String url) {
        Logs.network.d("url1 : " + url);
        if (url.toLowerCase().startsWith("http") || (url.toLowerCase().startsWith("https"))) {
            UserHelper.getUser();
            // Both parameters are always sent with the literal text "null" as their value.
            String achrid = "null";
            String token = "null";


            if (url.contains("?")) {
                String[] contents = url.split("\\?");

                String header = "";
                String body = "";
                HashMap<String, String> paramsMap = new HashMap<>();
                if (contents.length >= 1) {
                    header = contents[0];
                }

                if (contents.length >= 2) {
                    String params = contents[1];
                    String[] paramsArray = params.split("&");
                    for (String pair : paramsArray) {
                        // Splitting with limit 2 keeps any further = inside the value, so "x=a=b"
                        // gives key x and value a=b.
                        String[] kvs = pair.split("=", 2);
                        if (kvs.length >= 1) {
                            String key = kvs[0];
                            String value;
                            if (kvs.length >= 2) {
                                value = kvs[1];
                            } else {
                                value = "";
                            }

                            paramsMap.put(key, value);
                        }
                    }
                }

                paramsMap.put("achrid", achrid);
                paramsMap.put("token", token);

                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(body)) {
                        body = key + "=" + value;
                    } else {
                        body = body + "&" + key + "=" + value;
                    }
                }

                url = header + "?" + body;
            } else {
                url = url + "?achrid=" + achrid + "&token=" + token;
            }


        }
        Logs.h5.d("web", "url2 : " + url);
        super.loadUrl(url);
    }

    public AxdWebView(Context context) {
        super(context);
    }

    public AxdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AxdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Activity activity, Fragment fragment, ProgressBar progressBar) {
        // The stock user agent is kept, with axd/, platforms/android, version/, system/(...) and
        // device/(...) tokens appended.
        String ua = getSettings().getUserAgentString();
        String axd = " axd/" + DeviceInfo.getImei();
        String platforms = " platforms/android";
        String version = " version/" + DeviceInfo.getVersion();
        String system = " system/(" + DeviceInfo.getPhoneOS() + ")";
        String device = " device/(" + DeviceInfo.getPhoneModel() + ")";

        ua = ua + axd + platforms + version + system + device;
        getSettings().setUserAgentString(ua);
        Logs.h5.d("web", "ua : " + ua);

        getSettings().setGeolocationEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);

        //设置缓存
        getSettings().setAppCacheMaxSize(10 * 1024 * 1024);
        // The app cache is capped at 10 * 1024 * 1024 = 10485760 bytes and stored in the app's
        // cache directory.
        getSettings().setAppCacheEnabled(true);
        String appCachePath = getContext().getCacheDir().getAbsolutePath();
        getSettings().setAppCachePath(appCachePath);
        getSettings().setAllowFileAccess(true); // 设置允许访问文件数据

        getSettings().setUseWideViewPort(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setLoadWithOverviewMode(true);

        mAxdWebChromeClient = new AxdWebChromeClient(progressBar, activity);
        // The bridge must exist before the view client, because the client's constructor
        // initialises it and registers it for page-finished events.
        jsBridge = new JSBridge(getContext(), this);
        mAxdWebViewClient = new AxdWebViewClient(activity, fragment, jsBridge, progressBar);


        setWebChromeClient(mAxdWebChromeClient);
        setWebViewClient(mAxdWebViewClient);
    }


    @Override
    public void destroy() {
        // Removes the view from its parent, if it has one, before releasing it.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        super.destroy();
    }

    public void setOnValueCallBackListener(AxdWebChromeClient.OnValueCallBackListener listener) {
        if (mAxdWebChromeClient != null) {
            mAxdWebChromeClient.setOnValueCallBackListener(listener);
        }
    }

    public void setOnWebViewRequestListener(OnWebViewRequestListener listener) {
        if (mAxdWebViewClient != null) {
            mAxdWebViewClient.setOnWebViewRequestListener(listener);
        }
    }

    /**
     * The constructor is private, so only the enclosing view builds this client. It keeps the
     * activity and fragment for custom-scheme plugins and for dial or other-app intents, and it
     * drives the progress bar.
     */
    public static class AxdWebViewClient extends WebViewClient {
        private OnWebViewRequestListener listener;
        private WebViewPlugin mWebViewPlugin;
        private Activity mActivity;
        private Fragment mFragment;
        private ProgressBar mProgressBar;
        private JSBridge mJsBridge;

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        private AxdWebViewClient(Activity activity, Fragment fragment, JSBridge jsBridge, ProgressBar progressBar) {
            mProgressBar = progressBar;
            mActivity = activity;
            mFragment = fragment;
            mJsBridge = jsBridge;

            loadJsBridge();
        }

        private void loadJsBridge() {
            // The default handler answers every bridge message with a fixed initData result
            // marking the API as unsupported, after logging the message and its callback.
            mJsBridge.init(new JSBridgeHandler() {
                @Override
                public void handler(JSONObject data, JSBridgeCallback responseCallback) {
                    JSBridge.Log("MainActivity", "JSBridgeHandler", data + " with CB:" + responseCallback);

                    JSBridge.callEventCallback(responseCallback,
                            JSResult.putKeyValue("initData", "Response for message from Native for UN-SUPPORTED API"));
                }
            });
            // Stored so that onPageFinished can forward page completion to the bridge.
            registerJsInterface(mJsBridge);
        }

        private JSBridgeInterface jsBridgeInterface;
        private void registerJsInterface(JSBridgeInterface jsBridgeInterface) {
            this.jsBridgeInterface = jsBridgeInterface;
        }

        public void setOnWebViewRequestListener(OnWebViewRequestListener listener) {
            this.listener = listener;
            if (mJsBridge != null) {
                // The same listener also receives requests from the JS bridge.
                mJsBridge.setOnJSRequestListener(listener);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logs.h5.d("web", "onReceivedError : [" + errorCode + "] " + description);

            if (listener != null) {
                // The listener gets the error code as a string, the description and the failing
                // URL, and then the default handling runs.
                listener.onError(errorCode + "", description, failingUrl);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时不继续加载
            handler.cancel();
            // After the load is cancelled, the listener receives the primary SSL error code as a
            // string, the error text and the URL.
            if (listener != null) {
                listener.onError(error.getPrimaryError() + "", error.toString(), error.getUrl());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Logs.h5.d("web", "shouldOverrideUrlLoading : " + url);
            // The listener hears of every URL before routing, including those later handed to
            // other apps.
            if(listener != null) {
                listener.onUrlLoading(url);
            }
            if (url.startsWith("axd://") || url.startsWith("achr://")) {
                if (mWebViewPlugin == null)
                    mWebViewPlugin = new WebViewPlugin(mActivity, mFragment, view);
                if (mWebViewPlugin.onAxdEvent(url)) {
                    return true;
                }

            }else if (url.startsWith("tel://")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                // NEW_TASK is set on the dial intent, and returning true stops the WebView from
                // loading the tel URL.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
                return true;
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // view is the AxdWebView this client was attached to in init, so this load goes
                // through the overridden loadUrl and gains the achrid and token parameters. The
                // prefix test here is case-sensitive, unlike the one in loadUrl.
                view.loadUrl(url);
                return true;
            } else {
                try {
                    // Any other scheme is offered to other apps. If none can handle it, the
                    // exception is only logged and true is still returned, so the current page
                    // stays.
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
                // Each page start shows the bar again from zero; onPageFinished hides it.
                mProgressBar.setProgress(0);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mProgressBar != null)
                mProgressBar.setVisibility(View.GONE);
            if (jsBridgeInterface != null) {
                jsBridgeInterface.onPageFinished(view, url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // WebView calls this on a background thread, so the listener is notified there.
            // Returning the super result, which is null by default, lets the request load
            // normally.
            if (listener != null) {
                listener.onInterceptRequest(url);
            }
            return super.shouldInterceptRequest(view, url);
        }
    }
}
