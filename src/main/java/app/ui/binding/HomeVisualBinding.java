/*
 * Binds the views of the home_visual layout to typed final fields so callers can reach each one
 * without repeated lookups. inflate and inflateAttach build the view tree from that layout and
 * pass its root to bind. bind looks up every required child by ID in a fixed order, stops at the
 * first one that is absent and throws a NullPointerException naming its ID, and otherwise hands
 * all the views to the constructor. The constructor stores each view under its layout name and,
 * for many of them, again under a second name, so two or three fields can hold the same view
 * object. Every field is final and set once, so a binding always points at the one tree it was
 * built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalvovik.app.AppResources;

/**
 * Meets the ViewBinding contract by returning the CoordinatorLayout at the top of the tree from
 * getRoot. bind is the path that checks every view before construction; calling the public
 * constructor directly performs no such check.
 */
public final class HomeVisualBinding implements ViewBinding {

    /**
     * Top of the inflated tree and the value getRoot returns. bind casts the passed root view into
     * it and also supplies the same object as coordinatorLayout, so both fields always refer to
     * one instance.
     */
    @NonNull
    public final CoordinatorLayout root;

    /**
     * image1 through image6 are reused in the constructor as the arrow fields of the six header
     * groups, image1 as elementsArrow in order up to image6 as eventsArrow, so changing one also
     * changes what the arrow name sees.
     */
    @NonNull
    public final ImageView image1;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImageView image3;

    @NonNull
    public final ImageView image4;

    @NonNull
    public final ImageView image5;

    @NonNull
    public final ImageView image6;

    /**
     * itemRow1, itemIcon1 and itemLabel1 form one row, icon and label triple. The constructor
     * exposes this triple again as elementsTab, elementsTabIcon and elementsTabLabel, and the same
     * pattern runs through itemRow9, each numbered triple gaining one tab name.
     */
    @NonNull
    public final LinearLayout itemRow1;

    @NonNull
    public final ImageView itemIcon1;

    @NonNull
    public final TextView itemLabel1;

    @NonNull
    public final LinearLayout itemRow2;

    @NonNull
    public final ImageView itemIcon2;

    @NonNull
    public final TextView itemLabel2;

    @NonNull
    public final LinearLayout itemRow3;

    @NonNull
    public final ImageView itemIcon3;

    @NonNull
    public final TextView itemLabel3;

    /**
     * Not found by ID: bind casts the root view itself into this field, so it is the same instance
     * as root and not one of its children.
     */
    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * Of the fourteen containerN fields, only container1, container2, container13 and container14
     * get no second name in the constructor. The others are also reachable under the button,
     * corner or panel names assigned there, with container11 under two of them.
     */
    @NonNull
    public final LinearLayout container1;

    @NonNull
    public final LinearLayout container2;

    @NonNull
    public final LinearLayout container3;

    /**
     * image7 gets no second name, unlike image1 through image6, so code can reach it only through
     * this field.
     */
    @NonNull
    public final ImageView image7;

    @NonNull
    public final LinearLayout container4;

    @NonNull
    public final LinearLayout container5;

    @NonNull
    public final LinearLayout container6;

    @NonNull
    public final LinearLayout container7;

    /**
     * Found by ID below the CoordinatorLayout root, so it is a separate view from root. The
     * constructor also exposes it as drawer.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    /**
     * cardView, scrollView, text1, text2 and text3 get no second name and are reached only under
     * these fields.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout itemRow4;

    @NonNull
    public final ImageView itemIcon4;

    @NonNull
    public final TextView itemLabel4;

    @NonNull
    public final LinearLayout itemRow5;

    @NonNull
    public final ImageView itemIcon5;

    @NonNull
    public final TextView itemLabel5;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final LinearLayout container8;

    @NonNull
    public final LinearLayout itemRow6;

    @NonNull
    public final ImageView itemIcon6;

    @NonNull
    public final TextView itemLabel6;

    /**
     * Also exposed as menuButton. relativeLayout2 and relativeLayout3 likewise become
     * resetSourceButton and endDrawerButton, so all three RelativeLayout fields have a second
     * name.
     */
    @NonNull
    public final RelativeLayout relativeLayout1;

