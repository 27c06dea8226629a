/*
 * Covers basic mode, which is reached by refusing consent at launch. Every test drives one
 * StartApp through launch, refusal and the basic-service button, then inspects FindActivity's
 * recycler adapter, its rendered rows or its consent banner. Article data and images come from
 * TestServer and arrive asynchronously, so the tests wait with TestServer.await or run.settle
 * before checking.
 */
package com.ixrenix.android.webApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.ui.activity.FindActivity;
import com.ixrenix.android.webApp.ui.activity.JsWebActivity;
import com.ixrenix.android.webApp.ui.activity.MainActivity;
import com.ixrenix.android.webApp.ui.adapter.FindXAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Basic mode: the launch screen's refusal opens FindActivity, the server's articles in FindFragment, its consent banner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindActivityTest {
  /**
   * JUnit creates a fresh instance per test method, so each test drives its own StartApp.
   */
  private final StartApp run = new StartApp();

  /** JkxSP (a static) outlives each test's app: start as a fresh install, and leave no consent behind. */
  @Before
  public void freshInstall() throws Exception {
    TestServer.start(); // first in a test it empties the preferences that outlive a test's Application
  }

  @Test
  public void basicServiceListsTheServersArticlesAndOpensOne() throws Exception {
    openBasicMode();
    assertTrue(run.top() instanceof FindActivity);
    FindXAdapter list = adapter();
    // The first page from the server holds 10 articles.
    assertEquals(10, list.getData().size());
    // 第一张有图的大图、无图的文字、其余小图
    assertEquals(1, list.getItemViewType(0));
    assertEquals(2, list.getItemViewType(1));
    assertEquals(3, list.getItemViewType(2));
    // The expected time is formatted in the default locale and time zone, matching how the row
    // displays it, so the check holds wherever the tests run.
    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(1716170400000L));
    assertNotNull(run.find(time, true));
    final ImageView image = (ImageView) run.find("item_find_pic_image", false);
    // Images load asynchronously; the test waits until the first large picture has a drawable.
    TestServer.await(() -> image.getDrawable() != null);
    // 标签图标在标题前
    TextView tagged = (TextView) run.find("item_find_pic_smail_content", false);
    Spanned title = (Spanned) tagged.getText();
    assertTrue(title.toString().endsWith("屏幕碎了还能用吗"));
    // The first ImageSpan in the title must have non-empty bounds, or the icon would draw at zero
    // size.
    assertFalse(title.getSpans(0, title.length(), ImageSpan.class)[0].getDrawable().getBounds().isEmpty());

    run.step("tap 换电池前要知道的事");
    assertTrue(run.top() instanceof JsWebActivity);
    // The page URL comes from the first WebView found under the decor view; only its prefix is
    // checked because a query string follows the article id.
    String page = shadowOf(web(run.top().getWindow().getDecorView())).getLastLoadedUrl();
    assertTrue(page, page.startsWith(UserPreference.WEB_URL + "/article/detail/1004?"));
  }

  @Test
  public void scrolledToTheEndTheNextPageIsAddedAsSmallPictures() throws Exception {
    openBasicMode();
    FindXAdapter list = adapter();
    assertEquals(10, list.getData().size());
    ((RecyclerView) run.find("mFindRecycle", false)).scrollBy(0, 100000);
    run.settle(1000);
    // The next page adds one item at index 10 with type 3, while item 0 keeps type 1.
    assertEquals(11, list.getData().size());
    assertEquals("保修期内怎么报修", list.getData().get(10).title);
    assertEquals(3, list.getItemViewType(10));
    assertEquals(1, list.getItemViewType(0));
  }

  @Test
  public void consentBannerRefusedReopensBasicModeAgreedOpensMain() throws Exception {
    openBasicMode();
    run.step("tap 开启完整服务");
    assertNotNull(run.find("同意并继续", true));
    // Refusing at the banner offers exit or basic service. Choosing basic service finishes the
    // current screen and opens a new FindActivity instead of reusing it; the second time, agreeing
    // finishes it and opens MainActivity.
    run.step("tap 不同意");
    assertNotNull(run.find("退出应用", true));
    assertNotNull(run.find("使用基本服务", true));
    Activity first = run.top();
    run.step("tap 使用基本服务");
    assertTrue(first.isFinishing() && run.top() instanceof FindActivity && run.top() != first);
    run.step("tap 开启完整服务");
    run.step("tap 不同意");
    Activity second = run.top();
    run.step("tap 同意");
    assertTrue(second.isFinishing() && run.top() instanceof MainActivity);
  }

  @Test
  public void closeHidesTheConsentBanner() throws Exception {
    openBasicMode();
    run.step("tap #close");
    // After close, the banner's root view can no longer be found, while the list remains.
    assertNull(run.find("rootrel", false));
    assertNotNull(run.find("mFindRecycle", false));
  }

  /**
   * Launch, refuse the first-run consent, then choose basic service.
   */
  private void openBasicMode() throws Exception {
    run.launch();
    run.step("tap 不同意");
    run.step("tap 使用基本服务");
  }

  /**
   * Depth-first search in child order: children are searched before the view itself is checked, so
   * the first WebView found is returned, or null if there is none.
   */
  private static WebView web(View v) {
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      WebView w = web(((ViewGroup) v).getChildAt(i));
      if (w != null) return w;
    }
    return v instanceof WebView ? (WebView) v : null;
  }

  private FindXAdapter adapter() {
    // Relies on the recycler already having a FindXAdapter set.
    return (FindXAdapter) ((RecyclerView) run.find("mFindRecycle", false)).getAdapter();
  }
}
