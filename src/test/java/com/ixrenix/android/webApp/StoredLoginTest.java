/*
 * Exercises the login kept in JkxSP against the test server: saving a server login, refreshing its
 * tokens through RefreshTokenUtil, clearing it, and whether the token service accepts requests.
 * The test registers itself with EventBus and records each MessageEvent's isLogin, so the order of
 * login and logout events can be checked. refresh() blocks by running the main looper until one of
 * the two callbacks has answered.
 */
package com.ixrenix.android.webApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.event.MessageEvent;
import com.ixrenix.android.webApp.mvp.model.response.LoginResponse;
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.utils.RefreshTokenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoredLoginTest {
  /**
   * The isLogin values in the order the events arrived.
   */
  private final List<Boolean> events = new ArrayList<>();
  private final JkxSP sp = JkxSP.getInstance();
  private String refresh;

  @Subscribe
  public void onLogin(MessageEvent e) {
    events.add(e.isLogin);
  }

  @Before
  public void setUp() throws Exception {
    // Runs before any service is used, so the hosts point at the server and this test starts with
    // empty preferences.
    TestServer.start();
    EventBus.getDefault().register(this);
  }

  @After
  public void tearDown() {
    // Unregistered so an ended test's instance gets no later events.
    EventBus.getDefault().unregister(this);
  }

  private void refresh() throws Exception {
    // Cleared first, so the wait ends only on this call's answer.
    refresh = null;
    RefreshTokenUtil.RefreshToken(new RefreshTokenUtil.IRefreshTokenResult() {
      @Override public void onRefreshTokenSuccess() { refresh = "ok"; }
      @Override public void onRefreshTokenFail() { refresh = "fail"; }
    });
    TestServer.await(() -> refresh != null);
  }

  @Test
  public void savesRefreshesAndClearsTheLogin() throws Exception {
    LoginResponse login = TestServer.login("13900000001");
    sp.saveLoginInfo(login, "13900000001");
    assertTrue(sp.getSP().getBoolean(UserPreference.SP_IS_LOGIN));
    assertEquals("13900000001", sp.getLoginPhone());
    assertEquals(login.access_token, sp.getSP().getString(UserPreference.SP_ACCESS_TOKEN));
    assertFalse(RefreshTokenUtil.isNeedRefreshToken());

    // half of expires_in has passed: refreshed through the SSO service and stored
    sp.getSP().put(UserPreference.SP_SAVE_TOKEN_TIME, System.currentTimeMillis() - login.expires_in * 500L - 1000);
    // expires_in seconds times 500 is half the lifetime in milliseconds; e.g. 7200 s gives
    // 3,600,000 ms, and 1000 more puts the saved time just past halfway.
    assertTrue(RefreshTokenUtil.isNeedRefreshToken());
    refresh();
    assertEquals("ok", refresh);
    String token = sp.getSP().getString(UserPreference.SP_ACCESS_TOKEN);
    assertNotEquals(login.access_token, token);
    // Both tokens changed, so the refresh stored the new pair.
    assertNotEquals(login.refresh_token, sp.getSP().getString(UserPreference.SP_REFRESH_TOKEN));
    assertFalse(RefreshTokenUtil.isNeedRefreshToken());

    sp.clearLoginInfo();
    assertFalse(sp.getSP().getBoolean(UserPreference.SP_IS_LOGIN));
    assertEquals("", sp.getSP().getString(UserPreference.SP_ACCESS_TOKEN));
    // One true from the save and one false from the clear; the refresh added no event.
    assertEquals(Arrays.asList(true, false), events);
  }

  @Test
  public void refusedRefreshFails() throws Exception {
    sp.clearLoginInfo();
    // A refresh token the server does not know, with no login stored.
    sp.getSP().put(UserPreference.SP_REFRESH_TOKEN, "unknown");
    refresh();
    assertEquals("fail", refresh);
    // The failed refresh stores no access token.
    assertEquals("", sp.getSP().getString(UserPreference.SP_ACCESS_TOKEN));
  }

  @Test
  public void tokenServiceNeedsTheStoredToken() throws Exception {
    sp.saveLoginInfo(TestServer.login("13900000002"), "13900000002");
    assertEquals(200, OpenPlatApi.getJkxTokenClientService().getCouponCount().blockingFirst().code);
    sp.clearLoginInfo();
    // Without the stored token, the same call is answered 401.
    assertEquals(401, OpenPlatApi.getJkxTokenClientService().getCouponCount().blockingFirst().code);
  }
}
