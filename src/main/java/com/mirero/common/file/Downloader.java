/*
 * Downloads a URL into a file on a new background thread and reports the saved path or the error
 * text through a DownloadListener. The two-argument form picks the app's external downloads
 * directory and passes it to the form that takes an explicit directory. The file name comes from
 * FileUtils.getFileName applied to the URL. Listener callbacks run on the worker thread.
 */
package com.mirero.common.file;

import android.content.Context;
import android.os.Environment;

import com.mirero.component.constants.Logs;
import com.mirero.component.helper.FileUtils;
import com.mirero.component.helper.ToastHelper;
import com.mirero.component.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

    /**
     * The directory is resolved on the caller's thread before the worker thread starts.
     */
    public void download(Context context, final String url, DownloadListener listener) {
        String savePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        download(context, url, savePath, listener);
    }


    public void download(final Context context, final String url, final String savePath, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logs.common.d("download下载开始：" + url);
                    // If external storage is not mounted, nothing is downloaded and neither
                    // listener callback fires; only a toast is shown.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // 创建保存目录
                        File file = new File(savePath);
                        if (!file.exists()) {
                            // mkdir creates only the last level of the path, so the parent
                            // directories must already exist.
                            file.mkdir();
                        }

                        // 下载文件
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        conn.getContentLength();
                        String fileName = FileUtils.getFileName(url);
                        File downloadedFile = new File(savePath, fileName);
                        FileOutputStream fos = new FileOutputStream(downloadedFile);
                        int count = 0;// 记录已读取字节数
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        while (true) {
                            //循环读取直到读取完
                            ch = is.read(buf);
                            count += ch;
                            // read returns -1 at end of stream, which ends the loop. Only the
                            // bytes actually read are written, so a final read of 300 bytes writes
                            // 300 bytes, not the whole 1024-byte buffer.
                            if (ch < 0) {
                                break;
                            }
                            fos.write(buf, 0, ch);
                        }
                        // onFinish is called before the streams are closed.
                        if (listener != null) {
                            listener.onFinish(downloadedFile.getAbsolutePath());
                        }
                        Logs.common.d("Downloader下载完毕" + fileName);
                        fos.close();
                        is.close();
                    } else {
                        ToastHelper.makeImgToast("请插入SD卡");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailure(e.toString());
                    }
                }
            }
        }).start();

    }
}
