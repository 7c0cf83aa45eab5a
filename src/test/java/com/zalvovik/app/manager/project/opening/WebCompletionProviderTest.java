/*
 * Checks code completion in a project editor that Robolectric hosts. It opens real files and asks
 * the editor's language for items, through one of three paths. complete() calls
 * requireAutoComplete on the test thread. type() commits keys through the editor's input
 * connection and reads what the completion window lists. completeWithPage() runs the request on a
 * worker thread, waits until the provider has sent its script to the provider's WebView, then
 * hands back a JSON answer through jsBridge. Every path returns a Published, so the tests can look
 * items up by label and check their description, icon, selected length and inserted text.
 */
package com.zalvovik.app.manager.project.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.project.EditorFragment;
import app.util.FileUtils;
import completion.CompletionItem;
import config.AppPaths;
import io.github.rosemoe.sora.lang.completion.CompletionPublisher;
import io.github.rosemoe.sora.text.CharPosition;
import io.github.rosemoe.sora.text.Content;
import io.github.rosemoe.sora.text.ContentReference;
import io.github.rosemoe.sora.widget.component.DefaultCompletionItemAdapter;
import io.github.rosemoe.sora.widget.component.EditorAutoCompletion;

/**
 * Completion in a file opened in the project editor: the language the editor sets asks
 * WebCompletionProvider for the text typed before the cursor. The completion page's answers are
 * given through the provider's bridge, as the page would give them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebCompletionProviderTest {

    private Application app;
    /**
     * Made in setUp under AppPaths.projectsDir; every file a test opens, and every image it
     * writes, goes into this one directory.
     */
    private File project;
    /**
     * Stays null until the first open(). After that it is reused, so all files one test opens live
     * in the same editor screen, which was opened with the "HTML" type.
     */
    private OpenProjectActivity activity;
    /** Where "|" stood in the text last opened: the cursor. */
    private int cursor;

    /** Keeps what the provider publishes. */
    static class Published extends CompletionPublisher {
        /**
         * Holds sora's item type; get() casts each match to the app's own CompletionItem, so any
         * other kind of item would fail there with a ClassCastException.
         */
        final List<io.github.rosemoe.sora.lang.completion.CompletionItem> items = new ArrayList<>();

        Published() {
            // Uses a main-looper handler and a callback that does nothing; the tests read the list
            // below directly, so the publisher's own delivery is never needed.
            super(new Handler(Looper.getMainLooper()), () -> { }, 0);
        }

        /**
         * Does not call super, so an item is only recorded here and never reaches the publisher's
         * own buffering.
         */
        @Override
        public void addItem(io.github.rosemoe.sora.lang.completion.CompletionItem item) {
            items.add(item);
        }

        /**
         * Returns the first item whose label matches exactly. A missing label fails with the full
         * label list, so a failing test shows what was offered instead.
         */
        CompletionItem get(String label) {
            for (io.github.rosemoe.sora.lang.completion.CompletionItem item : items) {
                if (item.label.toString().equals(label)) return (CompletionItem) item;
            }
            throw new AssertionError("no item " + label + " in " + labels());
        }

        List<String> labels() {
            List<String> labels = new ArrayList<>();
            for (io.github.rosemoe.sora.lang.completion.CompletionItem item : items) labels.add(item.label.toString());
            return labels;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Modules and the editor's TextMate languages must be in place before any editor opens, or
        // the language that asks for completion would not be set up.
        FileUtils.installModules(app);
        EditorTestSupport.loadEditorLanguages(app);
        project = new File(AppPaths.projectsDir, "site");
        // Has no effect when the directory already exists.
        project.mkdirs();
    }

    /** Opens the file with this text, the cursor where "|" stands (at the end without one). */
    private EditorFragment open(String name, String text) throws Exception {
        // Only the first "|" marks the cursor, but every "|" is stripped. For example, "h1 {\n
        // |\n}\n" gives a cursor of 7, just after the two spaces, and the file holds "h1 {\n
        // \n}\n".
        cursor = text.contains("|") ? text.indexOf('|') : text.length();
        File file = new File(project, name);
        FileUtils.writeFile(file.getPath(), text.replace("|", ""));
        if (activity == null) {
            activity = EditorTestSupport.openProject(project.getPath(), "HTML");
        }
        activity.openFile(file.getPath(), true);
        // Runs everything the open queued on the main looper, so the fragment is ready before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 is the fragment the tests treat as the file just opened, including when one test
        // opens several files in turn.
        return (EditorFragment) activity.fragments.get(0);
    }

    /** Puts the cursor where typing left it and asks the editor's language. */
    private Published complete(EditorFragment editor) {
        Content text = editor.codeEditor.getText();
        // Turns the flat cursor index into the line and column that setSelection and
        // requireAutoComplete expect.
        CharPosition end = text.getIndexer().getCharPosition(cursor);
        editor.codeEditor.setSelection(end.line, end.column);
        Published published = new Published();
        // Runs on the calling thread, so this only suits cases answered without the page, such as
        // tag names, file paths and fixed keyword lists; a request that waits for the page belongs
        // in completeWithPage.
        editor.languageHelper.requireAutoComplete(new ContentReference(text), end, published, new Bundle());
        return published;
    }

    /**
     * Types the keys where "|" stood, one at a time through the editor's input connection as a
     * keyboard does, and gives the items the completion window then lists.
     */
    private Published type(EditorFragment editor, String keys) throws Exception {
        DefaultCompletionItemAdapter window = new DefaultCompletionItemAdapter();
        editor.codeEditor.setAutoCompletionItemAdapter(window);
        // Gives the editor up to 30 settle rounds to produce styles, so typing starts only after
        // the file has been analysed.
        for (int i = 0; i < 30 && editor.codeEditor.getStyles() == null; i++) EditorTestSupport.settle();
        CharPosition at = editor.codeEditor.getText().getIndexer().getCharPosition(cursor);
        editor.codeEditor.setSelection(at.line, at.column);
        InputConnection keyboard = editor.codeEditor.onCreateInputConnection(new EditorInfo());
        for (char key : keys.toCharArray()) {
            keyboard.commitText(String.valueOf(key), 1);
            // Each key advances the looper clock by 150 ms and also sleeps 150 ms of real time, so
            // both main-looper work and background completion get to run before the next key.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            Thread.sleep(150);
        }
        EditorAutoCompletion completion = editor.codeEditor.getComponent(EditorAutoCompletion.class);
        // Waits up to 30 rounds until no completion is running and the window lists something; if
        // it never does, the result is simply empty.
        for (int i = 0; i < 30 && (completion.isCompletionInProgress() || window.getCount() == 0); i++) EditorTestSupport.settle();
        Published shown = new Published();
        // Copies the window's rows into a Published, so typed results are checked with the same
        // get() and labels().
        for (int i = 0; i < window.getCount(); i++) shown.items.add(window.getItem(i));
        return shown;
    }

    /**
     * Completes off the main thread, as sora does, and gives the page's JSON answer once the
     * provider has asked the page with a script starting with question.
     */
    private Published completeWithPage(EditorFragment editor, String question, String answer) throws Exception {
        Content text = editor.codeEditor.getText();
        CharPosition end = text.getIndexer().getCharPosition(cursor);
        editor.codeEditor.setSelection(end.line, end.column);
        Published published = new Published();
        // The provider blocks while it waits for the page, so the request has to run off the test
        // thread, which keeps pumping the main looper.
        Thread worker = new Thread(() -> editor.languageHelper.requireAutoComplete(new ContentReference(text), end, published, new Bundle()));
        worker.start();
        String asked = null;
        // Polls about 200 times at 10 ms each. Each round idles the main looper so the provider's
        // evaluateJavascript call can run, then reads the script the shadow WebView last saw.
        for (int i = 0; i < 200 && (asked == null || !asked.startsWith(question)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            asked = shadowOf(editor.completionProvider.webView).getLastEvaluatedJavascript();
            Thread.sleep(10);
        }
        assertTrue("page asked: " + asked, asked != null && asked.startsWith(question));
        // Answers the way the page's script would; this releases the worker's waiting request.
        editor.completionProvider.jsBridge.addJsonCompletions(answer);
        // Joining makes sure every item has been published before the caller reads the list.
        worker.join();
        return published;
    }

    @Test
    public void tagNamesCompleteAndInsertTheTag() throws Exception {
        EditorFragment editor = open("index.html", "<html><body>\n<di");
        Published published = complete(editor);
        CompletionItem div = published.get("div");
        // The description is the provider's own text for the tag, not anything that came from a
        // page.
        assertEquals("块级容器", div.desc.toString());
        // 3 is the length of "<di", the text the item replaces.
        assertEquals(3, div.info.selectedLength);
        // Items are filtered by the typed prefix, so "span" is not offered for "di".
        assertFalse(published.labels().contains("span"));

        Content text = editor.codeEditor.getText();
        div.performCompletion(editor.codeEditor, text, text.getIndexer().getCharPosition(text.length()));
        // Completing at the end of the text replaces "<di" with both the opening and closing tag.
        assertTrue(text.toString(), text.toString().endsWith("\n<div></div>"));
    }

    @Test
    public void attributeNamesComeFromThePageWithTheirDescriptions() throws Exception {
        EditorFragment editor = open("index.html", "<html><body>\n<div cl");
        // The page is asked for attribute names of the enclosing tag, "div". It answers with both
        // "class" and "id", but only "class" matches the typed "cl".
        Published published = completeWithPage(editor, "getAttrNameCompletionJsonData('div')",
                "[{\"name\":\"class\",\"descriptionText\":\"div\",\"type\":\"attribute\",\"content\":\"class=\\\"$0\\\"\"},"
                        + "{\"name\":\"id\",\"descriptionText\":\"div\",\"type\":\"attribute\",\"content\":\"id=\\\"$0\\\"\"}]");
        assertEquals(List.of("class"), published.labels());
        // The page's descriptionText ("div") is replaced by the provider's own description of the
        // attribute.
        assertEquals("样式类名", published.get("class").desc.toString());
        assertEquals(2, published.get("class").info.selectedLength);
    }

    @Test
    public void srcValuesCompleteToProjectFilesWithThumbnails() throws Exception {
        File logo = new File(project, "img/logo.png");
        logo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(logo)) {
            // A 400×200 PNG; the item's thumbnail below comes out 100 pixels wide.
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FileUtils.writeFile(project + "/notes.txt", "x");
        EditorFragment editor = open("index.html", "<html><body>\n<img src=\"lo");
        Published published = complete(editor);
        CompletionItem item = published.get("logo.png");
        // The label is the bare file name, and the description is its path relative to the
        // project.
        assertEquals("img/logo.png", item.desc.toString());
        assertTrue(item.icon instanceof BitmapDrawable);
        assertEquals(100, ((BitmapDrawable) item.icon).getBitmap().getWidth());
        // A text file in the project root is not offered for the "lo" prefix.
        assertFalse(published.labels().contains("notes.txt"));
    }

    @Test
    public void aTypedPathOffersTheProjectFileOnceWithItsThumbnail() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(project, "logo.png"))) {
            Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Published shown = type(open("index.html", "<html><body>\n"), "<img src=\"lo");
        // Typing the same prefix key by key still yields exactly one item, not one per completion
        // round.
        assertEquals(List.of("logo.png"), shown.labels());
        // The window must still hold a usable thumbnail after typing ends, so its bitmap must not
        // have been recycled.
        assertFalse(((BitmapDrawable) shown.get("logo.png").icon).getBitmap().isRecycled());
    }

    @Test
    public void cssNamesInStylesheetsStyleTagsAndInlineStyles() throws Exception {
        // In a stylesheet, the cursor sits inside the rule block before typing starts.
        assertTrue(type(open("style.css", "h1 {\n  |\n}\n"), "font-s").labels().contains("font-size"));
        Published styleTag = type(open("page.html", "<html><head><style>\n|\n</style></head></html>"), "h1 { co");
        // The same CSS names come up inside a style element of an HTML file, with the provider's
        // description.
        assertEquals("文字颜色", styleTag.get("color").desc.toString());

        EditorFragment inline = open("inline.html", "<html><body>\n<div style=\"background-co");
        // Inside a style attribute, property names complete without typing, through the
        // synchronous path.
        assertTrue(complete(inline).labels().contains("background-color"));
    }

    @Test
    public void cssValuesComeFromThePage() throws Exception {
        // The cursor is just after "bl", before " }", so the property whose values are asked for
        // is "display".
        EditorFragment editor = open("index.html", "<html><head><style>\np { display: bl| }\n</style></head></html>");
        Published published = completeWithPage(editor, "getCssValueCompletionJsonData('display')",
                "[{\"name\":\"block\",\"descriptionText\":\"display\",\"type\":\"value\",\"content\":\"block\"},"
                        + "{\"name\":\"inline\",\"descriptionText\":\"display\",\"type\":\"value\",\"content\":\"inline\"}]");
        // The page returns "block" and "inline", and only the one matching "bl" is kept; its
        // description comes from the provider rather than the page's "display".
        assertEquals(List.of("block"), published.labels());
        assertEquals("块级显示", published.get("block").desc.toString());
    }

    @Test
    public void javascriptKeywordsAndSnippetsInScriptsAndEventHandlers() throws Exception {
        EditorFragment js = open("js/app.js", "var a = 1;\nf");
        List<String> labels = complete(js).labels();
        // Keywords and snippets starting with "f" are offered; "if(XX)" is not, because it does
        // not match the prefix.
        assertTrue(labels.toString(), labels.containsAll(List.of("function", "finally", "for", "fori++", "forin")));
        assertFalse(labels.contains("if(XX)"));

        EditorFragment handler = open("handler.html", "<html><body>\n<button onclick=\"el");
        // JavaScript completion also works inside an inline event-handler attribute.
        assertTrue(complete(handler).labels().containsAll(List.of("else", "elseif")));

        EditorFragment script = open("script.html", "<html><body><script>\nvar a = 1;\nfo|\n</script></body></html>");
        // The cursor sits on the "fo" line inside a script element, not at the end of the file.
        assertTrue(complete(script).labels().containsAll(List.of("for", "forin")));
    }

    @Test
    public void thePagesJavascriptAnswerBecomesItems() throws Exception {
        EditorFragment editor = open("js/app.js", "document.getE");
        // The page is asked with the whole expression typed so far, passed twice.
        Published published = completeWithPage(editor, "getCompletionJsonData('document.getE', 'document.getE')",
                "[{\"name\":\"getElementById\",\"descriptionText\":\"function\",\"type\":\"function\",\"content\":\"getElementById($0)\"},"
                        + "{\"name\":\"body\",\"descriptionText\":\"object\",\"type\":\"variable\",\"content\":\"body\"}]");
        CompletionItem item = published.get("getElementById");
        assertEquals("按id获取元素", item.desc.toString());
        // 4 is the length of "getE", the part after the last dot, so "document." stays in place.
        assertEquals(4, item.info.selectedLength);
        // "body" does not match "getE" and is dropped, even though the page sent it.
        assertFalse(published.labels().contains("body"));

        Content text = editor.codeEditor.getText();
        item.performCompletion(editor.codeEditor, text, text.getIndexer().getCharPosition(text.length()));
        // The "$0" in the page's content marks a place inside the brackets and is not inserted as
        // text.
        assertEquals("document.getElementById()", text.toString());
    }

    @Test
    public void phpAndPythonListsComplete() throws Exception {
        EditorFragment php = open("api.php", "<?php\nstr_r");
        // Both PHP and Python completion come from fixed lists, so they use the synchronous path.
        assertEquals("字符串替换", complete(php).get("str_replace").desc.toString());

        EditorFragment python = open("main.py", "pri");
        assertTrue(complete(python).labels().contains("print"));
    }
}
