/*
 * Binds the breadcrumb layout, a root LinearLayout holding a path TextView and a RecyclerView.
 * inflate builds the tree and passes its root to bind, which fetches both children by id and
 * throws, naming the first one it can't find.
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

import com.zalvovik.app.R;

/**
 * The element tree page of the visual editor (layout recycler_text_layout): the breadcrumb path
 * over the list of the selected element's children.
 */
public final class RecyclerTextLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView pathView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Unlike the private constructors of the other bindings, this one is public, so a caller can
     * build a binding from views it already has and skip the id checks in bind.
     */
    public RecyclerTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView pathView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.pathView = pathView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerTextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never passed on to the inflater: the parent only shapes the root's
        // layout params, and addView does the attaching when asked.
        View root = inflater.inflate(R.layout.recycler_text_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerTextLayoutBinding bind(@NonNull View rootView) {
        // Keeps the id of the latest lookup, so the error after the block can name the view that
        // was missing.
        int id;
        missingId: {
            id = R.id.pathView;
            TextView pathView = ViewBindings.findChildViewById(rootView, id);
            if (pathView == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Reached only when both lookups succeeded. Casting the root throws a
            // ClassCastException if the layout's root is not a LinearLayout.
            return new RecyclerTextLayoutBinding((LinearLayout) rootView, pathView, recyclerView);
        }
        // getResourceName turns the int id into its resource name, so the NullPointerException
        // message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
