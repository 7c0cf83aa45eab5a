/*
 * Wraps one inflated bottom-navigation layout and keeps typed references to its root
 * CoordinatorLayout and four required child views, so callers reach them without repeated lookups.
 * Callers either inflate the layout through one of the two inflate overloads, which both end in
 * bind, or pass an already inflated root straight to bind. bind looks the children up one at a
 * time and builds the object only when all four exist; otherwise it throws, naming the first
 * missing ID. Every field is final, so the references stay fixed for the object's lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvovik.app.AppResources;

public final class BottomNavBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final CoordinatorLayout root;

    @androidx.annotation.NonNull
    public final BottomNavigationView bottomNavigation;

    @androidx.annotation.NonNull
    public final LinearLayout navLayout;

    @androidx.annotation.NonNull
    public final ViewPager viewPager;

    @androidx.annotation.NonNull
    public final RelativeLayout contentLayout;

    /**
     * Stores the given views as they are. The NonNull annotations are checked only by tools, not
     * at run time, so bind is the path that guarantees non-null values.
     */
    public BottomNavBinding(@androidx.annotation.NonNull CoordinatorLayout root,
            @androidx.annotation.NonNull BottomNavigationView bottomNavigation,
            @androidx.annotation.NonNull LinearLayout navLayout, @androidx.annotation.NonNull ViewPager viewPager,
            @androidx.annotation.NonNull RelativeLayout contentLayout) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.navLayout = navLayout;
        this.viewPager = viewPager;
        this.contentLayout = contentLayout;
    }

    @Override
    @androidx.annotation.NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static BottomNavBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static BottomNavBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout parameters for
        // that parent without adding the view. Attaching happens below, and it needs a non-null
        // parent whenever attachToParent is true.
        final View root = inflater.inflate(AppResources.Layouts.bottomNav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static BottomNavBinding bind(@androidx.annotation.NonNull View rootView) {
        // resId always holds the ID of the lookup being tried, so the exception below reports the
        // view that failed. For example, if the nav layout is absent, the bottom navigation has
        // already been found and resId is AppResources.Ids.navLayout when control reaches the
        // throw.
        int resId;
        resId = AppResources.Ids.bottomNavigation;
        final BottomNavigationView bottomNavigation = (BottomNavigationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
        if (bottomNavigation != null) {
            resId = AppResources.Ids.navLayout;
            final LinearLayout navLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
            if (navLayout != null) {
                resId = AppResources.Ids.viewPager;
                final ViewPager viewPager = (ViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                if (viewPager != null) {
                    resId = AppResources.Ids.contentLayout;
                    final RelativeLayout contentLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                    if (contentLayout != null) {
                        return new BottomNavBinding((CoordinatorLayout) rootView, bottomNavigation,
                                navLayout, viewPager, contentLayout);
                    }
                }
            }
        }
        final String resName = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
