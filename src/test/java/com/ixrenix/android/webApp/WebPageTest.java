/*
 * Drives the app's JavaScript-bridge web pages under Robolectric and checks both sides of each
 * exchange: what the native code loads, shows or starts, and what it evaluates back into the page.
 * A page is opened either through the /app/web_js route or by hosting an older fragment in a bare
 * BaseActivity, and its DWebView is then found by walking the view tree. Bridge calls go through
 * DWebView.call with the callback name cb, and the answer is read as the last JavaScript the
 * shadow web view evaluated. A marker script is evaluated first so that a fresh answer can be told
 * apart from an older one. Login state lives in the shared JkxSP store, which tests fill from
 * TestServer logins before opening pages and read back to check what the app saved.
 */
package com.ixrenix.android.webApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.company.common.base.BaseActivity;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.mvp.model.response.LoginResponse;
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.ui.activity.JsWebActivity;
import com.ixrenix.android.webApp.ui.activity.LoginActivity;
import com.ixrenix.android.webApp.ui.activity.MainActivity;
import com.ixrenix.android.webApp.ui.activity.POrderActivity;
import com.ixrenix.android.webApp.ui.fragment.JsDWebFragment;
import com.ixrenix.android.webApp.ui.fragment.MainOrderDWebFragment;
import com.ixrenix.android.webApp.utils.FileUtil;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import wendu.dsbridge.DWebView;

