/*
 * Produces completion items for HTML, CSS, JavaScript, PHP and Python documents in the code
 * editor, choosing its sources by the editor host's scope name. Construction loads JSON item lists
 * from bundled assets, then builds a completion page from a bundled template plus the current
 * document's script elements, writes it beside the edited file, and loads it in a WebView with a
 * JsBridge registered as websApp. Each complete() call clears the item list it shares with that
 * bridge and works out where the cursor sits. For HTML tags, attributes, CSS and JS it then asks
 * the page through evaluateJavascript on the UI thread. The page answers by calling
 * addJsonCompletions, which fills the shared list and raises JsBridge.ready; the asking method
 * polls that flag for a bounded time, then publishes the entries whose labels start with the typed
 * word, while PHP and Python are served from the asset lists alone.
 */
package app.project;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import org.jsoup.Jsoup;

import io.github.rosemoe.sora.widget.CodeEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import highlight.AssetSource;
import provider.BaseCompletionProvider;

import io.github.rosemoe.sora.lang.completion.CompletionPublisher;

import io.github.rosemoe.sora.text.CharPosition;

import io.github.rosemoe.sora.lang.completion.snippet.CodeSnippet;

import io.github.rosemoe.sora.lang.completion.snippet.parser.CodeSnippetParser;

import completion.CompletionItem;
import completion.ItemInfo;

import app.util.FileUtils;

import app.tree2.FileNode;
import app.tree2.FileTypes;

import app.completion.KeywordLists;

import app.ui.binding.HomeBinding;

import com.zalvovik.app.AppResources;

import androidx.annotation.RequiresApi;

public class WebCompletionProvider extends BaseCompletionProvider {
	/**
	 * Cursor context from the last HTML detection; complete() sets it to SCRIPT_TAG for a CSS
	 * file, and completeCss reads it to choose between inline-style parsing (STYLE_VALUE) and
	 * style-block parsing (anything else).
	 */
	public CompletionType contextType;
	public EditorFragment editorHost;
	public CodeEditor editor;
	public HomeBinding binding;
	public final Handler uiHandler;
	public AssetSource assetSource;
	/**
	 * Document text from the start up to the cursor, recomputed at the start of every complete()
	 * call and read by the HTML, CSS and attribute helpers and, later on the UI thread, by
	 * evalJsCompletion.
	 */
	public String textBeforeCursor;
	public String completionHtmlPath;
	/**
	 * Exposed to the page as websApp; it holds this provider's items list itself, so page results
	 * land in the list that complete() empties.
	 */
	public JsBridge jsBridge;
	public WebView webView;
	/**
	 * Shared with jsBridge: Java code and page callbacks both add to it, and complete() empties it
	 * first so each request starts from an empty list.
	 */
	public final List<CompletionItem> items = new ArrayList<>();
	/**
	 * Asset lists filled by loadCompletionData; a list stays empty when the scope does not use it
	 * and becomes null if its JSON fails to parse.
	 */
	public List<Map<String, Object>> htmlTags = new ArrayList<>();
	public List<Map<String, Object>> htmlAttributes = new ArrayList<>();
	public List<Map<String, Object>> cssNames = new ArrayList<>();
	public List<Map<String, Object>> cssValues = new ArrayList<>();
	public List<Map<String, Object>> jsItems = new ArrayList<>();
	public List<Map<String, Object>> phpItems = new ArrayList<>();
	public List<Map<String, Object>> pythonItems = new ArrayList<>();
	public Runnable pendingRunnable;
	/**
	 * The completion paths cast this to Activity to post WebView calls with runOnUiThread, so the
	 * host's context must be an Activity.
	 */
	public final Context appContext;
	public final List<Map<String, Object>> placeholderEntries = new ArrayList<>();

	/**
	 * Order matters: loadCompletionData reads the host's scope and activity, and setupWebView
	 * needs the WebView, the file path and the editor text already in place. Scope is read once
	 * here, so the loaded lists and the generated page follow the scope at construction.
	 */
	public WebCompletionProvider(EditorFragment editorHost) {
		this.editorHost = editorHost;
		this.editor = editorHost.codeEditor;
		this.binding = editorHost.binding;
		this.uiHandler = editorHost.mainHandler;
		this.assetSource = editorHost.languageHelper;
		this.appContext = editorHost.getContext();
		loadCompletionData();
		this.webView = new WebView(appContext);
		WebViewConfigurator.configure(webView);
		setupWebView();
	}

	//补全执行
	@Override
	public void complete(CharPosition position, String type, String prefix, final CompletionPublisher sink) {
		// The list shared with the bridge starts empty for this request.
		items.clear();
		// The start of the selection counts as the cursor, so selected text is not part of
		// textBeforeCursor.
		int cursor = editor.getCursorRange().getStartIndex();
		textBeforeCursor = editor.getText().subSequence(0, cursor).toString(); //获取光标到文本开始处的文本
		
		//开始补全 js
		if (editorHost.scopeName.equals("source.js")) {
			completeJs(type, prefix, sink);
		}
		
		// Scopes overlap: text.html.php runs both this HTML handling and completePhp below, and
		// both publish into the same sink.
		if (editorHost.scopeName.startsWith("text.html.")) {
			handleHtmlCompletion(type, prefix, sink);
		}
		
		//CSS
		if (editorHost.scopeName.equals("source.css")) {
			// A CSS file has no HTML context to detect; any value other than STYLE_VALUE makes
			// completeCss split at the last ';' or '{' as in a style block.
			contextType = CompletionType.SCRIPT_TAG;
			completeCss(type, prefix, sink); //CSS
		}
		
		//php
		if (editorHost.scopeName.equals("text.html.php")) {
			completePhp(type, prefix, sink); //php
		}
		
		//python
		if (editorHost.scopeName.equals("source.python")) {
			completePython(type, prefix, sink); //python
		}

	}
	
	/**
	 * Cursor contexts returned by detectContextType; handleHtmlCompletion acts on ATTRIBUTE,
	 * ATTRIBUTE_VALUE, the SCRIPT_TAG/EVENT_VALUE pair and the STYLE_TAG/STYLE_VALUE pair, while
	 * COMMENT and TAG get only tag-name items.
	 */
	public enum CompletionType {
		TAG,       
		ATTRIBUTE,
		ATTRIBUTE_VALUE,
		STYLE_VALUE,
		EVENT_VALUE,
		COMMENT,
		STYLE_TAG,
		SCRIPT_TAG
		}
	

