/*
 * Checks that the title bar helper puts the title text on the simple title bar layout and that its
 * back view finishes the activity.
 */
package com.company.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.company.common.base.AppContext;
import com.company.common.base.BaseActivity;
import com.company.common.util.TitleBarHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class TitleBarTest {

    @Test
    public void titleIsShownAndBackButtonFinishesTheActivity() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Setting the layout first puts the title bar views into the activity for the helper and
        // for the findViewById calls below.
        activity.setContentView(R.layout.simple_title_bar);
        TitleBarHelper.with(activity).setTitle("搜索").build();
        assertEquals("搜索", ((TextView) activity.findViewById(R.id.tv_simple_title_bar_title)).getText().toString());
        View back = activity.findViewById(R.id.tv_simple_title_bar_left_text);
        assertEquals(View.VISIBLE, back.getVisibility());
        // Checked before the click, so the later true can only come from the back view.
        assertFalse(activity.isFinishing());
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
