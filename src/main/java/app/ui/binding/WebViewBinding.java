/*
 * Binds the web view layout: a CoordinatorLayout root, exposed both as rootView and as
 * coordinator, and one required WebView. inflate builds the tree and hands its root to bind. bind
 * casts the root, finds the WebView by id and throws a NullPointerException naming the id if it is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvovik.app.AppResources;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final WebView webView;

    public WebViewBinding(@NonNull CoordinatorLayout rootView, @NonNull CoordinatorLayout coordinator,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.webView = webView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params while inflating. Attaching afterwards, when
        // requested, needs a non-null parent.
        View root = inflater.inflate(AppResources.Layouts.webView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id so the error can name it.
        int id;
        missingId: {
            // The coordinator is the root itself. The cast throws ClassCastException before the
            // WebView lookup if the root is not a CoordinatorLayout.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = AppResources.Ids.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Root and coordinator get the same object, so the two fields never diverge.
            return new WebViewBinding((CoordinatorLayout) rootView, coordinator, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
