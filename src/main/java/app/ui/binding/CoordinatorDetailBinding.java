package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zalvovik.app.AppResources;

/**
 * Binds the coordinatorDetail layout. root and contentLayout are the same CoordinatorLayout
 * instance, and the other five views must all be present.
 */
public final class CoordinatorDetailBinding implements wwswswsswssww.b {
    @webswebssw.o0
    public final CoordinatorLayout root;

    @webswebssw.o0
    public final TextView titleView;

    @webswebssw.o0
    public final CoordinatorLayout contentLayout;

    @webswebssw.o0
    public final LinearLayout headerLayout;

    @webswebssw.o0
    public final LinearLayout footerLayout;

    @webswebssw.o0
    public final TextView subtitleView;

    @webswebssw.o0
    public final LinearLayout extraLayout;

    public CoordinatorDetailBinding(@webswebssw.o0 CoordinatorLayout root,
            @webswebssw.o0 TextView titleView, @webswebssw.o0 CoordinatorLayout contentLayout,
            @webswebssw.o0 LinearLayout headerLayout, @webswebssw.o0 LinearLayout footerLayout,
            @webswebssw.o0 TextView subtitleView, @webswebssw.o0 LinearLayout extraLayout) {
        this.root = root;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.subtitleView = subtitleView;
        this.extraLayout = extraLayout;
    }

    @Override
    @webswebssw.o0
    public CoordinatorLayout getRoot() {
        return root;
    }

    @webswebssw.o0
    public static CoordinatorDetailBinding inflate(@webswebssw.o0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @webswebssw.o0
    public static CoordinatorDetailBinding inflate(@webswebssw.o0 LayoutInflater inflater,
            @webswebssw.q0 ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is left to the check below, which
        // needs a non-null parent when attachToParent is true.
        final View root = inflater.inflate(AppResources.Layouts.coordinatorDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @webswebssw.o0
    public static CoordinatorDetailBinding bind(@webswebssw.o0 View rootView) {
        // resId always holds the last ID tried, so the exception at the end names the first
        // missing view in lookup order: title, header, footer, subtitle, extra.
        int resId;
        resId = AppResources.Ids.titleView;
        final TextView titleView = (TextView) wwswswsswssww.c.webs(rootView, resId);
        if (titleView != null) {
            // The cast runs as soon as the title is found, so a wrong root type throws
            // ClassCastException before the remaining lookups.
            final CoordinatorLayout layout = (CoordinatorLayout) rootView;
            resId = AppResources.Ids.headerLayout;
            final LinearLayout headerLayout = (LinearLayout) wwswswsswssww.c.webs(rootView, resId);
            if (headerLayout != null) {
                resId = AppResources.Ids.footerLayout;
                final LinearLayout footerLayout = (LinearLayout) wwswswsswssww.c.webs(rootView, resId);
                if (footerLayout != null) {
                    resId = AppResources.Ids.subtitleView;
                    final TextView subtitleView = (TextView) wwswswsswssww.c.webs(rootView, resId);
                    if (subtitleView != null) {
                        resId = AppResources.Ids.extraLayout;
                        final LinearLayout extraLayout = (LinearLayout) wwswswsswssww.c.webs(rootView, resId);
                        if (extraLayout != null) {
                            return new CoordinatorDetailBinding(layout, titleView, layout,
                                    headerLayout, footerLayout, subtitleView, extraLayout);
                        }
                    }
                }
            }
        }
        final String resName = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
