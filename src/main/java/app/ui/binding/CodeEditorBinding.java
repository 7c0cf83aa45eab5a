/*
 * Binds an inflated code-editor screen layout to typed public fields for its root
 * CoordinatorLayout and ten required children, among them the editor widget itself. inflate either
 * creates the layout detached or adds it to a given parent, then hands the root to bind. bind
 * resolves the children in a fixed order, stops at the first one that is missing, and constructs
 * the object only when every one is found. Because the fields are final, callers read the views
 * directly after binding and cannot swap them.
 */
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

public final class CodeEditorBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final CoordinatorLayout root;

    @androidx.annotation.NonNull
    public final EditText searchInput;

    @androidx.annotation.NonNull
    public final LinearLayout toolbarLayout;

    @androidx.annotation.NonNull
    public final LinearLayout panelLayout;

    @androidx.annotation.NonNull
    public final ImageView panelIcon;

    @androidx.annotation.NonNull
    public final TextView panelTitle;

    @androidx.annotation.NonNull
    public final LinearLayout panelBody;

    @androidx.annotation.NonNull
    public final CodeEditor editor;

    @androidx.annotation.NonNull
    public final LinearLayout statusLayout;

    @androidx.annotation.NonNull
    public final TextView statusText;

    @androidx.annotation.NonNull
    public final TextView clearButton;

    /**
     * Copies the references without checking them. Only bind is known to supply non-null views in
     * the right roles, so calling this directly bypasses the lookup checks.
     */
    public CodeEditorBinding(@androidx.annotation.NonNull CoordinatorLayout root,
            @androidx.annotation.NonNull EditText searchInput, @androidx.annotation.NonNull LinearLayout toolbarLayout,
            @androidx.annotation.NonNull LinearLayout panelLayout, @androidx.annotation.NonNull ImageView panelIcon,
            @androidx.annotation.NonNull TextView panelTitle, @androidx.annotation.NonNull LinearLayout panelBody,
            @androidx.annotation.NonNull CodeEditor editor, @androidx.annotation.NonNull LinearLayout statusLayout,
            @androidx.annotation.NonNull TextView statusText, @androidx.annotation.NonNull TextView clearButton) {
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
        this.clearButton = clearButton;
    }

    @Override
    @androidx.annotation.NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Shorthand for inflating with no parent. The root then gets no layout parameters from a
     * container and is not attached anywhere.
     */
    @androidx.annotation.NonNull
    public static CodeEditorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CodeEditorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent but with attachToRoot false yields layout parameters suited
        // to that parent while leaving the attach decision to attachToParent. A true
        // attachToParent with a null parent makes addView throw NullPointerException.
        final View root = inflater.inflate(AppResources.Layouts.codeEditor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CodeEditorBinding bind(@androidx.annotation.NonNull View rootView) {
        // The lookups are nested, so each one runs only after the previous view was found. resId
        // is overwritten before every lookup, which leaves the ID of the failing view in it when
        // control drops to the throw.
        int resId;
        resId = AppResources.Ids.searchInput;
        final EditText searchInput = (EditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
        if (searchInput != null) {
            resId = AppResources.Ids.toolbarLayout;
            final LinearLayout toolbarLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
            if (toolbarLayout != null) {
                resId = AppResources.Ids.panelLayout;
                final LinearLayout panelLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                if (panelLayout != null) {
                    resId = AppResources.Ids.panelIcon;
                    final ImageView panelIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                    if (panelIcon != null) {
                        resId = AppResources.Ids.panelTitle;
                        final TextView panelTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                        if (panelTitle != null) {
                            resId = AppResources.Ids.panelBody;
                            final LinearLayout panelBody = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                            if (panelBody != null) {
                                resId = AppResources.Ids.editor;
                                // The view under this ID must be an instance of the editor widget
                                // class. A view of another type makes the cast throw
                                // ClassCastException instead of the missing-view error.
                                final CodeEditor editor = (CodeEditor) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                if (editor != null) {
                                    resId = AppResources.Ids.statusLayout;
                                    final LinearLayout statusLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                    if (statusLayout != null) {
                                        resId = AppResources.Ids.statusText;
                                        final TextView statusText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                        if (statusText != null) {
                                            resId = com.zalvovik.app.R.id.clearButton;
                                            final TextView clearButton = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                            if (clearButton != null) {
                                            // The root itself is cast to CoordinatorLayout. A
                                            // layout whose top view is another type therefore
                                            // fails here with ClassCastException, even after all
                                            // ten children were found.
                                            return new CodeEditorBinding((CoordinatorLayout) rootView,
                                                    searchInput, toolbarLayout, panelLayout, panelIcon,
                                                    panelTitle, panelBody, editor, statusLayout, statusText,
                                                    clearButton);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // package:type/entry name, so if the status text was the first absent view, the message
        // names the status text entry.
        final String resName = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
