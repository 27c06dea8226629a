/*
 * Drives the app through StartApp against the shared server from TestServer, with a fresh StartApp
 * for each test. Each test issues steps as a user would. It then checks the top activity, the
 * shown dialog, the views found by text or id, the intents that left the app and the stored
 * preferences. serve swaps values in the server's data tables for one test, and restore puts the
 * originals back afterwards, so later tests see the default content.
 */
package com.ixrenix.android.webApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse;
import com.ixrenix.android.webApp.server.JkxServer;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.ui.activity.FindActivity;
import com.ixrenix.android.webApp.ui.activity.JsWebActivity;
import com.ixrenix.android.webApp.ui.activity.LoginActivity;
import com.ixrenix.android.webApp.ui.activity.MainActivity;
import com.ixrenix.android.webApp.ui.activity.POrderActivity;
import com.ixrenix.android.webApp.ui.adapter.Img4Adapter;
import com.ixrenix.android.webApp.ui.launcher.LaunchActivity;
import com.ixrenix.android.webApp.ui.widget.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Starting the app through the start command: consent, launch ad, home shell, home page, mine tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
  /**
   * A new instance per test, so its activity stack and its list of outside intents start empty.
   */
  private final StartApp run = new StartApp();
  /**
   * Maps "table/key" to the value it had before this test first served it.
   */
  private final Map<String, JsonElement> served = new HashMap<>();

  /** Serves another value under the server's data table/key until the test ends. */
  private void serve(String table, String key, String json) throws Exception {
    JkxServer server = TestServer.start();
    // Changes the data while holding the server's monitor, the same lock restore takes.
    synchronized (server) {
      JsonObject t = server.data().getAsJsonObject(table);
      // Only the first replacement records the old value, so serving one key three times, as the
      // ad test does, still restores the default.
      if (!served.containsKey(table + "/" + key)) served.put(table + "/" + key, t.get(key));
      // Relative "img/" paths become absolute under the server, e.g. "img/launch.png" turns into
      // server.url() + "img/launch.png".
      t.add(key, JsonParser.parseString(json.replace("img/", server.url() + "img/")));
    }
  }

  @Before
  public void freshInstall() throws Exception {
    TestServer.start(); // first in a test it empties the preferences that outlive a test's Application
  }

  @After
  public void restore() throws Exception {
    JkxServer server = TestServer.start();
    synchronized (server) {
      for (Map.Entry<String, JsonElement> e : served.entrySet()) {
        // Splits the key back into table and key, so neither may contain a slash.
        String[] at = e.getKey().split("/");
        server.data().getAsJsonObject(at[0]).add(at[1], e.getValue());
      }
    }
  }

  /**
   * Builds a one-item launch ad list with a fixed start and an end at midnight on the given day,
   * which decides whether the ad is still running.
   */
  private static String ad(String url, String end) {
    return "[{\"title\":\"开屏\",\"pic\":\"img/launch.png\",\"url\":\"" + url + "\",\"start_time\":\"2024-01-01T00:00:00.000+0800\",\"end_time\":\"" + end + "T00:00:00.000+0800\"}]";
  }

  /**
   * Counts dial intents among all that left the app so far in this test, so the number only grows.
   */
  private int dials() {
    int n = 0;
    for (Intent i : run.outside) if (Intent.ACTION_DIAL.equals(i.getAction())) n++;
    return n;
  }

  private void assertTop(Class<? extends Activity> cls) {
    // Compares exact classes, with null standing for a closed app.
    assertEquals(cls, run.top() == null ? null : run.top().getClass());
  }

  @Test
  public void consentOpensTheHomePageWithTheServersContent() throws Exception {
    run.launch();
    assertTop(LaunchActivity.class);
    assertNotNull(run.dialog());
    // The consent text is read as a Spanned so its URLSpans can be paired with the words they
    // cover, giving "text url" entries.
    Spanned tips = (Spanned) ((TextView) run.find("cozy_tips", false)).getText();
    List<String> links = new ArrayList<>();
    for (URLSpan link : tips.getSpans(0, tips.length(), URLSpan.class)) {
      links.add(tips.subSequence(tips.getSpanStart(link), tips.getSpanEnd(link)) + " " + link.getURL());
    }
    assertEquals(Arrays.asList("《用户服务协议》 " + UserPreference.WEB_URL_JG_LOGIN_TEXT, "《隐私政策》 " + UserPreference.WEB_URL_PRIVACY_POLICY), links);

    run.step("tap 同意并继续");
    assertTop(MainActivity.class);
    assertFalse(JkxSP.getInstance().getGuideFirst());
    boolean registered = false; // initApp() registers the app with WeChat (not installed here: it declines)
    for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
      registered |= log.msg.contains("register app");
    }
    assertTrue(registered);
    // Keeps only the file names of the image urls, since their host is the server's address.
    RecyclerView grid = (RecyclerView) run.find("recycle", false);
    List<String> images = new ArrayList<>();
    for (HomePageResponse.DataBean.ListBean.ItemsBean item : ((Img4Adapter) grid.getAdapter()).getData()) {
      images.add(item.imageUrl.substring(item.imageUrl.lastIndexOf('/') + 1));
    }
    assertEquals(Arrays.asList("cat_phone.png", "cat_pad.png", "cat_watch.png"), images);
    // await runs the main looper until the first cell's image has a drawable, for at most 10 s.
    final ImageView first = grid.getChildAt(0).findViewById(R.id.img);
    TestServer.await(() -> first.getDrawable() != null);
    assertNotNull(run.find("banner", false));
    assertNotNull(run.find("首页", true));

    // the home page routes its banner and image urls: jkx:// through ARouter, a web url to /app/web_js
    run.step("tap #image1");
    assertTop(LoginActivity.class); // jkx://app?path=coupon needs a login first
    assertEquals("jkx://app/app/coupon", run.top().getIntent().getStringExtra("arouteUrl"));
    run.step("back");
    ((ViewPager) ((Banner) run.find("banner", false)).getChildAt(0)).setCurrentItem(1, false);
    // The banner now rests on its second page, set without animation, so the same id reaches that
    // page's image, which has a web url.
    run.step("tap #image1");
    assertTop(JsWebActivity.class);
    assertEquals("/repair/trouble?categoryId=12", run.top().getIntent().getStringExtra("url"));
    run.step("back");
    // The first shown view with id img is a grid cell, which opens the order screen with its
    // category.
    run.step("tap #img");
    assertTop(POrderActivity.class);
    assertEquals("12", run.top().getIntent().getStringExtra("categoryId"));
  }

  @Test
  public void refusingOffersQuitBasicServiceOrConsent() throws Exception {
    run.launch();
    // Refusing shows a second dialog with quit, basic service and consent choices.
    run.step("tap 不同意");
    assertNotNull(run.find("退出应用", true));
    run.step("tap 使用基本服务");
    assertTop(FindActivity.class);
    // Basic service does not record consent.
    assertTrue(JkxSP.getInstance().getGuideFirst());

    run.step("start"); // not yet agreed: asked again
    run.step("tap 不同意");
    run.step("tap 退出应用");
    // Quitting leaves no open activity; start still works, since step itself needs no open
    // activity.
    assertNull(run.top());

    run.step("start");
    run.step("tap 不同意");
    run.step("tap 同意");
    assertTop(MainActivity.class);
    assertFalse(JkxSP.getInstance().getGuideFirst());
  }

  @Test
  public void laterStartShowsTheServersAdThenTheHome() throws Exception {
    run.launch();
    run.step("tap 同意并继续");
    // After consent, a new start goes straight to the ad without the dialog.
    run.step("start");
    assertTop(LaunchActivity.class);
    assertNull(run.dialog());
    // After the step's settling, the countdown shows a single digit from 1 to 3.
    assertTrue(((TextView) run.find("mTvLauncherCountDownTime", false)).getText().toString().matches("[1-3]"));
    assertNotNull(((ImageView) run.find("mWelcomeImage", false)).getDrawable());
    // Longer than the countdown, so the ad hands over to the home shell by itself.
    run.step("wait 3500");
    assertTop(MainActivity.class);
    // No url extra, since the ad was not tapped.
    assertNull(run.top().getIntent().getStringExtra("url"));

    run.step("start");
    run.step("tap 跳过");
    assertTop(MainActivity.class);

    // Counts the open activities before the start whose ad is left with back.
    int open = run.activities().size();
    run.step("start");
    run.step("back"); // left during the ad: its countdown opens nothing
    run.step("wait 3500");
    assertEquals(open, run.activities().size());
  }

  @Test
  public void adTapOpensItsUrlAndPushUrlsReplaceTheHome() throws Exception {
    // Stored before launch, so no consent dialog covers the ad image tapped next.
    JkxSP.getInstance().saveGuideFirst();
    run.launch();
    run.step("tap #mWelcomeImage");
    assertTop(POrderActivity.class); // the ad's jkx:// url, opened by MainActivity
    // MainActivity, under the order screen, received the ad's url as an extra.
    assertEquals("jkx://app?path=brands&categoryId=12", previous().getIntent().getStringExtra("url"));

    String web = UserPreference.WEB_URL + "/act/2024";
    serve("banners", "app_android_kaiping", ad(web, "2099-12-31"));
    run.step("start");
    run.step("tap #mWelcomeImage");
    assertEquals("jkx://app?path=webview&url=" + web, previous().getIntent().getStringExtra("url"));
    assertTop(JsWebActivity.class);
    assertEquals(web, run.top().getIntent().getStringExtra("url"));

    for (String ads : new String[]{"[]", ad("jkx://app?path=mine", "2020-02-01")}) { // none, or none in its time: on at once
      serve("banners", "app_android_kaiping", ads);
      run.step("start");
      assertTop(MainActivity.class);
    }

    run.step("start mNotionUrl=jkx://app?path=mine");
    assertTop(MainActivity.class);
    assertEquals(1, ((ViewPager) run.find("vpMain", false)).getCurrentItem());
    run.step("start mNotionUrl=" + web);
    assertTop(JsWebActivity.class);
    assertEquals(web, run.top().getIntent().getStringExtra("url"));
  }

  @Test
  public void homeShellSwitchesTabsDialsTheServersNumberAndLeaves() throws Exception {
    // The server's default phone number, which the dial later carries.
    serve("phones", "default", "\"4001-234-567\"");
    run.launch();
    run.step("tap 同意并继续");
    run.step("tap 我的");
    ViewPager pages = (ViewPager) run.find("vpMain", false);
    assertEquals(1, pages.getCurrentItem());
    // Only the selected tab's indicator is selected.
    assertTrue(run.find("mUserIndicator", false).isSelected());
    assertFalse(run.find("mHomeIndicator", false).isSelected());
    run.step("tap 首页");
    assertEquals(0, pages.getCurrentItem());
    assertTrue(run.find("mHomeIndicator", false).isSelected());
    run.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F)); // a keyboard's letter does nothing
    // Lets the key event's effects, if any, run before the top is checked.
    run.settle(500);
    assertTop(MainActivity.class);

    run.step("tap 电话预约");
    assertEquals(1, dials());
    // The first outside intent is this dial, with the served number as a tel: uri.
    assertEquals("tel:4001-234-567", run.outside.get(0).getData().toString());
    run.step("back"); // from the phone tab back to the home tab
    run.step("back");
    // The first back on the home tab only warns with a toast; the next one closes the app.
    assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    assertTop(MainActivity.class);
    run.step("back");
    assertNull(run.top());

    // a copied jkx:// link is opened once; findview dials once, not on every resume
    serve("banners", "app_android_kaiping", "[]");
    run.step("clip jkx://app?path=findview");
    run.step("start");
    // The copied findview link dialed once more.
    assertEquals(2, dials());
    run.step("tap 我的");
    run.step("tap 登录");
    run.step("back");
    assertTop(MainActivity.class);
    // Returning from login resumes the home shell without a second dial from the same link.
    assertEquals(2, dials());
    run.step("start");
    // A further start with the clip unchanged dials nothing.
    assertEquals(2, dials());
  }

  @Test
  public void mineTabFollowsTheLoginState() throws Exception {
    run.launch();
    run.step("tap 同意并继续");
    run.step("tap 我的");
    assertEquals("未登录", ((TextView) run.find("mTvMineUser", false)).getText().toString());
    run.step("tap 登录");
    assertTop(LoginActivity.class);
    run.step("back");

    // The login is saved outside any step, and a short settle is enough for the mine tab to show
    // the phone and hide the login button.
    JkxSP.getInstance().saveLoginInfo(TestServer.login("13900000007"), "13900000007");
    run.settle(100);
    assertEquals("13900000007", ((TextView) run.find("mTvMineUser", false)).getText().toString());
    assertNull(run.find("登录", true));
    JkxSP.getInstance().clearLoginInfo();
    run.settle(100);
    // Clearing the login brings back the logged-out state.
    assertEquals("未登录", ((TextView) run.find("mTvMineUser", false)).getText().toString());
    assertNotNull(run.find("登录", true));
  }

  /** The activity under the top one. */
  private Activity previous() {
    List<Activity> open = run.activities();
    // Needs at least two open activities.
    return open.get(open.size() - 2);
  }
}
