/*
 * Exercises the visual HTML editor that runs inside the project editor, under Robolectric, where
 * page JavaScript never executes. setUp writes PAGE as index.html; openVisual opens that file and
 * switches its editor fragment to visual mode, which writes a marked-up working copy next to the
 * file and loads it in a WebView. Tests play the page's part by calling the bridge's setCurrentId
 * and then passContent, and they read Java's commands back as the WebView's last evaluated script.
 * Snippet edits are replayed by building VisualEditorActivity from the started intent and
 * returning its result, and save writes the working copy back to index.html so its final markup
 * can be checked.
 */
package com.zalvovik.app.manager.project.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.home.ProjectTestSupport.press;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;
import com.zalvovik.app.manager.project.opening.main.visualization.VisualEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.opening.event.EventAdapter;
import app.opening.text.TextAdapter;
import app.opening.tree.TreeAdapter;
import app.pager.FolderPagerAdapter;
import app.project.EditorFragment;
import app.util.FileUtils;
import app.visual.VisualEditorFragment;
import config.AppPaths;

/**
 * The visual editor of an HTML file opened in the project editor. The page's side runs no
 * JavaScript here: what the page would report is given through its bridge (websvisu), and what
 * Java sends to the page is the WebView's last evaluated script.
 */
@RunWith(RobolectricTestRunner.class)
public class VisualEditorTest {

    // body, div, p, b, span and script get the ids id-webs-ide-0 to -5 in this order.
    private static final String PAGE = "<html><head><title>t</title></head><body>"
            + "<div class=\"box\" onclick=\"go()\"><p>Hello <b>world</b></p><span>s</span></div>"
            + "<script>var x = 1;\ngo();</script></body></html>";

