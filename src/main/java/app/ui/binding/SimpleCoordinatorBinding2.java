/*
 * Gives typed access to a layout whose root is a CoordinatorLayout, handing out that one view as
 * both root and contentView. The inflate overloads create the view and pass it to bind, which
 * looks up no children and only rejects null before casting.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.zalvovik.app.AppResources;

public final class SimpleCoordinatorBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final CoordinatorLayout contentView;

  public SimpleCoordinatorBinding2(@NonNull CoordinatorLayout root,
      @NonNull CoordinatorLayout contentView) {
    this.root = root;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static SimpleCoordinatorBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCoordinatorBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(AppResources.Layouts.simpleCoordinator2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCoordinatorBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CoordinatorLayout rootCast = (CoordinatorLayout) rootView;

    // One object fills both fields, and a root that is not a CoordinatorLayout fails at the cast
    // with ClassCastException.
    return new SimpleCoordinatorBinding2((CoordinatorLayout) rootView, rootCast);
  }
}
