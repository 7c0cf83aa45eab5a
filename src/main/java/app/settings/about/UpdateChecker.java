/*
 * Checks for an app update by fetching a JSON config from AppPaths.updateUrls, one URL at a time.
 * tryNextUrl runs fetchConfig for the URL at urlIndex on a new thread. A non-200 reply or any
 * exception advances urlIndex and calls tryNextUrl again; once the list is used up, a network
 * error is logged on the main thread. A successful body is posted through handler to checkVersion,
 * which saves the config and shows an update dialog when the remote versionId is higher than the
 * installed version code.
 */
package app.settings.about;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.util.UiUtils;

import com.zalvovik.app.utils.ApkUtils;

import config.AppPaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UpdateChecker {

    public Context context;
    /**
     * Bound to the main looper, so posted work (the parse, the dialog and the error log) runs on
     * the UI thread, while each fetch stays on its own worker thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index into AppPaths.updateUrls of the URL to try next; it only grows on failure and nothing
     * in this class resets it.
     */
    public int urlIndex = 0;

    public UpdateChecker(Context context) {
        this.context= context;
    }

    /**
     * The dialog and which arguments are ignored; a missing downloadUrl key or a failed activity
     * start is swallowed silently.
     */
    private void openDownload(JSONObject JsonObject, DialogInterface dialog, int which) {
        try {
            Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse(JsonObject.getString("downloadUrl")));
context.startActivity(i);
            return;
            } catch (Exception e) {
            return;
            }
    }

    private void openQqGroup(JSONObject JsonObject, DialogInterface dialog, int which) {
        try {
            ApkUtils.openQQGroup(context, JsonObject.getString("qqGroup"));
            return;
            } catch (Exception e) {
            return;
            }
    }
 public static void logNetworkError() {
      Log.v("日志", "更新网络错误");
 }
    private void fetchConfig(String url) {
        try {
            URL u = new URL(url);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);

            // Lines are joined without separators, which is enough for JSON; any other status
            // moves on to the next URL.
            if (c.getResponseCode() == 200) {
                BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream()));
                StringBuilder s = new StringBuilder();
                String l;
                while ((l = r.readLine()) != null) {
                    s.append(l);
                }
                r.close();
                String a = s.toString();
                // The parse is posted to the main thread because checkVersion may show a dialog.
                handler.post(() -> onConfigLoaded(a));
            } else {
                // 尝试下一个URL
                urlIndex++;
                tryNextUrl();
            }
        } catch (Exception e) {
            urlIndex++;
            tryNextUrl();
        }
    }
 private void onConfigLoaded(String config) {
        checkVersion(config);
    }
    public final void tryNextUrl() {
        {
            // Reaching the array length means every URL has failed; with an empty array the first
            // call goes straight to the error log.
            if (urlIndex < AppPaths.updateUrls.length) {
                {
                    String u=AppPaths.updateUrls[urlIndex];
                new Thread(() -> fetchConfig(u)).start();
                }
            }else{
        handler.post(() -> logNetworkError());
}
}
}

    public void checkVersion(String config) {
       try{
            JSONObject JsonObject=new JSONObject(config);
            // Saved before any field is read, so the file is written even when versionId or other
            // keys are missing and the check stops.
            saveConfig(JsonObject);
        String newVersionId = JsonObject.getString("versionId");
            PackageManager packageManager = context.getPackageManager();
String packageName = context.getPackageName();
PackageInfo packageInfo = null;

    // 基础获取
    packageInfo = packageManager.getPackageInfo(packageName, 0); // 无标志位
    String versionName = packageInfo.versionName; // 版本名称（如 "1.2.3"）
    long longVersionCode = packageInfo.getLongVersionCode();
// Both sides are parsed as int. For example, versionId 12 against an installed code of 10 shows
// the dialog, while an equal or lower value does nothing. A non-numeric value, or one outside int
// range, throws into the empty catch.
String versionCode=longVersionCode+"";
        // 版本比较逻辑
        if (Integer.parseInt(newVersionId) > Integer.parseInt(versionCode)) {

            // 比较版本，有更新
            Dialog di = UiUtils.showAlertDialog(context, "有更新" + versionName + "→" + JsonObject.getString("versionName"), JsonObject.getString("updataDescription"), "下载", "加QQ群", (dialog, which) -> openDownload(JsonObject, dialog, which), (dialog, which) -> openQqGroup(JsonObject, dialog, which));
        // Read after the dialog is built, so a missing cancelable key throws into the catch and
        // leaves the cancelability UiUtils gave it.
        di.setCancelable(JsonObject.getBoolean("cancelable"));
        }
    }catch(Exception e)
        {

        }
    }
 public final void saveConfig(JSONObject JsonObject) {
        try {
            File d = new File(context.getFilesDir(), "update");
            if (!d.exists()) {
                d.mkdirs();
            }

            File f = new File(d, "appConfigs.js");
            FileWriter w = new FileWriter(f);
            w.write(JsonObject.toString());
            w.flush();
            w.close();

        } catch (Exception e) {
            Log.e("UpdateApp", "Error saving update info: " + e.getMessage());
        }
    }
    // 重试网络请求
    public void retry() {
        // Resumes from the current urlIndex, so after every URL has failed it only logs the error
        // again.
        tryNextUrl();
    }
}
