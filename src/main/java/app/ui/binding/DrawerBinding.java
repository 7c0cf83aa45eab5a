/*
 * Gives typed access to the drawer screen's views: app bar, toolbar, tabs, chips, side panels and
 * main content. inflate creates the layout and hands its root to bind. bind checks each required
 * view in a fixed order and builds the binding only when all of them are present. Otherwise it
 * throws and names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.zalvovik.app.AppResources;

public final class DrawerBinding implements ViewBinding {

  @NonNull public final CoordinatorLayout coordinator;
  @NonNull public final AppBarLayout appBar;
  @NonNull public final MaterialToolbar toolbar;
  @NonNull public final TabLayout tabs;
  @NonNull public final RelativeLayout panel;
  @NonNull public final Chip chipFirst;
  @NonNull public final Chip chipSecond;
  @NonNull public final LinearLayout rightPanel;
  @NonNull public final LinearLayout leftPanel;
  @NonNull public final DrawerLayout drawer;
  @NonNull public final CoordinatorLayout root;
  @NonNull public final LinearLayout mainContent;

  /**
   * The parameter order differs from the field order, with mainContent last; callers must follow
   * this signature, since several parameters share a type and a swap would still compile.
   */
  public DrawerBinding(
      @NonNull CoordinatorLayout root,
      @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinator,
      @NonNull DrawerLayout drawer,
      @NonNull LinearLayout rightPanel,
      @NonNull LinearLayout leftPanel,
      @NonNull Chip chipFirst,
      @NonNull Chip chipSecond,
      @NonNull RelativeLayout panel,
      @NonNull TabLayout tabs,
      @NonNull MaterialToolbar toolbar, @NonNull LinearLayout mainContent) {
    this.root = root;
    this.coordinator = coordinator;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.tabs = tabs;
    this.panel = panel;
    this.chipFirst = chipFirst;
    this.chipSecond = chipSecond;
    this.rightPanel = rightPanel;
    this.leftPanel = leftPanel;
    this.drawer = drawer;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull 
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching happens below when attachToParent is
    // true, which needs a non-null parent.
    var root = inflater.inflate(AppResources.Layouts.drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // The order is appBar, drawer, rightPanel, leftPanel, chipFirst, chipSecond, panel, tabs,
    // toolbar, mainContent. For example, if both tabs and toolbar are absent, the error names
    // tabs.
    missingId: {
      id = AppResources.Ids.appBar;
      // findChildViewById searches the views below rootView. A missing id returns null and leads
      // to the break, while a view of the wrong class fails at the cast with ClassCastException.
      var appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // 获取协调布局
      var coordinator = (CoordinatorLayout) rootView;

      id = AppResources.Ids.drawer;
      var drawer = (DrawerLayout) ViewBindings.findChildViewById(rootView, id);
      if (drawer == null) {
        break missingId;
      }

      id = AppResources.Ids.rightPanel;
      var rightPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = AppResources.Ids.leftPanel;
      var leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = AppResources.Ids.chipFirst;
      var chipFirst = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipFirst == null) {
        break missingId;
      }

      id = AppResources.Ids.chipSecond;
      var chipSecond = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (chipSecond == null) {
        break missingId;
      }

      id = AppResources.Ids.panel;
      var panel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = AppResources.Ids.tabs;
      var tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = AppResources.Ids.toolbar;
      var toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This id comes from R.id rather than AppResources.Ids, but a failed lookup is handled and
      // reported in the same way.
      id = com.zalvovik.app.R.id.mainContent;
      var mainContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // rootView is passed twice, as root and as coordinator, so both fields point to the same
      // CoordinatorLayout.
      return new DrawerBinding(
          (CoordinatorLayout) rootView, appBar, coordinator, drawer, rightPanel, leftPanel, chipFirst, chipSecond, panel, tabs, toolbar, mainContent);
    }
    // The message carries the full resource name of the last id assigned, which is always the one
    // whose lookup returned null.
    var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
