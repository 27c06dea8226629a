package com.ixrenix.android.webApp;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrenix.android.webApp.mvp.model.response.AdsBannerResponse;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.ui.activity.JsWebActivity;
import com.ixrenix.android.webApp.ui.activity.LoginActivity;
import com.ixrenix.android.webApp.ui.activity.MainActivity;
import com.ixrenix.android.webApp.ui.activity.POrderActivity;
import com.ixrenix.android.webApp.ui.activity.SearchActivity;
import com.ixrenix.android.webApp.ui.activity.SearchPhoneActivity;
import com.ixrenix.android.webApp.ui.adapter.UserImgAdapter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The search screens through the start command: a copied jkx:// link opens the screen once the home shell starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

  @Before
  public void freshInstall() throws Exception {
    TestServer.start(); // first in a test it empties the preferences that outlive a test's Application
  }

  private static StartApp open(String path) throws Exception {
    // Being logged out is what makes the coupon entry go through LoginActivity.
    JkxSP.getInstance().clearLoginInfo();   // logged out
    StartApp run = new StartApp();
    // The link is copied before launch so that it is already on the clipboard when the home shell
    // starts.
    run.step("clip jkx://app?path=" + path);   // a copied link, opened by the home shell
    run.launch();
    // The consent button is present only while the preferences hold no consent, so it is tapped
    // only when found.
    if (run.find("同意并继续", true) != null) run.step("tap 同意并继续");   // the first start only
    return run;
  }

  /** The texts of a shown list's rows (their own text, or their #tv2). */
  private static List<String> rows(StartApp run, String list) {
    List<String> out = new ArrayList<>();
    RecyclerView r = (RecyclerView) run.find(list, false);
    // A missing list yields an empty result. Only attached children are read, so rows scrolled out
    // of view are not counted.
    for (int i = 0; r != null && i < r.getChildCount(); i++) {
      View row = r.getChildAt(i);
      // Rows that are not themselves a TextView are read through their tv2 child.
      out.add(String.valueOf(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.tv2))).getText()));
    }
    return out;
  }

  private static String extra(Activity a, String name) {
    return a.getIntent().getStringExtra(name);
  }

  @Test
  public void searchScreenShowsTheServersListsRoutesTheirTapsAndFindsModels() throws Exception {
    StartApp run = open("search");
    assertTrue(run.top() instanceof SearchActivity);
    assertEquals(asList("iPhone 15 Pro", "iPhone 14", "HUAWEI Mate 60 Pro", "Xiaomi 14"), rows(run, "recycle_rot"));
    assertEquals(asList("领券中心"), rows(run, "recycle_activity"));
    List<String> pics = new ArrayList<>();
    for (AdsBannerResponse.DataBean.BannerListBean b : ((UserImgAdapter) ((RecyclerView) run.find("recycleview", false)).getAdapter()).getData()) {
      // Only the file name after the last '/' is kept, so the image host does not affect the
      // comparison.
      pics.add(b.pic.substring(b.pic.lastIndexOf('/') + 1));
    }
    assertEquals(asList("cat_phone.png", "cat_pad.png"), pics);

    run.step("tap 领券中心");   // jkx://app?path=coupon, logged out: the login screen, then the coupon
    assertTrue(run.top() instanceof LoginActivity);
    assertEquals("jkx://app/app/coupon", extra(run.top(), "arouteUrl"));
    run.step("back");
    run.step("tap #img");       // jkx://app?path=brands&categoryId=12
    assertTrue(run.top() instanceof POrderActivity);
    assertEquals("12", extra(run.top(), "categoryId"));
    run.step("back");

    run.step("type mEditSearch=iphone");
    // Results are prefixed by brand name, and "iphone" matches "iPhone", so the match ignores
    // case.
    assertEquals(asList("苹果 iPhone 15 Pro", "苹果 iPhone 15", "苹果 iPhone 14"), rows(run, "mRecycleSearch"));
    run.step("type mEditSearch=nokia");
    // With no match the result list is gone and the empty message quotes the typed text.
    assertNull(run.find("mRecycleSearch", false));
    assertEquals("无“nokia”相关型号，请换一个词试一试", ((TextView) run.find("mNoSearchTv", false)).getText().toString());
    run.step("type mEditSearch=mate");
    assertEquals(3, rows(run, "mRecycleSearch").size());
    run.step("tap #mIvCleanPhone");
    // The clean button leaves no result rows.
    assertEquals(emptyList(), rows(run, "mRecycleSearch"));
    run.step("type mEditSearch=mate 60");
    run.step("tap 华为 HUAWEI Mate 60 Pro");
    assertTrue(run.top() instanceof JsWebActivity);
    assertTrue(extra(run.top(), "url"), extra(run.top(), "url").endsWith("/repair/trouble?categoryId=12&deviceId=104&brandId=2"));
  }

  @Test
  public void phoneSearchQueriesOnceTheTypingRestsAndOpensTheRepairOrder() throws Exception {
    final TestScheduler clock = new TestScheduler();   // the debounce's clock
    // Every request for the computation scheduler now returns the test clock.
    RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    try {
      final StartApp run = open("searchphone");
      assertTrue(run.top() instanceof SearchPhoneActivity);
      run.step("type mEditSearch=x");
      clock.advanceTimeBy(299, MILLISECONDS);
      run.step("type mEditSearch=xiaomi");
      // Typing "xiaomi" restarted the wait and dropped "x"; after 299 ms of the 300 ms window,
      // "xiaomi" is still pending.
      clock.advanceTimeBy(299, MILLISECONDS);
      // settle lets the app's own time pass but not the TestScheduler, so the pending query still
      // does not fire.
      run.settle(300);
      assertEquals(emptyList(), rows(run, "mRecycleSearch"));   // "x" was dropped, "xiaomi" still waits
      // The one extra millisecond completes the 300 ms, so the "xiaomi" query is sent.
      clock.advanceTimeBy(1, MILLISECONDS);
      // The server's answer arrives asynchronously, so the test waits for rows instead of reading
      // them at once.
      TestServer.await(() -> !rows(run, "mRecycleSearch").isEmpty());
      assertEquals(asList("小米 Xiaomi 14"), rows(run, "mRecycleSearch"));

      run.step("type mEditSearch=nokia");
      clock.advanceTimeBy(300, MILLISECONDS);
      TestServer.await(() -> run.find("mNoDataLl", false) != null);
      assertEquals("无“nokia”相关型号，请换一个词试一试", ((TextView) run.find("mNoSearchTv", false)).getText().toString());

      run.step("type mEditSearch=xiaomi");
      clock.advanceTimeBy(300, MILLISECONDS);
      TestServer.await(() -> run.find("小米 Xiaomi 14", true) != null);
      run.step("tap 小米 Xiaomi 14");
      assertTrue(run.top() instanceof JsWebActivity);
      assertTrue(extra(run.top(), "url").endsWith("/repair/trouble?categoryId=12&deviceId=106&brandId=3"));
      run.step("back");
      run.step("tap 取消");
      // Cancel closes the search screen and returns to MainActivity.
      assertTrue(run.top() instanceof MainActivity);
    } finally {
      // Resets the handler so that later tests get the normal computation scheduler.
      RxJavaPlugins.setComputationSchedulerHandler(null);
    }
  }
}
