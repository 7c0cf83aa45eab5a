/*
 * Runs the completion panel (binding.topBanner, holding feedList) for the editor of an
 * EditorFragment. Candidate lists are loaded from JSON assets according to the fragment's scope,
 * and the controller subscribes to the editor's content, scroll and selection events. Single-line
 * typing or a one-character backspace starts a worker thread. That thread finds the text after the
 * nearest delimiter before the cursor and filters the loaded lists by scope and by HTML context
 * (style block, script block, on* attribute, style attribute). The result is then posted to the
 * main thread, which refills the shared candidates list, sets the adapter's prefix, and positions
 * and shows the panel. Scrolling, moving to another line, undo and replacing the text hide the
 * panel; skipNextHide lets a caller skip one content-change event.
 */
package app.project;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.github.rosemoe.sora.lang.completion.snippet.CodeSnippet;
import app.ui.binding.HomeBinding;
import app.util.DeviceUtil;
import app.util.FileUtils;
import app.util.ViewAnimator;

import org.json.JSONArray;
import org.json.JSONObject;

import io.github.rosemoe.sora.widget.CodeEditor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.github.rosemoe.sora.lang.completion.snippet.parser.CodeSnippetParser;

import highlight.AssetSource;

import java.util.ArrayList;

import io.github.rosemoe.sora.text.CharPosition;

import io.github.rosemoe.sora.text.Cursor;

import io.github.rosemoe.sora.event.ContentChangeEvent;
import io.github.rosemoe.sora.event.ScrollEvent;
import io.github.rosemoe.sora.event.SelectionChangeEvent;

import completion.CompletionItem;
import completion.ItemInfo;

import androidx.annotation.NonNull;

/* 控制自动完成面板的显示与关闭
 * 所有状态都在这个类里控制*/
public class CompletionController {
	
	public EditorFragment host;
	public CodeEditor editor;
	public AssetSource language;
	public HomeBinding binding;
	public CompletionAdapter adapter;
	public Handler handler;
	/* 当前可用的 候选 列表*/
	public List<Map<String,Object>> candidates = new ArrayList<>();
	// Filled by the completion thread; the UI thread copies it into candidates.
	public List<Map<String,Object>> found = new ArrayList<>();
	
	public Runnable pendingHide;
	/**
	 * Starts at -1, which no real line number equals, so the first selection event always hides
	 * the panel.
	 */
	public int lastSelectionLine = -1;
	
	// 分割符
	public static final String[] delimiters = new String[] { ".", "\t", "\n", " ", ":", ">", "?", "=", "(", "<", ";", ")" ,"\""};
	// html标签
	public List<Map<String,Object>> htmlTags = new ArrayList<Map<String,Object>>();
	// html属性
	public List<Map<String,Object>> htmlAttributes = new ArrayList<Map<String,Object>>();
	// css属性
	public List<Map<String,Object>> cssNames = new ArrayList<Map<String,Object>>();
	// css属性值
	public List<Map<String,Object>> cssValues = new ArrayList<Map<String,Object>>();
	// javascript
	public List<Map<String,Object>> javascriptItems = new ArrayList<Map<String,Object>>();
	// php
	public List<Map<String,Object>> phpItems = new ArrayList<Map<String,Object>>();
	
	// 标识符信息
	public class IdentifierInfo {
		/**
		 * identifier is the delimiter that was found and position is its index in the scanned
		 * string. textBeforeCursor is everything after that delimiter.
		 */
		public IdentifierInfo(String ident, int idx, String prefix) {
			this.identifier = ident;
			this.position = idx;
			this.textBeforeCursor = prefix;
		}
		// 找到的分隔符
		public String identifier;
		
		// 分隔符的位置
		public int position;
		
		// 分隔符之后、光标之前的文本
		public String textBeforeCursor;
		
		public IdentifierInfo() {}
		@Override
		public String toString() {
			return "IdentifierInfo{identifier='" + identifier +
						   "', position=" + position +
						   ", textBeforeCursor='" + textBeforeCursor + "'}";
		}
	}
	public int lastIdentifierIndex = -1;
	
	// 用于忽略下一次的内容变化事件
	public boolean skipNextHide = false;
	
