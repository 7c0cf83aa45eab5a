/*
 * Binds a detail layout rooted in a CoordinatorLayout, exposing its title, its subtitle and three
 * LinearLayout sections as typed fields. The root view is used twice, as root and as
 * contentLayout, so both fields point at the same object. inflate adds the view to a parent only
 * on request and then delegates to bind. bind checks the five required children in order and
 * throws, naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalvovik.app.AppResources;

public final class CoordinatorDetailBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final CoordinatorLayout root;

    @androidx.annotation.NonNull
    public final TextView titleView;

    /**
     * Set by bind to the same CoordinatorLayout as root, not to a separate child view, so changes
     * made through either field affect one view.
     */
    @androidx.annotation.NonNull
    public final CoordinatorLayout contentLayout;

    @androidx.annotation.NonNull
    public final LinearLayout headerLayout;

    @androidx.annotation.NonNull
    public final LinearLayout footerLayout;

    @androidx.annotation.NonNull
    public final TextView subtitleView;

    @androidx.annotation.NonNull
    public final LinearLayout extraLayout;

    /**
     * No checks are made here. The NonNull annotations guide tools only, so the guarantees come
     * from bind.
     */
    public CoordinatorDetailBinding(@androidx.annotation.NonNull CoordinatorLayout root,
            @androidx.annotation.NonNull TextView titleView, @androidx.annotation.NonNull CoordinatorLayout contentLayout,
            @androidx.annotation.NonNull LinearLayout headerLayout, @androidx.annotation.NonNull LinearLayout footerLayout,
            @androidx.annotation.NonNull TextView subtitleView, @androidx.annotation.NonNull LinearLayout extraLayout) {
        this.root = root;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.subtitleView = subtitleView;
        this.extraLayout = extraLayout;
    }

    @Override
    @androidx.annotation.NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static CoordinatorDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CoordinatorDetailBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only. Attaching is done explicitly below and
        // requires a non-null parent when attachToParent is true.
        final View root = inflater.inflate(AppResources.Layouts.coordinatorDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CoordinatorDetailBinding bind(@androidx.annotation.NonNull View rootView) {
        int resId;
        resId = AppResources.Ids.titleView;
        final TextView titleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
        if (titleView != null) {
            // The root is cast as soon as the title is found and before the other lookups. A root
            // that is not a CoordinatorLayout therefore throws ClassCastException here, even if
            // later children are absent.
            final CoordinatorLayout layout = (CoordinatorLayout) rootView;
            resId = AppResources.Ids.headerLayout;
            final LinearLayout headerLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
            if (headerLayout != null) {
                resId = AppResources.Ids.footerLayout;
                final LinearLayout footerLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                if (footerLayout != null) {
                    resId = AppResources.Ids.subtitleView;
                    final TextView subtitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                    if (subtitleView != null) {
                        resId = AppResources.Ids.extraLayout;
                        final LinearLayout extraLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                        if (extraLayout != null) {
                            // layout fills both the root and contentLayout parameters, which is
                            // why contentLayout is never looked up by ID.
                            return new CoordinatorDetailBinding(layout, titleView, layout,
                                    headerLayout, footerLayout, subtitleView, extraLayout);
                        }
                    }
                }
            }
        }
        // resId names the first missing child. If only the extra layout is absent, the four
        // earlier lookups succeed and the message names the extra layout's entry.
        final String resName = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
