/*
 * Ties the views of the activity_visual_editor layout to typed fields. Each inflate overload
 * builds the tree without attaching it, adds it to parent if asked, and then hands it to bind.
 * bind finds each child by id and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvovik.app.R;

/**
 * The snippet editor screen (layout activity_visual_editor): a toolbar over the container that
 * holds the EditorFragment.
 */
public final class ActivityVisualEditorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout fragmentContainer;

    public ActivityVisualEditorBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVisualEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no layout params come from a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVisualEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_visual_editor, parent, false);
        // parent must be non-null when attachToParent is true, because it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVisualEditorBinding bind(@NonNull View rootView) {
        int id;
        // The toolbar is looked up first, so when both views are absent the message names the
        // toolbar.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            // This line is reached only when both views exist, so a root that is not a
            // LinearLayout fails here with a ClassCastException rather than the missing-view
            // error.
            return new ActivityVisualEditorBinding((LinearLayout) rootView, toolbar, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
