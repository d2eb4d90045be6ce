/*
 * Builds the settings screen from the preference XML and wires up each entry. The dark-mode
 * checkbox drives AppCompat's night mode, and the local port field checks its range and shows the
 * current value as its summary. Click actions open the privacy page, a feedback mail, the store
 * listing and the store's subscription page. onCreatePreferences inflates the hierarchy first and
 * then calls initViews, since every init method looks up its preference by key.
 */
package com.telrirex.radb.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.telrirex.arch.util.AppUtils;
import com.telrirex.arch.util.LogUtils;
import com.telrirex.arch.util.ResourceUtils;
import com.telrirex.radb.R;
import com.telrirex.radb.common.Navigator;
import com.telrirex.radb.core.AuthManager;

import java.util.Locale;

public class SettingsFragment extends PreferenceFragmentCompat {

    private static final String TAG = "SettingsFragment";

    /**
     * Key of the dark-mode checkbox in the preference XML.
     */
    public static final String KEY_DARK_MODE = "pref_key_dart_mode";

    private static final String MAIL = "feedback@mail.example";

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference, rootKey);
        initViews();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initDarkModeView() {
        final CheckBoxPreference checkBoxPreference = findPreference(KEY_DARK_MODE);
        if (checkBoxPreference == null) return;

        // init status
        final int mode = AppCompatDelegate.getDefaultNightMode();
        // With no explicit app setting, the box mirrors the night bit of the current
        // configuration, so it shows as checked when the system is dark.
        if (mode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM || mode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED) {
            checkBoxPreference.setChecked((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
        } else {
            checkBoxPreference.setChecked(mode == AppCompatDelegate.MODE_NIGHT_YES);
        }

        // Ticking or unticking sets an explicit app-wide mode, after which the follow-system
        // branch above no longer applies. Returning true lets the checkbox store the new value.
        checkBoxPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            final boolean isNightMode = (boolean) newValue;
            AppCompatDelegate.setDefaultNightMode(isNightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            return true;
        });
    }

    private void initLocalPortView() {
        final EditTextPreference editPortPreference = findPreference(ResourceUtils.getString(R.string.key_pref_port));
        if (editPortPreference == null) return;
        // The default edit dialog gets a number-only keyboard.
        editPortPreference.setOnBindEditTextListener(editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER));
        editPortPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning false keeps the old value. A parse failure maps to -1 so that it also
                // fails the range test; for example, "80" and "70000" are refused with a toast
                // while "8080" is accepted.
                int port;
                try {
                    port = Integer.parseInt((String) newValue);
                } catch (NumberFormatException e) {
                    // empty or out-of-int-range input counts as invalid
                    port = -1;
                }
                if (port < 1024 || port >= 65535) {
                    Toast.makeText(getContext(), R.string.tips_port_should_in_valid_range, Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });
        editPortPreference.setSummaryProvider(new Preference.SummaryProvider<EditTextPreference>() {
            @Override
            public CharSequence provideSummary(EditTextPreference preference) {
                // The summary reads as the localized label, a colon and the stored port text, for
                // example "label: 5555".
                String summary = ResourceUtils.getString(R.string.summary_local_listen_port);
                String text = preference.getText();
                return String.format(Locale.getDefault(), "%s: %s", summary, text);
            }
        });
    }

    private void initPrivacyView() {
        final Preference preferencePrivacy = findPreference(ResourceUtils.getString(R.string.key_pref_privacy));
        // Returns false so the preference's own click handling still runs after navigating.
        preferencePrivacy.setOnPreferenceClickListener(preference -> {
            LogUtils.i(TAG, "Preference Item is clicked - " + preference.getTitle());
            Navigator.toPrivacyPolicyActivity();
            return false;
        });
    }

    private void initFeedbackView() {
        final Preference preferenceFeedback = findPreference(ResourceUtils.getString(R.string.key_pref_feedback));
        preferenceFeedback.setOnPreferenceClickListener(preference -> {
            LogUtils.i(TAG, "Preference Item is clicked - " + preference.getTitle());

            // ACTION_SEND with the message/rfc822 type targets mail apps, and the subject carries
            // the version name and code so each report names its build.
            Intent mailIntent = new Intent(Intent.ACTION_SEND);
            mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{MAIL});
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(Locale.getDefault(), "[Feedback]RemoteAdb v%s(%d)", AppUtils.getVersionName(), AppUtils.getVersionCode()));
            mailIntent.setType("message/rfc822");
            // resolveActivity returns null when no app can handle the intent, so the click then
            // does nothing instead of throwing.
            if (mailIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(mailIntent);
            }
            return false;
        });
    }

    private void initVersionView() {
        final Preference preferenceVersion = findPreference(ResourceUtils.getString(R.string.key_pref_version));
        preferenceVersion.setSummary(AppUtils.getVersionName());
        preferenceVersion.setOnPreferenceClickListener(preference -> {
            LogUtils.i(TAG, "Preference Item is clicked - " + preference.getTitle());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The market URI opens the store listing for this app's own package.
            intent.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
            return false;
        });
    }

    private void initManageSubView() {
        final Preference preferenceManageSub = findPreference(ResourceUtils.getString(R.string.key_pref_manage_sub));
        preferenceManageSub.setOnPreferenceClickListener(preference -> {
            LogUtils.i(TAG, "Preference Item is clicked - " + preference.getTitle());
            AuthManager.SubscriptionInfo info = AuthManager.getInstance().getLastPurchaseSubscriptionInfo();
            // Without a recorded purchase, or with type NONE, only a toast is shown.
            if (info == null || info.type == AuthManager.SubscriptionType.NONE) {
                Toast.makeText(getContext(), "No subscription", Toast.LENGTH_SHORT).show();
                return false;
            }
            String format = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s";
            // Any type other than MONTHLY picks the yearly product ID, and both the ID and the
            // package name fill in the subscription-management URL.
            String url = String.format(
                    format,
                    info.type == AuthManager.SubscriptionType.MONTHLY
                            ? AuthManager.PRODUCT_ID_MOUNTLY
                            : AuthManager.PRODUCT_ID_YEARLY,
                    getContext().getPackageName());

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
            return false;
        });
    }

    /**
     * Called only after setPreferencesFromResource. The dark-mode and port setups return early if
     * their key is absent.
     */
    private void initViews() {
        initDarkModeView();
        initLocalPortView();
        initPrivacyView();
        initFeedbackView();
        initVersionView();
        initManageSubView();
    }

}