    @NonNull
    public final LinearLayout container9;

    @NonNull
    public final LinearLayout itemRow7;

    @NonNull
    public final ImageView itemIcon7;

    @NonNull
    public final TextView itemLabel7;

    @NonNull
    public final TextView text1;

    @NonNull
    public final TextView text2;

    @NonNull
    public final TextView text3;

    @NonNull
    public final LinearLayout container10;

    /**
     * frame1 has two second names, elementsContainer and rightPanel, so three fields point at this
     * one FrameLayout. frame2 through frame6 each gain only one container name.
     */
    @NonNull
    public final FrameLayout frame1;

    /**
     * frameRow1 through frameRow6 become the header fields of the six header groups. Each pairs
     * with the frameN of the same number and the imageN of the same number.
     */
    @NonNull
    public final LinearLayout frameRow1;

    @NonNull
    public final FrameLayout frame2;

    @NonNull
    public final LinearLayout frameRow2;

    @NonNull
    public final FrameLayout frame3;

    @NonNull
    public final LinearLayout frameRow3;

    @NonNull
    public final FrameLayout frame4;

    @NonNull
    public final LinearLayout frameRow4;

    @NonNull
    public final FrameLayout frame5;

    @NonNull
    public final LinearLayout frameRow5;

    @NonNull
    public final FrameLayout frame6;

    @NonNull
    public final LinearLayout frameRow6;

    /**
     * Exposed twice more, as pagerPanel and symbolBarView, so a change made through any of the
     * three names shows up through the others.
     */
    @NonNull
    public final LinearLayout container11;

    @NonNull
    public final LinearLayout container12;

    @NonNull
    public final LinearLayout container13;

    @NonNull
    public final LinearLayout itemRow8;

    @NonNull
    public final ImageView itemIcon8;

    @NonNull
    public final TextView itemLabel8;

    @NonNull
    public final LinearLayout itemRow9;

    @NonNull
    public final ImageView itemIcon9;

    @NonNull
    public final TextView itemLabel9;

    /**
     * itemRow10 is also saveButton and itemRow11 is also deleteButton. Their icons and labels get
     * no second name, unlike the tab triples 1 to 9.
     */
    @NonNull
    public final LinearLayout itemRow10;

    @NonNull
    public final ImageView itemIcon10;

    @NonNull
    public final TextView itemLabel10;

    @NonNull
    public final LinearLayout itemRow11;

    @NonNull
    public final ImageView itemIcon11;

    @NonNull
    public final TextView itemLabel11;

    /**
     * viewPager, container14 and webView get no second name and are reached only under these
     * fields.
     */
    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final LinearLayout container14;

    @NonNull
    public final RelativeLayout relativeLayout2;

    @NonNull
    public final RelativeLayout relativeLayout3;

    @NonNull
    public final WebView webView;

