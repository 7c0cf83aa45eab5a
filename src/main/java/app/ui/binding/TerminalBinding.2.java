package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.mucute.merminal.view.TerminalView;
import com.zalvovik.app.AppResources;

/**
 * Binding for the terminal layout. container and root are the same ConstraintLayout, and terminal
 * is the only child looked up.
 */
public final class TerminalBinding implements ViewBinding {

  @NonNull public final ConstraintLayout container;
  @NonNull public final TerminalView terminal;
  @NonNull public final ConstraintLayout root;

  public TerminalBinding(
      @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout container,
      @NonNull TerminalView terminal) {
    this.root = root;
    this.container = container;
    this.terminal = terminal;
  }

  @Override
  @NonNull 
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TerminalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TerminalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching by hand with a null parent fails at
    // addView.
    var root = inflater.inflate(AppResources.Layouts.terminal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TerminalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      // Cast before the lookup, so a root of another type throws ClassCastException even if the
      // terminal view exists.
      var container = (ConstraintLayout) rootView;

      id = AppResources.Ids.terminal;
      var terminal = (TerminalView) ViewBindings.findChildViewById(rootView, id);
      if (terminal == null) {
        break missingId;
      }

      return new TerminalBinding((ConstraintLayout) rootView, container, terminal);
    }
    var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
