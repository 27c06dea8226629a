/*
 * Exercises LoginActivity against TestServer, reached either through StartApp's UI or built
 * directly with a chosen intent. The test object registers on EventBus before each test and
 * records each LoginEvent and FuntionAllEvent as a string, so the assertions compare the exact
 * sequence of events a login produced. Helpers fill fields by id, tick the terms box, request an
 * SMS code and read it back from the server. Replies arrive asynchronously, so state changes such
 * as a session key appearing or the screen finishing are polled with TestServer.await.
 */
package com.ixrenix.android.webApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.event.FuntionAllEvent;
import com.ixrenix.android.webApp.event.LoginEvent;
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.ui.activity.LoginActivity;
import com.ixrenix.android.webApp.ui.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The login screen against the replacement server: SMS login, its checks, the image code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
  /**
   * Filled by the two subscribers below; a new list per test because JUnit makes a new instance
   * each time.
   */
  private final List<String> events = new ArrayList<>();

  @Subscribe
  public void on(LoginEvent e) {
    // couponTaken is appended as text, so an absent value shows as "login null".
    events.add("login " + e.couponTaken);
  }

  @Subscribe
  public void on(FuntionAllEvent e) {
    events.add(e.funtionName + " " + e.params);
  }

  @Before
  public void setUp() throws Exception {
    TestServer.start();
    // Registering here and unregistering in tearDown keeps the EventBus default instance from
    // delivering to finished test instances.
    EventBus.getDefault().register(this);
  }

  @After
  public void tearDown() {
    EventBus.getDefault().unregister(this);
  }

  private static LoginActivity open(Intent extras) throws Exception {
    // The component is set to LoginActivity, so callers supply only extras; setup runs the full
    // lifecycle, and waiting for the image session key ensures the captcha request has finished
    // before the test acts.
    LoginActivity a = Robolectric.buildActivity(LoginActivity.class, extras.setClass(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    TestServer.await(() -> a.getImgSessionkey() != null);
    return a;
  }

  private static void type(Activity a, int id, String text) {
    ((TextView) a.findViewById(id)).setText(text);
  }

  /** The warning bar the screen shows last (TSnackbar, on top of the content). */
  private static String warning(Activity a) {
    ViewGroup content = a.findViewById(android.R.id.content);
    // The last child of the content frame is taken as the warning bar; null when that child is not
    // a TextView.
    Object last = content.getChildAt(content.getChildCount() - 1);
    return last instanceof TextView ? ((TextView) last).getText().toString() : null;
  }

  /** Types the phone, agrees, asks for the code (captcha solved) and waits for it. */
  private static String askCode(LoginActivity a, String phone) throws Exception {
    type(a, R.id.etLoginInnerPhoneNumber, phone);
    // Tapping mLgSuccessRel toggles agreement, so it must not already be ticked when this helper
    // runs.
    a.findViewById(R.id.mLgSuccessRel).performClick();
    a.findViewById(R.id.btnLoginGetVerificationCode).performClick();
    // The SMS session key appears once the server has answered; the code is then read from the
    // server's record for that phone.
    TestServer.await(() -> a.getSessionkey() != null);
    return TestServer.start().lastSmsCode(phone);
  }

  @Test
  public void smsLoginFromTheMineTab() throws Exception {
    StartApp run = new StartApp();
    run.launch();
    // The consent, Mine tab, a wait, login entry, phone, terms and code request, in the order a
    // user would do them.
    for (String step : Arrays.asList("tap 同意并继续", "tap 我的", "wait 2000", "tap 登录",
        "type etLoginInnerPhoneNumber=13900000011", "tap #mLgSuccessRel", "tap 获取验证码")) {
      run.step(step);
    }
    TextView getCode = (TextView) run.find("btnLoginGetVerificationCode", false);
    // While the countdown runs, the button shows a seconds count such as 59s and is disabled.
    assertTrue(getCode.getText().toString().matches("\\d+s"));
    assertFalse(getCode.isEnabled());
    run.step("type etLoginVerificationCode=sms:13900000011");
    run.step("tap #btnLogin");
    run.settle(1000);
    assertTrue(run.top() instanceof MainActivity);

    String token = JkxSP.getInstance().getSP().getString(UserPreference.SP_ACCESS_TOKEN);
    // A non-empty token is stored, and the token client can use it: the coupon count call returns
    // code 200.
    assertNotEquals("", token);
    assertEquals(200, OpenPlatApi.getJkxTokenClientService().getCouponCount().blockingFirst().code);
    assertNotNull(run.find("13900000011", true));
    // Exactly one LoginEvent with no couponTaken, and no function event.
    assertEquals(Arrays.asList("login null"), events);
  }

  @Test
  public void loginReturnsToTheWebPageOrOpensWhatItWasGiven() throws Exception {
    // a web page asked (onLaunchNativeLogin): the login data goes back to it
    LoginActivity a = open(new Intent().putExtra("url", "onLaunchNativeLogin").putExtra("refresh", "true"));
    type(a, R.id.etLoginVerificationCode, askCode(a, "13900000012"));
    a.findViewById(R.id.btnLogin).performClick();
    TestServer.await(a::isFinishing);
    // The result carries login_data as JSON whose access_token equals the token stored in
    // preferences.
    assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    Intent back = shadowOf(a).getResultIntent();
    assertEquals("true", back.getStringExtra("refresh"));
    assertEquals(JkxSP.getInstance().getSP().getString(UserPreference.SP_ACCESS_TOKEN),
        new JSONObject(back.getStringExtra("login_data")).getString("access_token"));

    // closed without logging in: the page hears 800 未登录 (the screen dropped the stored login on opening)
    a = open(new Intent().putExtra("url", "onLaunchNativeLogin"));
    a.findViewById(R.id.iv_login_close).performClick();
    assertTrue(a.isFinishing());
    assertEquals(800, new JSONObject(shadowOf(a).getResultIntent().getStringExtra("login_data")).getInt("code"));

    // otherwise it opens the page and route it was given and posts the coupon and function events
    a = open(new Intent().putExtra("url", "http://page.example/act").putExtra("arouteUrl", "jkx://app/app/usecoupon")
        .putExtra("couponTakenId", "c7").putExtra("funtionName", "takeCoupon").putExtra("funtionParams", "tpl1"));
    type(a, R.id.etLoginVerificationCode, askCode(a, "13900000013"));
    a.findViewById(R.id.btnLogin).performClick();
    TestServer.await(a::isFinishing);
    List<String> opened = new ArrayList<>();
    TestServer.await(() -> {
      Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (i != null) opened.add(i.getComponent().getShortClassName() + " " + i.getStringExtra("url"));
      return opened.size() == 2;
    });
    opened.sort(null);
    assertEquals(Arrays.asList(".ui.activity.JsWebActivity http://page.example/act", ".ui.activity.UseCouponActivity null"), opened);
    // couponTakenId arrives as couponTaken in the LoginEvent, followed by a function event built
    // from funtionName and funtionParams.
    assertEquals(Arrays.asList("login c7", "takeCoupon tpl1"), events);
  }

  @Test
  public void checksWarnAndSendNothingAndTheServerRefusesAWrongCode() throws Exception {
    LoginActivity a = open(new Intent());
    a.findViewById(R.id.btnLoginGetVerificationCode).performClick();
    // An empty phone, one not starting with 1 and one of ten digits all give the same warning, and
    // the hint button checks the phone as well.
    assertEquals("手机号不正确", warning(a));
    type(a, R.id.etLoginInnerPhoneNumber, "23900000014");
    a.findViewById(R.id.btnLoginGetVerificationCode).performClick();
    assertEquals("手机号不正确", warning(a));
    type(a, R.id.etLoginInnerPhoneNumber, "1390000001");
    a.findViewById(R.id.btnLoginHint).performClick();
    assertEquals("手机号不正确", warning(a));
    // Two seconds of looper time would let any request go out; the server must have recorded no
    // code for either rejected number.
    shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertNull(TestServer.start().lastSmsCode("23900000014"));
    assertNull(TestServer.start().lastSmsCode("1390000001"));

    type(a, R.id.etLoginInnerPhoneNumber, "13900000014");
    a.findViewById(R.id.btnLoginHint).performClick();
    // With a valid phone but no code, the hint button warns about the SMS code.
    assertEquals("短信验证码不正确", warning(a));

    String code = askCode(a, "13900000014");
    a.findViewById(R.id.mLgSuccessRel).performClick(); // terms no longer accepted
    type(a, R.id.etLoginVerificationCode, code);
    // Without agreement, the login button is not shown, and the hint button warns about the terms.
    assertFalse(a.findViewById(R.id.btnLogin).isShown());
    a.findViewById(R.id.btnLoginHint).performClick();
    assertEquals("请阅读并同意用户相关协议", warning(a));

    a.findViewById(R.id.mLgSuccessRel).performClick();
    String img = a.getImgSessionkey();
    // Any four-digit value other than the real code is wrong. After the refusal a new image key is
    // fetched, which the await detects; the code field is cleared and the login flag stays false.
    type(a, R.id.etLoginVerificationCode, code.equals("0000") ? "1111" : "0000");
    a.findViewById(R.id.btnLogin).performClick();
    TestServer.await(() -> !img.equals(a.getImgSessionkey()));
    assertEquals("短信验证码错误", warning(a));
    assertEquals("", ((TextView) a.findViewById(R.id.etLoginVerificationCode)).getText().toString());
    assertFalse(JkxSP.getInstance().getSP().getBoolean(UserPreference.SP_IS_LOGIN));

    // nothing before used up the code: the right one still logs in
    type(a, R.id.etLoginVerificationCode, code);
    a.findViewById(R.id.btnLogin).performClick();
    TestServer.await(a::isFinishing);
    // A successful login stores the phone as the login phone.
    assertEquals("13900000014", JkxSP.getInstance().getLoginPhone());
  }

  @Test
  public void imageCodeIsShownOnOpeningAndOnTap() throws Exception {
    LoginActivity a = open(new Intent());
    ImageView image = a.findViewById(R.id.ivLoginPictureVerifyCode);
    // Waits for the first captcha image; tapping it must bring a new key and a different drawable
    // and move focus to the image code field.
    TestServer.await(() -> image.getDrawable() != null);
    Drawable first = image.getDrawable();
    String key = a.getImgSessionkey();
    image.performClick();
    TestServer.await(() -> !key.equals(a.getImgSessionkey()) && image.getDrawable() != null && image.getDrawable() != first);
    assertTrue(a.findViewById(R.id.etLoginPictureVerifyCode).hasFocus());
  }
}
