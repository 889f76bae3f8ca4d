package com.mirero.component.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * JPEG quality on the 0–100 scale.
     */
    private static final int JPEG_QUALITY = 80;

    /**
     * Decodes the image at srcPath and writes it to destPath as a JPEG; srcPath and destPath may
     * be the same file. Null when the source cannot be decoded or the file cannot be written.
     */
    public static File compressFile(String srcPath, String destPath) {
        // The whole image is decoded into memory before the output is opened. This is why srcPath
        // may equal destPath, since opening the stream truncates the file.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return null;
        }
        File dest = new File(destPath);
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // In finally, so the pixels are freed whether or not the write worked. The bitmap is
            // not used afterwards.
            bitmap.recycle();
        }
        return dest;
    }

    public static void delFile(String path) {
        delFile(new File(path));
    }

    public static void delFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * The app's external cache directory (the internal one when there is no external storage),
     * ending with a separator.
     */
    public static String getCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            // getExternalCacheDir is null when external storage is unavailable.
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * Last path segment of a URL, without query or fragment.
     */
    public static String getFileName(String url) {
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * A new image file name from the current time, e.g. IMG_1500000000000.jpg.
     */
    public static String getImgName(String suffix) {
        // suffix includes the dot, e.g. ".jpg". Two calls in the same millisecond give the same
        // name.
        return "IMG_" + System.currentTimeMillis() + suffix;
    }
}
