/*
 * Once the evaluated JavaScript finishes, ignores its result and reloads the host web view from
 * the host's temp file.
 */
package app.visual;

import android.webkit.ValueCallback;

public class EvalCallback implements ValueCallback<String> {

    private final VisualHelper helper;

    public EvalCallback(VisualHelper visualHelper) {
        helper = visualHelper;
    }

    @Override
    public void onReceiveValue(String s) {
        helper.host.webView.loadUrl("file://" + helper.host.tempPath);
    }

}
