package app.tools;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.zalvovik.app.R;
import com.zalvovik.app.manager.project.opening.main.RunWeb.RunActivity;
import com.zalvovik.app.utils.TranslateUtils;

import io.github.rosemoe.sora.widget.CodeEditor;

import java.util.HashMap;
import java.util.Map;

import app.ui.binding.CodeEditorBinding;
import io.github.rosemoe.sora.langs.textmate.TextMateLanguage;
import io.github.rosemoe.sora.langs.textmate.TextMateColorScheme;
import io.github.rosemoe.sora.langs.textmate.registry.ThemeRegistry;
import app.util.DeviceUtil;
import app.util.StringUtil;
import app.util.UiUtils;

/**
 * Log console page. It must be hosted by RunActivity, whose WebView runs the script typed into the
 * input box.
 */
public class ConsoleFragment extends Fragment {
    // 翻译缓存
    public final static Map<String, String> translationCache = new HashMap<>();
    // 线程锁
    public final Object lock = new Object();
    // 为 true 时不输出日志
    public boolean logPaused = false;
    public CodeEditor logEditor;
    public SharedPreferences prefs;
    public RunActivity runActivity;
    public CodeEditorBinding binding;
    public WebView webView;
    public WebSettings webSettings;

    /**
     * 创建 Fragment 实例
     *
     * @param param1 未使用
     * @param param2 未使用
     * @return 新的 ConsoleFragment 实例
     */
    public static ConsoleFragment newInstance(String param1, String param2) {
        // Both arguments are ignored, so this is the same as calling the no-arg constructor.
        return new ConsoleFragment();
    }

    public ConsoleFragment() {
        // 必须有公开的无参构造函数
    }

    /**
     * 创建 Fragment 时调用
     *
     * @param savedInstanceState 保存的实例状态，可能为 null
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建 Fragment 的视图层次结构
     *
     * @param inflater           布局填充器
     * @param container          父容器
     * @param savedInstanceState 保存的实例状态
     * @return 返回创建好的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CodeEditorBinding.inflate(inflater, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        logEditor = binding.editor;
        // The cast throws ClassCastException unless the host activity is a RunActivity.
        runActivity = (RunActivity) getActivity();
        // Must run after prefs and runActivity are set, because bindViews reads the WebView from
        // runActivity and setupEditor reads prefs.
        bindViews();

        return binding.getRoot();
    }

    /**
     * 滚动到日志最低端
     */
    public void scrollToEnd() {
        // Moving the caret to the end of the text scrolls the editor to the newest entry.
        logEditor.setSelection(logEditor.getLineCount() - 1, logEditor.getText().getColumnCount(logEditor.getLineCount() - 1));
    }

    /**
     * 初始化控件
     */
    public void bindViews() {
        // 初始化WebView和设置
        webView = runActivity.webView;
        // Both come from the host activity, so scripts from the input box run in its page.
        webSettings = runActivity.webSettings;
        // 设置控件颜色
        UiUtils.setRippleColor(binding.statusText, Color.parseColor("#33ffffff"));
        // 设置编辑器
        setupEditor();
        // 面板点击事件
        binding.panelLayout.setOnClickListener(this::toggleRun);
        // 状态栏点击事件
        binding.statusLayout.setOnClickListener(this::clearLog);
        // 工具栏点击事件
        binding.toolbarLayout.setOnClickListener(this::copyText);
        // 清除按钮点击事件
        binding.clearButton.setOnClickListener(this::clearInput);
        // 状态栏点击事件
        binding.statusText.setOnClickListener(this::runInput);
    }

    /**
     * 设置CodeEditor
     */
    public void setupEditor() {
        // 设置边距
        int padding = UiUtils.dpToPx(getActivity(), 7);
        logEditor.setPadding(padding, padding, padding, padding);
        // 设置行距
        logEditor.setLineSpacing(1.1f, 1.1f);
        // 设置文字大小
        logEditor.setTextSize(12.0f);
        logEditor.setHardwareAcceleratedDrawAllowed(true);
        logEditor.setTypefaceText(Typeface.MONOSPACE);
        // 设置编辑器配置
        boolean more = prefs.getBoolean("openMoreLog", false);
        // The same openMoreLog preference selects the multi-line format in formatLog, so lines
        // wrap only in that mode.
        logEditor.setWordwrap(more);
        // 启用行号显示
        logEditor.setLineNumberEnabled(true);
        // 设置颜色方案
        try {
            // Any failure while building the scheme is swallowed, and the editor keeps its current
            // colors.
            logEditor.setColorScheme(
                    TextMateColorScheme.create(
                            ThemeRegistry.getInstance()));
        } catch (Exception ignore) {
        }
        // 设置编辑器语言
        TextMateLanguage language = TextMateLanguage.create("source.log", false);
        logEditor.setEditorLanguage(language);
    }

