package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalvovik.app.AppResources;

import io.github.rosemoe.sora.widget.CodeEditor;

/**
 * Binds the codeEditor layout: a CoordinatorLayout root holding a search field, a toolbar, a panel
 * with icon, title and body, a CodeEditor, and a status bar with text. All nine views are
 * required.
 */
public final class CodeEditorBinding implements wwswswsswssww.b {
    @webswebssw.o0
    public final CoordinatorLayout root;

    @webswebssw.o0
    public final EditText searchInput;

    @webswebssw.o0
    public final LinearLayout toolbarLayout;

    @webswebssw.o0
    public final LinearLayout panelLayout;

    @webswebssw.o0
    public final ImageView panelIcon;

    @webswebssw.o0
    public final TextView panelTitle;

    @webswebssw.o0
    public final LinearLayout panelBody;

    @webswebssw.o0
    public final CodeEditor editor;

    @webswebssw.o0
    public final LinearLayout statusLayout;

    @webswebssw.o0
    public final TextView statusText;

    public CodeEditorBinding(@webswebssw.o0 CoordinatorLayout root,
            @webswebssw.o0 EditText searchInput, @webswebssw.o0 LinearLayout toolbarLayout,
            @webswebssw.o0 LinearLayout panelLayout, @webswebssw.o0 ImageView panelIcon,
            @webswebssw.o0 TextView panelTitle, @webswebssw.o0 LinearLayout panelBody,
            @webswebssw.o0 CodeEditor editor, @webswebssw.o0 LinearLayout statusLayout,
            @webswebssw.o0 TextView statusText) {
        this.root = root;
        this.searchInput = searchInput;
        this.toolbarLayout = toolbarLayout;
        this.panelLayout = panelLayout;
        this.panelIcon = panelIcon;
        this.panelTitle = panelTitle;
        this.panelBody = panelBody;
        this.editor = editor;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
    }

    @Override
    @webswebssw.o0
    public CoordinatorLayout getRoot() {
        return root;
    }

    @webswebssw.o0
    public static CodeEditorBinding inflate(@webswebssw.o0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @webswebssw.o0
    public static CodeEditorBinding inflate(@webswebssw.o0 LayoutInflater inflater,
            @webswebssw.q0 ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. If attachToParent is true, parent must not be
        // null for the addView below.
        final View root = inflater.inflate(AppResources.Layouts.codeEditor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @webswebssw.o0
    public static CodeEditorBinding bind(@webswebssw.o0 View rootView) {
        // Lookups run in field order, from searchInput to statusText. resId keeps the last ID
        // tried, so the exception names the first one missing.
        int resId;
        resId = AppResources.Ids.searchInput;
        final EditText searchInput = (EditText) wwswswsswssww.c.webs(rootView, resId);
        if (searchInput != null) {
            resId = AppResources.Ids.toolbarLayout;
            final LinearLayout toolbarLayout = (LinearLayout) wwswswsswssww.c.webs(rootView, resId);
            if (toolbarLayout != null) {
                resId = AppResources.Ids.panelLayout;
                final LinearLayout panelLayout = (LinearLayout) wwswswsswssww.c.webs(rootView, resId);
                if (panelLayout != null) {
                    resId = AppResources.Ids.panelIcon;
                    final ImageView panelIcon = (ImageView) wwswswsswssww.c.webs(rootView, resId);
                    if (panelIcon != null) {
                        resId = AppResources.Ids.panelTitle;
                        final TextView panelTitle = (TextView) wwswswsswssww.c.webs(rootView, resId);
                        if (panelTitle != null) {
                            resId = AppResources.Ids.panelBody;
                            final LinearLayout panelBody = (LinearLayout) wwswswsswssww.c.webs(rootView, resId);
                            if (panelBody != null) {
                                resId = AppResources.Ids.editor;
                                // A view of another class under Ids.editor throws
                                // ClassCastException here instead of being reported as missing.
                                final CodeEditor editor = (CodeEditor) wwswswsswssww.c.webs(rootView, resId);
                                if (editor != null) {
                                    resId = AppResources.Ids.statusLayout;
                                    final LinearLayout statusLayout = (LinearLayout) wwswswsswssww.c.webs(rootView, resId);
                                    if (statusLayout != null) {
                                        resId = AppResources.Ids.statusText;
                                        final TextView statusText = (TextView) wwswswsswssww.c.webs(rootView, resId);
                                        if (statusText != null) {
                                            // The root cast runs only after every lookup succeeds.
                                            // A root that is not a CoordinatorLayout throws
                                            // ClassCastException at that point.
                                            return new CodeEditorBinding((CoordinatorLayout) rootView,
                                                    searchInput, toolbarLayout, panelLayout, panelIcon,
                                                    panelTitle, panelBody, editor, statusLayout, statusText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        final String resName = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
