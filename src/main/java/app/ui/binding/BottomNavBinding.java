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

/**
 * Binds the bottomNav layout: a CoordinatorLayout root holding a BottomNavigationView, a
 * LinearLayout, an androidx ViewPager and a RelativeLayout. All four are required.
 */
public final class BottomNavBinding implements wwswswsswssww.b {
    @webswebssw.o0
    public final CoordinatorLayout root;

    @webswebssw.o0
    public final BottomNavigationView bottomNavigation;

    @webswebssw.o0
    public final LinearLayout navLayout;

    @webswebssw.o0
    public final ViewPager viewPager;

    @webswebssw.o0
    public final RelativeLayout contentLayout;

    public BottomNavBinding(@webswebssw.o0 CoordinatorLayout root,
            @webswebssw.o0 BottomNavigationView bottomNavigation,
            @webswebssw.o0 LinearLayout navLayout, @webswebssw.o0 ViewPager viewPager,
            @webswebssw.o0 RelativeLayout contentLayout) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.navLayout = navLayout;
        this.viewPager = viewPager;
        this.contentLayout = contentLayout;
    }

    @Override
    @webswebssw.o0
    public CoordinatorLayout getRoot() {
        return root;
    }

    @webswebssw.o0
    public static BottomNavBinding inflate(@webswebssw.o0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @webswebssw.o0
    public static BottomNavBinding inflate(@webswebssw.o0 LayoutInflater inflater,
            @webswebssw.q0 ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true, parent must not be null.
        final View root = inflater.inflate(AppResources.Layouts.bottomNav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @webswebssw.o0
    public static BottomNavBinding bind(@webswebssw.o0 View rootView) {
        // Checks run in this order: bottomNavigation, navLayout, viewPager, contentLayout. resId
        // keeps the ID that failed, so the message names the first one missing.
        int resId;
        resId = AppResources.Ids.bottomNavigation;
        final BottomNavigationView bottomNavigation = (BottomNavigationView) wwswswsswssww.c.webs(rootView, resId);
        if (bottomNavigation != null) {
            resId = AppResources.Ids.navLayout;
            final LinearLayout navLayout = (LinearLayout) wwswswsswssww.c.webs(rootView, resId);
            if (navLayout != null) {
                resId = AppResources.Ids.viewPager;
                // The cast needs androidx.viewpager.widget.ViewPager. Any other class under this
                // ID throws ClassCastException.
                final ViewPager viewPager = (ViewPager) wwswswsswssww.c.webs(rootView, resId);
                if (viewPager != null) {
                    resId = AppResources.Ids.contentLayout;
                    final RelativeLayout contentLayout = (RelativeLayout) wwswswsswssww.c.webs(rootView, resId);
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
