/*
 * Opens a small project (HTML, JS and a non-image file named .png) in OpenProjectActivity and
 * reaches each EditorFragment through openFile and indexOfPath. It then checks loaded text,
 * grammar scope, highlighting colours, font settings, auto-save, the toolbar buttons, the colour
 * picker, the symbol bar, and formatting through a tools page in the fragment's WebView. The last
 * test runs the same fragment in snippet mode inside VisualEditorActivity, where edits become the
 * activity's result instead of a file. Most steps are followed by settle() because loading,
 * styling and saving finish on the looper.
 */
package app.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.home.ProjectTestSupport.press;
import static com.zalvovik.app.manager.project.opening.EditorTestSupport.settle;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.preference.PreferenceManager;

import com.github.chrisbanes.photoview.PhotoView;
import com.zalvovik.app.manager.project.opening.EditorTestSupport;
import com.zalvovik.app.manager.project.opening.OpenProjectActivity;
import com.zalvovik.app.manager.project.opening.main.visualization.VisualEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.util.FileUtils;
import config.AppPaths;
import highlight.AssetSource;
import io.github.rosemoe.sora.lang.styling.Span;
import io.github.rosemoe.sora.lang.styling.TextStyle;
import io.github.rosemoe.sora.widget.CodeEditor;

/**
 * The code editor tab, opened in the project screen as a tap in the file tree opens it, and in
 * snippet mode inside the visual editor's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorFragmentTest {

    private Application app;
    private File project;
    private OpenProjectActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Modules and editor languages are installed before any file opens, so opening a file can
        // load its grammar.
        FileUtils.installModules(app);
        EditorTestSupport.loadEditorLanguages(app);
        project = new File(AppPaths.projectsDir, "editor");
        FileUtils.writeFile(project + "/index.html", "<p>hi</p>\n");
        FileUtils.writeFile(project + "/app.js", "var a = 1;\nvar b = 2;\n");
        // The text content shows the image view is chosen by the .png name, not by decoding the
        // bytes.
        FileUtils.writeFile(project + "/logo.png", "not an image");
        activity = EditorTestSupport.openProject(project.getPath(), "HTML");
        settle();
    }

    private EditorFragment open(String name) {
        // After opening, the fragment is looked up by its path's index in the activity's fragment
        // list.
        activity.openFile(new File(project, name).getPath(), true);
        settle();
        return (EditorFragment) activity.fragments.get(activity.indexOfPath(new File(project, name).getPath()));
    }

    @Test
    public void aFileOpensWithItsTextAndHighlightingAndAnImageInAZoomableView() {
        EditorFragment html = open("index.html");
        assertEquals("<p>hi</p>\n", html.codeEditor.getText().toString());
        assertTrue(html.codeEditor.getEditorLanguage() instanceof AssetSource);
        assertEquals("text.html.basic", html.scopeName);
        assertEquals(android.view.View.VISIBLE, html.binding.contentPanel.getVisibility());

        EditorFragment image = open("logo.png");
        // An image tab has no code editor; it puts a PhotoView as the first child of searchBar.
        assertNull(image.codeEditor);
        assertTrue(image.binding.searchBar.getChildAt(0) instanceof PhotoView);

        // The font size and font settings.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("editor_fontsize", 24).putBoolean("editor_default_type", false).commit();
        EditorFragment js = open("app.js");
        // 24 sp is converted with the display metrics to the pixel size the editor must report.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, app.getResources().getDisplayMetrics()),
                js.codeEditor.getTextSizePx(), 0.01f);
        // Turning editor_default_type off must give a typeface other than MONOSPACE.
        assertNotSame(Typeface.MONOSPACE, js.codeEditor.getTypefaceText());
    }

    @Test
    public void cssJavascriptAndMarkdownFilesAreHighlighted() throws Exception {
        FileUtils.writeFile(project + "/site.css", "h1 { color: red; }\n");
        FileUtils.writeFile(project + "/main.js", "import a from 'a';\nexport default a;\nconst {b, ...rest} = a;\n");
        for (String name : new String[]{"site.css", "main.js"}) {
            CodeEditor editor = styled(name);
            // Each line but the empty last shows more than one colour.
            for (int line = 0; line < editor.getLineCount() - 1; line++) {
                assertTrue(name + " line " + line, editor.getStyles().getSpans().read().getSpansOnLine(line).stream()
                        .map(span -> TextStyle.getForegroundColorId(span.style)).distinct().count() > 1);
            }
        }
        // Markdown's heading, strikethrough, bold, italic, inline code, link and fenced code each
        // differ from plain text, in the night theme and the day theme.
        for (String theme : new String[]{"theme_webs_night", "theme_webs"}) {
            EditorTestSupport.useTheme(theme);
            FileUtils.writeFile(project + "/" + theme + ".md", "# Notes\nplain ~~old~~ **new** _it_ `code` [link](a.html)\n```\nfenced\n```\n");
            CodeEditor markdown = styled(theme + ".md");
            for (int[] at : new int[][]{{0, 2}, {1, 8}, {1, 16}, {1, 23}, {1, 28}, {1, 35}, {3, 0}}) {
                assertNotEquals(theme + " " + at[0] + ":" + at[1], colourAt(markdown, 1, 0), colourAt(markdown, at[0], at[1]));
            }
        }
    }

    private CodeEditor styled(String name) {
        CodeEditor editor = open(name).codeEditor;
        // Styles arrive after the highlighter runs, so the loop settles up to 30 times before
        // giving up.
        for (int i = 0; i < 30 && editor.getStyles() == null; i++) settle();
        assertNotNull(name, editor.getStyles());
        return editor;
    }

    private static long colourAt(CodeEditor editor, int line, int column) {
        // Keeps the foreground of the last span on the line whose start is at or before column; 0
        // if none is.
        long colour = 0;
        for (Span span : editor.getStyles().getSpans().read().getSpansOnLine(line)) {
            if (span.column <= column) colour = TextStyle.getForegroundColorId(span.style);
        }
        return colour;
    }

    @Test
    public void everyScopeTheEditorChoosesHasAGrammar() {
        // A fragment that was never attached is enough, because getScopeName only maps an
        // extension.
        EditorFragment editor = new EditorFragment();
        for (String ext : new String[]{"xml", "py", "js", "java", "css", "kt", "php", "json", "html", "htm", "md",
                "attr", "style", "txt"}) {
            // The test passes if creating a source throws nothing for each scope.
            AssetSource.create(editor.getScopeName(ext), false, null);
        }
    }

    @Test
    public void editsAreSavedToTheFileAsTheyHappen() throws Exception {
        EditorFragment js = open("app.js");
        js.codeEditor.getText().insert(0, 0, "// top\n");
        settle();
        // The insert reaches the file after one settle, with no explicit save.
        assertEquals("// top\nvar a = 1;\nvar b = 2;\n", FileUtils.readFile(project + "/app.js"));
    }

    @Test
    public void buttonsEditTheText() {
        EditorFragment js = open("app.js");
        // The binding names do not match the actions; the trailing notes give what each button
        // does.
        js.binding.reloadButton.performClick(); // select all
        js.binding.upperCaseButton.performClick();
        assertEquals("VAR A = 1;\nVAR B = 2;\n", js.codeEditor.getText().toString());
        js.binding.reloadButton.performClick();
        js.binding.bookmarkButton.performClick(); // lower case
        assertEquals("var a = 1;\nvar b = 2;\n", js.codeEditor.getText().toString());

        js.codeEditor.setSelection(1, 0);
        js.binding.commentButton.performClick();
        assertEquals("var a = 1;\n//var b = 2;\n", js.codeEditor.getText().toString());
        js.binding.commentButton.performClick();
        assertEquals("var a = 1;\nvar b = 2;\n", js.codeEditor.getText().toString());
        // Undo restores the commented line; redo removes the comment again.
        js.binding.zoomInButton.performClick(); // undo
        assertEquals("var a = 1;\n//var b = 2;\n", js.codeEditor.getText().toString());
        js.binding.downloadButton.performClick(); // redo
        assertEquals("var a = 1;\nvar b = 2;\n", js.codeEditor.getText().toString());

        js.codeEditor.setSelectionRegion(0, 0, 0, 3);
        js.binding.settingsButton.performClick(); // indent
        assertTrue(js.codeEditor.getText().toString(), js.codeEditor.getText().toString().matches("\\s+var a = 1;\nvar b = 2;\n"));
        js.binding.zoomInButton.performClick();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "x"));
        js.codeEditor.setSelection(0, 0);
        js.binding.backButton.performClick(); // paste
        assertEquals("xvar a = 1;\nvar b = 2;\n", js.codeEditor.getText().toString());
        js.binding.zoomInButton.performClick();

        boolean wrap = js.codeEditor.isWordwrap();
        js.binding.shareButton.performClick();
        assertEquals(!wrap, js.codeEditor.isWordwrap());

        js.binding.closeButton.performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // In HTML, the same button wraps the line in <!-- and --> instead of prefixing //.
        EditorFragment html = open("index.html");
        html.codeEditor.setSelection(0, 0);
        html.binding.commentButton.performClick();
        assertEquals("<!--<p>hi</p>-->\n", html.codeEditor.getText().toString());
    }

    @Test
    public void theColourPickerInsertsTheChosenColour() {
        EditorFragment js = open("app.js");
        js.codeEditor.setSelection(2, 0);
        js.binding.historyButton.performClick();
        settle();
        press(DialogInterface.BUTTON_POSITIVE);
        settle();
        // Accepting the picker unchanged inserts #FFFFFF.
        assertEquals("var a = 1;\nvar b = 2;\n#FFFFFF", js.codeEditor.getText().toString());
    }

    @Test
    public void theSymbolBarRunsItsHandlerAndTheBridgeInserts() {
        EditorFragment js = open("app.js");
        SymbolAdapter symbols = (SymbolAdapter) js.binding.tabList.getAdapter();
        // The symbol bar passes the symbol to the WebView as a script that sets FH and MS and then
        // calls webs.insertSymbol.
        symbols.insertSymbol("\\", 1);
        String script = shadowOf(js.webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("var FH=\"\\\\\";var MS=1;") && script.contains("webs.insertSymbol"));

        // what the handler calls back for a long press on (
        EditorJsBridge bridge = new EditorJsBridge(activity, js);
        js.codeEditor.setSelection(0, 0);
        bridge.insertSymbol("()", 1);
        settle();
        assertEquals("()var a = 1;\n", js.codeEditor.getText().toString().substring(0, 13));
        assertEquals(1, js.codeEditor.getCursor().getLeftColumn());
        bridge.moveRight();
        bridge.moveDown();
        settle();
        assertEquals(1, js.codeEditor.getCursor().getLeftLine());
    }

    @Test
    public void formattingGoesThroughTheToolsPageAndComesBack() throws Exception {
        EditorFragment js = open("app.js");
        // The fragment loads the tools page from the module cache when it opens.
        assertEquals("file://" + FileUtils.resolvePath("WebS/Cache/ProjectModules/tools_web/index.html"),
                shadowOf(js.webView).getLastLoadedUrl());
        js.binding.homeButton.performClick();
        for (int i = 0; i < 30 && shadowOf(js.webView).getLastEvaluatedJavascript() == null; i++) settle();
        // Formatting writes the current text to code.html next to that page and evaluates
        // formatCode with the language.
        assertEquals("formatCode(\"js\")", shadowOf(js.webView).getLastEvaluatedJavascript());
        assertEquals("var a = 1;\nvar b = 2;\n",
                FileUtils.readFile(FileUtils.resolvePath("WebS/Cache/ProjectModules/tools_web/code.html")));

        // the page answers through the bridge
        new EditorJsBridge(activity, js).callBackFormat("var a = 1;\n");
        settle();
        assertEquals("var a = 1;\n", js.codeEditor.getText().toString());
    }

    @Test
    public void snippetModeReturnsTheTextAsTheResult() {
        // The type style maps to the scope source.style, checked below.
        Intent intent = new Intent(app, VisualEditorActivity.class)
                .putExtra("content_key", "color: red;")
                .putExtra("type_key", "style")
                .putExtra("tagAndId_key", "p")
                .putExtra("desc_key", "");
        VisualEditorActivity visual = Robolectric.buildActivity(VisualEditorActivity.class, intent).setup().get();
        settle();
        EditorFragment snippet = visual.editorFragment;
        assertEquals("source.style", snippet.scopeName);
        snippet.codeEditor.getText().insert(0, 0, "margin: 0; ");
        settle();
        // In snippet mode every edit sets RESULT_OK with the full text in the content extra, so no
        // save step is needed.
        assertEquals(Activity.RESULT_OK, shadowOf(visual).getResultCode());
        assertEquals("margin: 0; color: red;", shadowOf(visual).getResultIntent().getStringExtra("content"));
        // Snippet mode must leave no b.test file in the working directory.
        assertFalse(new File("b.test").exists());
    }
}
