/*
 * Handles the system broadcast sent when a download finishes. It looks up that download by its id
 * in DownloadManager and reads only the first row of the result. If the download succeeded, it
 * shows a short toast and asks the media scanner to index the downloaded file. The cursor is
 * closed in finally, and any exception is printed and swallowed.
 */
package com.ixrenix.android.webApp.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

/**
 * 视频下载
 */
public class DownLoadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // If the id extra is absent, -1 is used and the query below is filtered by -1.
            final long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager.Query query = new DownloadManager.Query();
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            query.setFilterById(downId);
            Cursor c = downloadManager.query(query);
            if (c != null) {
                try {
                    // Filtering by a single id means only the first row matters, and an empty
                    // cursor skips all work.
                    if (c.moveToFirst()) {
                        //获取文件下载路径
                        String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                        // The toast and the scan request only happen for a successful status;
                        // failed or pending downloads are ignored silently.
                        if (c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            Toast.makeText(context,"视频下载完成",Toast.LENGTH_SHORT).show();
                            Uri uri = Uri.fromFile(new File(filePath));
                            // The scan broadcast lets gallery and media apps pick up the new file
                            // without waiting for a full rescan.
                            final Intent intents = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intents.setData(uri);
                            context.sendBroadcast(intents);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    c.close();
                }
            }

        }
    }
}
