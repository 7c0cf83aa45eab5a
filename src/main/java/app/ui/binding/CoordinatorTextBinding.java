/*
 * Wraps the coordinatorText layout, whose CoordinatorLayout root holds one required title
 * TextView. inflate builds the views and passes the root to bind, which finds the title and stores
 * it with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvovik.app.AppResources;

public final class CoordinatorTextBinding implements ViewBinding
{
    @NonNull
    public final CoordinatorLayout root;

    /**
     * Same object as root, because bind passes the cast root for both.
     */
    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final TextView titleText;

    public CoordinatorTextBinding(@NonNull CoordinatorLayout root,
                                  @NonNull CoordinatorLayout container,
                                  @NonNull TextView titleText)
    {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static CoordinatorTextBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorTextBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent)
    {
        // parent is used only to resolve the root's layout params. Attaching is done below, and it
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(AppResources.Layouts.coordinatorText, parent, false);

        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }

    @NonNull
    public static CoordinatorTextBinding bind(@NonNull View rootView)
    {
        // A root of another type fails here with ClassCastException, before the title lookup.
        CoordinatorLayout root = (CoordinatorLayout) rootView;
        int id = AppResources.Ids.coordinatorTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);

        if (titleText == null)
        {
            // Turns the numeric id into its full resource name (package:type/entry), so the error
            // says which view the layout lacks.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        return new CoordinatorTextBinding(root, root, titleText);
    }
}
