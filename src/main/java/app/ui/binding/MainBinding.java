/*
 * Holds typed references to the views of the main layout, whose root is a RelativeLayout. inflate
 * builds AppResources.Layouts.main, adds it to parent only when asked, and passes the root to
 * bind. bind looks up each of the thirteen required children by id in a fixed order and calls the
 * constructor only if all of them are found. Every field is final and set once, and getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.zalvovik.app.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;
  @NonNull
  public final LinearLayout sideBar;
  @NonNull
  public final RelativeLayout toolbar;
  @NonNull
  public final LinearLayout bottomBar;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final LinearLayout tabContainer;
  @NonNull
  public final LinearLayout tabBar;
  @NonNull
  public final ViewPager viewPager;
  @NonNull
  public final ImageView menuIcon;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final WebView webView;
  @NonNull
  public final LinearLayout overlay;
  @NonNull
  public final EditText urlInput;
  /**
   * Plain View type, so any view class with this id passes the lookup and callers cast it
   * themselves if they need more.
   */
  @NonNull
  public final View touchOverlay;

  /**
   * Assigns each argument to its field with no null checks; bind supplies only non-null views, and
   * a direct caller must do the same.
   */
  public MainBinding(@NonNull RelativeLayout root, @NonNull LinearLayout sideBar,
      @NonNull RelativeLayout toolbar, @NonNull LinearLayout bottomBar,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout tabContainer,
      @NonNull LinearLayout tabBar, @NonNull ViewPager viewPager, @NonNull ImageView menuIcon,
      @NonNull ProgressBar progressBar, @NonNull WebView webView, @NonNull LinearLayout overlay,
      @NonNull EditText urlInput, @NonNull View touchOverlay) {
    this.root = root;
    this.sideBar = sideBar;
    this.toolbar = toolbar;
    this.bottomBar = bottomBar;
    this.tabLayout = tabLayout;
    this.tabContainer = tabContainer;
    this.tabBar = tabBar;
    this.viewPager = viewPager;
    this.menuIcon = menuIcon;
    this.progressBar = progressBar;
    this.webView = webView;
    this.overlay = overlay;
    this.urlInput = urlInput;
    this.touchOverlay = touchOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params, and the caller must attach it
    // before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is forced false so the inflater only derives layout params from parent; the
    // returned view stays the inflated RelativeLayout, never parent.
    View root = inflater.inflate(AppResources.Layouts.main, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the final cast to root throws ClassCastException even
   * after every child is found.
   */
  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Checks run top to bottom, so when both sideBar and webView are absent, id still holds
    // AppResources.Ids.sideBar at the break and only that view is reported.
    missingId: {
      id = AppResources.Ids.sideBar;
      LinearLayout sideBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = AppResources.Ids.toolbar;
      RelativeLayout toolbar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.Ids.bottomBar;
      LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = AppResources.Ids.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.tabContainer;
      LinearLayout tabContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = AppResources.Ids.tabBar;
      LinearLayout tabBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = AppResources.Ids.viewPager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = AppResources.Ids.menuIcon;
      ImageView menuIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = AppResources.Ids.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AppResources.Ids.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = AppResources.Ids.overlay;
      LinearLayout overlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = AppResources.Ids.urlInput;
      EditText urlInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (urlInput == null) {
        break missingId;
      }

      // Uses R.id instead of AppResources.Ids, and the generic lookup needs no cast because its
      // type comes from the View variable.
      id = com.zalvovik.app.R.id.touchOverlay;
      View touchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (touchOverlay == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly, since several parameters share the
      // LinearLayout type and a swap would compile silently.
      return new MainBinding((RelativeLayout) rootView, sideBar, toolbar, bottomBar, tabLayout,
          tabContainer, tabBar, viewPager, menuIcon, progressBar, webView, overlay, urlInput,
          touchOverlay);
    }
    // Converts the failing id to its package:type/entry name for the message; an id unknown to the
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
