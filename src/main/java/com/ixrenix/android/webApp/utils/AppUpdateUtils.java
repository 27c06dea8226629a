/*
 * Asks the user to confirm a web download and, on confirmation, hands the URL to the system
 * DownloadManager. Both public methods differ only in the prompt text and share one dialog path;
 * the download writes to FileUtil.SAVE_PIC_PATH under the given file name and shows a notification
 * when complete. The class holds no state, so newInstance just creates a fresh helper.
 */
package com.ixrenix.android.webApp.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.company.common.base.BaseActivity;
import com.company.common.ui.widget.dialog.IosAlertDialog;
import com.company.common.util.ToastUtil;

import java.io.File;

/**
 * 网页中的下载：确认后交给系统下载，完成后由 DownLoadCompleteReceiver 通知相册
 */
public class AppUpdateUtils {

    public static AppUpdateUtils newInstance() {
        return new AppUpdateUtils();
    }

    /**
     * 下载网页中的文件（视频等）
     */
    public void showDownLoadDialogT(BaseActivity activity, String url, String fileName) {
        showDownLoadDialog(activity, "是否下载该文件？", url, fileName);
    }

    /**
     * 下载网页中的图片
     */
    public void showDownLoadDialogT2(BaseActivity activity, String url, String fileName) {
        showDownLoadDialog(activity, "是否保存该图片到相册？", url, fileName);
    }

    private void showDownLoadDialog(final BaseActivity activity, String message, final String url, final String fileName) {
        new IosAlertDialog(activity)
                .setTitleText("下载")
                .setMessageText(message)
                .setCancelButton("取消", null)
                .setConfirmButton("下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        download(activity, url, fileName);
                    }
                })
                .show();
    }

    private void download(Context context, String url, String fileName) {
        // Any exception while building or enqueuing, such as a URI the Request constructor
        // rejects, ends in a failure toast instead of a crash.
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationUri(Uri.fromFile(new File(FileUtil.SAVE_PIC_PATH, fileName)));
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            // This toast only means the request was queued; progress and completion are left to
            // the system notification.
            ToastUtil.show("开始下载");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show("下载失败");
        }
    }
}
