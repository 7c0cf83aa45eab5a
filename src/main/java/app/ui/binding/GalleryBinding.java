/*
 * Wraps the gallery layout, whose CoordinatorLayout root holds a horizontal scroll view, a
 * progress bar, a RecyclerView and six image views. inflate builds the views and calls bind. bind
 * looks up all nine children in a fixed order and stores them with the root in a single
 * constructor call, but only when every one is found. The first lookup that returns null ends the
 * search, and bind then throws a NullPointerException naming that view's id, so callers never get
 * a binding with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalvovik.app.AppResources;

public final class GalleryBinding implements ViewBinding
{
    @NonNull
    public final CoordinatorLayout root;

    /**
     * Holds the same CoordinatorLayout as root.
     */
    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * image1 to image6 are filled from the ids image1 to image6, in matching order.
     */
    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView image4;

    @NonNull
    public final ImageView image5;

    @NonNull
    public final ImageView image6;

    public GalleryBinding(@NonNull CoordinatorLayout root,
                          @NonNull CoordinatorLayout container,
                          @NonNull HorizontalScrollView scrollView,
                          @NonNull ProgressBar progressBar,
                          @NonNull RecyclerView recyclerView,
                          @NonNull ImageView image1,
                          @NonNull ImageView image2,
                          @NonNull ImageView image3,
                          @NonNull ImageView image4,
                          @NonNull ImageView image5,
                          @NonNull ImageView image6)
    {
        this.root = root;
        this.container = container;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static GalleryBinding inflate(@NonNull LayoutInflater inflater)
    {
        // Convenience form with no parent and nothing attached, so the caller adds getRoot() to a
        // view tree itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent)
    {
        // The inflater never attaches. parent, when given, only supplies layout params for the
        // root, and the addView below attaches it when asked, which then needs parent to be
        // non-null.
        View root = inflater.inflate(AppResources.Layouts.gallery, parent, false);

        if (attachToParent)
            parent.addView(root);

        // bind checks the freshly inflated tree, so a layout missing any of the nine views fails
        // right at inflate.
        return bind(root);
    }

    @NonNull
    public static GalleryBinding bind(@NonNull View rootView)
    {
        // The cast comes first, so a root that is not a CoordinatorLayout throws
        // ClassCastException before any child lookup.
        CoordinatorLayout root = (CoordinatorLayout) rootView;
        // Each step overwrites id before its lookup, so when a lookup yields null, id still holds
        // that view's id. For example, if image1 and image2 are found but image3 is not, control
        // skips image4 to image6 and falls through with id equal to Ids.image3.
        int id = AppResources.Ids.galleryScrollView;
        HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);

        if (scrollView != null)
        {
            id = AppResources.Ids.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);

            if (progressBar != null)
            {
                id = AppResources.Ids.galleryRecyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);

                if (recyclerView != null)
                {
                    id = AppResources.Ids.image1;
                    ImageView image1 = ViewBindings.findChildViewById(rootView, id);

                    if (image1 != null)
                    {
                        id = AppResources.Ids.image2;
                        ImageView image2 = ViewBindings.findChildViewById(rootView, id);

                        if (image2 != null)
                        {
                            id = AppResources.Ids.image3;
                            ImageView image3 = ViewBindings.findChildViewById(rootView, id);

                            if (image3 != null)
                            {
                                id = AppResources.Ids.image4;
                                ImageView image4 = ViewBindings.findChildViewById(rootView, id);

                                if (image4 != null)
                                {
                                    id = AppResources.Ids.image5;
                                    ImageView image5 = ViewBindings.findChildViewById(rootView, id);

                                    if (image5 != null)
                                    {
                                        id = AppResources.Ids.image6;
                                        ImageView image6 = ViewBindings.findChildViewById(rootView, id);

                                        if (image6 != null)
                                        {
                                            // root is passed twice, filling both root and
                                            // container.
                                            return new GalleryBinding(root, root, scrollView, progressBar, recyclerView, image1, image2, image3, image4, image5, image6);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null, and reports the first missing view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
