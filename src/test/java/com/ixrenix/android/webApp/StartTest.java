package com.ixrenix.android.webApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse;
import com.ixrenix.android.webApp.ui.activity.MainActivity;
import com.ixrenix.android.webApp.ui.adapter.Img4Adapter;
import com.ixrenix.android.webApp.ui.launcher.LaunchActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start through the start command: consent dialog, then the home page with the server's content. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

  @Test
  public void consentOpensTheHomePageWithTheServersContent() throws Exception {
    StartApp run = new StartApp();
    run.launch();
    assertTrue(run.top() instanceof LaunchActivity);
    assertNotNull(run.dialog());
    assertNotNull(run.find("同意并继续", true));

    run.step("tap 同意并继续");
    assertTrue(run.top() instanceof MainActivity);
    RecyclerView grid = (RecyclerView) run.find("recycle", false);
    List<String> images = new ArrayList<>();
    for (HomePageResponse.DataBean.ListBean.ItemsBean item : ((Img4Adapter) grid.getAdapter()).getData()) {
      images.add(item.imageUrl.substring(item.imageUrl.lastIndexOf('/') + 1));
    }
    assertEquals(Arrays.asList("cat_phone.png", "cat_pad.png", "cat_watch.png"), images);
    final ImageView first = grid.getChildAt(0).findViewById(R.id.img);
    TestServer.await(() -> first.getDrawable() != null);
    assertNotNull(run.find("banner", false));
    assertNotNull(run.find("首页", true));
  }
}
