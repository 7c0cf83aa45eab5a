/*
 * Binds the relative layout resource: a RelativeLayout root, exposed twice as rootView and as
 * layout, plus one required TextView label. inflate builds the tree and defers to bind. bind casts
 * the root, finds the label by id and throws a NullPointerException naming the id if it is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvovik.app.AppResources;

public final class RelativeBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView label;

    @NonNull
    public final RelativeLayout layout;

    public RelativeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layout,
            @NonNull TextView label) {
        this.rootView = rootView;
        this.layout = layout;
        this.label = label;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RelativeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params while inflating. Attaching afterwards needs a
        // non-null parent.
        View root = inflater.inflate(AppResources.Layouts.relative, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelativeBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id so the error can name it.
        int id;
        missingId: {
            // The cast happens before the label lookup, so a root of the wrong type throws
            // ClassCastException even when the label exists.
            RelativeLayout layout = (RelativeLayout) rootView;

            id = AppResources.Ids.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // rootView and layout receive the same object, so code using either field sees the
            // same view.
            return new RelativeBinding((RelativeLayout) rootView, layout, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
