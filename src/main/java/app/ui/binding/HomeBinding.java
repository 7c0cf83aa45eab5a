/*
 * Holds typed references to the views of the home layout, so callers reach each view through a
 * field instead of repeated id lookups. inflate builds AppResources.Layouts.home, adds it to a
 * parent only when asked, and hands the root to bind. bind resolves every required child by id and
 * passes them to the constructor, or throws as soon as one is absent. Every field is final and set
 * once in the constructor, and the root LinearLayout also serves as footerPanel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvovik.app.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so the object can be used wherever only a binding's root view is needed,
 * through getRoot.
 */
public final class HomeBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind fills it by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final RecyclerView feedList;
  @NonNull
  public final LinearLayout headerPanel;
  @NonNull
  public final LinearLayout contentPanel;
  /**
   * Same object as root, not a separate child: bind assigns rootView here too, so layout or
   * visibility changes made through footerPanel apply to the root and everything inside it.
   */
  @NonNull
  public final LinearLayout footerPanel;
  @NonNull
  public final ImageView backButton;
  @NonNull
  public final ImageView forwardButton;
  @NonNull
  public final ImageView reloadButton;
  @NonNull
  public final RelativeLayout topBanner;
  @NonNull
  public final ImageView homeButton;
  @NonNull
  public final ImageView menuButton;
  @NonNull
  public final RelativeLayout searchBar;
  @NonNull
  public final ImageView shareButton;
  @NonNull
  public final ImageView bookmarkButton;
  @NonNull
  public final ImageView historyButton;
  @NonNull
  public final ImageView downloadButton;
  @NonNull
  public final ImageView settingsButton;
  @NonNull
  public final ImageView closeButton;
  @NonNull
  public final ImageView zoomInButton;
  @NonNull
  public final ImageView zoomOutButton;
  @NonNull
  public final ImageView fullscreenButton;
  @NonNull
  public final RelativeLayout bottomNav;
  @NonNull
  public final LinearLayout actionRow;
  @NonNull
  public final CoordinatorLayout coordinator;
  @NonNull
  public final RelativeLayout sidePanel;
  @NonNull
  public final HorizontalScrollView chipScroll;
  @NonNull
  public final ImageView emptyIcon;
  @NonNull
  public final RecyclerView tabList;
  @NonNull
  public final WebView contentWeb;

  @NonNull
  public final ImageView commentButton;

  @NonNull
  public final ImageView upperCaseButton;

  /**
   * Typed as plain View, so bind accepts any view class with this id and callers get only View
   * methods without casting.
   */
  @NonNull
  public final View keyboardBar;

  public HomeBinding(@NonNull LinearLayout root, @NonNull RecyclerView feedList,
      @NonNull LinearLayout headerPanel, @NonNull LinearLayout contentPanel,
      @NonNull LinearLayout footerPanel, @NonNull ImageView backButton,
      @NonNull ImageView forwardButton, @NonNull ImageView reloadButton,
      @NonNull RelativeLayout topBanner, @NonNull ImageView homeButton,
      @NonNull ImageView menuButton, @NonNull RelativeLayout searchBar,
      @NonNull ImageView shareButton, @NonNull ImageView bookmarkButton,
      @NonNull ImageView historyButton, @NonNull ImageView downloadButton,
      @NonNull ImageView settingsButton, @NonNull ImageView closeButton,
      @NonNull ImageView zoomInButton, @NonNull ImageView zoomOutButton,
      @NonNull ImageView fullscreenButton, @NonNull RelativeLayout bottomNav,
      @NonNull LinearLayout actionRow, @NonNull CoordinatorLayout coordinator,
      @NonNull RelativeLayout sidePanel, @NonNull HorizontalScrollView chipScroll,
      @NonNull ImageView emptyIcon, @NonNull RecyclerView tabList, @NonNull WebView contentWeb,
      @NonNull ImageView commentButton, @NonNull ImageView upperCaseButton, @NonNull View keyboardBar) {
    this.root = root;
    this.feedList = feedList;
    this.headerPanel = headerPanel;
    this.contentPanel = contentPanel;
    this.footerPanel = footerPanel;
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.reloadButton = reloadButton;
    this.topBanner = topBanner;
    this.homeButton = homeButton;
    this.menuButton = menuButton;
    this.searchBar = searchBar;
    this.shareButton = shareButton;
    this.bookmarkButton = bookmarkButton;
    this.historyButton = historyButton;
    this.downloadButton = downloadButton;
    this.settingsButton = settingsButton;
    this.closeButton = closeButton;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
    this.fullscreenButton = fullscreenButton;
    this.bottomNav = bottomNav;
    this.actionRow = actionRow;
    this.coordinator = coordinator;
    this.sidePanel = sidePanel;
    this.chipScroll = chipScroll;
    this.emptyIcon = emptyIcon;
    this.tabList = tabList;
    this.contentWeb = contentWeb;
    this.commentButton = commentButton;
    this.upperCaseButton = upperCaseButton;
    this.keyboardBar = keyboardBar;
  }

  /**
   * Returns the LinearLayout held in root, which is the view passed to bind and, when attachment
   * was requested, the one added to the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must add it somewhere before it is shown.
   */
  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent without adding the view, and it keeps the returned view as the inflated root rather
    // than parent.
    View root = inflater.inflate(AppResources.Layouts.home, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // the @Nullable annotation holds only for the false case.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view is reported only after the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Looks up every required child of rootView in a fixed order and builds the binding; rootView
   * itself must be a LinearLayout, or the casts for root and footerPanel throw ClassCastException.
   */
  @NonNull
  public static HomeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The labeled block stands in for a chain of nested ifs, and only a full pass through it
    // reaches the return. For example, if feedList and headerPanel resolve but contentPanel does
    // not, id is AppResources.Ids.contentPanel at the break, and the exception names that view.
    missingId: {
      id = AppResources.Ids.feedList;
      // Each cast assumes the view with this id has that class; a view of another type throws
      // ClassCastException here, not the missing-view error.
      RecyclerView feedList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (feedList == null) {
        break missingId;
      }

      id = AppResources.Ids.headerPanel;
      LinearLayout headerPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = AppResources.Ids.contentPanel;
      LinearLayout contentPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      // Taken from rootView directly instead of being looked up, because findChildViewById
      // searches rootView's descendants and would not return rootView itself.
      LinearLayout footerPanel = (LinearLayout) rootView;

      id = AppResources.Ids.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppResources.Ids.forwardButton;
      ImageView forwardButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = AppResources.Ids.reloadButton;
      ImageView reloadButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = AppResources.Ids.topBanner;
      RelativeLayout topBanner = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = AppResources.Ids.homeButton;
      ImageView homeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = AppResources.Ids.menuButton;
      ImageView menuButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = AppResources.Ids.searchBar;
      RelativeLayout searchBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = AppResources.Ids.shareButton;
      ImageView shareButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = AppResources.Ids.bookmarkButton;
      ImageView bookmarkButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookmarkButton == null) {
        break missingId;
      }

      id = AppResources.Ids.historyButton;
      ImageView historyButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = AppResources.Ids.downloadButton;
      ImageView downloadButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = AppResources.Ids.settingsButton;
      ImageView settingsButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = AppResources.Ids.closeButton;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = AppResources.Ids.zoomInButton;
      ImageView zoomInButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = AppResources.Ids.zoomOutButton;
      ImageView zoomOutButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      id = AppResources.Ids.fullscreenButton;
      ImageView fullscreenButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = AppResources.Ids.bottomNav;
      RelativeLayout bottomNav = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = AppResources.Ids.actionRow;
      LinearLayout actionRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = AppResources.Ids.coordinator;
      CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = AppResources.Ids.sidePanel;
      RelativeLayout sidePanel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sidePanel == null) {
        break missingId;
      }

      id = AppResources.Ids.chipScroll;
      HorizontalScrollView chipScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = AppResources.Ids.emptyIcon;
      ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = AppResources.Ids.tabList;
      RecyclerView tabList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = AppResources.Ids.contentWeb;
      WebView contentWeb = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (contentWeb == null) {
        break missingId;
      }

      // The last three ids come from R.id rather than AppResources.Ids, and their lookups need no
      // explicit cast because the generic findChildViewById takes its type from the assignment; a
      // view of the wrong class still fails with ClassCastException here.
      id = com.zalvovik.app.R.id.commentButton;
      ImageView commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = com.zalvovik.app.R.id.upperCaseButton;
      ImageView upperCaseButton = ViewBindings.findChildViewById(rootView, id);
      if (upperCaseButton == null) {
        break missingId;
      }

      id = com.zalvovik.app.R.id.keyboardBar;
      View keyboardBar = ViewBindings.findChildViewById(rootView, id);
      if (keyboardBar == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The arguments must follow the constructor's
      // parameter order: many share a type, so a swapped pair would still compile and bind the
      // wrong views.
      return new HomeBinding((LinearLayout) rootView, feedList, headerPanel, contentPanel,
          footerPanel, backButton, forwardButton, reloadButton, topBanner, homeButton, menuButton,
          searchBar, shareButton, bookmarkButton, historyButton, downloadButton, settingsButton,
          closeButton, zoomInButton, zoomOutButton, fullscreenButton, bottomNav, actionRow,
          coordinator, sidePanel, chipScroll, emptyIcon, tabList, contentWeb, commentButton, upperCaseButton, keyboardBar);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name; an id with no
    // matching resource throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Names only the first missing view in check order, so correcting one id in the layout can
    // expose the next missing one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