	// 构造函数
	public CompletionController(EditorFragment host, AssetSource language) {
		// The adapter is built before the event subscriptions at the end, so any posted refresh
		// finds it already set.
		this.host = host;
		this.editor = host.codeEditor;
		this.binding = host.binding;
		this.handler = host.mainHandler;
		this.language = language;
		
		binding.topBanner.setVisibility(View.GONE);
		
		// Reads and parses the JSON assets on the thread that builds the controller.
		loadCandidates();
		
		// The adapter keeps this same list object; candidates is only cleared and refilled, never
		// reassigned, so the adapter sees each refresh after it is notified.
		adapter = new CompletionAdapter(candidates, host);
		
		binding.feedList.setLayoutManager(new LinearLayoutManager(host.getActivity()));
		binding.feedList.setAdapter(adapter);
		
		editor.subscribeEvent(ContentChangeEvent.class, (event, unsubscribe) -> onContentChange(event));
		editor.subscribeEvent(ScrollEvent.class, (event, unsubscribe) -> onScroll (event));
		editor.subscribeEvent(SelectionChangeEvent.class, (event, unsubscribe) -> onSelectionChanged(event));
	}
	
	private void closePanel() {
		ViewAnimator.fadeOut(binding.topBanner, 200);
	}
	private void showPanelIfHidden() {
		if (! isPanelVisible()) {
			ViewAnimator.fadeIn(binding.topBanner, 200);
		}
	}
	/**
	 * Called on a background thread. It waits 50 ms, then, on the main thread, fades the panel in
	 * if it is not already visible; an interrupted sleep is ignored.
	 */
	private void retryShow() {
		try {
			Thread.sleep(50);
			host.mainHandler.post( () -> showPanelIfHidden() );
		} catch (Exception e) {}
	}
	
	/* 显示补全面板 */
	private void showCandidates() {
		// Rebinds every row, so each row recomputes its insert range from the new prefix.
		adapter.notifyDataSetChanged();
		
		if (candidates.size() < 1) closePanel();
		else {
			// showCandidates only positions the panel; the fade-in itself comes from the delayed
			// retryShow thread.
			positionPanel(true);
			
			/* 稍后再检查一次，面板未显示则重新显示 */
			new Thread(() -> retryShow()).start();
		}
	}
	/**
	 * Runs on a worker thread. synchronized makes overlapping worker runs take turns, so one run's
	 * filtering never overlaps another's; their order is not fixed.
	 */
	private synchronized void computeCompletions() {
		
		// 获取文本内容
		int pos = editor.getCursorRange().getStartIndex();
		int endPos = editor.getCursorRange().getEndIndex();
		int line = editor.getCursor().getRightLine();
		int col = editor.getCursor().getRightColumn();
		int leftLine = editor.getCursor().getLeftLine();
		int leftColumn = editor.getCursor().getLeftColumn();
		String beforeStr = editor.getText().toString(); 
		String lineStr = editor.getText().getLine(line).toString();
		// Returns without changes while text is selected.
		if (pos != endPos) return ;
		
		
		// The leading newline guarantees a delimiter at index 0, so extractIdentifier never
		// returns null here. Example: line "  <di" with col 5 gives "\n  <di"; the nearest
		// delimiter is '<' at 3, so the prefix is "di".
		String newBeforeStr = "\n";
		newBeforeStr += lineStr.subSequence(0, col);
		IdentifierInfo info = extractIdentifier(newBeforeStr, col+1);
		
		// 如果当前字符串前面什么也没有
		// 则关闭面板
		if (info.textBeforeCursor.equals("")) {
			host.mainHandler.post(() -> closePanel());
			return ;
		}
		
		// 否则筛选候选项
		CharSequence textBellow = beforeStr.substring(0, pos);
		filterCandidates(info, textBellow.toString());
		// The list and the prefix reach the adapter on the UI thread, after filtering, so the
		// adapter sees the prefix already lowercased when case is ignored.
		final List<Map<String,Object>> result = found;
		host.mainHandler.post(() -> {
			candidates.clear();
			candidates.addAll(result);
			adapter.prefix = info;
			showCandidates();
		});
	}
	private void onContentChange(ContentChangeEvent event) {
		handleContentChange(event);
	}
	
