/*
 * Shows a draggable, resizable web page in a system overlay window that floats above other apps.
 * onCreate inflates the layout and wires the WebView and the drag, close, resize, collapse and
 * opacity controls, then adds the view to the WindowManager. onStartCommand then loads the
 * requested URL and applies any size and position extras to the same shared layoutParams. The drag
 * and resize handlers share initialX/initialY and touchRawX/touchRawY, and each resets them on
 * ACTION_DOWN, so one gesture's start values never carry into the next. onDestroy removes the view
 * again.
 */
package com.zalvovik.app.manager.project.opening.main.RunWeb;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalvovik.app.AppResources;

import app.project.WebViewConfigurator;

public class FloatingBrowserService extends Service {
    public WindowManager windowManager;
    public View floatingView;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Window position captured at ACTION_DOWN; both the drag and the resize handler write and read
     * these.
     */
    public int initialX, initialY;
    /**
     * Finger position in screen coordinates at ACTION_DOWN, the origin the drag handler measures
     * movement from.
     */
    public float touchRawX, touchRawY;
    public int unusedWidth, unusedHeight;
	private void onCloseClicked(View v) {
		// stopSelf leads to onDestroy, which takes the overlay off the screen.
		stopSelf();
	}

	private boolean onDragTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				initialX = layoutParams.x;
				initialY = layoutParams.y;
				touchRawX = event.getRawX();
				touchRawY = event.getRawY();
				return true;

