package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.mucute.merminal.view.TerminalView;

import com.zalvovik.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds R.layout.terminal. Despite its name, coordinator is the ConstraintLayout root itself.
 * Binding for the terminal layout. container and root are the same ConstraintLayout, and terminal
 * is the only child looked up.
 */
public final class TerminalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout coordinator;

  @NonNull
  public final TerminalView terminalView;

  @NonNull public final ConstraintLayout container;
  @NonNull public final TerminalView terminal;
  @NonNull public final ConstraintLayout root;

  public TerminalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout coordinator, @NonNull TerminalView terminalView) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.terminalView = terminalView;
    this.root = rootView;
    this.container = coordinator;
    this.terminal = terminalView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TerminalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TerminalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params. Attaching is done below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.terminal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TerminalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast runs before the lookup. A root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout coordinator = (ConstraintLayout) rootView;

      id = R.id.terminalView;
      TerminalView terminalView = ViewBindings.findChildViewById(rootView, id);
      if (terminalView == null) {
        break missingId;
      }

      return new TerminalBinding((ConstraintLayout) rootView, coordinator, terminalView);
    }
    // Reached only when terminalView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
