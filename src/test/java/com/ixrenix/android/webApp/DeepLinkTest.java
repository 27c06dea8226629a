/*
 * Drives the link router and the push pipeline end to end under Robolectric against TestServer.
 * Each test either walks the UI through StartApp or calls HomeUtils.openARouter directly, then
 * takes the next started activity from the application shadow and flattens its class name and
 * extras into strings for comparison. Coupon and function links are checked through the dialog or
 * toast they produce, which arrive asynchronously and are polled with TestServer.await. Push tests
 * post a JkxReceiverEvent on EventBus, capture the service intent it causes, run
 * BadgeIntentService by hand and inspect the notifications it posts. JkxSP preferences persist
 * across tests, so each test restarts TestServer first and later reads the stored tab and login
 * from it.
 */
package com.ixrenix.android.webApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.event.JkxReceiverEvent;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.ui.activity.JsWebActivity;
import com.ixrenix.android.webApp.ui.activity.LoginActivity;
import com.ixrenix.android.webApp.ui.activity.MainActivity;
import com.ixrenix.android.webApp.ui.activity.POrderActivity;
import com.ixrenix.android.webApp.ui.activity.UseCouponActivity;
import com.ixrenix.android.webApp.ui.receiver.BadgeIntentService;
import com.ixrenix.android.webApp.utils.homeUtils.HomeUtils;

