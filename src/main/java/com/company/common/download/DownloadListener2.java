package com.company.common.download;

/**
 * Download Listener, used to listen progress of download task
 * 下载任务监听
 */

public interface DownloadListener2 {

    /**
     * on progress updated
     * 已下载的状态更新通知
     *
     * @param max      file total length 文件总大小
     * @param progress downloaded file length currently 当前已经下载的大小
     * @param speed    speed of download 当前速度
     */
    void onProgress(int max, int progress, int speed);

    /**
     * on download complete
     * 下载完成
     *
     * @param action {@link AppDownloadAction}
     */
    void onComplete(AppDownloadAction action);

    /**
     * on download error
     * <p>
     * 错误回调
     */
    void onError(Throwable t);
}
