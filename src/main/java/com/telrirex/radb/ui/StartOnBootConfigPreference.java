/*
 * A list preference that stores which connection mode (local, remote or forward) is used at boot.
 * Clicking it opens a dialog with three radio buttons and, for forward, an IP and port form. On OK
 * the chosen mode name becomes the preference value; for forward the target is also checked, added
 * to the remote history and saved as JSON under PREF_KEY_BOOT_FORWARD_CONFIG in the same
 * SharedPreferences. The summary reads both entries back. onClick must build the view and binding
 * before showDialog, because the OK handler reads the fields through mBinding.
 */
package com.telrirex.radb.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.telrirex.arch.util.LogUtils;
import com.telrirex.radb.core.RemoteAdb;
import com.telrirex.radb.databinding.LayoutStartOnBootDialogBinding;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import np.NPFog;

public class StartOnBootConfigPreference extends ListPreference {

    private static final String TAG = "StartOnBootConfigPrefer";

    public static final String PREF_KEY_BOOT_FORWARD_CONFIG = "pref_key_boot_forward_config";

    private View mDialogView;
    private LayoutStartOnBootDialogBinding mBinding;

    public StartOnBootConfigPreference(@NonNull Context context,
                                       @Nullable AttributeSet attrs) {
        super(context, attrs);
        Preference.SummaryProvider<StartOnBootConfigPreference> summaryProvider =
                new SummaryProvider<>() {
                    @Override
                    public CharSequence provideSummary(@NonNull StartOnBootConfigPreference preference) {
                        String value = preference.getValue();
                        if (value == null) {
                            return null;
                        }
                        // Only FORWARD reads the extra JSON entry; a missing entry or one fromJson
                        // cannot parse falls back to the plain mode name.
                        if (!TextUtils.isEmpty(value)
                                && value.equals(RemoteAdb.ConnectionMode.FORWARD.name())) {
                            String forwardConfig = preference.getSharedPreferences()
                                    .getString(PREF_KEY_BOOT_FORWARD_CONFIG, null);
                            if (!TextUtils.isEmpty(forwardConfig)) {
                                RemoteAdb.AdbConfig adbConfig =
                                        RemoteAdb.AdbConfig.fromJson(forwardConfig);
                                if (null != adbConfig) {
                                    value = String.format(Locale.getDefault(),
                                            "FORWARD (%s:%d)",
                                            adbConfig.ip,
                                            adbConfig.port);
                                }

                            }
                        }
                        return value.toLowerCase();
                    }
                };
        setSummaryProvider(summaryProvider);
    }

