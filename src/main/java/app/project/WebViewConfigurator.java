/*
 * Applies one fixed set of settings to a WebView: JavaScript and DOM storage on, a single window,
 * pinch zoom without on-screen controls, file access, and a user agent extended with device
 * details.
 */
package app.project;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zalvovik.app.AppResources;

import config.AppPaths;

public class WebViewConfigurator {
	public static void configure(WebView webView) {
		webView.setBackgroundResource(AppResources.ColorRes.webViewBackground);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		//不支持多窗口
		settings.setSupportMultipleWindows(false);
		// setWebContentsDebuggingEnabled is static, so while AppPaths.release is false it turns on
		// remote debugging for every WebView in the process.
		if (!AppPaths.release){
			
		WebView.setWebContentsDebuggingEnabled(true);}
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setAllowFileAccess(true);
		settings.setAllowFileAccessFromFileURLs(true);
		settings.setAllowUniversalAccessFromFileURLs(false);
		settings.setDomStorageEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setSaveFormData(true); //设置是否保存表单数据

		// false clears only the in-memory cache and leaves the disk cache files in place.
		webView.clearCache(false); //清空缓存
		settings.setLoadsImagesAutomatically(true); //自动加载图片
		settings.setDefaultTextEncodingName("utf-8"); //设置默认文本编码
		 // The device string is appended after the stock agent, giving for example "<stock UA>
		 // Maker/Model (Android 14; brand; device Build/display)", and is printed to stdout before
		 // it is set.
		 String ua = settings.getUserAgentString() + " " +
                     String.format("%s/%s (Android %s; %s; %s Build/%s)", Build.MANUFACTURER,
                                   Build.MODEL, Build.VERSION.RELEASE, Build.BRAND, Build.DEVICE, Build.DISPLAY);
		System.out.println(ua);
        settings.setUserAgentString(ua);
} }
