/*
 * Keeps a jsoup mirror of the page in the host's WebView and applies each edit twice: to the
 * mirror, and to the live page through evaluateJavascript calls to page functions. prepareDocument
 * must run first, since it sets idCounter and the mirror that ensureId, injectHead and
 * updatePreview use. Generated id-webs-ide-N ids let mirror and page nodes match, and the page
 * copy has event attributes renamed and scripts disabled. prepareForExport strips those markers
 * again.
 */
package app.visual;

import android.content.DialogInterface;
import android.os.Handler;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import org.jsoup.nodes.TextNode;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.FileUtils;
import app.util.StringUtil;
import app.util.UiUtils;

import app.ui.binding.HomeVisualBinding;
import app.ui.fragments.HtmlPreviewFragment;

public class VisualHelper {

    public VisualEditorFragment host;
    public HomeVisualBinding binding;
    /**
     * Mirror of the page, with generated ids but with event attributes and scripts as written.
     */
    public Document document;
    /**
     * Null until prepareDocument sets it to zero; each generated id takes the next value.
     */
    public AtomicInteger idCounter;
    public Handler handler;
    public Runnable runnable;

    public VisualHelper(VisualEditorFragment host) {
        this.host = host;
        this.binding = host.binding;
        handler = host.mainHandler;
    }

    public static void dismissDialog(DialogInterface dialogInterface, int which) {
    }

    /**
     * Adds the head markup to the host's content, which is written to the temp file, then to the
     * mirror head and the live page. The file is written first because EvalCallback reloads the
     * web view from it after the script runs.
     */
    private void injectHead(String head, DialogInterface dialogInterface, int which) {
        Document doc = Jsoup.parse(host.jsBridge.content);
        doc.head().append(head);
        FileUtils.writeString(host.tempPath, doc.outerHtml());
        document.head().append(head);
        String jsCode = "var htmlCode2 = `" + escapeJs(head) + "`;addChildElementIntoHead(htmlCode2);";
        host.webView.evaluateJavascript(jsCode, new EvalCallback(this));
    }

    /**
     * Escapes text for a JavaScript template literal or single-quoted string. Backslashes go first
     * so later added ones are not doubled, and ${x} becomes \${x}, which stops interpolation.
     */
    private static String escapeJs(String value) {
        return value.replace("\\", "\\\\")
                .replace("`", "\\`")
                .replace("$", "\\$")
                .replace("'", "\\'")
                .replace("\r", "\\r")
                .replace("\n", "\\n");
    }

    /**
     * Puts a line break before each opening tag, then drops blank lines; <div><span>x</span></div>
     * gives a break, <div>, a break, then <span>x</span></div>. The tag pattern needs two
     * characters after <, so a bare <p> is not split.
     */
    public static String formatHtml(String html) {
        // Inside script bodies, &, < and > become entities so the tag pass below adds no line
        // breaks there. They are turned back near the end, in script bodies only.
        Pattern scriptPattern = Pattern.compile("<script([^>]*>.*?)</script>", Pattern.DOTALL);
        Matcher matcher = scriptPattern.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String content = matcher.group(1);
            String escapedContent = content.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
            // quoteReplacement keeps $ and \ in script text from being read as group references by
            // appendReplacement.
            matcher.appendReplacement(sb, Matcher.quoteReplacement("<script" + escapedContent + "</script>"));
        }
        matcher.appendTail(sb);
        html = sb.toString();

        Pattern tagPattern = Pattern.compile("(<[^/][^>]+>)");
        matcher = tagPattern.matcher(html);
        sb = new StringBuffer();

        while (matcher.find()) {
            String tag = matcher.group(1);
            matcher.appendReplacement(sb, Matcher.quoteReplacement("\n" + tag));
        }
        matcher.appendTail(sb);
        html = sb.toString();

