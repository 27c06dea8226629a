package com.ixrenix.android.webApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: runs the app as Android would (JkxClientApplication, then the manifest's launcher activity)
 * against the replacement server, follows the activities that get started, prints each screen and saves a PNG.
 * mvn -B -q test -Dtest=StartApp -Dsteps="tap 同意并继续; type etLoginInnerPhoneNumber=13900000001; back; wait 4000"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  /**
   * Controllers from bottom to top; the last one is the top activity.
   */
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  /** The intents that left the app (dialer, browser...), in order. */
  public final List<Intent> outside = new ArrayList<>();
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * A 1×1 target, used only so that drawing runs; the pixels are never read.
   */
  private final Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
  private Toast lastToast;
  private int shots;

  @Test
  public void start() throws Exception {
    launch();
    for (String step : System.getProperty("steps", "").split(";")) {
      // Once the app has closed, every step except start and clip is skipped.
      if (!step.trim().isEmpty() && (!stack.isEmpty() || step.trim().matches("(start|clip).*"))) step(step.trim());
    }
  }

  /** Starts the server and the launcher activity named in the manifest, then shows the first screen. */
  public void launch() throws Exception {
    TestServer.start();
    open(launcher());
    settle(1000);
    show("launch");
  }

  private Intent launcher() {
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    // The first launcher activity of this package; with none, get(0) throws.
    return main.setClassName(app, app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
  }

  /**
   * One step: "tap TEXT" (or "tap #ID"), "type ID=TEXT" (or ID=sms:PHONE), "back", "wait MS", "clip TEXT" (to the clipboard), "sp KEY=VALUE" or
   * "start" (the launcher again, optionally with a string extra: "start KEY=VALUE"); then the screen is shown again.
   */
  public void step(String step) throws Exception {
    // The argument is everything after the first space.
    String arg = step.contains(" ") ? step.substring(step.indexOf(' ') + 1).trim() : "";
    if (step.startsWith("start")) {
      // The old top is stopped but stays on the stack under the new launcher activity.
      if (top() != null) stack.get(stack.size() - 1).pause().stop();
      // The argument is split at its first '='; without one, substring throws.
      open(arg.isEmpty() ? launcher() : launcher().putExtra(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)));
    } else if (step.startsWith("tap ")) {
      View v = arg.startsWith("#") ? find(arg.substring(1), false) : find(arg, true);
      while (v != null && !v.hasOnClickListeners() && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
      if (v == null) throw new AssertionError("nothing to tap: " + arg);
      v.performClick();
    } else if (step.startsWith("type ")) {
      String id = arg.substring(0, arg.indexOf('='));
      View v = find(id, false);
      if (!(v instanceof TextView)) throw new AssertionError("no text field: " + id);
      String text = arg.substring(id.length() + 1); // sms:PHONE is the code the server texted to PHONE
      ((TextView) v).setText(text.startsWith("sms:") ? TestServer.start().lastSmsCode(text.substring(4)) : text);
    } else if (step.startsWith("clip ")) {
      ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, arg));
    } else if (step.startsWith("sp ")) {
      SPUtils.getInstance().put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
    } else if (step.equals("back")) {
      Dialog d = dialog();
      // A down and then an up event, like a real key press; a shown dialog takes them before the
      // activity does.
      for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
        KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
        if (d != null) d.dispatchKeyEvent(key); else top().dispatchKeyEvent(key);
      }
    } else if (!step.startsWith("wait ")) {
      throw new AssertionError("unknown step: " + step);
    }
    // "wait MS" settles for MS; every other step settles for 1000 ms.
    settle(step.startsWith("wait ") ? Long.parseLong(arg) : 1000);
    show(step);
  }

  public Activity top() {
    return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
  }

  /** The open activities, bottom to top. */
  public List<Activity> activities() {
    List<Activity> open = new ArrayList<>();
    for (ActivityController<? extends Activity> c : stack) open.add(c.get());
    return open;
  }

  /** The dialog shown over the top activity, if any. */
  public Dialog dialog() {
    Dialog shown = null;
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      Context c = d.getContext();
      while (c != top() && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
      if (d.isShowing() && c == top()) shown = d;
    }
    return shown;
  }

  /** A shown view with this text (or, for byText false, this id name), in the dialog first. */
  public View find(String key, boolean byText) {
    Dialog d = dialog();
    View v = d == null ? null : find(d.getWindow().getDecorView(), key, byText);
    return v != null || top() == null ? v : find(top().getWindow().getDecorView(), key, byText);
  }

  private View find(View v, String key, boolean byText) {
    // Hidden or off-screen views are skipped together with their children.
    if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return null;
    if (byText ? v instanceof TextView && key.equals(String.valueOf(((TextView) v).getText()))
        : v.getId() > 0 && key.equals(name(v))) return v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      View found = find(((ViewGroup) v).getChildAt(i), key, byText);
      if (found != null) return found;
    }
    return null;
  }

  /** Runs the main looper with the clock and draws frames for at least ms, until it has been quiet for half a second. */
  public void settle(long ms) throws Exception {
    long start = System.currentTimeMillis(), quiet = start;
    // The loop runs at least ms, then until 500 ms pass with no work. Example: settle(1000) with
    // activity up to 600 ms returns at about 1100 ms. It stops at 15 s or once the app has closed.
    while (System.currentTimeMillis() - start < ms || System.currentTimeMillis() - quiet < 500) {
      // follow() runs only on passes where the looper is idle, because of the short-circuit.
      if (!shadowOf(Looper.getMainLooper()).isIdle() || follow()) quiet = System.currentTimeMillis();
      // Each pass moves the looper clock 20 ms and also sleeps 20 ms of real time, for server
      // replies.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      if (top() != null) top().getWindow().getDecorView().draw(frame); // a frame, as the screen would draw (scrolls, pagers)
      Thread.sleep(20);
      if (System.currentTimeMillis() - start > 15000 || stack.isEmpty()) break;
    }
  }

  /** Starts the activities asked for and drops the finished ones; true if anything changed. */
  private boolean follow() {
    boolean changed = false;
    // This drains every start request queued since the last pass.
    for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
      ComponentName c = next.getComponent();
      if (c == null) {
        // An implicit intent counts as inside the app only if it resolves to one of the app's own
        // activities.
        ResolveInfo r = app.getPackageManager().resolveActivity(next, 0);
        if (r != null && r.activityInfo.packageName.equals(app.getPackageName())) c = new ComponentName(app, r.activityInfo.name);
      }
      if (c == null || !c.getPackageName().equals(app.getPackageName())) {
        System.out.println("-> outside the app: " + next);
        outside.add(next);
      } else {
        if (top() != null) stack.get(stack.size() - 1).pause();
        open(next);
        // An activity that is already finishing is not stopped here; the loop below destroys it.
        if (stack.size() > 1 && !stack.get(stack.size() - 2).get().isFinishing()) stack.get(stack.size() - 2).stop();
      }
    }
    // The loop walks from the top down so that removals do not shift the indices still to be
    // visited.
    for (int i = stack.size() - 1; i >= 0; i--) {
      if (!stack.get(i).get().isFinishing()) continue;
      ActivityController<? extends Activity> done = stack.remove(i);
      // After the removal, i equals the size only if the removed activity was the top.
      boolean wasTop = i == stack.size();
      if (!done.get().isDestroyed()) done.pause().stop().destroy();
      try { // its result to the one below, if it was started for one
        if (wasTop && !stack.isEmpty()) shadowOf(top()).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
      } catch (NullPointerException e) {
        // Robolectric throws this when the finished activity was not started for a result; that
        // case is ignored.
        if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) throw e;
      }
      // The activity below is restarted only when the top one finished.
      if (wasTop && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
      changed = true;
    }
    return changed;
  }

  @SuppressWarnings("unchecked")
  private void open(Intent intent) {
    try {
      // The intent needs an explicit component; follow() sets one for in-app implicit intents.
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      System.out.println("-> " + cls.getSimpleName() + " " + (intent.getExtras() == null ? "" : intent.getExtras()));
      // setup() takes the activity through create, start, resume and visible.
      stack.add(Robolectric.buildActivity(cls, intent).setup());
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** Prints the texts and ids of the shown views (activity, then dialog) and saves the screen as a PNG. */
  public void show(String title) throws Exception {
    Activity a = top();
    System.out.println("== " + title + ": " + (a == null ? "(app closed)" : a.getClass().getSimpleName()));
    // A toast is printed only when a new one has appeared since the last show.
    if (ShadowToast.getLatestToast() != lastToast) System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
    lastToast = ShadowToast.getLatestToast();
    if (a == null) return;
    View decor = a.getWindow().getDecorView();
    print(decor, "   ");
    Dialog d = dialog();
    if (d != null) {
      System.out.println("   -- dialog --");
      print(d.getWindow().getDecorView(), "   ");
    }
    // The decor must already be laid out: Bitmap.createBitmap throws for a zero width or height.
    int w = decor.getWidth(), h = decor.getHeight();
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    decor.draw(canvas);
    if (d != null) {
      View dv = d.getWindow().getDecorView();
      // The background is dimmed, and the dialog is drawn centred over it.
      canvas.drawColor(Color.argb(100, 0, 0, 0));
      canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
      dv.draw(canvas);
    }
    // Files are numbered in order of showing (01, 02, ...) and overwrite those of earlier runs.
    File png = new File("target/screens", String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName()));
    png.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("   png: " + png.getPath());
  }

  private void print(View v, String indent) {
    if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
    String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
    if (v instanceof EditText && text.isEmpty() && ((EditText) v).getHint() != null) text = "(" + ((EditText) v).getHint() + ")";
    // && binds tighter than ||: a view is printed if it has text, or an id name in the app's
    // package.
    if (!text.isEmpty() || v.getId() > 0 && name(v) != null) {
      System.out.println(indent + v.getClass().getSimpleName() + (name(v) == null ? "" : " #" + name(v)) + (text.isEmpty() ? "" : " \"" + text.replace("\n", "\\n") + "\""));
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      print(((ViewGroup) v).getChildAt(i), indent);
    }
  }

  private String name(View v) {
    try {
      // Ids outside the app's package, or unknown ones that throw, give null.
      return v.getId() > 0 && v.getResources().getResourcePackageName(v.getId()).equals(app.getPackageName()) ? v.getResources().getResourceEntryName(v.getId()) : null;
    } catch (Exception e) {
      return null;
    }
  }
}
