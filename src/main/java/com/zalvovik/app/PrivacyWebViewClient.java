/*
 * Handles link taps in the policy WebView by loading each requested address in that same view and
 * returning true.
 */
package com.zalvovik.app;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrivacyWebViewClient extends WebViewClient {

    private final PrivacyCheckRunnable runnable;

    public PrivacyWebViewClient(PrivacyCheckRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
