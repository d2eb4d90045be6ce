/*
 * Robolectric tests for the arch utilities: shared-preference storage by type, asset extraction
 * and reading, resource lookups, the notification-permission flow and log output. setUp publishes
 * the test Application to ZArchCommon.mApplication before each test, because the utilities under
 * test read it.
 */
package com.telrirex.arch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telrirex.radb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ArchUtilsTest {
    private Application mApp;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        ZArchCommon.mApplication = mApp;
    }

    @Test
    public void sharedPreferencesSaveGetRemoveClear() {
        // Each row holds the type, the value to save and the default to read with. Keys are "k"
        // plus the simple class name, such as kString or kSet.
        Object[][] values = {{String.class, "v", ""}, {Set.class, Set.of("a", "b"), Set.of()},
                {Long.class, 7L, 0L}, {Integer.class, 8, 0}, {Float.class, 1.5F, 0F}, {Boolean.class, true, false}};
        for (Object[] v : values) {
            Class<?> type = (Class<?>) v[0];
            assertTrue(SharedPreferencesUtils.save("k" + type.getSimpleName(), v[1], type));
            // The default differs from the saved value in every row, so a match shows the read
            // came from storage.
            assertEquals(v[1], SharedPreferencesUtils.get("k" + type.getSimpleName(), type, v[2]));
        }
        // a default of another type comes back as it is; an unsupported type is not saved
        assertEquals("x", SharedPreferencesUtils.get("kInteger", Integer.class, "x"));
        // Since nothing was stored, the read below returns its default of 2.5.
        assertFalse(SharedPreferencesUtils.save("kDouble", 2.0, Double.class));
        assertEquals(2.5, SharedPreferencesUtils.get("kDouble", Double.class, 2.5));

        // remove, with and clear take the package name as the file name, which relies on save and
        // get using the preferences file of that name.
        String sp = AppUtils.getPackageName();
        SharedPreferencesUtils.remove(sp, "kString");
        assertEquals("gone", SharedPreferencesUtils.get("kString", String.class, "gone"));
        // Raw SharedPreferences access still reads the Integer saved earlier as the int 8.
        assertEquals(8, SharedPreferencesUtils.with(sp).getInt("kInteger", 0));
        SharedPreferencesUtils.clear(sp);
        assertEquals(0, SharedPreferencesUtils.get("kInteger", Integer.class, 0));
    }

    @Test
    public void resourcesAndAssets() throws Exception {
        File dest = new File(mApp.getFilesDir(), "sample.txt");
        assertTrue(ResourceUtils.extractAsstes(mApp, "sample.txt", dest.getPath()));
        assertEquals("remote adb\n", Files.readString(dest.toPath()));
        Files.writeString(dest.toPath(), "kept");
        // When dest already exists, a second extraction still returns true but leaves the file as
        // written, "kept".
        assertTrue(ResourceUtils.extractAsstes(mApp, "sample.txt", dest.getPath()));
        assertEquals("kept", Files.readString(dest.toPath()));
        // A missing asset gives false here, and null from readAssetsAsTxt two lines below.
        assertFalse(ResourceUtils.extractAsstes(mApp, "none.txt", new File(mApp.getFilesDir(), "none").getPath()));

        assertEquals("remote adb\n", ResourceUtils.readAssetsAsTxt(mApp, "sample.txt"));
        assertNull(ResourceUtils.readAssetsAsTxt(mApp, "none.txt"));
        // its 10 KB read chunks end inside a character
        assertEquals(Files.readString(Path.of("src/test/assets/lines_zh.txt")),
                ResourceUtils.readAssetsAsTxt(mApp, "lines_zh.txt"));
        assertEquals("RemoteAdb", ResourceUtils.getString(R.string.app_name));
        // getDimension returns pixels. The dimension checked is 56 dp, so at density 2 the
        // expected value is 112, within 0.01.
        assertEquals(56 * mApp.getResources().getDisplayMetrics().density,
                ResourceUtils.getDimension(androidx.appcompat.R.dimen.abc_action_bar_default_height_material), 0.01);
    }

    @Test
    public void notificationPermissionRequestAndResult() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        String permission = Manifest.permission.POST_NOTIFICATIONS;
        List<Boolean> results = new ArrayList<>();

        // With the permission already granted, the callback gets true at once and no request is
        // made.
        shadowOf(mApp).grantPermissions(permission);
        PermissionUtils.requestNotificationPermission(activity, true, "Allow notifications", results::add);
        assertEquals(List.of(true), results);
        assertNull(shadow.getLastRequestedPermission());
        // Denied from here on, so each round below makes a real request.
        shadowOf(mApp).denyPermissions(permission);

        int[][] answers = {{PackageManager.PERMISSION_GRANTED}, {PackageManager.PERMISSION_DENIED}, {PackageManager.PERMISSION_DENIED}};
        // The rounds run as follows: granted with no rationale gives true, denied with a rationale
        // gives false, and denied without one gives false. With the earlier true, that makes true,
        // true, false, false.
        boolean[] rationale = {false, true, false};
        for (int i = 0; i < answers.length; i++) {
            shadowOf(mApp.getPackageManager()).setShouldShowRequestPermissionRationale(permission, rationale[i]);
            PermissionUtils.requestNotificationPermission(activity, true, "Allow notifications", results::add);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            assertEquals(permission, request.requestedPermissions[0]);
            // The request code is taken from the recorded request, so the result goes back to the
            // flow that asked.
            PermissionUtils.onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions, answers[i]);
        }
        assertEquals(List.of(true, true, false, false), results);
        // only the last denial, with no rationale left, prompts for the settings
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's message is the text passed to requestNotificationPermission.
        assertEquals("Allow notifications", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Exactly one dialog was shown over the whole test.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void logLinesReachLogcatAndTheOutputUi() {
        LogUtils.init();
        EditText output = new EditText(mApp);
        // Log lines also go to this view until the target is reset.
        LogUtils.setOutputUI(output);
        LogUtils.i("tag", "msg");
        // The write to the view is queued on the main looper, so the test idles it before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        // Detached before asserting, so later logs do not reach this view.
        LogUtils.setOutputUI(null);
        assertEquals("[tag]msg\n", output.getText().toString());
        // Logcat gets the bare message under its tag, without the bracketed prefix the view shows.
        assertEquals("msg", ShadowLog.getLogsForTag("tag").get(0).msg);
    }
}