/** Web pages in JsDWebFragmentNew (/app/web_js): the page's side is the bridge call it makes or the URL it loads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPageTest {
  /**
   * Steps, settling, finding text and looking up the top activity all go through this one
   * StartApp, so every helper sees the same running app.
   */
  private final StartApp run = new StartApp();
  /**
   * The same store the app keeps its login, token times, current tab and location in; tests write
   * into it to set up state and read it back to check what the app stored.
   */
  private final JkxSP sp = JkxSP.getInstance();
  /**
   * Records the activities the app starts, so link tests can take each started Intent in order
   * with getNextStartedActivity; it also grants the storage permissions the image test needs.
   */
  private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

  /** Opens the page as the app does and returns its web view. */
  private DWebView open(String url) throws Exception {
    // Starting the server here lets tests call open without starting it themselves.
    TestServer.start();
    // The page is reached through ARouter, as app code reaches it, so the route's own URL handling
    // applies: a relative url such as /article/detail/1005 ends up loaded as WEB_URL plus the path
    // plus ?orderSource=150.
    ARouter.getInstance().build("/app/web_js").withString("url", url).navigation();
    // settle(0) lets the new activity and its fragment be created before the view tree is
    // searched.
    run.settle(0);
    return web();
  }

  /** Shows one of the older web fragments in an activity, as nothing in the app does yet, and returns its web view. */
  private DWebView host(Fragment fragment) throws Exception {
    TestServer.start();
    // setup() drives the activity to resumed, so the fragment added next goes straight through
    // view creation.
    FragmentActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get(); // the fragments show their status pages through it
    // commitNow runs the transaction at once, so the fragment's view and its DWebView already
    // exist when the decor view is searched on the next line.
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    return web(activity.getWindow().getDecorView());
  }

  /**
   * Searches whichever activity is on top, which after a back step can be an earlier page.
   */
  private DWebView web() {
    return web(run.top().getWindow().getDecorView());
  }

  /**
   * Depth-first search: children are searched before the view itself and the first DWebView found
   * wins; a view that is not a group returns itself if it is a DWebView, else null.
   */
  private DWebView web(View v) {
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      DWebView w = web(((ViewGroup) v).getChildAt(i));
      if (w != null) return w;
    }
    return v instanceof DWebView ? (DWebView) v : null;
  }

  /** The page calls method(json); returns the answer its callback "cb" gets. */
  private String answer(DWebView web, String method, String json) throws Exception {
    // The marker resets getLastEvaluatedJavascript, so the wait below ends only when the app's
    // answer has replaced it, not on an answer left over from an earlier call.
    web.evaluateJavascript("asked", null);
    web.call(method, json, "cb");
    // The answer can arrive from another thread, so this polls until the last evaluated script is
    // no longer the marker.
    TestServer.await(() -> !"asked".equals(shadowOf(web).getLastEvaluatedJavascript()));
    // The result is the whole script the bridge evaluated, for example cb({"code":200},true), and
    // tests compare it as text.
    return shadowOf(web).getLastEvaluatedJavascript();
  }

  /** Lets the app run until done holds (answers from the server come on other threads). */
  private void until(Callable<Boolean> done) throws Exception {
    // Each poll first settles the app, so main-thread work posted by server answers runs before
    // done is checked.
    TestServer.await(() -> {
      run.settle(0);
      return done.call();
    });
  }

  /** What the web engine tells the page's client when loading url failed: the page itself (mainFrame) or one of its parts. */
  private void failed(DWebView web, String url, boolean mainFrame) {
    // A dynamic proxy implements WebResourceRequest: getUrl returns the parsed url and every other
    // method returns mainFrame, which is what isForMainFrame has to report.
    WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class},
        (proxy, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : mainFrame);
    // The client's onReceivedError is called directly, as the engine would call it; -2 is
    // WebViewClient.ERROR_HOST_LOOKUP, which matches the description text.
    shadowOf(web).getWebViewClient().onReceivedError(web, request, new WebResourceError() {
      @Override public int getErrorCode() { return -2; }
      @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
    });
  }

  private String title() {
    // The toolbar title of the top activity is where page titles and webTitle calls end up.
    return ((TextView) run.top().findViewById(R.id.toolbar_title)).getText().toString();
  }

  private String login(String phone) throws Exception {
    // Logs in on the test server and saves the response under the phone, so the app starts with a
    // stored session; the access token is returned for header checks.
    LoginResponse login = TestServer.login(phone);
    sp.saveLoginInfo(login, phone);
    return login.access_token;
  }

  @Test
  public void opensAPageWithItsHeadersFollowsItsTitleAndGoesBackBeforeClosing() throws Exception {
    // The login comes before the page opens, because the Authorization header is checked on the
    // first load.
    TestServer.start();
    String token = login("13900000011");
    DWebView web = open("/repair/trouble?categoryId=12");
    // The app adds orderSource=150 after the page's own query and joins it with & because a ? is
    // already there; a path without a query gets ?orderSource=150 instead.
    String url = UserPreference.WEB_URL + "/repair/trouble?categoryId=12&orderSource=150";
    assertEquals(url, shadowOf(web).getLastLoadedUrl());
    // The header value is the stored token type and the access token joined by one space.
    assertEquals(sp.getSP().getString(UserPreference.SP_TOKEN_TYPE) + " " + token, shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
    // Pushes the entry the engine would record for this load, so going back has a page to return
    // to.
    shadowOf(web).pushEntryToHistory(url);
    // After the title arrives and progress reaches 100, the toolbar shows only the text before the
    // underscore.
    shadowOf(web).getWebChromeClient().onReceivedTitle(web, "屏幕维修_修哪儿");
    shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
    assertEquals("屏幕维修", title());

    String next = UserPreference.WEB_URL + "/repair/order?deviceId=101";
    assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next)); // the page follows it
    shadowOf(web).pushEntryToHistory(next);
    // The first back step moves back in the web view's history rather than leaving the activity.
    run.step("back");
    assertEquals(url, web.getOriginalUrl());
    assertTrue(run.top() instanceof JsWebActivity);
    // With only one entry left, back closes the activity and nothing is left on top.
    run.step("back");
    assertNull(run.top());
  }

  @Test
  public void theOrderFragmentLoadsTheOrderPageWithItsHeaders() throws Exception {
    TestServer.start();
    String token = login("13900000016");
    // getInstance(null) gives the fragment no URL argument, and it loads the fixed WEB_URL_ORDER
    // with the same header.
    DWebView web = host(MainOrderDWebFragment.getInstance(null));
    assertEquals(UserPreference.WEB_URL_ORDER, shadowOf(web).getLastLoadedUrl());
    assertEquals(sp.getSP().getString(UserPreference.SP_TOKEN_TYPE) + " " + token, shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
  }

  @Test
  public void pagesAllowNoFileOrInsecureContentAndLoadAgainWhenTheirViewIsMadeAgain() throws Exception {
    Bundle args = new Bundle();
    args.putString(JsDWebFragment.URLS, "/article/detail/1005");
    open("/article/detail/1005");
    // Checks both the fragment behind the routed page and an older JsDWebFragment given the same
    // path.
    Fragment[] pages = {((FragmentActivity) run.top()).getSupportFragmentManager().getFragments().get(0), JsDWebFragment.getInstance(args)};
    host(pages[1]);
    for (Fragment page : pages) {
      // Detaching and attaching destroys and recreates each fragment's view, so the new DWebView
      // must load the URL and apply its settings again.
      page.getParentFragmentManager().beginTransaction().detach(page).commitNow();
      page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
      // Searching from the fragment's current view finds the recreated web view, not the one from
      // before the detach.
      DWebView web = web(page.getView());
      // Both fragments turn the relative path into WEB_URL plus the path plus ?orderSource=150.
      assertEquals(UserPreference.WEB_URL + "/article/detail/1005?orderSource=150", shadowOf(web).getLastLoadedUrl());
      assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
      assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }
  }

  @Test
  public void aPageThatFailsToLoadShowsTheErrorLayoutAndAFailedImageDoesNot() throws Exception {
    Bundle args = new Bundle();
    args.putString(JsDWebFragment.URLS, "/article/detail/1005");
    // The same checks run for the routed page and both older fragments, each in its own activity.
    for (DWebView web : Arrays.asList(open("/article/detail/1005"), host(JsDWebFragment.getInstance(args)), host(MainOrderDWebFragment.getInstance(null)))) {
      WebViewClient client = shadowOf(web).getWebViewClient();
      // The status layout is looked up from the web view's root view, so it must sit in the same
      // window as the page.
      View error = web.getRootView().findViewById(R.id.ll_status_layout_root);
      String url = shadowOf(web).getLastLoadedUrl();
      client.onPageStarted(web, url, null);
      // A failure for a part of the page (mainFrame false) between start and finish must leave the
      // error layout hidden.
      failed(web, TestServer.start().url() + "img/none.png", false);
      client.onPageFinished(web, url);
      // The url is the assertion message, so a failing run names which page it was.
      assertEquals(url, View.GONE, error.getVisibility());
      client.onPageStarted(web, url, null);
      // The same failure for the page itself must show the error layout once the page finishes.
      failed(web, url, true);
      client.onPageFinished(web, url);
      assertEquals(url, View.VISIBLE, error.getVisibility());
    }
  }

  @Test
  public void linksDialPayOrGoThroughTheAppsRouting() throws Exception {
    DWebView web = open("/repair/order?deviceId=101");
    WebViewClient client = shadowOf(web).getWebViewClient();
    // Phone links open the dialer with ACTION_DIAL and the payment scheme links open with
    // ACTION_VIEW; each returns true so the web view does not load it, and each Intent carries the
    // link unchanged as its data.
    for (String link : Arrays.asList("tel:4000000000", "weixin://wap/pay?prepayid=wx1", "alipays://platformapi/startApp?appId=20000067")) {
      assertTrue(client.shouldOverrideUrlLoading(web, link));
      Intent out = app.getNextStartedActivity();
      assertEquals(link.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, out.getAction());
      assertEquals(link, out.getDataString());
    }
    String[][] routes = {
        {"jkx://app?path=brands&categoryId=12", POrderActivity.class.getName(), "categoryId", "12"},
        {"jkx://app?path=mine", MainActivity.class.getName(), null, null},
        {"jkx://app?path=login", LoginActivity.class.getName(), null, null},
        {"jkx://app?path=execute&function=takeCoupon&params={\"tplKey\":\"new_user\"}", LoginActivity.class.getName(), "funtionParams", "new_user"},
        {"jkx://app?path=webview&url=/article/detail/1005", JsWebActivity.class.getName(), "url", "/article/detail/1005"}};
    for (String[] r : routes) {
      assertTrue(client.shouldOverrideUrlLoading(web, r[0]));
      Intent in = app.getNextStartedActivity();
      assertEquals(r[0], r[1], in.getComponent().getClassName());
      if (r[2] != null) assertEquals(r[3], in.getStringExtra(r[2]));
    }
    assertEquals(2, sp.getSP().getInt(UserPreference.SP_NOW_TAB));
    // The same webview link again, without taking its Intent; after settling, the started
    // JsWebActivity is on top and its page loaded the path with orderSource appended.
    client.shouldOverrideUrlLoading(web, "jkx://app?path=webview&url=/article/detail/1005");
    run.settle(0);
    assertEquals(UserPreference.WEB_URL + "/article/detail/1005?orderSource=150", shadowOf(web()).getLastLoadedUrl());
  }

  @Test
  public void theOlderPageOpensAWebviewLinkAsAPage() throws Exception {
    Bundle args = new Bundle();
    args.putString(JsDWebFragment.URLS, "/article/detail/1005");
    DWebView web = host(JsDWebFragment.getInstance(args));
    // The older fragment also turns a webview route into a started JsWebActivity that carries the
    // path as its url extra.
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jkx://app?path=webview&url=/article/detail/1006"));
    Intent in = app.getNextStartedActivity();
    assertEquals(JsWebActivity.class.getName(), in.getComponent().getClassName());
    assertEquals("/article/detail/1006", in.getStringExtra("url"));
  }

  @Test
  public void titleBarCallsChangeThePageThatMadeThem() throws Exception {
    // Two pages are stacked; each call must change the title of the activity hosting the web view
    // that made it.
    DWebView first = open("/user/orders/fix");
    DWebView second = open("/article/detail/1005");
    // A null callback means no answer is awaited; the title is polled because the call is handled
    // asynchronously.
    second.call("webTitle", "{\"title\":\"文章\"}", null);
    TestServer.await(() -> title().equals("文章"));
    run.step("back"); // closes the second page
    // After back, the first page's activity is on top again and still holds the same web view.
    assertSame(first, web());
    first.call("webTitle", "{\"title\":\"我的订单\"}", null);
    TestServer.await(() -> title().equals("我的订单"));
    first.call("optionMenu", "{\"isShow\":true}", null);
    // Showing the option menu makes the app call menuItems in the page with no arguments.
    TestServer.await(() -> "menuItems.apply(null,[])".equals(shadowOf(first).getLastEvaluatedJavascript()));
    first.call("backButton", "{\"isShow\":true}", null);
    first.call("closeButton", "{\"isShow\":true}", null);
    run.settle(0);
    assertEquals(View.GONE, run.top().findViewById(R.id.iv_back).getVisibility()); // this fragment keeps them hidden
    assertEquals(View.GONE, run.top().findViewById(R.id.iv_finish).getVisibility());
  }

  @Test
  public void signinStoresTheLoginThenPhoneAndTokenAnswerAndAHalfExpiredTokenIsRefreshed() throws Exception {
    TestServer.start();
    String phone = "13900000012";
    // Requests an SMS code through the app's own Retrofit service first, so the server has a code
    // and a session key for this phone before the page signs in.
    String key = OpenPlatApi.getJkxClientService().smscodeTencent(phone, "{\"ret\":0,\"ticket\":\"t\",\"randstr\":\"r\"}", System.currentTimeMillis(), 4).blockingFirst().data.sessionkey;
    DWebView web = open("/user/login");
    // The signin JSON carries the phone, the code the server last sent, and the session key from
    // the request above.
    String signin = "{\"mobile\":\"" + phone + "\",\"authcode\":\"" + TestServer.start().lastSmsCode(phone) + "\",\"sessionKey\":\"" + key + "\",\"isAppend\":true}";
    assertEquals("cb({\"code\":200},true)", answer(web, "signin", signin));
    TestServer.await(() -> sp.getSP().getLong(UserPreference.SP_SAVE_TOKEN_TIME, 0) > 0); // stored after the answer
    assertEquals("cb({\"code\":200,\"phone\":\"" + phone + "\"},true)", answer(web, "getPhoneNumber", "{}"));
    String token = sp.getSP().getString(UserPreference.SP_ACCESS_TOKEN);
    assertEquals("cb({\"code\":200,\"token\":\"" + token + "\"},true)", answer(web, "getToken", "{}"));

    // Moves the save time back by half the token lifetime plus one second: the lifetime is
    // multiplied by 500 ms, which is half of it in milliseconds if it is counted in seconds, so a
    // lifetime of 7200 makes the token look 3601 seconds old.
    sp.getSP().put(UserPreference.SP_SAVE_TOKEN_TIME, System.currentTimeMillis() - sp.getSP().getInt(UserPreference.SP_TOKEN_TIME) * 500L - 1000);
    String refreshed = answer(web, "getToken", "{}");
    // The refreshed token differs from the old one and is the one now stored.
    assertFalse(refreshed.contains(token));
    assertEquals("cb({\"code\":200,\"token\":\"" + sp.getSP().getString(UserPreference.SP_ACCESS_TOKEN) + "\"},true)", refreshed);
  }

  @Test
  public void getTokenAfterARefusedRefreshOrWithoutALoginAnswersAfterTheNativeLogin() throws Exception {
    TestServer.start();
    login("13900000013");
    // An unknown refresh token and a save time of 1 ms make the stored token look expired and its
    // refresh get refused.
    sp.getSP().put(UserPreference.SP_REFRESH_TOKEN, "unknown");
    sp.getSP().put(UserPreference.SP_SAVE_TOKEN_TIME, 1L);
    DWebView web = open("/user/orders/fix");
    web.call("getToken", "{}", "cb");
    // A refused refresh sends the user to the native login screen, and the page's call waits
    // there.
    until(() -> run.top() instanceof LoginActivity);
    run.step("tap #iv_login_close");
    // Closing login answers with code 800, given as a JSON string inside cb, so its quotes are
    // escaped, unlike the object answers below.
    assertEquals("cb(\"{\\\"code\\\":800,\\\"msg\\\":\\\"未登录\\\"}\",true)", shadowOf(web).getLastEvaluatedJavascript());

    // Without isJump "true" the call answers at once with code "800" as a string instead of
    // opening login; an empty argument is treated the same.
    for (String noJump : Arrays.asList("{\"isJump\":\"false\"}", "{}", "")) { // "" is a call with no argument
      assertEquals("cb({\"code\":\"800\",\"msg\":\"登录失败\"},true)", answer(web, "getToken", noJump));
    }
    // isJump "true" opens the native login screen again.
    web.call("getToken", "{\"isJump\":\"true\"}", "cb");
    until(() -> run.top() instanceof LoginActivity);
    // Logs in as a different phone through the login screen's own fields and buttons.
    run.step("type etLoginInnerPhoneNumber=13900000015");
    run.step("tap 获取验证码");
    run.step("type etLoginVerificationCode=" + TestServer.start().lastSmsCode("13900000015"));
    run.step("tap #mLgSuccessRel");
    run.step("tap 登录");
    until(() -> run.top() instanceof JsWebActivity);
    String token = sp.getSP().getString(UserPreference.SP_ACCESS_TOKEN); // the login's answer, then the page reloads
    // The answer is the whole login response as an escaped JSON string, starting with the newly
    // stored access token.
    assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("cb(\"{\\\"access_token\\\":\\\"" + token + "\\\""));
    // Exactly one reload follows the successful login.
    assertEquals(1, shadowOf(web).getReloadInvocations());
  }

  @Test
  public void couponLocationShareAndJumpCalls() throws Exception {
    TestServer.start();
    login("13900000014");
    DWebView web = open("/repair/order?orderId=O20240001");
    // getCouponInfo is left waiting; the usecoupon link opens the coupon screen for that order,
    // and choosing a coupon there answers the waiting call.
    web.call("getCouponInfo", "{}", "cb");
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jkx://app?path=usecoupon&orderId=O20240001");
    until(() -> run.find("暂无可用优惠券", true) != null);
    // Redeeming the code is what makes the coupon appear in the list.
    run.step("type mEtCouponCode=JKX2024");
    run.step("tap 兑换");
    until(() -> run.find("新人立减券", true) != null);
    run.step("tap 新人立减券");
    String coupon = shadowOf(web).getLastEvaluatedJavascript();
    // The coupon answer is an escaped JSON string and ends with false, where the plain answers end
    // with true.
    assertTrue(coupon, coupon.startsWith("cb(\"{") && coupon.contains("新人立减券") && coupon.endsWith(",false)"));

    // With no stored location the answer is code 800.
    assertEquals("cb({\"code\":800,\"msg\":\"数据获取失败\"},true)", answer(web, "getLocation", "{}"));
    sp.putBdlocation(new BDLocation(39.908, 116.46, "北京市", "北京市", "朝阳区", "建国路"));
    // The stored location comes back field by field, with town as an empty string.
    assertEquals("cb({\"code\":200,\"lat\":39.908,\"lon\":116.46,\"province\":\"北京市\",\"city\":\"北京市\",\"district\":\"朝阳区\",\"town\":\"\",\"street\":\"建国路\"},true)",
        answer(web, "getLocation", "{}"));

    // The fragment in the top activity keeps each share call's JSON in a field that depends on the
    // method, read here by reflection.
    Object fragment = ((FragmentActivity) run.top()).getSupportFragmentManager().getFragments().get(0);
    String[][] shares = {{"updateShareData", "mShareObject"}, {"shareWeb", "mShareObject"}, {"updateShareTimelineData", "mWXCircleObject"},
        {"updateMenuShareAppMessageData", "mWXObject"}, {"updateMenuShareQQData", "mQQObject"}, {"updateMenuShareWeiboData", "mWeiBoObject"}};
    for (String[] s : shares) {
      web.call(s[0], "{\"title\":\"" + s[0] + "\"}", "cb");
      // A share call's argument is kept as given, so its text must equal the JSON that was sent.
      assertEquals(s[0], ReflectionHelpers.getField(fragment, s[1]).toString(), "{\"title\":\"" + s[0] + "\"}");
    }
    // jumpPage returns null at once and, after settling, evaluates nothing in the page, so the
    // marker is still the last script.
    web.evaluateJavascript("asked", null);
    assertNull(web.call("jumpPage", "{\"page\":\"home\"}", "cb"));
    run.settle(0);
    assertEquals("asked", shadowOf(web).getLastEvaluatedJavascript());
  }

  @Test
  public void imagesSaveDownloadsGoToTheDownloaderAndTheFileChooserAnswersThePage() throws Exception {
    // Storage permissions are granted first so saving into FileUtil.SAVE_PIC_PATH can go ahead.
    app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    DWebView web = open("/article/detail/1005");
    String img = TestServer.start().url() + "img/art_water.png";
    // A long press on an image hit result brings up the save menu.
    shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, img));
    assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web)); // what WebView's engine does on a long press
    run.settle(0);
    // Saving downloads the image and keeps its file name.
    run.step("tap 保存");
    TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(new File(FileUtil.SAVE_PIC_PATH, "art_water.png").length() > 0);

    // A download link with base64 data writes exactly one file whose name starts with IMG_.
    byte[] png = new URL(img).openStream().readAllBytes(); // a page's own image, given as base64
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jkx://app?path=download&base64=data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP));
    TestServer.await(() -> new File(FileUtil.SAVE_PIC_PATH).list((dir, name) -> name.startsWith("IMG_")).length == 1);

    // Both a plain download and a download link with imgurl ask for confirmation first; each
    // confirm queues a DownloadManager request for the image URL.
    shadowOf(web).getDownloadListener().onDownloadStart(img, "", "attachment; filename=\"art_water.png\"", "image/png", 0);
    run.settle(0);
    run.step("tap #btn_confirm");
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jkx://app?path=download&imgurl=" + img);
    run.settle(0);
    run.step("tap #btn_confirm");
    DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    // Requests 0 and 1 are those two downloads, in that order.
    for (int i = 0; i < 2; i++) assertEquals(Uri.parse(img), shadowOf(shadowOf(dm).getRequest(i)).getUri());

    Uri[][] picked = new Uri[1][];
    WebChromeClient chrome = shadowOf(web).getWebChromeClient();
    // The chooser callback is kept until the activity result arrives; true tells the engine that
    // the app handles the chooser.
    assertTrue(chrome.onShowFileChooser(web, (ValueCallback<Uri[]>) uris -> picked[0] = uris, null));
    Intent chooser = shadowOf(run.top()).getNextStartedActivityForResult().intent;
    // The chooser Intent wraps an ACTION_GET_CONTENT Intent in EXTRA_INTENT.
    assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    shadowOf(run.top()).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
    // The picked URI reaches the page's callback as a one-element array.
    assertEquals("[content://media/external/images/1]", Arrays.toString(picked[0]));
  }
}
