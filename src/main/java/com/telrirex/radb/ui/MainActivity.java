/*
 * onCreate publishes the Application to ZArchCommon and builds the main screen. It then starts two
 * asynchronous feeds, the subscription state from AuthManager and the LAN adb servers from
 * MDnsManager, and both write into the binding on the main thread. onResume records the activity
 * as ZArchCommon.mTopActivity, and onDestroy stops discovery and disposes the subscription.
 */
package com.telrirex.radb.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telrirex.arch.util.LogUtils;
import com.telrirex.arch.util.ZArchCommon;
import com.telrirex.radb.R;
import com.telrirex.radb.core.AuthManager;
import com.telrirex.radb.core.MDnsManager;
import com.telrirex.radb.databinding.FragmentMainBinding;
import com.telrirex.radb.databinding.LayoutAdbServerInLanItemBinding;

import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Launcher: sets up the arch library, billing and logging, then shows the main screen. Settings
 * opens over it from the action bar.
 */
public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    private static final int MENU_ID_SETTINGS = 1;

    private FragmentMainBinding mBinding;
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the calls below, since arch utilities such as AppUtils and UIUtils read this
        // field.
        ZArchCommon.mApplication = getApplication();
        LogUtils.init();
        AuthManager.getInstance().init(getApplicationContext());

        mBinding = FragmentMainBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The listener runs on each back-stack change, and the direct call sets the state before
        // any change has happened.
        getSupportFragmentManager().addOnBackStackChangedListener(this::updateMainScreenVisibility);
        updateMainScreenVisibility();

        mBinding.cvStateVip.setOnClickListener(
                v -> new SubscriptionDialog(this).show(this::showSubscriptionState));
        // The work runs on an io thread and the results arrive on the main thread, because
        // showSubscriptionState touches views.
        mDisposable = AuthManager.getInstance().getSubscriptionInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showSubscriptionState, throwable -> {
                    LogUtils.e(TAG, "getSubscriptionInfo error: " + throwable.getMessage());
                    // On error the label shows INVALID_SUBSCRIPTION instead of staying at its
                    // initial text.
                    showSubscriptionState(AuthManager.SubscriptionInfo.INVALID_SUBSCRIPTION);
                });

        // runOnUiThread moves the view updates to the main thread, whichever thread delivers the
        // list.
        MDnsManager.discoverAllServices(services -> runOnUiThread(() -> showAdbServers(services)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so Navigator starts activities from the one in front.
        ZArchCommon.mTopActivity = this;
    }

    @Override
    protected void onDestroy() {
        MDnsManager.stopAllDiscovery();
        mDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ID_SETTINGS, Menu.NONE, R.string.title_settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ID_SETTINGS) {
            // android.R.id.content also holds the main screen's root, and replace swaps fragments
            // only. Once this entry is on the back stack, updateMainScreenVisibility hides that
            // root.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The main screen is not a fragment, so it is hidden while Settings is on the back stack. */
    private void updateMainScreenVisibility() {
        // Any back-stack entry hides the main screen, and in this class only the Settings
        // transaction adds one.
        final boolean settingsShown = getSupportFragmentManager().getBackStackEntryCount() > 0;
        mBinding.getRoot().setVisibility(settingsShown ? View.GONE : View.VISIBLE);
    }

    private void showSubscriptionState(AuthManager.SubscriptionInfo info) {
        // A null info and SubscriptionType.NONE both show the not-subscribed text. Any other type
        // is shown by its enum constant name.
        if (info == null || info.type == AuthManager.SubscriptionType.NONE) {
            mBinding.tvVipState.setText(R.string.state_not_subscribed);
        } else {
            mBinding.tvVipState.setText(getString(R.string.state_subscribed, info.type.name()));
        }
    }

    private void showAdbServers(List<MDnsManager.AdbServiceInfo> services) {
        // Cleared first, so each discovery result replaces the list rather than adding to it.
        mBinding.llAdbServerInLan.removeAllViews();
        for (MDnsManager.AdbServiceInfo info : services) {
            LayoutAdbServerInLanItemBinding item = LayoutAdbServerInLanItemBinding.inflate(
                    getLayoutInflater(), mBinding.llAdbServerInLan, true);
            item.tvDeviceName.setText(info.name);
            // Formats with the default locale, so %d uses that locale's digits.
            item.tvIpPort.setText(String.format(Locale.getDefault(), "%s:%d", info.ip, info.port));
            item.tvTypeBadge.setText(info.type.name());
        }
    }
}
