/*
 * Gives typed access to the label view of the text layout. inflate builds the layout and passes
 * its root to bind, which returns the binding or throws naming the missing label id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvovik.app.AppResources;

public final class TextBinding implements ViewBinding {

  @NonNull public final TextView label;
  @NonNull public final LinearLayout body;
  @NonNull public final LinearLayout root;

  /**
   * Arguments go in the order root, body, label, which differs from the field order. bind passes
   * the same view for both root and body.
   */
  public TextBinding(
      @NonNull LinearLayout root,
      @NonNull LinearLayout body,
      @NonNull TextView label) {
    this.root = root;
    this.label = label;
    this.body = body;
  }

  @Override
  @NonNull 
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    var root = inflater.inflate(AppResources.Layouts.text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      // body is the root cast to LinearLayout, not a looked-up child. A root of another type fails
      // here before any id is recorded.
      var body = (LinearLayout) rootView;

      // textLabel is the only required child, so it is the only id the error can name.
      id = AppResources.Ids.textLabel;
      var text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new TextBinding((LinearLayout) rootView, body, text);
    }
    var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