import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** jkx://app?path=... links (HomeUtils.openARouter), coupon take and use, push messages (BadgeIntentService, ReceiverUtils). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeepLinkTest {
  /**
   * The current test's application; its shadow records the activities and services started, which
   * open, started and push consume in order.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * A singleton shared by every test; login state and the current tab index are read and written
   * through it.
   */
  private final JkxSP sp = JkxSP.getInstance();

  @Before
  public void freshInstall() throws Exception {
    TestServer.start(); // first in a test it empties the preferences that outlive a test's Application
  }

  /** Follows a link as the screens do and returns the activity it started, if any. */
  private Intent open(Context c, String path) throws Exception {
    // The path is appended as is, so values inside it must already be percent-encoded by the
    // caller, as the url and params examples are.
    HomeUtils.openARouter(c, "jkx://app?path=" + path);
    return started();
  }

  private Intent started() {
    // Runs posted main-thread work first, because routing may start its screen from a posted task;
    // only then is the earliest started intent taken.
    shadowOf(Looper.getMainLooper()).idle();
    Intent next = shadowOf(app).getNextStartedActivity();
    // Draining the queue means the next call sees only activities started after this one; any
    // extra starts are discarded rather than failing the test.
    while (shadowOf(app).getNextStartedActivity() != null) { } // one link, one screen
    return next;
  }

  private static String screen(Intent i) {
    // Strips everything up to and including the last dot, e.g. ...ui.activity.POrderActivity
    // becomes POrderActivity; a null intent gives null, so a route that started nothing can be
    // asserted with it.
    return i == null ? null : i.getComponent().getClassName().replaceAll(".*\\.", "");
  }

  private static String extras(Intent i) {
    StringBuilder out = new StringBuilder();
    // Sorting the keys makes the string independent of bundle order, and the router's raw-URI
    // extra is left out. The intent must carry an extras bundle, otherwise keySet cannot be
    // called; a route whose only extra is the raw URI gives an empty string.
    for (String k : new TreeSet<>(i.getExtras().keySet())) {
      if (!k.equals(ARouter.RAW_URI)) out.append(k).append('=').append(i.getExtras().get(k)).append(' ');
    }
    return out.toString().trim();
  }

  /** The text the coupon result dialog shows, once it shows; the dialog is then closed. */
  private String couponDialog() throws Exception {
    // The dialog is dismissed before returning so that the next call waits for a new dialog,
    // instead of finding this one still showing as the latest.
    TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    Dialog d = ShadowDialog.getLatestDialog();
    d.dismiss();
    return String.valueOf(((TextView) d.findViewById(R.id.tv_home_txt)).getText());
  }

  private void login(String phone) throws Exception {
    // Logs in directly on the server and stores the returned login data with the phone, without
    // going through the login screen.
    sp.saveLoginInfo(TestServer.login(phone), phone);
  }

  /**
   * Launches the app and accepts the first-run consent, so each UI test starts on MainActivity.
   */
  private StartApp home() throws Exception {
    StartApp run = new StartApp();
    run.launch();
    run.step("tap 同意并继续");
    assertTrue(run.top() instanceof MainActivity);
    return run;
  }

  @Test
  public void homePageLinksOpenTheirScreens() throws Exception {
    StartApp run = home();
    run.step("tap #image1"); // 新人领券: path=coupon, logged out
    assertTrue(run.top() instanceof LoginActivity);
    assertEquals("jkx://app/app/coupon", run.top().getIntent().getStringExtra("arouteUrl"));
    // Back returns to MainActivity, so the next tap lands on the home page again.
    run.step("back");
    run.step("tap #img"); // 手机维修: path=brands&categoryId=12
    assertTrue(run.top() instanceof POrderActivity);
    assertEquals("12", run.top().getIntent().getStringExtra("categoryId"));
  }

  @Test
  public void eachPathGoesWhereTheRouterSendsIt() throws Exception {
    TestServer.start();
    String[][] routes = {
        {"", "MainActivity", ""},
        {"webview&url=http%3A%2F%2Fh5.example%2Fa%3Fb%3D1", "JsWebActivity", "url=http://h5.example/a?b=1"},
        {"brands&categoryId=12&brandId=3&troubleId=5", "POrderActivity", "brandId=3 categoryId=12 troubleId=5"},
        {"brands", "POrderActivity", ""},
        {"login", "LoginActivity", ""},
        {"coupon", "LoginActivity", "arouteUrl=jkx://app/app/coupon"},
        {"usecoupon&orderId=O20240001", "UseCouponActivity", "mOrderId=O20240001"},
        {"search", "SearchActivity", ""},
    };
    for (String[] r : routes) {
      Intent i = open(app, r[0]);
      // The path is the assertion message, so a failing row names itself.
      assertEquals(r[0], r[1], screen(i));
      assertEquals(r[0], r[2], extras(i));
    }
    // Tab paths all open MainActivity and store the tab index in SP_NOW_TAB: home 0, findview 1,
    // mine 2.
    String[][] tabs = {{"home", "0"}, {"mine", "2"}, {"findview", "1"}};
    for (String[] t : tabs) {
      assertEquals("MainActivity", screen(open(app, t[0])));
      assertEquals(Integer.parseInt(t[1]), sp.getSP().getInt(UserPreference.SP_NOW_TAB));
    }
    // WeChat is not installed here: the OpenSDK reports no support, so no customer-service request leaves the app
    assertNull(open(app, "wechatService"));
    // An unknown path starts nothing.
    assertNull(open(app, "nosuchscreen"));
    assertNull(open(app, "homepreference")); // its own page (none in this build), not the home tab
    // Once logged in, the login path no longer shows the login screen and lands on MainActivity.
    login("13900001201");
    assertEquals("MainActivity", screen(open(app, "login")));
  }

  @Test
  public void takingACouponShowsTheServersAnswer() throws Exception {
    StartApp run = home();
    // A takeCoupon call whose percent-encoded params are {"tplKey":"new_user"}.
    String take = "execute&function=takeCoupon&params=%7B%22tplKey%22%3A%22new_user%22%7D";
    Intent login = open(run.top(), take);
    assertEquals("LoginActivity", screen(login));
    // When logged out, the call is carried to the login screen as funtionName and funtionParams,
    // and only the tplKey value is passed on as funtionParams.
    assertEquals("funtionName=takeCoupon funtionParams=new_user", extras(login));

    login("13900001202");
    // When logged in, the call runs in place and starts no screen; the server's reply appears in
    // the coupon dialog. A repeated take, a template outside its period and params without a
    // tplKey each bring a different server message.
    assertNull(open(run.top(), take));
    assertEquals("领取成功", couponDialog());
    open(run.top(), take);
    assertEquals("您已领取过该优惠券", couponDialog());
    open(run.top(), "execute&function=takeCoupon&params=%7B%22tplKey%22%3A%22double11%22%7D");
    assertEquals("不在领取时间内", couponDialog());
    open(run.top(), "execute&function=takeCoupon&params=%7B%7D");
    assertEquals("优惠券不存在", couponDialog());
  }

  @Test
  public void otherFunctionsPostToTheServerAndToastItsMessage() throws Exception {
    TestServer.start();
    // Any other function name is sent to the server as a path with the decoded params, and the
    // reply's message is shown as a toast, which is awaited because it arrives asynchronously.
    open(app, "execute&function=v1/common/app/version&params=%7B%22os%22%3A%22ios%22%7D");
    TestServer.await(() -> "没有该系统的版本".equals(ShadowToast.getTextOfLatestToast()));
    // login=true sends a logged-out call to the login screen instead, passing the params on as the
    // raw JSON text {}.
    Intent login = open(app, "execute&function=v1/common/app/version&login=true&params=%7B%7D");
    assertEquals("funtionName=v1/common/app/version funtionParams={}", extras(login));
  }

  @Test
  public void useCouponScreenListsTheOrdersCouponsAndBindsCodes() throws Exception {
    StartApp run = home();
    login("13900001203");
    HomeUtils.openARouter(run.top(), "jkx://app?path=usecoupon&orderId=O20240001");
    // settle gives the new screen and its coupon request time to finish before the screen is
    // inspected.
    run.settle(1000);
    assertTrue(run.top() instanceof UseCouponActivity);
    assertNotNull(run.find("暂无可用优惠券", true));
    // An invalid code toasts a refusal and leaves the list empty; a valid one toasts success, and
    // the bound coupon then appears by name and by its condition text.
    run.step("type mEtCouponCode=NOPE");
    run.step("tap 兑换");
    assertEquals("兑换码无效或已使用", ShadowToast.getTextOfLatestToast());
    run.step("type mEtCouponCode=USE20");
    run.step("tap 兑换");
    assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    assertNotNull(run.find("新人立减券", true));
    assertNotNull(run.find("满100元减20元", true));
  }

  /** A push payload as MainActivity hands it to BadgeIntentService; returns the notifications then shown. */
  private List<Notification> push(int code, String path) throws Exception {
    // The push JSON is built by hand: title T<code>, content C, and the link in url; the tests
    // below look their notifications up by this code.
    EventBus.getDefault().post(new JkxReceiverEvent("{\"title\":\"T" + code + "\",\"content\":\"C\",\"code\":" + code + ",\"url\":\"jkx://app?path=" + path + "\"}"));
    Intent service = shadowOf(app).getNextStartedService();
    while (shadowOf(app).getNextStartedService() != null) { } // MainActivities of earlier tests still listen
    // For every push in these tests, the service intent carries a badgeCount of 1.
    assertEquals(1, service.getIntExtra("badgeCount", 0));
    // The service is created and its intent handled synchronously, so its notification exists when
    // the list is read; the list holds every notification posted so far in the test, which is why
    // later pushes see larger sizes.
    Robolectric.buildIntentService(BadgeIntentService.class, service).create().handleIntent();
    return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
  }

  @Test
  public void pushShowsANotificationThatOpensItsPath() throws Exception {
    StartApp run = home();
    Notification n = push(3, "webview&url=http%3A%2F%2Fh5.example%2Fnews").get(0);
    assertEquals("T3", n.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("C", n.extras.getString(Notification.EXTRA_TEXT));
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The channel the notification is posted on must allow badges.
    assertTrue(nm.getNotificationChannel(n.getChannelId()).canShowBadge());
    // Sending the content intent opens the link's screen, and settle lets the route run.
    n.contentIntent.send();
    run.settle(1000);
    assertTrue(run.top() instanceof JsWebActivity);
    assertEquals("http://h5.example/news", run.top().getIntent().getStringExtra("url"));
  }

  @Test
  public void pushPathsOpenWhenTheirNotificationIsTapped() throws Exception {
    StartApp run = home();
    login("13900001204");
    // getSavedIntent reads the intent inside the PendingIntent without sending it: usecoupon goes
    // straight to UseCouponActivity with the order id.
    Intent use = shadowOf(push(4, "usecoupon&orderId=O20240002").get(0).contentIntent).getSavedIntent();
    assertEquals("UseCouponActivity mOrderId=O20240002", screen(use) + " " + extras(use));
    List<Notification> shown = push(5, "mine");
    // This is the second notification of the test; SP_NOW_TAB already holds 2 although the
    // notification was never tapped.
    assertEquals("MainActivity", screen(shadowOf(shown.get(1).contentIntent).getSavedIntent()));
    assertEquals(2, sp.getSP().getInt(UserPreference.SP_NOW_TAB));
    // brands and execute wait for the tap too: it opens the home shell, which follows the push's link
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Two notifications came earlier, so this is the third; started() returning null shows nothing
    // opened when it arrived.
    assertEquals(3, push(6, "brands&categoryId=13").size());
    assertNull(started());
    shadowOf(nm).getNotification(6).contentIntent.send();
    run.settle(1000);
    assertTrue(run.top() instanceof POrderActivity);
    assertEquals("13", run.top().getIntent().getStringExtra("categoryId"));
    // This is the fourth notification; sending it leads to the take and the success dialog.
    assertEquals(4, push(7, "execute&function=takeCoupon&params=%7B%22tplKey%22%3A%22new_user%22%7D").size());
    shadowOf(nm).getNotification(7).contentIntent.send();
    run.settle(1000);
    assertEquals("领取成功", couponDialog());
    // An empty path adds no notification, so the count stays at 4.
    assertEquals(4, push(8, "").size());
  }
}
