package app.visual;

import android.content.DialogInterface;
import android.os.Handler;

import ebswwssebs.a;
import ebswwssebs.f;
import ebswwssebs.n;
import ebswwssebs.s;
import ebswwssebs.x;

import ebswwssws.b;

import ebswwsswwssw.i;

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

import app.ui.binding.HomeBinding2;

/**
 * Reuses the host's binding and main handler. idCounter stays null until prepareDocument runs, so
 * ensureId and updatePreview need that call first.
 */
public class VisualHelper {

    public VisualEditorFragment host;
    public HomeBinding2 binding;
    public f document;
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

    private void injectHead(String head, DialogInterface dialogInterface, int which) {
        f doc = b.webswwsws(host.jsBridge.sourceHtml);
        doc.wwswswswswsw().webssw(head);
        FileUtils.writeString(host.tempPath, doc.websebssww());
        document.wwswswswswsw().webssw(head);
        // The head markup goes inside a JS template literal, so it must be escaped. Otherwise a
        // backtick or "${" in it would end the literal or start an interpolation.
        String jsCode = "var htmlCode2 = `" + escapeJs(head) + "`;addChildElementIntoHead(htmlCode2);";
        host.webView.evaluateJavascript(jsCode, new EvalCallback(this));
    }

    /**
     * Backslashes must be doubled first, or the backslashes added for the other characters would
     * be doubled again. Example: a`b becomes a\`b. Both ` and ' are escaped, so the result fits a
     * template literal or a single-quoted string.
     */
    private static String escapeJs(String value) {
        return value.replace("\\", "\\\\")
                .replace("`", "\\`")
                .replace("$", "\\$")
                .replace("'", "\\'")
                .replace("\r", "\\r")
                .replace("\n", "\\n");
    }

    public static String formatHtml(String html) {
        // Inside script bodies, < and > become entities so the tag pass below adds no line breaks
        // there. They are turned back near the end.
        Pattern scriptPattern = Pattern.compile("<script([^>]*>.*?)</script>", Pattern.DOTALL);
        Matcher matcher = scriptPattern.matcher(html);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String content = matcher.group(1);
            String escapedContent = content.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
            matcher.appendReplacement(sb, Matcher.quoteReplacement("<script" + escapedContent + "</script>"));
        }
        matcher.appendTail(sb);
        html = sb.toString();

        // Matches opening tags only, since the character after < may not be '/'. At least two
        // characters must follow <, so a bare <p> or <b> is not moved.
        Pattern tagPattern = Pattern.compile("(<[^/][^>]+>)");
        matcher = tagPattern.matcher(html);
        sb = new StringBuffer();

        while (matcher.find()) {
            String tag = matcher.group(1);
            matcher.appendReplacement(sb, Matcher.quoteReplacement("\n" + tag));
        }
        matcher.appendTail(sb);
        html = sb.toString();

