/*
 * Downloads an APK update behind a non-cancelable progress dialog, then hands it to the system
 * installer after a signature check. Callers get an instance from getInstance and call show, which
 * displays the dialog and starts a worker thread that streams the file into the app's external
 * downloads folder. The worker writes length and mProgress and posts messages to mHandler, whose
 * callback updates the views, dismisses the dialog and calls installApk on the handler's thread.
 * The dialog sits in a static field, so building an instance for another activity replaces the
 * dialog that every instance shows.
 */
package com.mirero.component.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirero.ChenHuiWan.BaseActivity;
import com.mirero.ChenHuiWan.R;
import com.mirero.ChenHuiWan.common.model.AppUpdate;
import com.mirero.component.helper.SPHelper;
import com.mirero.component.helper.SignCheckUtil;
import com.mirero.component.helper.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * update app
 */
public class UpdateAppDialog
{
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private final static int DOWNLOAD_FAILURE = 3;
    /**
     * The timestamp gives each instance its own file name; installApk rebuilds the path from this
     * same field, so download and install must use one instance.
     */
    private final String fileName = "aichren" + System.currentTimeMillis() + ".apk";
    private final Activity context;
    private String mSavePath;
    private int mProgress;
    private TextView mTitle;
    private ProgressBar mProgressBar;
    private TextView mNowNum;
    private TextView mTotal;
    private AppUpdate update;
    private long length;
    private static Dialog dlg;
    private static UpdateAppDialog updateAppDialog;

    private UpdateAppDialog(Activity context, AppUpdate update)
    {
        this.context = context;
        this.update = update;
        init();
    }

    public static UpdateAppDialog getInstance(Activity context, AppUpdate update)
    {
        // An instance is reused only for the same activity, and a reused instance keeps its first
        // AppUpdate, ignoring the one passed now.
        if (updateAppDialog == null || !updateAppDialog.getContext().equals(context))
            updateAppDialog = new UpdateAppDialog(context, update);
        return updateAppDialog;
    }

    private Activity getContext()
    {
        return context;
    }

    private void init()
    {
        dlg = new Dialog(context, R.style.LoginDialogStyle);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_app_update);
        dlg.setCancelable(false);
        initDialog(window);
    }

    private void initDialog(Window root)
    {
        mTitle = (TextView) root.findViewById(R.id.dialog_title);
        mProgressBar = (ProgressBar) root.findViewById(R.id.progress);
        mNowNum = (TextView) root.findViewById(R.id.now_download);
        mTotal = (TextView) root.findViewById(R.id.total_download);
        mTitle.setText("正在下载...");
    }

    public void show()
    {
        if (dlg != null)
        {
            dlg.show();
            // Each call to show starts another download thread, even when the dialog was already
            // visible.
            downloadApk();
        }
    }

    private void downloadApk()
    {

        new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    // 判断SD卡是否存在，并且是否具有读写权限
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    {
                        // The app-specific external downloads directory; mkdir below creates only
                        // the last path level if it is missing.
                        mSavePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

                        File file = new File(mSavePath);
                        if (!file.exists())
                        {
                            file.mkdir();
                        }
                        URL url = new URL(update.getDownloadUrl());
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        length = conn.getContentLength();
                        File apkFile = new File(mSavePath, fileName);
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte buf[] = new byte[1024];
                        // Reads 1024-byte chunks and sends a progress message after every read,
                        // including the final read that returns -1 and ends the loop with
                        // DOWNLOAD_FINISH.
                        do
                        {
                            int numRead = is.read(buf);
                            count += numRead;
                            // Progress is a percentage of the Content-Length. For example, 512000
                            // of 1024000 bytes gives 50; with no Content-Length it stays 0.
                            mProgress = length > 0 ? (int) (((float) count / length) * 100) : 0;
                            mHandler.sendEmptyMessage(DOWNLOADING);

                            if (numRead < 0)
                            {
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;
                            }
                            fos.write(buf, 0, numRead);
                        } while (true);

                        fos.close();
                        is.close();
                    }
                    else
                    {
                        ToastHelper.makeImgToast("请插入SD卡");
                        dlg.dismiss();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any exception, from a bad URL to a failed write, is reported to the handler
                    // as DOWNLOAD_FAILURE.
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILURE);
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case DOWNLOADING:
                    // format turns bytes into megabytes with two decimals; a length of 5242880
                    // shows 5.00.
                    mTotal.setText(String.format("共计%sMB", UpdateAppDialog.format(length)));
                    mProgressBar.setProgress(mProgress);
                    mNowNum.setText(String.format("已下载 %d%%", mProgress));
                    break;
                case DOWNLOAD_FINISH:
                    mProgressBar.setProgress(100);
                    mNowNum.setText("下载完成");
                    dlg.dismiss();
                    installApk();
                    break;
                case DOWNLOAD_FAILURE:
                    dlg.dismiss();
                    ToastHelper.makeImgToast("下载失败");
                default:
                    break;
            }
            return false;
        }
    });

    private void installApk()
    {
        File apkFile = new File(mSavePath, fileName);
        // A missing file ends the install silently, with no message to the user.
        if (!apkFile.exists())
            return;
        // check signature
        if (!SignCheckUtil.compareSignatures(context, apkFile))
        {
            // When compareSignatures returns false the install stops after this toast.
            ToastHelper.makeImgToast("安装包校验错误,请卸载后安装...");
            return;
        }

        Uri apkUri = Uri.fromFile(apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (apkUri != null)
        {
            // The package-archive MIME type routes the view intent to the installer and NEW_TASK
            // starts it as its own task; the cast below requires the activity given to getInstance
            // to be a BaseActivity.
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((BaseActivity) context).startActivity(intent, false);
            // After the installer is launched, the string stored under the app_update key is
            // overwritten with an empty value.
            SPHelper.putString(context.getString(R.string.app_update), "");
        }
        else
        {
            ToastHelper.makeImgToast("安装包获取失败,请重新下载...");
        }
    }

    public boolean isShowing()
    {
        // False before any dialog has been created, as well as while it is hidden.
        return dlg != null && dlg.isShowing();
    }

    public static String format(double size)
    {
        return String.format("%.2f", size / 1024 / 1024);
    }
}
