/*
 * Tests the iOS-style dialog family on a BaseActivity: title, message and button visibility, click
 * callbacks that also dismiss, a custom centre layout, back-key interception and an auto-closing
 * result dialog. Each click is captured as a name in the clicks list, so assertions compare
 * exactly which callbacks fired and in what order. The title helper reads the title as the user
 * would see it, treating a hidden header area as no title.
 */
package com.company.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.company.common.base.BaseActivity;
import com.company.common.ui.widget.dialog.BaseDialog;
import com.company.common.ui.widget.dialog.IosAlertDialog;
import com.company.common.ui.widget.dialog.IosAlertPhone2Dialog;
import com.company.common.ui.widget.dialog.IosAlertPhoneDialog;
import com.company.common.ui.widget.dialog.IosImageAlertDialog;
import com.company.common.ui.widget.dialog.IosPhoneAlertDialog;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IosDialogTest {
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    /**
     * Returns a listener that appends the given name, so a test can check which button's callback
     * ran and how many times.
     */
    private View.OnClickListener record(final String name) {
        return v -> clicks.add(name);
    }

    /** The title as the user sees it: null unless both the top area and the title are shown. */
    private static String title(BaseDialog d) {
        TextView title = d.findViewById(R.id.tv_title);
        boolean shown = d.findViewById(R.id.fl_top).getVisibility() == View.VISIBLE && title.getVisibility() == View.VISIBLE;
        return shown ? title.getText().toString() : null;
    }

    @Test
    public void alertShowsTitleMessageAndButtonsRunTheirCallbackThenDismiss() {
        IosAlertDialog d = new IosAlertDialog(activity).setTitleText("标题").setMessageText("内容")
                .setCancelButton("取消", record("cancel")).setConfirmButton("确定", record("ok"));
        d.show();
        assertEquals("标题", title(d));
        assertEquals("内容", ((TextView) d.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.btn_cancel).getVisibility());
        // Only confirm is clicked, so the list must hold just "ok", and the dialog must have
        // dismissed itself after the callback.
        d.findViewById(R.id.btn_confirm).performClick();
        assertEquals("[ok]", clicks.toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void missingOrEmptyTitleShowsTheDefaultTitle() {
        IosAlertDialog bare = new IosAlertDialog(activity);
        bare.show();
        assertEquals("提示", title(bare));
        // An empty title is expected to fall back to the same default as an unset one. A null
        // confirm listener is accepted. With no cancel button set, that button stays hidden.
        IosAlertPhoneDialog empty = new IosAlertPhoneDialog(activity).setTitleText("").setConfirmButton("好", null);
        empty.show();
        assertEquals("提示", title(empty));
        assertEquals(View.GONE, empty.findViewById(R.id.btn_cancel).getVisibility());
    }

    @Test
    public void centreLayoutReplacesTheMessage() {
        IosAlertPhoneDialog d = new IosAlertPhoneDialog(activity).addCenterLayoutRes(android.R.layout.simple_list_item_1)
                .setMessageText("不显示").setCancelButton("不同意", record("no"));
        d.show();
        // simple_list_item_1 supplies a TextView with id text1. Its visibility proves the centre
        // layout was inflated, while the message set after it stays hidden.
        assertEquals(View.VISIBLE, d.findViewById(android.R.id.text1).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_message).getVisibility());
        d.findViewById(R.id.btn_cancel).performClick();
        assertEquals("[no]", clicks.toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void secondCancelButtonRunsItsCallbackAndAnUnsetConfirmStaysHidden() {
        IosAlertPhone2Dialog d = new IosAlertPhone2Dialog(activity).setTitleText("温馨提示")
                .setCancelButton("退出应用", record("exit")).setSecondCancelButton("使用基本服务", record("basic"));
        d.show();
        assertEquals(View.GONE, d.findViewById(R.id.btn_confirm).getVisibility());
        d.findViewById(R.id.btn_cancel2).performClick();
        assertEquals("[basic]", clicks.toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void interceptedBackRunsTheBackListenerAndKeepsTheDialog() {
        IosAlertPhone2Dialog d = new IosAlertPhone2Dialog(activity).setBackInterceptEnabled(true);
        d.setBackListener(() -> clicks.add("back"));
        d.show();
        // Drains work queued on the main looper during show before the key events are sent.
        shadowOf(Looper.getMainLooper()).idle();
        // Both DOWN and UP are sent, as a real back press does. With interception on, only the
        // back listener runs and the dialog stays open.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("[back]", clicks.toString());
        assertTrue(d.isShowing());
    }

    @Test
    public void imageDialogShowsItsImage() {
        IosImageAlertDialog d = new IosImageAlertDialog(activity).setTitle("活动").setImage(R.drawable.icon_simple_title_bar_back)
                .setConfirmButton("去看看", record("go"));
        d.show();
        assertEquals(View.VISIBLE, d.findViewById(R.id.fl_image).getVisibility());
        assertEquals("活动", title(d));
        d.findViewById(R.id.btn_confirm).performClick();
        assertEquals("[go]", clicks.toString());
    }

    @Test
    public void phoneResultDialogNamesAnOkResultAndClosesItself() throws InterruptedException {
        // An "ok" result is expected to show a fixed success text and to close the dialog by
        // itself after a delay.
        IosPhoneAlertDialog d = new IosPhoneAlertDialog(activity).showHomeResult(R.drawable.icon_simple_title_bar_back, "ok");
        d.show();
        assertEquals("领取成功", ((TextView) d.findViewById(R.id.tv_home_txt)).getText().toString());
        // Waits up to 40 rounds of 100 ms real time, about four seconds, idling the main looper
        // each round so a delayed dismiss can run.
        for (int i = 0; i < 40 && d.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(d.isShowing());
    }
}
