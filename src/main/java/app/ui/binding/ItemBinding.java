/*
 * Gives typed access to the title, image and subtitle views of the item layout. inflate builds the
 * view tree and passes its root to bind. bind fetches each required child and returns the binding,
 * or throws with the name of the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvovik.app.AppResources;

public final class ItemBinding implements ViewBinding {

  @NonNull public final TextView title;
  @NonNull public final ImageView image;
  @NonNull public final TextView subtitle;
  @NonNull public final LinearLayout container;
  @NonNull public final LinearLayout root;

  /**
   * Stores the views as given; container is expected to be the same object as root, which is how
   * bind supplies it.
   */
  public ItemBinding(
      @NonNull LinearLayout root,
      @NonNull TextView title,
      @NonNull ImageView image,
      @NonNull TextView subtitle,
      @NonNull LinearLayout container) {
    this.root = root;
    this.title = title;
    this.image = image;
    this.subtitle = subtitle;
    this.container = container;
  }

  @Override
  @NonNull 
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is added by hand when attachToParent is
    // true, which then needs a non-null parent.
    var root = inflater.inflate(AppResources.Layouts.item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Lookups run in the order title, image, subtitle. If image and subtitle are both missing,
    // image is reported.
    missingId: {
      id = AppResources.Ids.itemTitle;
      var title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.Ids.itemImage;
      var image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppResources.Ids.itemSubtitle;
      var subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // container is the root view itself, not a child, so no lookup or null check is needed. A
      // non-LinearLayout root fails with ClassCastException instead of the missing-view error.
      var container = (LinearLayout) rootView;

      return new ItemBinding((LinearLayout) rootView, title, image, subtitle, container);
    }
    // id still holds the value from the failed lookup, so the message names that view's full
    // resource name.
    var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
