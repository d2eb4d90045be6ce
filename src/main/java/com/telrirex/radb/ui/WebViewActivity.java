/*
 * Shows one web page in an embedded WebView. The URL comes from the launching intent's
 * EXTRA_KEY_URL extra and is loaded once in onCreate, and any navigation the page later starts is
 * blocked.
 */
package com.telrirex.radb.ui;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.telrirex.radb.R;
import com.telrirex.radb.databinding.ActivityWebViewBinding;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Callers put the target URL under this extra key when starting the activity.
     */
    public static final String EXTRA_KEY_URL = "key_url";
    private ActivityWebViewBinding mBinding;
    private String mUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);
        mUrl = getIntent().getStringExtra(EXTRA_KEY_URL);
        mBinding.wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true marks every request as handled by the app, so clicked links never
                // navigate away from the first page.
                return true;
            }
        });
        mBinding.wvContent.setWebChromeClient(new WebChromeClient() {});
        mBinding.wvContent.loadUrl(mUrl);
    }
}
