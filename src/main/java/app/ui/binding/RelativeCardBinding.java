/*
 * Binds a card-grid layout rooted in a RelativeLayout to nineteen required child views, which are
 * row containers, nine cards, a divider, an icon and four labels, each kept in its own final
 * field. Both inflate overloads create the view hierarchy and end in bind, and bind may also be
 * called on a root inflated elsewhere. bind looks up every child by ID in one strict nested order
 * and builds the object only when all nineteen are present. If any child is absent it throws
 * NullPointerException naming the first missing resource. Casts on each lookup mean a child of the
 * wrong widget type fails with ClassCastException instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zalvovik.app.AppResources;

public final class RelativeCardBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    public final RelativeLayout root;

    /**
     * Looked up first in bind, so when the layout has none of these children, this is the ID the
     * error reports.
     */
    @androidx.annotation.NonNull
    public final LinearLayout topLayout;

    /**
     * The three row layouts are resolved right after topLayout and before any card, in first,
     * second, third order.
     */
    @androidx.annotation.NonNull
    public final LinearLayout firstRowLayout;

    @androidx.annotation.NonNull
    public final LinearLayout secondRowLayout;

    @androidx.annotation.NonNull
    public final LinearLayout thirdRowLayout;

    /**
     * The nine CardView fields are each resolved separately by ID. bind fails on the first card,
     * in first-to-ninth order, that is missing.
     */
    @androidx.annotation.NonNull
    public final CardView firstCard;

    @androidx.annotation.NonNull
    public final CardView secondCard;

    @androidx.annotation.NonNull
    public final CardView thirdCard;

    @androidx.annotation.NonNull
    public final CardView fourthCard;

    @androidx.annotation.NonNull
    public final CardView fifthCard;

    @androidx.annotation.NonNull
    public final CardView sixthCard;

    @androidx.annotation.NonNull
    public final CardView seventhCard;

    @androidx.annotation.NonNull
    public final CardView eighthCard;

    @androidx.annotation.NonNull
    public final CardView ninthCard;

    /**
     * Typed only as View, so its lookup has no cast and any widget class under that ID is
     * accepted.
     */
    @androidx.annotation.NonNull
    public final View dividerView;

    /**
     * Must be an ImageView, since the lookup casts before the null check.
     */
    @androidx.annotation.NonNull
    public final ImageView iconView;

    /**
     * The four labels are the last views checked, so they are bound only after all cards, the
     * divider and the icon were found.
     */
    @androidx.annotation.NonNull
    public final TextView firstLabel;

    @androidx.annotation.NonNull
    public final TextView secondLabel;

    @androidx.annotation.NonNull
    public final TextView thirdLabel;

    @androidx.annotation.NonNull
    public final TextView fourthLabel;

    /**
     * Takes all nineteen children plus the root, in the same order bind finds them. The parameters
     * share types in long runs, so two swapped CardView or TextView arguments still compile.
     */
    public RelativeCardBinding(@androidx.annotation.NonNull RelativeLayout root,
            @androidx.annotation.NonNull LinearLayout topLayout, @androidx.annotation.NonNull LinearLayout firstRowLayout,
            @androidx.annotation.NonNull LinearLayout secondRowLayout, @androidx.annotation.NonNull LinearLayout thirdRowLayout,
            @androidx.annotation.NonNull CardView firstCard, @androidx.annotation.NonNull CardView secondCard, @androidx.annotation.NonNull CardView thirdCard,
            @androidx.annotation.NonNull CardView fourthCard, @androidx.annotation.NonNull CardView fifthCard, @androidx.annotation.NonNull CardView sixthCard,
            @androidx.annotation.NonNull CardView seventhCard, @androidx.annotation.NonNull CardView eighthCard, @androidx.annotation.NonNull CardView ninthCard,
            @androidx.annotation.NonNull View dividerView, @androidx.annotation.NonNull ImageView iconView, @androidx.annotation.NonNull TextView firstLabel,
            @androidx.annotation.NonNull TextView secondLabel, @androidx.annotation.NonNull TextView thirdLabel,
            @androidx.annotation.NonNull TextView fourthLabel) {
        this.root = root;
        this.topLayout = topLayout;
        this.firstRowLayout = firstRowLayout;
        this.secondRowLayout = secondRowLayout;
        this.thirdRowLayout = thirdRowLayout;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.fifthCard = fifthCard;
        this.sixthCard = sixthCard;
        this.seventhCard = seventhCard;
        this.eighthCard = eighthCard;
        this.ninthCard = ninthCard;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }

    /**
     * Returns the RelativeLayout that bind cast from the inflated view, the top of the whole
     * hierarchy.
     */
    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static RelativeCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout parameters and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static RelativeCardBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the inflater can derive layout
        // parameters for it without adding the view. Attaching is then decided by attachToParent
        // alone, and a null parent with attachToParent true makes addView throw.
        final View root = inflater.inflate(AppResources.Layouts.relativeCard, parent, false);
        if (attachToParent) {
            // addView without an index appends the root after any children the parent already has.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static RelativeCardBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each step reassigns resId and then looks up one view. Because of the nesting, a lookup
        // runs only when every earlier one succeeded, which gives a strict order of nineteen
        // checks.
        int resId;
        resId = AppResources.Ids.topLayout;
        // findChildViewById returns null for an absent ID, which sends control past every closing
        // brace to the throw at the end.
        final LinearLayout topLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
        if (topLayout != null) {
            resId = AppResources.Ids.firstRowLayout;
            final LinearLayout firstRowLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
            if (firstRowLayout != null) {
                resId = AppResources.Ids.secondRowLayout;
                final LinearLayout secondRowLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                if (secondRowLayout != null) {
                    resId = AppResources.Ids.thirdRowLayout;
                    final LinearLayout thirdRowLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                    if (thirdRowLayout != null) {
                        resId = AppResources.Ids.firstCard;
                        // The cast happens before the null check, so a view with this ID that is
                        // not a CardView throws ClassCastException rather than the missing-view
                        // error.
                        final CardView firstCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                        if (firstCard != null) {
                            resId = AppResources.Ids.secondCard;
                            final CardView secondCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                            if (secondCard != null) {
                                resId = AppResources.Ids.thirdCard;
                                final CardView thirdCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                if (thirdCard != null) {
                                    resId = AppResources.Ids.fourthCard;
                                    final CardView fourthCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                    if (fourthCard != null) {
                                        resId = AppResources.Ids.fifthCard;
                                        final CardView fifthCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                        if (fifthCard != null) {
                                            resId = AppResources.Ids.sixthCard;
                                            final CardView sixthCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                            if (sixthCard != null) {
                                                resId = AppResources.Ids.seventhCard;
                                                final CardView seventhCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                                if (seventhCard != null) {
                                                    resId = AppResources.Ids.eighthCard;
                                                    final CardView eighthCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                                    if (eighthCard != null) {
                                                        resId = AppResources.Ids.ninthCard;
                                                        final CardView ninthCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                                        if (ninthCard != null) {
                                                            resId = AppResources.Ids.dividerView;
                                                            // No cast is needed here because the field is a
                                                            // plain View.
                                                            final View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                                            if (dividerView != null) {
                                                                resId = AppResources.Ids.iconView;
                                                                final ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                                                if (iconView != null) {
                                                                    resId = AppResources.Ids.firstLabel;
                                                                    final TextView firstLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                                                    if (firstLabel != null) {
                                                                        resId = AppResources.Ids.secondLabel;
                                                                        final TextView secondLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                                                        if (secondLabel != null) {
                                                                            resId = AppResources.Ids.thirdLabel;
                                                                            final TextView thirdLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                                                            if (thirdLabel != null) {
                                                                                resId = AppResources.Ids.fourthLabel;
                                                                                // Last of the nineteen lookups. Only when it returns
                                                                                // a view is the binding object created.
                                                                                final TextView fourthLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, resId);
                                                                                if (fourthLabel != null) {
                                                                                    // The root is cast only after all nineteen children
                                                                                    // were found, so a root that is not a RelativeLayout
                                                                                    // fails here with ClassCastException.
                                                                                    return new RelativeCardBinding((RelativeLayout) rootView,
                                                                                            topLayout, firstRowLayout, secondRowLayout, thirdRowLayout,
                                                                                            firstCard, secondCard, thirdCard, fourthCard, fifthCard,
                                                                                            sixthCard, seventhCard, eighthCard, ninthCard, dividerView,
                                                                                            iconView, firstLabel, secondLabel, thirdLabel, fourthLabel);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every view up to the ninth card is present but the divider is missing,
        // resId was last set to the divider ID, so the message names the divider entry.
        final String resName = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
