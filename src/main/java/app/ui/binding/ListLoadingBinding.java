/*
 * Wraps the listLoading layout, whose LinearLayout root holds a progress bar, a RecyclerView, a
 * text view, an icon, and header and footer layouts. inflate builds the views and calls bind,
 * which finds the six children in order and only then builds the binding with the root. A missing
 * child makes bind throw a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvovik.app.AppResources;

public final class ListLoadingBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout footerLayout;

    public ListLoadingBinding(@NonNull LinearLayout root,
                              @NonNull ProgressBar progressBar,
                              @NonNull RecyclerView recyclerView,
                              @NonNull TextView emptyText,
                              @NonNull ImageView icon,
                              @NonNull LinearLayout headerLayout,
                              @NonNull LinearLayout footerLayout)
    {
        this.root = root;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.icon = icon;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static ListLoadingBinding inflate(@NonNull LayoutInflater inflater)
    {
        // No parent is given, so nothing is attached and the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent)
    {
        // parent only supplies layout params here. Attaching is done below and requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(AppResources.Layouts.listLoading, parent, false);

        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }

    @NonNull
    public static ListLoadingBinding bind(@NonNull View rootView)
    {
        // Unlike the coordinator bindings, the root is not cast up front. Lookups run on the plain
        // View, and the cast to LinearLayout happens only in the final constructor call.
        int id = AppResources.Ids.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);

        if (progressBar != null)
        {
            // The RecyclerView comes from listRecyclerView and the icon from listIcon, while the
            // progress bar uses the progressBar id.
            id = AppResources.Ids.listRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);

            if (recyclerView != null)
            {
                id = AppResources.Ids.emptyText;
                TextView emptyText = ViewBindings.findChildViewById(rootView, id);

                if (emptyText != null)
                {
                    id = AppResources.Ids.listIcon;
                    ImageView icon = ViewBindings.findChildViewById(rootView, id);

                    if (icon != null)
                    {
                        id = AppResources.Ids.headerLayout;
                        LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);

                        if (headerLayout != null)
                        {
                            id = AppResources.Ids.footerLayout;
                            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);

                            if (footerLayout != null)
                            {
                                // A root that is not a LinearLayout passes every lookup and only
                                // fails here with ClassCastException, so a missing child is
                                // reported before a wrong root type.
                                return new ListLoadingBinding((LinearLayout) rootView, progressBar, recyclerView, emptyText, icon, headerLayout, footerLayout);
                            }
                        }
                    }
                }
            }
        }

        // id still holds the id of the first lookup that returned null. For example, it is
        // Ids.headerLayout when the four earlier children exist but the header does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
