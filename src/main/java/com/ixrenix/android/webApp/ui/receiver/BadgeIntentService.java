/*
 * Turns a push payload carried by an Intent into a system notification with a launcher badge
 * count. onCreate fetches the NotificationManager, and onHandleIntent then uses it to cancel the
 * old notification, register the channel on Android O and later, and post the new one.
 * onHandleIntent decodes the JSON into a JkxJgEntity and picks the Intent to open on tap: either
 * MainActivity carrying the raw url, or whatever ReceiverUtils.receiverIntent returns. It wraps
 * that Intent in a PendingIntent and posts the notification, both keyed by the entity's code. The
 * static helpers build a badge update for MIUI, either through reflection or through a broadcast
 * that names the launcher activity.
 */
package com.ixrenix.android.webApp.ui.receiver;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.google.gson.Gson;
import com.ixrenix.android.webApp.R;
import com.ixrenix.android.webApp.app.JkxClientApplication;
import com.ixrenix.android.webApp.ui.activity.MainActivity;

import java.lang.reflect.Field;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 角标更新IntentService
 */

public class BadgeIntentService extends IntentService {

    /**
     * Assigned in onCreate, which IntentService runs before any onHandleIntent call, so it is
     * non-null by the time intents are handled.
     */
    private NotificationManager mNotificationManager;
    /**
     * The same id is used to create the channel and to tag the builder; if the two differ, the
     * notification has no registered channel on Android O and later.
     */
    private static final String NOTIFICATION_CHANNEL = "com.ixrenix.android.webApp";

    /**
     * IntentService uses this name for the worker thread that runs onHandleIntent.
     */
    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * 解析推送内容，发出带角标数的通知；该方法执行之后服务就会自动停止。
     *
     * @param intent 携带 badgeCount 与 json_notion
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can pass a null intent; in that case nothing is posted.
        if (intent != null) {
            try {
                // A missing extra gives a badge count of 0.
                int badgeNumber = intent.getIntExtra("badgeCount", 0);
                String jsonNotion = intent.getStringExtra("json_notion");

                Gson jsonConverter = new Gson();
                // Gson returns null for a null json_notion string, so the next line then throws
                // and the catch below only logs it; no notification or badge is produced.
                JkxJgEntity jkxJgEntity = jsonConverter.fromJson(jsonNotion, JkxJgEntity.class);
                // Clears any notification showing under the same code before the replacement is
                // built.
                mNotificationManager.cancel(jkxJgEntity.code);

                // 跳品牌页、执行操作、打开微信客服的推送不在收到时执行，点击通知后由首页按 mNotionUrl 打开
                String path = Uri.parse(jkxJgEntity.url).getQueryParameter("path");
                // Example: url "x?path=brands&categoryId=3" goes to MainActivity with mNotionUrl,
                // while "path=webview" goes through receiverIntent to JsWebActivity. Brands,
                // execute and wechatService are routed this way because receiverIntent would run
                // those actions at once and return null.
                Intent tapIntent = path != null && (path.contains("brands") || path.contains("execute") || path.contains("wechatService"))
                        ? new Intent(JkxClientApplication.getInstance(), MainActivity.class).putExtra("mNotionUrl", jkxJgEntity.url)
                        : ReceiverUtils.receiverIntent(jkxJgEntity);
                // receiverIntent returns null for a blank path, an unmatched path, a usecoupon
                // path without orderId, or an exception; the push then posts nothing and sets no
                // badge.
                if (tapIntent == null) return;
                // NEW_TASK is required because the activity is started from outside any activity.
                tapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Using the code as the request code gives each code its own PendingIntent;
                // FLAG_UPDATE_CURRENT overwrites the extras of an earlier one with the same code.
                PendingIntent contentIntent = PendingIntent.getActivity(JkxClientApplication.getInstance(), jkxJgEntity.code, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                Notification.Builder builder = new Notification.Builder(getApplicationContext())
                        .setContentTitle(jkxJgEntity.title)
                        .setContentText(jkxJgEntity.content)
                        .setContentIntent(contentIntent)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.ic_logo_qx);

                // Notification channels exist only from API 26; on those versions a notification
                // without a channel is not shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Creating a channel whose id already exists does not add a second channel, so
                    // calling this on every push is harmless.
                    setupNotificationChannel();
                    builder.setChannelId(NOTIFICATION_CHANNEL);
                }
                Notification notification = builder.build();

                // Runs before notify so that launchers reading the count from the notification see
                // it when it is posted.
                ShortcutBadger.applyNotification(JkxClientApplication.getInstance(), notification, badgeNumber);

                // Posted under the same code used by cancel and by the PendingIntent.
                mNotificationManager.notify(jkxJgEntity.code, notification);


            } catch (Exception e) {
                // Any failure, including a malformed payload or url, is only logged.
                e.printStackTrace();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void setupNotificationChannel() {

        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL, "repairhub", NotificationManager.IMPORTANCE_DEFAULT);

        mNotificationManager.createNotificationChannel(channel);

    }

    /**
     * First tries to set messageCount on a reflected MiuiNotification; if that throws, it
     * broadcasts APPLICATION_MESSAGE_UPDATE naming "package/launcherClass". A count of 0 is sent
     * as an empty string, and 5 as "5".
     */
    private static void sendToXiaoMi(Context context, int count) {
        try {
            Object miuiNotification = Class.forName("android.app.MiuiNotification").newInstance();
            Field field = miuiNotification.getClass().getDeclaredField("messageCount");
            field.setAccessible(true);
            field.set(miuiNotification, String.valueOf(count == 0 ? "" : count));// 设置信息数
        } catch (Exception e) {
            e.printStackTrace();
            // 反射失败时改用广播更新角标
            Intent localIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
            localIntent.putExtra("android.intent.extra.update_application_component_name", context.getPackageName() + "/" + getLauncherClassName(context));
            localIntent.putExtra("android.intent.extra.update_application_message_text", String.valueOf(count == 0 ? "" : count));
            context.sendBroadcast(localIntent);
        }
    }

    /**
     * Finds the activity that handles MAIN/LAUNCHER in this package, first with MATCH_DEFAULT_ONLY
     * and then with no flags if nothing matched.
     */
    private static String getLauncherClassName(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(context.getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null) {// 找不到匹配的Activity
            resolveInfo = pm.resolveActivity(intent, 0);
        }
        return resolveInfo.activityInfo.name;
    }

}
