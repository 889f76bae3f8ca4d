package com.mirero.common.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * ImageLoadListener with empty methods; override only the ones needed.
 */
public class SimpleImageLoadListener implements ImageLoadListener {

    @Override
    public void onLoadSuccess(View target, Bitmap bitmap) {

    }

    @Override
    public void onLoadFail(String uri, View target, Throwable t) {

    }

    /**
     * Progress is ignored by default; override this to show it.
     */
    @Override
    public void onProgressUpdate(int current, int max) {

    }
}
