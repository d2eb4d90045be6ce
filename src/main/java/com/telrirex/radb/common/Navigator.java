/*
 * Starts WebViewActivity on the privacy policy page from ZArchCommon.mTopActivity, which
 * MainActivity.onResume sets. Call it only after an activity has resumed.
 */
package com.telrirex.radb.common;

import android.app.Activity;
import android.content.Intent;

import com.telrirex.arch.util.ZArchCommon;
import com.telrirex.radb.ui.WebViewActivity;

/**
 * Opens the app's screens from the activity in front.
 */
public class Navigator {

    public static final String PRIVACY_POLICY_URL = "https://mail.example/privacy.html";

    public static void toPrivacyPolicyActivity() {
        final Activity activity = ZArchCommon.mTopActivity;
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The page address travels under the WebViewActivity.EXTRA_KEY_URL key.
        intent.putExtra(WebViewActivity.EXTRA_KEY_URL, PRIVACY_POLICY_URL);
        activity.startActivity(intent);
    }
}
