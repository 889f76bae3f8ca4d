package com.mirero.component.listener;

/**
 * File download listener.
 * Provide 4 state: prepare, downloading, finish and failure,
 * prepare is invoked when file download is started,
 * downloading is invoked during download,
 * finish is invoked when finish download successful,
 * failure is invoked when fail download,
 */
public interface DownloadListener {
    /**
     * Called once, when the download starts, with the file size.
     */
    public void onPrepare(long fileSize);

    public void onDownloading(int percent);

    /**
     * Receives the path of the downloaded file.
     */
    public void onFinish(String tempPath);

    public void onFailure(String error);
}
