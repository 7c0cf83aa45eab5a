package tools.scanner;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * Obfuscates the JavaScript files of a packed project's assets: each .js file is handed to the
 * obfuscation page loaded in the WebView, and the page's answer, which comes back through the
 * JsBridge, replaces the file. Paths listed in the project's .ignore_obfusion (one path relative
 * to the project per line, "#" starts a comment) are left as they are. Runs on a worker thread.
 */
public class FileScanner {
    public static final long TIMEOUT_MILLIS = 30000;

    private final Activity activity;
    private final JsBridge jsBridge;
    private final WebView webView;
    private final TextView statusView;
    private final File assetsDir;
    private int nextId;

    public FileScanner(Activity activity, JsBridge jsBridge, WebView webView, TextView statusView, String assetsDir) {
        this.activity = activity;
        this.jsBridge = jsBridge;
        this.webView = webView;
        this.statusView = statusView;
        this.assetsDir = new File(assetsDir);
    }

    public void scanAssets() throws IOException, InterruptedException {
        scan(assetsDir, readIgnored(new File(assetsDir, ".ignore_obfusion")));
    }

    private void scan(File dir, Set<String> ignored) throws IOException, InterruptedException {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String path = assetsDir.toURI().relativize(file.toURI()).getPath();
            if (file.isDirectory()) {
                scan(file, ignored);
            } else if (file.getName().endsWith(".js") && !ignored.contains(path)) {
                obfuscate(file, path);
            }
        }
    }

    private void obfuscate(File file, String path) throws IOException, InterruptedException {
        String code = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        int id = ++nextId;
        String call = "obfuscate(" + id + "," + JSONObject.quote(code) + ")";
        activity.runOnUiThread(() -> {
            statusView.setText("混淆 " + path);
            webView.evaluateJavascript(call, null);
        });
        String result = jsBridge.await(id, TIMEOUT_MILLIS);
        if (result == null) {
            throw new IOException("混淆超时 " + path);
        }
        Files.write(file.toPath(), result.getBytes(StandardCharsets.UTF_8));
    }

    private static Set<String> readIgnored(File file) throws IOException {
        Set<String> ignored = new HashSet<>();
        if (!file.isFile()) return ignored;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.startsWith("/")) line = line.substring(1);
            if (!line.isEmpty() && !line.startsWith("#")) ignored.add(line);
        }
        return ignored;
    }
}
