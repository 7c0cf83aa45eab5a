/*
 * Binds a layout whose root is a ConstraintLayout holding one required TextView, giving callers
 * typed access to both. inflate produces the root either detached or attached to a parent and
 * always finishes in bind, which throws if the text view cannot be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalvovik.app.AppResources;

public final class ConstraintTextBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout root;

    @androidx.annotation.NonNull
    public final TextView textView;

    public ConstraintTextBinding(@androidx.annotation.NonNull ConstraintLayout root,
            @androidx.annotation.NonNull TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ConstraintTextBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ConstraintTextBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the layout parameters. attachToParent true with a
        // null parent makes addView throw.
        final View root = inflater.inflate(AppResources.Layouts.constraintText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ConstraintTextBinding bind(@androidx.annotation.NonNull View rootView) {
        int resId;
        resId = AppResources.Ids.textView;
        final TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
        // With a single child there is no nesting: a missing view fails at once, and the message
        // carries the text view's resource name.
        if (textView == null) {
            final String resName = rootView.getResources().getResourceName(resId);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        // The cast comes after the lookup, so a root that is not a ConstraintLayout surfaces as
        // ClassCastException only when the text view exists.
        return new ConstraintTextBinding((ConstraintLayout) rootView, textView);
    }
}
