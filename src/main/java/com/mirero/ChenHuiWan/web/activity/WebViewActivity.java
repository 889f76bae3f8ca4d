/*
 * Shows the page named by the "url" intent extra in an AxdWebView, and finishes at once when that
 * extra is empty. The toolbar comes from WebTopBarProxy, whose visibility follows the URL's
 * hideBar parameter. A drawer hosts WebDebugPlugin, which is registered as the web view's request
 * listener. When a page asks for a file, the chrome client passes a ValueCallback. selectImage
 * then offers the gallery or the camera, and onActivityResult or the dialog's cancel handler
 * completes that callback. valueCallback, singleUriCallback and mImagePath are the state shared
 * between the request and its result.
 */
package com.mirero.ChenHuiWan.web.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.web.util.AxdWebChromeClient;
import com.mirero.ChenHuiWan.web.util.OnWebViewRequestListener;
import com.mirero.ChenHuiWan.web.util.WebDebugPlugin;
import com.mirero.ChenHuiWan.web.util.WebTopBarProxy;
import com.mirero.component.helper.FileUtils;
import com.mirero.component.helper.SPHelper;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.helper.Util;
import com.mirero.component.widget.AxdWebView;
import com.mirero.component.widget.dialog.Dialogs;

import java.io.File;
import java.util.Map;

/**
 * 网页浏览界面
 */
public class WebViewActivity extends BaseActivity {

	// 选择文件返回
	public final static int FILE_CHOOSER_RESULT_CODE = 1;
	/**
	 * Request codes for startActivityForResult that onActivityResult tells apart: 2 means the
	 * camera capture returned and 3 means the gallery pick returned.
	 */
	private static final int REQ_CAMERA = 2;
	private static final int REQ_CHOOSE = 3;
	// 网页标题栏
	private WebTopBarProxy webTopBarProxy;
	// 网页加载进度条
	private ProgressBar mProgressBar;
	/**
	 * Stays null when onCreate finishes early because of a missing URL, which is why
	 * onBackPressed, forward and onDestroy check it.
	 */
	private AxdWebView mWebView;
	private String mUrl;
	private DrawerLayout drawerLayout;

