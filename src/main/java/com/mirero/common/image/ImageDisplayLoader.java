/*
 * Contract for image loaders: show a URI in an ImageView, optionally with load callbacks and
 * display options, clear caches chosen by the CACHE_IN_MEM or CACHE_IN_DISK flags, and load
 * bitmaps directly.
 */
package com.mirero.common.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

/**
 * 图片加载接口
 */
public interface ImageDisplayLoader {

	static final int CACHE_IN_MEM = 1;
	static final int CACHE_IN_DISK = 2;
	
	public void display(ImageView iv,String uri);
	
	public void display(ImageView iv,String uri,ImageLoadListener listener,DisplayOption opts);
	
	public void clearCache(int... where);
	
	public Bitmap syncLoad(String uri);
	
	public Bitmap syncLoad(File file);
	
	public void syncLoad(String uri,ImageLoadListener listener);
}
