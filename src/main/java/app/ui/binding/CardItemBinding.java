/*
 * Gives typed access to the views of the card item layout. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and passes the root to bind. bind looks up each
 * required child and either returns a filled binding or throws an exception that names the first
 * id it could not find.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvovik.app.AppResources;

public final class CardItemBinding implements ViewBinding {

  @NonNull public final ImageView icon;
  @NonNull public final CardView card;
  @NonNull public final TextView label;
  @NonNull public final LinearLayout textContainer;
  @NonNull public final LinearLayout root;

  /**
   * Stores the views exactly as given, with no checks; bind is the path that confirms each view
   * exists and has the right type.
   */
  public CardItemBinding(
      @NonNull LinearLayout root,
      @NonNull ImageView icon,
      @NonNull CardView card,
      @NonNull LinearLayout textContainer,
      @NonNull TextView label) {
    this.root = root;
    this.icon = icon;
    this.card = card;
    this.textContainer = textContainer;
    this.label = label;
  }

  @Override
  @NonNull 
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params; the
    // root is added by hand only when asked, so attachToParent true needs a non-null parent.
    var root = inflater.inflate(AppResources.Layouts.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Lookups run in the order icon, card, label, so if both icon and label are absent the message
    // names icon.
    missingId: {
      id = AppResources.Ids.icon;
      var icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = AppResources.Ids.card;
      var card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // textContainer is the root itself rather than a child, so it and root are the same
      // LinearLayout; a root of another type fails here with ClassCastException, not the
      // missing-view error.
      var textContainer = (LinearLayout) rootView;

      id = AppResources.Ids.cardLabel;
      var label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new CardItemBinding((LinearLayout) rootView, icon, card, textContainer, label);
    }
    // getResourceName gives the full name of the id that was recorded last, which is the one whose
    // lookup just failed.
    var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
