/*
 * Robolectric tests that drive parts of the app directly, outside any screen flow. Each test
 * builds its part on a BaseActivity that is made fresh per test, feeds it data, and shows it or
 * lays it out. It then checks text, colours, drawn pixels, started Intents or recorded callbacks.
 * The await helper steps the shadow clock and runs queued main-looper tasks until a condition
 * holds, so posted layouts, RecyclerView binding and animations finish before any assertion.
 * Listeners append to the shared seen list, and many assertions check both its contents and its
 * order. Navigation is read in two ways: opened takes the activity's next started Intent, and
 * routed takes the application's, after pointing the router at this test's Application.
 */
package com.ixrenix.android.webApp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.model.LatLng;
import com.company.common.base.BaseActivity;
import com.ixrenix.android.webApp.app.JkxClientApplication;
import com.ixrenix.android.webApp.bean.*;
import com.ixrenix.android.webApp.constant.UserPreference;
import com.ixrenix.android.webApp.mvp.model.response.*;
import com.ixrenix.android.webApp.mvp.model.response.HomePageResponse.DataBean.ListBean.ItemsBean;
import com.ixrenix.android.webApp.mvp.presenter.KeepPresenter;
import com.ixrenix.android.webApp.mvp.presenter.PresenterTest;
import com.ixrenix.android.webApp.sp.JkxSP;
import com.ixrenix.android.webApp.ui.adapter.*;
import com.ixrenix.android.webApp.ui.adapter.hot.*;
import com.ixrenix.android.webApp.ui.adapter.update.ChangePhoneHorAdapter;
import com.ixrenix.android.webApp.ui.dialog.PopupDialogNews;
import com.ixrenix.android.webApp.ui.html.*;
import com.ixrenix.android.webApp.ui.widget.dialog.OpenMapDialog;
import com.ixrenix.android.webApp.ui.widget.phone.*;
import com.ixrenix.android.webApp.ui.widget.popwin.HomeCustPopWindow;
import com.ixrenix.android.webApp.ui.widget.share.*;
import com.ixrenix.android.webApp.utils.TimeUtil;
import com.ixrenix.android.webApp.utils.dialog.AppraiseDialog;
import com.ixrenix.android.webApp.utils.homeUtils.*;
import com.ixrenix.android.webApp.utils.phonedetection.telphone.PhoneManager;
import com.ixrenix.android.webApp.utils.refresh.*;

