/*
 * Callbacks that report a loaded bitmap, a failed URI with its cause, or progress as current out
 * of max.
 */
package com.mirero.common.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载过程监听
 */
public interface ImageLoadListener {

	public void onLoadSuccess(View target,Bitmap bitmap);
	
	public void onLoadFail(String uri,View target,Throwable t);
	
	public void onProgressUpdate(int current, int max);
}
