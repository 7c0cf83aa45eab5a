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

import com.zalvovik.app.R;

/**
 * The style panel of the visual editor. It shares the layout code_editor_panel with its twin
 * CodeEditorBinding3 (the attribute panel): the header is the toolbar row, the body the editor's
 * container, the title its text.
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

    public CodeEditorLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout,
            @NonNull LinearLayout bodyLayout, @NonNull CodeEditor editor, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.editor = editor;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CodeEditorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CodeEditorLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.code_editor_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CodeEditorLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.editorContainer;
            LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }
            id = R.id.editor;
            CodeEditor editor = ViewBindings.findChildViewById(rootView, id);
            if (editor == null) {
                break missingId;
            }
            id = R.id.text;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            return new CodeEditorLayoutBinding((LinearLayout) rootView, headerLayout, bodyLayout, editor, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
