package tools.scanner;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge exposed as "webs" to the obfuscation page (tools_web/obfusion/index.html). The page hands
 * each obfuscated script back through {@link #obfuscated}, where FileScanner waits for it.
 */
public class JsBridge {
    public final Activity activity;
    private final Map<Integer, String> results = new HashMap<>();

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    /** Called by the page with the obfuscated text of the script it was given under id. */
    @JavascriptInterface
    public synchronized void obfuscated(int id, String code) {
        results.put(id, code);
        notifyAll();
    }

    /** Waits up to timeoutMillis for the page's answer to script id; null when none came. */
    public synchronized String await(int id, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!results.containsKey(id)) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return null;
            wait(left);
        }
        return results.remove(id);
    }
}
