package com.ixrenix.android.webApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.mvp.model.response.LoginResponse;
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi;
import com.ixrenix.android.webApp.server.JkxServer;
import com.ixrenix.android.webApp.sp.JkxSP;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: one replacement server per JVM, with the app's hosts pointed at it. */
public class TestServer {
  /**
   * These are static, so one server runs for every test in the JVM, and `app` remembers which
   * test's Application was last set up.
   */
  private static JkxServer server;
  private static Application app;

  /**
   * Starts the server once and points the hosts (and web URLs) at it; call after the Application is created. First in
   * each test it also gives ARouter this test's app and empties the preferences the app caches (JkxSP, SPUtils).
   */
  public static synchronized JkxServer start() throws Exception {
    if (server == null) server = JkxServer.start();
    // Robolectric creates a new Application for each test, so a changed identity marks the first
    // call within a test.
    if (app != RuntimeEnvironment.getApplication()) { // a new test's app: drop what earlier tests left in static state
      app = RuntimeEnvironment.getApplication();
      // ARouter keeps its context in a static field; without this it would start activities
      // through an earlier test's Application.
      ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
      JkxSP.getInstance().getSP().clear();
      SPUtils.getInstance().clear();
    }
    UserPreference.HOST_PATH = UserPreference.HOST_SSO_PATH = server.url();
    // Drops the URL's last character, so paths that begin with "/" join to it with one slash, as
    // in WEB_URL + "/repair/...".
    UserPreference.WEB_URL = UserPreference.WEB_URL_SSR = server.url().substring(0, server.url().length() - 1);
    return server;
  }

  /** Logs in through the app's services (captcha SMS code, then SSO login); the answer is not stored. */
  public static LoginResponse login(String phone) throws Exception {
    String captcha = "{\"ret\":0,\"ticket\":\"t\",\"randstr\":\"r\"}";
    String key = OpenPlatApi.getJkxClientService().smscodeTencent(phone, captcha, System.currentTimeMillis(), 4).blockingFirst().data.sessionkey;
    // start() returns the running server, whose lastSmsCode gives the code it issued to this
    // phone.
    return OpenPlatApi.getJkxSSOClientService().login(phone, start().lastSmsCode(phone), key, "true", null).blockingFirst();
  }

  /** Runs the main looper until done holds (10 s at most). */
  public static void await(Callable<Boolean> done) throws Exception {
    // Each pass checks done, fails after 10 s, runs the main looper's pending work, then sleeps 10
    // ms so other threads can deliver.
    for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(10)) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