			case MotionEvent.ACTION_MOVE:
				// The window moves by the finger's travel since ACTION_DOWN: window at (0,100),
				// finger down at (200,300) and now at (250,320) gives a new position of (50,120).
				layoutParams.x = (int) (initialX + (event.getRawX() - touchRawX));
				layoutParams.y = (int) (initialY + (event.getRawY() - touchRawY));
				// Changes to layoutParams take effect only once they are passed back through
				// updateViewLayout.
				windowManager.updateViewLayout(floatingView, layoutParams);
				return true;
		}
		return false;
	}

	private void toggleCollapsedMode(View v) {
		// Collapses an expanded window, and expands a collapsed one.
		boolean collapse = floatingView.findViewById(AppResources.Ids.expanded_content).getVisibility() == View.VISIBLE;
		// The two values are always opposite, so exactly one of the two control sets is visible
		// after the toggle.
		int expanded = collapse ? View.GONE : View.VISIBLE;
		int collapsed = collapse ? View.VISIBLE : View.GONE;
		floatingView.findViewById(AppResources.Ids.expanded_content).setVisibility(expanded);
		floatingView.findViewById(AppResources.Ids.resize_handle).setVisibility(expanded);
		floatingView.findViewById(AppResources.Ids.collapsed_drag_handle).setVisibility(collapsed);
		floatingView.findViewById(AppResources.Ids.collapsed_close_button).setVisibility(collapsed);
		floatingView.findViewById(AppResources.Ids.expand_button).setVisibility(collapsed);
		//重新设置拖动和关闭事件
		setDragListener(floatingView.findViewById(AppResources.Ids.collapsed_drag_handle));
		setCloseListener(floatingView.findViewById(AppResources.Ids.collapsed_close_button));
	}

	private boolean onResizeTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				initialX = layoutParams.x;
				initialY = layoutParams.y;
				touchRawX = event.getRawX();
				touchRawY = event.getRawY();
				return true;

			case MotionEvent.ACTION_MOVE:
				// 计算新宽高
				int newWidth = (int)(event.getRawX() - initialX);
				int newHeight = (int)(event.getRawY() - initialY);

				layoutParams.width = newWidth;
				layoutParams.height = newHeight;
				windowManager.updateViewLayout(floatingView, layoutParams);
				return true;
		}
		return false;
	}

	public static void toggleSeekBarVisibility(SeekBar seekBar, View v) {
		// 切换显示/隐藏的状态
		if (seekBar.getVisibility() == View.VISIBLE) {
			seekBar.setVisibility(View.GONE);  // 隐藏SeekBar
		} else {
			seekBar.setVisibility(View.VISIBLE);  // 显示SeekBar
		}
	}

	// 创建服务时初始化
	@Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        floatingView = LayoutInflater.from(this).inflate(AppResources.Layouts.floating_browser, null);

        // Full width and 800 pixels tall. TYPE_APPLICATION_OVERLAY needs the draw-over-other-apps
        // permission, and FLAG_NOT_FOCUSABLE keeps key focus with whatever is behind the window.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                800, // 初始高度
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT
        );
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 100;

        // 初始化WebView
        setupWebView();

		// 初始化拖动监听器
		setDragListener(floatingView.findViewById(AppResources.Ids.drag_handle));

		//初始化关闭功能
		setCloseListener(floatingView.findViewById(AppResources.Ids.close_button));

		// 初始化调整大小功能
		setupResizeHandle();

		//初始化最小化功能
		setupToggleButton();

		//初始化改变透明度功能
		setupOpacityControl();

        // The view is attached last, after all listeners are set. onCreate runs before
        // onStartCommand, so the view is attached before onStartCommand calls updateViewLayout.
        windowManager.addView(floatingView, layoutParams);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

	// 按 showFloatView 传入的网址、宽高和位置显示窗口
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		WebView webView = floatingView.findViewById(AppResources.Ids.web_view);
		webView.loadUrl(intent.getStringExtra("url"));
		// Each missing extra falls back to the current value, so a caller can change only some of
		// width, height, x and y.
		layoutParams.width = intent.getIntExtra("width", layoutParams.width);
		layoutParams.height = intent.getIntExtra("height", layoutParams.height);
		layoutParams.x = intent.getIntExtra("x", layoutParams.x);
		layoutParams.y = intent.getIntExtra("y", layoutParams.y);
		windowManager.updateViewLayout(floatingView, layoutParams);
		return START_NOT_STICKY;
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the addView in onCreate.
        if (floatingView != null) windowManager.removeView(floatingView);
    }

	public final void setCloseListener(View closeButton) {
		closeButton.setOnClickListener(v -> onCloseClicked(v));
	}

	public final void setDragListener(View dragLayout) {
		dragLayout.setOnTouchListener((v, event) -> onDragTouch(v, event));
	}

	public final void setupWebView() {
		WebView webView = floatingView.findViewById(AppResources.Ids.web_view);
		WebViewConfigurator.configure(webView);
		// JavaScript is enabled after the configurator runs, so it stays on whatever the
		// configurator set.
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		// A fixed start page, replaced by the URL that onStartCommand loads.
		webView.loadUrl("http://m.baidu.com");
	}

	public final void setupResizeHandle() {
		ImageView resizeHandle = floatingView.findViewById(AppResources.Ids.resize_handle);
		resizeHandle.setOnTouchListener((v, event) -> onResizeTouch(v, event));
	}

	public final void setupToggleButton() {
		floatingView.findViewById(AppResources.Ids.collapse_button).setOnClickListener(v -> toggleCollapsedMode(v));
		floatingView.findViewById(AppResources.Ids.expand_button).setOnClickListener(v -> toggleCollapsedMode(v));
	}

	public void setupOpacityControl() {
		SeekBar opacitySeekBar = floatingView.findViewById(AppResources.Ids.opacity_seek_bar);
		// The alpha is set on the whole floating view, so the controls fade along with the page.
		View rootLayout = floatingView; // 根布局

		// 点击按钮切换SeekBar的可见性
		floatingView.findViewById(AppResources.Ids.opacity_button).setOnClickListener(v -> toggleSeekBarVisibility(opacitySeekBar, v));

		opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// 进度转换为 0.0~1.0
				float alpha = progress / 100.0f;  // 0.0~1.0

				// 先截断到0-255的整数，再换算回0-1范围
				int finalAlpha = (int)(alpha * 255);
				// Example: progress 50 gives 0.5, then 127, then about 0.498.
				float transparentAlpha = finalAlpha / 255.0f;  // 反算到0-1范围
				rootLayout.setAlpha(transparentAlpha);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {}
		});
	}

}
