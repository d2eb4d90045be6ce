package com.telrirex.radb.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Each constructor only forwards to AlertDialog; the title, message and a positive button that
 * just dismisses are set in init().
 */
class UnRootDescDialog extends AlertDialog {
    protected UnRootDescDialog(Context context) {
        super(context);
    }

    protected UnRootDescDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UnRootDescDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void init() {
        setTitle("Root权限");
        setMessage("您的手机没有Root权限，无法使用本软件的全部功能，请先Root手机。");
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> dialog.dismiss());
    }
}
