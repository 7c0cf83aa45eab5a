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

/**
 * Binds the relativeCard layout: a RelativeLayout root with four LinearLayouts, nine CardViews, a
 * divider, an icon and four labels. All nineteen are required, and bind returns a binding only
 * when every one is found.
 */
public final class RelativeCardBinding implements wwswswsswssww.b {
    @webswebssw.o0
    public final RelativeLayout root;

    @webswebssw.o0
    public final LinearLayout topLayout;

    @webswebssw.o0
    public final LinearLayout firstRowLayout;

    @webswebssw.o0
    public final LinearLayout secondRowLayout;

    @webswebssw.o0
    public final LinearLayout thirdRowLayout;

    @webswebssw.o0
    public final CardView firstCard;

    @webswebssw.o0
    public final CardView secondCard;

    @webswebssw.o0
    public final CardView thirdCard;

    @webswebssw.o0
    public final CardView fourthCard;

    @webswebssw.o0
    public final CardView fifthCard;

    @webswebssw.o0
    public final CardView sixthCard;

    @webswebssw.o0
    public final CardView seventhCard;

    @webswebssw.o0
    public final CardView eighthCard;

    @webswebssw.o0
    public final CardView ninthCard;

    /**
     * Typed as plain View, so a widget of any class under Ids.dividerView is accepted.
     */
    @webswebssw.o0
    public final View dividerView;

    @webswebssw.o0
    public final ImageView iconView;

    @webswebssw.o0
    public final TextView firstLabel;

    @webswebssw.o0
    public final TextView secondLabel;

    @webswebssw.o0
    public final TextView thirdLabel;

    @webswebssw.o0
    public final TextView fourthLabel;

