/*
 * Posts a single status-bar notification on a fixed channel, with an optional large icon, tap
 * action and flag override. The seven-argument showNotification does all the work. The shorter
 * overloads pass the application context from Utils.getApp() and 0 or null for whatever they omit,
 * which the full method reads as no large icon, no content intent and no flag override. Every call
 * notifies with id 0, so a new notification replaces the previous one from this class instead of
 * stacking.
 */
package com.company.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.Utils;

public class NotificationHelper {
    /**
     * Used both to create the channel and to build the notification, so the two must stay the same
     * or the notification would point at a channel that does not exist on Android 8.0 and later.
     */
    private static final String CHANNEL_ID = "common_notification";

    /**
     * 显示通知（使用NotificationManager）
     *
     * @param largeIconRsId 大图标ID
     * @param smallIconRsId 状态栏图标id
     * @param title         标题
     * @param content       内容
     * @param intent        单击通知后执行的意图
     * @param flags         不为0时覆盖通知的flags
     */
    public static void showNotification(Context context,
                                        @DrawableRes int largeIconRsId,
                                        @DrawableRes int smallIconRsId,
                                        String title,
                                        String content,
                                        PendingIntent intent,
                                        int flags) {
        // A null context or a 0 small icon ends the call quietly, since the system rejects a
        // notification without a small icon; null text becomes an empty string just below.
        if (context == null || smallIconRsId == 0) {
            return;
        }
        if (title == null) {
            title = "";
        }
        if (content == null) {
            content = "";
        }
        NotificationManager notificationManager
                = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created on every call; registering an existing id again does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.0 起通知必须属于一个渠道
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // On versions before 8.0, NotificationCompat ignores the channel id given here.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIconRsId)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        // 0 means no large icon; otherwise the drawable is decoded to a Bitmap on the calling
        // thread on each call.
        if (largeIconRsId != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(
                    context.getResources(),
                    largeIconRsId));
        }
        // A null intent leaves the notification with no tap action.
        builder.setContentIntent(intent);
        Notification notification = builder.build();
        // A nonzero value replaces the whole flags field, so FLAG_AUTO_CANCEL from setAutoCancel
        // survives only if the caller includes it.
        if (flags != 0) {
            notification.flags = flags;
        }
        notificationManager.notify(
                0,
                notification);
    }

    /**
     * 显示通知
     *
     * @param smallIconRsId 状态栏图标id
     * @param title         标题
     * @param content       内容
     */
    public static void showNotification(@DrawableRes int smallIconRsId,
                                        String title,
                                        String content) {
        showNotification(Utils.getApp(),
                0,
                smallIconRsId,
                title,
                content,
                null,
                0);
    }

    /**
     * 显示通知
     *
     * @param smallIconRsId 状态栏图标id
     * @param title         标题
     * @param content       内容
     * @param intent        单击通知后执行的意图
     */
    public static void showNotification(@DrawableRes int smallIconRsId,
                                        String title,
                                        String content,
                                        PendingIntent intent) {
        showNotification(Utils.getApp(),
                0,
                smallIconRsId,
                title,
                content,
                intent,
                0);
    }

    /**
     * 显示通知
     *
     * @param largeIconRsId 大图标ID
     * @param smallIconRsId 状态栏图标id
     * @param title         标题
     * @param content       内容
     */
    public static void showNotification(@DrawableRes int largeIconRsId,
                                        @DrawableRes int smallIconRsId,
                                        String title,
                                        String content) {
        showNotification(Utils.getApp(),
                largeIconRsId,
                smallIconRsId,
                title,
                content,
                null,
                0);
    }

    /**
     * 显示通知
     *
     * @param largeIconRsId 大图标ID
     * @param smallIconRsId 状态栏图标id
     * @param title         标题
     * @param content       内容
     * @param intent        单击通知后执行的意图
     */
    public static void showNotification(@DrawableRes int largeIconRsId,
                                        @DrawableRes int smallIconRsId,
                                        String title,
                                        String content,
                                        PendingIntent intent) {
        showNotification(Utils.getApp(),
                largeIconRsId,
                smallIconRsId,
                title,
                content,
                intent,
                0);
    }
}
