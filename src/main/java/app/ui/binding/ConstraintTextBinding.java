package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalvovik.app.AppResources;

/**
 * Wraps the constraintText layout. The root must be a ConstraintLayout that holds a TextView under
 * Ids.textView.
 */
public final class ConstraintTextBinding implements wwswswsswssww.b {
    @webswebssw.o0
    public final ConstraintLayout root;

    @webswebssw.o0
    public final TextView textView;

    public ConstraintTextBinding(@webswebssw.o0 ConstraintLayout root,
            @webswebssw.o0 TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @webswebssw.o0
    public ConstraintLayout getRoot() {
        return root;
    }

    @webswebssw.o0
    public static ConstraintTextBinding inflate(@webswebssw.o0 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @webswebssw.o0
    public static ConstraintTextBinding inflate(@webswebssw.o0 LayoutInflater inflater,
            @webswebssw.q0 ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params for it, and attaching happens
        // below. If attachToParent is true, parent must not be null.
        final View root = inflater.inflate(AppResources.Layouts.constraintText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @webswebssw.o0
    public static ConstraintTextBinding bind(@webswebssw.o0 View rootView) {
        int resId;
        resId = AppResources.Ids.textView;
        final TextView textView = (TextView) wwswswsswssww.c.webs(rootView, resId);
        // A missing view fails here and names its resource, rather than leaving a null field to
        // fail later.
        if (textView == null) {
            final String resName = rootView.getResources().getResourceName(resId);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
        return new ConstraintTextBinding((ConstraintLayout) rootView, textView);
    }
}