    /**
     * 清空日志
     */
    private void clearLog(View v) {
        logEditor.setText("");
    }

    /**
     * 复制文本
     */
    private void copyText(View v) {
        // Copies the whole log, not a selection.
        DeviceUtil.copyToClipboard(getActivity(), logEditor.getText().toString());
        UiUtils.showToast(getActivity(), "已复制");
    }

    /**
     * 暂停/开始 按钮
     */
    private void toggleRun(View v) {
        // logPaused true means output is paused, so this branch resumes output by clearing the
        // flag, and the else branch pauses it.
        if (logPaused) {
            binding.panelTitle.setText("暂停");
            binding.panelIcon.setImageResource(R.drawable.ic_debug_start);
            resumeLogging();
        } else {
            binding.panelTitle.setText("开始");
            binding.panelIcon.setImageResource(R.drawable.ic_debug_stop);
            pauseLogging();
        }
    }

    /**
     * 清空编辑器内容
     */
    private void clearInput(View v) {
        // Empties the input box; the log is not touched.
        binding.searchInput.setText("");
    }

    /**
     * 在输入框运行内容
     */
    private void runInput(View v) {
        String content = binding.searchInput.getText().toString();
        // An empty input box runs nothing.
        if (content.equals("")) {
            return;
        }
        // The script result is discarded.
        webView.evaluateJavascript(content, null);
    }

    /**
     * 添加日志部分
     *
     * @param content 日志文本
     */
    private void appendLog(String content) {
        // Serializes inserts from concurrent callers.
        synchronized (lock) {
            logEditor.insertText(content, content.length());
        }
    }

    /**
     * 格式化日志
     *
     * @param filePathEncode 源码文件路径
     * @param lineNum        行号
     * @param message        日志消息
     * @param level          日志级别
     */
    private void formatLog(final String level, final String message, final String lineNum, final String filePathEncode) {
        String translation = "";
        // 只翻译 ERROR 级别
        if (level.equals("ERROR")) {
            // The static cache is shared by every instance. Holding its lock during translation
            // makes concurrent ERROR entries wait for each other, and a cached message text skips
            // the translate call.
            synchronized (translationCache) {
                translation = translationCache.get(message);
                if (translation == null) {
                    try {
                        translation = TranslateUtils.tranToZh(message);
                        translationCache.put(message, translation);
                    } catch (Exception e) {
                        System.out.println(e);
                        // A failed translation is not cached, so the same message is tried again
                        // next time; meanwhile the raw message is shown.
                        translation = "";
                    }
                }
            }
        }
        String result;
        boolean more = prefs.getBoolean("openMoreLog", false);
        if (more) {
            result = "\n# 日志信息\n---\n"
                    + (level.equals("ERROR") ? "[类型] 🤮出错啦\n" :
                    level.equals("WARN") ? "[类型] 🤔警告\n" : "[类型] " + level + "\n")
                    + "[时间] " + DeviceUtil.formatNow(0) + "\n"
                    + "[行号] 第" + lineNum + "行\n"
                    + "[来源] " + StringUtil.urlDecode(filePathEncode) + "\n"
                    + "[内容] " + (!translation.isEmpty() ? translation : message) + "\n---\n";
        } else {
            // For example, lineNum "12" and message "x is not defined" give "第12行 x is not
            // defined" and a newline; a non-empty translation replaces the message.
            result = "第" + lineNum + "行 " + (!translation.equals("") ? translation : message) + "\n";
        }
        // 在UI线程更新UI
        // Must be posted to the UI thread because formatLog runs on the worker thread started in
        // log. Once the fragment is detached there is no activity, and the entry is dropped.
        android.app.Activity activity = getActivity();
        if (activity != null) activity.runOnUiThread(() -> appendLog(result));
    }

    /**
     * 输出日志
     *
     * @param level          日志级别
     * @param time           未使用
     * @param lineNum        行号
     * @param filePathEncode 文件路径
     * @param message        日志消息
     */
    public void log(final String level, final String time, final String lineNum, final String filePathEncode, final String message) {
        // Entries that arrive while paused are dropped, not queued. Each accepted entry gets its
        // own thread, so entries can be appended out of call order.
        if (logPaused) {
            return;
        }
        // 在后台线程处理日志
        new Thread(() -> formatLog(level, message, lineNum, filePathEncode)).start();
    }

    /**
     * 恢复日志输出
     */
    public void resumeLogging() {
        logPaused = false;
    }

    /**
     * 暂停日志输出
     */
    public void pauseLogging() {
        logPaused = true;
    }
}
