package com.company.common.download;

/**
 * download interface
 */

public interface Downloader {

    /**
     * start download
     *
     * @param url      download link
     * @param path     save path of file
     * @param listener progress listener
     * @param action   {@link AppDownloadAction}
     */
    void download(String url, String path, DownloadListener2 listener, AppDownloadAction action);
}
