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

import webswebssw.o0;
import webswebssw.q0;
import wwswswsswssww.b;
import wwswswsswssww.c;

/**
 * Holds the views of the home layout. Of its 29 fields, 27 are looked up by id in bind. The other
 * two, root and footerPanel, both hold the view passed to bind.
 */
public final class HomeBinding implements b {
  @o0
  public final LinearLayout root;
  @o0
  public final RecyclerView feedList;
  @o0
  public final LinearLayout headerPanel;
  @o0
  public final LinearLayout contentPanel;
  /**
   * When built by bind, this is the same object as root, not a separate child view.
   */
  @o0
  public final LinearLayout footerPanel;
  @o0
  public final ImageView backButton;
  @o0
  public final ImageView forwardButton;
  @o0
  public final ImageView reloadButton;
  @o0
  public final RelativeLayout topBanner;
  @o0
  public final ImageView homeButton;
  @o0
  public final ImageView menuButton;
  @o0
  public final RelativeLayout searchBar;
  @o0
  public final ImageView shareButton;
  @o0
  public final ImageView bookmarkButton;
  @o0
  public final ImageView historyButton;
  @o0
  public final ImageView downloadButton;
  @o0
  public final ImageView settingsButton;
  @o0
  public final ImageView closeButton;
  @o0
  public final ImageView zoomInButton;
  @o0
  public final ImageView zoomOutButton;
  @o0
  public final ImageView fullscreenButton;
  @o0
  public final RelativeLayout bottomNav;
  @o0
  public final LinearLayout actionRow;
  @o0
  public final CoordinatorLayout coordinator;
  @o0
  public final RelativeLayout sidePanel;
  @o0
  public final HorizontalScrollView chipScroll;
  @o0
  public final ImageView emptyIcon;
  @o0
  public final RecyclerView tabList;
  @o0
  public final WebView contentWeb;

  /**
   * Arguments are stored in the order given. Many of them share a type, with fifteen ImageView
   * parameters, so swapping two still compiles and silently binds the wrong view. The call in bind
   * must keep this exact order.
   */
  public HomeBinding(@o0 LinearLayout root, @o0 RecyclerView feedList,
      @o0 LinearLayout headerPanel, @o0 LinearLayout contentPanel,
      @o0 LinearLayout footerPanel, @o0 ImageView backButton,
      @o0 ImageView forwardButton, @o0 ImageView reloadButton,
      @o0 RelativeLayout topBanner, @o0 ImageView homeButton,
      @o0 ImageView menuButton, @o0 RelativeLayout searchBar,
      @o0 ImageView shareButton, @o0 ImageView bookmarkButton,
      @o0 ImageView historyButton, @o0 ImageView downloadButton,
      @o0 ImageView settingsButton, @o0 ImageView closeButton,
      @o0 ImageView zoomInButton, @o0 ImageView zoomOutButton,
      @o0 ImageView fullscreenButton, @o0 RelativeLayout bottomNav,
      @o0 LinearLayout actionRow, @o0 CoordinatorLayout coordinator,
      @o0 RelativeLayout sidePanel, @o0 HorizontalScrollView chipScroll,
      @o0 ImageView emptyIcon, @o0 RecyclerView tabList, @o0 WebView contentWeb) {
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
  }

  @Override
  @o0
  public LinearLayout getRoot() {
    return root;
  }

