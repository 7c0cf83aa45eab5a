/*
 * Binds the recycler layout: a LinearLayout root holding a RecyclerView and two TextViews for
 * title and subtitle. bind casts the root, then finds the list, then the title under the listTitle
 * id, then the subtitle under the text id. It stops at the first missing one with a
 * NullPointerException that names it. The returned binding uses the root for both rootView and
 * listContainer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalvovik.app.AppResources;

public final class RecyclerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Title comes before subtitle among the parameters, the reverse of the field declarations.
     * Both are TextView, so the compiler would not catch swapped arguments.
     */
    public RecyclerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout listContainer,
            @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens afterwards and needs a
        // non-null parent.
        View root = inflater.inflate(AppResources.Layouts.recycler, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its id so the error can name it.
        int id;
        missingId: {
            // The root serves as the list container. The cast throws ClassCastException before any
            // lookup if the root is not a LinearLayout.
            LinearLayout listContainer = (LinearLayout) rootView;

            id = AppResources.Ids.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = AppResources.Ids.listTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The subtitle is found under the generic text id, the same id name the code editor
            // panel binds. Each layout resolves it only within its own tree.
            id = AppResources.Ids.text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new RecyclerBinding(listContainer, listContainer, recyclerView,
                    titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
