/*
 * Supplies code completion items from a hidden WebView. The constructor loads a local page and
 * exposes a JsCompletionBridge to its scripts as jsHelper, and the bridge's setJsonCompletions
 * turns a JSON array into CompletionItem objects. fillCompletions clears the shared ready flag and
 * posts refreshCompletions to the UI thread, which calls getCompletionJsonData in the page. It
 * then waits for setJsonCompletions to raise the flag and hands the bridge items whose labels
 * start with the prefix to the publisher. The context must be an Activity, because fillCompletions
 * casts it to post work.
 */
package app.completion;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

import io.github.rosemoe.sora.lang.completion.MatchHelper;
import completion.CompletionItem;
import io.github.rosemoe.sora.lang.completion.CompletionPublisher;
import completion.ItemInfo;
import java.util.ArrayList;
import io.github.rosemoe.sora.text.CharPosition;
import io.github.rosemoe.sora.lang.completion.snippet.parser.CodeSnippetParser;
import io.github.rosemoe.sora.lang.completion.snippet.CodeSnippet;

public class CodeCompletionHelper {
    // 预定义的代码片段，如循环、常量定义等快捷代码
    public final static CodeSnippet snippetLoop = CodeSnippetParser.parse("for(int ${1:i} = 0;$1 < ${2:count};$1++) {\n    $0\n}");
    /**
     * In snippet syntax the transform on tab stop 2 upper-cases whatever is typed there, so the
     * constant name comes out in capitals.
     */
    public final static CodeSnippet snippetConstant = CodeSnippetParser.parse("private final static ${1:type} ${2/(.*)/${1:/upcase}/} = ${3:value};");
    /**
     * Tab stop 1 defaults to the CLIPBOARD variable, which is the clipboard text at the moment of
     * insertion.
     */
    public final static CodeSnippet snippetClipboard = CodeSnippetParser.parse("${1:${CLIPBOARD}}");
    public MatchHelper completionConfig;
    public io.github.rosemoe.sora.text.ContentReference document;
    public final List<CompletionItem> items = new ArrayList<>();
    public Context context;
    public WebView webView;
    /**
     * Receives the page's completion data, and fillCompletions reads the candidate items from
     * here.
     */
    public JsCompletionBridge bridge;

    public CodeCompletionHelper(Context context) {
        this.context = context;
        // 初始化webView
        webView = new WebView(context);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true); // 启用 JavaScript
        bridge = new JsCompletionBridge();
        // Exposes the bridge's @JavascriptInterface methods to page scripts under the global name
        // jsHelper. It is registered before loadUrl because an added interface only appears in
        // pages loaded after the call.
        webView.addJavascriptInterface(bridge, "jsHelper");
        webView.loadUrl("file:///android_asset/web_doc_gux/auto_completion/JsAutoCompletion.html"); // 加载指定的 URL
    }

    private void refreshCompletions() {
        String currentLine = "";
        // Escaping keeps the text from closing the single-quoted JavaScript string built on the
        // next line; for example a line it's becomes it\'s.
        String escapedLine = escapeJs(currentLine);
        String jsCode = "getCompletionJsonData('" + escapedLine + "')";
        // The evaluation result is discarded. Completion data reaches Java only through
        // bridge.setJsonCompletions, which is also the only place that raises bridge.ready.
        webView.evaluateJavascript(jsCode, null);
    }

    /**
     * Works one character at a time, so a backslash is doubled once and never escaped again; null
     * input returns null. Example: a'b\c yields a\'b\\c.
     */
    public final String escapeJs(String input) {
        if (input == null) return null;
        StringBuilder escaped = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            switch (c) {
                case '\\':
                    escaped.append("\\\\");
                    break;
                case '\'':
                    escaped.append("\\'");
                    break;
                case '"':
                    escaped.append("\\\"");
                    break;
                case '\n':
                    escaped.append("\\n");
                    break;
                case '\r':
                    escaped.append("\\r");
                    break;
                case '\t':
                    escaped.append("\\t");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    // 工具方法：由标题、描述、图标和补全文本创建CompletionItem
    public CompletionItem createItem(String label, String desc, Drawable icon, String content) {
        // content is parsed as snippet syntax, so $ signs and braces in it act as tab stops and
        // placeholders rather than plain text.
        CodeSnippet text = CodeSnippetParser.parse(content);
        ItemInfo info = new ItemInfo(0, text, true);
        CompletionItem item = new CompletionItem(label, desc, icon, info);
        return item;
    }

    public void fillCompletions(CharPosition position, String prefix, CompletionPublisher sink, String markdownCompletion) {
        // 填充补全项，根据前缀过滤生成的补全项
        bridge.ready = false;
        // 触发回调
        ((Activity) context).runOnUiThread(this::refreshCompletions);
        // Polls every 100 ms until the bridge sets ready, for at most 2 seconds; an interrupt is
        // only logged and the wait goes on. Call this off the UI thread, since refreshCompletions
        // is posted there.
        for (int wait = 0; !bridge.ready && wait < 20; wait++) {
            try {
                // 等待数据刷新完成
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // If the wait ran out, this reads whatever the list still holds from an earlier call. An
        // empty prefix adds nothing, and matching is case-sensitive: prefix fo accepts for but not
        // For. It sets that item's prefix length to 2 on the shared item object itself.
        for (CompletionItem item : bridge.items) {
            // 只加入以前缀开头的项
            if (item.label.toString().startsWith(prefix) && prefix.length() > 0) {
                // 设置前缀长度，用于替换
                item.info.setPrefixLength(prefix.length());
                sink.addItem(item);
            }
        }
    }

    public class JsCompletionBridge {
        /**
         * Being static, this one flag is shared by every bridge instance. volatile makes the write
         * from the JavaScript bridge thread visible to the thread polling in fillCompletions.
         */
        public static volatile boolean ready = false;
        public final List<CompletionItem> items = new ArrayList<>();

        /**
         * Expects a JSON array of objects, each with string fields name, descriptionText and
         * content. A missing field throws, and the catch below ends parsing at that entry.
         */
        @JavascriptInterface
        public void setJsonCompletions(String json) {
            try {
                // The list is cleared before parsing, so a parse failure leaves a partial list.
                items.clear();// 清空列表
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final String name = jsonObject.getString("name");
                    final String desc = jsonObject.getString("descriptionText");
                    final String content = jsonObject.getString("content");
                    System.out.println("set内容: " + content);
                    boolean found = false;
                    // 查重
                    for (int j = 0; j < items.size(); j++) {
                        if (items.get(j).label.toString().equals(name)) {
                            //  替换项
                            CompletionItem newItem = createItem(name, desc, null, content);
                            items.set(j, newItem);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        //  添加项
                        CompletionItem newItem = createItem(name, desc, null, content);
                        items.add(newItem);
                    }

                }
                // ready is raised on both success and failure, so the polling loop stops as soon
                // as parsing ends instead of waiting out its limit.
                ready = true;
            } catch (Exception e) {
                System.out.println("解析json失败: " + e.getMessage());
                ready = true;
            }
        }
    }
}
