/*
 * Runs one editor tab: a code editor over a file on disk, or over a snippet handed in by the
 * visual editor activity, plus a bottom sheet of symbols and a hidden WebView that formats code.
 * The factories set filePath, content, fileExtension, scopeName and commentToken before any view
 * exists. onCreateView then picks the host activity by mode, and setupViews either shows an image
 * in a zoomable view and stops, or builds the WebView, the editor and the symbol bar. Every edit
 * goes through saveFile, which writes the file in "file" mode and otherwise hands the text back as
 * an activity result. Background threads only wait or hand off; view work is posted to
 * mainHandler, which onDestroy clears.
 */
package app.project;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.zalvovik.app.AppResources;
import com.zalvovik.app.manager.project.opening.OpenProjectActivity;
import com.zalvovik.app.manager.project.opening.main.RunWeb.RunActivity;
import com.zalvovik.app.manager.project.opening.main.visualization.VisualEditorActivity;

import io.github.rosemoe.sora.widget.CodeEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import highlight.AssetSource;
import io.github.rosemoe.sora.langs.textmate.TextMateColorScheme;

import io.github.rosemoe.sora.widget.component.EditorAutoCompletion;

import io.github.rosemoe.sora.text.Content;

import io.github.rosemoe.sora.langs.textmate.registry.ThemeRegistry;

import app.visual.VisualEditorFragment;

import app.util.FileUtils;
import app.util.ViewAnimator;
import app.util.DeviceUtil;
import app.util.StringUtil;
import app.util.UiUtils;

import app.tree2.FileNode;
import app.tree2.FileTreeAdapter;

import app.ui.binding.HomeBinding;

import app.color.ColorUtils;
import app.color.ValueListener;

import config.AppPaths;

import io.github.rosemoe.sora.event.ContentChangeEvent;

import androidx.annotation.NonNull;

/* 编辑器区：编辑器 + 底部符号栏 */
public class EditorFragment extends Fragment {
    /**
     * Path of the generated HTML page that wraps a .js file run directly; empty until runProject
     * builds one, and onDestroy deletes whatever file it names.
     */
    public String tempHtmlPath = "";
    /**
     * Child fragment for visual HTML editing, created by openVisualEditor on first use and reused
     * afterwards; onContentChange notifies it only once it exists.
     */
    public VisualEditorFragment htmlFragment = null;
    public String filePath = ""; //文件路径
    public List<FileNode> symbols = new ArrayList();
    /**
     * TextMate scope chosen by getScopeName from the extension; setupViews checks it for
     * "text.html.basic" to offer the visual editor.
     */
    public String scopeName;//对应语法高亮程序的语言名字符串
    /**
     * One map per symbol, holding the symbol under the key "name"; setupSymbolBar fills it and the
     * SymbolAdapter reads it.
     */
    public List<Map<String, Object>> symbolItems = new ArrayList();//符号列表
    public BottomSheetBehavior bottomSheet;//底部滑块面板对象
    public HomeBinding binding;//主页面元素绑定类
    public CodeEditor codeEditor;//代码编辑器
    public OpenProjectActivity projectActivity;//工程活动
    public FileTreeAdapter fileTreeAdapter;//文件树适配器
    public AssetSource languageHelper;//语法帮助类
    /**
     * Main-looper handler that brings work from threads back to the UI; onDestroy sets it to null
     * so formatDelayed drops late work.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public WebView webView;//WEB视图
    public WebSettings webSettings;//网页浏览器基本配置
    public WebCompletionProvider completionProvider;//自动补全提供者
    public SharedPreferences preferences;//偏好设置
    public VisualEditorActivity visualEditorActivity;//可视化编辑器
    public RecyclerView symbolRecycler;
    public String fileExtension;//文件扩展名称
    public int spanCount = 2;
    /**
     * Set by pickColor: false when the selected colour had no leading '#', so the picked hex value
     * is inserted without one too.
     */
    public boolean useHexPrefix = true;//是否使用十六进制颜色前缀
    public String symbolList = "";//符号列表字符串
    /**
     * Starting text for the editor; in snippet mode saveFile also refreshes it on every save.
     */
    public String content;//编辑内容

    /**
     * Line comment token; getScopeName sets it per extension and updateCommentIcon picks the
     * button icon from it.
     */
    public String commentToken = "#";//默认注释符

    /**
     * "file" for a file on disk; any other value is the snippet type from newSnippetInstance, and
     * it decides both the host activity cast in onCreateView and where saveFile sends the text.
     */
    public String mode = "file";
    private void onVisualModeClick(View v) {
        openVisualEditor();
    }

    private void onUndoClick(View v) {
        codeEditor.undo();
    }

    private void onColorClick(View v) {
        pickColor();


    }

