/*
 * Gives typed access to the app bar and toolbar of the toolbar layout, whose root is a
 * CoordinatorLayout. inflate creates the view tree and hands its root to bind. bind finds the app
 * bar and toolbar and returns the binding, or throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.zalvovik.app.AppResources;

public final class ToolbarBinding implements ViewBinding {

  @NonNull public final AppBarLayout appBar;
  @NonNull public final CoordinatorLayout coordinator;
  @NonNull public final MaterialToolbar toolbar;
  @NonNull public final CoordinatorLayout root;

  /**
   * coordinator and root are expected to be the same view. bind always passes rootView for both.
   */
  public ToolbarBinding(
      @NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinator,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull 
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately when attachToParent is
    // true, which needs a non-null parent.
    var root = inflater.inflate(AppResources.Layouts.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      // appBar is checked before toolbar, so if both are absent the error names appBar.
      id = AppResources.Ids.appBar;
      var appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Taking the root directly needs no lookup. A root that is not a CoordinatorLayout throws
      // ClassCastException here rather than reaching the missing-view error.
      var coordinator = (CoordinatorLayout) rootView;

      id = AppResources.Ids.toolbar;
      var toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarBinding((CoordinatorLayout) rootView, appBar, coordinator, toolbar);
    }
    // id holds the value from the failed lookup, so the message carries that view's full resource
    // name.
    var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
