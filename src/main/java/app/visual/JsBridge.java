/*
 * Receives calls from JavaScript in the visual editor's WebView. The page reports the selected
 * element id through setCurrentId and sends its HTML through passContent. Bridge methods run off
 * the main thread, so their work is posted to the editor's main handler. There,
 * processVisualContent saves and exports the HTML and parses it with Jsoup. It then resolves the
 * selected id in both that page and the source document, builds a label, and reloads the editor
 * panels in a fixed order.
 */
package app.visual;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import app.ui.binding.HomeVisualBinding;
import app.util.FileUtils;
import app.util.UiUtils;

public class JsBridge {
    
    /*
    * JavaScript从可视化加载
    */
    
    //Halper
    public VisualEditorFragment editor;
    public HomeVisualBinding binding;
    public Handler handler;
    
    //Core
    public Document document;
    public Element selectedElement = null;
    /**
     * The label is the tag name without its helper prefix, plus the id number in parentheses; for
     * example, tag "webs_ide_visualhelper-div" with id "id-webs-ide-3" gives "div(3)".
     */
    public String elementLabel = "body(0)";
    public Element currentElement = null;
    public String tagName = "body";
    public String selectedId = "id-webs-ide-0";
    public String previousId = "id-webs-ide-0";
    public String extraData = "";
    public String content = "";
    public String extraText = "";
    public String preparedContent = "";
    public String attributesText = "";
    
    //Main
    public JsBridge(VisualEditorFragment editor) {
        this.editor = editor;
        binding = editor.binding;
        handler = editor.mainHandler;
    }
    
    @JavascriptInterface
    public void passContent(String content) {
        // Both a null value and the text "null" are ignored, leaving the previous content in
        // place.
        if (content == null || content.equals("null")) {
            return;
        }
        // The posted task reads this field when it runs, so a second passContent arriving before
        // then is what gets processed.
        this.content = content;
        saveVisualCode();
    }
    
    @JavascriptInterface
    public void saveVisualCode() {
        editor.mainHandler.post(() -> processVisualContent());
    }
    
    private void processVisualContent() {
        // One read, so the elements and the label below all follow the same id.
        String id = selectedId;
        FileUtils.writeFile(editor.tempPath, content);
        preparedContent = VisualHelper.prepareForExport(content);
        editor.saveVisualCode(false);
        
        document = Jsoup.parse(content);
        selectedElement = document.getElementById(id);
        
        // This looks in the source controller's document, not in the one just parsed. If either
        // lookup finds no element, tagName() throws outside the try, and the panels are not
        // reloaded.
        currentElement = editor.sourceController.document.getElementById(id);
        tagName = currentElement.tagName();
        
        elementLabel = selectedElement.tagName().replaceAll("webs_ide_visualhelper-", "") + "("
        + id.replaceAll("id-webs-ide-", "") + ")";
        
        // The panels load in this order; an exception in one skips the rest and shows its text in
        // a dialog.
        try {
            editor.loadBreadcrumb();
            editor.loadTextEditor();
            editor.loadAttributeEditor();
            editor.loadEventsEditor();
            editor.loadStyleEditor();
        } catch (Exception e) {
            UiUtils.showAlertDialog(editor.getActivity(), "出错-可视化点击", e.toString());
        }
    }
    
    @JavascriptInterface
    public void setCurrentId(String id) {
        if (id == null || id.equals("null")) {
            return;
        }
        // The old selection moves to previousId before it is overwritten, so sending the same id
        // twice makes both fields equal.
        previousId = selectedId;
        selectedId = id;
    }
    
    @JavascriptInterface
    public void toast(String message) {
        if (message == null || message.equals("null")) {
            return;
        }
        // Posted because toasts must be shown from the main thread.
        editor.mainHandler.post(() -> UiUtils.showToast(editor.getActivity(), message));
    }
}
