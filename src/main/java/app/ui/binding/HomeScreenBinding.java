/*
 * Binds R.layout.homeScreen, whose CoordinatorLayout root holds two LinearLayouts, ten ImageViews
 * and a ViewPager2. inflate inflates the layout, adds it to parent when asked, then hands the root
 * to bind. bind casts the root first, then looks up twelve children one at a time. The first child
 * that is absent ends the block, and its ID is reported in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zalvovik.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeScreenBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Not a separate view: bind assigns the cast root itself, so coordinator and rootView are the
   * same object.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout navBar;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final ImageView sendIcon;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Fields are final and set only here, and the constructor does no checks, so a caller that skips
   * bind must pass correct non-null views itself.
   */
  public HomeScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull LinearLayout navBar,
      @NonNull ImageView homeIcon, @NonNull ImageView searchIcon, @NonNull ImageView settingsIcon,
      @NonNull ImageView menuIcon, @NonNull LinearLayout actionBar, @NonNull ImageView addIcon,
      @NonNull ImageView sendIcon, @NonNull ImageView backIcon, @NonNull ImageView copyIcon,
      @NonNull ImageView shareIcon, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.navBar = navBar;
    this.homeIcon = homeIcon;
    this.searchIcon = searchIcon;
    this.settingsIcon = settingsIcon;
    this.menuIcon = menuIcon;
    this.actionBar = actionBar;
    this.addIcon = addIcon;
    this.sendIcon = sendIcon;
    this.backIcon = backIcon;
    this.copyIcon = copyIcon;
    this.shareIcon = shareIcon;
    this.pager = pager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null or addView throws a NullPointerException;
    // passing false here keeps the inflater from adding the view a second time.
    View root = inflater.inflate(R.layout.homeScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Casting before the lookups means a root of another type fails with ClassCastException
      // before any missing-ID check.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.navBar;
      // Each lookup is generic, so a view found under this ID but of another class throws
      // ClassCastException at the assignment.
      LinearLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      // Only the first absent view is reported: with homeIcon and pager both missing, the block
      // exits here and the message names homeIcon.
      id = R.id.homeIcon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.menuIcon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.actionBar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.addIcon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.sendIcon;
      ImageView sendIcon = ViewBindings.findChildViewById(rootView, id);
      if (sendIcon == null) {
        break missingId;
      }

      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.copyIcon;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      // pager is the last lookup; getting past it means all twelve required views were found and
      // the binding can be built.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new HomeScreenBinding((CoordinatorLayout) rootView, coordinator, navBar, homeIcon,
          searchIcon, settingsIcon, menuIcon, actionBar, addIcon, sendIcon, backIcon, copyIcon,
          shareIcon, pager);
    }
    // id still holds the lookup that failed, so getResourceName turns that numeric ID into the
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