	/**
	 * Only a change of the selection's left line hides the panel; moving within the line keeps it
	 * open.
	 */
	private void onSelectionChanged(SelectionChangeEvent event) {
		
		/* 当选区移动到另一行时，关闭面板，否则不关闭面板*/
		if (lastSelectionLine != event.getLeft().line) {
			hidePanel();
		}
		lastSelectionLine = event.getLeft().line;
	}
	private void onScroll (ScrollEvent event) {
		ViewAnimator.fadeOut(binding.topBanner, 200);
	}
	/**
	 * Runs only when the delimiter is a tab, space or newline.
	 */
	public void addAttributeMatches(IdentifierInfo info, String textBellow) {
		if (! "\t \n".contains(info.identifier)) return ;
		
		for (Map<String,Object> item : htmlAttributes) {
			addIfPrefixMatch(item, item.get("name").toString(), info);
		}
	}
	
	/**
	 * Space, tab and newline trigger both lists. A double quote or semicolon triggers only
	 * property names, and a colon only values, because each contains check tests one
	 * single-character delimiter.
	 */
	public void addStyleMatches(IdentifierInfo info, String textBellow) {
		
		/* css属性名的触发 */
		if ("{ \" '; \t- \n".contains(info.identifier)) {
			for (Map<String,Object> item : cssNames) {
				addIfPrefixMatch(item, item.get("name").toString(), info);
			}
		}
		
		/* css属性值的触发
		 * 属性值可以由\n、\t、空格和 :触发*/
		if ("\n : \t".contains(info.identifier)) {
			for (Map<String,Object> item : cssValues) {
				addIfPrefixMatch(item, item.get("name").toString(), info);
			}
		}
	}
	