	/**
	 * Linear search by exact name, first match wins. A null list or no match gives an empty
	 * string, which callers treat as keeping the item's current description.
	 */
	public String findDescription(String name, List<Map<String, Object>> items) {
		if (items == null) return "";
		for (Map<String, Object> item : items) {
			if (item.get("name").equals(name)) {
				return item.get("description").toString();
			}
		}
		return "";
	}
	
	/**
	 * Checks run from the widest context to the narrowest: comments first, so a '<' inside a
	 * comment is not read as a tag, then style and script blocks, then a tag. Inside an open tag,
	 * inline style and event handlers are tested before the general attribute-value test because
	 * they are attribute values too. Example: '<div style="color:' is in a tag, has a space after
	 * the name and no closed style value, so STYLE_VALUE results. The comment-marker icon is
	 * updated as a side effect, except for COMMENT, ATTRIBUTE and ATTRIBUTE_VALUE.
	 */
	public CompletionType detectContextType() {
		int cursor = editor.getCursorRange().getStartIndex();
		String fullText = editor.getText().toString();
		String beforeCursor = fullText.subSequence(0, cursor).toString();
		String afterCursor = fullText.substring(cursor);

		// 1️⃣ 是否在注释中
		if (isInComment(beforeCursor, afterCursor)) {
			return CompletionType.COMMENT;
		}
		// 2️⃣ 是否在 <style> 标签块中
		if (isInStyleTagBody(beforeCursor, afterCursor)) {
			editorHost.updateCommentIcon("//");
			return CompletionType.STYLE_TAG;
		}
		// 3️⃣ 是否在 <script> 标签块中
		if (isInScriptTagBody(beforeCursor, afterCursor)) {
			editorHost.updateCommentIcon("//");
			return CompletionType.SCRIPT_TAG;
		}
		// 4️⃣ 是否在标签（未闭合）
		if (isInTag(beforeCursor)) {
			// 4a️⃣ 若在标签内
			if (isInsideOpenTag(beforeCursor)) {
				// style="" 内
				if (isInInlineStyle(beforeCursor)) {
					editorHost.updateCommentIcon("//");
					return CompletionType.STYLE_VALUE;
				}
				// onxxx="" 内
				if (isInEventAttribute(beforeCursor)) {
					editorHost.updateCommentIcon("//");
					return CompletionType.EVENT_VALUE;
				}
				// 更普通的属性值判断
				if (isInAttributeValue(beforeCursor)) {
					return CompletionType.ATTRIBUTE_VALUE;
				}
				// 否则属性名
				return CompletionType.ATTRIBUTE;
			}
			// 4b️⃣ 否则是在 <xxx> 标签名处或标签名后
			editorHost.updateCommentIcon("<!--");
			return CompletionType.TAG;
		}

		// 5️⃣ 默认当作普通标签
		editorHost.updateCommentIcon("<!--");
		return CompletionType.TAG;
	}
	
	/**
	 * Only the text before the cursor is examined. An HTML or block comment counts as open when
	 * its last opener comes after its last closer; a line comment only when the current line,
	 * trimmed, begins with '//', so 'x = 1; // note' is not detected.
	 */
	public final boolean isInComment(String before, String after) {
		// HTML comment
		int openHtml = before.lastIndexOf("<!--");
		int closeHtml = before.lastIndexOf("-->");

		// 1️⃣ HTML 注释
		if (openHtml > closeHtml) {
			return true;
		}

		// 2️⃣ 单行注释 //...
		String[] lines = before.split("\n");
		if (lines.length > 0) {
			String currentLine = lines[lines.length - 1].trim();
			if (currentLine.startsWith("//")) {
				return true;
			}
		}

		// 3️⃣ 块注释 /*...*/
		int openBlock = before.lastIndexOf("/*");
		int closeBlock = before.lastIndexOf("*/");
		if (openBlock > closeBlock) {
			return true;
		}

		return false;
	}

	/**
	 * Needs an unclosed '<style' before the cursor, a '</style>' after it, and no other '>' after
	 * the cursor ahead of that closing tag. Example: for '<style type="x|">body{}</style>' the
	 * text after the cursor has '>' at 1 and '</style>' at 8, so the cursor is in the opening tag
	 * and not in CSS; a child selector 'a > b' after the cursor has the same effect.
	 */
	public final boolean isInStyleTagBody(String before, String after) {
		// 找到最近的 <style 或 </style>
		int openStyle = before.lastIndexOf("<style");
		int closeStyle = before.lastIndexOf("</style>");

		// 1️⃣ 必须存在 <style> 且未闭合
		if (openStyle == -1) return false;
		if (closeStyle > openStyle) return false; // 已闭合

		// 2️⃣ 判断是否在 > 后面
		// 光标在 <style ...> 与 </style> 之间
		int styleClosePos = after.indexOf("</style>");
		if (styleClosePos == -1) return false; // 后面没有 </style>，不算CSS区
		// When nothing intervenes, the first '>' found is the one ending '</style>' itself, 7
		// characters past styleClosePos, so the test below passes.
		int afterStyleTag = after.indexOf(">");
		if (afterStyleTag == -1 || styleClosePos < afterStyleTag) {
			// 说明在 <style ...> 之后、</style> 之前
			return true;
		}
		return false;
	}


	/**
	 * Unlike the style check, the opening tag's '>' is looked for before the cursor, and at least
	 * one character must follow it: '<script>|' gives false while '<script>x|' gives true,
	 * provided '</script>' appears later.
	 */
	public final boolean isInScriptTagBody(String before, String after) {
		int openScript = before.lastIndexOf("<script");
		int closeScript = before.lastIndexOf("</script>");

		if (openScript == -1) return false;
		if (closeScript > openScript) return false; // 已闭合

		// <script>...</script> 内
		int scriptClosePos = after.indexOf("</script>");
		if (scriptClosePos == -1) return false; // 没闭合，不放心补全

		int closeTagStart = before.substring(openScript).indexOf(">");
		if (closeTagStart == -1) return false;

		String tagContent = before.substring(openScript + closeTagStart + 1);
		return tagContent.length() > 0;
	}

	/**
	 * Compares the start of the last ' style=' plus quote with the start of the last closed,
	 * quoted style value. The second pattern is greedy and its '.' also matches quotes, so in '<p
	 * style="a:b" class="x' it runs to the final quote and starts at the same index, 2, as the
	 * first, giving false. Both patterns need a space before 'style'.
	 */
	public final boolean isInInlineStyle(String before) {
		int styleStartIndex = -1;
		int styleEndIndex = -1;
		Matcher m = Pattern.compile(" style=[\"']").matcher(before);
		while (m.find()) {
			styleStartIndex = m.start();
		}
		m = Pattern.compile(" style=['\"](\n||.)+['\"]").matcher(before);
		while (m.find()) {
			styleEndIndex = m.start();
		}
		// 说明在 style="..." 内部
		return styleStartIndex != -1 && styleStartIndex > styleEndIndex;
	}