    /**
     * Stores views that must already be found and non-null. This constructor itself neither checks
     * for null nor looks anything up; bind does that before calling it. Because every alias field
     * is final, adding one requires an assignment here or the class will not compile.
     */
    public HomeVisualBinding(@NonNull final CoordinatorLayout root, @NonNull final ImageView image1,
            @NonNull final ImageView image2, @NonNull final ImageView image3,
            @NonNull final ImageView image4, @NonNull final ImageView image5,
            @NonNull final ImageView image6, @NonNull final LinearLayout itemRow1,
            @NonNull final ImageView itemIcon1, @NonNull final TextView itemLabel1,
            @NonNull final LinearLayout itemRow2, @NonNull final ImageView itemIcon2,
            @NonNull final TextView itemLabel2, @NonNull final LinearLayout itemRow3,
            @NonNull final ImageView itemIcon3, @NonNull final TextView itemLabel3,
            @NonNull final CoordinatorLayout coordinatorLayout, @NonNull final LinearLayout container1,
            @NonNull final LinearLayout container2, @NonNull final LinearLayout container3,
            @NonNull final ImageView image7, @NonNull final LinearLayout container4,
            @NonNull final LinearLayout container5, @NonNull final LinearLayout container6,
            @NonNull final LinearLayout container7, @NonNull final DrawerLayout drawerLayout,
            @NonNull final CardView cardView, @NonNull final LinearLayout itemRow4,
            @NonNull final ImageView itemIcon4, @NonNull final TextView itemLabel4,
            @NonNull final LinearLayout itemRow5, @NonNull final ImageView itemIcon5,
            @NonNull final TextView itemLabel5, @NonNull final ScrollView scrollView,
            @NonNull final LinearLayout container8, @NonNull final LinearLayout itemRow6,
            @NonNull final ImageView itemIcon6, @NonNull final TextView itemLabel6,
            @NonNull final RelativeLayout relativeLayout1, @NonNull final LinearLayout container9,
            @NonNull final LinearLayout itemRow7, @NonNull final ImageView itemIcon7,
            @NonNull final TextView itemLabel7, @NonNull final TextView text1,
            @NonNull final TextView text2, @NonNull final TextView text3,
            @NonNull final LinearLayout container10, @NonNull final FrameLayout frame1,
            @NonNull final LinearLayout frameRow1, @NonNull final FrameLayout frame2,
            @NonNull final LinearLayout frameRow2, @NonNull final FrameLayout frame3,
            @NonNull final LinearLayout frameRow3, @NonNull final FrameLayout frame4,
            @NonNull final LinearLayout frameRow4, @NonNull final FrameLayout frame5,
            @NonNull final LinearLayout frameRow5, @NonNull final FrameLayout frame6,
            @NonNull final LinearLayout frameRow6, @NonNull final LinearLayout container11,
            @NonNull final LinearLayout container12, @NonNull final LinearLayout container13,
            @NonNull final LinearLayout itemRow8, @NonNull final ImageView itemIcon8,
            @NonNull final TextView itemLabel8, @NonNull final LinearLayout itemRow9,
            @NonNull final ImageView itemIcon9, @NonNull final TextView itemLabel9,
            @NonNull final LinearLayout itemRow10, @NonNull final ImageView itemIcon10,
            @NonNull final TextView itemLabel10, @NonNull final LinearLayout itemRow11,
            @NonNull final ImageView itemIcon11, @NonNull final TextView itemLabel11,
            @NonNull final ViewPager2 viewPager, @NonNull final LinearLayout container14,
            @NonNull final RelativeLayout relativeLayout2, @NonNull final RelativeLayout relativeLayout3,
            @NonNull final WebView webView) {
        // Plain copies of the parameters in declaration order. Each argument goes to the field of
        // the same name, so reordering arguments at the bind call site would silently swap views
        // of the same type.
        this.root = root;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.itemRow1 = itemRow1;
        this.itemIcon1 = itemIcon1;
        this.itemLabel1 = itemLabel1;
        this.itemRow2 = itemRow2;
        this.itemIcon2 = itemIcon2;
        this.itemLabel2 = itemLabel2;
        this.itemRow3 = itemRow3;
        this.itemIcon3 = itemIcon3;
        this.itemLabel3 = itemLabel3;
        this.coordinatorLayout = coordinatorLayout;
        this.container1 = container1;
        this.container2 = container2;
        this.container3 = container3;
        this.image7 = image7;
        this.container4 = container4;
        this.container5 = container5;
        this.container6 = container6;
        this.container7 = container7;
        this.drawerLayout = drawerLayout;
        this.cardView = cardView;
        this.itemRow4 = itemRow4;
        this.itemIcon4 = itemIcon4;
        this.itemLabel4 = itemLabel4;
        this.itemRow5 = itemRow5;
        this.itemIcon5 = itemIcon5;
        this.itemLabel5 = itemLabel5;
        this.scrollView = scrollView;
        this.container8 = container8;
        this.itemRow6 = itemRow6;
        this.itemIcon6 = itemIcon6;
        this.itemLabel6 = itemLabel6;
        this.relativeLayout1 = relativeLayout1;
        this.container9 = container9;
        this.itemRow7 = itemRow7;
        this.itemIcon7 = itemIcon7;
        this.itemLabel7 = itemLabel7;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.container10 = container10;
        this.frame1 = frame1;
        this.frameRow1 = frameRow1;
        this.frame2 = frame2;
        this.frameRow2 = frameRow2;
        this.frame3 = frame3;
        this.frameRow3 = frameRow3;
        this.frame4 = frame4;
        this.frameRow4 = frameRow4;
        this.frame5 = frame5;
        this.frameRow5 = frameRow5;
        this.frame6 = frame6;
        this.frameRow6 = frameRow6;
        this.container11 = container11;
        this.container12 = container12;
        this.container13 = container13;
        this.itemRow8 = itemRow8;
        this.itemIcon8 = itemIcon8;
        this.itemLabel8 = itemLabel8;
        this.itemRow9 = itemRow9;
        this.itemIcon9 = itemIcon9;
        this.itemLabel9 = itemLabel9;
        this.itemRow10 = itemRow10;
        this.itemIcon10 = itemIcon10;
        this.itemLabel10 = itemLabel10;
        this.itemRow11 = itemRow11;
        this.itemIcon11 = itemIcon11;
        this.itemLabel11 = itemLabel11;
        this.viewPager = viewPager;
        this.container14 = container14;
        this.relativeLayout2 = relativeLayout2;
        this.relativeLayout3 = relativeLayout3;
        this.webView = webView;
        // The alias assignments read the parameters, not the fields just set, so each alias holds
        // exactly the reference its source field holds. For example, elementsTab and itemRow1 are
        // the same LinearLayout.
        this.elementsTab = itemRow1;
        this.elementsTabIcon = itemIcon1;
        this.elementsTabLabel = itemLabel1;
        this.treeTab = itemRow2;
        this.treeTabIcon = itemIcon2;
        this.treeTabLabel = itemLabel2;
        this.textTab = itemRow3;
        this.textTabIcon = itemIcon3;
        this.textTabLabel = itemLabel3;
        // Tab numbering follows the item numbers: itemRow4 is attributesTab, itemRow5 is eventsTab
        // and itemRow6 is stylesTab. The header groups further down number styles and events the
        // other way round.
        this.attributesTab = itemRow4;
        this.attributesTabIcon = itemIcon4;
        this.attributesTabLabel = itemLabel4;
        this.eventsTab = itemRow5;
        this.eventsTabIcon = itemIcon5;
        this.eventsTabLabel = itemLabel5;
        this.stylesTab = itemRow6;
        this.stylesTabIcon = itemIcon6;
        this.stylesTabLabel = itemLabel6;
        this.panelTab = itemRow7;
        this.panelTabIcon = itemIcon7;
        this.panelTabLabel = itemLabel7;
        this.extraTab = itemRow8;
        this.extraTabIcon = itemIcon8;
        this.extraTabLabel = itemLabel8;
        this.helpTab = itemRow9;
        this.helpTabIcon = itemIcon9;
        this.helpTabLabel = itemLabel9;
        // Each header group takes a header row, a container frame and an arrow image sharing one
        // number. For example, group 1 maps frameRow1 to elementsHeader, frame1 to
        // elementsContainer and image1 to elementsArrow.
        this.elementsHeader = frameRow1;
        this.elementsContainer = frame1;
        this.elementsArrow = image1;
        this.treeHeader = frameRow2;
        this.treeContainer = frame2;
        this.treeArrow = image2;
        this.textHeader = frameRow3;
        this.textContainer = frame3;
        this.textArrow = image3;
        this.attributesHeader = frameRow4;
        this.attributesContainer = frame4;
        this.attributesArrow = image4;
        // Here styles takes the fifth set (frameRow5, frame5, image5) and events the sixth. The
        // tabs use the opposite order, so stylesTab is itemRow6 while stylesHeader is frameRow5.
        this.stylesHeader = frameRow5;
        this.stylesContainer = frame5;
        this.stylesArrow = image5;
        this.eventsHeader = frameRow6;
        this.eventsContainer = frame6;
        this.eventsArrow = image6;
        // The button names map onto views of mixed types. menuButton is a RelativeLayout, while
        // saveButton through resetButton are LinearLayouts taken from itemRow10, itemRow11 and
        // container4 to container8.
        this.menuButton = relativeLayout1;
        this.toolbarCorner = container3;
        this.saveButton = itemRow10;
        this.deleteButton = itemRow11;
        this.clearButton = container4;
        this.copyButton = container5;
        this.pasteButton = container6;
        this.reloadButton = container7;
        this.resetButton = container8;
        this.resetSourceButton = relativeLayout2;
        this.endDrawerButton = relativeLayout3;
        // sideCorner, sidePanel, pagerPanel and pagerCorner take container9 through container12 in
        // order.
        this.sideCorner = container9;
        this.sidePanel = container10;
        this.pagerPanel = container11;
        this.pagerCorner = container12;
        // Reuses frame1, the same view already stored as elementsContainer.
        this.rightPanel = frame1;
        this.drawer = drawerLayout;
        // Reuses container11, the same view already stored as pagerPanel.
        this.symbolBarView = container11;
    }

