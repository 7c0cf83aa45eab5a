/*
 * Gives typed access to the media player layout through thirteen final fields: the root, a header,
 * a title, previous, next, play, fullscreen and close buttons, a controls group, a divider, a
 * progress seek bar, a bottom bar and a WebView. inflate builds the layout and passes its root to
 * bind. bind resolves each child by id in a fixed order and stops at the first absent one,
 * throwing a NullPointerException that names it. Because bind returns only after every lookup
 * succeeds, each field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvovik.app.AppResources;

public final class MediaPlayerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final RelativeLayout controls;

    @NonNull
    public final View divider;

    /**
     * Not a child: bind fills this with the root itself, so header and rootView always refer to
     * the same object.
     */
    @NonNull
    public final LinearLayout header;

    @NonNull
    public final WebView mediaWebView;

    @NonNull
    public final ImageView nextButton;

    @NonNull
    public final ImageView playButton;

    @NonNull
    public final ImageView prevButton;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ImageView fullscreenButton;

    @NonNull
    public final SeekBar progressBar;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow bind's lookup order, with the root first and header third, not the field
     * declaration order. Many of them share the ImageView type, so a positional call must keep
     * this order exactly, because the compiler cannot catch a swap.
     */
    public MediaPlayerBinding(@NonNull LinearLayout rootView, @NonNull ImageView prevButton,
            @NonNull ImageView nextButton, @NonNull LinearLayout header, @NonNull TextView titleText,
            @NonNull RelativeLayout controls, @NonNull ImageView playButton, @NonNull View divider,
            @NonNull ImageView fullscreenButton, @NonNull SeekBar progressBar,
            @NonNull LinearLayout bottomBar, @NonNull ImageView closeButton,
            @NonNull WebView mediaWebView) {
        this.rootView = rootView;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.header = header;
        this.titleText = titleText;
        this.controls = controls;
        this.playButton = playButton;
        this.divider = divider;
        this.fullscreenButton = fullscreenButton;
        this.progressBar = progressBar;
        this.bottomBar = bottomBar;
        this.closeButton = closeButton;
        this.mediaWebView = mediaWebView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only lends layout params while inflating. The root is added to it afterwards
        // and only when the flag is true, which then needs a non-null parent.
        View root = inflater.inflate(AppResources.Layouts.mediaPlayer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MediaPlayerBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id so the error can name it.
        int id;
        // Lookups run in the constructor's parameter order. Changing that order changes which id
        // is reported when several views are missing, since only the first miss is named.
        missingId: {
            id = AppResources.Ids.prevButton;
            ImageView prevButton = ViewBindings.findChildViewById(rootView, id);
            if (prevButton == null) {
                break missingId;
            }

            id = AppResources.Ids.nextButton;
            ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            // The header is the cast root, not a search result, so it needs no id check, but the
            // cast throws ClassCastException if the root is not a LinearLayout.
            LinearLayout header = (LinearLayout) rootView;

            id = AppResources.Ids.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = AppResources.Ids.controls;
            RelativeLayout controls = ViewBindings.findChildViewById(rootView, id);
            if (controls == null) {
                break missingId;
            }

            id = AppResources.Ids.playButton;
            ImageView playButton = ViewBindings.findChildViewById(rootView, id);
            if (playButton == null) {
                break missingId;
            }

            id = AppResources.Ids.divider;
            // Fetched as a plain View, so any widget type carrying the divider id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = AppResources.Ids.fullscreenButton;
            ImageView fullscreenButton = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenButton == null) {
                break missingId;
            }

            id = AppResources.Ids.progressBar;
            // The generic lookup infers SeekBar from the variable, so a view of another type under
            // this id fails with ClassCastException rather than returning null.
            SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = AppResources.Ids.bottomBar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = AppResources.Ids.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = AppResources.Ids.mediaWebView;
            // The WebView is checked last, so every earlier view must be found before its absence
            // can be reported.
            WebView mediaWebView = ViewBindings.findChildViewById(rootView, id);
            if (mediaWebView == null) {
                break missingId;
            }

            return new MediaPlayerBinding((LinearLayout) rootView, prevButton, nextButton, header,
                    titleText, controls, playButton, divider, fullscreenButton, progressBar, bottomBar,
                    closeButton, mediaWebView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