    /**
     * Every content change writes the buffer out silently, so the file on disk (or the returned
     * result in snippet mode) follows the editor. The visual editor is told only while the code
     * editor has focus.
     */
    private void onContentChange(ContentChangeEvent event) {
        saveFile(false);
        if (codeEditor.isFocused() && htmlFragment != null) {
            htmlFragment.onEditorChanged();
        }
    }


    private void onRunClick(View v) {
        runProject();
    }

    /**
     * The icon is chosen from the state before the toggle, so turning wrap off shows ic_wrap_on
     * and turning it on shows ic_wrap_off.
     */
    private void onWordWrapClick(View v) {
        boolean isOn = codeEditor.isWordwrap();
        codeEditor.setWordwrap(!isOn);
        ((ImageView) v).setImageResource(isOn ? AppResources.Drawable2.ic_wrap_on : AppResources.Drawable2.ic_wrap_off);
    }

    /**
     * Reads the file at once, before any view exists, and getScopeName also sets commentToken.
     * Example: "/p/Main.KT" gives extension "kt", scope "source.kotlin" and token "//".
     */
    public static EditorFragment newFileInstance(String filePath) {
        EditorFragment fragment = new EditorFragment();
        fragment.filePath = filePath;
        fragment.content = FileUtils.readFile(filePath);
        String extension = getFileExtension(new File(fragment.filePath).getName());
        fragment.scopeName = fragment.getScopeName(extension);
        fragment.fileExtension = extension;
        return fragment;
    }

    /**
     * The snippet type picks the extension: "event" becomes "js" (scope "source.js", token "//"),
     * "attr" and "style" keep their own scopes, and any other type becomes "", which getScopeName
     * maps to "source.text" with "#".
     */
    public static EditorFragment newSnippetInstance(String content, String type) {
        EditorFragment fragment = new EditorFragment();
        fragment.content = content;
        fragment.filePath = "b.test";
        fragment.mode = type;

        String extension;
        switch (type) {
            case "event":
                extension = "js";
                break;
            case "attr":
                extension = "attr";

                break;
            case "style":
                extension = "style";
                break;
            default:
                extension = "";
        }
        fragment.scopeName = fragment.getScopeName(extension);
        fragment.fileExtension = extension;
        return fragment;
    }

    private void onFormatClick(View v) {
        formatAsync(codeEditor.getText().toString());
    }

    private void onCommentClick(View v) {
        this.toggleComment(commentToken);
    }

    private void onUpperCaseClick(View v) {
        changeCase(true);

    }

    private void onLowerCaseClick(View v) {
        changeCase(false);
    }

    private void onSelectClick(View v) {
        codeEditor.selectAll();
    }

    private void onRedoClick(View v) {
        codeEditor.redo();
    }

    private void onPasteClick(View v) {
        // The completion popup is turned off for this call only when it is not showing, and is
        // re-enabled afterwards either way.
        EditorAutoCompletion completion = codeEditor.getComponent(EditorAutoCompletion.class);

        if (!completion.isShowing()) {
            completion.setEnabled(false);
        }

        codeEditor.pasteText();
        completion.setEnabled(true);
    }

    private void onSaveClick(View v) {
        saveFile(true);
    }

    private void onIndentClick(View v) {

        codeEditor.indentSelection();
    }

    /**
     * Swaps the visual panel (actionRow) out for the code area (coordinator), reads the file again
     * from disk and sends it through formatAsync, so the shown text comes from the formatted file
     * rather than the old buffer.
     */
    private void loadContent() {
        ViewAnimator.fadeOut(binding.actionRow, 150L);
        ViewAnimator.fadeIn(binding.coordinator, 150L);
        String content = FileUtils.readFile(filePath);
        codeEditor.requestFocus();
        formatAsync(content);
    }


    @JavascriptInterface
    public void updataCODE(String val) {
        int currentLine = codeEditor.getCursor().getLeftLine();
        int currentColumn = codeEditor.getCursor().getLeftColumn();
        String currentLineText = codeEditor.getText().getLine(currentLine).toString();

        // 用新内容替换全部文本
        Content text = codeEditor.getText();
        String oldVal = text.toString();
        // The replacement goes through the editor's Content, so the subscribed change handler runs
        // and saves the new text.
        text.replace(0, oldVal.length(), val);

        int newLine = Math.min(currentLine, codeEditor.getLineCount() - 1);
        int newColumn = Math.min(currentColumn, codeEditor.getText().getLine(newLine).toString().length());
        codeEditor.setSelection(newLine, newColumn);
    }

