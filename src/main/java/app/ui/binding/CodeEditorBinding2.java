/*
 * Binds R.layout.codeEditor, whose CoordinatorLayout root is exposed as both rootView and
 * coordinator, plus one CodeEditor child. inflate inflates the layout, optionally attaches it to
 * parent, and hands the view to bind. If the editor child is absent, bind throws a
 * NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalvovik.app.R;

import io.github.rosemoe.sora.widget.CodeEditor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CodeEditorBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Same object as rootView, because bind casts the root once for each field.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CodeEditor editor;

  public CodeEditorBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull CodeEditor editor) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.editor = editor;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeEditorBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeEditorBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout parameters here; the attaching happens in the next
    // step, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.codeEditor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeEditorBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast comes before the lookup, so a root of another type fails with ClassCastException
      // before the editor is searched for.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.editor;
      CodeEditor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      return new CodeEditorBinding2((CoordinatorLayout) rootView, coordinator, editor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
