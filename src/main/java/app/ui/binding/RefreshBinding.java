/*
 * Gives typed access to the views of the refresh screen: header texts, three columns, footer,
 * list, refresh container, action row, empty and notice texts, and two buttons. inflate creates
 * the layout from its resource and passes the root to bind. bind resolves sixteen required
 * children in a fixed order and builds the binding only if all of them exist. Otherwise it throws
 * and names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalvovik.app.AppResources;
import com.zalvovik.app.R;

public final class RefreshBinding implements ViewBinding {

  @NonNull public final TextView title;
  @NonNull public final LinearLayout headerLayout;
  @NonNull public final TextView subtitle;
  @NonNull public final LinearLayout leftColumn;
  @NonNull public final LinearLayout centerColumn;
  @NonNull public final LinearLayout rightColumn;
  @NonNull public final TextView footer;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final SmartRefreshLayout refreshLayout;
  @NonNull public final LinearLayout actions;
  @NonNull public final TextView emptyText;
  @NonNull public final CoordinatorLayout root;
  @NonNull public final TextView notice;
  @NonNull public final TextView tipText;
  /**
   * settingsButton and importButton are kept as plain View, so the layout may use any view class
   * for them without a cast failing in bind.
   */
  @NonNull public final View settingsButton;
  @NonNull public final View importButton;

  /**
   * Several parameters share the TextView or LinearLayout type, so arguments passed in the wrong
   * order still compile and bind the wrong view; the order in bind must match this signature.
   */
  public RefreshBinding(
      @NonNull CoordinatorLayout root,
      @NonNull TextView title,
      @NonNull LinearLayout headerLayout,
      @NonNull TextView subtitle,
      @NonNull LinearLayout leftColumn,
      @NonNull LinearLayout centerColumn,
      @NonNull LinearLayout rightColumn,
      @NonNull TextView footer,
      @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout actions,
      @NonNull TextView emptyText,
      @NonNull TextView notice,
      @NonNull TextView tipText,
      @NonNull View settingsButton,
      @NonNull View importButton) {
    this.root = root;
    this.title = title;
    this.headerLayout = headerLayout;
    this.subtitle = subtitle;
    this.leftColumn = leftColumn;
    this.centerColumn = centerColumn;
    this.rightColumn = rightColumn;
    this.footer = footer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.actions = actions;
    this.emptyText = emptyText;
    this.notice = notice;
    this.tipText = tipText;
    this.settingsButton = settingsButton;
    this.importButton = importButton;
  }

  @Override
  @NonNull 
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static RefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. When attachToParent is true the
    // root is added explicitly, which needs a non-null parent.
    var root = inflater.inflate(AppResources.Layouts.refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Checks run from refreshTitle through importButton in the order below. For example, if footer
    // and emptyText are both absent, the error names footer, because footer is checked first.
    missingId: {
      id = AppResources.Ids.refreshTitle;
      // findChildViewById searches below rootView. A null result means the id is missing and leads
      // to the break, while a view of another class fails at the cast with ClassCastException.
      var title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.Ids.headerLayout;
      var headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.refreshSubtitle;
      var subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = AppResources.Ids.leftColumn;
      var leftColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = AppResources.Ids.centerColumn;
      var centerColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerColumn == null) {
        break missingId;
      }

      id = AppResources.Ids.rightColumn;
      var rightColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      id = AppResources.Ids.footer;
      var footer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = AppResources.Ids.recyclerView;
      var recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = AppResources.Ids.refreshLayout;
      var refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.actions;
      var actions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = AppResources.Ids.emptyText;
      var emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // notice, tipText and importButton take their ids from R.id rather than AppResources.Ids. A
      // failed lookup is handled in the same way.
      id = R.id.notice;
      var notice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.tipText;
      var tipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = AppResources.Ids.settingsButton;
      // There is no cast here, so only a missing view can stop this step.
      var settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.importButton;
      var importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws after every child lookup has
      // already passed.
      return new RefreshBinding(
          (CoordinatorLayout) rootView, title, headerLayout, subtitle, leftColumn, centerColumn, rightColumn, footer, recyclerView, refreshLayout, actions, emptyText, notice, tipText, settingsButton, importButton);
    }
    // id holds the value from the failed lookup, so the message names that view's full resource
    // name.
    var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
