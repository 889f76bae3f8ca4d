/*
 * Lets web pages drive their hosting WebViewActivity: show or hide the top bar and close button,
 * open a URL in a new WebViewActivity, close, go back or forward, and reload. View work is posted
 * to a main-looper Handler so it runs on the UI thread. close and openUrl run directly on the
 * calling thread. Every handler except openUrl and refresh casts the context to WebViewActivity,
 * so the bridge must be built with that activity.
 */
package com.mirero.component.js.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.mirero.ChenHuiWan.web.activity.WebViewActivity;
import com.mirero.component.js.bridge.JSBridgeBase;
import com.mirero.component.js.bridge.JSBridgeCallback;

/**
 * 前端调后台接口 webView 相关方法
 * 
 */
public class JSWeb extends JSBridgeBase {
	/**
	 * Also serves as the intent extra key, so the address is stored in the new activity's intent
	 * under this name.
	 */
	private static final String URL = "url";
	private static final String HIDE = "hide"; // 'y' 或 'n' 隐藏或显示（y = yes， n = no ）

	/**
	 * Bound to the main looper so that posted runnables touch views on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	
	public JSWeb(Context context, WebView webView){
		super(context,webView);
		
	}

	/**
	 *
	 * 隐藏导航栏
	 *
	 * @param jsonObject
	 * @param callback
	 */
	public void JSApi_hideBar(JSONObject jsonObject, final JSBridgeCallback callback) {

		// A missing hide key is a parameter error; any value other than y, including n, shows the
		// bar.
		if(jsonObject != null && jsonObject.getString(HIDE) != null){
			final String hide = jsonObject.getString(HIDE);
			handler.post(new Runnable() {
				@Override
				public void run() {
					((WebViewActivity) webViewContext).getWebTopBarProxy().setBarVisible("y".equals(hide) ? false : true);
				}
			});
		}else{
			postParamError(callback);
		}
	}

	
	/**
	 * 
	 * 打开一个新的网页
	 * 
	 * @param jsonObject
	 * @param callback
	 */
	public void JSApi_openUrl(JSONObject jsonObject, JSBridgeCallback callback) {

		// The new WebViewActivity is started from the current context; the callback is used only
		// for a missing url.
		if(jsonObject != null && jsonObject.getString(URL) != null){
		Intent intent = new Intent(webViewContext,WebViewActivity.class);
		intent.putExtra(URL, jsonObject.getString(URL));
		webViewContext.startActivity(intent);
		}else{
			postParamError(callback);
			return;
		}
	}

	/**
	 * 
	 * 关闭当前网页窗口
	 * 
	 * @param jsonObject
	 * @param callback
	 */
	public void JSApi_close(JSONObject jsonObject, JSBridgeCallback callback) {

		((WebViewActivity) webViewContext).finish();
		
	}

	public void JSApi_back(JSONObject jsonObject, JSBridgeCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				((WebViewActivity) webViewContext).onBackPressed();
			}
		});

	}

	public void JSApi_forward(JSONObject jsonObject, JSBridgeCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				((WebViewActivity) webViewContext).forward();
			}
		});

	}
	
	/**
	 *
	 * 刷新（重新加载）页面
	 * 
	 * @param jsonObject
	 * @param callback
	 */
	public void JSApi_refresh(JSONObject jsonObject, JSBridgeCallback callback) {
		// 直接重新加载包含当前网页的 webview
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Reloads the bridge's own WebView rather than going through the activity.
				webView.reload();
			}
		});

	}

	/**
	 * 隐藏关闭按钮
	 * @param jsonObject
	 * @param callback
	 */
	public void JSApi_hideClose(JSONObject jsonObject,JSBridgeCallback callback){
		// Same rule as hideBar: y hides the close button and any other present value shows it.
		if(jsonObject != null && jsonObject.getString(HIDE) != null){
			final String hide = jsonObject.getString(HIDE);
			handler.post(new Runnable() {
				@Override
				public void run() {
					((WebViewActivity) webViewContext).getWebTopBarProxy().setCloseVisible("y".equals(hide) ? false : true);

				}
			});
		}else{
			postParamError(callback);
		}
	}
}
