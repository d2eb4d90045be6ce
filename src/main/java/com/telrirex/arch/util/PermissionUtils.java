/*
 * Requests the POST_NOTIFICATIONS runtime permission and reports the outcome through a
 * ValueCallback<Boolean>. requestNotificationPermission answers at once when no request is needed;
 * otherwise it stores the callback in callbackMap under code 1001 and asks the system. The
 * activity must forward its own onRequestPermissionsResult here, which takes out the stored entry,
 * calls back and may offer a dialog leading to notification settings.
 */
package com.telrirex.arch.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.HashMap;

public class PermissionUtils {
    private static final String TAG = "PermissionUtils";
    private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 1001;
    /**
     * A put for a code already waiting replaces the earlier config, so only the latest callback is
     * answered.
     */
    private static final HashMap<Integer, RequestConfig> callbackMap = new HashMap<>();
    
    /**
     * Codes with no stored entry are ignored, and only the first permission and result are
     * checked. Empty arrays, which the system delivers for a cancelled request, count as denied.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        RequestConfig rc = callbackMap.get(requestCode);
        if (rc != null) {
            // Removed before calling back, so a callback that requests again can store a fresh
            // entry without it being deleted here.
            callbackMap.remove(requestCode);
            if (permissions.length == 0 || grantResults.length == 0) {
                rc.callback.onReceiveValue(false);
            } else {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 授权成功
                    rc.callback.onReceiveValue(true);
                } else {
                    // After a denial, true means the user may still be asked; false means the
                    // system will no longer show the request, which is when the settings dialog is
                    // offered.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                        // 用户第1次拒绝授权
                        rc.callback.onReceiveValue(false);
                    } else {
                        // 用户勾选了禁止后不再询问
                        rc.callback.onReceiveValue(false);
                        if (rc.promptDialogIfDenied) {
                            openPermissionSettings(activity, permissions[0], rc.prompt);
                        }
                    }
                }
            }
        }
    }
    
    private static void openPermissionSettings(Activity activity, String permission, String msg) {
        LogUtils.i(TAG, "Opening permission settings for: " + permission);
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle("Permission Required");
        builder.setMessage(msg);
        builder.setPositiveButton("Open Settings", (dialog, which) -> {
            // Only the notification permission has a settings target; for any other permission
            // this button just closes the dialog.
            if (permission.equals(android.Manifest.permission.POST_NOTIFICATIONS)) {
                Intent intent = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                }
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                activity.startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", (dialog, which) -> {
            dialog.dismiss();
        });
        // getButton returns the buttons only once the dialog is shown, so the case change follows
        // show().
        AlertDialog dialog = builder.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
    }
    
    public static void requestNotificationPermission(Activity activity, boolean promptDialogIfDenied, String prompt, ValueCallback<Boolean> callback) {
        // The callback may run inside this call when no request is needed, or later from
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // POST_NOTIFICATIONS权限已准予
                callback.onReceiveValue(true);
            } else {
                // 申请POST_NOTIFICATIONS权限
                callbackMap.put(NOTIFICATION_PERMISSION_REQUEST_CODE, new RequestConfig(promptDialogIfDenied, prompt, callback));
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, NOTIFICATION_PERMISSION_REQUEST_CODE);
            }
        } else {
            // Android 13以下不需要申请POST_NOTIFICATIONS权限
            callback.onReceiveValue(true);
        }
    }
    
    private static class RequestConfig {
        public boolean promptDialogIfDenied;
        public String prompt;
        ValueCallback<Boolean> callback;
        
        public RequestConfig(boolean promptDialogIfDenied, String prompt, ValueCallback<Boolean> callback) {
            this.promptDialogIfDenied = promptDialogIfDenied;
            this.prompt = prompt;
            this.callback = callback;
        }
    }
}
