/*
 * Checks end to end that an app update download through FileDownloader reports completion and then
 * starts a package-install intent. A loopback HTTP server serves a small byte body. The
 * FileDownloader service is bound inside the Robolectric process, so its work runs in the test
 * JVM. The test hands the adapter to AppDownloadAction and polls the main looper until the
 * listener records an event. It then expects exactly one completion carrying the full byte count,
 * and a VIEW intent for an APK that goes through the app's file provider authority.
 */
package com.company.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import com.blankj.utilcode.util.AppUtils;
import com.company.common.base.AppContext;
import com.company.common.download.AppDownloadAction;
import com.company.common.download.DownloadListener2;
import com.company.common.download.Downloader;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class DownloadTest {

    /** The app's Downloader on FileDownloader, whose download service runs in this process. */
    private static final Downloader FILE_DOWNLOADER = new Downloader() {
        @Override
        public void download(String url, String path, final DownloadListener2 listener, final AppDownloadAction action) {
            FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
                protected void pending(BaseDownloadTask task, int soFar, int total) {
                }

                protected void progress(BaseDownloadTask task, int soFar, int total) {
                    listener.onProgress(total, soFar, task.getSpeed());
                }

                protected void completed(BaseDownloadTask task) {
                    listener.onComplete(action);
                }

                protected void paused(BaseDownloadTask task, int soFar, int total) {
                }

                protected void error(BaseDownloadTask task, Throwable e) {
                    listener.onError(e);
                }

                protected void warn(BaseDownloadTask task) {
                }
            }).start();
        }
    };

    @Test
    public void downloadsThroughFileDownloaderThenInstalls() throws Exception {
        final byte[] apk = "PK apk bytes".getBytes("UTF-8");
        // Port 0 lets the system pick a free loopback port, and the URL below reads the chosen
        // port back from server.getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            // The exact content length is sent, so the downloaded file should be apk.length bytes;
            // the final assertion compares this against target.length().
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        FileDownloader.setup(app);
        // The separate-process service is set up here and its binder is registered for
        // bindService. This lets FileDownloader's service connection resolve inside the test JVM;
        // without it the bind has no service to reach.
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));

        final List<String> events = new ArrayList<>();
        File target = new File(app.getCacheDir(), "update.apk");
        AppDownloadAction.getInstance()
                .setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk")
                .setPath(target.getPath())
                .setAuthority(AppUtils.getAppPackageName() + ".utilcode.fileprovider")
                .setDownloader(FILE_DOWNLOADER)
                .start(new DownloadListener2() {
                    public void onProgress(int max, int progress, int speed) {
                    }

                    public void onComplete(AppDownloadAction action) {
                        // Recording the file length at completion proves the whole body was
                        // written; for the 12-byte body the event reads "complete 12".
                        events.add("complete " + target.length());
                        action.install();
                    }

                    public void onError(Throwable t) {
                        events.add("error " + t);
                    }
                });
        // Polls for up to 100 rounds of a 50 ms real sleep plus 50 ms of idled main-looper time.
        // The sleep lets download threads make progress, and idling runs callbacks posted to the
        // main thread.
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The server is stopped before the assertions, so a failing assertion below does not leave
        // it running.
        server.stop(0);
        assertEquals("[complete " + apk.length + "]", events.toString());
        // install() is expected to have started this activity; if nothing was started this is null
        // and getAction below throws.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(AppUtils.getAppPackageName() + ".utilcode.fileprovider", install.getData().getAuthority());
    }
}
