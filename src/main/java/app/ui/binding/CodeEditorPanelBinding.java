/*
 * Holds typed references to the views of the code editor panel layout, so callers reach the
 * toolbar, editor container, CodeEditor, content layout and text view without searching the tree
 * themselves. Either inflate overload builds the layout and then hands its root to bind. bind
 * looks up each required child by id in a fixed order and throws, naming the first one absent. All
 * fields are final and set once in the constructor, so a binding is a fixed snapshot of one
 * inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.github.rosemoe.sora.widget.CodeEditor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvovik.app.AppResources;

public final class CodeEditorPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CodeEditor editor;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout editorContainer;

    @NonNull
    public final TextView text;

    @NonNull
    public final LinearLayout toolbar;

    /**
     * Parameters arrive in lookup order rather than field order, and the one named CodeEditor is
     * stored in the editor field.
     */
    public CodeEditorPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toolbar,
            @NonNull LinearLayout editorContainer, @NonNull CodeEditor CodeEditor,
            @NonNull LinearLayout contentLayout, @NonNull TextView text) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.editorContainer = editorContainer;
        this.editor = CodeEditor;
        this.contentLayout = contentLayout;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CodeEditorPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CodeEditorPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent without attaching lets the parent's layout params apply to the root,
        // while attachment stays under the flag below. A true flag needs a non-null parent.
        View root = inflater.inflate(com.zalvovik.app.R.layout.code_editor_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CodeEditorPanelBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id so the error can name it.
        int id;
        missingId: {
            id = AppResources.Ids.toolbar;
            LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = AppResources.Ids.editorContainer;
            LinearLayout editorContainer = ViewBindings.findChildViewById(rootView, id);
            if (editorContainer == null) {
                break missingId;
            }

            id = AppResources.Ids.editor;
            CodeEditor editor = ViewBindings.findChildViewById(rootView, id);
            if (editor == null) {
                break missingId;
            }

            // The content layout is the root itself, not a child found by id, so this cast throws
            // ClassCastException if the layout's root is not a LinearLayout.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = AppResources.Ids.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new CodeEditorPanelBinding((LinearLayout) rootView, toolbar, editorContainer, editor,
                    contentLayout, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
