/*
 * Implements ImageDisplayLoader with Glide for showing images in views and with Downloader for
 * fetching a bitmap from a URI. Both display paths bind their requests to the application context
 * and cache the source data on disk. The listener variant passes Glide's outcome to an
 * ImageLoadListener. syncLoad(uri, listener) downloads the URI to a file, decodes it and reports
 * through that same listener with a null target view.
 */
package com.mirero.common.image.impl.uil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mirero.ChenHuiWan.App;
import com.mirero.common.file.Downloader;
import com.mirero.common.image.DisplayOption;
import com.mirero.common.image.ImageDisplayLoader;
import com.mirero.common.image.ImageLoadListener;
import com.mirero.component.constants.Logs;
import com.mirero.component.listener.DownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GlideImageLoader implements ImageDisplayLoader {

	@Override
	public void display(final ImageView iv, final String uri, final ImageLoadListener listener, DisplayOption opts) {
		// Using the application context ties the request to the app rather than to one activity's
		// lifecycle; listener must be non-null because both callbacks call it directly.
		Glide.with(App.getContext())
				.load(uri)
				.asBitmap()
				.listener(new RequestListener<String, Bitmap>() {

					@Override
					public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
						listener.onLoadFail(uri, iv, e);
						// Returning false leaves Glide to run its normal failure handling on the
						// target.
						return false;
					}

					@Override
					public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
						Logs.defaults.e("加载完成-->" + resource);
						listener.onLoadSuccess(iv, resource);
						// Returning false lets Glide still set the bitmap on iv after the listener
						// has been told.
						return false;
					}
				}).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv);
	}

	@Override
	public void display(ImageView iv, String uri) {

		Glide.with(App.getContext()).load(uri).diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade()
				.into(iv);
	}

	@Override
	public void clearCache(int... where) {
		
	}

	@Override
	public Bitmap syncLoad(String uri) {
		return null;
	}

	@Override
	public Bitmap syncLoad(File file) {
		return null;
	}

	@Override
	public void syncLoad(final String uri, final ImageLoadListener listener) {
		Downloader downloader = new Downloader();
		downloader.download(App.getContext(), uri, new DownloadListener() {
			@Override
			public void onPrepare(long total_length) {

			}

			@Override
			public void onDownloading(int progress) {

			}

			@Override
			public void onFailure(String error_msg) {
				listener.onLoadFail(uri, null, null);
			}

			@Override
			public void onFinish(String file_path) {
				try {
					InputStream is = new FileInputStream(file_path);
					// BitmapFactory returns null for data it cannot decode, and that null is
					// passed on to onLoadSuccess.
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					is.close();
					listener.onLoadSuccess(null, bitmap);
				} catch (IOException e) {
					e.printStackTrace();
					// Failure reports carry neither a view nor a throwable, both here and in
					// onFailure.
					listener.onLoadFail(uri, null, null);
				}
			}
		});
	}
}
