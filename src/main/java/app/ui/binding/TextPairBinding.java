/*
 * Binds the text-pair layout: a CoordinatorLayout root holding title, subtitle and footer
 * TextViews, two LinearLayout columns and a LinearLayout footer. inflate creates the layout and
 * passes its root to bind. bind casts the root once, then resolves six children by id and stops at
 * the first that is absent. root and container refer to the same CoordinatorLayout, so changes
 * made through either field reach the same view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvovik.app.AppResources;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout root;

  /**
   * When built by bind this is the same object as root, but the public constructor does not
   * enforce that.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout footer;

  public TextPairBinding(@NonNull CoordinatorLayout root, @NonNull CoordinatorLayout container,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull LinearLayout leftColumn, @NonNull LinearLayout rightColumn,
      @NonNull TextView footerText, @NonNull LinearLayout footer) {
    this.root = root;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
    this.footerText = footerText;
    this.footer = footer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root, not parent; the root is added to
    // parent afterwards only when attachToParent is true.
    View root = inflater.inflate(AppResources.Layouts.textPair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // On a missing child the block is left with the id that was not found.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong type throws ClassCastException
      // even when children are also missing; that error takes priority over the missing-view one.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = AppResources.Ids.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.Ids.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = AppResources.Ids.leftColumn;
      LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = AppResources.Ids.rightColumn;
      LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      id = AppResources.Ids.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The footer layout uses the textPairFooter id, while the footer TextView above uses
      // footerText; the two fields hold different views.
      id = AppResources.Ids.textPairFooter;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // container is passed for both root and container, since after the cast it is rootView
      // itself.
      return new TextPairBinding(container, container, titleText, subtitleText,
          leftColumn, rightColumn, footerText, footer);
    }
    // If leftColumn and footerText are both absent, id still holds leftColumn here, because the
    // block is left before any later id is assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