	/**
	 * found is replaced with a new list instead of cleared, so a list already posted to the main
	 * thread is not changed by this run. With ignore-case on, the prefix and the scanned text are
	 * lowercased in place, so "<STYLE>" is recognized only in that mode. The HTML context checks
	 * run in order, and the first one that matches returns.
	 */
	public void filterCandidates(IdentifierInfo info, String textBellow) {

		found = new ArrayList<>();
		
		/* 忽略大小写 */
		boolean ignoreCase = host.preferences.getBoolean("pref_auto_complete_ignoreCase", true);
		if ( ignoreCase ) {
			info.textBeforeCursor = info.textBeforeCursor.toLowerCase();
			textBellow = textBellow.toLowerCase();
		}
		
		if (host.scopeName.startsWith("text.html.")) {
			
			// Keeps the start of the last opening and the last closing style tag. The cursor
			// counts as inside a style block only when the last opening tag comes after the last
			// closing one, or there is no closing one (-1).
			Matcher m1 = Pattern.compile("<style(\n||.)*>").matcher(textBellow);
			int beforeStyleIndex = -1;
			while (m1.find()) {
				beforeStyleIndex = m1.start();
			}
			Matcher m2 = Pattern.compile("</style(\n||.)*>").matcher(textBellow);
			int beforeEndstyleIndex = -1;
			while (m2.find()) {
				beforeEndstyleIndex = m2.start();
			}
			if (beforeStyleIndex != -1 && beforeStyleIndex > beforeEndstyleIndex) {
				
				addStyleMatches(info, textBellow);
				return ;
			}
			
			m1 = Pattern.compile("<script(\n||.)*>").matcher(textBellow);
			int beforeScriptIndex = -1;
			while (m1.find()) {
				beforeScriptIndex = m1.start();
			}
			m2 = Pattern.compile("</script(\n||.)*>").matcher(textBellow);
			int beforeEndscriptIndex = -1;
			while (m2.find()) {
				beforeEndscriptIndex = m2.start();
			}
			if (beforeScriptIndex != -1 && beforeScriptIndex > beforeEndscriptIndex) {
				
				addJsMatches(info, textBellow);
				return ;
			}
			
			// Keeps the last " onXxx=" followed by a quote and its event name; "xxx" stays the
			// name if none is found. Example: `<button onclick="go(` has no closed onclick value
			// after it, so the cursor counts as inside JavaScript.
			m1 = Pattern.compile(" on([A-Za-z]+)=[\"\']").matcher(textBellow);
			int beforeEventIndex = -1;
			String eventType = "xxx";
			while (m1.find()) {
				beforeEventIndex = m1.start();
				eventType = m1.group(1);
			}
			m2 = Pattern.compile(" on"+eventType+"=[\"](\n||.)+[\"]").matcher(textBellow);
			int beforeEndeventIndex = -1;
			while (m2.find()) {
				beforeEndeventIndex = m2.start();
			}
			if (beforeEventIndex != -1 && beforeEventIndex > beforeEndeventIndex) {
				addJsMatches(info, textBellow);
				return ;
			}
			
			// The same open-versus-closed test for an inline style attribute, which sends the
			// cursor to CSS matching.
			m1 = Pattern.compile(" style=[\"\']").matcher(textBellow);
			int beforeAttrillegalIndex = -1;
			while (m1.find()) {
				beforeAttrillegalIndex = m1.start();
			}
			m2 = Pattern.compile(" style=['\"](\n||.)+['\"]").matcher(textBellow);
			int beforeEndAttrillegalIndex = -1;
			while (m2.find()) {
				beforeEndAttrillegalIndex = m2.start();
			}
			if (beforeAttrillegalIndex != -1 && beforeAttrillegalIndex > beforeEndAttrillegalIndex) {
				addStyleMatches(info, textBellow);
				return ;
			}
			
			// HTML标签由 < 触发
			if ( info.identifier.equals("<") ) {
				
				for (Map<String,Object> item : htmlTags) {
					if (item.get("name").toString().startsWith(info.textBeforeCursor)) {
						found.add(item);
					}
				}
			}
		}
		// These scope checks are not exclusive. Outside any block, HTML gets tags plus attributes,
		// and "text.html.php" also gets PHP items.
		if (host.scopeName.startsWith("source.attr") || host.scopeName.startsWith("text.html.")) {
			
			addAttributeMatches(info, textBellow);
		}
		if ( host.scopeName.startsWith("source.style") || host.scopeName.startsWith("source.css")) {
			
			addStyleMatches(info, textBellow);
		}
		if ( host.scopeName.startsWith("source.js") ) {
			
			addJsMatches(info, textBellow);
		}
		if ( host.scopeName.startsWith("text.html.php") ) {
			
			addPhpMatches(info, textBellow);
		}
	}
	
	/**
	 * Only the candidate name is lowercased here, because filterCandidates has already lowercased
	 * the prefix. The preference is read again on every call.
	 */
	public void addIfPrefixMatch(Map<String,Object> item, String name, IdentifierInfo info) {
		boolean ignoreCase = host.preferences.getBoolean("pref_auto_complete_ignoreCase", true);
		if (ignoreCase) name = name.toLowerCase();
		
		if (name.startsWith(info.textBeforeCursor)) {
			found.add(item);
		}
	}
	
	/**
	 * Scans from cursorColumn - 1 down to 0 and tries each single-character delimiter at each
	 * index. Because i falls and an index is kept only when minDelimiterIndex is -1 or i is
	 * greater than it, the first and rightmost hit wins. The result is null if no delimiter is
	 * found; the prefix is everything after the hit, so the string must end at the cursor.
	 */
	public IdentifierInfo extractIdentifier(String textBellow, int cursorColumn) {
		/* 1、textBellow 当前行 光标以前的字符 */
		int minDelimiterIndex = -1;
		String foundDelimiter = null;
		
		for (int i = cursorColumn - 1; i >= 0; --i) {
			
			for (String delimiter : delimiters) {
				
				//遍历所有分隔符
				//识别并截获所有带有分隔符的字段
				
				if (i + delimiter.length() > cursorColumn) continue;
				
				String substring = textBellow.substring(i, i + delimiter.length());
				if ( substring.equals(delimiter) ) {
					if (minDelimiterIndex == -1 || i > minDelimiterIndex) {
						minDelimiterIndex = i;
						foundDelimiter = delimiter;
					}
					break;
				}
			}
		}
		// 如果找不到截断符
		if (minDelimiterIndex == -1) {return null;}
		return new IdentifierInfo(foundDelimiter, minDelimiterIndex, textBellow.substring(minDelimiterIndex + 1));
	}
	/**
	 * The insert text is parsed as a snippet with the editor library's CodeSnippetParser before it
	 * is wrapped.
	 */
	public CompletionItem createItem(String text, String desc, Drawable drawable, String insertText) {
		
		CodeSnippet content = CodeSnippetParser.parse(insertText);
		ItemInfo info = new ItemInfo(0, content, true);
		CompletionItem item = new CompletionItem (text, desc, drawable, info);
		return item;
	}
	