	private OnWebViewRequestListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		// mUrl must be set before getWebTopBarProxy runs, because that method reads hideBar from
		// it.
		this.mUrl = getIntent().getStringExtra("url");
		this.webTopBarProxy = getWebTopBarProxy();
		if (TextUtils.isEmpty(mUrl)) {
			finish();
		} else {
			mProgressBar = (ProgressBar) findViewById(R.id.progress);
			mWebView = (AxdWebView) findViewById(R.id.web_view);
			assert mWebView != null;
			mWebView.init(this, null, mProgressBar);
			// The stored callback is what onActivityResult or the cancel handler later completes.
			mWebView.setOnValueCallBackListener(new AxdWebChromeClient.OnValueCallBackListener() {
				@Override
				public void onValueCallBack(ValueCallback<Uri[]> callback) {
					valueCallback = callback;
					selectImage();
				}
			});
			mWebView.loadUrl(mUrl);
			// Runs after mWebView is assigned, because WebDebugPlugin takes its context and URL
			// from the web view.
			loadDrawerLayout();
		}

	}

	/**
	 * The file the camera writes to. openCamera sets it, onActivityResult reports it, and chosePic
	 * deletes it.
	 */
	private File mImagePath;
	/**
	 * If both callbacks are non-null, every completion path uses valueCallback.
	 */
	private ValueCallback<Uri[]> valueCallback;
	private ValueCallback<Uri> singleUriCallback;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 点击返回上一页面而不是退出浏览器
	 */
	@Override
	public void onBackPressed() {
		// Back walks the page history first and leaves the activity only when there is nothing
		// left to go back to.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	public void forward() {
		if (mWebView != null && mWebView.canGoForward()) {
			mWebView.goForward();
		}
	}

    @Override
	protected void onDestroy() {
		if (mWebView != null) {
			mWebView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera branch adds mImagePath to the gallery, then returns its file Uri, wrapped in
		// a one-element array for the multi-file callback.
		if (requestCode == REQ_CAMERA
				&& (valueCallback != null || singleUriCallback != null)) {
			afterOpenCamera();
			Uri result = Uri.fromFile(mImagePath);
			if (valueCallback != null) {
				Uri[] res = {result};
				valueCallback.onReceiveValue(res);
			} else {
				singleUriCallback.onReceiveValue(result);
			}
		}

		// For the array callback, parseResult decides the Uris. For the single callback, the
		// result is null when the user cancels or no data comes back.
		if (requestCode == REQ_CHOOSE) {
			if (valueCallback != null) {
				Uri[] uris = getUris(resultCode, data);
				valueCallback.onReceiveValue(uris);
			} else if (singleUriCallback != null) {
				Uri result = data == null || resultCode != RESULT_OK ? null
						: data.getData();
				singleUriCallback.onReceiveValue(result);
			}
		}

	}

	/**
	 * 弹出选择图片来源（图库或相机）的对话框
	 */
	protected final void selectImage() {
		// Returns without showing the dialog when Util.checkSDCard fails.
		if (!Util.checkSDCard())
			return;
		final String[] selectPicTypeStr = { "图库", "相机" };
		Dialogs.showListDialog(this, "", Util.toList(selectPicTypeStr),
				Gravity.CENTER, new Dialogs.AbstractOnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position) {
						// Positions follow selectPicTypeStr: 0 is the gallery and 1 is the camera.
						switch (position) {
						case 0:
							chosePic();
							break;
						case 1:
							openCamera();
							break;

						default:
							break;
						}
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				// Completing with null ends the page's pending file request. WebView needs this
				// before it will open another chooser.
				if (valueCallback != null) {
					valueCallback.onReceiveValue(null);
				} else {
					singleUriCallback.onReceiveValue(null);
				}
			}
		});
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private Uri[] getUris(int resultCode, Intent data) {
		// Returns null when resultCode is not RESULT_OK or data carries nothing. This API exists
		// only from Lollipop onwards.
		return WebChromeClient.FileChooserParams.parseResult(resultCode, data);
	}

	private void openCamera() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The inserted MediaStore row is used only for its Uri's hashCode, which names the
			// cache file. A hashCode of 12345 gives 12345.jpg under getExternalCacheDir().
			ContentValues values = new ContentValues(3);
			values.put(MediaStore.Images.Media.DISPLAY_NAME, "aichai");
			values.put(MediaStore.Images.Media.DESCRIPTION, "aichai");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			Uri insertedUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			mImagePath = new File(getExternalCacheDir(), (insertedUri.hashCode())
					+ ".jpg");
			// EXTRA_OUTPUT makes the camera write the full image to mImagePath.
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImagePath));
			startActivityForResult(cameraIntent, REQ_CAMERA);
		} else {
			ToastHelper.makeImgToast("缺少SD卡");
		}
	}

	private void afterOpenCamera() {
		// Inserts a second MediaStore row whose DATA column points at the captured file.
		addImageGallery(mImagePath);
	}

	// 把图片压入到相册中
	private void addImageGallery(File file) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	private static final String IMAGE_UNSPECIFIED = "image/*";

	private void chosePic() {
		// Removes any earlier camera file before a gallery pick replaces it.
		FileUtils.delFile(mImagePath);
		Intent innerIntent = new Intent(Intent.ACTION_PICK);
		innerIntent.setType(IMAGE_UNSPECIFIED);
		startActivityForResult(innerIntent, REQ_CHOOSE);
	}


	@SuppressLint("NewApi")
	private void downloadImage(String url) {
		String fileName = FileUtils.getFileName(url);
		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		// 下载地址
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(url));
		try {
			// This call throws when external storage is unusable, which triggers the toast and
			// early return. The public-directory destination set below then replaces it.
			request.setDestinationInExternalFilesDir(this,
					Environment.DIRECTORY_DOWNLOADS, fileName);
		} catch (Exception e1) {
			ToastHelper.makeImgToast("请插入SD卡");
			return;
		}
		// 显示下载状态
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		// 设置描述信息
		request.setDescription(url);
		// 文件保存路径（如果该路径不存在应该会自动创建）密切注意！！！
		request.setDestinationInExternalPublicDir(
				Environment.DIRECTORY_DOWNLOADS, fileName);
		// 将下载请求放入下载列表
		downloadManager.enqueue(request);
		SPHelper.putLong("downloadid", 1000L);

	}

	/*
	 * 加载头条栏
	 */
	public WebTopBarProxy getWebTopBarProxy() {
		// The proxy is created on first use, and visibility is re-applied on every call. The bar
		// shows only when hideBar equals "false", ignoring case. With no hideBar, the string
		// "null" is compared, so the bar is GONE.
		if (webTopBarProxy == null)
			webTopBarProxy = new WebTopBarProxy(this);
		Map<String, String> params = Util.getUrlParams(mUrl);
		String hideBar = params.get("hideBar");
		webTopBarProxy.setBarVisible("false".equalsIgnoreCase("" + hideBar));
		return webTopBarProxy;
	}


	/**
	 * 加载调试工具
	 */
	private void loadDrawerLayout() {
		// The drawer holds the WebDebugPlugin log view.
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		assert drawerLayout != null;
		//有阴影
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

		// Returning false leaves drag events unconsumed.
		drawerLayout.setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(View view, DragEvent dragEvent) {
				//true禁止拖动
				return false;
			}
		});

		// Unlocked, so the debug drawer can be swiped open.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

		// The plugin receives load, request, JS and error events from the web view.
		listener = new WebDebugPlugin(drawerLayout, mWebView);
		mWebView.setOnWebViewRequestListener(listener);
	}

}