	/**
	 * The last ' on<letters>=' plus quote gives both the start index and the event name; the
	 * closed-value pattern is then built from that letters-only name and accepts only double
	 * quotes. With '<button onclick="go(' the opener is found but no closing quote follows, so the
	 * result is true. With no event attribute the start stays -1 and the result is false.
	 */
	public final boolean isInEventAttribute(String before) {
		int onxxxStartIndex = -1;
		int onxxxEndIndex = -1;
		String eventName = "xxx";
		Matcher m = Pattern.compile(" on([A-Za-z]+)=[\"']").matcher(before);
		while (m.find()) {
			onxxxStartIndex = m.start();
			eventName = m.group(1);
		}
		m = Pattern.compile(" on" + eventName + "=[\"](\n||.)+[\"]").matcher(before);
		while (m.find()) {
			onxxxEndIndex = m.start();
		}
		return onxxxStartIndex != -1 && onxxxStartIndex > onxxxEndIndex;
	}

	/**
	 * What follows the last '<' must be a tag name followed by whitespace: '<div' is still the
	 * name and gives false, '<div ' gives true. A '>' after the last '<' also gives false.
	 */
	public final boolean isInsideOpenTag(String before) {
		// 匹配最近的 "<" 之后但未 ">"
		int lt = before.lastIndexOf("<");
		int gt = before.lastIndexOf(">");
		if (lt > gt) {
			String tag = before.substring(lt);
			return tag.matches("<[\\w-]+\\s.*"); // 如果有空格后跟属性
		}
		return false;
	}

	/**
	 * Looks across the whole text before the cursor: '<a href=' is a value, but '<a title="one
	 * two' is not, because the space inside the value comes after the last '='.
	 */
	public final boolean isInAttributeValue(String before) {
		int lastEquals = before.lastIndexOf("=");
		int lastSpace = before.lastIndexOf(" ");
		return lastEquals > lastSpace;
	}

	/**
	 * True when the last '<' lies after the last '>'; text with neither compares -1 with -1 and
	 * gives false.
	 */
	public final boolean isInTag(String beforeCursor) {
		int openTag = beforeCursor.lastIndexOf("<");
		int closeTag = beforeCursor.lastIndexOf(">");
		return openTag > closeTag;
	}
	
	//读取自动补全配置
	public void loadCompletionData() {
		//HTML
		if (editorHost.scopeName.startsWith("text.html.")) {
			// Lists are loaded only for the scopes that use them: JS items also serve HTML
			// scripts, and CSS lists serve both CSS files and HTML style blocks. Each list is
			// tagged with its source in the type field.
			htmlTags = parseJsonItems(FileUtils.readAsset(editorHost.getActivity(), "web_doc_gux/auto_completion/html_tag.json"), "html_tag");
			htmlAttributes = parseJsonItems(FileUtils.readAsset(editorHost.getActivity(), "web_doc_gux/auto_completion/html_attribute.json"), "html_attr");
		}
		
		//JS
		if (editorHost.scopeName.equals("source.js") || editorHost.scopeName.startsWith("text.html.")) { //JS和HTML适用
			jsItems = parseJsonItems(FileUtils.readAsset(editorHost.getActivity(), "web_doc_gux/auto_completion/javascript.json"), "javascript");
		}
		
		//PHP
		if (editorHost.scopeName.equals("text.html.php")) {
			phpItems = parseJsonItems(FileUtils.readAsset(editorHost.getActivity(), "web_doc_gux/auto_completion/php.json"), "php");
		}
		
		//PYTHON
		if (editorHost.scopeName.equals("source.python")) {
			pythonItems = parseJsonItems(FileUtils.readAsset(editorHost.getActivity(), "web_doc_gux/auto_completion/python.json"), "python");
		}
		
		//CSS
		if (editorHost.scopeName.equals("source.css") || editorHost.scopeName.startsWith("text.html.")) {
			cssNames = parseJsonItems(FileUtils.readAsset(editorHost.getActivity(), "web_doc_gux/auto_completion/css_name.json"), "css");
			cssValues = parseJsonItems(FileUtils.readAsset(editorHost.getActivity(), "web_doc_gux/auto_completion/css_value.json"), "css");
		}
		
	}
	
	//读取补全json数据
	public List<Map<String, Object>> parseJsonItems(String json, String type) {
		// The input must be an object with a 'list' array whose entries each carry name,
		// description, content and cursorIncrement; one missing field or any other failure
		// discards the whole list and returns null.
		try {
			List<Map<String, Object>> items = new ArrayList<>();
			JSONArray list = new JSONObject(json).getJSONArray("list");

			for (int i = 0; i < list.length(); i++) {
				JSONObject obj = list.getJSONObject(i);
				String name = obj.getString("name");
				String description = obj.getString("description");
				String content = obj.getString("content");
				String cursorIncrement = obj.getString("cursorIncrement");

				Map<String, Object> item = new HashMap<>();
				item.put("name", name);
				item.put("description", description);
				item.put("content", content);
				item.put("cursorIncrement", cursorIncrement);
				item.put("type", type);

				items.add(item);
			}

			return items;
		} catch (Exception e) {
			return null;
		}
	}
	

	
	/**
	 * content is parsed as a snippet, so placeholders such as $0 and ${1:test} in the JS snippets
	 * below are read as snippet syntax rather than literal text.
	 */
	public CompletionItem createItem(String label, String desc, Drawable icon, String content) {
		CodeSnippet text = CodeSnippetParser.parse(content);
		ItemInfo info = new ItemInfo(0, text, true);
		return new CompletionItem(label, desc, icon, info);
	}
	
	/**
	 * Object the completion page reaches as websApp. Its list is the provider's items list itself,
	 * passed from setupWebView, so entries added here are the ones the completion methods filter
	 * and publish.
	 */
	public class JsBridge {
		
		public List<CompletionItem> items;
		
		public JsBridge(List<CompletionItem> items) {
			this.items = items;
		}
		
		public void logMessage(String name) {
			
		}
		
		//由JS回调置为true，表示补全数据已就绪
		public static volatile boolean ready = false;

