/*
 * Wraps the linearForm layout, a CoordinatorLayout root with eight LinearLayout sections and two
 * TextView labels beneath it. inflate builds the views and hands the root to bind. bind looks up
 * the ten children one at a time and, once all are found, passes them to the constructor in lookup
 * order. A missing child stops the search and makes bind throw a NullPointerException naming that
 * child's id. A root of another type throws ClassCastException before any lookup.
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

public final class LinearFormBinding implements ViewBinding
{
    @NonNull
    public final CoordinatorLayout root;

    /**
     * Same instance as root, because bind sets both from the one cast root.
     */
    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final LinearLayout section1;

    @NonNull
    public final LinearLayout section2;

    @NonNull
    public final LinearLayout section3;

    /**
     * label1 and label2 come from the linearLabel1 and linearLabel2 ids, not from ids matching
     * their own field names.
     */
    @NonNull
    public final TextView label1;

    @NonNull
    public final LinearLayout section4;

    @NonNull
    public final TextView label2;

    @NonNull
    public final LinearLayout section5;

    @NonNull
    public final LinearLayout section6;

    @NonNull
    public final LinearLayout section7;

    @NonNull
    public final LinearLayout section8;

    /**
     * Parameters follow the lookup order in bind, with label1 after section3 and label2 after
     * section4. Swapping two arguments of the same type would still compile but bind the wrong
     * views.
     */
    public LinearFormBinding(@NonNull CoordinatorLayout root,
                             @NonNull CoordinatorLayout container,
                             @NonNull LinearLayout section1,
                             @NonNull LinearLayout section2,
                             @NonNull LinearLayout section3,
                             @NonNull TextView label1,
                             @NonNull LinearLayout section4,
                             @NonNull TextView label2,
                             @NonNull LinearLayout section5,
                             @NonNull LinearLayout section6,
                             @NonNull LinearLayout section7,
                             @NonNull LinearLayout section8)
    {
        this.root = root;
        this.container = container;
        this.section1 = section1;
        this.section2 = section2;
        this.section3 = section3;
        this.label1 = label1;
        this.section4 = section4;
        this.label2 = label2;
        this.section5 = section5;
        this.section6 = section6;
        this.section7 = section7;
        this.section8 = section8;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static LinearFormBinding inflate(@NonNull LayoutInflater inflater)
    {
        // No parent and no attaching, so the caller places getRoot() in a view tree later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearFormBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToParent)
    {
        // The inflater is told not to attach, so parent only serves to give the root layout
        // params. Attaching happens just below, only when asked, and it needs a non-null parent.
        View root = inflater.inflate(AppResources.Layouts.linearForm, parent, false);

        if (attachToParent)
            parent.addView(root);

        // bind runs on the fresh tree, so a layout lacking any of the ten views fails at inflate
        // time.
        return bind(root);
    }

    @NonNull
    public static LinearFormBinding bind(@NonNull View rootView)
    {
        // Casting before the lookups means a root of the wrong type fails before any child is
        // searched.
        CoordinatorLayout root = (CoordinatorLayout) rootView;
        // id tracks the lookup underway. If section1 to section3 and label1 are found but section4
        // is not, the nesting skips the other five lookups and id still equals Ids.section4 at the
        // throw.
        int id = AppResources.Ids.section1;
        LinearLayout section1 = ViewBindings.findChildViewById(rootView, id);

        if (section1 != null)
        {
            id = AppResources.Ids.section2;
            LinearLayout section2 = ViewBindings.findChildViewById(rootView, id);

            if (section2 != null)
            {
                id = AppResources.Ids.section3;
                LinearLayout section3 = ViewBindings.findChildViewById(rootView, id);

                if (section3 != null)
                {
                    id = AppResources.Ids.linearLabel1;
                    TextView label1 = ViewBindings.findChildViewById(rootView, id);

                    if (label1 != null)
                    {
                        id = AppResources.Ids.section4;
                        LinearLayout section4 = ViewBindings.findChildViewById(rootView, id);

                        if (section4 != null)
                        {
                            id = AppResources.Ids.linearLabel2;
                            TextView label2 = ViewBindings.findChildViewById(rootView, id);

                            if (label2 != null)
                            {
                                id = AppResources.Ids.section5;
                                LinearLayout section5 = ViewBindings.findChildViewById(rootView, id);

                                if (section5 != null)
                                {
                                    id = AppResources.Ids.section6;
                                    LinearLayout section6 = ViewBindings.findChildViewById(rootView, id);

                                    if (section6 != null)
                                    {
                                        id = AppResources.Ids.section7;
                                        LinearLayout section7 = ViewBindings.findChildViewById(rootView, id);

                                        if (section7 != null)
                                        {
                                            id = AppResources.Ids.section8;
                                            LinearLayout section8 = ViewBindings.findChildViewById(rootView, id);

                                            if (section8 != null)
                                            {
                                                // root fills both root and container.
                                                return new LinearFormBinding(root, root, section1, section2, section3, label1, section4, label2, section5, section6, section7, section8);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only reached after a null lookup; getResourceName turns id into a readable name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
