/*
 * Wraps the constraint layout resource, whose root is a ConstraintLayout and which exposes no
 * child views. inflate builds the tree, and bind only checks the root and stores it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.zalvovik.app.AppResources;

public final class ConstraintBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ConstraintBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout params. Attaching with a
        // null parent would fail at addView.
        View root = inflater.inflate(AppResources.Layouts.constraint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView. A root of another type fails in the
        // cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ConstraintBinding((ConstraintLayout) rootView);
    }
}