        matcher = scriptPattern.matcher(html);
        sb = new StringBuffer();
        while (matcher.find()) {
            String content = matcher.group(1).replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&");
            matcher.appendReplacement(sb, Matcher.quoteReplacement("<script" + content + "</script>"));
        }
        matcher.appendTail(sb);
        html = sb.toString();
        return html.replaceAll("\n *\n *", "\n");
    }

    /**
     * Dropping the prefix everywhere restores renamed event attributes and external script tags.
     * Then any attribute whose value starts with id-webs-ide-, in any case, and every
     * webs-ide-visu element are removed.
     */
    public static String prepareForExport(String html) {
        html = html.replaceAll("webs_ide_visualhelper-", "");
        Document document = Jsoup.parse(html);
        document.outputSettings().prettyPrint(true);

        for (Element element : document.getAllElements()) {
            Iterator<Attribute> attributesIterator = element.attributes().iterator();

            while (attributesIterator.hasNext()) {
                Attribute attribute = attributesIterator.next();
                String key = attribute.getKey().toLowerCase();
                String value = attribute.getValue().toLowerCase();

                if (value.startsWith("id-webs-ide-")) {
                    attributesIterator.remove();
                }
            }

            if (element.tagName().equalsIgnoreCase("webs-ide-visu")) {
                element.remove();
            }
        }

        document.outputSettings().prettyPrint(true);

        // Starts each <mdui opening tag on a new line; closing </mdui tags do not match.
        return document.outerHtml().replaceAll("<mdui", "\n<mdui");
    }

    /**
     * Splits each line at its first =, so a=b=c gives key a and value b=c. Lines without = are
     * skipped, a repeated key keeps its last value, and empty input gives an empty map.
     */
    public Map<String, String> parseMap(String input) {
        Map<String, String> map = new HashMap<>();
        String[] lines = input.trim().split("\n");

        for (String line : lines) {
            String[] keyValue = line.split("=", 2);
            if (keyValue.length == 2) {
                map.put(keyValue[0].trim(), keyValue[1].trim());
            }
        }

        return map;
    }

    /**
     * Inverse of parseMap, in the map's own iteration order.
     */
    public String formatMap(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("");

        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("\n");
        }

        return sb.toString();
    }

    /**
     * Expects {"list":[{eventName, Text, AllowTags}, ...]} and keeps entries whose AllowTags is *
     * or contains the lower-case tag name as a substring, each with the element's current value
     * for that attribute or empty. Any JSON error returns null, not an empty list.
     */
    public List<Map<String, Object>> buildEventList(String json, Element element) {
        try {
            List<Map<String, Object>> maps = new ArrayList<>();
            JSONObject data = new JSONObject(json);
            JSONArray list = data.getJSONArray("list");

            for (int i = 0; i < list.length(); i++) {
                JSONObject object = list.getJSONObject(i);
                String eventName = object.getString("eventName");
                String Text = object.getString("Text");
                String AllowTags = object.getString("AllowTags");
                String tagName = element.tagName().toLowerCase();
                String content = "";

                if (element.hasAttr(eventName)) {
                    content = element.attr(eventName);
                }

                if (AllowTags.equals("*") || AllowTags.contains(tagName)) {
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put("name", eventName);
                    hashMap.put("description", Text);
                    hashMap.put("AllowTags", AllowTags);
                    hashMap.put("content", content);
                    maps.add(hashMap);
                }
            }

            return maps;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Counts only direct non-blank text children: <p>a<b>x</b> c</p> gives 2, as the <b> and its
     * text are not counted.
     */
    public int countNodes(Element element) {
        int count = 0;
        for (Node node : element.childNodes()) {
            if (node instanceof TextNode) {
                TextNode textNode = (TextNode) node;
                if (!textNode.isBlank()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns true when every trimmed line is already in the source head or starts with <--.
     * Otherwise it shows a confirm dialog and returns false at once, before any choice; confirming
     * passes the missing lines, each led by a line break, to injectHead.
     */
    public boolean checkHeadImports(String imports) {
        String head = StringUtil.substringBetween(host.sourceController.document.outerHtml(), "<head", "</head>");
        String[] split = imports.split("\n");
        imports = "";

        for (String s : split) {
            s = s.trim();
            if (!head.contains(s) && !s.startsWith("<--")) {
                imports += "\n" + s;
            }
        }

        if (imports.equals("")) {
            return true;
        }

        String finalImports = imports;
        UiUtils.showAlertDialog(
                host.getActivity(),
                "导入框架",
                "是否导入MDUI框架",
                "导入",
                "取消",
                (dialog, which) -> injectHead(finalImports, dialog, which),
                (dialog, which) -> dismissDialog(dialog, which)
        );

        return false;
    }

    /**
     * Inserts a snippet under the selected element, or under its parent when that tag is in
     * skippedTags, in both mirror and page. Elements without an id first get the next generated
     * id, so both copies share ids. jsBridge.selectedId must name an element in the mirror.
     */
    public void updatePreview(String html, String css) {
        Document document = Jsoup.parse(html);

        for (Element element : document.body().getAllElements()) {
            if (element.id().isEmpty()) {
                element.attr("id", "id-webs-ide-" + idCounter.getAndIncrement());
            }
        }

        String jsCode = "";

        if (!css.equals("")) {
            String id = StringUtil.substringBetween(css, "/*id:", "*/");

            if (this.document.select("#" + id).isEmpty()) {
                this.document.head().append("<style id=\"" + id + "\">\n" + css);
            }

            jsCode = "addStyleIfNotExists('" + escapeJs(id) + "', `" + escapeJs(css) + "`);";
        }
        Element appended = this.document.getElementById(host.jsBridge.selectedId);
        if (host.skippedTags.contains(appended.tagName().toLowerCase())) {
            appended = appended.parent();
        }
        appended.append(document.body().html());
        jsCode += "var htmlCode2 = `" + escapeJs(document.body().html()) + "`;addChildElement(htmlCode2);";
        host.webView.evaluateJavascript(jsCode, null);
    }

    /**
     * Prefixes each attribute whose key starts with on in any case, keeping its case:
     * onClick="f()" becomes webs_ide_visualhelper-onClick="f()".
     */
    public void markEventAttributes(Element element) {
        for (Attribute attribute : element.attributes().asList()) {
            String key = attribute.getKey().toLowerCase();

            if (key.startsWith("on")) {
                element.attr("webs_ide_visualhelper-" + attribute.getKey(), attribute.getValue());
                element.removeAttr(attribute.getKey());
            }
        }
    }

    public void ensureId(Element element) {
        if (element.id().isEmpty()) {
            element.attr("id", "id-webs-ide-" + idCounter.getAndIncrement());
        }
    }

    public Element firstElement(String html) {
        return Jsoup.parse(html).body().children().get(0);
    }

    /**
     * Resets the counter and numbers every body element without an id, body included, so a page
     * with no ids gets id-webs-ide-0 on body. Returns the page copy with event attributes renamed,
     * scripts disabled and the visu box appended.
     */
    public String prepareDocument(String html) {
        Document document = Jsoup.parse(html);
        document.outputSettings().prettyPrint(true);
        idCounter = new AtomicInteger(0);

        for (Element element : document.body().getAllElements()) {
            ensureId(element);
        }

        // Copied here, after ids are added but before the loop below, so the mirror keeps event
        // attributes and scripts as written while sharing the page copy's ids.
        this.document = Jsoup.parse(document.outerHtml());

        for (Element element : document.getAllElements()) {
            markEventAttributes(element);

            if (element.tagName().equalsIgnoreCase("script") && !element.hasAttr("webs-ignored")) {
                if (element.hasAttr("src")) {
                    // prepareForExport's prefix removal turns this tag back into script.
                    element.tagName("webs_ide_visualhelper-script");
                } else {
                    // comment out every line of the inline script
                    element.html("//" + element.html().replaceAll("\n", "\n//") + "\n");
                }
            }
        }

        // The visu box goes into the returned page only, not the mirror.
        String code = FileUtils.readString(FileUtils.open("WebS/Cache/ProjectModules/tools_web/visualization/visu-box.html"));
        Element visuBox = Jsoup.parse(code).selectFirst("webs-ide-visu");
        document.body().appendChild(visuBox);
        return document.outerHtml();
    }

    /**
     * Returns the child-node index of the first non-blank text node: children <b>, blank text,
     * then hi give 2. It returns 0 both when that node comes first and when there is none.
     */
    public int indexOfFirstNonEditable(Element element) {
        int count = 0;
        for (Node node : element.childNodes()) {
            if (node instanceof TextNode) {
                TextNode textNode = (TextNode) node;
                if (!textNode.isBlank()) {
                    return count;
                }
            }
            count++;
        }
        return 0;
    }

    public String markEvents(Element element) {
        for (Attribute attribute : element.attributes().asList()) {
            String key = attribute.getKey().toLowerCase();

            if (key.startsWith("on")) {
                element.attr("webs_ide_visualhelper-" + attribute.getKey(), attribute.getValue());
                element.removeAttr(attribute.getKey());
            }
        }
        return "";
    }

    /**
     * Shows an add-element page (AddView/<category>/load_file.html) in the gallery's current
     * page.
     */
    public void load(String url) {
        HtmlPreviewFragment gallery = host.elementsFragment;
        gallery.pagerAdapter.load(gallery.viewPager.getCurrentItem(), url);
    }
}