        html = html.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
        // A newline followed by a blank, space-only line collapses to one newline.
        return html.replaceAll("\n *\n *", "\n");
    }

    public static String prepareForExport(String html) {
        // Removes the prefix markEventAttributes added, so webs_ide_visualhelper-onclick becomes
        // onclick again. It is removed wherever it appears in the text.
        html = html.replaceAll("webs_ide_visualhelper-", "");
        f document = b.webswwsws(html);
        document.wwswswswswsws().webswwswswsw(true);

        for (n element : document.websswssw()) {
            Iterator<a> attributesIterator = element.webswebss().iterator();

            // Removal goes through the iterator during the walk. Generated ids are matched after
            // lowercasing, so ID-WEBS-IDE-3 is dropped too.
            while (attributesIterator.hasNext()) {
                a attribute = attributesIterator.next();
                String key = attribute.getKey().toLowerCase();
                String value = attribute.getValue().toLowerCase();

                if (value.startsWith("id-webs-ide-")) {
                    attributesIterator.remove();
                }
            }

            // Drops the webs-ide-visu element that prepareDocument inserts.
            if (element.wwswsebsws().equalsIgnoreCase("webs-ide-visu")) {
                element.webswswswssw();
            }
        }

        document.wwswswswswsws().webswwswswsw(true);

        return document.websebssww().replaceAll("<mdui", "\n<mdui");
    }

    /**
     * One key=value per line, split at the first '=': "a=b=c" gives a -> "b=c". Lines without '='
     * are skipped, and a later duplicate key wins.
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
     * Order follows the map's iteration. A value containing a newline will not parse back through
     * parseMap.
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
     * An entry is kept when AllowTags is "*" or contains the lowercased tag name as a substring.
     * Content stays "" when the element lacks that attribute. Any exception returns null, not an
     * empty list.
     */
    public List<Map<String, Object>> buildEventList(String all, n element) {
        try {
            List<Map<String, Object>> maps = new ArrayList<>();
            i data = new i(all);
            ebswwsswwssw.f list = data.webswwswsws("list");

            for (int i = 0; i < list.webswwssw(); i++) {
                i object = list.webswwswswss(i);
                String eventName = object.webswwssw("eventName");
                String Text = object.webswwssw("Text");
                String AllowTags = object.webswwssw("AllowTags");
                String tagName = element.wwswsebsws().toLowerCase();
                String content = "";

                if (element.webswwsseb(eventName)) {
                    content = element.webswebsws(eventName);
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

    public int countNodes(n element) {
        int count = 0;
        for (s node : element.webswwswswss()) {
            if (node instanceof x) {
                x textNode = (x) node;
                if (!textNode.webswsswssws()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Lines starting with "<--" are never imported. Returns true only when every line is already
     * in the head. Otherwise it returns false at once, and injection happens later from the
     * dialog.
     */
    public boolean checkHeadImports(String imports) {
        String head = StringUtil.substringBetween(host.sourceController.document.websebssww(), "<head", "</head>");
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

        // imports is reassigned above, so the lambda needs this final copy.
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

    public void updatePreview(String html, String css) {
        f document = b.webswwsws(html);

        for (n element : document.wwswsebsswsw().websswssw()) {
            if (element.wwsebswsw().isEmpty()) {
                element.webswebsww("id", "id-webs-ide-" + idCounter.getAndIncrement());
            }
        }

        String jsCode = "";

        if (!css.equals("")) {
            String id = StringUtil.substringBetween(css, "/*id:", "*/");

            if (this.document.wwsebsswss("#" + id).isEmpty()) {
                this.document.wwswswswswsw().webssw("<style id=\"" + id + "\">\n" + css);
            }

            jsCode = "addStyleIfNotExists('" + escapeJs(id) + "', `" + escapeJs(css) + "`);";
        }
        n appended = this.document.websswssww(host.jsBridge.selectedId);
        if (host.skippedTags.contains(appended.wwswsebsws().toLowerCase())) {
            appended = appended.webswsebsw();
        }
        appended.webssw(document.wwswsebsswsw().wwsebswwssws());
        jsCode += "var htmlCode2 = `" + escapeJs(document.wwswsebsswsw().wwsebswwssws()) + "`;addChildElement(htmlCode2);";
        // No callback, so the page is not reloaded, unlike after injectHead.
        host.webView.evaluateJavascript(jsCode, null);
    }

    /**
     * Moves each on* attribute under a prefixed name so handlers do not fire in the editor.
     */
    public void markEventAttributes(n element) {
        for (a attribute : element.webswebss().webswwswsws()) {
            String key = attribute.getKey().toLowerCase();

            if (key.startsWith("on")) {
                element.webswebsww("webs_ide_visualhelper-" + attribute.getKey(), attribute.getValue());
                element.webswswss(attribute.getKey());
            }
        }
    }

    public void ensureId(n element) {
        if (element.wwsebswsw().isEmpty()) {
            element.webswebsww("id", "id-webs-ide-" + idCounter.getAndIncrement());
        }
    }

    public n firstElement(String html) {
        return b.webswwsws(html).wwswsebsswsw().websswwssww().get(0);
    }

    /**
     * Resets the counter to 0. Ids are assigned before the copy, so this.document shares them with
     * the returned HTML. The copy keeps the original handlers and scripts.
     */
    public String prepareDocument(String html) {
        f document = b.webswwsws(html);
        document.wwswswswswsws().webswwswswsw(true);
        idCounter = new AtomicInteger(0);

        for (n element : document.wwswsebsswsw().websswssw()) {
            ensureId(element);
        }

        this.document = b.webswwsws(document.websebssww());

        for (n element : document.websswssw()) {
            markEventAttributes(element);

            // Elements marked webs-ignored are left alone. Inline code "a();\nb();" becomes
            // "//a();\n//b();\n".
            if (element.wwswsebsws().equalsIgnoreCase("script") && !element.webswwsseb("webs-ignored")) {
                if (element.webswwsseb("src")) {
                    element.wwswsebswwsw("webs_ide_visualhelper-script");
                } else {
                    // comment out every line of the inline script
                    element.wwsebswwssww("//" + element.wwsebswwssws().replaceAll("\n", "\n//") + "\n");
                }
            }
        }

        String code = FileUtils.readString(FileUtils.open("WebS/Cache/ProjectModules/tools_web/visualization/visu-box.html"));
        n visuBox = b.webswwsws(code).wwsebsww("webs-ide-visu");
        document.wwswsebsswsw().websswws(visuBox);
        return document.websebssww();
    }

    /**
     * Returns 0 both when nothing matches and when the match is at index 0.
     */
    public int indexOfFirstNonEditable(n element) {
        int count = 0;
        for (s node : element.webswwswswss()) {
            if (node instanceof x) {
                x textNode = (x) node;
                if (!textNode.webswsswssws()) {
                    return count;
                }
            }
            count++;
        }
        return 0;
    }

    /**
     * Same as markEventAttributes, but always returns "".
     */
    public String markEvents(n element) {
        for (a attribute : element.webswebss().webswwswsws()) {
            String key = attribute.getKey().toLowerCase();

            if (key.startsWith("on")) {
                element.webswebsww("webs_ide_visualhelper-" + attribute.getKey(), attribute.getValue());
                element.webswswss(attribute.getKey());
            }
        }
        return "";
    }
}