import in.srain.cube.views.ptr.PtrFrameLayout;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** The parts no screen uses yet, each as a caller gets it: maps and service centres, share images, touch tests, refresh headers, cards and lists, utilities. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoScreenPartsTest {
  /**
   * JUnit makes a new instance for every test method, so each test gets a freshly set-up activity;
   * most views, dialogs and adapters are built on it, and opened reads the Intents it starts.
   */
  private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
  /**
   * System services, the package manager and sent broadcasts are all read from this Application.
   */
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Each test's listeners append to this log, and assertions compare both its entries and their
   * order, so a listener must record exactly the value the test expects.
   */
  private final List<Object> seen = new ArrayList<>();

  /** Runs the main looper a few tasks at a time, its clock moving 5 ms a step (scrollers that post themselves, animations), drawing the views given, until done (10 s). */
  private static void await(Callable<Boolean> done, View... drawn) throws Exception {
    // View animations advance only when their view is drawn, so the views passed in are drawn
    // every round; no pixel is ever read, so a 1x1 target is enough.
    Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    // Used to run queued main-looper tasks one at a time instead of idling everything at once.
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    // The wall-clock deadline bounds the wait; the 1 ms sleep between rounds gives threads other
    // than the main one time to finish work that done may depend on.
    for (long end = System.currentTimeMillis() + 10000; !done.call(); Thread.sleep(1)) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      // Each round moves the shadow clock 5 ms, so delayed messages fall due gradually; for
      // example, 500 ms of delays take about 100 rounds.
      ShadowSystemClock.advanceBy(Duration.ofMillis(5));
      // At most 20 tasks run per round: a task that reposts itself would otherwise keep isIdle
      // false forever and done would never be checked again.
      for (int i = 0; i < 20 && !main.isIdle(); i++) main.runOneTask();
      for (View v : drawn) v.draw(frame);
    }
  }

  /** The url an ARouter navigation made by click opens (ARouter keeps the first Application it got: it is given this test's). */
  private static String routed(Runnable click) throws Exception {
    // Robolectric makes a new Application for each test. If the router's static context still held
    // an earlier one, the started activity would land there, this app's queue would stay empty,
    // and await would time out.
    Application app = RuntimeEnvironment.getApplication();
    ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
    click.run();
    // One-element array, so the polling lambda can hand the Intent it finds back out.
    Intent[] started = {null};
    // The navigation may finish in posted or background steps, so the queue is polled through
    // await rather than read once; a click that navigates nowhere fails with timed out.
    await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
    // The routed page gets its address in the url extra.
    return started[0].getStringExtra("url");
  }

  /**
   * Each call takes one Intent off the activity's queue, so calls must follow the taps in order; a
   * null result lets a test check that a tap opened nothing.
   */
  private Uri opened() {
    Intent i = shadowOf(activity).getNextStartedActivity();
    return i == null ? null : i.getData();
  }

  private static String text(View parent, int id) {
    // The id must name a TextView inside parent; a missing id or another view type throws.
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  /** How many star images of the row are lit (icon_home_appraise_adapter_xx_select's colour). */
  private static int stars(View row) {
    // Every child of the row is taken to be an ImageView; for example, a four-star review counts
    // 4.
    int lit = 0;
    for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
      if (color(((ImageView) ((ViewGroup) row).getChildAt(i)).getDrawable()) == 0xFFFFB400) lit++;
    }
    return lit;
  }

  private static int color(Object o) {
    // A TextView gives its current text colour. Any other view gives its background's colour, and
    // a bare drawable gives its own; either must be a GradientDrawable or the cast throws.
    // getColor returns a ColorStateList, and its default colour is what is compared.
    return o instanceof TextView ? ((TextView) o).getCurrentTextColor() : ((GradientDrawable) (o instanceof View ? ((View) o).getBackground() : o)).getColor().getDefaultColor();
  }

  private <V extends View> V show(V view) throws Exception {
    // Replaces whatever the activity showed before, so only one view is attached at a time.
    activity.setContentView(view);
    // A width above zero means a layout pass has run; callers read sizes and positions only after
    // this.
    await(() -> view.getWidth() > 0);
    return view;
  }

  /** The adapter's rows, all laid out. */
  private RecyclerView list(RecyclerView.Adapter<?> adapter, int orientation) throws Exception {
    // Built on the activity, so row layouts inflate in its context.
    RecyclerView rows = new RecyclerView(activity);
    rows.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
    rows.setAdapter(adapter);
    // The 5000 x 5000 area leaves room for every row in either orientation, so all items are bound
    // at once and getChildAt(i) is adapter position i.
    activity.setContentView(rows, new ViewGroup.LayoutParams(5000, 5000));
    // Waits until there is one child per item; an adapter with too many rows to fit would time out
    // here.
    await(() -> rows.getChildCount() == adapter.getItemCount());
    return rows;
  }

  // ---- map navigation, service centres ----

  @Test
  public void opensBaidusWebMapWithoutMapAppsOrTheMapTappedInTheSheet() throws Exception {
    // BD-09 to GCJ-02 and back: the values of com.company.common.util.CoordinateUtils
    assertArrayEquals(new double[]{39.90865673957631, 116.39762729119315}, OpenLocalMapUtil.baidu2AMap(39.915, 116.404), 1e-6);
    // map_hx2bd goes in the other direction and is checked with a tighter tolerance than
    // baidu2AMap.
    assertArrayEquals(new double[]{39.92133699351021, 116.41036949371029}, OpenLocalMapUtil.map_hx2bd(39.915, 116.404), 1e-9);
    LatLng start = new LatLng(39.9, 116.3), end = new LatLng(39.915, 116.404);
    // An empty list of map choices is what sends isOpenOthers to the web map next.
    assertTrue(OpenLocalMapUtil.getAllMap(start, end, "朝阳区").isEmpty()); // none installed
    // The Runnable runs whenever a map is opened; seen shows it fired in the web case too.
    OpenLocalMapUtil.isOpenOthers(activity, start, end, "朝阳区", () -> seen.add("opened"));
    // The started Intent's data is the web map address; its host and route parameters are checked
    // next.
    Uri web = opened();
    assertEquals("[opened] api.map.baidu.com", seen + " " + web.getHost());
    // The start point has no name, so origin ends in an empty name field; the destination carries
    // the district passed in.
    assertEquals("latlng:39.9,116.3|name:", web.getQueryParameter("origin"));
    assertEquals("latlng:39.915,116.404|name:朝阳区", web.getQueryParameter("destination"));
    // The shadow package manager needs a PackageInfo whose applicationInfo names the same package
    // before it reports that package as installed.
    PackageInfo gaode = new PackageInfo();
    gaode.packageName = "com.autonavi.minimap";
    gaode.applicationInfo = new ApplicationInfo();
    gaode.applicationInfo.packageName = gaode.packageName;
    shadowOf(app.getPackageManager()).installPackage(gaode); // one map app: it opens at once
    OpenLocalMapUtil.isOpenOthers(activity, start, end, "朝阳区", () -> seen.add("opened"));
    // With exactly one map app installed, isOpenOthers opens it directly in that app's own URI
    // scheme and shows no sheet.
    assertEquals("androidamap", opened().getScheme());

    // several: the sheet opens the one tapped, as isOpenOthers has it; Tencent gets the GCJ-02 point
    List<MapDhEntity> maps = new ArrayList<>();
    // One entity per map choice, each with the same district and the same two points.
    for (String name : new String[]{"百度地图", "高德地图", "腾讯地图"}) maps.add(new MapDhEntity(name, "朝阳区", start, end));
    // The sheet's item callback passes the tapped entity to openAllMap.
    OpenMapDialog sheet = new OpenMapDialog(activity, maps, (position, item) -> OpenLocalMapUtil.openAllMap(activity, start, end, item));
    sheet.show();
    RecyclerView rows = sheet.findViewById(R.id.mSheetDialogRecycle);
    // Rows bind only after show, so all three must exist before the tap.
    await(() -> rows.getChildCount() == 3);
    // The third row carries the third entity.
    rows.getChildAt(2).performClick();
    assertFalse(sheet.isShowing());
    // tocoord is the two values of baiduToAMap for the end point, latitude first and joined by a
    // comma, not the raw end point.
    assertEquals("39.90865673957631,116.39762729119315", opened().getQueryParameter("tocoord"));
    // Null start and end points with an address-only entity must still open the app, as the next
    // assertion shows.
    OpenLocalMapUtil.openAllMap(activity, null, null, new MapDhEntity("高德地图", "朝阳区", null, null));
    assertEquals("朝阳区", opened().getQueryParameter("dname")); // no end point: Gaode looks the address up
  }

  @Test
  public void sheetPicksACityWhoseCentresListNearestFirstWithPhoneMapAndWeChat() throws Exception {
    // The provinces, cities and centres this test reads come from requests, served once this is
    // started.
    TestServer.start();
    // One-element array, so the listener lambda can record the id of the city picked.
    int[] city = {0};
    // setData loads the provinces and the first province's cities; the listener receives the bean
    // of the city tapped.
    IosKeepDialog sheet = new IosKeepDialog(activity).OnTxListener(bean -> city[0] = bean.id).setData();
    sheet.show();
    RecyclerView provinces = sheet.findViewById(R.id.mKeLeftRecycle), cities = sheet.findViewById(R.id.mKeRightRecycle);
    // Expected data: two provinces, the first with one city.
    await(() -> provinces.getChildCount() == 2 && cities.getChildCount() == 1);
    // Picking the second province reloads the right-hand list with that province's two cities.
    provinces.getChildAt(1).performClick();
    await(() -> cities.getChildCount() == 2);
    sheet.setData(); // again: the first province's cities, the provinces once
    await(() -> cities.getChildCount() == 1);
    // Calling setData a second time must not add the provinces again: there are still two rows.
    assertEquals(2, provinces.getAdapter().getItemCount());
    provinces.getChildAt(1).performClick();
    // The wait also covers the first province's mark hiding, which shows the selection has moved
    // to the second province.
    await(() -> cities.getChildCount() == 2 && provinces.getChildAt(0).findViewById(R.id.mKeepImg).getVisibility() == View.GONE);
    assertEquals("深圳市", text(cities.getChildAt(1), R.id.mKeepRtTv));
    cities.getChildAt(1).performClick();
    // Id 4 is the city whose centres are requested below.
    assertEquals(4, city[0]);
    // Picking a city also closes the sheet.
    assertFalse(sheet.isShowing());

    RecyclerView rows = list(new KeepAdapter(activity, centres(city[0])), RecyclerView.VERTICAL); // no location: by id
    View nanshan = rows.getChildAt(0), futian = rows.getChildAt(1);
    // Only the first row carries the nearest tip; name, tip and opening hours are joined with
    // spaces so one comparison checks all three.
    assertEquals("深圳南山服务中心 距离最近 09:00-18:00", text(nanshan, R.id.mKName) + " " + text(nanshan, R.id.mKTips) + " " + text(nanshan, R.id.mKServiceTime));
    // The second row hides the tip, and the notice below shows its own text.
    assertEquals(View.GONE, futian.findViewById(R.id.mKTips).getVisibility());
    assertEquals("装修期间暂停营业", text(futian, R.id.mKGgTv));
    nanshan.findViewById(R.id.mKMobileLl).performClick();
    // The phone row dials the centre's number through a tel: URI.
    assertEquals("tel:0755-00000003", opened().toString());
    nanshan.findViewById(R.id.mKAddressLl).performClick();
    // With no map app installed, the address row opens the web map with the centre's coordinates
    // as the destination and an empty name.
    assertEquals("latlng:22.54,113.947|name:", opened().getQueryParameter("destination"));
    futian.findViewById(R.id.mKAddressLl).performClick(); // no coordinates: only a map app could look the address up
    assertNull(opened());
    // With nothing installed to take it, this row opens the dialog with the large QR image, as the
    // customer-service popup does below.
    nanshan.findViewById(R.id.mKWxLl).performClick();
    assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.mBannerDialogImageX2).isShown());

    JkxClientApplication.lat = 39.98; // in Zhongguancun: nearest first
    JkxClientApplication.lng = 116.31;
    List<ServiceCentersBean> beijing;
    // The location is cleared in finally, so a failing request cannot leave a location behind for
    // the code after it, which expects none.
    try {
      beijing = centres(1);
    } finally {
      JkxClientApplication.lat = JkxClientApplication.lng = 0;
    }
    // The centre nearest the given point comes first.
    assertEquals("北京海淀服务中心", beijing.get(0).serviceCenter.name);
    // Tolerances of 10 and 200 leave room for how the distance is computed.
    assertEquals(611, beijing.get(0).distancex, 10);
    assertEquals(15100, beijing.get(1).distancex, 200);
  }

  /** The city's centres through KeepPresenter and UserUtils, as the rows get them. */
  private static List<ServiceCentersBean> centres(int cityId) throws Exception {
    // Drives the real presenter against a recording view: attach it, send the request, then wait
    // for a result.
    PresenterTest.Keep view = new PresenterTest.Keep();
    KeepPresenter presenter = new KeepPresenter();
    presenter.attachView(view);
    presenter.requestKeep(cityId);
    // getOk is non-null once the request has finished.
    await(() -> view.getOk() != null);
    // The centre list is copied into a new ArrayList before UserUtils turns it into the beans the
    // rows show, each with its distance.
    return UserUtils.serviceCentersBeans(new ArrayList<>(((KeepApiEntity) view.getData()).data.serviceCenters));
  }

  // ---- share images, customer service ----

  private static boolean drawn(Bitmap image, int color) {
    // Scans pixels one index at a time: i % width is the column and i / width the row, so a 40 x
    // 40 image covers indices 0 to 1599.
    for (int i = 0; i < image.getWidth() * image.getHeight(); i++) {
      if (image.getPixel(i % image.getWidth(), i / image.getWidth()) == color) return true;
    }
    return false;
  }

  @Test
  public void shareViewsRenderTheirDataToAnImage() {
    // The QR bitmap is filled with blue, so blue pixels in a rendered image show the bitmap was
    // drawn into it.
    Bitmap qr = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    qr.eraseColor(Color.BLUE);
    ShareAppraiseView appraise = new ShareAppraiseView(activity);
    // Two tags; the second tag row is checked below.
    appraise.setmItemList(Arrays.asList("准时上门", "专业"));
    ShareAppraisBean attitude = new ShareAppraisBean();
    // One rating row with a value of 4, expected as four lit stars.
    attitude.number = 4;
    appraise.setmAppList(Collections.singletonList(attitude));
    appraise.setInfo(qr, "扫码领券", "免费检测");
    // The rendered image must contain the QR bitmap's blue.
    assertTrue(drawn(appraise.createImage(), Color.BLUE));
    RecyclerView tags = appraise.findViewById(R.id.share_appraise_recycle), rows = appraise.findViewById(R.id.share_xx_recycle);
    // After createImage the inner lists are bound, so their rows can be read straight away.
    assertEquals("专业", text(tags.getChildAt(1), R.id.adapter_share_appraise_txt));
    assertEquals(4, stars(rows.getChildAt(0).findViewById(R.id.share_appraisexx_ll)));
    SharePhoneSuccessView phone = new SharePhoneSuccessView(activity);
    // One empty result bean is enough: this part only checks that the image renders with the QR.
    phone.setList(new ArrayList<>(Collections.singletonList(new PhoneSelfBean())));
    phone.setInfo(qr, "检测完成", "扫码查看");
    assertTrue(drawn(phone.createImage(), Color.BLUE));
  }

  @Test
  public void customerServicePopupAndActionSheet() throws Exception {
    // Centring the anchor in a shown row gives it a known left edge.
    LinearLayout bar = show(new LinearLayout(activity));
    bar.setGravity(Gravity.CENTER_HORIZONTAL);
    View anchor = new View(activity);
    bar.addView(anchor, 40, 40); // narrower than the popup
    await(() -> anchor.getWidth() > 0);
    HomeCustPopWindow call = new HomeCustPopWindow(activity);
    call.showAtBottom(anchor);
    // Idling the main looper attaches and measures the popup window before its layout params are
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    // The content's root view is the popup window's own view; its LayoutParams hold the window
    // position.
    View shown = call.getContentView().getRootView();
    // The anchor is 40 px wide, so its centre is left + 20; the window's x plus half its width
    // must match this within 1 px.
    assertEquals(anchor.getLeft() + 20, ((WindowManager.LayoutParams) shown.getLayoutParams()).x + shown.getWidth() / 2, 1); // centred under it
    call.getContentView().findViewById(R.id.call_customer).performClick();
    // The call entry dials the help number.
    assertEquals("tel:" + UserPreference.HELP_PHONE, opened().toString());
    // Each entry is tapped on a new popup that was never shown; its handler still runs.
    View online = new HomeCustPopWindow(activity).getContentView().findViewById(R.id.online_customer);
    // The online entry routes to the online customer page.
    assertEquals(UserPreference.URL_HOME_ONLINE_CUSTOMER, routed(online::performClick));
    new HomeCustPopWindow(activity).getContentView().findViewById(R.id.wechat_customer).performClick();
    assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.mBannerDialogImageX2).isShown()); // no WeChat: its QR code

    // The two rows awaited below mean the list from UserUtils has one entry, plus the empty one
    // added here.
    List<CommonEntity> items = new ArrayList<>(UserUtils.getUserSheetList());
    items.add(new CommonEntity());
    IosSheetDialog sheet = new IosSheetDialog(activity).setSheetList(items, (adapter, view, position) -> seen.add(position));
    sheet.show();
    RecyclerView rows = sheet.findViewById(R.id.mSheetDialogRecycle);
    await(() -> rows.getChildCount() == 2);
    assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.adapter_sheet_line).getVisibility());
    assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.adapter_sheet_line).getVisibility()); // the last
    // The listener gets the tapped position, 1, and the sheet closes itself.
    rows.getChildAt(1).performClick();
    assertEquals(Collections.singletonList(1), seen);
    assertFalse(sheet.isShowing());
  }

  // ---- touch-screen tests ----

  private static void touch(View v, int action, float x, float y) {
    // Event times and metaState are 0. The event goes straight to the view's dispatchTouchEvent,
    // in its own coordinates, without passing through the window.
    v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
  }

  /** A finger down at the top left, over the whole view (or its top edge) row after row 8 px apart, then up. */
  private static void drag(View v, boolean whole) {
    // Every drag starts with a down at (1, 1), which is inside the top-left area.
    touch(v, MotionEvent.ACTION_DOWN, 1, 1);
    // With whole false, only y = 1 runs, a single sweep along the top edge; with whole true, y
    // steps by 8 down the whole height.
    for (int y = 1; y < (whole ? v.getHeight() : 2); y += 8) {
      for (int i = 0; i < v.getWidth(); i += 8) {
        // Rows alternate direction so the path is one continuous zigzag: y = 1 gives 1/8 = 0,
        // even, left to right; y = 9 gives 1, odd, back from the right edge.
        touch(v, MotionEvent.ACTION_MOVE, y / 8 % 2 == 0 ? i : v.getWidth() - 1 - i, y);
      }
    }
    // The up is sent at the starting point; the moves are what cover the cells.
    touch(v, MotionEvent.ACTION_UP, 1, 1);
  }

  @Test
  public void borderTestFinishesWhenTheFingerHasCrossedEveryCell() throws Exception {
    BorderTouchView view = show(new BorderTouchView(activity));
    // Once every cell is crossed, the changed listener receives the view itself; the final
    // assertion compares against that.
    view.setOnTouchChangedListener(seen::add);
    // 5/22 of the width and 8/21 of the height is a point inside the label box that the tap
    // listener reports.
    float x = view.getWidth() * 5 / 22f, y = view.getHeight() * 8 / 21f; // "异常"
    touch(view, MotionEvent.ACTION_DOWN, x, y); // nobody listens yet
    view.setOnTouchClickListener(() -> seen.add("异常"));
    // The same press, now with a listener set, is reported once.
    touch(view, MotionEvent.ACTION_DOWN, x, y);
    // A sweep along the top edge alone does not finish: seen still holds only the tap.
    drag(view, false);
    assertEquals(Collections.singletonList("异常"), seen);
    // The full zigzag crosses every cell and finishes. Its down at the top left is not in the
    // label box, so the tap is not reported again.
    drag(view, true);
    assertEquals(Arrays.asList("异常", view), seen);
  }

  /**
   * 360dp by 800dp at xxhdpi's 3x density is a 1080 px wide screen; the 8 px zigzag must still
   * finish there.
   */
  @Config(qualifiers = "w360dp-h800dp-xxhdpi")
  @Test
  public void borderTestCanBeFinishedOnATallScreen() throws Exception {
    BorderTouchView view = show(new BorderTouchView(activity));
    view.setOnTouchChangedListener(seen::add);
    drag(view, true);
    // No tap listener is set, so completion is the only entry.
    assertEquals(1, seen.size());
  }

  /** Whether the cell under a finger put down and moved at (x, y) is drawn lit. */
  private static boolean lights(View v, float x, float y) {
    // A down, then a move 1 px to the right, marks the cell under (x, y); the view is then drawn
    // to a bitmap of its own size and the same point is read. Lit cells are expected to be pure
    // green.
    touch(v, MotionEvent.ACTION_DOWN, x, y);
    touch(v, MotionEvent.ACTION_MOVE, x + 1, y);
    Bitmap image = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
    v.draw(new Canvas(image));
    return image.getPixel((int) x, (int) y) == Color.GREEN;
  }

  @Test
  public void borderCellsLightUnderTheFingerAndTheWholeLabelTaps() throws Exception {
    BorderTouchView view = show(new BorderTouchView(activity));
    view.setOnTouchClickListener(() -> seen.add("异常"));
    // The display is split into 11 columns and 21 rows; w and h are the size of one cell.
    int w = activity.getResources().getDisplayMetrics().widthPixels / 11, h = activity.getResources().getDisplayMetrics().heightPixels / 21; // its cells
    touch(view, MotionEvent.ACTION_DOWN, w * 3.5f, h * 8); // the right half of the "异常" box
    // A single down inside the label box counts as a tap, with no drag needed.
    assertEquals(Collections.singletonList("异常"), seen);
    assertTrue(lights(view, w * 4.5f, h * 5.5f)); // the last cell of the top left row
    assertTrue(lights(view, w * 4.5f, h * 15.5f)); // and of the bottom left row
    assertTrue(lights(view, w * 5.5f, h * 3.5f)); // the middle column, between the left and right boxes
  }

  @Test
  public void twoStarTestFinishesOnceAndGlows() throws Exception {
    // Dragging a view that has no listeners runs without error.
    drag(show(new BorderTouchViewTwo(activity)), true); // nobody listens
    BorderTouchViewTwo view = show(new BorderTouchViewTwo(activity));
    view.setOnTouchChangedListener(seen::add);
    // The click listener fires for the first touch at the top left and records start.
    view.setOnTouchClickListener(() -> seen.add("start"));
    drag(view, false);
    assertEquals(Collections.singletonList("start"), seen);
    drag(view, true);
    // A second full sweep adds nothing: completion is reported only once.
    drag(view, true);
    assertEquals(Arrays.asList("start", view), seen);

    BlurMaskFilterView glow = show(new BlurMaskFilterView(activity));
    // The value given here is the y used for the transparent pixel checked below.
    glow.setXy(150f);
    Bitmap image = Bitmap.createBitmap(glow.getWidth(), glow.getHeight(), Bitmap.Config.ARGB_8888);
    glow.draw(new Canvas(image));
    assertEquals(0, Color.alpha(image.getPixel(glow.getWidth() / 2, 150))); // light round the circle, not in it
    // densityDpi * 95 / 160 turns 95 dp into pixels; at 160 dpi that is 95 px, so the lit pixel is
    // read at y = 250.
    assertTrue(Color.alpha(image.getPixel(glow.getWidth() / 2, 155 + activity.getResources().getDisplayMetrics().densityDpi * 95 / 160)) > 0);
  }

  // ---- pull to refresh ----

  private final OnRefresh handler = new OnRefresh() {
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
      // Only the refresh start is recorded; checkCanDoRefresh keeps OnRefresh's own behaviour,
      // which is checked below.
      seen.add("refresh");
    }
  };

  /** A PtrFrameLayout made in code around its content; shown, header and content found as when inflated. */
  private class Frame extends PtrFrameLayout {
    Frame(View content) {
      super(activity);
      // The content becomes the frame's child before refreshJKXHeader installs the header.
      addView(content);
    }

    View show() {
      // Called by hand because nothing inflates this frame; it runs before the frame is attached,
      // as it does during inflation.
      onFinishInflate();
      activity.setContentView(this);
      // Returns the header that refreshJKXHeader installed.
      return getHeaderView();
    }
  }

  @Test
  public void ptrHeadersRefreshAtStartAndCloseWhenComplete() throws Exception {
    // A 5000 px child lets the scroll view actually scroll for the final check.
    ScrollView content = new ScrollView(activity);
    TextView tall = new TextView(activity);
    tall.setHeight(5000);
    content.addView(tall);
    Frame frame = new Frame(content);
    // A second UI handler of the older header type, to check that both headers follow the same
    // state.
    RefreshHead old = new RefreshHead(activity);
    frame.addPtrUIHandler(old);
    // With true, the refresh starts by itself; the status-bar callback records a Boolean in seen.
    PullRefreshUtil.getInstance().refreshJKXHeader(activity, frame, handler, true, (RefreshHead2.IOnChangeStatusBar) seen::add);
    View header = frame.show();
    await(() -> seen.contains("refresh"));
    // Order matters: the status-bar callback gets true before the handler's refresh begins.
    assertEquals(Arrays.asList(true, "refresh"), seen);
    assertEquals("加载中... 加载中...", text(header, R.id.tv_refresh_head) + " " + text(old, R.id.tv_refresh_head));
    // Completing passes false to the status-bar callback and resets the header text.
    PullRefreshUtil.getInstance().refreshComelete(frame);
    await(() -> seen.contains(false));
    assertEquals("下拉刷新", text(header, R.id.tv_refresh_head));
    // A pull is allowed only while the content is scrolled to its top.
    assertTrue(handler.checkCanDoRefresh(frame, content, header));
    content.scrollTo(0, 100); // scrolled content is not pulled down
    assertFalse(handler.checkCanDoRefresh(frame, content, header));

    Frame white = new Frame(new View(activity));
    // With false, this white variant does not start a refresh by itself.
    PullRefreshUtil.getInstance().refreshJKXHeader(activity, white, handler, false, (RefreshHeadWhite.IOnChangeStatusBar) seen::add);
    // The white variant draws its header text in white.
    assertEquals(Color.WHITE, color(white.show().findViewById(R.id.tv_refresh_head)));
    long shown = SystemClock.uptimeMillis();
    // SystemClock follows the shadow clock, so await's 5 ms steps reach 500 ms in about 100
    // rounds.
    await(() -> SystemClock.uptimeMillis() > shown + 500);
    // Still only the three earlier entries: no status change and no refresh.
    assertEquals(3, seen.size()); // not started
  }

  @Test
  public void smartHeaderPlaysItsFramesWhileRefreshing() throws Exception {
    // called as SmartRefreshLayout calls its header (the served kernel 2.1.0 is built on the support library: no layout here)
    SmartHeaders header = show(new SmartHeaders(activity));
    ImageView picture = (ImageView) header.getChildAt(0);
    header.onMoving(true, 0.5f, 50, 100, 160); // pulled 50 of 160 px: the sixth picture
    assertEquals(R.drawable.con5, (int) ReflectionHelpers.getField(picture, "mResource"));
    // Starting the animator replaces the still picture with a frame animation.
    header.onStartAnimator(null, 100, 160);
    AnimationDrawable frames = (AnimationDrawable) picture.getDrawable();
    assertEquals(38, frames.getNumberOfFrames());
    assertTrue(frames.isRunning());
    assertTrue(header.onFinish(null, true) > 0); // the round of pictures is played to its end
    // AnimationDrawable schedules each next frame on the main looper, so advancing the clock plays
    // it to its last frame, where it stops.
    await(() -> !frames.isRunning());
  }

  // ---- review cards and home sections ----

  private static ItemsBean review() {
    // Each call builds a new review, so a test may change its own freely.
    ItemsBean review = new ItemsBean();
    review.title = "iPhone 12";
    review.user = new ItemsBean.UserBean();
    review.user.userName = "张三丰";
    review.user.cityName = "北京市 朝阳区";
    review.appraise = new ItemsBean.AppraiseBean();
    review.appraise.appraise = 4;
    // Long enough for the card to fold it to two lines behind an expand label.
    review.appraise.content = "师傅上门很准时，换屏幕十分钟就好了，价格和网上写的一样，没有乱收费。屏幕用了一个月也没有任何问题，推荐给大家。";
    ItemsBean.ItemsBeanX repair = new ItemsBean.ItemsBeanX();
    repair.solution = "更换屏幕";
    review.items = Collections.singletonList(repair);
    return review;
  }

  /** Masked name, the city's first word, lit stars. */
  private static String card(View card, int nameId) {
    // Three values joined by spaces; with no city the middle is empty, giving a name, two spaces
    // and 0.
    return text(card, nameId) + " " + text(card, R.id.item_home_five_list_new_adapter_address) + " " + stars(card.findViewById(R.id.item_home_five_list_new_adapter_xx));
  }

  @Test
  public void reviewCardsOpenTheirTextAndTheDialogShowsOne() throws Exception {
    // Three of the adapters share the username id; across lays the lists out horizontally.
    int name = R.id.item_home_five_list_new_adapter_username, across = RecyclerView.HORIZONTAL;
    List<ItemsBean> reviews = Collections.singletonList(review());
    // Names are masked as the expectations show: three characters keep the first and last, and two
    // keep only the first. Only the city's first word is shown.
    assertEquals("张*丰 北京市 4", card(list(new AppraiseAdapter(activity, reviews, 375), across).getChildAt(0), name));
    assertEquals("张*丰 北京市 4", card(list(new AppraiseAdapter2(activity, reviews), across).getChildAt(0), name));
    assertEquals("张*丰 北京市 4", card(list(new AppraiseAdapterNew(activity, reviews), across).getChildAt(0), R.id.tv_five_item_people_name));
    ItemsBean more = new ItemsBean();
    // itemTypeT 1 binds the entry as a more row.
    more.itemTypeT = 1;
    RecyclerView t = list(new AppraiseAdapterT(activity, new ArrayList<>(Arrays.asList(review(), more))), across);
    View card = t.getChildAt(0);
    assertEquals("张*丰 北京市 4 更换屏幕", card(card, name) + " " + text(card, R.id.item_home_five_list_new_adapter_problem));
    TextView content = card.findViewById(R.id.item_home_five_list_new_adapter_content);
    // Each tap toggles the text: expanded sets maxLines to Integer.MAX_VALUE and shows the fold
    // label; a second tap goes back to two lines.
    content.performClick();
    assertEquals("收起 " + Integer.MAX_VALUE, text(card, R.id.appraise_shrink_txt) + " " + content.getMaxLines());
    content.performClick();
    assertEquals("展开 2", text(card, R.id.appraise_shrink_txt) + " " + content.getMaxLines());
    // The second row is the more entry; its button routes to the full review list.
    assertEquals("https://m.repairshop.example/appraise/list/all", routed(t.getChildAt(1).findViewById(R.id.appraise_mores)::performClick));
    AppraiseGoodResponse.DataBean.DetailBean good = new AppraiseGoodResponse.DataBean.DetailBean();
    good.user = new AppraiseGoodResponse.DataBean.DetailBean.UserBean();
    good.user.userName = "李四";
    good.appraise = new AppraiseGoodResponse.DataBean.DetailBean.AppraiseBean();
    assertEquals("李*", text(list(new TestAdapter(Collections.singletonList(good)), across).getChildAt(0), R.id.tv_five_item_people_name));

    AppraiseDialog dialog = new AppraiseDialog(activity, R.style.FullScreenDialog);
    // The dialog heads the review with its title and solution joined by a slash.
    dialog.setDatax(review());
    dialog.show();
    assertEquals("iPhone 12/更换屏幕", text(dialog.getWindow().getDecorView(), R.id.mAppraiseTv));
    assertEquals(4, stars(dialog.findViewById(R.id.item_home_five_list_new_adapter_xx)));
    // The close button dismisses the dialog.
    dialog.findViewById(R.id.mClose).performClick();
    assertFalse(dialog.isShowing());
  }

  @Test
  public void reviewRowsBoundAgainKeepNothingOfTheReviewBefore() throws Exception {
    ItemsBean first = review(), bare = new ItemsBean(); // no time, city, stars or text
    first.appraise.appraiseTime = 1717493069000L;
    bare.user = new ItemsBean.UserBean();
    bare.user.userName = "李四";
    AppraiseAdapter reviews = new AppraiseAdapter(activity, Collections.singletonList(first), 375);
    RecyclerView rows = list(reviews, RecyclerView.HORIZONTAL);
    // setData swaps the list, and the card is bound again in place.
    reviews.setData(Collections.singletonList(bare));
    // Waits for the layout that the rebinding requests.
    await(() -> !rows.isLayoutRequested());
    View card = rows.getChildAt(0);
    assertEquals("李*  0", card(card, R.id.item_home_five_list_new_adapter_username));
    // Time and text are concatenated, so both must be empty.
    assertEquals("", text(card, R.id.item_home_five_list_new_adapter_time) + text(card, R.id.item_home_five_list_new_adapter_content));

    List<AppraiseGoodResponse.DataBean.DetailBean> goods = new ArrayList<>();
    for (int i = 0; i < 2; i++) {
      AppraiseGoodResponse.DataBean.DetailBean good = new AppraiseGoodResponse.DataBean.DetailBean();
      good.user = new AppraiseGoodResponse.DataBean.DetailBean.UserBean();
      good.appraise = new AppraiseGoodResponse.DataBean.DetailBean.AppraiseBean();
      goods.add(good);
    }
    // Only the first bean has a problem item; after rebinding to the second, the problem text must
    // be cleared.
    goods.get(0).items = Collections.singletonList(new AppraiseGoodResponse.DataBean.DetailBean.ItemsBean());
    goods.get(0).items.get(0).name = "服务质量";
    TestAdapter problems = new TestAdapter(goods.subList(0, 1));
    RecyclerView goodRows = list(problems, RecyclerView.HORIZONTAL);
    problems.setData(goods.subList(1, 2)); // no problems
    await(() -> !goodRows.isLayoutRequested());
    assertEquals("", text(goodRows.getChildAt(0), R.id.tv_five_item_people_problem));
  }

  private static String banners(String... names) {
    StringBuilder list = new StringBuilder();
    // Each name becomes one item whose picture is the name and whose address ends with it,
    // separated by commas; banners("a", "b") gives two items.
    for (String n : names) list.append(list.length() == 0 ? "" : ",").append("{\"pic\":\"").append(n).append("\",\"url\":\"https://m.example/").append(n).append("\"}");
    return "{\"data\":{\"bannerList\":[" + list + "]}}";
  }

  @Test
  public void homeSectionsComeFromTheStoredJson() throws Exception {
    // The four stored keys feed the banner, two promotion sections and the review count; the count
    // has a total and a good-review rate.
    JkxSP.getInstance().getSP().put(UserPreference.ADS_BANNER_ANDROID_KEY_VALUE, banners("a", "b"));
    JkxSP.getInstance().getSP().put(UserPreference.ADS_ZT_ANDROID_KEY_VALUE, banners("c", "d", "e"));
    JkxSP.getInstance().getSP().put(UserPreference.ADS_TG_ANDROID_KEY_VALUE, banners("f"));
    JkxSP.getInstance().getSP().put(UserPreference.APPRAISE_COUNT, "{\"data\":{\"detail\":{\"total_appointment\":\"123456\",\"good_appraise_rate\":\"99%\"}}}");
    List<HomeBean> sections = new ArrayList<>();
    // Section types in order, so adapter position matches list index: getChildAt(2) is type 2 and
    // getChildAt(5) is type 5.
    for (int type : new int[]{1, 15, 2, 3, 4, 5, 6}) sections.add(new HomeBean(type, ""));
    RecyclerView home = list(new HomeMultiAdapter(activity, sections), RecyclerView.VERTICAL);
    // The banner widget's first child is its ViewPager.
    ViewPager top = (ViewPager) ((ViewGroup) home.getChildAt(0).findViewById(R.id.mHomeBanner)).getChildAt(0);
    // Two stored banners make two pages.
    assertEquals(2, top.getAdapter().getCount());
    // Tapping a page routes to that banner's address.
    assertEquals("https://m.example/a", routed(top.getChildAt(0)::performClick));
    RecyclerView entries = home.getChildAt(0).findViewById(R.id.list_item_home_one);
    // Five fixed entries sit under the banner, whatever the stored JSON holds.
    await(() -> entries.getChildCount() == 5);
    assertEquals(UserPreference.HOME_ONE_LIST_URL_ONE, routed(entries.getChildAt(0)::performClick));
    // The second image of type 2 uses the second stored item, d.
    assertEquals("https://m.example/d", routed(home.getChildAt(2).findViewById(R.id.iv_tz_two)::performClick));
    // 123456 is shown in units of ten thousand as 12w, followed by the good-review rate.
    assertEquals("12w服务人次  好评率99%", text(home.getChildAt(5), R.id.tv_five));
  }

  @Test
  public void homeSectionsPassOverStoredJsonTheyCannotRead() throws Exception {
    // Each stored value fails in its own way: no list, cut-off JSON, no data at all, and an empty
    // total.
    JkxSP.getInstance().getSP().put(UserPreference.ADS_BANNER_ANDROID_KEY_VALUE, "{\"data\":{}}");
    JkxSP.getInstance().getSP().put(UserPreference.ADS_ZT_ANDROID_KEY_VALUE, "{\"data\":{\"bannerList\":[");
    JkxSP.getInstance().getSP().put(UserPreference.ADS_TG_ANDROID_KEY_VALUE, "{}");
    JkxSP.getInstance().getSP().put(UserPreference.APPRAISE_COUNT, "{\"data\":{\"detail\":{\"total_appointment\":\"\",\"good_appraise_rate\":\"99%\"}}}");
    List<HomeBean> sections = new ArrayList<>();
    // Types 1, 2, 3, 5, so position 3 is type 5.
    for (int type : new int[]{1, 2, 3, 5}) sections.add(new HomeBean(type, ""));
    RecyclerView home = list(new HomeMultiAdapter(activity, sections), RecyclerView.VERTICAL);
    RecyclerView entries = home.getChildAt(0).findViewById(R.id.list_item_home_one);
    await(() -> entries.getChildCount() == 5); // the entries below the banner all the same
    // With an empty total, the whole count line stays empty even though a rate is given.
    assertEquals("", text(home.getChildAt(3), R.id.tv_five));
  }

  @Test
  public void smallListsAndTheNewsPopup() throws Exception {
    CommonEntity current = new CommonEntity();
    current.isCheck = true;
    // The checked entry is the current dot and is drawn in the highlight colour; the other dot
    // gets the second colour.
    BannerIndicatorAadapter dots = new BannerIndicatorAadapter();
    dots.setList(Arrays.asList(current, new CommonEntity()));
    RecyclerView row = list(dots, RecyclerView.HORIZONTAL);
    assertEquals(0xFFFF5E2C, color(row.getChildAt(0).findViewById(R.id.mBannerIndicatorImg)));
    assertEquals(0xFFDDDDDD, color(row.getChildAt(1).findViewById(R.id.mBannerIndicatorImg)));
    BrandBean apple = new BrandBean(), huawei = new BrandBean();
    huawei.isCheck = true;
    RecyclerView brands = list(new ChangePhoneHorAdapter(activity, Arrays.asList(apple, huawei)), RecyclerView.VERTICAL);
    // An unchecked brand hides its check mark; a checked brand colours its name.
    assertEquals(View.GONE, brands.getChildAt(0).findViewById(R.id.change_phone_hor_check).getVisibility());
    assertEquals(0xFFFF5E2C, color(brands.getChildAt(1).findViewById(R.id.change_phone_hor_username)));

    // The popup is built on an existing layout: its image view serves as the close button and its
    // background view as the animated content.
    PopupDialogNews news = new PopupDialogNews(activity, R.layout.adapter_keep_left, true, true);
    ImageView close = news.findViewById(R.id.mKeepImg);
    news.setContentViewx(news.findViewById(R.id.mKeepBg), close).show();
    news.dismiss(); // turns and shrinks away first
    // Just after dismiss it is still showing, the close image is hidden, and the content carries
    // an animation.
    assertTrue(news.isShowing());
    assertEquals(View.GONE, close.getVisibility());
    assertNotNull(news.findViewById(R.id.mKeepBg).getAnimation());
    // The decor view is drawn each round so the view animation can run on; the dialog closes when
    // the animation ends.
    await(() -> !news.isShowing(), news.getWindow().getDecorView());
  }

  // ---- hot repairs ----

  private static Hot3Entity repair(double price, Integer ratio, float promotionPrice) {
    Hot3Entity repair = new Hot3Entity();
    repair.price = price;
    // A zero promotion price means no promotion block at all; otherwise the ratio, which may be
    // null, and the price are set.
    if (promotionPrice != 0) {
      repair.smPromotionInfoDTO = new Hot3Entity.SmPromotionInfoDTOBean();
      repair.smPromotionInfoDTO.ratio = ratio;
      repair.smPromotionInfoDTO.promotionPrice = promotionPrice;
    }
    return repair;
  }

  @Test
  public void hotRepairPricesSoldRatiosAndMore() throws Exception {
    // advance has an advance promotion with ratio 60 and price -1; unknown has price -1 plus an
    // official price; more is a more row.
    Hot3Entity advance = repair(599, null, 0), unknown = repair(-1, null, 0), more = new Hot3Entity();
    advance.smPromotionAdvanceInfoDTO = new Hot3Entity.SmPromotionAdvanceInfoDTO();
    advance.smPromotionAdvanceInfoDTO.ratio = 60;
    advance.smPromotionAdvanceInfoDTO.promotionPrice = -1;
    unknown.officialPrice = 699;
    more.itemTypeT = 1;
    HomePageResponse.DataBean.ListBean.Item device = new HomePageResponse.DataBean.ListBean.Item();
    device.id = 101;
    device.categoryId = 12;
    // Six rows in order: a sale with a ratio, a sale without one, the advance, the unknown price,
    // a plain price, and the more row.
    RecyclerView rows = list(new DeviceAdapter(activity, Arrays.asList(repair(599, 25, 473), repair(599, null, 473), advance, unknown, repair(199.5, null, 0), more), device), RecyclerView.VERTICAL);
    View sale = rows.getChildAt(0);
    // The sold-ratio text, the promotion price, and the original price after a yuan sign.
    assertEquals("已售25% 473 ¥599", text(sale, R.id.hot_progress_number) + " " + text(sale, R.id.mTvPrice1) + " " + text(sale, R.id.mTvPrice2));
    View bar = sale.findViewById(R.id.hot_progress);
    // The bar is drawn to a bitmap. At a fifth of its width, inside the 25% sold, it has the fill
    // colour; at half its width, it has the track colour.
    Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
    bar.draw(new Canvas(drawn));
    assertEquals(0xFFFF5E2C, drawn.getPixel(bar.getWidth() / 5, bar.getHeight() / 2)); // 25% sold
    assertEquals(0xFFF5F5F5, drawn.getPixel(bar.getWidth() / 2, bar.getHeight() / 2));
    assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.hotrepair_progress_ll).getVisibility()); // no ratio, no bar
    for (View row : new View[]{rows.getChildAt(2), rows.getChildAt(3)}) { // price to be found: no "¥"
      assertEquals("待检测", text(row, R.id.mTvPrice1));
      assertEquals(View.GONE, row.findViewById(R.id.mTvPrice0).getVisibility());
    }
    // 199.5 is shown with two decimals.
    assertEquals("199.50", text(rows.getChildAt(4), R.id.mTvPrice1));
    // The more row appends the device's id and category to the base address.
    assertEquals(UserPreference.URL_DEVICE_MORE + "deviceId=101&categoryId=12", routed(rows.getChildAt(5).findViewById(R.id.mMoreLl)::performClick));
  }

  /** The entity as another screen gets it through an Intent. */
  private static Hot3Entity parcelled(Hot3Entity repair) {
    // setDataPosition(0) rewinds the parcel so CREATOR reads from the start. A field that
    // writeToParcel leaves out, or one read back in another order, shows up in the checks that
    // follow.
    Parcel parcel = Parcel.obtain();
    repair.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    return Hot3Entity.CREATOR.createFromParcel(parcel);
  }

  @Test
  public void hotRepairsPassedOnKeepTheirPromotionsAndAnAdvanceMayHaveNoRatio() throws Exception {
    Hot3Entity sale = repair(599, 25, 473), advance = repair(599, null, 0);
    sale.attributeValues = new ArrayList<>(Collections.singletonList(new Hot3Entity.AttributeValues()));
    sale.attributeValues.get(0).valueId = 31;
    advance.smPromotionAdvanceInfoDTO = new Hot3Entity.SmPromotionAdvanceInfoDTO(); // no sold ratio
    advance.smPromotionAdvanceInfoDTO.promotionPrice = 399;
    // Replaced by the copy, so every later check reads the parcelled version.
    sale = parcelled(sale);
    assertEquals(31, sale.attributeValues.get(0).valueId);
    // A null device, since the adapter is also used without one.
    RecyclerView rows = list(new DeviceAdapter(activity, Arrays.asList(sale, parcelled(advance)), null), RecyclerView.VERTICAL);
    // The parcelled sale keeps its ratio and price.
    assertEquals("已售25% 473", text(rows.getChildAt(0), R.id.hot_progress_number) + " " + text(rows.getChildAt(0), R.id.mTvPrice1));
    assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.hotrepair_progress_ll).getVisibility());
    // An advance with no ratio hides the bar and shows its advance price.
    assertEquals("399", text(rows.getChildAt(1), R.id.mTvPrice1));
  }

  /** A page 300 px high, or as set. */
  public static class Page extends Fragment {
    int height = 300;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
      View page = new View(getContext());
      // The page's only size is its minimum height, which the pagers below take as their own.
      page.setMinimumHeight(height);
      return page;
    }
  }

  @Test
  public void hotTabsAndPagersSizedToTheirPage() throws Exception {
    ItemsBean screen = new ItemsBean(), battery = new ItemsBean();
    battery.isCheck = true;
    RecyclerView tabs = list(new HotAda(Arrays.asList(screen, battery)), RecyclerView.HORIZONTAL);
    assertEquals(View.GONE, tabs.getChildAt(0).findViewById(R.id.hot3Check).getVisibility());
    assertEquals(0xFFFF5E2C, color(tabs.getChildAt(1).findViewById(R.id.hot3Name)));
    // The constructor without a list gives an adapter with no pages.
    assertEquals(0, new ViewpagerAdapter(activity.getSupportFragmentManager()).getCount());
    CustomViewpager pager = new CustomViewpager(activity);
    // The fragment manager places page fragments by the container's id, so the pager needs one
    // before its adapter adds pages.
    pager.setId(View.generateViewId());
    pager.setAdapter(new ViewpagerAdapter(activity.getSupportFragmentManager(), Arrays.<Fragment>asList(new Page(), new Page()), new String[]{"屏幕", "电池"}));
    show(pager);
    // The pager takes the 300 px height of its page.
    await(() -> pager.getHeight() == 300);
    assertEquals("电池", pager.getAdapter().getPageTitle(1));
    TxViewPager tx = show(new TxViewPager(activity));
    // A height registered for page 0 and then applied by resetHeight sets the pager to 200 px.
    tx.addHeight(0, 200);
    tx.resetHeight(0);
    await(() -> tx.getHeight() == 200);
  }

  @Test
  public void pagerTakesTheHeightOfThePageShownAndListensOnce() throws Exception {
    List<Fragment> pages = new ArrayList<>();
    // The pages are 100, 200, 300 and 400 px high.
    for (int height = 100; height <= 400; height += 100) {
      Page page = new Page();
      page.height = height;
      pages.add(page);
    }
    CustomViewpager pager = new CustomViewpager(activity);
    pager.setId(View.generateViewId());
    pager.setAdapter(new ViewpagerAdapter(activity.getSupportFragmentManager(), pages, new String[]{"屏幕", "电池", "主板", "摄像头"}));
    show(pager);
    // On page 0 the pager is 100 px high.
    await(() -> pager.getHeight() == 100);
    pager.setCurrentItem(2, false); // the first page leaves the pager: its children are pages 1, 2, 3
    await(() -> pager.getChildCount() == 3 && !pager.isLayoutRequested());
    // On page 2 it takes that page's 300 px.
    assertEquals(300, pager.getHeight());
    // Changing pages and laying out again has not added a second page-change listener.
    assertEquals(1, ((List<?>) ReflectionHelpers.getField(pager, "mOnPageChangeListeners")).size());
  }

  // ---- utilities ----

  @Test
  public void phoneManagerCallsAndReportsTheCall() {
    ReflectionHelpers.setStaticField(PhoneManager.class, "instance", null); // a singleton: not an earlier test's
    // Without the callback, the manager starts an activity with a tel: URI for the number.
    PhoneManager.getInstance(app).setNeedCallback(false).setPhoneNum("4000000000").start();
    assertEquals("tel:4000000000", opened().toString());
    TelephonyManager phone = app.getSystemService(TelephonyManager.class);
    shadowOf(phone).setPhoneCount(2); // two SIM cards: the call names the first slot
    shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
        ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
        ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo());
    // With the callback on, it calls directly and puts the first slot's index in simSlot.
    PhoneManager.getInstance(app).setNeedCallback(true).setPhoneListener((type, number) -> seen.add(type)).start();
    Intent call = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CALL + " 0", call.getAction() + " " + call.getIntExtra("simSlot", -1));
    // Going off-hook and then idle reports type 1 and then type 2 to the listener.
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "4000000000");
    shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "4000000000");
    assertEquals(Arrays.asList(1, 2), seen); // started, ended
  }

  private static FindResponse.DataBean.ListBean find(String image) {
    FindResponse.DataBean.ListBean bean = new FindResponse.DataBean.ListBean();
    // Only the first image is set; an empty string means no picture.
    bean.image1 = image;
    return bean;
  }

  @Test
  public void abnormalPanelFoldsAwayFindListTypesAndImageSpanCentres() throws Exception {
    LinearLayout panel = new LinearLayout(activity);
    // A 200 px panel is animated down to height 0; await runs the animation until the layout
    // height reaches 0.
    activity.setContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
    AbnormalUtils.startAbnormalDownAnimation(panel, 0, 200);
    await(() -> panel.getLayoutParams().height == 0);

    FindResponse.DataBean.ListBean big = find("a.png"), text = find(""), small = find("b.png"), more = find("c.png");
    // Page 1 replaces the list. Going by these entries, the first one with an image gets 1, the
    // one without an image gets 2, and later ones with images get 3.
    List<FindResponse.DataBean.ListBean> page = FindHtil.updateFindList(new ArrayList<>(Arrays.asList(big, text, small)), null, 1); // refreshed
    assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(big.typeId, text.typeId, small.typeId));
    // Page 2 appends to the earlier list, and the whole list is returned in order.
    assertEquals(Arrays.asList(big, text, small, more), FindHtil.updateFindList(new ArrayList<>(Arrays.asList(more)), page, 2));
    assertEquals(3, more.typeId);

    float[] at = new float[9];
    // The drawable records the canvas matrix when drawn, so the span's vertical offset can be read
    // from MTRANS_Y.
    ColorDrawable image = new ColorDrawable() {
      @Override
      public void draw(Canvas canvas) {
        canvas.getMatrix().getValues(at);
      }
    };
    image.setBounds(0, 0, 10, 10);
    Paint paint = new Paint();
    paint.setTextSize(20);
    // Arguments in order: text, start 0, end 1, x 5, top 0, baseline 30, bottom 40.
    new CenterAlignImageSpan(image).draw(new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)), "x", 0, 1, 5, 0, 30, 40, paint);
    Paint.FontMetricsInt font = paint.getFontMetricsInt();
    // The drawable is 10 px high, so its middle is the translation plus 5. That must be within 1
    // px of baseline 30 plus the midpoint of ascent and descent.
    assertEquals(30 + (font.ascent + font.descent) / 2f, at[Matrix.MTRANS_Y] + 5, 1); // its middle on the text's
  }

  @Test
  public void findRowsOfTypeZeroAndWithAGifTagIconShowTheirTitle() throws Exception {
    File gif = new File(app.getCacheDir(), "tag.gif");
    // Writes the bytes decoded from the Base64 text to tag.gif in the cache directory; its path
    // becomes the tag icon.
    Files.write(gif.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7"));
    FindResponse.DataBean.ListBean big = find("a.png"), tagged = find(""); // big: typeId 0, as the big picture
    big.title = "手机进水后的正确处理";
    tagged.typeId = 2;
    tagged.title = "屏幕碎了还能用吗";
    tagged.tagIcon = gif.getPath();
    // Both entries get the same publish time in milliseconds.
    big.publishTime = tagged.publishTime = "1716170400000";
    RecyclerView rows = list(new FindXAdapter(activity, Arrays.asList(big, tagged), 1080), RecyclerView.VERTICAL);
    // typeId 0 with an image is bound as the big-picture row, which shows its title.
    assertEquals("手机进水后的正确处理", text(rows.getChildAt(0), R.id.item_find_pic_content));
    TextView title = rows.getChildAt(1).findViewById(R.id.item_find_txt_content);
    // The tag icon loads after binding, so the test waits until the title's ImageSpan drawable has
    // non-empty bounds.
    await(() -> !((Spanned) title.getText()).getSpans(0, title.length(), ImageSpan.class)[0].getDrawable().getBounds().isEmpty());
  }

  @Test
  public void htmlTextHandsATappedLinkToItsListener() throws Exception {
    TextView text = show(new TextView(activity));
    // Only onLinkClick records; the image callback stays empty because the HTML has no image.
    HtmlText.from("<a href=\"https://m.example/a\">查看详情</a>", activity).setOnTagClickListener(new OnTagClickListener() {
      @Override
      public void onImageClick(Context context, List<String> imageList, int position) {
      }

      @Override
      public void onLinkClick(Context context, String url) {
        seen.add(url);
      }
    }).into(text);
    // A down and an up at (5, 5) fall on the link at the start of the text and count as a click on
    // it.
    touch(text, MotionEvent.ACTION_DOWN, 5, 5);
    touch(text, MotionEvent.ACTION_UP, 5, 5);
    assertEquals(Collections.singletonList("https://m.example/a"), seen);
  }

  @Test
  public void aCountDownBoundAgainReplacesTheLastAndEndsWithItsScreen() {
    TestScheduler clock = new TestScheduler();
    // Every computation scheduler becomes the TestScheduler, so count-downs tick only when the
    // clock is advanced.
    RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    try {
      TextView time = new TextView(activity), left = new TextView(activity);
      HomeUtils.openCountDown(activity, time, new ImageView(activity), 100);
      HomeUtils.openCountDown(activity, time, new ImageView(activity), 2); // the item bound again
      // A second screen with its own count-down, to check that leaving the screen stops its
      // updates.
      ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
      HomeUtils.openCountDown(screen.get(), left, new ImageView(activity), 100);
      // One tick, then the main looper is idled so the update reaches the view.
      clock.advanceTimeBy(1, TimeUnit.SECONDS);
      shadowOf(Looper.getMainLooper()).idle();
      String shown = left.getText().toString();
      screen.pause().stop().destroy(); // the screen left
      // After five more seconds, the 2 s count-down that replaced the first has ended with its
      // finished text, while the destroyed screen's view keeps what it showed.
      clock.advanceTimeBy(5, TimeUnit.SECONDS);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("立即\n领取", time.getText().toString());
      assertEquals(shown, left.getText().toString());
    } finally {
      // Reset in finally, so other code gets the normal computation scheduler even if an assertion
      // fails.
      RxJavaPlugins.setComputationSchedulerHandler(null);
    }
  }

  @Test
  public void timeFormatsAndRelativeDays() {
    Calendar day = Calendar.getInstance();
    day.set(2024, Calendar.JUNE, 4, 17, 24, 29);
    day.set(Calendar.MILLISECOND, 0);
    long t = day.getTimeInMillis();
    // Three formats of the same moment: the full date with minutes, the date alone, and month-day.
    assertEquals("2024-06-04 17:24 2024-06-04 06-04", TimeUtil.stampToDate(t) + " " + TimeUtil.stampToDateT(t) + " " + TimeUtil.stampToDateT2(t));
    // Parsing the full string with seconds gives back the same millisecond stamp.
    assertEquals(t, TimeUtil.dateToStamp("2024-06-04 17:24:29"));
    assertFalse(TimeUtil.show(5, t, t + 3 * 60000)); // a time is shown again after five minutes
    // Six minutes is more than the five-minute gap, so the time is shown.
    assertTrue(TimeUtil.show(5, t, t + 6 * 60000));
    Calendar today = Calendar.getInstance();
    today.set(Calendar.HOUR_OF_DAY, 9);
    today.set(Calendar.MINUTE, 5);
    // For a time earlier today: the bare time, the time after the today label, and the today label
    // alone.
    assertEquals("09:05 今天09:05 今天", TimeUtil.get(today.getTimeInMillis()) + " " + TimeUtil.getWithHHmm(today.getTimeInMillis()) + " " + TimeUtil.getWhen(today));
    for (String ago : new String[]{"昨天", "前天"}) {
      today.add(Calendar.DAY_OF_YEAR, -1);
      // If stepping back a day crosses into the previous year, the year-based text is expected
      // instead.
      boolean lastYear = today.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR);
      assertEquals(lastYear ? "1年前" : ago, TimeUtil.get(today.getTimeInMillis()));
    }
  }

  @Test
  public void finishedDownloadIsToastedAndScanned() {
    DownloadManager downloads = app.getSystemService(DownloadManager.class);
    for (int status : new int[]{DownloadManager.STATUS_FAILED, DownloadManager.STATUS_SUCCESSFUL}) {
      // Each status gets its own enqueued request, and its shadow status is set before the
      // completion broadcast.
      long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("http://cdn.example/a.mp4")));
      ((ShadowDownloadManager.ShadowRequest) Shadow.extract(shadowOf(downloads).getRequest(id))).setStatus(status);
      app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
      // Idling the main looper delivers the completion broadcast to its receiver.
      shadowOf(Looper.getMainLooper()).idle();
      // Only success shows a toast; failure comes first and shows none, so no earlier toast
      // exists.
      assertEquals(status == DownloadManager.STATUS_SUCCESSFUL ? "视频下载完成" : null, ShadowToast.getTextOfLatestToast());
      List<Intent> sent = shadowOf(app).getBroadcastIntents();
      // The last broadcast sent is a media scan only after a successful download.
      assertEquals(status == DownloadManager.STATUS_SUCCESSFUL, Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.get(sent.size() - 1).getAction()));
    }
  }
}
