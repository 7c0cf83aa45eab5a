/*
 * Binds R.layout.editorScreen, whose CoordinatorLayout root holds an input field, three
 * LinearLayout containers, a CodeEditor and a status TextView. inflate inflates the layout,
 * optionally attaches it to parent, then defers to bind. bind fetches the six children in the
 * order input, toolbarContainer, sidePanel, bottomPanel, editor, statusText, and stops at the
 * first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalvovik.app.R;

import io.github.rosemoe.sora.widget.CodeEditor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditorScreenBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final LinearLayout toolbarContainer;

  @NonNull
  public final LinearLayout sidePanel;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final CodeEditor editor;

  @NonNull
  public final TextView statusText;

  public EditorScreenBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText input,
      @NonNull LinearLayout toolbarContainer, @NonNull LinearLayout sidePanel,
      @NonNull LinearLayout bottomPanel, @NonNull CodeEditor editor,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.input = input;
    this.toolbarContainer = toolbarContainer;
    this.sidePanel = sidePanel;
    this.bottomPanel = bottomPanel;
    this.editor = editor;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view itself; with attachToParent true, a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.editorScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.input;
      // findChildViewById is generic, so a view that has this ID but a different class fails at
      // this assignment with ClassCastException rather than taking the missing-ID path.
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.sidePanel;
      LinearLayout sidePanel = ViewBindings.findChildViewById(rootView, id);
      if (sidePanel == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.editor;
      CodeEditor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      // Only the first absent view is reported: if both sidePanel and statusText are missing, the
      // block exits at sidePanel and the message names it.
      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups, so a wrong root type shows up as
      // ClassCastException only once every child has been found.
      return new EditorScreenBinding((CoordinatorLayout) rootView, input, toolbarContainer,
          sidePanel, bottomPanel, editor, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
