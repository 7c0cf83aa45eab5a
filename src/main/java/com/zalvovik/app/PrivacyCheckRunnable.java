/*
 * Performs the consent step after the start screen loads. If the "agreement" flag is unset, it
 * shows a non-cancelable dialog with the policy page in a WebView. Agreeing stores the flag, then
 * starts the activity's current intent and finishes the activity. Refusing only finishes it, and
 * an earlier agreement skips the dialog entirely.
 */
package com.zalvovik.app;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.webkit.WebView;

import app.project.WebViewConfigurator;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class PrivacyCheckRunnable implements Runnable {

    private final MainActivity mainActivity;

    public PrivacyCheckRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {

        // Reposting to the main-thread handler makes sure the dialog and WebView are created on
        // the UI thread.
        mainActivity.mainHandler.post(this::showPrivacyDialog);
    }

    private void showPrivacyDialog() {
        boolean hasAgreedPrivacy = mainActivity.preferences.getBoolean("agreement", false);

        if (!hasAgreedPrivacy) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mainActivity);
            builder.setTitle("隐私政策");

            WebView webView = new WebView(mainActivity);
            WebViewConfigurator.configure(webView);
            webView.loadUrl("http://app.example/privacy/index.html");
            webView.setWebViewClient(new PrivacyWebViewClient(this));

            builder.setView(webView);
            // With cancel disabled, the dialog can only be closed through one of its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("同意", this::onAgree);
            builder.setNegativeButton("拒绝", this::onDisagree);
            builder.show();
        } else {
            mainActivity.startActivity(mainActivity.getIntent());
            mainActivity.finish();
        }
    }

    private void onAgree(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = mainActivity.preferences.edit();
        editor.putBoolean("agreement", true);
        // apply updates the in-memory value at once and writes it to disk in the background.
        editor.apply();

        dialog.dismiss();
        mainActivity.startActivity(mainActivity.getIntent());
        mainActivity.finish();
    }

    private void onDisagree(DialogInterface dialog, int which) {
        dialog.dismiss();
        mainActivity.finish();
    }
}