    public void runNodeServer() {
        saveFile(false);
        String nodeAddrPath = projectActivity.projectPath + "/.webs_ide/node_address";
        String nodeAddr = FileUtils.readFile(nodeAddrPath);
        if (nodeAddr == null) {
            nodeAddr = "127.0.0.1:3000";
        } else {
            nodeAddr = FileUtils.readFile(nodeAddrPath).replaceAll("\\n", "");
        }
        Intent intent = new Intent(getActivity(), RunActivity.class);
        intent.putExtra("type", "NODEJS");
        intent.putExtra("path_key", "http://" + nodeAddr);
        String relativePath = StringUtil.substringBetween(filePath, projectActivity.projectPath + "/", null);
        // Sets NODE_ENV, enters the project, kills whatever holds the port (|| true keeps a failed
        // kill from stopping the chain), clears the screen and starts node; if node fails a
        // message is printed and the shell exits with 1. Each path and port is passed through
        // shellQuote.
        intent.putExtra("cmd", "export NODE_ENV=development && cd " + shellQuote(projectActivity.projectPath) + " && fuser -k " + shellQuote(nodeAddr.split(":")[1] + "/tcp") + " 2>/dev/null || true" + " && clear && node " + shellQuote(relativePath) + " || { echo '\\n进程因错误终止'; exit 1; }");
        getActivity().startActivity(intent);
    }

    /**
     * showToast only controls the toast. In any mode other than "file" nothing is written to disk;
     * the text goes back to the visual editor activity as the "content" extra of a RESULT_OK
     * result.
     */
    public void saveFile(boolean showToast) {
        String content = codeEditor.getText().toString();
        if (showToast) {
            Toast.makeText(this.getHostActivity(), "保存成功", Toast.LENGTH_SHORT).show();
        }
        if (!mode.equals("file")) {
            this.content = content;
            Intent intent = new Intent();
            intent.putExtra("content", this.content);
            // visualEditorActivity is set only in non-file mode by onCreateView, so this branch
            // needs the view to have been created first.
            visualEditorActivity.setResult(Activity.RESULT_OK, intent);
        } else {
            FileUtils.writeFile(filePath, content);
        }
    }

    /**
     * Only the three known tokens change the icon; any other token leaves the current icon in
     * place.
     */
    public void updateCommentIcon(String commentToken) {
        this.commentToken = commentToken;
        if (commentToken.equals("//")) {
            binding.commentButton.setImageResource(AppResources.Drawable2.ic_comment_slash);
        }
        if (this.commentToken.equals("#")) {
            binding.commentButton.setImageResource(AppResources.Drawable2.ic_comment_hash);
        }
        if (this.commentToken.equals("<!--")) {
            binding.commentButton.setImageResource(AppResources.Drawable2.ic_comment_html);
        }
    }

    /**************************************
     * 查找并解析颜色值，进行拾色器调色
     */
    public void pickColor() {
        // The starting colour comes from the selection: the trimmed text, with '#' added when it
        // starts with neither '#' nor "rgb". Example: selecting "ff8800" starts the picker at
        // "#ff8800" and clears useHexPrefix so the result goes back as "FF8800". With no selection
        // the picker starts at white and the result keeps its '#'.
        String colorHex;//颜色字符串
        // 判断是否有选中
        int start = codeEditor.getCursorRange().getStartIndex();
        int end = codeEditor.getCursorRange().getEndIndex();
        String fullText = codeEditor.getText().toString();

        useHexPrefix = true;
        if (start != end) {
            String selected = fullText.substring(start, end).trim();
            if (!selected.startsWith("#") && !selected.toLowerCase().startsWith("rgb")) {
                selected = "#" + selected;
                useHexPrefix = false;
            }
            colorHex = selected;
        } else {
            colorHex = "#FFFFFF";
            useHexPrefix = true;
        }
        final ColorPickerDialog.Builder builder = ColorPickerDialog.newBuilder();
        // Custom picker type with an alpha slider and colour shades; the dialog id is 0.
        builder.setDialogType(ColorPickerDialog.TYPE_CUSTOM);
        builder.setShowAlphaSlider(true);
        builder.setDialogId(0);
        // 设置主题样式: 1.1.0's builder has no style setter, so the style goes on the dialog below
        builder.setColor(Color.parseColor(colorHex));//设置颜色
        builder.setShowColorShades(true);

        final ColorPickerDialog picker = builder.create();
        picker.setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, AppResources.Style.PICKER_STYLE);

