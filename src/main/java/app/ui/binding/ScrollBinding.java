/*
 * Gives typed access to the button and text views of the scroll layout, whose root is a
 * NestedScrollView. inflate builds the layout and passes its root to bind. bind finds both
 * children and returns the binding, or throws with the name of the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvovik.app.AppResources;

public final class ScrollBinding implements ViewBinding {

  @NonNull public final Button button;
  @NonNull public final TextView text;
  @NonNull public final NestedScrollView root;

  public ScrollBinding(
      @NonNull NestedScrollView root,
      @NonNull Button button,
      @NonNull TextView text) {
    this.root = root;
    this.button = button;
    this.text = text;
  }

  @Override
  @NonNull 
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is added explicitly when attachToParent is
    // true, which needs a non-null parent.
    var root = inflater.inflate(AppResources.Layouts.scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // button is looked up before text, so when both are missing the error names button.
    missingId: {
      id = AppResources.Ids.button;
      var button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = AppResources.Ids.text;
      var text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a NestedScrollView,
      // even when both children were found.
      return new ScrollBinding((NestedScrollView) rootView, button, text);
    }
    var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
