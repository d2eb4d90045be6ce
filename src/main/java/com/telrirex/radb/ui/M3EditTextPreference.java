/*
 * Shows a numeric port entry in a Material alert dialog instead of the stock preference dialog.
 * Each click builds a fresh EditText filled with the stored text and keeps it in mEditText. On OK
 * the typed string goes to the change listener before it is stored with setText.
 */
package com.telrirex.radb.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.preference.EditTextPreference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.telrirex.arch.util.UIUtils;

public class M3EditTextPreference extends EditTextPreference {

    private static final String TAG = "M3EditTextPreference";

    /**
     * Replaced on every click by createDialogView, so the OK handler reads whichever field was
     * built last.
     */
    private EditText mEditText;

    public M3EditTextPreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public M3EditTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public M3EditTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public M3EditTextPreference(Context context) {
        super(context);
    }

    private View createDialogView() {
        mEditText = new EditText(getContext());
        mEditText.setText(getText());
        mEditText.setHint(getSummary());
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Overrides the summary hint set two lines above, so the range text is the hint the user
        // sees.
        mEditText.setHint("1024-65535");

        FrameLayout container = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Side margins of 24 dp in pixels, truncated by the int cast: a density of 2.75 gives 66
        // px.
        final int padding = (int) (getContext().getResources().getDisplayMetrics().density * 24.0F);
        layoutParams.leftMargin = layoutParams.rightMargin = padding;
        layoutParams.topMargin = UIUtils.dp2px(24.0F);
        container.addView(mEditText, layoutParams);
        return container;
    }

    @Override
    protected void onClick() {
        // setView calls createDialogView while the chain is built, so mEditText is set before OK
        // can fire; Cancel closes the dialog without saving.
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(getTitle())
                .setView(createDialogView())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    final String value = mEditText.getText().toString();
                    // A change listener can veto the value, and only an accepted string is stored.
                    if (callChangeListener(value)) {
                        setText(value);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
