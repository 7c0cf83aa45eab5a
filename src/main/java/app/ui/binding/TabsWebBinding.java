/*
 * Gives typed access to a layout that combines a tab strip, a pager, a web view, a progress bar
 * and a status text under a LinearLayout root. Callers either inflate the layout through one of
 * the inflate overloads, which pass the new view to bind, or call bind on an existing tree. bind
 * resolves twelve children by id in a fixed order and returns a binding only once all are found.
 * The first absent view ends the search and raises an exception naming it. No state is kept
 * between calls, so each call yields an independent binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.zalvovik.app.AppResources;

public final class TabsWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TextView statusText;

  /**
   * Stores the given views without checking them; bind guarantees that each one was found under
   * the root, but direct callers get no such check.
   */
  public TabsWebBinding(@NonNull LinearLayout root, @NonNull LinearLayout bodyLayout,
      @NonNull RelativeLayout toolbarLayout, @NonNull LinearLayout contentContainer,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout headerLayout, @NonNull ViewPager viewPager,
      @NonNull ImageView logoImage, @NonNull ProgressBar progressBar,
      @NonNull WebView webView, @NonNull LinearLayout tabContainer,
      @NonNull TextView statusText) {
    this.root = root;
    this.bodyLayout = bodyLayout;
    this.toolbarLayout = toolbarLayout;
    this.contentContainer = contentContainer;
    this.tabLayout = tabLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.viewPager = viewPager;
    this.logoImage = logoImage;
    this.progressBar = progressBar;
    this.webView = webView;
    this.tabContainer = tabContainer;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TabsWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through; parent only informs the inflater's layout params, and
    // the addView below does the attaching, which requires a non-null parent.
    View root = inflater.inflate(AppResources.Layouts.tabsWeb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsWebBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // For example, if the first six views are found but viewPager is not, the block exits at the
    // seventh check with id equal to AppResources.Ids.viewPager, and the lookups from logoImage
    // onward never run.
    missingId: {
      id = AppResources.Ids.bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.toolbarLayout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = AppResources.Ids.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = AppResources.Ids.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = AppResources.Ids.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AppResources.Ids.webView;
      // Typed as WebView, so a view of a different class under this id fails with
      // ClassCastException at this assignment rather than through the missing-view path.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = AppResources.Ids.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = AppResources.Ids.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; several are LinearLayouts, so swapping
      // two of them compiles but binds the wrong container to a field. The root cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      return new TabsWebBinding((LinearLayout) rootView, bodyLayout, toolbarLayout,
          contentContainer, tabLayout, footerLayout, headerLayout, viewPager, logoImage,
          progressBar, webView, tabContainer, statusText);
    }
    // Reached only by a break, so id always holds a looked-up id here; getResourceName converts it
    // into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
