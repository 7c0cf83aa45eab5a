package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalvovik.app.AppResources;

/**
 * Both fields hold the same CoordinatorLayout, the root of the coordinatorPair layout. No child
 * views are looked up.
 */
public final class CoordinatorPairBinding implements wwswswsswssww.b {
    @webswebssw.o0
    public final CoordinatorLayout root;

    @webswebssw.o0
    public final CoordinatorLayout layout;

    public CoordinatorPairBinding(@webswebssw.o0 CoordinatorLayout root,
            @webswebssw.o0 CoordinatorLayout layout) {
        this.root = root;
        this.layout = layout;
    }

    @Override
    @webswebssw.o0
    public CoordinatorLayout getRoot() {
        return root;
    }

    @webswebssw.o0
    public static CoordinatorPairBinding inflate(@webswebssw.o0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @webswebssw.o0
    public static CoordinatorPairBinding inflate(@webswebssw.o0 LayoutInflater inflater,
            @webswebssw.q0 ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(AppResources.Layouts.coordinatorPair, parent, false);
        // If attachToParent is true, parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @webswebssw.o0
    public static CoordinatorPairBinding bind(@webswebssw.o0 View rootView) {
        // Without this check the cast below would accept null and build a binding whose fields are
        // both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        final CoordinatorLayout layout = (CoordinatorLayout) rootView;
        return new CoordinatorPairBinding(layout, layout);
    }
}