		/**
		 * The completion page calls this through the websApp interface, on a WebView background
		 * thread rather than the UI thread. Each element needs name, descriptionText, type and
		 * content. An entry whose name matches an existing label replaces it in place, so items
		 * seeded from Java (project files, CSS names) keep their position but take the page's text
		 * and icon. An exception stops the loop, so elements before it stay added and ready is
		 * set.
		 */
		@JavascriptInterface
		public void addJsonCompletions(String jsonData) {
			try {
				JSONArray array = new JSONArray(jsonData);
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					String name = item.getString("name");
					String desc = item.getString("descriptionText");
					String type = item.getString("type");
					Drawable icon = null;
					// Any type other than 'function', in any letter case, gets the variable icon.
					if (type.equalsIgnoreCase("function")) {
						icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_FUNCTION);
					} else {
						icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_VARIABLE);
					}
					icon.setTint(appContext.getResources().getColor(AppResources.ColorRes.TINT)); //设置图标颜色
					String content = item.getString("content");
					
					//检查是否与列表中已有项重复
					boolean isDuplicate = false;
					// Linear scan per entry, so a reply of n names against m listed items costs
					// about n×m label comparisons; only the first equal label is replaced.
					for (int j = 0; j < items.size(); j++) {
						if (items.get(j).label.toString().equals(name)) {
							CompletionItem completionItem = createItem(name, desc, icon, content);
							items.set(j, completionItem); //替换掉已有项
							isDuplicate = true;
							break;
						}
					}
					if (!isDuplicate) {
						CompletionItem completionItem = createItem(name, desc, icon, content);
						items.add(completionItem);
					}
					
				}
				ready = true;
			} catch (Exception e) {
				System.out.print("解析json失败: " + e.getMessage());
				ready = true;
			}
		}

		/**
		 * Lets page scripts write non-null strings to standard output.
		 */
		@JavascriptInterface
		public void print(final String word) {
			if (word != null) {
				System.out.println(word);
			}
		}

		
	@JavascriptInterface
	public void closeFlashLight() {
		
	}
	
	@JavascriptInterface
	public void openFlashLight() {
		
	}
	
	@JavascriptInterface
	public void setPortrait() {
		
	}
	
	@JavascriptInterface
	public void setLandscape() {
		
	}
	
	@JavascriptInterface
	public void setFullScreen() {
		
	}
	
	@JavascriptInterface
	public void cancelFullScreen() {
		
	}
	
	@JavascriptInterface
	public void getScreenBrightness() {
		
	}
	
	@JavascriptInterface
	public void setScreenBrightness(int brightness) {
		
	}
	
	@JavascriptInterface
	public void closeKeepScreenOn() {
		
	}
	
	@JavascriptInterface
	public void openKeepScreenOn() {
		
	}
	
	@JavascriptInterface
	public void openSettings() {
		
	}
	
	@JavascriptInterface
	public void exitApp() {
		
	}
	
	@JavascriptInterface
	public void setUserAgent(String userAgent) {
		
	}
	
	@JavascriptInterface 
	public void toast(String message) {

	}

	@JavascriptInterface 
	public void showToast(String message) {

	}

	@JavascriptInterface 
	public void openURLInBrowser(String message) {

	}

	@JavascriptInterface 
	public void getMemoryUsage() {

	}

	@JavascriptInterface 
	public void getTotalMemory() {

	}

	@JavascriptInterface 
	public void getCpuTemperature() {

	}

	@JavascriptInterface 
	public void openInApp() {

	}

	@JavascriptInterface 
	public void closeOpenInApp() {

	}

	@JavascriptInterface 
	public void openFile(String path) {

	}

	@JavascriptInterface 
	public void getSDdir(String path) {

	}

	@JavascriptInterface
	public void getFileByBase64(String filePath) {

	}

	@JavascriptInterface
	public void listFiles(String path) {


	}

	public final void collectFiles(File dir) {
	}

	@JavascriptInterface
	public void setStatuColor(String hexColor) {

	}

	@JavascriptInterface
	public void setNavColor(String hexColor) {

	}

	@JavascriptInterface
	public void downloadFile(String url, String path) {

	}

	@JavascriptInterface
	public void renameFile(String oldpath, String newpath) {

	}

	@JavascriptInterface
	public void getDeviceId() {

	}

	@JavascriptInterface
	public void deletFiles(String path) {

	}

	@JavascriptInterface
	public void readFile(String path) {

	}

	@JavascriptInterface
	public void installAPK(String path) {

	}

	@JavascriptInterface
	public void writeFile(String path, String content) {

	}

	@JavascriptInterface
	@RequiresApi(api = 23)
	public void getStoragePermission() {

	}

	@JavascriptInterface
	public void requestStoragePermissions() {

	}

	@JavascriptInterface
	public void getAppName() {

	}

	@JavascriptInterface
	public void getAppPackageName() {

	}

	@JavascriptInterface
	public void getOSID() {

	}

	@JavascriptInterface
	public void getEquipmentModel() {

	}

	@JavascriptInterface
	public void fileExists(String path) {

	}

	@JavascriptInterface
	public void joinQun(String num) {

	}

	@JavascriptInterface
	public void getClipContent() {

	}

	@JavascriptInterface
	public void setClipContent(String content) {

	}

	@JavascriptInterface
	public void getBatteryTemperature() {

	}

	@JavascriptInterface
	public void requestFloatPermission() {

	}

	@JavascriptInterface
	public void checkFloatPermission() {

	}

	@JavascriptInterface
	public void getDeviceStatus() {

	}

	@JavascriptInterface 
	public void getNetworkStatus() {

	}

	@JavascriptInterface
	public void joinQFriend(String num) {

	}

	@JavascriptInterface
	public void isAppInstalled(String packageName) {
		
	}

	@JavascriptInterface
	public void getAppVersion() {

	}

	@JavascriptInterface
	public void getAppVersionCode() {

	}

	@JavascriptInterface
	public void gotoApkNotice() {

	}

	@JavascriptInterface
	public void setWallpaper(String path) {

	}

	@JavascriptInterface
	public void getMediaVolume() {

	}

	@JavascriptInterface
	public void setMediaVolume(int value) {

	}

	@JavascriptInterface
	public void closeLongClickImage() {

	}

	@JavascriptInterface
	public void openLongClickImage() {

	}

	@JavascriptInterface
	public void closeNoImageMode() {

	}

	@JavascriptInterface
	public void openNoImageMode() {

	}

	@JavascriptInterface 
	public void clearCache() {

	}

	@JavascriptInterface
	public void copyApkFileToSd(String packageName, String path) {

	}

	@JavascriptInterface 
	public void cleanCache() {

	}

	@JavascriptInterface
	public void launchApp(String packageName) {
		
	}

	@JavascriptInterface
	public void restartApp() {
		
	}

	@JavascriptInterface
	public void addJScode(String jScode, String position) {}

	@JavascriptInterface
	public void openDownloadInBrowser() {

	}

	@JavascriptInterface
	public void closeDownloadInBrowser() {

	}

	@JavascriptInterface
	public void openActivity(String className) {
		
	}

	@JavascriptInterface
	public void saveFileByBase64(String filePath, String base64Data) {

	}

	@JavascriptInterface
	@SuppressLint("MissingPermission")
	public void shockDevice(long milliseconds) {

	}

	@JavascriptInterface
	public void sendNotification(String title, String content, String channelID) {

	}
	
	@JavascriptInterface
	public void sendNotification(String title, String content, String channelID, String channelDescription) {

	}
	
	@JavascriptInterface
	public void sendNotification(String title, String content, String channelID, String channelDescription, String pendingIntentFlag) {

	}

	@JavascriptInterface
	public void fileCopy(String filePath, String newPath) {

	}

	@JavascriptInterface
	public void getMediaMetadata(String base64) {

	}

	@JavascriptInterface
	public void isClosedNotification() {
		
	}

	@JavascriptInterface
	public void isVpnActive() {
		
	}

	@JavascriptInterface
	@SuppressLint("MissingPermission")
	public void getIMEI() {

	}

	@JavascriptInterface
	public void openWifi() {

	}

	@JavascriptInterface
	public void closeWifi() {

	}

	@JavascriptInterface
	public void isHook() {

	}

	@JavascriptInterface
	public void evalJsCode(String code) {

	}

	@JavascriptInterface
	public void showDialog(String title, String name, String block, String d, String n, String g) {

	}

	@JavascriptInterface
	public void getSDdir() {

	}

	@JavascriptInterface
	public void sendNotification(String content, String data) {

	}

	@JavascriptInterface
	public void showFloatView(String title, int width, int height, int x, int y) {

	}

	@JavascriptInterface
	public void shareText(String content) {

	}

}
	

	/**
	 * The null callback discards the script's return value; results come back only through
	 * addJsonCompletions. Callers run this inside runOnUiThread, as WebView calls belong on the UI
	 * thread.
	 */
	private void evalCssNameCompletion() {
		webView.evaluateJavascript("getCssNameCompletionJsonData()", null);
	}

	/**
	 * The property name is escaped and wrapped in single quotes, so a name holding a quote cannot
	 * end the JavaScript string early.
	 */
	private void evalCssValueCompletion(String name) {
		webView.evaluateJavascript("getCssValueCompletionJsonData('" + escapeJsString(name) + "')", null);
	}

	//字符串转义
	public final String escapeJsString(String input) {
		// Escapes quotes, backslashes, newlines, carriage returns and tabs so the text can sit
		// inside a single-quoted JavaScript literal; for example a\b'c becomes a\\b\'c. Other
		// characters pass through unchanged, and null comes back as null.
		if (input == null) return null;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			switch (c) {
				case '\'':
					sb.append("\\'");
					break;
				case '\"':
					sb.append("\\\"");
					break;
				case '\\':
					sb.append("\\\\");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				case '\t':
					sb.append("\\t");
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}

	
	//注入JS
	@SuppressLint("JavascriptInterface")
	public void setupWebView() {
		
		// Can run again on the same WebView: the old websApp interface is removed before a new
		// bridge over the same items list is added.
		System.out.println("更新语法环境");
		//1. 清除旧接口
        webView.removeJavascriptInterface("websApp");
        jsBridge = null;
        
        //2. 注册新接口
        jsBridge = new WebCompletionProvider.JsBridge(items);
        // The interface is added before loadUrl because a WebView exposes injected objects only to
        // pages loaded after the call.
        webView.addJavascriptInterface(jsBridge, "websApp");
        
        //3. 加载HTML模板并写入文件
        String path = editorHost.filePath;
        // Because the page sits in the edited file's folder, relative src paths in the script
        // elements copied by loadCompletionTemplate resolve against the same folder as in the
        // document.
        File file = new File(path);
        // Written next to the edited file. For /p/index.html this gives
        // /p/.webs_ide_completion_index.html.html.
        // A snippet (b.test) has no folder: its page goes to the cache.
        completionHtmlPath = (file.getParent() == null ? appContext.getCacheDir().getPath() : file.getParent()) + File.separator + ".webs_ide_completion_" + file.getName() + ".html";
        String html = loadCompletionTemplate();
		// The page is written to disk and then loaded by file URL, so each setup overwrites the
		// page derived from this file's name.
		FileUtils.writeText(completionHtmlPath, html);
		
		//4. 加载HTML文件
        webView.loadUrl("file://" + completionHtmlPath); 
        
	}
	
	//获取上下文
	public static Context getAppContext(WebCompletionProvider provider) {
		return provider.appContext;
	}

	//HTML代码处理
	public final void handleHtmlCompletion(String type, String prefix, CompletionPublisher sink) {
		//检查 contextType
		contextType = detectContextType();
		System.out.println("当前光标在html文本中所处情况: " + contextType);

		//标签名补全
		int openTag = textBeforeCursor.lastIndexOf("<");
		if (openTag != -1) {
			String tagPrefix = textBeforeCursor.substring(openTag);
			System.out.println("tagPrefix: " + tagPrefix);
			// Tag names are offered whenever the text from the last '<' is exactly '<' plus the
			// typed word, whatever context was detected. Example: text ending '<di' with type 'di'
			// offers names starting with 'di', with a cursor increment of 3 that counts the '<'; a
			// bare '<' with an empty type matches every tag.
			if (tagPrefix.equals("<" + type)) {
				for (Map<String, Object> item : htmlTags) {
					if (item.get("name").toString().startsWith(type)) {
						Drawable icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_TAG);
						icon.setTint(appContext.getResources().getColor(AppResources.ColorRes.TINT));
						CompletionItem toadd = createItem(item.get("name").toString(), item.get("description").toString(), icon, item.get("content").toString());
						//设置补全项使用 cursorIncrement
						toadd.info.setCursorIncrement(type.length() + 1);
						//补全项添加进列表
						sink.addItem(toadd);
					}
				}
			}
		}

		// Each context below adds its own items to the same sink; COMMENT and TAG add nothing
		// more.
		if (contextType == CompletionType.ATTRIBUTE) {
			//属性名补全
			completeAttrName(type, prefix, sink);
		}
		
		if (contextType == CompletionType.ATTRIBUTE_VALUE) {
			//属性值补全		
			completeAttrValue(type, prefix, sink);
		}

		if (contextType == CompletionType.SCRIPT_TAG || contextType == CompletionType.EVENT_VALUE) {
			//JS补全				
			completeJs(type, prefix, sink);
		} 
		
		if (contextType == CompletionType.STYLE_TAG || contextType == CompletionType.STYLE_VALUE) {
			//CSS补全				
			completeCss(type, prefix, sink);
		}

	}
	
	//属性值补全
	public final void completeAttrValue(final String type, final String prefix, final CompletionPublisher sink) {
		// Reached only for ATTRIBUTE_VALUE, which requires isInTag, so a '<' precedes the cursor.
		// The tag name is the first name after that '<', and the attribute is the last one in the
		// tag opened with a quote: in '<img class="a" src="im' that is 'src'.
		Matcher m;
		String attrName = "";
		String tagName = "";
		CompletionItem toadd;
		int openTag = textBeforeCursor.lastIndexOf("<");
		String tag = textBeforeCursor.substring(openTag);
		
		//检查所在标签名tagName
		m = Pattern.compile("<([a-zA-Z][a-zA-Z0-9-]*)").matcher(tag);
		if (m.find()) {
			tagName =  m.group(1);
		}
		//检查属性名attrName
		m = Pattern.compile("\\s([a-zA-Z-]+)=['\"]").matcher(tag);
		while (m.find()) {
			attrName =  m.group(1);
		}
		
		System.out.println("标签名tagName: " + tagName);
		System.out.println("属性名attrName: " + attrName);
		
		// Cleared before Java items are seeded or the page is asked, so the wait below does not
		// end on a flag left from an earlier request.
		JsBridge.ready = false;

		//针对 href | src 的本地目录补充
		if (attrName.equals("src") || attrName.equals("href")) {
			// Project files go into the bridge list before the page is asked, so page entries with
			// the same label replace them rather than repeat them.
			// A request that a newer one has replaced stops here, before it adds to the shared list.
			sink.checkCancelled();
			// Every file under the project folder, searched recursively, is offered with its path
			// relative to that folder.
			File root = new File(editorHost.projectActivity.projectPath);
			List<String> files = new ArrayList<>();
			collectRelativeFiles(root, root, files);

			for (String file : files) {
				Drawable icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_DEFAULT);
				FileNode fileNode = new FileNode(file, false);
				if (FileTypes.isImage(fileNode)) {
					// Images are decoded in full to build a thumbnail; a file that does not decode
					// falls back to the tinted default icon.
					Bitmap src = BitmapFactory.decodeFile(root.getAbsolutePath() + "/" + file);
					if (src != null) {

						int maxWidth = 100;
						int maxHeight = 100;

						int width = src.getWidth();
						int height = src.getHeight();

						// The scale fits the image inside 100×100 and keeps its shape: 400×200
						// gives min(0.25, 0.5) = 0.25 and a 100×50 thumbnail, while a 60×80 image
						// keeps scale 1.
						float scale = 1.0f;

						// 只有在图片超过限制时才缩放
						if (width > maxWidth || height > maxHeight) {
							float scaleW = (float) maxWidth / width;
							float scaleH = (float) maxHeight / height;
							scale = Math.min(scaleW, scaleH);
						}

						int newWidth = Math.round(width * scale);
						int newHeight = Math.round(height * scale);

						Bitmap scaled = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
						icon = new BitmapDrawable(appContext.getResources(), scaled);
						// When no resize is needed createScaledBitmap can return the source
						// itself, so the source is recycled only when a separate copy was made,
						// leaving the displayed bitmap intact.
						if (scaled != src) src.recycle();

					} else {
						icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_DEFAULT);
						icon.setTint(appContext.getResources().getColor(AppResources.ColorRes.TINT));
					}
				} else if (FileTypes.isConfig(fileNode)) {
					icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_CONFIG);
				} else if (FileTypes.isHtml(fileNode)) {
					icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_HTML);
				} else if (FileTypes.isStyle(fileNode)) {
					icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_STYLE);
				} else if (FileTypes.isScript(fileNode)) {
					icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_SCRIPT);
				} else if (FileTypes.isJson(fileNode)) {
					icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_JSON);
				} else if (FileTypes.isPhp(fileNode)) {
					icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_PHP);
				}  else if (FileTypes.isPython(fileNode)) {
					icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_PYTHON);
				}  else if (FileTypes.isArchive(fileNode)) {
					icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_DOC);
					icon.setTint(appContext.getResources().getColor(AppResources.ColorRes.TINT));
				} else {
					icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_DEFAULT);
					icon.setTint(appContext.getResources().getColor(AppResources.ColorRes.TINT));
				}
				// The label is the file name, while description and inserted text are the relative
				// path: 'img/logo.png' shows as 'logo.png'. Filtering below matches the label, so
				// the typed word is compared with the file name, not its folder. The increment set
				// here is replaced by the typed word's length for every item that is published.
				toadd = createItem(new File(file).getName(), file, icon, file);
				toadd.info.setCursorIncrement(prefix.length());

				jsBridge.items.add(toadd);
			}		
		} 
		
		// Copies for the anonymous Runnable, which can capture only effectively final locals.
		final String finalAttrName = attrName;
		final String finalTagName = tagName;
		((Activity)appContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					evalAttrValueCompletion(finalTagName, finalAttrName);
				}
			});
		// Polls up to 20 times at 80 ms, about 1.6 s, leaving early once the page has answered;
		// after a timeout the list holds only what has arrived, such as the project files.
		for (int wait = 0; !JsBridge.ready && wait < 20; wait++) {
			try {
				Thread.sleep(80);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		// An empty typed word publishes nothing; a matching item that still has no icon gets the
		// value icon.
		for (CompletionItem c : jsBridge.items) {
			if (c.label.toString().startsWith(type) && type.length() > 0) {
				if (c.icon == null) {
					Drawable icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_VALUE);
					icon.setTint(appContext.getResources().getColor(AppResources.ColorRes.TINT)); //设置图标颜色
					c.icon = icon;
				}
				c.info.setCursorIncrement(type.length()); //设置补全项使用 cursorIncrement
				sink.addItem(c); //补全项添加进列表
			}
		}
		
	}

	/**
	 * Tag and attribute are each escaped and passed as single-quoted strings.
	 */
	private void evalAttrValueCompletion(String tag, String attr) {
		webView.evaluateJavascript("getAttrValueCompletionJsonData('" + escapeJsString(tag) + "', '" + escapeJsString(attr) + "')", null);
	}
	
	//PHP补全
	public final void completePhp(String type, String prefix, CompletionPublisher sink) {
		// Filtered by prefix, not type, and served from the asset list with no page round trip; an
		// empty prefix yields nothing.
		CompletionItem toadd;
		for (Map<String, Object> item : phpItems) {
			if (item.get("name").toString().startsWith(prefix) && prefix.length() > 0) {
				Drawable icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_PHP_ITEM);
				icon.setTint(appContext.getResources().getColor(AppResources.ColorRes.TINT));
				toadd = createItem(item.get("name").toString(), item.get("description").toString(), icon, item.get("content").toString());
				toadd.info.setCursorIncrement(prefix.length()); //设置补全项使用 cursorIncrement
				sink.addItem(toadd); //补全项添加进列表
			}
		}
	}
	
	//Python补全
	public final void completePython(String type, String prefix, CompletionPublisher sink) {
		// Same scheme as completePhp, over the Python asset list.
		CompletionItem toadd;
		for (Map<String, Object> item : pythonItems) {
			if (item.get("name").toString().startsWith(prefix) && prefix.length() > 0) {
				Drawable icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_PYTHON_ITEM);
				icon.setTint(appContext.getResources().getColor(AppResources.ColorRes.TINT));
				toadd = createItem(item.get("name").toString(), item.get("description").toString(), icon, item.get("content").toString());
				toadd.info.setCursorIncrement(prefix.length()); //设置补全项使用 cursorIncrement
				sink.addItem(toadd); //补全项添加进列表
			}
		}
	}
	
	//CSS代码补全
	public final void completeCss(String type, String prefix, CompletionPublisher sink) {
		//优先检测实际需要的补全情况（style属性）
		boolean styleValue = false;
		// Decides between property value and property name. For an inline style the text is cut
		// after the last ';' or '"': in 'style="color: re' the remainder 'color: re' has a colon,
		// so values of 'color' are wanted. In a style block the cut is after the last ';' or '{':
		// 'body { margin: 0; padding: 1' leaves 'padding: 1', naming 'padding'. No colon in the
		// remainder means names are wanted.
		String name = "";

			if (contextType == CompletionType.STYLE_VALUE) {
				// style="" /内属性值补全
				int lastQuote = Math.max(textBeforeCursor.lastIndexOf(";"), textBeforeCursor.lastIndexOf("\""));
				if (lastQuote != -1) {
					String lastPair = textBeforeCursor.substring(lastQuote + 1).trim();
					int lastColon = lastPair.lastIndexOf(":");
					if (lastColon != -1) {
						styleValue = true;
						name = lastPair.substring(0, lastColon).trim();
					}
				}
			} else {
				// style标签内属性值补全
				int lastSemicolon = Math.max(textBeforeCursor.lastIndexOf(";"), textBeforeCursor.lastIndexOf("{"));
				if (lastSemicolon != -1) {
					String lastPair = textBeforeCursor.substring(lastSemicolon + 1).trim();
					int lastColon = lastPair.lastIndexOf(":");
					if (lastColon != -1) {
						styleValue = true;
						name = lastPair.substring(0, lastColon).trim();
					}
				}
			}

		// Cleared before asking, as in the other page lookups, so a stale flag cannot end the
		// wait.
		JsBridge.ready = false;

		if (styleValue) {
			// Values come from the page alone; nothing is seeded for them.
			final String finalName = name;
			((Activity) appContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						evalCssValueCompletion(finalName);
					}
				});
		} else {
			// In name mode every asset CSS name goes into the list first, so page entries with the
			// same label replace these in place and names the page omits still appear.
			for (Map<String, Object> item : cssNames) {
				CompletionItem i = createItem(item.get("name").toString(), item.get("description").toString(), null, item.get("content").toString());
				jsBridge.items.add(i); 
			}
			((Activity) appContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						evalCssNameCompletion();
					}
				});
		}

		// Waits up to 20 × 90 ms, about 1.8 s.
		for (int wait = 0; !JsBridge.ready && wait < 20; wait++) {
			try {
				Thread.sleep(90);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Every matching item gets the icon for the current mode, replacing the function or
		// variable icon the bridge set, and takes the asset description for its label when one
		// exists.
		for (CompletionItem c : jsBridge.items) {

			if (c.label.toString().startsWith(type) && type.length() > 0) {

				//设置图标与描述
				Drawable icon;
				if (styleValue) {
					icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_VALUE);
				} else {
					icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_PROPERTY);
				}
				icon.setTint(appContext.getResources().getColor(AppResources.ColorRes.TINT)); //设置图标颜色
				c.icon = icon;
				String description = findDescription(c.label.toString(), styleValue ? cssValues : cssNames);
				if (!description.equals("")) {
					c.desc = description;
				}

				c.info.setCursorIncrement(type.length()); //设置补全项使用 cursorIncrement
				sink.addItem(c); //补全项添加进列表
			}
		}
	}
	
	//JS代码补全
	public final void completeJs(String type, String prefix, CompletionPublisher sink) {
		// Cleared before the page is asked so the wait below does not end on an earlier request's
		// flag.
		JsBridge.ready = false;
		System.out.println("Java待补全对象: " + prefix); //prefix是需要js进行补全的目标
		((Activity)appContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					evalJsCompletion(prefix);
				}
			});
		// Waits up to 20 × 100 ms, about 2 s, the longest of the page lookups.
		for (int wait = 0; !JsBridge.ready && wait < 20; wait++) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//JS关键词提示
		for (int i = 0 ; i < KeywordLists.jsKeywords.length; i++) {
			// Keywords and their descriptions are read from two arrays at the same index; keywords
			// go straight to the sink and take no part in the length sort below.
			if (KeywordLists.jsKeywords[i].startsWith(type) && type.length() > 0) {
				Drawable icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_KEYWORD);
				icon.setTint(appContext.getResources().getColor(AppResources.ColorRes.TINT)); //设置图标颜色
				CompletionItem toadd = createItem(KeywordLists.jsKeywords[i], KeywordLists.jsKeywordDescriptions[i], icon, KeywordLists.jsKeywords[i]);
				toadd.info.setCursorIncrement(type.length()); //设置补全项使用 cursorIncrement
				sink.addItem(toadd); //补全项添加进列表
			}
		}
		
		//高频 JS 代码片段 (for, if, else, elseif)

				Drawable icon= appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_SNIPPET);
				// These snippets are added with a plain add after the wait, so a page entry that
				// arrived earlier with the same label is not merged with them.
				icon.setTint(appContext.getResources().getColor(AppResources.ColorRes.TINT)); //设置图标颜色
				jsBridge.items.add(createItem("for", "fro循环", icon, "for($0) {\n    \n}"));
				jsBridge.items.add(createItem("fori++", "fro循环i++遍历", icon, "for(let ${1:i} = 0;$1 < ${2:100};$1++) {\n    $0\n}"));
				jsBridge.items.add(createItem("forin", "fro循环in迭代", icon, "for(let xxx in ${1:list}) {\n    $0\n}"));
				jsBridge.items.add(createItem("if(XX)", "if快速结构", icon, "if(${1:test}) {\n    $0\n}"));
				jsBridge.items.add(createItem("else", "条件分支", icon, "else {\n$0\n}"));
				jsBridge.items.add(createItem("elseif", "条件分支", icon, "else if(${1:test}){\n$0\n}"));


				//通过JS获取属性方法
				List<CompletionItem> bridgeItems = jsBridge.items;
		// Sorted by label length, shortest first; the sort is stable, so equal lengths keep their
		// list order. Among the snippets, typing 'fo' gives 'for' (3), then 'forin' (5), then
		// 'fori++' (6).
		Collections.sort(bridgeItems, new Comparator<CompletionItem>() {
			@Override
			public int compare(CompletionItem o1, CompletionItem o2) {
				return Integer.compare(o1.label.toString().length(), o2.label.toString().length());
			}
		});

		sink.setComparator(null);
		// An asset description from jsItems, matched by exact label, replaces the description from
		// the page or the snippet.
		for (CompletionItem c : bridgeItems) {
			if (c.label.toString().startsWith(type) && type.length() > 0) {
				
				//设置描述
				String description = findDescription(c.label.toString(), jsItems);
				if (!description.equals("")) {
					c.desc = description;
				}
				
				c.info.setCursorIncrement(type.length()); //设置补全项使用 cursorIncrement
				sink.addItem(c); //补全项添加进列表
			}
		}

	}

	/**
	 * Sends the whole text before the cursor plus the prefix. textBeforeCursor is read when the UI
	 * thread runs this, not when the runnable was posted.
	 */
	private void evalJsCompletion(String prefix) {
		System.out.println("执行JS");
		webView.evaluateJavascript("getCompletionJsonData('" + escapeJsString(textBeforeCursor) + "', '" + escapeJsString(prefix) + "')", null);
	}
	
	//属性名补全
	public final void completeAttrName(String type, String prefix, CompletionPublisher sink) {
		// Returns with no items when no '<' precedes the cursor or no tag name follows it. Reached
		// from the ATTRIBUTE context, the '>' test below holds, since that context requires the
		// last '<' to follow the last '>'. Example: '<input ty' asks the page for the attributes
		// of 'input' and keeps those starting with 'ty'.
		Matcher m;
		int openTag = textBeforeCursor.lastIndexOf("<");
		String tagPrefix;
		if (openTag != -1) {
			tagPrefix = textBeforeCursor.substring(openTag);
		} else {
			return;
		}
		
		m = Pattern.compile("<([a-zA-Z][a-zA-Z0-9-]*)").matcher(tagPrefix);
		String tagName;
		if (m.find()) {
			tagName =  m.group(1);
		} else {
			return;
		}
		
		if (!tagPrefix.contains(">")) {
			JsBridge.ready = false;
			final String finalTagName = tagName;
			((Activity)appContext).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						evalAttrNameCompletion(finalTagName);
					}
				});
			// Waits up to 20 × 98 ms, about 2 s.
			for (int wait = 0; !JsBridge.ready && wait < 20; wait++) {
				try {
					Thread.sleep(98);
				} catch (Exception e) {
					System.out.println(e.toString());
				}
			}
			// Matching items get the default tinted icon, and an exact-name description from the
			// HTML attribute list when one exists.
			for (CompletionItem c : jsBridge.items) {
				if (c.label.toString().startsWith(type) && type.length() > 0) {
					Drawable icon = appContext.getResources().getDrawable(AppResources.DrawableRes.ICON_DEFAULT);
					icon.setTint(appContext.getResources().getColor( AppResources.ColorRes.TINT)); //设置图标颜色
					c.icon = icon;
					
					//设置描述
					String description = findDescription(c.label.toString(), htmlAttributes);
					if (!description.equals("")) {
						c.desc = description;
					}
					
					c.info.setCursorIncrement(type.length()); //设置补全项使用 cursorIncrement
					sink.addItem(c); //补全项添加进列表
				}
			}
		}
	}
	
	private void evalAttrNameCompletion(String tagName) {
		webView.evaluateJavascript("getAttrNameCompletionJsonData('" + escapeJsString(tagName) + "')", null);
	}
	
	//代码加工：把当前文档的 script 标签内容追加到补全模板中
	public final String loadCompletionTemplate() {
		// For HTML scopes every script element of the current document, inline or with src, is
		// appended to the template body, so the page holds the document's own scripts next to the
		// template's. With no scripts, or in other scopes, the template text is returned as read,
		// not reserialised by Jsoup.
		String html = FileUtils.readAsset(editorHost.getActivity(), "web_doc_gux/auto_completion/JsAutoCompletion.html");
		if (editorHost.scopeName.startsWith("text.html.")) {
			Document doc = Jsoup.parse(editor.getText().toString());
			Elements script = doc.getElementsByTag("script");
			if (script.size() != 0) {
				Document template = Jsoup.parse(html);
				Element body = template.body();
				for (Element ele : script) {
					body.append(ele.outerHtml());
				}
				html = template.outerHtml();
			}
		}
		return html;
	}

	/**
	 * Depth-first walk that appends paths relative to base: with base /p, /p/img/a.png becomes
	 * 'img/a.png', the +1 dropping the separator. A folder that cannot be listed gives null and is
	 * skipped; the order follows listFiles and is not sorted.
	 */
	public final void collectRelativeFiles(File base, File dir, List<String> result) {
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File file : files) {
			if (file.isFile()) {
				String relativePath = file.getAbsolutePath().substring(base.getAbsolutePath().length() + 1);
				result.add(relativePath);
			} else if (file.isDirectory()) {
				collectRelativeFiles(base, file, result);
			}
		}
	}

}
