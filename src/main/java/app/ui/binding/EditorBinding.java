/*
 * Binds the editor layout: a CoordinatorLayout root holding a CodeEditor, two RelativeLayout
 * panels, a WebView and a LinearLayout footer. The inflate overloads create the layout and pass
 * its root to bind. bind resolves the five children by id in order and stops at the first one that
 * is absent. The resulting fields are final, so the binding points at the same views for its whole
 * lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvovik.app.AppResources;

import io.github.rosemoe.sora.widget.CodeEditor;

public final class EditorBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final CodeEditor editor;

  @NonNull
  public final RelativeLayout topPanel;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final WebView webView;

  /**
   * Resolved from the editorFooter id in bind.
   */
  @NonNull
  public final LinearLayout footer;

  public EditorBinding(@NonNull CoordinatorLayout root, @NonNull CodeEditor editor,
      @NonNull RelativeLayout topPanel, @NonNull RelativeLayout bottomPanel,
      @NonNull WebView webView, @NonNull LinearLayout footer) {
    this.root = root;
    this.editor = editor;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
    this.webView = webView;
    this.footer = footer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root for bind; parent only contributes
    // layout params unless attachToParent adds the root afterwards.
    View root = inflater.inflate(AppResources.Layouts.editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorBinding bind(@NonNull View rootView) {
    // On a missing child the block is left with the id that was not found.
    int id;
    missingId: {
      // Lookup order is editor, topPanel, bottomPanel, webView, editorFooter, and that order
      // decides which id the error names when several are missing.
      id = AppResources.Ids.editor;
      CodeEditor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = AppResources.Ids.topPanel;
      RelativeLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = AppResources.Ids.bottomPanel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = AppResources.Ids.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = AppResources.Ids.editorFooter;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a layout that has all the children
      // but a non-CoordinatorLayout root fails with ClassCastException, not with the missing-view
      // error.
      return new EditorBinding((CoordinatorLayout) rootView, editor, topPanel, bottomPanel, webView,
          footer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; this
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
