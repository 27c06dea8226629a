package com.ixrenix.android.webApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.ui.activity.MainActivity;
import com.ixrenix.android.webApp.ui.activity.MyOrderActivity;
import com.ixrenix.android.webApp.utils.homeUtils.HomeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The settings screen, opened by a page's jkx://app?path=myorder link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyOrderActivityTest {

  /** JkxSP (a static) outlives each test's app: start as a fresh install, and leave no consent behind. */
  @Before @After
  public void freshInstall() {
    JkxSP.getInstance().getSP().clear();
  }

  @Test
  public void settingsShowsItsTitleUnderTheStatusBarAndBackClosesIt() throws Exception {
    StartApp run = new StartApp();
    run.launch();
    run.step("tap 同意并继续");
    HomeUtils.openARouter(run.top(), "jkx://app?path=myorder");
    run.settle(1000);
    run.show("myorder");
    assertTrue(run.top() instanceof MyOrderActivity);
    View status = run.find("tvStatusBar", false), title = run.find("设置", true);
    assertEquals(BarUtils.getStatusBarHeight(), status.getHeight());
    int[] s = new int[2], t = new int[2];
    status.getLocationOnScreen(s);
    title.getLocationOnScreen(t);
    assertTrue(status.getHeight() > 0 && t[1] >= s[1] + status.getHeight());

    run.step("tap #tv_simple_title_bar_left_text");
    assertTrue(run.top() instanceof MainActivity);
  }
}