  @o0
  public static HomeBinding inflate(@o0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, or addView throws NullPointerException.
   * Parent is still passed to inflate so the root can take layout parameters from it, but
   * attaching happens separately.
   */
  @o0
  public static HomeBinding inflate(@o0 LayoutInflater inflater, @q0 ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layouts.home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0
  public static HomeBinding bind(@o0 View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step sets id before its null test, so a break leaves id naming the first missing view
    // in this order. Views after that one are not searched.
    missingId: {
      id = AppResources.Ids.feedList;
      RecyclerView feedList = (RecyclerView) c.webs(rootView, id);
      if (feedList == null) {
        break missingId;
      }

      id = AppResources.Ids.headerPanel;
      LinearLayout headerPanel = (LinearLayout) c.webs(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = AppResources.Ids.contentPanel;
      LinearLayout contentPanel = (LinearLayout) c.webs(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      // footerPanel is not looked up by id; it is the root itself. This cast runs before the
      // remaining lookups. A root that is not a LinearLayout therefore throws ClassCastException
      // here, even if later views are also missing. No break follows, so the contentPanel id still
      // held in id is never reported from this point.
      LinearLayout footerPanel = (LinearLayout) rootView;

      id = AppResources.Ids.backButton;
      ImageView backButton = (ImageView) c.webs(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppResources.Ids.forwardButton;
      ImageView forwardButton = (ImageView) c.webs(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = AppResources.Ids.reloadButton;
      ImageView reloadButton = (ImageView) c.webs(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = AppResources.Ids.topBanner;
      RelativeLayout topBanner = (RelativeLayout) c.webs(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      id = AppResources.Ids.homeButton;
      ImageView homeButton = (ImageView) c.webs(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = AppResources.Ids.menuButton;
      ImageView menuButton = (ImageView) c.webs(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = AppResources.Ids.searchBar;
      RelativeLayout searchBar = (RelativeLayout) c.webs(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = AppResources.Ids.shareButton;
      ImageView shareButton = (ImageView) c.webs(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = AppResources.Ids.bookmarkButton;
      ImageView bookmarkButton = (ImageView) c.webs(rootView, id);
      if (bookmarkButton == null) {
        break missingId;
      }

      id = AppResources.Ids.historyButton;
      ImageView historyButton = (ImageView) c.webs(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = AppResources.Ids.downloadButton;
      ImageView downloadButton = (ImageView) c.webs(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = AppResources.Ids.settingsButton;
      ImageView settingsButton = (ImageView) c.webs(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = AppResources.Ids.closeButton;
      ImageView closeButton = (ImageView) c.webs(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = AppResources.Ids.zoomInButton;
      ImageView zoomInButton = (ImageView) c.webs(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = AppResources.Ids.zoomOutButton;
      ImageView zoomOutButton = (ImageView) c.webs(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      id = AppResources.Ids.fullscreenButton;
      ImageView fullscreenButton = (ImageView) c.webs(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = AppResources.Ids.bottomNav;
      RelativeLayout bottomNav = (RelativeLayout) c.webs(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = AppResources.Ids.actionRow;
      LinearLayout actionRow = (LinearLayout) c.webs(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = AppResources.Ids.coordinator;
      CoordinatorLayout coordinator = (CoordinatorLayout) c.webs(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = AppResources.Ids.sidePanel;
      RelativeLayout sidePanel = (RelativeLayout) c.webs(rootView, id);
      if (sidePanel == null) {
        break missingId;
      }

      id = AppResources.Ids.chipScroll;
      HorizontalScrollView chipScroll = (HorizontalScrollView) c.webs(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = AppResources.Ids.emptyIcon;
      ImageView emptyIcon = (ImageView) c.webs(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = AppResources.Ids.tabList;
      RecyclerView tabList = (RecyclerView) c.webs(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = AppResources.Ids.contentWeb;
      WebView contentWeb = (WebView) c.webs(rootView, id);
      if (contentWeb == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly. The root cast here is the same one
      // made for footerPanel, so once that cast has passed, this one cannot fail.
      return new HomeBinding((LinearLayout) rootView, feedList, headerPanel, contentPanel,
          footerPanel, backButton, forwardButton, reloadButton, topBanner, homeButton, menuButton,
          searchBar, shareButton, bookmarkButton, historyButton, downloadButton, settingsButton,
          closeButton, zoomInButton, zoomOutButton, fullscreenButton, bottomNav, actionRow,
          coordinator, sidePanel, chipScroll, emptyIcon, tabList, contentWeb);
    }
    // Reached only through a break, since the normal path returns inside the block. Callers never
    // get a binding with a null field. The message carries the resource name of the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
