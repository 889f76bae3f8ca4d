/*
 * Forwards image loads to the loader held by the InitHelper singleton.
 */
package com.mirero.component.helper;

import android.widget.ImageView;

import com.mirero.common.helper.InitHelper;
import com.mirero.common.image.ImageLoadListener;

/**
 * Static front of the app's ImageDisplayLoader.
 */
public class ImageHelper {

    public static void display(ImageView imageView, String url) {
        InitHelper.instance().loader.display(imageView, url);
    }

    public static void displayImage(ImageView imageView, String url, ImageLoadListener listener) {
        // Passes the shared displayOption from InitHelper along with the listener.
        InitHelper.instance().loader.display(imageView, url, listener, InitHelper.instance().displayOption);
    }
}
