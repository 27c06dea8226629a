/*
 * Tests the permission helper and the two settings dialogs. The helper test grants one permission
 * up front. It then answers the remaining system request with a denial through answer, which
 * replays the last request Robolectric recorded into onRequestPermissionsResult. The dialog test
 * clicks through to the app-details settings screen and feeds a cancelled result back. It then
 * cancels the second dialog and checks the order of the recorded callbacks.
 */
package com.company.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;
import com.company.common.base.AppContext;
import com.company.common.base.BaseActivity;
import com.company.common.permission.SettingsDialog;
import com.company.common.permission.SettingsDialogCallback;
import com.company.common.util.PermissionHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppContext.class)
public class PermissionTest {
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    private final List<Object> results = new ArrayList<>();

    /**
     * Answers every permission in the last recorded request with the same grant code and returns
     * the names that were asked for. A request must have been made; otherwise request is null and
     * this throws.
     */
    private String[] answer(int grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] grants = new int[request.requestedPermissions.length];
        Arrays.fill(grants, grant);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        return request.requestedPermissions;
    }

    @Test
    public void helperAsksOnlyForMissingPermissionsAndReportsTheAnswer() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionHelper.getInstance().requestPermission(activity, Manifest.permission.CAMERA, results::add);
        // With CAMERA already granted, no system request is made at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        PermissionHelper.getInstance().requestPermissions(activity, results::add,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        // Only the missing permission reaches the system request. The results get true for the
        // first call and false for the denied second call.
        assertEquals("[android.permission.READ_CONTACTS]", Arrays.toString(answer(PackageManager.PERMISSION_DENIED)));
        assertEquals("[true, false]", results.toString());
    }

    @Test
    public void settingsDialogsOpenTheAppSettingsAndReportTheReturnOrTheCancel() {
        SettingsDialog.show(activity, "请开启存储权限", new SettingsDialogCallback() {
            public void onClickCancelButton() {
                results.add("cancel");
            }

            public void onBackFromSetting() {
                results.add("back");
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请开启存储权限", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // Any return from the settings screen, here a cancel, is expected to trigger
        // onBackFromSetting.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);

        // A different SettingsDialog class from the util package, whose cancel button runs the
        // given listener.
        com.company.common.util.SettingsDialog.showPermissionDialog(activity, "请开启定位权限", v -> results.add("cancel"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals("[back, cancel]", results.toString());
    }
}
