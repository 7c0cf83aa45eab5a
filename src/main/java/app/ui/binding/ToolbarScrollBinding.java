/*
 * Binds the toolbar-and-scroll layout: a CoordinatorLayout root with an AppBarLayout, a
 * NestedScrollView and a MaterialToolbar. inflate creates the layout and hands its root to bind.
 * bind looks up the three children in order and throws, naming the first absent id. The root is
 * stored twice, once as root and once as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import com.zalvovik.app.AppResources;

public final class ToolbarScrollBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  public ToolbarScrollBinding(@NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout container, @NonNull NestedScrollView scrollView,
      @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.container = container;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root that bind casts; parent is used
    // only for layout params until the optional addView.
    View root = inflater.inflate(AppResources.Layouts.toolbarScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarScrollBinding bind(@NonNull View rootView) {
    // On a missing child the loop breaks out with the id that was not found.
    int id;
    missingId: {
      // appBar is checked before the root cast, so a missing appBar is reported by name even if
      // the root has the wrong type.
      id = AppResources.Ids.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast sits between lookups: once appBar is found, a non-CoordinatorLayout root throws
      // ClassCastException before scrollView or toolbar are searched.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = AppResources.Ids.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppResources.Ids.toolbar;
      // The toolbar is searched from rootView rather than from appBar, so the lookup does not
      // depend on which child contains it.
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarScrollBinding((CoordinatorLayout) rootView, appBar, container, scrollView,
          toolbar);
    }
    // Reached only on failure; the message ends with the resource name of the id held when the
    // block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
