/*
 * Wraps the coordinatorHeader layout. inflate builds the views and passes the root to bind. bind
 * looks up the title text, the details layout and the subtitle text under that root and keeps them
 * in final fields. The root must be a CoordinatorLayout, and each of the three views is required:
 * if one is absent, bind throws instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvovik.app.AppResources;

public final class CoordinatorHeaderBinding implements ViewBinding
{
    @NonNull
    public final CoordinatorLayout root;

    /**
     * Set by bind to the same object as root, so either field reaches the one CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView subtitleText;

    public CoordinatorHeaderBinding(@NonNull CoordinatorLayout root,
                                    @NonNull CoordinatorLayout container,
                                    @NonNull TextView titleText,
                                    @NonNull LinearLayout detailsLayout,
                                    @NonNull TextView subtitleText)
    {
        this.root = root;
        this.container = container;
        this.titleText = titleText;
        this.detailsLayout = detailsLayout;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static CoordinatorHeaderBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent)
    {
        // The inflater is told not to attach, so parent only shapes the root's layout params and
        // attaching is done by hand below. A true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(AppResources.Layouts.coordinatorHeader, parent, false);

        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }

    @NonNull
    public static CoordinatorHeaderBinding bind(@NonNull View rootView)
    {
        CoordinatorLayout root = (CoordinatorLayout) rootView;
        // id holds the lookup in progress, so after a null result it names the first missing view
        // and the lookups after it are skipped.
        int id = AppResources.Ids.headerTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);

        if (titleText != null)
        {
            id = AppResources.Ids.detailsLayout;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);

            if (detailsLayout != null)
            {
                id = AppResources.Ids.subtitleText;
                TextView subtitleText = ViewBindings.findChildViewById(rootView, id);

                if (subtitleText != null)
                {
                    return new CoordinatorHeaderBinding(root, root, titleText, detailsLayout, subtitleText);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
