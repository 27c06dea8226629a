package com.company.common.download;

import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.lang.ref.WeakReference;

import java.security.InvalidParameterException;

/**
 * 在这个类设置 url、路径等 action 信息并开始下载
 **/

public class AppDownloadAction {

    /**
     * Every setter stores into the one shared instance, so a value stays in effect for later
     * downloads until it is set again.
     */
    private String url;

    private String path;

    private String authority;

    /**
     * Held weakly so the process-wide instance does not keep the caller's listener alive; the
     * downloader still receives the listener itself.
     */
    private WeakReference<DownloadListener2> listener;

    private Downloader downloader;

    private AppDownloadAction() {
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and class initialisation
     * makes that thread-safe.
     */
    private static class SingletonHolder {
        private static final AppDownloadAction INSTANCE = new AppDownloadAction();
    }

    public static AppDownloadAction getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * set download url
     *
     * @param url download file url
     */
    public AppDownloadAction setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * set path of download save file
     *
     * @param path download file save path
     */
    public AppDownloadAction setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * set authority
     *
     * @param authority the authority of Android FileProvider
     */
    public AppDownloadAction setAuthority(String authority) {
        this.authority = authority;
        return this;
    }

    /**
     * set downloader implementation
     *
     * @param downloader real downloader
     */
    public AppDownloadAction setDownloader(Downloader downloader) {
        this.downloader = downloader;
        return this;
    }


    /**
     * start download
     *
     * @param listener {@link DownloadListener2}
     * @return {@link AppDownloadAction}
     */
    public AppDownloadAction start(DownloadListener2 listener) {
        if (listener == null) {
            throw new InvalidParameterException("AppDownloadAction can't be null");
        }

        this.listener = new WeakReference<>(listener);

        // A downloader must be set first, or this throws NullPointerException. An empty url or
        // path throws before any download starts. getInstance() is this same object, since the
        // constructor is private.
        this.downloader.download(requireUrl(), requirePath(), listener, getInstance());

        return this;
    }


    /**
     * install application
     */
    public AppDownloadAction install() {
        // Needs both path and authority. The authority must match a FileProvider declared by the
        // app, or getUriForFile throws IllegalArgumentException.
        AppUtils.installApp(FileProvider.getUriForFile(Utils.getApp(), requireAuthority(), new File(requirePath())));
        return this;
    }


    private String requireUrl() {
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("please call method \"setUrl\" first");
        }
        return url;
    }

    private String requirePath() {
        if (TextUtils.isEmpty(path)) {
            throw new RuntimeException("please call method \"setPath\" first");
        }
        return path;
    }

    private String requireAuthority() {
        if (TextUtils.isEmpty(authority)) {
            throw new RuntimeException("please call method \"setAuthority\" first");
        }
        return authority;
    }

}
