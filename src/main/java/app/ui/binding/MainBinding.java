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

import webswebssw.o0;
import webswebssw.q0;
import wwswswsswssww.b;
import wwswswsswssww.c;

/**
 * Holds the views of the main layout. bind looks each one up once, so callers read fields instead
 * of searching the view tree again.
 */
public final class MainBinding implements b {
  @o0
  public final RelativeLayout root;
  @o0
  public final LinearLayout sideBar;
  @o0
  public final RelativeLayout toolbar;
  @o0
  public final LinearLayout bottomBar;
  @o0
  public final TabLayout tabLayout;
  @o0
  public final LinearLayout tabContainer;
  @o0
  public final LinearLayout tabBar;
  @o0
  public final ViewPager viewPager;
  @o0
  public final ImageView menuIcon;
  @o0
  public final ProgressBar progressBar;
  @o0
  public final WebView webView;
  @o0
  public final LinearLayout overlay;
  @o0
  public final EditText urlInput;

  /**
   * Stores the references as given, with no checks. Only bind guarantees that every field refers
   * to a view that was actually found.
   */
  public MainBinding(@o0 RelativeLayout root, @o0 LinearLayout sideBar,
      @o0 RelativeLayout toolbar, @o0 LinearLayout bottomBar,
      @o0 TabLayout tabLayout, @o0 LinearLayout tabContainer,
      @o0 LinearLayout tabBar, @o0 ViewPager viewPager, @o0 ImageView menuIcon,
      @o0 ProgressBar progressBar, @o0 WebView webView, @o0 LinearLayout overlay,
      @o0 EditText urlInput) {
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
  }

  @Override
  @o0
  public RelativeLayout getRoot() {
    return root;
  }

  @o0
  public static MainBinding inflate(@o0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, or addView throws NullPointerException.
   * Parent is still passed to inflate so the root can take layout parameters from it, but
   * attaching happens separately below.
   */
  @o0
  public static MainBinding inflate(@o0 LayoutInflater inflater, @q0 ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layouts.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0
  public static MainBinding bind(@o0 View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step sets id before its null test, so a break leaves id naming the first missing view
    // in this order, and later views are not searched.
    missingId: {
      id = AppResources.Ids.sideBar;
      LinearLayout sideBar = (LinearLayout) c.webs(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = AppResources.Ids.toolbar;
      RelativeLayout toolbar = (RelativeLayout) c.webs(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.Ids.bottomBar;
      LinearLayout bottomBar = (LinearLayout) c.webs(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = AppResources.Ids.tabLayout;
      TabLayout tabLayout = (TabLayout) c.webs(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.tabContainer;
      LinearLayout tabContainer = (LinearLayout) c.webs(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = AppResources.Ids.tabBar;
      LinearLayout tabBar = (LinearLayout) c.webs(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = AppResources.Ids.viewPager;
      ViewPager viewPager = (ViewPager) c.webs(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = AppResources.Ids.menuIcon;
      ImageView menuIcon = (ImageView) c.webs(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = AppResources.Ids.progressBar;
      ProgressBar progressBar = (ProgressBar) c.webs(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AppResources.Ids.webView;
      WebView webView = (WebView) c.webs(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = AppResources.Ids.overlay;
      LinearLayout overlay = (LinearLayout) c.webs(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = AppResources.Ids.urlInput;
      EditText urlInput = (EditText) c.webs(rootView, id);
      if (urlInput == null) {
        break missingId;
      }

      // The root cast runs only after every child was found. A missing child is therefore reported
      // before a root that is not a RelativeLayout, which throws ClassCastException here.
      return new MainBinding((RelativeLayout) rootView, sideBar, toolbar, bottomBar, tabLayout,
          tabContainer, tabBar, viewPager, menuIcon, progressBar, webView, overlay, urlInput);
    }
    // Reached only through a break, since the normal path returns inside the block. Callers never
    // receive a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
