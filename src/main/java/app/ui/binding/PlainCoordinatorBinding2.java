/*
 * Gives typed access to a layout whose root is a CoordinatorLayout with no looked-up children,
 * exposing that root twice, as root and as contentView. inflate builds the view and hands it to
 * bind, which only checks for null and casts.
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

public final class PlainCoordinatorBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final CoordinatorLayout contentView;

  public PlainCoordinatorBinding2(@NonNull CoordinatorLayout root,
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
  public static PlainCoordinatorBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlainCoordinatorBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches with addView below, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(AppResources.Layouts.plainCoordinator2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlainCoordinatorBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CoordinatorLayout rootCast = (CoordinatorLayout) rootView;

    // Both fields receive the same object; the cast throws ClassCastException if the root is not a
    // CoordinatorLayout.
    return new PlainCoordinatorBinding2((CoordinatorLayout) rootView, rootCast);
  }
}
