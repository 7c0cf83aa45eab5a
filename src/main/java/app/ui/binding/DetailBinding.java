/*
 * Gives typed, non-null references to the thirteen child views of the detail layout and to its
 * LinearLayout root. Both inflate overloads end in bind, which looks up each id below the root in
 * turn. It either builds the binding or throws, naming the first id not found. The constructor is
 * private, so bind is the only way to get an instance, and each instance belongs to one inflated
 * tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import com.zalvovik.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.detail, the profile tab of ProfileFragment.
 */
public final class DetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final LinearLayout reviewsLayout;

  @NonNull
  public final LinearLayout rowThreeLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments follow the field order. Neighbouring parameters often share a type (TextView or
   * LinearLayout), so a swapped argument in the call at the end of bind still compiles.
   */
  private DetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttonLayout, @NonNull TextView captionText, @NonNull CardView cardView, @NonNull TextView descriptionText, @NonNull LinearLayout footerLayout, @NonNull ImageView imageView, @NonNull LinearLayout loginLayout, @NonNull TextView priceText, @NonNull TextView ratingText, @NonNull LinearLayout reviewsLayout, @NonNull LinearLayout rowThreeLayout, @NonNull ScrollView scrollView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.captionText = captionText;
    this.cardView = cardView;
    this.descriptionText = descriptionText;
    this.footerLayout = footerLayout;
    this.imageView = imageView;
    this.loginLayout = loginLayout;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.reviewsLayout = reviewsLayout;
    this.rowThreeLayout = rowThreeLayout;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root, which
    // bind casts to LinearLayout. With true it would return parent instead.
    View root = inflater.inflate(R.layout.detail, parent, false);
    if (attachToParent) {
      // This needs a non-null parent. The add happens before bind, so a failed lookup throws with
      // the root already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Leaving this block by break means the lookup for id came back null; a full run returns from
    // inside the block.
    missingId: {
      // Lookups run in alphabetical order of id name, and each result is checked before the next
      // lookup. With several views absent, only the first in that order is named.
      // findChildViewById searches the descendants of rootView, not rootView itself.
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loginLayout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.ratingText;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.reviewsLayout;
      LinearLayout reviewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewsLayout == null) {
        break missingId;
      }

      id = R.id.rowThreeLayout;
      LinearLayout rowThreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowThreeLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast only after every lookup succeeds. A non-LinearLayout root with an absent
      // child therefore reports that id, and otherwise fails here with a ClassCastException.
      return new DetailBinding((LinearLayout) rootView, buttonLayout, captionText, cardView, descriptionText, footerLayout, imageView, loginLayout, priceText, ratingText, reviewsLayout, rowThreeLayout, scrollView, titleText);
    }
    // getResourceName throws its own exception if id has no name in these resources, and that
    // exception replaces the one built here. Callers that catch NullPointerException also catch a
    // layout that lacks a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
