/*
 * Gives typed access to a layout whose LinearLayout root holds a RecyclerView and two TextViews.
 * The inflate overloads create the view tree and pass it to bind, which looks up the three
 * children in order. bind throws an exception naming the first absent child, so a binding it
 * returns always holds all three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvovik.app.AppResources;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView titleText;

  public RecyclerListBinding(@NonNull LinearLayout root, @NonNull RecyclerView itemsList,
      @NonNull TextView emptyText, @NonNull TextView titleText) {
    this.root = root;
    this.itemsList = itemsList;
    this.emptyText = emptyText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layouts.recyclerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // For example, if itemsList and emptyText are found but titleText is not, the block exits at
    // its last check with id still set to AppResources.Ids.titleText, and the message names that
    // resource.
    missingId: {
      id = AppResources.Ids.itemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = AppResources.Ids.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = AppResources.Ids.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all three lookups succeed; a root of
      // another type then fails with ClassCastException rather than the missing-view message.
      return new RecyclerListBinding((LinearLayout) rootView, itemsList, emptyText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
