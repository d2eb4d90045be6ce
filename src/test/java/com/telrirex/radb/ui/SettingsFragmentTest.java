/*
 * Tests SettingsFragment's preferences. setUp starts MainActivity and opens settings from menu
 * item 1. tearDown destroys the activity and resets night mode to follow the system, because
 * setDefaultNightMode is process-wide. Helpers click a preference and fetch the dialog it opens,
 * press a dialog's positive button, search a view tree for a widget type, and register a handler
 * activity so an intent can resolve. Tests cover dark mode, local-port checks, the privacy,
 * feedback and version entries, subscription management, and the start-on-boot dialog with its
 * forward target and history.
 */
package com.telrirex.radb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.telrirex.radb.R;
import com.telrirex.radb.common.Navigator;
import com.telrirex.radb.core.RemoteAdb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;
    /**
     * Found by id android.R.id.content, where MainActivity places settings.
     */
    private SettingsFragment mSettings;

    @Before
    public void setUp() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
        shadowOf(mActivity).clickMenuItem(1);
        // Idle so the fragment transaction from the menu click has run before the lookup.
        idle();
        mSettings = (SettingsFragment) mActivity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
        // Night mode is static and would carry over into the next test's activity.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Generic so callers get the preference type they assign to without a cast; a wrong type fails
     * at the assignment with ClassCastException.
     */
    private <T extends Preference> T pref(String key) {
        return mSettings.findPreference(key);
    }

    /**
     * Returns the latest dialog shown anywhere, so it relies on the click having just opened one.
     */
    private static AlertDialog open(Preference preference) {
        preference.performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search that checks the view itself first, then its children in order, and
     * returns the first match, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Adds an activity whose filter matches the action plus either a MIME type or, when type is
     * null, a URI scheme, so intents the app checks for a handler will resolve.
     */
    private void handle(String action, String type, String scheme) throws Exception {
        ComponentName handler = new ComponentName("org.example.handler", "Handler");
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (type != null) {
            filter.addDataType(type);
        } else {
            filter.addDataScheme(scheme);
        }
        shadowOf(mActivity.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(mActivity.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    @Test
    public void darkModeCheckboxSwitchesNightMode() {
        CheckBoxPreference darkMode = pref(SettingsFragment.KEY_DARK_MODE);
        // Off by default for a fresh app.
        assertFalse(darkMode.isChecked());
        darkMode.performClick();
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void localPortKeepsOnly1024To65534() throws Exception {
        EditTextPreference port = pref("pref_key_port");
        assertEquals("Local listen port: 5555", port.getSummary().toString());
        // Pairs of input and expected stored value. The rejected inputs (out of range, empty,
        // non-numeric) come first, while the stored value is still 5555; reordering the cases
        // would change what is kept.
        String[][] cases = {{"1023", "5555"}, {"65535", "5555"}, {"", "5555"}, {"abc", "5555"},
                {"1024", "1024"}, {"65534", "65534"}};
        for (String[] c : cases) {
            // Reset so a toast from an earlier case cannot satisfy this one.
            ShadowToast.reset();
            AlertDialog dialog = open(port);
            find(dialog.getWindow().getDecorView(), EditText.class).setText(c[0]);
            ok(dialog);
            // The input doubles as the failure message, so a failing case names itself.
            assertEquals(c[0], c[1], port.getText());
            // A toast appears only when the input was rejected, that is, when the kept value
            // differs from the input.
            assertEquals(c[0], c[0].equals(c[1]) ? null : "Port should be in 1024-65534",
                    ShadowToast.getTextOfLatestToast());
        }
        // The summary follows the last accepted value.
        assertEquals("Local listen port: 65534", port.getSummary().toString());
    }

    @Test
    public void privacyOpensWebViewOnThePrivacyPage() {
        pref("pref_key_privacy").performClick();
        // getNextStartedActivity consumes the intent, and a WebViewActivity is then built from it
        // to read the URL its WebView loads.
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(Navigator.PRIVACY_POLICY_URL,
                shadowOf(web.<android.webkit.WebView>findViewById(R.id.wv_content)).getLastLoadedUrl());
    }

    @Test
    public void feedbackSendsMailWithVersionInSubject() throws Exception {
        // A handler for ACTION_SEND with type message/rfc822 is registered before the click,
        // matching the intent the click builds.
        handle(Intent.ACTION_SEND, "message/rfc822", null);
        pref("pref_key_feedback").performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        // The subject carries the version name and code in the form v<name>(<code>).
        assertEquals("[Feedback]RemoteAdb v1.0(1)", intent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("feedback@mail.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void versionShowsNameAndOpensMarketOnlyWhenHandled() throws Exception {
        Preference version = pref("pref_key_version");
        assertEquals("1.0", version.getSummary().toString());
        // With no market handler registered, the click starts nothing.
        version.performClick();
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        handle(Intent.ACTION_VIEW, null, "market");
        version.performClick();
        // The market URI carries the app's package id.
        assertEquals("market://details?id=com.telrirex.radb",
                shadowOf(mActivity).getNextStartedActivity().getDataString());
    }

    @Test
    public void manageSubscriptionWithoutOneSaysSo() {
        pref("pref_key_manage_sub").performClick();
        // Without a subscription the click only shows a toast and starts no activity.
        assertEquals("No subscription", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    /**
     * Switches the dialog to forward mode and types the target; it does not press OK.
     */
    private static void fill(AlertDialog dialog, String ip, String port) {
        ((CompoundButton) dialog.findViewById(R.id.radio_forward)).setChecked(true);
        ((TextView) dialog.findViewById(R.id.et_forward_ip)).setText(ip);
        ((TextView) dialog.findViewById(R.id.et_forward_port)).setText(port);
    }

    @Test
    public void startOnBootKeepsModeAndOnlyValidForwardTarget() {
        StartOnBootConfigPreference boot = pref("pref_key_start_on_boot");
        AlertDialog dialog = open(boot);
        // Local is the initial mode, and the radios form one group, so checking remote unchecks
        // local.
        assertTrue(((CompoundButton) dialog.findViewById(R.id.radio_local)).isChecked());
        ((CompoundButton) dialog.findViewById(R.id.radio_remote)).setChecked(true);
        assertFalse(((CompoundButton) dialog.findViewById(R.id.radio_local)).isChecked());
        ok(dialog);
        // The stored value is the constant-style name REMOTE, while the summary uses a lowercase
        // label.
        assertEquals("REMOTE", boot.getValue());
        assertEquals("remote", boot.getSummary().toString());

        // Each pair breaks one rule: an octet above 255, only three octets, port 0, port 65535,
        // empty port, empty address.
        String[][] invalid = {{"256.1.1.1", "5555"}, {"1.2.3", "5555"}, {"1.2.3.4", "0"},
                {"1.2.3.4", "65535"}, {"1.2.3.4", ""}, {"", "5555"}};
        for (String[] target : invalid) {
            ShadowToast.reset();
            dialog = open(boot);
            fill(dialog, target[0], target[1]);
            // The config area is shown once forward is selected, so the typed fields are the ones
            // in use.
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.l_config).getVisibility());
            ok(dialog);
            // A rejected target leaves the mode at REMOTE and writes no forward config.
            assertEquals("Invalid forward target", ShadowToast.getTextOfLatestToast());
            assertEquals("REMOTE", boot.getValue());
            assertNull(boot.getSharedPreferences().getString(StartOnBootConfigPreference.PREF_KEY_BOOT_FORWARD_CONFIG, null));
        }

        // A valid target switches the mode to FORWARD and stores the target as JSON that
        // AdbConfig.fromJson reads back.
        fill(dialog = open(boot), "192.168.1.20", "5555");
        ok(dialog);
        assertEquals("FORWARD", boot.getValue());
        assertEquals("forward (192.168.1.20:5555)", boot.getSummary().toString());
        RemoteAdb.AdbConfig kept = RemoteAdb.AdbConfig.fromJson(boot.getSharedPreferences()
                .getString(StartOnBootConfigPreference.PREF_KEY_BOOT_FORWARD_CONFIG, null));
        assertEquals("192.168.1.20", kept.ip);
        assertEquals(5555, kept.port);

        // Reopening restores the forward radio and the saved fields.
        dialog = open(boot);
        assertTrue(((CompoundButton) dialog.findViewById(R.id.radio_forward)).isChecked());
        assertEquals("192.168.1.20", ((TextView) dialog.findViewById(R.id.et_forward_ip)).getText().toString());
        assertEquals("5555", ((TextView) dialog.findViewById(R.id.et_forward_port)).getText().toString());
    }

    @Test
    public void historyButtonOffersAcceptedForwardTargets() {
        StartOnBootConfigPreference boot = pref("pref_key_start_on_boot");
        AlertDialog dialog = open(boot);
        // An empty history shows a toast instead of a list.
        dialog.findViewById(R.id.btn_history).performClick();
        assertEquals("No History", ShadowToast.getTextOfLatestToast());
        fill(dialog, "10.0.0.7", "7000");
        // Accepting a valid target adds it to the history.
        ok(dialog);

        dialog = open(boot);
        fill(dialog, "", "");
        dialog.findViewById(R.id.btn_history).performClick();
        idle();
        // The history list opens in its own window, taken here as the most recently added one.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        assertEquals(1, list.getAdapter().getCount());
        // Picking the entry fills both fields of the still-open dialog.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("10.0.0.7", ((TextView) dialog.findViewById(R.id.et_forward_ip)).getText().toString());
        assertEquals("7000", ((TextView) dialog.findViewById(R.id.et_forward_port)).getText().toString());
    }

    @Test
    public void historyIsNewestFirstAtMostFiveWithoutRepeats() {
        for (int i = 1; i <= 6; i++) {
            RemoteHistoryView.saveHistory(new RemoteHistoryView.HistoryItem("10.0.0." + i, 5555));
        }
        RemoteHistoryView.saveHistory(new RemoteHistoryView.HistoryItem("10.0.0.5", 5555));
        // Anchored on the main root; show builds a menu whose items are titled ip:port.
        RemoteHistoryView history = new RemoteHistoryView(mActivity, mActivity.findViewById(R.id.root));
        history.show(item -> { });
        Menu menu = history.getMenu();
        assertEquals(5, menu.size());
        for (int i = 0; i < 5; i++) {
            assertEquals("10.0.0." + (6 - i) + ":5555", menu.getItem(i).getTitle().toString());
        }
    }
}