	// 设置补全面板的位置
	public void positionPanel(boolean scrollIfLow) {

		final float dpUnit = editor.getDpUnit();
		Cursor cursor = editor.getCursor();

		final float defaultX = editor.getCharOffsetX(cursor.getRightLine(), cursor.getRightColumn()) - 25*dpUnit;
		final int rowHeight = editor.getRowHeight();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.topBanner.getLayoutParams();
		params.height = (int) (250 * dpUnit);

		float[] panelCoord = editor.getLayout().getCharLayoutOffset(cursor.getLeftLine(), cursor.getLeftColumn());
		float defaultY = panelCoord[0] - editor.getOffsetY() + rowHeight/2f;
		float bottomSpace = editor.getHeight() - defaultY;

		// 如果底部空间足够，直接使用默认位置// 设置更大的阈值（如200dp像素），当底部空间小于此值时尝试滚动
		final float SCROLL_THRESHOLD = 200 * dpUnit;
		if (!(bottomSpace > SCROLL_THRESHOLD)) {
			// 否则尝试滚动页面来腾出空间
			final float MIN_PANEL_BOTTOM_SPACE = 150 * dpUnit;
			if (bottomSpace < MIN_PANEL_BOTTOM_SPACE && scrollIfLow) {
				params.height = (int) (150 * dpUnit);
				float currentScroll = 0;
				while (bottomSpace < MIN_PANEL_BOTTOM_SPACE && editor.getOffsetY() + currentScroll + rowHeight <= editor.getScrollMaxY()) {
					currentScroll += rowHeight;
					bottomSpace += rowHeight;
					defaultY -= rowHeight;
				}
				editor.getScroller().startScroll(editor.getOffsetX(), editor.getOffsetY(), 0, (int)currentScroll, 0);
			}
		}

		// 获取屏幕宽度并检查是否超出右边界
		final float maxLeftMargin = DeviceUtil.getScreenSize(host.getActivity())[0] - binding.topBanner.getWidth();
		if (defaultX > maxLeftMargin) {
			params.leftMargin = (int)maxLeftMargin;
		} else {
			params.leftMargin = (int) defaultX;
		}

		params.topMargin = (int) (defaultY + 0);
		binding.topBanner.setLayoutParams(params);
	}
	public boolean isPanelVisible() {
		return binding.topBanner.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Undo and replacing the whole text hide the panel. A pending skipNextHide consumes exactly
	 * one other event. An insert that ends at column 0 or spans lines hides the panel. A delete
	 * continues only when the panel is visible and it removed one character on one line. Other
	 * actions are ignored, and each event that gets through starts a new worker thread.
	 */
	public void handleContentChange(@NonNull ContentChangeEvent event) {

		// 撤销引起的变化或类型为1的变化直接关闭面板
		if (event.getEditor().getText().isUndoManagerWorking() || event.getAction() == ContentChangeEvent.ACTION_SET_NEW_TEXT) {
			ViewAnimator.fadeOut(binding.topBanner, 200);
			return ;
		}
		if (skipNextHide) {
			skipNextHide = false;
			return;
		}
		CharPosition s = event.getChangeStart();
		CharPosition e = event.getChangeEnd();
		switch (event.getAction()) {
			case ContentChangeEvent.ACTION_INSERT:
				if (e.column == 0 || s.line != e.line) {
					ViewAnimator.fadeOut(binding.topBanner, 200);
					return ;
				}
				break;
			case ContentChangeEvent.ACTION_DELETE:
				if (! isPanelVisible()) return ;
				if (s.line != e.line || s.column != e.column - 1) {
					ViewAnimator.fadeOut(binding.topBanner, 200);
					return ;
				}
				break;
			default:
				return ;
		}
		startCompletionThread();
		
	}
	public void startCompletionThread() {
		new Thread(() -> computeCompletions()).start();
	}
	/**
	 * Expects {"list":[...]} whose entries each have the four string fields; the type is added to
	 * every map. Any parse error or missing key returns null, which loadCandidates stores in place
	 * of the list.
	 */
	public List<Map<String,Object>> parseJsonList(String json, String type) {
		try {
			List<Map<String,Object>> resultList = new ArrayList<>();

			JSONObject jsonObject = new JSONObject(json);
			JSONArray list = jsonObject.getJSONArray("list");

			for (int i=0;i<list.length();i++) {

				JSONObject each = list.getJSONObject(i);
				String name = each.getString("name");
				String description = each.getString("description");
				String content = each.getString("content");
				String cursorIncrement = each.getString("cursorIncrement");

				Map<String,Object> map = new HashMap<>();
				map.put("name", name);
				map.put("description", description);
				map.put("content", content);
				map.put("cursorIncrement", cursorIncrement);
				map.put("type", type);
				resultList.add(map);

			}
			return resultList;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Triggered by a space, double quote, dot, '?', '=', '(', ';', ':', tab or newline, but not by
	 * '<', '>' or ')'.
	 */
	public void addJsMatches(IdentifierInfo info, String textBellow) {
		
		// js属性值的触发
		if (! " \". ? =(;: \t\n".contains(info.identifier)) return ;
		
		for (Map<String,Object> item : javascriptItems) {
			addIfPrefixMatch(item, item.get("name").toString(), info);
		}
	}
	
	public boolean isPanelVisibleUnused() {
		return isPanelVisible();
	}
	
	/**
	 * Triggered by the same delimiters as JavaScript except the double quote.
	 */
	public void addPhpMatches(IdentifierInfo info, String textBellow) {
		
		// php的触发
		if (! ". ? \t =(;: \n".contains(info.identifier)) return ;
		
		for (Map<String,Object> item : phpItems) {
			addIfPrefixMatch(item, item.get("name").toString(), info);
		}
	}
	
	/**
	 * 加载候选项
	 */
	public void loadCandidates() {
		if (host.scopeName.startsWith("text.html.") )
			htmlTags = parseJsonList(FileUtils.readAsset(host.getActivity(), "web_doc_gux/auto_completion/html_tag.json"), "html_tag");
		if (host.scopeName.startsWith("text.html.") || host.scopeName.equals("source.attr"))
			htmlAttributes = parseJsonList(FileUtils.readAsset(host.getActivity(), "web_doc_gux/auto_completion/html_attribute.json"), "html_attribute");
		if (host.scopeName.startsWith("text.html.") || host.scopeName.equals("source.style") || host.scopeName.equals("source.css"))
			cssNames = parseJsonList(FileUtils.readAsset(host.getActivity(), "web_doc_gux/auto_completion/css_name.json"), "css_name");
		if (host.scopeName.startsWith("text.html.") || host.scopeName.equals("source.style") || host.scopeName.equals("source.css"))
			cssValues = parseJsonList(FileUtils.readAsset(host.getActivity(), "web_doc_gux/auto_completion/css_value.json"), "css_value");
		if (host.scopeName.startsWith("text.html.") || host.scopeName.equals("source.js"))
			javascriptItems = parseJsonList(FileUtils.readAsset(host.getActivity(), "web_doc_gux/auto_completion/javascript.json"), "javascript");
		if (host.scopeName.equals("text.html.php"))
			phpItems = parseJsonList(FileUtils.readAsset(host.getActivity(), "web_doc_gux/auto_completion/php.json"), "php");
	}
	
	/* 隐藏候选面板 */
	public void hidePanel() {
		ViewAnimator.fadeOut(binding.topBanner, 200);
	}
	
	/* 隐藏面板，并忽略下一次内容变化事件 */
	public void hideAfterSkip() {
		hidePanel ();
		skipNextHide = true;
	}
}