    /**
     * Returns true only when both fields are non-empty after trimming, the IP is a dotted quad and
     * the port parses into the accepted range.
     */
    private boolean checkForwardTargetValid() {
        String inputIp = mBinding.etForwardIp.getText().toString().trim();
        String inputPort = mBinding.etForwardPort.getText().toString().trim();
        if (TextUtils.isEmpty(inputIp) || TextUtils.isEmpty(inputPort)) {
            return false;
        }
        String patternIP = "^((\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])\\.){3}"
                + "(\\d{1,2}|1\\d\\d|2[0-4]\\d|25[0-5])$";
        Pattern pat = Pattern.compile(patternIP);
        Matcher matcherIP = pat.matcher(inputIp);

        if (!matcherIP.matches()) {
            return false;
        }
        // check port range
        int port;
        try {
            port = Integer.parseInt(inputPort);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        // Accepts 1 through 65534; for example "0" and "65535" both return false.
        return port > 0 && port < 65535;
    }

    /**
     * Applies the radio choice to the preference; if no radio is checked, nothing changes.
     */
    private void onPositiveButtonClick() {
        final String value;

        if (mBinding.radioForward.isChecked()) {
            // On invalid input only a toast is shown and the value is left as it was.
            if (!checkForwardTargetValid()) {
                Toast.makeText(getContext(), "Invalid forward target", Toast.LENGTH_LONG).show();
                return;
            }
            String inputIp = mBinding.etForwardIp.getText().toString().trim();
            RemoteAdb.AdbConfig forwardTarget = RemoteAdb.AdbConfig.create(
                    inputIp, Integer.parseInt(mBinding.etForwardPort.getText().toString().trim()));
            RemoteHistoryView.saveHistory(new RemoteHistoryView.HistoryItem(inputIp, forwardTarget.port));
            value = RemoteAdb.ConnectionMode.FORWARD.name();
            // The mode is set first and the target is written with a synchronous commit.
            // notifyChanged then redraws the summary, which matters when the mode was already
            // FORWARD and only the target changed, since setValue does not notify for an unchanged
            // value.
            setValue(value);
            final SharedPreferences.Editor editor = getSharedPreferences().edit();
            editor.putString(PREF_KEY_BOOT_FORWARD_CONFIG, forwardTarget.toJson());
            editor.commit();
            notifyChanged();
        } else if (mBinding.radioLocal.isChecked()) {
            value = RemoteAdb.ConnectionMode.LOCAL.name();
            setValue(value);
        } else if (mBinding.radioRemote.isChecked()) {
            value = RemoteAdb.ConnectionMode.REMOTE.name();
            setValue(value);
        }
    }

    private void showDialog() {
        // Not cancelable, so back or an outside tap does not close it; only OK or Cancel do, and
        // Cancel leaves everything unchanged.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(getTitle())
                .setView(mDialogView)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    onPositiveButtonClick();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Replaces the standard list dialog. A fresh view and binding are made on every click, so
     * edits from an earlier dialog are not kept.
     */
    @Override
    protected void onClick() {
        mDialogView =
                LayoutInflater.from(getContext()).inflate(NPFog.d(2092189992), null);
        mBinding = LayoutStartOnBootDialogBinding.bind(mDialogView);

        // The three radios are kept mutually exclusive by hand: checking one unchecks the other
        // two. These listeners are set before the initial setChecked calls below, so those calls
        // also set the visibility of the config form.
        mBinding.radioLocal.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!b) {
                return;
            }
            mBinding.radioRemote.setChecked(false);
            mBinding.radioForward.setChecked(false);
            mBinding.lConfig.setVisibility(View.GONE);
        });

        mBinding.radioRemote.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!b) {
                return;
            }
            mBinding.radioLocal.setChecked(false);
            mBinding.radioForward.setChecked(false);
            mBinding.lConfig.setVisibility(View.GONE);
        });

        // Unchecking forward disables and hides the IP/port form; checking it shows the form.
        mBinding.radioForward.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!b) {
                mBinding.lConfig.setEnabled(false);
                mBinding.lConfig.setVisibility(View.GONE);
                return;
            }
            mBinding.radioLocal.setChecked(false);
            mBinding.radioRemote.setChecked(false);
            mBinding.lConfig.setVisibility(View.VISIBLE);
        });

        // Picking a history entry fills the IP and port fields; it does not save anything until
        // OK.
        mBinding.btnHistory.setOnClickListener(v -> new RemoteHistoryView(getContext(), v)
                .show(item -> {
                    LogUtils.i(TAG, "RemoteHistoryView onItemClick: " + item.ip + ":" + item.port);
                    mBinding.etForwardIp.setText(item.ip);
                    mBinding.etForwardPort.setText(String.valueOf(item.port));
                }));

        String currentValue = getValue();
        // A null or empty value is shown as LOCAL.
        if (TextUtils.isEmpty(currentValue)) {
            currentValue = RemoteAdb.ConnectionMode.LOCAL.name();
        }
        // Each call fires its listener. For FORWARD: local and remote are set false and return
        // early, then forward true unchecks them and shows the form.
        mBinding.radioLocal.setChecked(currentValue.equals(RemoteAdb.ConnectionMode.LOCAL.name()));
        mBinding.radioRemote.setChecked(currentValue.equals(RemoteAdb.ConnectionMode.REMOTE.name()));
        mBinding.radioForward.setChecked(currentValue.equals(RemoteAdb.ConnectionMode.FORWARD.name()));

        // Fields are prefilled from the saved target whatever the mode, so switching to forward
        // shows the last target.
        String forwardConfig = getSharedPreferences().getString(PREF_KEY_BOOT_FORWARD_CONFIG, null);
        if (!TextUtils.isEmpty(forwardConfig)) {
            RemoteAdb.AdbConfig adbConfig = RemoteAdb.AdbConfig.fromJson(forwardConfig);
            if (null != adbConfig) {
                mBinding.etForwardIp.setText(adbConfig.ip);
                mBinding.etForwardPort.setText(String.valueOf(adbConfig.port));
            }
        }

        showDialog();
    }
}
