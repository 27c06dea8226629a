/*
 * Robolectric tests that drive the app through StartApp steps into the repair picker and check its
 * category list, its brand list, its series rows, and the URL that a model tap opens in
 * JsWebActivity. Each test seeds state with steps such as a clipboard link or a stored own phone,
 * then taps through to the picker. The helpers read the data of the shown RecyclerView adapters,
 * marking the selected entry with "*". One test calls RepairPresenter.serviceToCommon directly on
 * TestServer responses. Another swaps in OrderPlaceFragment and counts logged requests, then
 * empties the server's categories and puts them back in a finally block.
 */
package com.ixrenix.android.webApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.ixrenix.android.webApp.mvp.model.response.BrandEntity;
import com.ixrenix.android.webApp.mvp.model.response.PhCommonEntity;
import com.ixrenix.android.webApp.mvp.model.response.RepairBean;
import com.ixrenix.android.webApp.mvp.presenter.RepairPresenter;
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi;
import com.ixrenix.android.webApp.server.JkxServer;
import com.ixrenix.android.webApp.ui.activity.JsWebActivity;
import com.ixrenix.android.webApp.ui.activity.POrderActivity;
import com.ixrenix.android.webApp.ui.activity.SearchActivity;
import com.ixrenix.android.webApp.ui.fragment.OrderPlaceFragment;
import com.ixrenix.android.webApp.utils.homeUtils.HomeUtils;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The repair-device picker (POrderActivity / RepairFragment) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepairPickerTest {
  /**
   * JUnit makes a new test instance for each test method, so every test gets its own StartApp.
   */
  private final StartApp run = new StartApp();

  /** Starts the app, runs the steps (ending with the consent) and expects the picker. */
  private void start(String... steps) throws Exception {
    run.launch();
    for (String step : steps) run.step(step);
    // Fails here, before any list lookup, when the steps did not end on the picker.
    assertTrue(run.top() instanceof POrderActivity);
  }

  @SuppressWarnings("unchecked")
  private <T> List<T> data(String id) {
    // The view with this id must be a RecyclerView backed by a BaseQuickAdapter. T is only checked
    // when an element is used, so a wrong T shows up as a ClassCastException in the caller.
    return ((BaseQuickAdapter<T, ?>) ((RecyclerView) run.find(id, false)).getAdapter()).getData();
  }

  /** Names of the categories (RepairBean) or brands (BrandEntity) in the list, the selected one marked with *. */
  private List<String> names(String id) {
    List<String> out = new ArrayList<>();
    for (Object o : data(id)) {
      // Any row that is not a RepairBean is cast to BrandEntity, so a list of other row types
      // throws.
      out.add(o instanceof RepairBean ? ((RepairBean) o).name + (((RepairBean) o).isSelect ? "*" : "")
          : ((BrandEntity) o).name + (((BrandEntity) o).isSelect ? "*" : ""));
    }
    return out;
  }

  private String openedUrl() {
    // Checked first so that a wrong screen fails as an assertion rather than as a null url extra.
    assertTrue(run.top() instanceof JsWebActivity);
    return run.top().getIntent().getStringExtra("url");
  }

  @Test
  public void categoriesFromTheNavSettingShowTheirBannerAndBrandsOrSubCategories() throws Exception {
    start("clip jkx://app?path=brands&categoryId=20", "tap 同意并继续"); // a sub-category lands on the category listing it
    assertEquals(Arrays.asList("手机", "平板", "更多设备*"), names("mLRecycle"));
    assertNull(run.find("mRgRecycle", false)); // fid -1: list/v2, style2 grid of sub-categories
    assertEquals(Arrays.asList("笔记本", "手表"), names("mRgRecycle2"));
    run.step("tap 手表");
    // A sub-category opens the trouble page with only its own categoryId, without a device or a
    // brand.
    assertEquals("/repair/trouble?categoryId=20", openedUrl());

    run.step("back");
    run.step("tap 手机");
    assertEquals(Arrays.asList("手机*", "平板", "更多设备"), names("mLRecycle"));
    assertEquals("屏幕维修", ((RepairBean) data("mLRecycle").get(0)).bannerList.get(0).title);
    assertNotNull(run.find("banner", false));
    // After a category is chosen, its first brand is shown as selected.
    assertEquals(Arrays.asList("苹果*", "华为", "小米"), names("repair_select"));

    run.step("tap 平板");
    assertEquals(Arrays.asList("手机", "平板*", "更多设备"), names("mLRecycle"));
    // The banner view is expected to be absent for 平板, unlike for 手机.
    assertNull(run.find("banner", false));
    assertEquals(Arrays.asList("苹果*", "华为"), names("repair_select"));

    HomeUtils.openARouter(run.top(), "jkx://app?path=brands&categoryId=5"); // no category is 5, only a digit of sub id 15
    // The link routes asynchronously, so time is let pass before reading. The selection moves from
    // 平板 to 手机, which means an unmatched id falls back to the first category.
    run.settle(1000);
    assertEquals(Arrays.asList("手机*", "平板", "更多设备"), names("mLRecycle"));
  }

  @Test
  public void aBrandShowsItsModelsBySeriesAndAModelOpensItsOrder() throws Exception {
    start("tap 同意并继续", "tap #img", "tap 华为"); // the home page's first image: categoryId 12
    assertEquals(Arrays.asList("苹果", "华为*", "小米"), names("repair_select"));
    List<String> rows = new ArrayList<>();
    for (Object o : data("repair_list")) {
      PhCommonEntity row = (PhCommonEntity) o;
      // Rows with itemView 1 are series headers and are shown by name only. Any other row adds the
      // size of its device list, so "Mate系列 1" is a row holding one model.
      rows.add(row.itemView == 1 ? row.name : row.name + " " + row.deviceBeans.size());
    }
    assertEquals(Arrays.asList("Mate系列", "Mate系列 1", "P系列", "P系列 1"), rows);

    run.step("tap HUAWEI Mate 60 Pro");
    assertTrue(openedUrl().endsWith("/repair/trouble?categoryId=12&deviceId=104&brandId=2"));
  }

  @Test
  public void seriesAreGroupedUnderHeadersUnlessTheOnlyOneIsOther() throws Exception {
    TestServer.start();
    RepairPresenter presenter = new RepairPresenter();
    // blockingFirst waits for the first response. With these arguments the conversion gives one
    // row of itemView 2 and no header row.
    List<PhCommonEntity> rows = presenter.serviceToCommon(OpenPlatApi.getJkxClientService().getSeriesAndModelByBrand(20, 3).blockingFirst().data.detail);
    assertEquals(1, rows.size());
    assertEquals(2, rows.get(0).itemView);
    assertEquals("小米手环 8", rows.get(0).deviceBeans.get(0).model);
    rows = presenter.serviceToCommon(OpenPlatApi.getJkxClientService().getSeriesAndModelByBrand(20, null).blockingFirst().data.detail);
    // Without the second argument there are four rows: headers (itemView 1) at positions 0 and 2,
    // each followed by its model row.
    assertEquals(4, rows.size());
    assertEquals("Apple Watch", rows.get(0).name);
    assertEquals(1, rows.get(0).itemView);
    assertEquals(1, rows.get(2).itemView);
  }

  @Test
  public void theStoredOwnPhoneIsShownWhenListedAndOpensItsOrder() throws Exception {
    start("sp SELF_PHONE_NEWS={\"id\":105,\"categoryId\":12,\"brandId\":2,\"model\":\"HUAWEI P60\"}",
        "clip jkx://app?path=brands", "tap 同意并继续");
    assertEquals(Arrays.asList("手机*", "平板", "更多设备"), names("mLRecycle"));
    assertEquals(Arrays.asList("苹果", "华为*", "小米"), names("repair_select"));
    // The own phone stored in preferences is shown because HUAWEI P60 is among 华为's models in
    // category 12.
    assertNotNull(run.find("HUAWEI P60", true));
    run.step("tap 立即维修");
    assertTrue(openedUrl().endsWith("/repair/trouble?categoryId=12&deviceId=105&brandId=2"));

    run.step("back");
    run.step("tap 苹果"); // the own phone is not among Apple's models
    assertNull(run.find("mLlSelf", false));
    run.step("tap 搜索手机型号");
    assertTrue(run.top() instanceof SearchActivity);
  }

  /** OrderPlaceFragment in place of the picker's RepairFragment; returns the device lists it asked for. */
  private int orderPlace() throws Exception {
    // Clears earlier logs so that only requests made after this fragment swap are counted.
    ShadowLog.clear();
    ((FragmentActivity) run.top()).getSupportFragmentManager().beginTransaction()
        .replace(R.id.framelayout, new OrderPlaceFragment().getInstance(true)).commitNow();
    run.settle(1000);
    int asked = 0;
    // Counts "--request-->" log entries whose message names getSeriesAndModelByBrand.
    for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("--request-->")) asked += log.msg.contains("getSeriesAndModelByBrand") ? 1 : 0;
    return asked;
  }

  @Test
  public void orderPlaceAsksOnceForTheOwnPhonesBrandAndTakesNoCategories() throws Exception {
    start("sp SELF_PHONE_NEWS={\"id\":105,\"categoryId\":12,\"brandId\":2,\"model\":\"HUAWEI P60\"}",
        "clip jkx://app?path=brands", "tap 同意并继续");
    // One series request is made, for the own phone's brand, and mLRecycle now lists brands rather
    // than categories.
    assertEquals(1, orderPlace());
    assertEquals(Arrays.asList("苹果", "华为*", "小米"), names("mLRecycle"));
    assertEquals("华为 HUAWEI P60", ((TextView) run.find("mPhoneName", false)).getText().toString());

    JkxServer server = TestServer.start();
    JsonElement categories;
    // The categories entry is removed and replaced under the server object's lock, the same lock
    // used to put it back.
    synchronized (server) {
      categories = server.data().remove("categories");
      server.data().add("categories", new JsonArray());
    }
    List<Throwable> crashes = new ArrayList<>();
    RxJavaPlugins.setErrorHandler(crashes::add); // where a throw in the list's callback ends
    try {
      assertEquals(0, orderPlace()); // an empty list: nothing to pick
      // The error list is the failure message, so any swallowed Rx error is shown.
      assertTrue(crashes.toString(), crashes.isEmpty());
      assertEquals(Arrays.asList(), names("mLRecycle"));
    } finally {
      // Restoring both the handler and the categories in finally keeps a failed assertion from
      // leaking the empty list or the handler into later tests.
      RxJavaPlugins.setErrorHandler(null);
      synchronized (server) {
        server.data().add("categories", categories);
      }
    }
  }

  @Test
  public void theExtrasPreselectCategoryAndBrand() throws Exception {
    // categoryId 13 selects 平板 and brandId 2 selects 华为, while troubleId 7 is only passed on to
    // the order URL.
    start("clip jkx://app?path=brands&categoryId=13&brandId=2&troubleId=7", "tap 同意并继续");
    assertEquals(Arrays.asList("手机", "平板*", "更多设备"), names("mLRecycle"));
    assertEquals(Arrays.asList("苹果", "华为*"), names("repair_select"));
    run.step("tap MatePad 11");
    assertTrue(openedUrl().endsWith("/repair/trouble?categoryId=13&deviceId=108&brandId=2&troubleId=7"));
  }
}