        picker.setColorPickerDialogListener(new ValueListener() {
            public String pickedValue;//用于存储选定的颜色值的临时字符串

            @Override
            public void onRangeSelected(int from, int to) {
                // Translucent colours become an rgba string through ColorUtils. Opaque ones lose
                // their alpha byte: 0xFF3366CC gives "ff3366cc", then "3366CC", then "#3366CC"
                // when useHexPrefix is set. With alpha at FF the hex string always has eight
                // digits, so cutting two is safe.
                if (Color.alpha(to) != 0xFF) {
                    pickedValue = ColorUtils.argbToRgba(to);
                } else {
                    pickedValue = Integer.toHexString(to).substring(2).toUpperCase();
                    if (useHexPrefix)
                        pickedValue = "#" + pickedValue;
                }
                // The second argument is the caret offset inside the inserted text, so the caret
                // ends just after the colour.
                codeEditor.insertText(pickedValue, pickedValue.length());
            }

            @Override
            public void onPreview(int value) {
            }
        });
        picker.show(getActivity().getSupportFragmentManager(), "color_picker_tag");
    }


    /**
     * Acts only when text is selected. The range and both line/column ends are read before the
     * edit, the selection is replaced by its converted text, and then the same line/column span is
     * selected again so repeated presses work on the same text.
     */
    public final void changeCase(boolean upperCase) {
        if (codeEditor.getCursor().isSelected()) {

            int start = codeEditor.getCursorRange().getStartIndex();
            int end = codeEditor.getCursorRange().getEndIndex();
            int line = codeEditor.getCursor().getLeftLine();
            int column = codeEditor.getCursor().getLeftColumn();
            int lineEnd = codeEditor.getCursor().getRightLine();
            int columnEnd = codeEditor.getCursor().getRightColumn();

            String selectedText = codeEditor.getText().toString().subSequence(start, end).toString();
            String newText = upperCase ? selectedText.toUpperCase() : selectedText.toLowerCase();
            codeEditor.insertText(newText, 0);

            codeEditor.setSelectionRegion(line, column, lineEnd, columnEnd);
        }
    }

    /**
     * Swaps the path and the text only; the extension, scope and comment token stay as they were.
     */
    public void setContent(String path) {
        filePath = path;
        codeEditor.setText(FileUtils.readFile(path));
    }

    /**
     * The thread does nothing but post loadContent to the main looper, so loadContent runs after
     * the current main-thread work has finished.
     */
    public void openPreviewAsync() {
        new Thread(() -> loadContentOnMainThread()).start();
    }


    /**
     * Works on whole lines: with no selection only the caret line, otherwise every line from the
     * selection's first to its last. For "//" and "#", a line whose trimmed text starts with the
     * token loses its first occurrence; any other line gets the token at column 0, before any
     * indent. Example with "#": "  x = 1" becomes "#  x = 1" and toggles back to "  x = 1". "<!--"
     * wraps the whole line, or unwraps it when the trimmed text both starts with "<!--" and ends
     * with "-->". Any other token leaves the lines unchanged.
     */
    public void toggleComment(String commentToken) {
        int selectionStart = codeEditor.getCursorRange().getStartIndex();
        int selectionEnd = codeEditor.getCursorRange().getEndIndex();
        int start = codeEditor.getCursor().getLeftLine();
        int end = codeEditor.getCursor().getRightLine();

        // 获取选区行范围（从开始行到结束行）
        if (selectionStart == selectionEnd) {
            end = start; // 单行未选中内容
        }

        for (int i = start; i <= end; i++) {
            String lineText = codeEditor.getText().getLine(i).toString();
            String trimmed = lineText.trim();

            switch (commentToken) {
                case "//":
                    if (trimmed.startsWith("//")) {
                        int idx = lineText.indexOf("//");
                        String newText = lineText.substring(0, idx) + lineText.substring(idx + 2);
                        // Replacing from column 0 to the line's length swaps the whole line for
                        // newText.
                        codeEditor.getText().replace(i, 0, i, lineText.length(),
                                newText);
                    } else {
                        codeEditor.getText().insert(i, 0, "//");
                    }
                    break;
                case "#":
                    if (trimmed.startsWith("#")) {
                        int idx = lineText.indexOf("#");
                        String newText = lineText.substring(0, idx) + lineText.substring(idx + 1);
                        codeEditor.getText().replace(i, 0, i, lineText.length(),
                                newText);
                    } else {
                        codeEditor.getText().insert(i, 0, "#");
                    }
                    break;
                case "<!--":
                    if (trimmed.startsWith("<!--") && trimmed.endsWith("-->")) {
                        int startIdx = lineText.indexOf("<!--");
                        int endIdx = lineText.lastIndexOf("-->");
                        String newText = lineText.substring(0, startIdx) + lineText.substring(startIdx + 4, endIdx) + lineText.substring(endIdx + 3);
                        codeEditor.getText().replace(i, 0, i, lineText.length(), newText);
                    } else {
                        codeEditor.getText().replace(i, 0, i, lineText.length(), "<!--" + lineText + "-->");
                    }
                    break;
            }
        }

        // 更新选区（保持选区完整）
        if (selectionStart != selectionEnd) {
            codeEditor.setSelectionRegion(start, 0, end, codeEditor.getText().getLine(end).length());
        }
    }

    /**
     * Saves first, then fills the extras that RunActivity reads: "type" is the project type,
     * "path_key" the page or URL to open and "cmd" the shell command, with one branch per project
     * type. An "UNKNOWN" project only shows a toast.
     */
    public void runProject() {
        saveFile(false);
        if (projectActivity.projectType.equals("UNKNOWN")) {
            UiUtils.showToast(projectActivity, "UNKNOWN");
            return;
        }
        Intent intent = new Intent(getActivity(), RunActivity.class);
        intent.putExtra("type", projectActivity.projectType);
        if (projectActivity.projectType.equals("PHP")) {
            // PHP: the port comes from .webs_ide/php_port, falling back to 8800, and the URL ends
            // with the file's path after the project path; the command only prints the PHP
            // version.
            String phpAddrPath = projectActivity.projectPath + "/.webs_ide/php_port";
            String phpAddr = FileUtils.readFile(phpAddrPath);
            if (phpAddr == null) {
                phpAddr = "8800";
            } else {
                phpAddr = FileUtils.readFile(phpAddrPath).replaceAll("\\n", "");
            }
            intent.putExtra("path_key", "http://127.0.0.1:" + phpAddr + StringUtil.substringBetween(filePath, projectActivity.projectPath, null));
            String cmd = "php -v";
            intent.putExtra("cmd", cmd);
        }

        if (projectActivity.projectType.equals("APK") || projectActivity.projectType.equals("HTML")) {
            // With runJsDirectly (the default), the script is wrapped in a <script> tag in a
            // hidden file beside it, and that page is opened. Example: /proj/js/app.js gives
            // /proj/js/.webs_ide_runJs_app.js.html. With it off, the project's index.html is
            // opened.
            if (filePath.endsWith(".js")) {
                final boolean runJsDirectly = preferences.getBoolean("runJsDirectly", true);
                if (runJsDirectly) {
                    File jsFile = new File(filePath);
                    tempHtmlPath = jsFile.getParent() + "/.webs_ide_runJs_" + jsFile.getName() + ".html";
                    File tempHtml = new File(tempHtmlPath);
                    // deleteOnExit acts only when the VM exits; onDestroy also deletes the file
                    // through tempHtmlPath.
                    tempHtml.deleteOnExit();
                    String jscontent = FileUtils.readFile(filePath);
                    jscontent = "<script>" + jscontent + "</script>";
                    FileUtils.writeFile(tempHtmlPath, jscontent);
                    intent.putExtra("path_key", "file://" + tempHtmlPath);
                    intent.putExtra("cmd", "");
                }
                if (!runJsDirectly) {
                    intent.putExtra("path_key", "file://" + projectActivity.projectPath + "/index.html");
                    intent.putExtra("cmd", "");
                }
            } else if (filePath.endsWith(".css")) {
                intent.putExtra("path_key", "file://" + projectActivity.projectPath + "/index.html");
                intent.putExtra("cmd", "");
            } else {
                intent.putExtra("path_key", "file://" + filePath);
                intent.putExtra("cmd", "");
            }
        }

        if (projectActivity.projectType.equals("NODEJS")) {
            String nodeAddrPath = projectActivity.projectPath + "/.webs_ide/node_address";
            String nodeAddr = FileUtils.readFile(nodeAddrPath);
            if (nodeAddr == null) {
                nodeAddr = "127.0.0.1:3000";
            } else {
                nodeAddr = FileUtils.readFile(nodeAddrPath).replaceAll("\\n", "");
            }
            intent.putExtra("path_key", "http://" + nodeAddr);
            String relativePath = StringUtil.substringBetween(filePath, projectActivity.projectPath + "/", null);
            String cmd = "cd " + shellQuote(projectActivity.projectPath) + "  && clear && node " + shellQuote(relativePath);
            // Before starting, kills every process whose ps line contains "node"; with xargs -r,
            // kill is skipped when nothing matches.
            intent.putExtra("cmd", "ps aux | grep \"node\" | grep -v grep | awk '{print $2}' | xargs -r kill && clear &&" + cmd);
        }

        if (projectActivity.projectType.equals("PYTHON")) {
            String pythonAddrPath = projectActivity.projectPath + "/.webs_ide/python_address";
            String pythonAddr = FileUtils.readFile(pythonAddrPath);
            if (pythonAddr == null) {
            } else {
                pythonAddr = FileUtils.readFile(pythonAddrPath).replaceAll("\\n", "");
            }
            // Python opens the file itself as the page; the command enters the project and runs
            // python on the quoted relative path.
            intent.putExtra("path_key", "file://" + filePath);
            String relativePath = StringUtil.substringBetween(filePath, projectActivity.projectPath + "/", null);
            String cmd = " cd " + shellQuote(projectActivity.projectPath) + " && clear && python " + shellQuote(relativePath);
            intent.putExtra("cmd", cmd);
        }

        // VUE opens a fixed local address and sends no command.
        if (projectActivity.projectType.equals("VUE")) {
            intent.putExtra("cmd", "");
            intent.putExtra("path_key", "http://localhost:8080");
        }
        getActivity().startActivity(intent);
    }

    /**
     * The first call adds a VisualEditorFragment into the actionRow container and passes this
     * fragment to it; later calls only show it again. Hides the soft keyboard and cross-fades the
     * code area out and the visual panel in, the reverse of loadContent.
     */
    public void openVisualEditor() {
        if (htmlFragment == null) {
            htmlFragment = VisualEditorFragment.newInstance(filePath, this);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(binding.actionRow.getId(), htmlFragment);
            transaction.commit();
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(codeEditor.getWindowToken(), 0);
        }
        ViewAnimator.fadeOut(binding.coordinator, 150L);
        ViewAnimator.fadeIn(binding.actionRow, 150L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HomeBinding.inflate(inflater, container, false);
        FragmentActivity host = getActivity();
        // The host must be an OpenProjectActivity in "file" mode and a VisualEditorActivity
        // otherwise, or the cast throws; mode therefore has to be set by a factory before the
        // fragment is attached.
        if (mode.equals("file")) {
            this.projectActivity = (OpenProjectActivity) host;
        } else {
            this.visualEditorActivity = (VisualEditorActivity) host;
        }
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // With binding and mainHandler null, a format still waiting in formatDelayed is dropped
        // instead of touching the released editor.
        binding = null;
        mainHandler = null;
        // 图片模式下没有创建编辑器
        if (codeEditor != null) {
            codeEditor.release();
        }
        bottomSheet = null;
        new File(tempHtmlPath).delete();
        super.onDestroy();
    }

    public void setupViews() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Snippet tabs hide closeButton and emptyIcon, which bindClickListeners wires to save and
        // run.
        if (!mode.equals("file")) {
            binding.closeButton.setVisibility(View.GONE);
            binding.emptyIcon.setVisibility(View.GONE);
        }
        String ext = fileExtension;
        // Image files get a zoomable PhotoView (0.1x to 5x) loaded by Glide, and the method
        // returns early: no WebView, editor, listeners or symbol bar, so codeEditor, bottomSheet
        // and symbolBar stay null.
        if (ext != null && (ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("gif") || ext.equals("bmp") || ext.equals("webp"))) {
            binding.headerPanel.setVisibility(View.GONE);
            binding.chipScroll.setVisibility(View.GONE);
            PhotoView photoView = new PhotoView(getActivity());
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setMinimumScale(0.1f);
            photoView.setMaximumScale(5.0f);
            photoView.setMediumScale(1.5f);
            photoView.setZoomable(true);
            binding.searchBar.addView(photoView);
            Glide.with(this).load(filePath).into(photoView);
            return;
        }
        updateCommentIcon(commentToken);
        UiUtils.setCornerBackground(binding.contentPanel, 0, 0, 0, 40);
        UiUtils.setRippleColor(binding.contentPanel, Color.parseColor("#33ffffff"));
        webView = binding.contentWeb;
        WebViewConfigurator.configure(webView);
        webSettings = webView.getSettings();
        // Setting a WebViewClient keeps the page's navigation inside this WebView instead of
        // handing URLs to another app.
        webView.setWebViewClient(new WebViewClient() {
        });
        // Loads the formatter page from the cache folder; writeAndFormat writes into code.html in
        // the same folder and calls this page's formatCode. Scripts on the page reach the bridge
        // as "webs".
        webView.loadUrl("file://" + FileUtils.resolvePath("WebS/Cache/ProjectModules/tools_web/index.html"));
        webView.addJavascriptInterface(new EditorJsBridge(getActivity(), this), "webs");
        setupEditor();
        // HTML files get the visual-mode button, and with pref_open_html_visually they open
        // straight in the visual editor.
        boolean openVisualMode = preferences.getBoolean("pref_open_html_visually", false);
        if (this.scopeName.contains("text.html.basic")) {
            if (openVisualMode) {
                openVisualEditor();
            }
            binding.contentPanel.setVisibility(View.VISIBLE);
        }
        binding.contentPanel.setOnClickListener((v) -> onVisualModeClick(v));
        bindClickListeners();
        setupSymbolBar();

    }

    public void setupEditor() {
        // The editor is created here and placed in searchBar, filling it.
        codeEditor = new CodeEditor(getActivity());
        binding.searchBar.addView(codeEditor, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        int padding = UiUtils.dpToPx(getActivity(), 7);
        // 设置编辑器内边距
        codeEditor.setPadding(padding, padding, padding, padding);
        codeEditor.setLineSpacing(1.1f, 1.1f);
        // Font size comes from editor_fontsize (default 18); editor_default_type (default true)
        // selects monospace, otherwise the bundled variable font.
        int fontSize = preferences.getInt("editor_fontsize", 18);
        codeEditor.setTextSize(fontSize);
        codeEditor.setText(content);
        boolean useDefaultFont = preferences.getBoolean("editor_default_type", true);
        Typeface typeface;
        if (useDefaultFont) {
            typeface = Typeface.MONOSPACE;
        } else {
            typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Chillax-Variable.ttf");
        }
        codeEditor.setTypefaceText(typeface);

        codeEditor.setPinLineNumber(true); // 行号固定
        // 设置主题
        try {
            // If the theme cannot be created, the failure is ignored and the editor keeps its
            // default colour scheme.
            codeEditor.setColorScheme(TextMateColorScheme.create(ThemeRegistry.getInstance()));
        } catch (Exception e) {
        }
        // 设置语法高亮
        boolean enableWordComplete = preferences.getBoolean("pref_auto_complete", false);
        completionProvider = new WebCompletionProvider(this);
        languageHelper = AssetSource.create(scopeName, enableWordComplete, completionProvider);
        // The provider was built before the language existed, so it gets the language here.
        completionProvider.assetSource = languageHelper;
        codeEditor.setEditorLanguage(languageHelper);
        codeEditor.setHardwareAcceleratedDrawAllowed(true);
        // Subscribed after setText(content), so loading the starting text does not trigger a save.
        codeEditor.subscribeEvent(ContentChangeEvent.class, (event, unsubscribe) -> {
            onContentChange(event);
        });
    }

    public void setupSymbolBar() {
        // Symbols come from the "editorSymboList" preference, default AppPaths.DEFAULT_SYMBOLS,
        // split on single spaces; two spaces in a row give an empty entry.
        symbolList = preferences.getString("editorSymboList", AppPaths.DEFAULT_SYMBOLS);
        String[] symbols = symbolList.split(" ");
        for (String symbol : symbols) {
            Map<String, Object> item = new HashMap();
            item.put("name", symbol);
            symbolItems.add(item);
        }
        bottomSheet = BottomSheetBehavior.from(binding.headerPanel);
        // The collapsed sheet peeks 41dp, enough for one row; expanded, its top stops 123dp below
        // the parent's top, and it may be hidden.
        bottomSheet.setPeekHeight(UiUtils.dpToPx(getActivity(), 41));
        bottomSheet.setHideable(true);
        bottomSheet.setExpandedOffset(UiUtils.dpToPx(getActivity(), 123));
        SymbolAdapter symbolAdapter = new SymbolAdapter(symbolItems, this);
        symbolBar = new SymbolBar();
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            private float lastOffset = -1.0f;

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                lastOffset = slideOffset;
            }

            @Override
            public void onStateChanged(@NonNull View view, int newState) {
            }
        });
        int screenWidthPx = DeviceUtil.getScreenSize(getActivity())[0];
        // Columns are the screen width divided by 32dp. Example: a 1080px screen where 32dp is
        // 96px gives 11 columns.
        int spanCount = screenWidthPx / UiUtils.dpToPx(getActivity(), 32);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
        binding.tabList.setLayoutManager(layoutManager);
        binding.tabList.setAdapter(symbolAdapter);
    }

    /**
     * Fades out the completion panel (topBanner) over 200 ms; the worker then waits 201 ms, so the
     * format starts only after the fade has finished.
     */
    public void formatAsync(String content) {
        ViewAnimator.fadeOut(binding.topBanner, 200L);
        new Thread(() -> formatDelayed(content)).start();
    }

    private void formatDelayed(String content) {
        try {
            Thread.sleep(201);
            // Both are null once onDestroy has run, and the format is then dropped.
            Handler handler = mainHandler;
            if (handler != null) handler.post(() -> { if (binding != null) writeAndFormat(content); });
        } catch (Exception e) {
            // Any exception in the wait, such as an interrupted sleep, is shown in an error dialog
            // with no-op buttons.
            UiUtils.showAlertDialog(getActivity(), "错误", e.toString(), "", "", (d, w) -> {
            }, (d, w) -> {
            });
        }
    }

    private void loadContentOnMainThread() {
        mainHandler.post(() -> loadContent());
    }

    /**
     * The binding names do not describe the actions; this table is the only place that ties each
     * button to its action.
     */
    public void bindClickListeners() {
        binding.shareButton.setOnClickListener((v) -> onWordWrapClick(v));
        binding.homeButton.setOnClickListener((v) -> onFormatClick(v));
        binding.zoomInButton.setOnClickListener((v) -> onUndoClick(v));
        binding.historyButton.setOnClickListener((v) -> onColorClick(v));
        binding.commentButton.setOnClickListener((v) -> onCommentClick(v));
        binding.upperCaseButton.setOnClickListener((v) -> onUpperCaseClick(v));
        binding.bookmarkButton.setOnClickListener((v) -> onLowerCaseClick(v));
        binding.reloadButton.setOnClickListener((v) -> onSelectClick(v));
        binding.closeButton.setOnClickListener((v) -> onSaveClick(v));
        binding.emptyIcon.setOnClickListener((v) -> onRunClick(v));
        binding.settingsButton.setOnClickListener((v) -> onIndentClick(v));
        binding.downloadButton.setOnClickListener((v) -> onRedoClick(v));
        binding.backButton.setOnClickListener((v) -> onPasteClick(v));
    }

    /**
     * Writes the text to code.html beside the formatter page, hides the completion popup, and
     * calls the page's formatCode with the extension quoted as a script string. Example: "js"
     * becomes formatCode("js").
     */
    private void writeAndFormat(String content) {
        FileUtils.writeFile(FileUtils.resolvePath("WebS/Cache/ProjectModules/tools_web/code.html"), content);
        codeEditor.getComponent(EditorAutoCompletion.class).hide();
        // 扩展名来自文件名，作为 JS 字符串字面量转义后传入
        webView.evaluateJavascript("formatCode(" + JSONObject.quote(fileExtension) + ")", null);
    }

    /**
     * Besides returning the scope, it sets commentToken: "<!--" for xml, html and htm, "#" for py,
     * md and every unknown extension, "//" for the rest.
     */
    public String getScopeName(String ext) {
        switch (ext) {
            case "xml":
                this.commentToken = "<!--";
                return "text.xml";
            case "py":
                this.commentToken = "#";
                return "source.python";
            case "js":
                this.commentToken = "//";
                return "source.js";
            case "java":
                this.commentToken = "//";
                return "source.java";
            case "css":
                this.commentToken = "//";
                return "source.css";
            case "kt":
                this.commentToken = "//";
                return "source.kotlin";
            case "php":
                this.commentToken = "//";
                return "text.html.php";
            case "json":
                this.commentToken = "//";
                return "source.json";
            case "html":
                this.commentToken = "<!--";
                return "text.html.basic";
            case "htm":
                this.commentToken = "<!--";
                return "text.html.basic";
            case "md":
                this.commentToken = "#";
                return "text.html.markdown";
            case "attr":
                this.commentToken = "//";
                return "source.attr";
            case "style":
                this.commentToken = "//";
                return "source.style";
            default:
                this.commentToken = "#";
                return "source.text";
        }
    }

    /**
     * Returns the text after the last dot, lowercased. Example: "Index.HTML" gives "html",
     * "Makefile" gives "", ".gitignore" gives "gitignore" and "a." gives "".
     */
    public static String getFileExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int dotIndex = filename.lastIndexOf('.');
        if (dotIndex == -1) {
            return "";
        }
        return filename.substring(dotIndex + 1).toLowerCase();
    }

    /**
     * Wraps the value in single quotes for a POSIX shell and writes each embedded quote as '\''
     * (close, escaped quote, reopen). Example: it's becomes 'it'\''s'. A null value becomes 'null'
     * through String.valueOf.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Empty dialog button callbacks.
     */
    public static void noopConfirm(DialogInterface d, int w) {

    }

    public static void noopCancel(DialogInterface d, int w) {
    }

    /**
     * Returns the host that onCreateView stored for the current mode; null before the view is
     * created.
     */
    public final Activity getHostActivity() {
        return mode.equals("file") ? projectActivity : visualEditorActivity;
    }

    /**
     * The bottom symbol bar; null until setupSymbolBar runs (an image tab has none).
     */
    public SymbolBar symbolBar;

    public class SymbolBar {
        /**
         * Brings the bar back to its first row of symbols.
         */
        public void show() {
            // Uses the fragment's bottomSheet, so it needs setupSymbolBar to have run.
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Back from the visual editor to the code, read again from the file.
     */
    public void resetSource() {
        loadContent();
    }

    /**
     * The same as resetSource, run on the main thread after the caller's work.
     */
    public void reloadSource() {
        openPreviewAsync();
    }

    /**
     * Whether the snippet has edits its host has not taken; the host clears it when it takes them.
     */
    public boolean dirty;

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Shows the whole symbol grid, or folds it back to its first row.
     */
    public void setPanelVisible(boolean visible) {
        bottomSheet.setState(visible ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Called by the completion panel's adapter once an item is inserted: the panel (topBanner)
     * closes unless keepOpen.
     */
    public void onCompletionInserted(boolean keepOpen) {
        if (!keepOpen) {
            ViewAnimator.fadeOut(binding.topBanner, 200L);
        }
    }
}