    /**
     * The Robolectric application, used here for the default shared preferences.
     */
    private Application app;
    private File project;
    private File index;
    /**
     * Set by openVisual or by the test itself; it receives the snippet editor's results and holds
     * the copy buffer in extraPath.
     */
    private OpenProjectActivity activity;
    /**
     * The editor fragment of the only open tab, which owns the visual fragment.
     */
    private EditorFragment editor;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FileUtils.installModules(app);
        EditorTestSupport.loadEditorLanguages(app);
        project = new File(AppPaths.projectsDir, "page");
        index = new File(project, "index.html");
        FileUtils.writeFile(index.getPath(), PAGE);
    }

    private static void idle() {
        // Runs only the main-looper tasks that are already due, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens index.html in the project editor and taps its visual-mode button. */
    private VisualEditorFragment openVisual() {
        activity = EditorTestSupport.openProject(project.getPath(), "HTML");
        activity.openFile(index.getPath(), true);
        idle();
        editor = (EditorFragment) activity.fragments.get(0);
        // A click on contentPanel switches the editor into visual mode; the visual fragment it
        // creates is read from htmlFragment.
        editor.binding.contentPanel.performClick();
        idle();
        return editor.htmlFragment;
    }

    /** What the page does on a tap: it reports the element's id, then its whole HTML. */
    private static void select(VisualEditorFragment visual, String id) throws Exception {
        // The id is reported before the content, as the page does on a tap; the working copy on
        // disk stands in for the page's current HTML.
        visual.jsBridge.setCurrentId(id);
        visual.jsBridge.passContent(FileUtils.readFile(visual.tempPath));
        idle();
    }

    private static String sent(VisualEditorFragment visual) {
        // Only the most recent script is kept, so each assertion checks the last command Java sent
        // to the page.
        return shadowOf(visual.webView).getLastEvaluatedJavascript();
    }

    private String save(VisualEditorFragment visual) throws Exception {
        // Returns index.html as it is after the save button, which is the only way the test sees
        // the working copy written back.
        visual.binding.saveButton.performClick();
        idle();
        return FileUtils.readString(index);
    }

    /** Answers the snippet editor the way the user does: new text, then back. */
    private ShadowActivity.IntentForResult editInSnippetEditor(String text) {
        // The next activity started for result is the snippet editor; it is built from that
        // intent, given new text, and closed with back.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        VisualEditorActivity snippet = Robolectric.buildActivity(VisualEditorActivity.class, started.intent).setup().get();
        idle();
        snippet.editorFragment.codeEditor.setText(text);
        snippet.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(snippet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(snippet).getResultCode());
        // The result goes back to the project activity under the original intent, so its request
        // code decides which panel gets the text; the intent is returned so callers can check that
        // code and the extras.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(snippet).getResultIntent());
        idle();
        return started;
    }

    @Test
    public void openingPreparesTheCopyBesideTheFileAndShowsIt() throws Exception {
        VisualEditorFragment visual = openVisual();
        // The working copy is named .webs_ide_visual_index.html and sits beside the original file.
        File copy = new File(project, ".webs_ide_visual_index.html");
        assertEquals(copy.getPath(), visual.tempPath);
        String html = FileUtils.readString(copy);
        assertTrue(html.contains("id=\"id-webs-ide-1\""));
        // In the copy every element gets an id, onclick is renamed with the webs_ide_visualhelper
        // prefix, script lines are commented out with //, and the helper element and the
        // loadSelectElement function are injected.
        assertTrue(html.contains("webs_ide_visualhelper-onclick=\"go()\""));
        assertTrue(html.contains("//var x = 1;"));
        assertTrue(html.contains("<webs-ide-visu>"));
        assertTrue(html.contains("function loadSelectElement"));
        assertEquals("file://" + copy.getPath(), shadowOf(visual.webView).getLastLoadedUrl());
        // The copy is loaded as a file URL, and the bridge is registered under the name websvisu.
        assertSame(visual.jsBridge, shadowOf(visual.webView).getJavascriptInterface("websvisu"));
    }

    @Test
    public void withTheSettingOnAnHtmlFileOpensStraightIntoTheVisualEditor() throws Exception {
        // With pref_open_html_visually on, opening the file goes straight into visual mode without
        // the toggle, while the code editor still holds the unchanged PAGE.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_open_html_visually", true).commit();
        activity = EditorTestSupport.openProject(project.getPath(), "HTML");
        activity.openFile(index.getPath(), true);
        idle();
        editor = (EditorFragment) activity.fragments.get(0);
        assertEquals(new File(project, ".webs_ide_visual_index.html").getPath(), editor.htmlFragment.tempPath);
        assertEquals(PAGE, editor.codeEditor.getText().toString());
    }

    @Test
    public void aTapOnThePageFillsThePanels() throws Exception {
        VisualEditorFragment visual = openVisual();
        // id-webs-ide-1 is the div, so the path shows body and div, and the tree lists p, span and
        // the trailing add row.
        select(visual, "id-webs-ide-1");

        assertEquals("body / div", visual.treeFragment.binding.pathView.getText().toString());
        List<Object> children = new ArrayList<>();
        for (Map<String, Object> item : visual.treeFragment.items) children.add(item.get("tagName"));
        assertEquals(List.of("p", "span", "+ 添加元素..."), children);
        // Only class appears as an attribute; onclick shows up as an event instead, and the div
        // has no style, so the style text is empty.
        assertEquals("class=box\n", visual.attributesFragment.editor.getText().toString());
        assertEquals("属性编辑div(1)", visual.attributesFragment.binding.text.getText().toString());
        assertEquals("", visual.stylesFragment.editor.getText().toString());
        Map<String, Object> onclick = visual.eventsFragment.items.get(0);
        assertEquals("onclick", onclick.get("name"));
        assertEquals("go()", onclick.get("content"));
        assertEquals(1, visual.textFragment.items.size());

        // For the p element, the first text node is Hello with its trailing space; the b element's
        // text is not part of it.
        select(visual, "id-webs-ide-2");
        assertEquals("body / div / p", visual.treeFragment.binding.pathView.getText().toString());
        assertEquals("Hello ", visual.textFragment.items.get(0).get("content"));
    }

    @Test
    public void attributeEditsMakeTheRoundTripThroughTheSnippetEditor() throws Exception {
        VisualEditorFragment visual = openVisual();
        select(visual, "id-webs-ide-1");
        // Tapping the attributes panel sends the current text with type attr under request code 2.
        visual.attributesFragment.binding.editorContainer.performClick();
        ShadowActivity.IntentForResult started = editInSnippetEditor("class=box big\ntitle=Hi\n");
        assertEquals(2, started.requestCode);
        assertEquals("attr", started.intent.getStringExtra("type_key"));
        assertEquals("class=box\n", started.intent.getStringExtra("content_key"));

        // The script first clears the attributes and then sets the new ones, ending with the
        // selected element's id.
        assertTrue(sent(visual), sent(visual).startsWith("deleteAttrsValue(``);setAttrsValue(`"));
        assertTrue(sent(visual), sent(visual).contains("title=Hi") && sent(visual).endsWith(", 'id-webs-ide-1');"));
        String saved = save(visual);
        // Saving turns the working copy back into normal HTML: the attributes are quoted, onclick
        // and the script line are restored, and every editor marker is stripped.
        assertTrue(saved, saved.contains("class=\"box big\"") && saved.contains("title=\"Hi\""));
        assertTrue(saved.contains("onclick=\"go()\"") && saved.contains("<script>var x = 1;"));
        assertFalse(saved.contains("id-webs-ide") || saved.contains("webs-ide-visu") || saved.contains("webs_ide_visualhelper"));
    }

    @Test
    public void textEventAndStyleEditsReachTheFileAndThePage() throws Exception {
        VisualEditorFragment visual = openVisual();
        select(visual, "id-webs-ide-2");
        TextAdapter texts = visual.textFragment.adapter;
        // Rows are created and bound by hand with a FrameLayout parent, since the panel's
        // RecyclerView lays out no rows here.
        TextAdapter.TextViewHolder text = texts.onCreateViewHolder(new FrameLayout(activity), 0);
        texts.onBindViewHolder(text, 0);
        text.itemLayout.performClick();
        // Text edits use request code 1 and set text node 0 of the selected p.
        assertEquals(1, editInSnippetEditor("Hi ").requestCode);
        assertTrue(sent(visual), sent(visual).endsWith("setTextValue(`Hi `, 0);"));

        select(visual, "id-webs-ide-1");
        EventAdapter events = visual.eventsFragment.adapter;
        EventAdapter.EventViewHolder event = events.onCreateViewHolder(new FrameLayout(activity), 0);
        events.onBindViewHolder(event, 0);
        event.itemLayout.performClick();
        // Event edits use request code 3; the backticks in the new content are escaped because the
        // script puts the value inside a template literal.
        assertEquals(3, editInSnippetEditor("run(`a`)").requestCode);
        assertTrue(sent(visual), sent(visual).endsWith("element.setAttribute('onclick', `run(\\`a\\`)`);loadSelectElement(element);"));

        visual.stylesFragment.binding.bodyLayout.performClick();
        // Style edits use request code 4, and line breaks are dropped: color:red; followed by a
        // new line and margin:0 becomes color:red;margin:0.
        assertEquals(4, editInSnippetEditor("color:red;\nmargin:0").requestCode);
        assertTrue(sent(visual), sent(visual).contains("element.setAttribute('style', `color:red;margin:0`);"));

        String saved = save(visual);
        assertTrue(saved, saved.contains("<p>Hi <b>world</b></p>"));
        assertTrue(saved, saved.contains("onclick=\"run(`a`)\"") && saved.contains("style=\"color:red;margin:0\""));
    }

    @Test
    public void buttonsCopyPasteDeleteAndClear() throws Exception {
        VisualEditorFragment visual = openVisual();
        visual.binding.pasteButton.performClick();
        // Paste before any copy only shows a toast.
        assertEquals("未复制", ShadowToast.getTextOfLatestToast());

        select(visual, "id-webs-ide-2");
        visual.binding.copyButton.performClick();
        // Copy stores the selected element's HTML in extraPath; the test strips line breaks and
        // the space before > to compare it.
        assertEquals("<p>Hello <b>world</b></p>", activity.extraPath.replaceAll("\\s*\\n\\s*", "").replace(" >", ">"));
        select(visual, "id-webs-ide-4");
        // Pasting with the span (id 4) selected adds the copied p as the span's last child.
        visual.binding.pasteButton.performClick();
        assertTrue(sent(visual), sent(visual).contains("addChildElement(htmlCode2);") && sent(visual).contains("world"));
        String saved = save(visual).replaceAll("\\s*\\n\\s*", "");
        assertTrue(saved, saved.contains("<span>s<p>Hello <b>world</b></p></span>"));

        visual.binding.deleteButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // Delete asks for confirmation and then removes the span; the body (id 0) is refused with
        // a toast.
        assertTrue(sent(visual), sent(visual).contains("getElementById('id-webs-ide-4'); var elementP = element.parentNode ;  element.remove();"));
        select(visual, "id-webs-ide-0");
        visual.binding.deleteButton.performClick();
        assertEquals("body元素不支持删除", ShadowToast.getTextOfLatestToast());
        select(visual, "id-webs-ide-1");
        // Clear empties the div's children after confirmation, leaving an empty div that still has
        // its onclick.
        visual.binding.clearButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(sent(visual).endsWith("removeChildrenByVisu(element);"));
        saved = save(visual).replaceAll("\\s*\\n\\s*", "");
        assertTrue(saved, saved.contains("onclick=\"go()\"></div>"));
        assertFalse(saved.contains("<span>"));
    }

    @Test
    public void resetSavesBeforeGoingBackToTheCode() throws Exception {
        VisualEditorFragment visual = openVisual();
        select(visual, "id-webs-ide-4");
        visual.binding.deleteButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        // Going back to the code saves the working copy first, so the span deleted in visual mode
        // is already gone from index.html.
        visual.binding.resetButton.performClick();
        idle();
        assertFalse(FileUtils.readString(index).contains("<span>"));
    }

    @Test
    public void treeRowsSelectMoveCopyRemoveAndAdd() throws Exception {
        VisualEditorFragment visual = openVisual();
        select(visual, "id-webs-ide-1");
        TreeAdapter tree = visual.treeFragment.adapter;
        // Tree row 0 of the div is its first child, p, whose content view shows the child's HTML.
        TreeAdapter.TreeViewHolder p = tree.onCreateViewHolder(new FrameLayout(activity), 0);
        tree.onBindViewHolder(p, 0);
        assertTrue(p.contentView.getText().toString().contains("world</b></p>"));

        // Tapping the row selects p (id 2); edit selects it too and shows the attributes container
        // again after the test hid it.
        p.rootLayout.performClick();
        assertTrue(sent(visual).endsWith("getElementById('id-webs-ide-2');loadSelectElement(element);"));
        p.copyButton.performClick();
        assertTrue(activity.extraPath.contains("Hello"));
        visual.binding.attributesContainer.setVisibility(View.GONE);
        p.editButton.performClick();
        assertTrue(sent(visual).endsWith("getElementById('id-webs-ide-2');loadSelectElement(element);"));
        assertEquals(View.VISIBLE, visual.binding.attributesContainer.getVisibility());
        // Moving p down puts it after the span, and the saved file confirms the new order.
        p.moveButton.performClick();
        assertTrue(sent(visual).endsWith("moveSelectedDown(element);"));
        assertTrue(save(visual).replaceAll("\\s*\\n\\s*", "").contains("<span>s</span><p>"));

        p.removeButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(save(visual).contains("<p>"));

        // The last row is the add entry; tapping it opens the right panel.
        tree.onBindViewHolder(p, tree.getItemCount() - 1);
        assertEquals("+ 添加元素...", p.nameView.getText().toString());
        p.rootLayout.performClick();
        assertEquals(View.VISIBLE, visual.binding.rightPanel.getVisibility());
    }

    @Test
    public void theGalleryHasATabPerFolderAndAddsItsElements() throws Exception {
        VisualEditorFragment visual = openVisual();
        TabLayout tabs = visual.elementsFragment.binding.tabLayout;
        Set<String> names = new HashSet<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(tabs.getTabAt(i).getText().toString());
        // The gallery has one tab per folder, Basic and Form; a set is compared because the tab
        // order is not asserted.
        assertEquals(Set.of("Basic", "Form"), names);

        FolderPagerAdapter pages = visual.elementsFragment.pagerAdapter;
        FolderPagerAdapter.PageHolder page = pages.onCreateViewHolder(new FrameLayout(activity), 0);
        // The page at position 1 loads that tab folder's load_file.html under
        // tools_web/visualization/AddView as a file URL.
        pages.onBindViewHolder(page, 1);
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file://") && url.endsWith("/tools_web/visualization/AddView/" + tabs.getTabAt(1).getText() + "/load_file.html"));

        select(visual, "id-webs-ide-4");
        FolderPagerAdapter.AddBridge bridge = (FolderPagerAdapter.AddBridge) shadowOf(page.webView).getJavascriptInterface("websadd");
        // The bridge is registered as websadd; the CSS's leading id comment gives go-style, which
        // the first command uses to add the style once.
        bridge.addElement("<button>Go</button>", "/*id:go-style*/ button { color: red; }");
        idle();
        assertTrue(sent(visual), sent(visual).startsWith("addStyleIfNotExists('go-style', "));
        String saved = save(visual).replaceAll("\\s*\\n\\s*", "");
        // The button is added inside the selected span, and the saved file gains a style element
        // with id go-style.
        assertTrue(saved, saved.contains("<span>s<button>Go</button></span>") && saved.contains("<style id=\"go-style\">"));
    }

    @Test
    public void thePagerLayoutShowsAPageForEachTab() throws Exception {
        // With editor_visual_right off, the pager layout is used: the end drawer button is hidden
        // and the side panel is shown.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("editor_visual_right", false).commit();
        VisualEditorFragment visual = openVisual();
        assertEquals(View.GONE, visual.binding.endDrawerButton.getVisibility());
        assertEquals(View.VISIBLE, visual.binding.sidePanel.getVisibility());
        // The pager layout has 9 pages; the tree tab opens page 1 and the help tab opens page 8.
        assertEquals(9, visual.pagerAdapter.getItemCount());

        visual.binding.treeTab.performClick();
        assertEquals(1, visual.pager.getCurrentItem());
        assertEquals(View.VISIBLE, visual.binding.pagerPanel.getVisibility());
        visual.binding.helpTab.performClick();
        assertEquals(8, visual.pager.getCurrentItem());
    }
}
