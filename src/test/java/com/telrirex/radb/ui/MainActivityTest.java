/*
 * Drives MainActivity under Robolectric. setUp takes a new activity through setup, and tearDown
 * takes it through pause, stop and destroy. The tests cover the main screen, the settings fragment
 * opened from the options menu, and the subscription and root-warning dialogs. They run the main
 * looper, or wait on it, wherever results are posted. Subscription requests fail in this
 * environment, so the screens and callbacks end at Not subscribed or INVALID_SUBSCRIPTION.
 */
package com.telrirex.radb.ui;

import static com.telrirex.radb.TestUtils.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telrirex.arch.util.ZArchCommon;
import com.telrirex.radb.R;
import com.telrirex.radb.core.AuthManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;

    @Before
    public void setUp() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        mActivity = mController.get();
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
    }

    private String vipState() {
        return ((TextView) mActivity.findViewById(R.id.tv_vip_state)).getText().toString();
    }

    @Test
    public void startShowsMainScreenAndSettingsOpensFromMenu() {
        // Starting the activity must store the application and the activity itself in
        // ZArchCommon's static fields.
        assertSame(mActivity.getApplication(), ZArchCommon.mApplication);
        assertSame(mActivity, ZArchCommon.mTopActivity);
        View root = mActivity.findViewById(R.id.root);
        assertTrue(root.isShown());
        // no store here: the subscription state settles on "not subscribed"
        waitUntil("subscription state", 5000, () -> vipState().equals("Not subscribed"));

        // Menu item id 1 opens settings; the fragment takes the content view while the main root
        // is hidden.
        assertTrue(shadowOf(mActivity).clickMenuItem(1));
        shadowOf(Looper.getMainLooper()).idle();
        // Settings is placed in android.R.id.content, not inside the main layout.
        SettingsFragment settings = (SettingsFragment) mActivity.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertTrue(settings.isVisible());
        assertNotNull(settings.findPreference(SettingsFragment.KEY_DARK_MODE));
        assertEquals(View.GONE, root.getVisibility());

        // Back pops the settings fragment, and the main root becomes visible again.
        mActivity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root.getVisibility());
    }

    @Test
    public void subscriptionCardOpensDialogWhoseFailedRequestShowsNotSubscribed() {
        waitUntil("subscription state", 5000, () -> vipState().equals("Not subscribed"));
        ((TextView) mActivity.findViewById(R.id.tv_vip_state)).setText("");
        // The state text was cleared just above, so the final check proves the dialog's failed
        // request wrote Not subscribed again.
        mActivity.findViewById(R.id.cv_state_vip).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SubscriptionDialog && dialog.isShowing());
        // With no prices available, the monthly price stays at --.
        assertEquals("--", ((TextView) dialog.findViewById(R.id.tv_monthly_price)).getText().toString());

        dialog.findViewById(R.id.cv_yearly).performClick();
        // The dialog closes on its own once the purchase request fails.
        waitUntil("dialog result", 5000, () -> !dialog.isShowing());
        assertEquals("Not subscribed", vipState());
    }

    @Test
    public void subscriptionDialogReportsInvalidSubscriptionOrJustCloses() {
        AtomicReference<AuthManager.SubscriptionInfo> result = new AtomicReference<>();
        SubscriptionDialog dialog = new SubscriptionDialog(mActivity);
        // The callback receives the subscription result; result stays null until it is called.
        dialog.show(result::set);
        dialog.findViewById(R.id.cv_monthly).performClick();
        waitUntil("callback", 5000, () -> result.get() != null);
        // A failed purchase reports the shared INVALID_SUBSCRIPTION instance, checked by identity,
        // and closes the dialog.
        assertSame(AuthManager.SubscriptionInfo.INVALID_SUBSCRIPTION, result.get());
        assertFalse(dialog.isShowing());

        result.set(null);
        SubscriptionDialog closed = new SubscriptionDialog(mActivity);
        closed.show(result::set);
        // Close dismisses the dialog without calling back, so result stays null.
        closed.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(closed.isShowing());
        assertEquals(null, result.get());
    }

    @Test
    public void unRootDialogShowsItsTextFromEveryConstructorAndClosesOnConfirm() {
        // All three constructors must show the same message and confirm text, whatever the extra
        // int, boolean or null arguments.
        UnRootDescDialog[] dialogs = {new UnRootDescDialog(mActivity), new UnRootDescDialog(mActivity, 0),
                new UnRootDescDialog(mActivity, true, null)};
        for (UnRootDescDialog dialog : dialogs) {
            dialog.show();
            assertEquals("您的手机没有Root权限，无法使用本软件的全部功能，请先Root手机。",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            assertEquals("确定", dialog.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
            // Confirm dismisses the dialog once the looper has run the click's posted work.
            dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }
}
