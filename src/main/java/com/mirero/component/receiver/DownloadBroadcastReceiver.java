/*
 * Opens the package installer when a recorded download finishes. The broadcast's download id is
 * compared with the id saved under "downloadid". On a match, the path saved under "downloaduri" is
 * opened with an ACTION_VIEW intent typed as an Android package archive. Any other download is
 * ignored.
 */
package com.mirero.component.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mirero.component.helper.SPHelper;

import java.io.File;

/**
 * update application receiver,
 * should add into AndroidManifest.xml
 *
 */

public class DownloadBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The value is -1 when the broadcast carries no download id.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        long updateId = SPHelper.getLong("downloadid");
        if (downloadId == updateId) {
            String path = SPHelper.getString("downloaduri");
            File file = new File(path);
            // If the saved file is missing, nothing is launched.
            if (file.exists()) {
                Uri downloadFileUri = Uri.fromFile(file);

                // 应用内弹出安装界面
                Intent installIntent = new Intent(Intent.ACTION_VIEW);

                if (downloadFileUri != null) {
                    installIntent.setDataAndType(downloadFileUri,
                            "application/vnd.android.package-archive");
                    // NEW_TASK is needed because a receiver's context is not an activity.
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    context.startActivity(installIntent);
                }
            }
        }
    }

}
