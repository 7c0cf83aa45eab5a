/*
 * Wraps a layout that is just a CoordinatorLayout and performs no child lookups: bind takes the
 * root itself and stores it in both fields. inflate creates the root, optionally attaches it to a
 * parent, and then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalvovik.app.AppResources;

public final class CoordinatorPairBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final CoordinatorLayout root;

    /**
     * Always the same object as root, since bind passes one reference for both.
     */
    @androidx.annotation.NonNull
    public final CoordinatorLayout layout;

    public CoordinatorPairBinding(@androidx.annotation.NonNull CoordinatorLayout root,
            @androidx.annotation.NonNull CoordinatorLayout layout) {
        this.root = root;
        this.layout = layout;
    }

    @Override
    @androidx.annotation.NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static CoordinatorPairBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CoordinatorPairBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // As elsewhere, the parent only provides layout parameters. A true attachToParent needs a
        // non-null parent.
        final View root = inflater.inflate(AppResources.Layouts.coordinatorPair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CoordinatorPairBinding bind(@androidx.annotation.NonNull View rootView) {
        // A null root is rejected explicitly here, with the message naming the parameter, before
        // the cast can run.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        final CoordinatorLayout layout = (CoordinatorLayout) rootView;
        return new CoordinatorPairBinding(layout, layout);
    }
}
