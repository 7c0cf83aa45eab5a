/*
 * Wraps the coordinator layout, whose only bound view is its CoordinatorLayout root. bind does no
 * child lookups; it checks for null and casts, so it never fails with a missing-view message.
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

public final class CoordinatorBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final CoordinatorLayout container;

  public CoordinatorBinding2(@NonNull CoordinatorLayout root,
      @NonNull CoordinatorLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static CoordinatorBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself, which bind casts;
    // attaching to parent is done separately.
    View root = inflater.inflate(AppResources.Layouts.coordinator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // root and container end up as the same object, and a root of any other type throws
    // ClassCastException here.
    CoordinatorLayout container = (CoordinatorLayout) rootView;
    return new CoordinatorBinding2((CoordinatorLayout) rootView, container);
  }
}
