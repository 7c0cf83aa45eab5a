package com.zalvovik.app.manager;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.project.WebViewConfigurator;
import app.ui.binding.WebViewBinding;

/**
 * In-app browser: shows the page given as extra "url" (the privacy policy, links opened from
 * outside the app, AppConfig.openUrl). Links stay inside, and back steps back through the pages.
 */
public class BrowserActivity extends AppCompatActivity {
    public WebViewBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        WebViewConfigurator.configure(binding.webView);
        binding.webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
