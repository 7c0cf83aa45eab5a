/*
 * Holds direct references to the views of the card_item2 layout, so callers reach its header,
 * body, title, footer, action button and icon without repeated lookups. Each inflate overload
 * creates the layout and hands its root to bind. bind looks up every child by id in a fixed order
 * and either builds the binding or throws, naming the first id it could not find. All fields are
 * final and set once in the constructor, so a binding stays tied to the one view tree it was built
 * from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvovik.app.AppResources;
import com.zalvovik.app.R;

public final class CardItemBinding2 implements ViewBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView icon;

  public CardItemBinding2(@NonNull CardView root, @NonNull LinearLayout header,
      @NonNull RelativeLayout body, @NonNull TextView title, @NonNull LinearLayout footer,
      @NonNull Button actionButton, @NonNull ImageView icon) {
    this.root = root;
    this.header = header;
    this.body = body;
    this.title = title;
    this.footer = footer;
    this.actionButton = actionButton;
    this.icon = icon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root; use the
    // three-argument form when the card will live inside a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card's own root rather than parent, which
    // bind needs; parent still supplies layout params, and attaching is done by hand below, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // On a missing child the block is left with the id that was not found.
    int id;
    missingId: {
      id = AppResources.Ids.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = AppResources.Ids.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = AppResources.Ids.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = AppResources.Ids.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = AppResources.Ids.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = AppResources.Ids.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a CardView; any other root type throws
      // ClassCastException here, and only after all six lookups have succeeded.
      return new CardItemBinding2((CardView) rootView, header, body, title, footer, actionButton,
          icon);
    }
    // Only the first missing id in lookup order is reported: if both title and icon are absent,
    // the message names title, because the block is left before icon is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
