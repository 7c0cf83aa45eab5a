/*
 * Runs a project inside a WebView screen: onCreate inflates the layout, registers a broadcast
 * receiver and calls initFromIntent, which reads the path, type and command extras and then calls
 * configureViews, setupWebView and setupBottomSheet in that order. A web client records visited
 * URLs, runs matching scripts from webAppInterface and shows an inline error page. A chrome client
 * routes console output, JS dialogs, file choosing, fullscreen video and camera or microphone
 * requests to native UI. A bottom sheet holds a log tab and a terminal tab and is hidden or
 * expanded by project type. In debug mode (AppPaths.isDebug) the toolbar, bottom bar and sheet are
 * turned off and bottomSheetBehavior stays null, so some handlers check that flag before touching
 * it.
 */
package com.zalvovik.app.manager.project.opening.main.RunWeb;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import com.zalvovik.app.AppResources;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.github.rosemoe.sora.event.ScrollEvent;

import app.util.DeviceUtil;
import app.util.UiUtils;

import app.tools.ConsoleFragment;
import app.tools.TabPagerAdapter;
import app.tools.WebAppInterface;

import app.project.WebViewConfigurator;

import app.terminal.TerminalFragment;

import app.ui.binding.MainBinding;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import config.AppPaths;

import androidx.core.app.ActivityCompat;

public class RunActivity extends AppCompatActivity {
	
	public MainBinding binding;
	public WebView webView;
	public SharedPreferences prefs;
	public WebSettings webSettings;
	public ProgressBar progressBar;
	public BottomSheetBehavior<LinearLayout> bottomSheetBehavior;
	public ConsoleFragment consoleFragment;
	public TerminalFragment terminalFragment;
	public Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Filled by initFromIntent from the path_key, type and cmd extras; these defaults only hold
	 * before that call.
	 */
	public String projectPath = "";
	public String projectType = "UNKNOWN";
	public String command = "";
	
	/**
	 * One request code serves both for starting the file chooser and for matching its answer in
	 * onActivityResult.
	 */
	public int fileChooserRequestCode = 0;
	/**
	 * Set by onShowFileChooser and answered once, then cleared, in onActivityResult.
	 */
	public ValueCallback<Uri[]> filePathCallback;
	/**
	 * Answered in onActivityResult only when filePathCallback is null.
	 */
	public ValueCallback<Uri> uploadMessage;
	
	/**
	 * A result with this code only reports, by toast, whether the app may now draw overlays.
	 */
	public static final int OVERLAY_REQUEST_CODE = 100;
	
	public EditText inputBox;
	
	public WebAppInterface webAppInterface;
	public ImageView iconImage;
	public ImageView overlayIcon;
	/**
	 * Points to the same WebView as webView and is read in onPageFinished for URL matching.
	 */
	public WebView pageWebView;
	// A page's camera or microphone request while the user is asked for the permissions.
	public PermissionRequest pendingPermission;
	/**
	 * A non-null customView means a fullscreen view is showing; the saved orientation and system
	 * UI flags below are restored in onHideCustomView.
	 */
	public View customView;
	public WebChromeClient.CustomViewCallback customViewCallback;
	public int savedOrientation;
	public int savedSystemUiVisibility;
	
	/**
	 * Receives the in-app notification broadcast registered in onCreate and hands its extras to
	 * the page as script variables.
	 */
	public final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String title = intent.getStringExtra("title");
			final String message = intent.getStringExtra("message");
			final String channelId = intent.getStringExtra("CHANNEL_ID");
			final String channelName = intent.getStringExtra("CHANNEL_NAME");
			final String jscode = intent.getStringExtra("jscode");
			