    /**
     * Parameters follow the field order, and bind passes its arguments in the same order.
     * Reordering here must be mirrored there.
     */
    public RelativeCardBinding(@webswebssw.o0 RelativeLayout root,
            @webswebssw.o0 LinearLayout topLayout, @webswebssw.o0 LinearLayout firstRowLayout,
            @webswebssw.o0 LinearLayout secondRowLayout, @webswebssw.o0 LinearLayout thirdRowLayout,
            @webswebssw.o0 CardView firstCard, @webswebssw.o0 CardView secondCard, @webswebssw.o0 CardView thirdCard,
            @webswebssw.o0 CardView fourthCard, @webswebssw.o0 CardView fifthCard, @webswebssw.o0 CardView sixthCard,
            @webswebssw.o0 CardView seventhCard, @webswebssw.o0 CardView eighthCard, @webswebssw.o0 CardView ninthCard,
            @webswebssw.o0 View dividerView, @webswebssw.o0 ImageView iconView, @webswebssw.o0 TextView firstLabel,
            @webswebssw.o0 TextView secondLabel, @webswebssw.o0 TextView thirdLabel,
            @webswebssw.o0 TextView fourthLabel) {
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

    @Override
    @webswebssw.o0
    public RelativeLayout getRoot() {
        return root;
    }

    @webswebssw.o0
    public static RelativeCardBinding inflate(@webswebssw.o0 LayoutInflater inflater) {
        // With a null parent, layout_ attributes on the root are not applied.
        return inflate(inflater, null, false);
    }

    @webswebssw.o0
    public static RelativeCardBinding inflate(@webswebssw.o0 LayoutInflater inflater,
            @webswebssw.q0 ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params, and the root is attached below. Calling with
        // attachToParent true and a null parent throws at addView.
        final View root = inflater.inflate(AppResources.Layouts.relativeCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @webswebssw.o0
    public static RelativeCardBinding bind(@webswebssw.o0 View rootView) {
        // resId is overwritten before each lookup, so when the ladder falls through it still holds
        // the ID that came back null. Checks run top-down: the four layouts, cards one to nine,
        // divider, icon, then labels. The first gap in that order is the one reported.
        int resId;
        resId = AppResources.Ids.topLayout;
        final LinearLayout topLayout = (LinearLayout) wwswswsswssww.c.webs(rootView, resId);
        if (topLayout != null) {
            resId = AppResources.Ids.firstRowLayout;
            final LinearLayout firstRowLayout = (LinearLayout) wwswswsswssww.c.webs(rootView, resId);
            if (firstRowLayout != null) {
                resId = AppResources.Ids.secondRowLayout;
                final LinearLayout secondRowLayout = (LinearLayout) wwswswsswssww.c.webs(rootView, resId);
                if (secondRowLayout != null) {
                    resId = AppResources.Ids.thirdRowLayout;
                    final LinearLayout thirdRowLayout = (LinearLayout) wwswswsswssww.c.webs(rootView, resId);
                    if (thirdRowLayout != null) {
                        resId = AppResources.Ids.firstCard;
                        final CardView firstCard = (CardView) wwswswsswssww.c.webs(rootView, resId);
                        if (firstCard != null) {
                            resId = AppResources.Ids.secondCard;
                            final CardView secondCard = (CardView) wwswswsswssww.c.webs(rootView, resId);
                            if (secondCard != null) {
                                resId = AppResources.Ids.thirdCard;
                                final CardView thirdCard = (CardView) wwswswsswssww.c.webs(rootView, resId);
                                if (thirdCard != null) {
                                    resId = AppResources.Ids.fourthCard;
                                    final CardView fourthCard = (CardView) wwswswsswssww.c.webs(rootView, resId);
                                    if (fourthCard != null) {
                                        resId = AppResources.Ids.fifthCard;
                                        final CardView fifthCard = (CardView) wwswswsswssww.c.webs(rootView, resId);
                                        if (fifthCard != null) {
                                            resId = AppResources.Ids.sixthCard;
                                            final CardView sixthCard = (CardView) wwswswsswssww.c.webs(rootView, resId);
                                            if (sixthCard != null) {
                                                resId = AppResources.Ids.seventhCard;
                                                final CardView seventhCard = (CardView) wwswswsswssww.c.webs(rootView, resId);
                                                if (seventhCard != null) {
                                                    resId = AppResources.Ids.eighthCard;
                                                    final CardView eighthCard = (CardView) wwswswsswssww.c.webs(rootView, resId);
                                                    if (eighthCard != null) {
                                                        resId = AppResources.Ids.ninthCard;
                                                        final CardView ninthCard = (CardView) wwswswsswssww.c.webs(rootView, resId);
                                                        if (ninthCard != null) {
                                                            resId = AppResources.Ids.dividerView;
                                                            final View dividerView = wwswswsswssww.c.webs(rootView, resId);
                                                            if (dividerView != null) {
                                                                resId = AppResources.Ids.iconView;
                                                                // Each cast throws ClassCastException if the view
                                                                // under that ID is of another class. For example, a
                                                                // TextView under Ids.iconView fails here instead of
                                                                // being reported as missing.
                                                                final ImageView iconView = (ImageView) wwswswsswssww.c.webs(rootView, resId);
                                                                if (iconView != null) {
                                                                    resId = AppResources.Ids.firstLabel;
                                                                    final TextView firstLabel = (TextView) wwswswsswssww.c.webs(rootView, resId);
                                                                    if (firstLabel != null) {
                                                                        resId = AppResources.Ids.secondLabel;
                                                                        final TextView secondLabel = (TextView) wwswswsswssww.c.webs(rootView, resId);
                                                                        if (secondLabel != null) {
                                                                            resId = AppResources.Ids.thirdLabel;
                                                                            final TextView thirdLabel = (TextView) wwswswsswssww.c.webs(rootView, resId);
                                                                            if (thirdLabel != null) {
                                                                                resId = AppResources.Ids.fourthLabel;
                                                                                final TextView fourthLabel = (TextView) wwswswsswssww.c.webs(rootView, resId);
                                                                                if (fourthLabel != null) {
                                                                                    // The root cast comes last, after all nineteen
                                                                                    // lookups. A wrong root type throws
                                                                                    // ClassCastException only once every child has been
                                                                                    // found.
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
        // getResourceName throws Resources.NotFoundException if the ID has no entry, and that
        // exception then replaces the missing-view message.
        final String resName = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
