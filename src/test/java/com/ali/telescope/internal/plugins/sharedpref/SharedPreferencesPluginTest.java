/*
 * Checks that after the plugin starts, SharedPreferences still read and write normally, and that a
 * commit taking too long is reported as a MainThreadBlockIssue naming the preferences file.
 */
package com.ali.telescope.internal.plugins.sharedpref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.ali.telescope.base.plugin.PluginConfig;
import com.ali.telescope.internal.core.TelescopeCore;
import com.ali.telescope.internal.plugins.mainthreadblock.MainThreadBlockIssue;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesPluginTest {

    @Test
    public void wrappedPreferencesStoreAndReportSlowCommits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new SharedPreferencesPlugin().onCreate(app, new PluginConfig(), new JSONObject());
        // Drains issues left from startup so later checks see only this test's reports.
        TelescopeCore.getInstance().getReporter().takeAll();
        SharedPreferences sp = app.getSharedPreferences("settings", Context.MODE_PRIVATE);

        assertTrue(sp.edit().putString("city", "杭州").putInt("visits", 1).commit());
        assertEquals("杭州", sp.getString("city", null));
        // A fast commit reports nothing.
        assertTrue(TelescopeCore.getInstance().getReporter().takeAll().isEmpty());

        sp.edit().remove("city").apply(); // apply 立即改到内存
        assertFalse(sp.contains("city"));

        // 监听器在 commit 内同步执行，让这次 commit 超过 500ms
        SharedPreferences.OnSharedPreferenceChangeListener slow = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences p, String key) {
                try {
                    // Sleeps past the limit; one key changes, so the listener runs once and the
                    // commit lasts about 600ms.
                    Thread.sleep(600);
                } catch (InterruptedException ignored) {
                }
            }
        };
        sp.registerOnSharedPreferenceChangeListener(slow);
        sp.edit().putInt("visits", 2).commit();
        List<MainThreadBlockIssue> issues = TelescopeCore.getInstance().getReporter().takeAll();
        // Exactly one issue: the slow commit is reported once.
        assertEquals(1, issues.size());
        // The issue body ends with the file name, built from the "settings" name plus .xml.
        assertTrue(issues.get(0).body.endsWith("settings.xml"));
        assertTrue(issues.get(0).cause.getMessage().startsWith("SP cost too much timecost:"));
        // A fresh lookup shows the slow commit still stored the value.
        assertEquals(2, app.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("visits", 0));
    }
}
