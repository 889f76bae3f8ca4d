/*
 * Static UI helpers: a short vibration, enabling a button only when every given text field holds
 * non-blank text, rendering HTML into a TextView, opening a URL with ACTION_VIEW, and a prefix
 * check for web URLs.
 */
package com.mirero.component.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.mirero.ChenHuiWan.R;
import com.mirero.component.helper.Util;

/*
使用辅助类
 */
public class UIHelper {
	/**
	 * 点击震动一下
	 */
	public static void startVibrator(Context context) {
		Vibrator myVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 500 ms, which needs the VIBRATE permission.
		myVibrator.vibrate(500);
	}

	/**
	 * 橙色 button点亮
	 * @param action
	 * @param edits
	 */
	public static void setOrangeClickable(Button action, TextView... edits ){
		// While any field is blank the button gets a gray background and is not clickable; it
		// turns orange once all fields are filled.
		if(hasEmpty(edits)){
			action.setClickable(false);
			action.setBackgroundResource(R.drawable.btn_gray_dark);
		}else {
			action.setClickable(true);
			action.setBackgroundResource(R.drawable.btn_orange);
		}
	}

	/**
	 * 绿色 button点亮
	 * @param action
	 * @param edits
	 */
	public static void setGreenClickable(Button action, TextView... edits ){
		// Only clickability changes here; the background is left as it is.
		if(hasEmpty(edits)){
			action.setClickable(false);
		}else {
			action.setClickable(true);
		}
	}
	/**
	 * 蓝色 button点亮
	 * @param action
	 * @param edits
	 */
	public static void setBlueClickable(Button action, TextView... edits ){
		if(hasEmpty(edits)){
			action.setClickable(false);
			action.setBackgroundResource(R.drawable.btn_gray_dark);
		}else {
			action.setClickable(true);
			action.setBackgroundResource(R.drawable.btn_blue);
		}
	}
	public static boolean  hasEmpty(TextView[] edits ){
		boolean empty = false;
		for (TextView editText : edits) {
			// Text is trimmed first, so a field holding only spaces counts as empty. With no
			// fields passed the result is false, which enables the button.
			if(TextUtils.isEmpty(editText.getText().toString().trim())){
				empty = true;
				break;
			}
		}
		return  empty;
	}

	/**
	 * 用tv显示html字符串
	 * @param textView
	 * @param str
	 */
	public static void toColorTv(TextView textView, String str) {
		textView.setText(Html.fromHtml(Util.cutNull(str)));
	}
	/**
	 * 下载文件
	 */
	public static void downloadFile(final Activity context, final String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));// url为你要链接的地址
		context.startActivity(intent);
	}


	/**
	 * 判断是否是url
	 * @param url
	 * @return
	 */
	public static boolean isUrl(String url){
		return  (url.toLowerCase().startsWith("http") || (url.toLowerCase().startsWith("https")));
	}



}
