/*
 * Wraps the linear layout resource, whose root is a LinearLayout with no child views bound.
 * inflate builds the tree, and bind checks the root and stores it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zalvovik.app.AppResources;

public final class LinearBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public LinearBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LinearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done after inflation and only on request, so a true flag needs a non-null
        // parent.
        View root = inflater.inflate(AppResources.Layouts.linear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearBinding bind(@NonNull View rootView) {
        // A null root is rejected with the message rootView. A non-LinearLayout root fails the
        // cast below instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LinearBinding((LinearLayout) rootView);
    }
}
