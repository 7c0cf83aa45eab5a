package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.github.rosemoe.sora.widget.CodeEditor;

/**
 * The style panel of the visual editor: the views of its twin CodeEditorPanelBinding (the attribute
 * panel, layout code_editor_panel) under the names StyleEditorFragment reads. The header is the
 * toolbar row, the body the editor's container, the title its text.
 */
public final class CodeEditorLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final CodeEditor editor;

    @NonNull
    public final TextView titleView;

    public CodeEditorLayoutBinding(@NonNull CodeEditorPanelBinding panel) {
        this.rootView = panel.rootView;
        this.headerLayout = panel.toolbar;
        this.bodyLayout = panel.editorContainer;
        this.editor = panel.editor;
        this.titleView = panel.text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CodeEditorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        return new CodeEditorLayoutBinding(CodeEditorPanelBinding.inflate(inflater, parent, attachToParent));
    }
}
