package com.telrirex.radb.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Each constructor forwards to AlertDialog and then calls init(), which sets the title, message and
 * a positive button that just dismisses.
 */
class UnRootDescDialog extends AlertDialog {
    protected UnRootDescDialog(Context context) {
        super(context);
        init();
    }

    protected UnRootDescDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected UnRootDescDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        setTitle("Root权限");
        setMessage("您的手机没有Root权限，无法使用本软件的全部功能，请先Root手机。");
        setButton(BUTTON_POSITIVE, "确定", (dialog, which) -> dialog.dismiss());
    }
}