    /**
     * Required by ViewBinding. It hands out the stored root rather than re-finding it, so it
     * returns the same object on every call.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static HomeVisualBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent and no attaching. With a null parent, the inflater cannot
        // resolve the root tag's layout attributes against any container.
        return HomeVisualBinding.inflateAttach(inflater, null, false);
    }

    @NonNull
    public static HomeVisualBinding inflateAttach(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attached) {
        // Always inflates with attachToRoot false and attaches by hand below. That keeps the
        // returned view as the layout's own root; the inflater would return the parent instead
        // when attaching. Passing parent still lets the inflater build layout params for the root
        // from it.
        final View root = inflater.inflate(com.zalvovik.app.R.layout.home_visual, parent, false);
        // When attached is true, parent is dereferenced here, so that case needs a non-null
        // parent. When attached is false, parent serves only for layout params.
        if (attached) {
            parent.addView(root);
        }
        // Binding happens after any attach, so the checks in bind run on the same tree whether or
        // not it has a parent.
        return bind(root);
    }

    /**
     * Resolves every required view below root in a fixed order and builds the binding from them.
     * The first missing ID in that order ends the search and becomes the one reported. A view
     * found with an ID but of another class makes its cast throw ClassCastException instead.
     */
    @NonNull
    public static HomeVisualBinding bind(@NonNull final View root) {
        // viewId always holds the ID of the lookup in progress. It is set before each search, so
        // when a break leaves the block it still names the view that was not found.
        int viewId = AppResources.Ids.image1;
        // Leaving this block early means the view with viewId was not found.
        missingId: {
            // findChildViewById returns null when no view below root carries the ID, and that null
            // is the only way into the break path.
            final ImageView image1 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (image1 == null) {
                break missingId;
            }
            // Each later step repeats the same three moves: record the ID, look it up and cast,
            // then break on null. Adding a view means adding such a step and a matching
            // constructor argument.
            viewId = AppResources.Ids.image2;
            final ImageView image2 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (image2 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.image3;
            final ImageView image3 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (image3 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.image4;
            final ImageView image4 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (image4 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.image5;
            final ImageView image5 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (image5 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.image6;
            final ImageView image6 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (image6 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemRow1;
            final LinearLayout itemRow1 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (itemRow1 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemIcon1;
            final ImageView itemIcon1 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (itemIcon1 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemLabel1;
            final TextView itemLabel1 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (itemLabel1 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemRow2;
            final LinearLayout itemRow2 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (itemRow2 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemIcon2;
            final ImageView itemIcon2 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (itemIcon2 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemLabel2;
            final TextView itemLabel2 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (itemLabel2 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemRow3;
            final LinearLayout itemRow3 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (itemRow3 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemIcon3;
            final ImageView itemIcon3 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (itemIcon3 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemLabel3;
            final TextView itemLabel3 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (itemLabel3 == null) {
                break missingId;
            }
            // The root is cast, not looked up, so this step cannot break and leaves viewId
            // unchanged. A root that is not a CoordinatorLayout makes this cast throw
            // ClassCastException.
            final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;
            viewId = AppResources.Ids.container1;
            final LinearLayout container1 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (container1 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.container2;
            final LinearLayout container2 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (container2 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.container3;
            final LinearLayout container3 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (container3 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.image7;
            final ImageView image7 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (image7 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.container4;
            final LinearLayout container4 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (container4 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.container5;
            final LinearLayout container5 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (container5 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.container6;
            final LinearLayout container6 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (container6 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.container7;
            final LinearLayout container7 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (container7 == null) {
                break missingId;
            }
            // The drawer is searched below root like any other child. Its presence is required
            // even though it is a container rather than a leaf view.
            viewId = AppResources.Ids.drawerLayout;
            final DrawerLayout drawerLayout = (DrawerLayout) ViewBindings.findChildViewById(root, viewId);
            if (drawerLayout == null) {
                break missingId;
            }
            viewId = AppResources.Ids.cardView;
            final CardView cardView = (CardView) ViewBindings.findChildViewById(root, viewId);
            if (cardView == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemRow4;
            final LinearLayout itemRow4 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (itemRow4 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemIcon4;
            final ImageView itemIcon4 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (itemIcon4 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemLabel4;
            final TextView itemLabel4 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (itemLabel4 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemRow5;
            final LinearLayout itemRow5 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (itemRow5 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemIcon5;
            final ImageView itemIcon5 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (itemIcon5 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemLabel5;
            final TextView itemLabel5 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (itemLabel5 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.scrollView;
            final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(root, viewId);
            if (scrollView == null) {
                break missingId;
            }
            viewId = AppResources.Ids.container8;
            final LinearLayout container8 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (container8 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemRow6;
            final LinearLayout itemRow6 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (itemRow6 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemIcon6;
            final ImageView itemIcon6 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (itemIcon6 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemLabel6;
            final TextView itemLabel6 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (itemLabel6 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.relativeLayout1;
            final RelativeLayout relativeLayout1 = (RelativeLayout) ViewBindings.findChildViewById(root, viewId);
            if (relativeLayout1 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.container9;
            final LinearLayout container9 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (container9 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemRow7;
            final LinearLayout itemRow7 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (itemRow7 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemIcon7;
            final ImageView itemIcon7 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (itemIcon7 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemLabel7;
            final TextView itemLabel7 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (itemLabel7 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.text1;
            final TextView text1 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (text1 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.text2;
            final TextView text2 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (text2 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.text3;
            final TextView text3 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (text3 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.container10;
            final LinearLayout container10 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (container10 == null) {
                break missingId;
            }
            // The frame and frameRow lookups alternate by number. If frame3 is present but
            // frameRow3 is absent, the error names frameRow3, because its ID was stored just
            // before that failing search.
            viewId = AppResources.Ids.frame1;
            final FrameLayout frame1 = (FrameLayout) ViewBindings.findChildViewById(root, viewId);
            if (frame1 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.frameRow1;
            final LinearLayout frameRow1 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (frameRow1 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.frame2;
            final FrameLayout frame2 = (FrameLayout) ViewBindings.findChildViewById(root, viewId);
            if (frame2 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.frameRow2;
            final LinearLayout frameRow2 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (frameRow2 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.frame3;
            final FrameLayout frame3 = (FrameLayout) ViewBindings.findChildViewById(root, viewId);
            if (frame3 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.frameRow3;
            final LinearLayout frameRow3 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (frameRow3 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.frame4;
            final FrameLayout frame4 = (FrameLayout) ViewBindings.findChildViewById(root, viewId);
            if (frame4 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.frameRow4;
            final LinearLayout frameRow4 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (frameRow4 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.frame5;
            final FrameLayout frame5 = (FrameLayout) ViewBindings.findChildViewById(root, viewId);
            if (frame5 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.frameRow5;
            final LinearLayout frameRow5 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (frameRow5 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.frame6;
            final FrameLayout frame6 = (FrameLayout) ViewBindings.findChildViewById(root, viewId);
            if (frame6 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.frameRow6;
            final LinearLayout frameRow6 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (frameRow6 == null) {
                break missingId;
            }
            // container11 is checked once here, although the constructor exposes it under three
            // names. A single missing ID therefore disables all three.
            viewId = AppResources.Ids.container11;
            final LinearLayout container11 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (container11 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.container12;
            final LinearLayout container12 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (container12 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.container13;
            final LinearLayout container13 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (container13 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemRow8;
            final LinearLayout itemRow8 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (itemRow8 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemIcon8;
            final ImageView itemIcon8 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (itemIcon8 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemLabel8;
            final TextView itemLabel8 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (itemLabel8 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemRow9;
            final LinearLayout itemRow9 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (itemRow9 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemIcon9;
            final ImageView itemIcon9 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (itemIcon9 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemLabel9;
            final TextView itemLabel9 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (itemLabel9 == null) {
                break missingId;
            }
            // itemRow10 and itemRow11 are required here like the tab rows, even though only the
            // rows, and not their icons or labels, receive button names later.
            viewId = AppResources.Ids.itemRow10;
            final LinearLayout itemRow10 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (itemRow10 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemIcon10;
            final ImageView itemIcon10 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (itemIcon10 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemLabel10;
            final TextView itemLabel10 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (itemLabel10 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemRow11;
            final LinearLayout itemRow11 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (itemRow11 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemIcon11;
            final ImageView itemIcon11 = (ImageView) ViewBindings.findChildViewById(root, viewId);
            if (itemIcon11 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.itemLabel11;
            final TextView itemLabel11 = (TextView) ViewBindings.findChildViewById(root, viewId);
            if (itemLabel11 == null) {
                break missingId;
            }
            // The ViewPager2, WebView and later views are searched last. A layout missing several
            // views reports whichever of them comes earliest in this sequence, not the last.
            viewId = AppResources.Ids.viewPager;
            final ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, viewId);
            if (viewPager == null) {
                break missingId;
            }
            viewId = AppResources.Ids.container14;
            final LinearLayout container14 = (LinearLayout) ViewBindings.findChildViewById(root, viewId);
            if (container14 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.relativeLayout2;
            final RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(root, viewId);
            if (relativeLayout2 == null) {
                break missingId;
            }
            viewId = AppResources.Ids.relativeLayout3;
            final RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(root, viewId);
            if (relativeLayout3 == null) {
                break missingId;
            }
            // This is the final required lookup. Passing it means every one of the earlier lookups
            // also succeeded, because any failure would already have left the block.
            viewId = AppResources.Ids.webView;
            final WebView webView = (WebView) ViewBindings.findChildViewById(root, viewId);
            if (webView == null) {
                break missingId;
            }
            // Reached only after every lookup succeeded, so no argument is null. coordinatorLayout
            // appears twice, filling both the root and coordinatorLayout parameters with one
            // object.
            return new HomeVisualBinding(coordinatorLayout, image1, image2, image3, image4, image5, image6, itemRow1,
                    itemIcon1, itemLabel1, itemRow2, itemIcon2, itemLabel2, itemRow3, itemIcon3, itemLabel3,
                    coordinatorLayout, container1, container2, container3, image7, container4, container5,
                    container6, container7, drawerLayout, cardView, itemRow4, itemIcon4, itemLabel4, itemRow5,
                    itemIcon5, itemLabel5, scrollView, container8, itemRow6, itemIcon6, itemLabel6, relativeLayout1,
                    container9, itemRow7, itemIcon7, itemLabel7, text1, text2, text3, container10, frame1, frameRow1,
                    frame2, frameRow2, frame3, frameRow3, frame4, frameRow4, frame5, frameRow5, frame6, frameRow6,
                    container11, container12, container13, itemRow8, itemIcon8, itemLabel8, itemRow9, itemIcon9,
                    itemLabel9, itemRow10, itemIcon10, itemLabel10, itemRow11, itemIcon11, itemLabel11, viewPager,
                    container14, relativeLayout2, relativeLayout3, webView);
        }
        // Reached only through a break. getResourceName turns the stored ID into its full resource
        // name for the message. For example, if image1 to image3 are found and image4 is absent,
        // viewId still equals AppResources.Ids.image4, and the message names that entry.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(viewId)));
    }

    // The names VisualEditorFragment, TreeAdapter and OpenProjectActivity read; each is one of
    // the views above (see layout home_visual).
    public final LinearLayout elementsTab;
    /**
     * Like elementsTab, every name from here to the end is set in the constructor to a view
     * already held in a numbered field. None of them is looked up or checked on its own.
     */
    public final ImageView elementsTabIcon;
    public final TextView elementsTabLabel;
    public final LinearLayout treeTab;
    public final ImageView treeTabIcon;
    public final TextView treeTabLabel;
    public final LinearLayout textTab;
    public final ImageView textTabIcon;
    public final TextView textTabLabel;
    public final LinearLayout attributesTab;
    public final ImageView attributesTabIcon;
    public final TextView attributesTabLabel;
    public final LinearLayout eventsTab;
    public final ImageView eventsTabIcon;
    public final TextView eventsTabLabel;
    public final LinearLayout stylesTab;
    public final ImageView stylesTabIcon;
    public final TextView stylesTabLabel;
    public final LinearLayout panelTab;
    public final ImageView panelTabIcon;
    public final TextView panelTabLabel;
    public final LinearLayout extraTab;
    public final ImageView extraTabIcon;
    public final TextView extraTabLabel;
    public final LinearLayout helpTab;
    public final ImageView helpTabIcon;
    public final TextView helpTabLabel;
    /**
     * The header, container and arrow triples below follow the numbering traced at the
     * constructor. There, styles takes set five and events takes set six.
     */
    public final LinearLayout elementsHeader;
    public final FrameLayout elementsContainer;
    public final ImageView elementsArrow;
    public final LinearLayout treeHeader;
    public final FrameLayout treeContainer;
    public final ImageView treeArrow;
    public final LinearLayout textHeader;
    public final FrameLayout textContainer;
    public final ImageView textArrow;
    public final LinearLayout attributesHeader;
    public final FrameLayout attributesContainer;
    public final ImageView attributesArrow;
    public final LinearLayout stylesHeader;
    public final FrameLayout stylesContainer;
    public final ImageView stylesArrow;
    public final LinearLayout eventsHeader;
    public final FrameLayout eventsContainer;
    public final ImageView eventsArrow;
    /**
     * menuButton, resetSourceButton and endDrawerButton are the only button names typed as
     * RelativeLayout. The other buttons are LinearLayouts.
     */
    public final RelativeLayout menuButton;
    public final LinearLayout toolbarCorner;
    public final LinearLayout saveButton;
    public final LinearLayout deleteButton;
    public final LinearLayout clearButton;
    public final LinearLayout copyButton;
    public final LinearLayout pasteButton;
    public final LinearLayout reloadButton;
    public final LinearLayout resetButton;
    public final RelativeLayout resetSourceButton;
    public final RelativeLayout endDrawerButton;
    public final LinearLayout sideCorner;
    public final LinearLayout sidePanel;
    public final LinearLayout pagerPanel;
    public final LinearLayout pagerCorner;
    /**
     * Same object as elementsContainer and frame1.
     */
    public final FrameLayout rightPanel;
    /**
     * Same object as drawerLayout, found below the root by bind.
     */
    public final DrawerLayout drawer;
    /**
     * Same object as pagerPanel and container11.
     */
    public final LinearLayout symbolBarView;
}
