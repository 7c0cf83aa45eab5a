/*
 * Holds the gallery pages as a growing list of folder indexes. addPage appends one and notifies
 * the pager. onCreateViewHolder builds a configured WebView that carries the websadd bridge, and
 * onBindViewHolder records it by position and loads that folder's page. load reaches a bound page
 * through the views map. AddBridge moves each call onto the UI thread before editing the current
 * visual editor.
 */
package app.pager;

import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvovik.app.manager.project.opening.OpenProjectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.project.EditorFragment;
import app.project.WebViewConfigurator;
import app.util.FileUtils;
import app.visual.VisualEditorFragment;

/**
 * The add-element gallery: one page per category folder, each a WebView showing the folder's
 * load_file.html. A page adds an element with websadd.addElement(html, css), which inserts it
 * into the selected element of the visual editor.
 */
public class FolderPagerAdapter extends RecyclerView.Adapter<FolderPagerAdapter.PageHolder> {

    /**
     * This must be an OpenProjectActivity whenever a page calls websadd, because AddBridge casts
     * it.
     */
    public final FragmentActivity activity;
    public final File[] folders;
    /**
     * Folder indexes, one per page, in the order addPage added them; nothing stops the same folder
     * appearing twice.
     */
    public final List<Integer> pages = new ArrayList<>();
    /**
     * The WebView last bound at each position, filled in onBindViewHolder, so a position has no
     * entry until it is bound.
     */
    public final Map<Integer, WebView> views = new HashMap<>();

    public FolderPagerAdapter(FragmentActivity activity, File[] folders) {
        this.activity = activity;
        this.folders = folders;
    }

    /**
     * The new page always goes last: with two pages, addPage(5) shows folders[5] at position 2.
     */
    public void addPage(int folderIndex) {
        pages.add(folderIndex);
        notifyItemInserted(pages.size() - 1);
    }

    /**
     * Loads url into the page at position, once that page exists.
     */
    public void load(int position, String url) {
        WebView page = views.get(position);
        // An unbound position ignores the URL.
        if (page != null) {
            page.loadUrl(url);
        }
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WebView webView = new WebView(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebViewConfigurator.configure(webView);
        // Every page's WebView exposes the same bridge under the name websadd, which the page's
        // script calls.
        webView.addJavascriptInterface(new AddBridge(), "websadd");
        return new PageHolder(webView);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        views.put(position, holder.webView);
        // pages maps a position to a folder index: with pages [4, 1], position 1 shows folders[1].
        File folder = folders[pages.get(position)];
        holder.webView.loadUrl(FileUtils.toUrl(folder.getPath() + File.separator + "load_file.html"));
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    public static class PageHolder extends RecyclerView.ViewHolder {
        public final WebView webView;

        public PageHolder(WebView webView) {
            super(webView);
            this.webView = webView;
        }
    }

    public class AddBridge {
        @JavascriptInterface
        public void addElement(String html, String css) {
            // WebView calls JavascriptInterface methods on a background thread, so the editor
            // update is posted to the UI thread.
            activity.runOnUiThread(() -> {
                OpenProjectActivity projectActivity = (OpenProjectActivity) activity;
                // The fragment at the activity's current index must be an EditorFragment for the
                // element to be inserted.
                VisualEditorFragment editor = ((EditorFragment) projectActivity.fragments.get(projectActivity.currentIndex)).htmlFragment;
                editor.sourceController.updatePreview(html, css);
            });
        }
    }
}