			// 在主线程中执行 JS
			runOnUiThread(() -> {
				sendJsToWebView(title, message, channelId, channelName, jscode);
			});
		}
		
		private void sendJsToWebView(String title, String message, String channelId, String channelName, String jscode) {
			// Declares four global variables ahead of the broadcast's script so that script can
			// read them. Each value is escaped to stay inside its single quotes, for example a
			// title It's becomes 'It\'s'.
			String js = "var TZ_title = '" + escapeJs(title) + "';" +
					"var TZ_message = '" + escapeJs(message) + "';" +
					"var TZ_CHANNEL_ID = '" + escapeJs(channelId) + "';" +
					"var TZ_CHANNEL_NAME = '" + escapeJs(channelName) + "';\n" +
					jscode;
			webView.evaluateJavascript(js, null);
		}
		
		// 转义单引号字符串中的特殊字符
		private String escapeJs(String value) {
			if (value == null) {
				return null;
			}
			// Backslashes are doubled first so the backslashes added afterwards for quotes and
			// line breaks are not doubled again. Example: a\b becomes a\\b, and a'b becomes a\'b.
			return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The array callback takes priority over the single-Uri one. A cancelled result or a
		// missing data string passes null, which ends the page's pending file request.
		if (requestCode == fileChooserRequestCode) {
			if (filePathCallback != null) {
				Uri[] results = null;
				if (resultCode == RESULT_OK && data != null) {
					String dataString = data.getDataString();
					if (dataString != null) {
						results = new Uri[]{Uri.parse(dataString)};
					}
				}
				filePathCallback.onReceiveValue(results);
				// Cleared so a later result with the same request code does not answer it a second
				// time.
				filePathCallback = null;
			}
			else if (uploadMessage != null) {
				Uri result = (resultCode == RESULT_OK) ? data.getData() : null;
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		}
		// 悬浮窗权限请求
		if (requestCode == OVERLAY_REQUEST_CODE) {
			if (Settings.canDrawOverlays(this)) {
				Toast.makeText(this, "已获得悬浮窗权限", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "悬浮窗申请权限已拒绝", Toast.LENGTH_SHORT).show();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/*
		上下文菜单选中事件
	 */
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// A null item is passed straight to the default handling.
		if (item == null) {
			return super.onContextItemSelected(item);
		}
		
		// The ids are checked with separate ifs, and every path still ends in the super call.
		if (item.getItemId() == AppResources.Ids.menuReload) {
			webView.reload();
		}
		
		if (item.getItemId() == AppResources.Ids.menuCopy) {
			DeviceUtil.copyToClipboard(this, webView.getUrl());
			UiUtils.showToast(this, "已复制" + webView.getUrl());
		}
		
		if (item.getItemId() == AppResources.Ids.menuHistory) {
			// The history is copied when the dialog opens, so the tapped index w maps into this
			// array even if more URLs are added meanwhile.
			String[] urls = historyUrls.toArray(new String[0]);
			
			UiUtils.showListDialog(this, "历史记录", urls, (d, w) -> {
				webView.loadUrl(urls[w]);
			});
		}
		
		if (item.getItemId() == AppResources.Ids.menuClose) {
			finish();
		}
		// 默认行为 - 传递事件
		return super.onContextItemSelected(item);
	}
	
	/*
		 主要方法
	*/
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
		
		binding = MainBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// Must follow setContentView, because configureViews and setupWebView read views from
		// binding.
		initFromIntent();
		
		// 注册广播接收器
		IntentFilter filter = new IntentFilter("com.zalvovik.app.manager.project.opening.main.RunWeb.WebsApp.NotificationService");
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the matching
		// unregister is in onDestroy.
		ContextCompat.registerReceiver(this, notificationReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		//绑定菜单
		getMenuInflater().inflate(AppResources.Menus.contextMenu, menu);
	}
	
	
	@Override
	public void onDestroy() {
		binding = null;
		unregisterReceiver(notificationReceiver);
		webView.destroy();
		webView = null;
		super.onDestroy();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the request code used by onPermissionRequest is handled, and only while a page
		// request is waiting.
		if (requestCode != 555 || pendingPermission == null) return;
		// Video needs the camera and audio the microphone, as the user has just answered.
		List<String> allowed = new ArrayList<>();
		// Maps each requested page resource to an Android permission; resources other than video
		// and audio need none and are always allowed. Example: video and audio requested, CAMERA
		// granted and RECORD_AUDIO denied, so only video is granted.
		for (String resource : pendingPermission.getResources()) {
			String needed = resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE) ? android.Manifest.permission.CAMERA
					: resource.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE) ? android.Manifest.permission.RECORD_AUDIO : null;
			// indexOf returns -1 for an absent or null permission, which the bounds check below
			// treats as not granted.
			int i = Arrays.asList(permissions).indexOf(needed);
			if (needed == null || (i >= 0 && i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED)) allowed.add(resource);
		}
		// If nothing is allowed the whole request is denied; otherwise only the allowed resources
		// are granted.
		if (allowed.isEmpty()) pendingPermission.deny();
		else pendingPermission.grant(allowed.toArray(new String[0]));
		// Cleared so a later permission result does not answer the same request twice.
		pendingPermission = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first hides the bottom sheet when the debugByBack preference (default true) is on
		// and not in debug mode. Run-JS paths skip that step and go straight to page history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 处理返回键点击效果
			// In debug mode there is no bottom sheet to hide.
			if (prefs.getBoolean("debugByBack", true) && !AppPaths.isDebug) {
				if (projectPath.contains(".webs_ide_runJs_")) {
					//直接关闭
				} else {
					//如是是正常项目，隐藏面板
					if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
						// 面板未隐藏，关闭面板
						bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
						return true;
					} else {
						// 面板已隐藏 继续向下执行
					}
				}
			}
			
			//处理返回键行为
			if (binding.webView.canGoBack()) {
				binding.webView.goBack();
				return true;
			} else {
				finish();
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Visited URLs in order, duplicates kept. Entries come from the first load, from
	 * shouldOverrideUrlLoading for supported schemes and from showErrorPage; the History menu
	 * shows them.
	 */
	public final List<String> historyUrls = new ArrayList<>();
	
	
	
	/**
	 * Draws the WebView into a bitmap and returns the most frequent opaque color on a 20-pixel
	 * grid. Example: a 100x60 view gives 5x3 = 15 samples. White is returned when no sample is
	 * opaque enough, or when anything throws, such as createBitmap on a zero-sized view.
	 */
	public final int extractDominantColor(WebView webView) {
		try {
			Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			webView.draw(canvas);
			
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Map<Integer, Integer> colorFrequency = new HashMap<>();
			int dominantColor = Color.WHITE;
			int maxCount = 0;
			
			// Sample every 20 pixels
			for (int y = 0; y < height; y += 20) {
				for (int x = 0; x < width; x += 20) {
					int pixel = bitmap.getPixel(x, y);
					// Pixels with alpha below 128 are skipped so transparent areas do not count.
					if (Color.alpha(pixel) < 128) continue;
					
					int count = colorFrequency.getOrDefault(pixel, 0) + 1;
					colorFrequency.put(pixel, count);
					// The strict comparison means that on a tie the color that reached the count
					// first is kept.
					if (count > maxCount) {
						maxCount = count;
						dominantColor = pixel;
					}
				}
			}
			
			bitmap.recycle();
			return dominantColor;
		} catch (Exception e) {
			e.printStackTrace();
			return Color.WHITE;
		}
	}
	
	// 初始化不同的组件
	/*
		配置基础视图
	 */
	
	public final void configureViews() {
		
		// In debug mode the toolbar, bottom bar and sheet are hidden here; setupBottomSheet then
		// returns early, so no behavior is attached.
		if (AppPaths.isDebug) {
			//关闭工具条
			binding.overlay.setVisibility(View.GONE);
			//关闭调试底栏
			binding.bottomBar.setVisibility(View.GONE);
			//关闭BottomSheet
			binding.sideBar.setVisibility(View.GONE);
			
		}
		
		progressBar = binding.progressBar; // 初始化进度条
		// 注册上下文菜单
		registerForContextMenu(binding.menuIcon);
		
		// 添加点击监听器以显示上下文菜单
		binding.menuIcon.setOnClickListener(RunActivity::showViewContextMenu);
		
		// 配置工具栏的可见性
		if (prefs.getBoolean("closeToolbar", false)) {
			// 关闭工具条
			binding.overlay.setVisibility(View.GONE);
		}
		
		// 配置调试栏和侧边栏的可见性
		if (prefs.getBoolean("closeDebug", false)) {
			// 关闭调试底栏
			binding.bottomBar.setVisibility(View.GONE);
			// 关闭底部面板
			binding.sideBar.setVisibility(View.GONE);
			
			// 配置主工具栏的布局参数
			CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) binding.toolbar.getLayoutParams();
			layoutParams.bottomMargin = 0;
			binding.toolbar.setLayoutParams(layoutParams);
		}
		
		// 配置状态栏和导航栏颜色
		UiUtils.setStatusBarColor(this, getColor(com.zalvovik.app.AppResources.ColorRes.colorStatusBar));
		UiUtils.setNavigationBarColor(this, getColor(com.zalvovik.app.AppResources.ColorRes.colorNavBar));
		
		// 配置底部栏和侧边栏的样式
		UiUtils.setStrokeAndRadius(binding.bottomBar, getColor(com.zalvovik.app.AppResources.ColorRes.colorStroke), 2, 1);
		UiUtils.setCornerBackground(binding.sideBar, 75, 75, 0, 0);
		UiUtils.setRippleColor(binding.bottomBar, Color.parseColor("#99ffffff"));
	}
	
	/**
	 * Reads projectType, projectPath and command set by initFromIntent, and stores
	 * consoleFragment, which onConsoleMessage writes to.
	 */
	public final void setupBottomSheet() {
		// 如果是调试模式，则不进行底部面板的配置
		if (AppPaths.isDebug) return;
		
		// 获取 BottomSheetBehavior 实例
		bottomSheetBehavior = BottomSheetBehavior.from(binding.sideBar);
		// 设置底部面板的初始和最大高度
		bottomSheetBehavior.setPeekHeight(UiUtils.dpToPx(this, 300));
		bottomSheetBehavior.setMaxHeight(DeviceUtil.getScreenSize(this)[1]);
		bottomSheetBehavior.setHideable(true);
		bottomSheetBehavior.setFitToContents(true);
		// 根据项目类型设置底部面板的初始状态
		if (projectType.equals("APK") || projectType.equals("HTML")) {
			// 隐藏底部面板
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
			//如果是直接运行JS就直接展开
			if (prefs.getBoolean("runJsDirectly", true) && projectPath.contains(".webs_ide_runJs_")) {
				bottomSheetBehavior.setDraggable(false);
				// 展开底部面板
				bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			}
		} else if (projectType.equals("PHP")) {
			// 隐藏底部面板
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
		} else if (projectType.equals("VUE")) {
			// 隐藏底部面板
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
		} else {
			// 展开底部面板
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		}
		
		
		// 让TabLayout关联到ViewPager
		binding.tabLayout.setupWithViewPager(binding.viewPager);
		
		// 添加日志和终端选项卡
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
		consoleFragment = new ConsoleFragment();
		adapter.addFragment(consoleFragment, "日志");
		adapter.addFragment(TerminalFragment.newInstance(command), "终端");
		binding.viewPager.setAdapter(adapter);
		
		// 取消拖放操作
		binding.viewPager.cancelDragAndDrop();
		
		// Server-style projects open on the terminal tab instead of the log.
		if (projectType.equals("NODEJS") || projectType.equals("PHP") || projectType.equals("PYTHON")) {
			//默认显示终端
			binding.viewPager.setCurrentItem(1);
		}
		
		// 添加TabLayout的监听器
		binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
			
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// The navigation bar color follows the selected tab: the log gets the nav bar
				// color, the terminal the status bar color.
				int num = tab.getPosition();
				// 日志选项卡，设置导航栏颜色
				if (num == 0) {
					UiUtils.setNavigationBarColor(RunActivity.this, getColor(com.zalvovik.app.AppResources.ColorRes.colorNavBar));
				}
				// 终端选项卡，设置导航栏颜色
				if (num == 1) {
					UiUtils.setNavigationBarColor(RunActivity.this, getColor(com.zalvovik.app.AppResources.ColorRes.colorStatusBar));
				}
			}
			
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				// 无操作
			}
		});
		
		/*
			底部抽屉相关
		 */
		binding.touchOverlay.setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						v.requestFocus();
						bottomSheetBehavior.setDraggable(true);
						return false;
					}
				});
		
		// Waits 500 ms on a background thread, then subscribes to the log editor's scroll events
		// on the UI thread.
		new Thread(() -> {
			try {
				Thread.sleep(500);
			} catch (Exception ignored) {
			}
			// 检查日志片段是否初始化
			if (consoleFragment != null) {
				// 切换到主线程
				runOnUiThread(this::subscribeLogScroll);
			}
		}).start();
		
		// 为底栏设置点击事件
		binding.bottomBar.setOnClickListener(view -> toggleBottomSheet(view));
		// 为底栏设置触摸事件
		binding.bottomBar.setOnTouchListener(
				new View.OnTouchListener() {
					public float dragStartY;
					public int initialTop;
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// 获取底栏视图
						View bottomBar = binding.bottomBar;
						switch (event.getAction()) {
							// 按下操作
							case MotionEvent.ACTION_DOWN:
								// 记录拖动开始位置
								dragStartY = bottomBar.getTop() - event.getRawY();
								initialTop = bottomBar.getTop();
								break;
							// 移动操作
							case MotionEvent.ACTION_MOVE:
								// 计算新的 topMargin
								int newTop = (int) (event.getRawY() + dragStartY);
								// 确保底栏不会超出父视图范围
								if (newTop >= 0 && (newTop + bottomBar.getHeight())
										<= ((View) v.getParent()).getHeight()) {
									RelativeLayout.LayoutParams params =
											(RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
									params.topMargin = newTop;
									bottomBar.setLayoutParams(params);
								}
								break;
						}
						// 继续传递触摸事件
						return false;
					}
				});
	}
	
	private void subscribeLogScroll() {
		consoleFragment.logEditor.subscribeEvent(ScrollEvent.class, (event, unsubscribe) -> onLogScroll(event));
	}
	
	// ScrollEvent 事件处理方法
	private void onLogScroll(ScrollEvent event) {
		bottomSheetBehavior.setDraggable(false);
	}
	
	public static void showViewContextMenu(View view) {
		view.showContextMenu(view.getMeasuredWidth(), view.getMeasuredHeight());
	}
	
	/**
	 * Any state other than expanded, hidden included, leads to expanded; expanded leads to
	 * collapsed, not hidden.
	 */
	private void toggleBottomSheet(View v) {
		if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		} else {
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		}
	}
	
	public final void setupWebView() {
		webView = binding.webView;
		pageWebView = webView;
		
		webSettings = webView.getSettings();
		//配置WebView选项
		WebViewConfigurator.configure(webView);
		
		binding.urlInput.setOnEditorActionListener(this::onEditorAction);
		
		// 设置焦点变化监听器
		binding.urlInput.setOnFocusChangeListener((v, hasFocus) -> {
			onUrlFocusChanged(v, hasFocus);
		});
		
		webAppInterface = new WebAppInterface(this, webView);
		
		// 设置 JavaScript 接口
		webView.addJavascriptInterface(webAppInterface, "websApp");
		
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		
		//强制硬件加速
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		
		// 设置 WebChromeClient 和 WebViewClient
		setupWebViewClient();
		setupChromeClient();
		
		// 加载初始 URL
		if (projectType.equals("NODEJS") || projectType.equals("PYTHON")) {
			//NODEJS 和 PYTHON 项目不加载
		} else {
			webView.loadUrl(projectPath);
		}
		
		historyUrls.add(projectPath);
		
		// 设置下载监听器
		webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
			handleDownload(url, userAgent, contentDisposition, mimetype, contentLength);
		});
	}
	
	/**
	 * Handles Go or an Enter key-down. Empty text is consumed without loading, text starting with
	 * http (which includes https) loads as a URL, and anything else becomes a search query.
	 * Example: hello world is sent as hello%20world.
	 */
	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_GO ||
				(event != null &&
						event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
						event.getAction() == KeyEvent.ACTION_DOWN)) {
			if(binding.urlInput.getText().toString().equals("")) {
				return true;
			}
			if(binding.urlInput.getText().toString().startsWith("http")) {
				// 直接加载网址
				webView.loadUrl(binding.urlInput.getText().toString());
			} else {
				// 使用百度搜索
				webView.loadUrl("https://m.baidu.com/s?wd=" + Uri.encode(binding.urlInput.getText().toString()));
			}
			
			UiUtils.hideKeyboard(this, binding.urlInput);
			binding.urlInput.clearFocus();
			return true;
		}
		return false;
	}
	
	/**
	 * The field shows the URL while being edited and the page title otherwise; onReceivedTitle
	 * also writes the title into it.
	 */
	private void onUrlFocusChanged(View v, boolean hasFocus) {
		if (hasFocus) {
			// 获得焦点时的操作
			binding.urlInput.setText(webView.getUrl());
			binding.urlInput.setBackgroundResource(AppResources.Drawables.urlFocused);
		} else {
			// 失去焦点时的操作
			binding.urlInput.setBackgroundResource(AppResources.Drawables.urlUnfocused);
			binding.urlInput.setText(webView.getTitle());
		}
	}
	
	/**
	 * downloadInBrowser is read on each download, so the page can switch between handing the URL
	 * to another app and downloading it in-app.
	 */
	private void handleDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		//判断是否使用系统浏览器下载
		if (webAppInterface.downloadInBrowser) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} catch (Exception e) {
				UiUtils.showToast(this, "无法打开系统浏览器");
			}
		} else {
			UiUtils.downloadFile(this, url, contentDisposition, mimetype);
		}
	}
	
	public void setupWebViewClient() {
		webView.setWebViewClient(new WebViewClient() {
			
			// Uses the sampled page color for the status bar, navigation bar and toolbar overlay.
			private void applyPageColor(WebView view) {
				int color = extractDominantColor(view);
				UiUtils.setStatusBarColor(RunActivity.this, color);
				UiUtils.setNavigationBarColor(RunActivity.this, color);
				binding.overlay.setBackgroundColor(color);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progressBar.setVisibility(ProgressBar.GONE);
				
				if (webAppInterface.jsCodeList.size() >= 1) {
					for (Map listItem : webAppInterface.jsCodeList) {
						if (pageWebView.getUrl().startsWith(listItem.get("url").toString().replace("**", ""))) {
							if (listItem.get("url").toString().endsWith("/**")
									|| pageWebView.getUrl().equals(listItem.get("url").toString())) {
								webAppInterface.evalJsCode(listItem.get("jscode").toString());
							}
						}
					}
				}
				
				// 延迟提取主色
				if (webAppInterface.noImageMode) {
					new Handler().postDelayed(() -> {
						applyPageColor(view);
					}, 800);
				}
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (!AppPaths.isDebug) {
					progressBar.setVisibility(ProgressBar.VISIBLE);
				}
			}
			
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				// Subresource failures such as images or scripts are ignored; only a main-frame
				// failure replaces the page.
				if (request.isForMainFrame()) {
					showErrorPage(view, getErrorMessage(error.getErrorCode()),
							error.getDescription().toString(), request.getUrl().toString());
				}
			}
			
			
			// http, https, file and content URLs load in the WebView and are added to history. Any
			// other scheme is never loaded in the page. When openInApp is set, the user is asked
			// before the URI is sent out with ACTION_VIEW, and a missing handler is ignored.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				Uri uri = request.getUrl();
				String scheme = uri.getScheme();
				String host = uri.getHost();
				
				// 支持的协议
				if ("http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme) || "content".equals(scheme)) {
					// 处理常规 URL
					//在历史记录中加入此网址
					historyUrls.add(url);
					return false; // 继续加载
				} else {
					//询问用户是否打开app
					if (webAppInterface.openInApp) {
						// 处理其他应用程序链接
						try {
							UiUtils.showAlertDialog(RunActivity.this, "提示", "是否打开应用", "打开", "取消", (d, w) -> {
								Intent intent = new Intent(Intent.ACTION_VIEW, uri);
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									// 没有能打开此链接的应用
								}
							}, (d, w) -> {
							});
						} catch (Exception e) {
							// 忽略异常
						}
					}
					return true; // 不继续加载
				}
			}
			
			// Adds the WebView's URL at the time of the error to history, unless it is null or
			// about:blank, then replaces the page with a generated error page.
			public final void showErrorPage(WebView view, String errorMessage, String description, String url) {
				// 将上一个网址加入历史记录
				String previousUrl = view.getUrl();
				if (previousUrl != null && !previousUrl.equals("about:blank")) {
					historyUrls.add(previousUrl);
				}
				
				String htmlData = "<html><head>"
						+ "<meta name=\"viewport\" content=\"width=device-width, "
						+ "initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, "
						+ "user-scalable=no\" />"
						+ "<style>"
						+ "body { font-family: sans-serif; padding: 20px; "
						+ "color: #666; line-height: 1.5; }"
						+ "h2 { color: #333; }"
						+ ".error-box { background: #f8f8f8; border-radius: 8px; "
						+ "padding: 15px; margin-top: 20px; }"
						+ "</style>"
						+ "<title>错误</title>"
						+ "</head><body>"
						+ "<h2>⚠️ 页面加载错误</h2>"
						+ "<div class='error-box'>"
						+ "<p><strong>错误类型:</strong> " + errorMessage + "</p>"
						+ "<p><strong>错误描述:</strong> " + description + "</p>"
						+ "<p><strong>URL:</strong> " + url + "</p>"
						+ "</div>"
						+ "</body></html>";
				
				// 以 base64 加载，避免 '#' 被当作片段标识截断内容
				String encodedData = Base64.encodeToString(htmlData.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING);
				view.loadData(encodedData, "text/html; charset=UTF-8", "base64");
			}
			
			// Maps WebViewClient error constants to messages. Codes not listed fall back to a text
			// with the raw number appended.
			public final String getErrorMessage(int errorCode) {
				switch (errorCode) {
					case WebViewClient.ERROR_AUTHENTICATION:
						return "服务器认证失败";
					case WebViewClient.ERROR_BAD_URL:
						return "错误的网址";
					case WebViewClient.ERROR_CONNECT:
						return "连接失败";
					case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
						return "SSL握手失败";
					case WebViewClient.ERROR_FILE:
						return "文件错误";
					case WebViewClient.ERROR_FILE_NOT_FOUND:
						return "文件未找到";
					case WebViewClient.ERROR_PROXY_AUTHENTICATION:
						return "代理服务器认证失败";
					case WebViewClient.ERROR_REDIRECT_LOOP:
						return "重定向次数过多";
					case WebViewClient.ERROR_TIMEOUT:
						return "连接超时";
					case WebViewClient.ERROR_TOO_MANY_REQUESTS:
						return "请求次数过多";
					case WebViewClient.ERROR_UNKNOWN:
						return "未知错误";
					case WebViewClient.ERROR_UNSAFE_RESOURCE:
						return "不安全的资源";
					case WebViewClient.ERROR_HOST_LOOKUP:
						return "服务器或代理主机名查找失败";
					case WebViewClient.ERROR_IO:
						return "服务器读取错误";
					default:
						return "错误代码: " + errorCode;
				}
			}
			
			// Older callback without a frame check. It only fires where the platform still calls
			// it, because the newer overload above does not call super.
			@Override
			public void onReceivedError(
					WebView view, int errorCode, String description, String failingUrl) {
				showErrorPage(view, getErrorMessage(errorCode), description, failingUrl);
			}
		});
	}
	
	public void setupChromeClient() {
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// Only one fullscreen view at a time; a second one is rejected by telling its
				// callback it is already hidden.
				if (customView != null) {
					// 如果已经有一个自定义视图，就直接返回
					callback.onCustomViewHidden();
					return;
				}
				
				customView = view;
				customViewCallback = callback;
				savedOrientation = getRequestedOrientation(); // 保存原始方向
				savedSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
				
				// 隐藏工具栏
				binding.toolbar.setVisibility(View.GONE);
				
				// 添加自定义视图到主界面
				((FrameLayout) getWindow().getDecorView()).addView(customView, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				
				// 设置全屏
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_IMMERSIVE
								| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN);
			}
			
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				binding.urlInput.setText(title);
			}
			
			@Override
			public void onHideCustomView() {
				// Guards against a hide without a matching show, which would restore stale saved
				// values.
				if (customView == null) {
					return;
				}
				
				getWindow().getDecorView().setSystemUiVisibility(savedSystemUiVisibility);
				
				// 移除自定义视图
				((FrameLayout) getWindow().getDecorView()).removeView(customView);
				customView = null;
				
				// 恢复工具栏
				binding.toolbar.setVisibility(View.VISIBLE);
				
				// 通知回调自定义视图已隐藏
				if (customViewCallback != null) {
					customViewCallback.onCustomViewHidden();
					customViewCallback = null;
				}
				
				setRequestedOrientation(savedOrientation); // 恢复原始方向
			}
			
			
			@Override
			public boolean onShowFileChooser(
					WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				
				// An earlier chooser callback that is still pending is answered with null first,
				// so it is not left open when the new one replaces it.
				if (RunActivity.this.filePathCallback != null) {
					RunActivity.this.filePathCallback.onReceiveValue(null);
				}
				RunActivity.this.filePathCallback = filePathCallback;
				
				Intent intent = fileChooserParams.createIntent();
				try {
					startActivityForResult(intent, fileChooserRequestCode);
				} catch (ActivityNotFoundException e) {
					// On failure the callback is dropped and false is returned, which leaves the
					// request to WebView's default handling.
					RunActivity.this.filePathCallback = null;
					UiUtils.showToast(RunActivity.this, "Cannot open file chooser");
					return false;
				}
				return true;
			}
			
			@Override
			public boolean onConsoleMessage(ConsoleMessage cm) {
				// Returning true marks the message as handled, after it has been written to the
				// log tab with its level, time, line and source.
				ConsoleMessage.MessageLevel level = cm.messageLevel();
				String message = cm.message();
				int line = cm.lineNumber();
				String sourceId = cm.sourceId();
				boolean expandOnError = prefs.getBoolean("erroShowDebug", false);
				// Debug mode has no console panel.
				if (AppPaths.isDebug) return super.onConsoleMessage(cm);
				
				// With the erroShowDebug preference on, a console error also opens the sheet.
				if (level == ConsoleMessage.MessageLevel.ERROR && expandOnError) {
					bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				}
				
				consoleFragment.log(level.toString(), DeviceUtil.formatNow(0), line + "", sourceId, message);
				return true;
			}
			
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// Returning true tells WebView the page's alert is handled here; the page stays
				// blocked until the JsResult is answered.
				UiUtils.showAlertDialog(RunActivity.this, "提示", message)
						.setOnCancelListener(d -> onAlertCancel(result, d));
				
				return true;
			}
			
			public static void onAlertCancel(JsResult result, DialogInterface d) {
				result.cancel();
				d.dismiss();
			}
			
			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				try {
					UiUtils.showAlertDialog(RunActivity.this,
									"提示",
									message,
									"确定",
									"取消",
									(d, w) -> onConfirmPositive(result, d, w),
									(d, w) -> onConfirmNegative(result, d, w))
							.setOnCancelListener(d -> onConfirmCancel(result, d));
					
					return true;
				} catch (Exception e) {
					// If the dialog cannot be shown, the page gets a cancel and false returns the
					// confirm to the default handling.
					result.cancel();
					return false;
				}
			}
			
			public static void onConfirmCancel(JsResult result, DialogInterface d) {
				result.cancel();
				d.dismiss();
			}
			
			public static void onConfirmNegative(JsResult result, DialogInterface d, int w) {
				result.cancel();
				d.dismiss();
			}
			
			public static void onConfirmPositive(JsResult result, DialogInterface d, int w) {
				result.confirm();
				d.dismiss();
			}
			
			@Override
			public boolean onJsPrompt(
					WebView view,
					String url,
					String message,
					String defaultValue,
					final JsPromptResult result) {
				
				AlertDialog.Builder builder = new MaterialAlertDialogBuilder(RunActivity.this);
				builder.setTitle(message);
				
				LayoutInflater inflater = getLayoutInflater();
				View promptView = inflater.inflate(com.zalvovik.app.AppResources.Layouts.layoutPrompt, null);
				EditText input = promptView.findViewById(AppResources.Ids.promptInput);
				input.setText(defaultValue);
				// The cursor is placed after the default text.
				input.setSelection(defaultValue.length());
				builder.setView(promptView);
				
				builder.setPositiveButton("确定", (d, w) -> onPromptPositive(input, result, d, w));
				builder.setNegativeButton("取消", (d, w) -> onPromptNegative(result, d, w));
				
				Dialog dialog = builder.create();
				dialog.show();
				dialog.setOnCancelListener(d -> onPromptCancel(result, d));
				UiUtils.setInputWidth(RunActivity.this, input, 250);
				return true;
			}
			
			public static void onPromptCancel(JsPromptResult result, DialogInterface d) {
				result.cancel();
				d.dismiss();
			}
			
			public static void onPromptNegative(JsPromptResult result, DialogInterface d, int w) {
				result.cancel();
				d.cancel();
			}
			
			// The typed text becomes the return value of the page's prompt call.
			public static void onPromptPositive(EditText input, JsPromptResult result, DialogInterface d, int w) {
				result.confirm(input.getText().toString());
				d.cancel();
			}
			
			@Override
			public void onPermissionRequest(PermissionRequest request) {
				// Asks for both camera and microphone when either is missing, whatever the page
				// wants, and keeps the request in pendingPermission until
				// onRequestPermissionsResult. If both are already granted, every requested
				// resource is granted at once.
				String[] permissions = {android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO};
				if (isAnyPermissionMissing(permissions)) {
					// Answered in onRequestPermissionsResult, once the user has chosen.
					pendingPermission = request;
					ActivityCompat.requestPermissions(RunActivity.this, permissions, 555);
				} else {
					request.grant(request.getResources());
				}
			}
			
			// Returns true at the first permission not granted, false only when all are granted.
			public boolean isAnyPermissionMissing(String[] permissions) {
				for (String permission : permissions) {
					if (ContextCompat.checkSelfPermission(RunActivity.this, permission)
							!= PackageManager.PERMISSION_GRANTED) {
						return true;
					}
				}
				return false;
			}
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// 100 is set without animation; other values animate from the current value over
				// 300 ms, for example 20 to 60.
				if (newProgress == 100) {
					progressBar.setProgress(100); // 直接跳到100%
				} else {
					ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), newProgress);
					progressAnimator.setDuration(300); // 300ms动画
					progressAnimator.setInterpolator(new DecelerateInterpolator());
					progressAnimator.start();
				}
			}
		});
	}
	
	/**
	 * The white bars set first are replaced by configureViews' resource colors right after. The
	 * extras must be read before the three setup calls, since setupWebView and setupBottomSheet
	 * use the path, type and command.
	 */
	public void initFromIntent() {
		
		//设置初始颜色
		UiUtils.setStatusBarColor(this,Color.parseColor("#ffffff"));
		UiUtils.setNavigationBarColor(this,Color.parseColor("#ffffff"));
		
		Intent it = getIntent();
		projectPath = it.getStringExtra("path_key");
		projectType = it.getStringExtra("type");
		command = it.getStringExtra("cmd");
		
		// 配置基础视图
		configureViews();
		// 初始化和配置 WebView
		setupWebView();
		// 设置 BottomSheet
		setupBottomSheet();
	}
	
}
