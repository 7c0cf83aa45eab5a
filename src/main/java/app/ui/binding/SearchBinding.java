package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;

import com.zalvovik.app.AppResources;

import webswebssw.o0;
import webswebssw.q0;
import wwswswsswssww.b;
import wwswswsswssww.c;

/**
 * Holds the views of the search layout. bind looks each one up once, and all twelve children are
 * required.
 */
public final class SearchBinding implements b {
  @o0
  public final LinearLayout root;
  @o0
  public final TextView hintText;
  @o0
  public final Chip filterChipA;
  @o0
  public final EditText queryInput;
  @o0
  public final TextInputLayout queryLayout;
  @o0
  public final Chip filterChipB;
  @o0
  public final Chip filterChipC;
  @o0
  public final Chip filterChipD;
  @o0
  public final Chip filterChipE;
  @o0
  public final ChipGroup chipGroup;
  @o0
  public final Chip filterChipF;
  @o0
  public final Chip filterChipG;
  @o0
  public final Chip filterChipH;

  /**
   * Eight parameters share the Chip type. Swapping two of them compiles and silently binds the
   * wrong chip, so the call in bind must follow this order.
   */
  public SearchBinding(@o0 LinearLayout root, @o0 TextView hintText,
      @o0 Chip filterChipA, @o0 EditText queryInput,
      @o0 TextInputLayout queryLayout, @o0 Chip filterChipB, @o0 Chip filterChipC,
      @o0 Chip filterChipD, @o0 Chip filterChipE, @o0 ChipGroup chipGroup,
      @o0 Chip filterChipF, @o0 Chip filterChipG, @o0 Chip filterChipH) {
    this.root = root;
    this.hintText = hintText;
    this.filterChipA = filterChipA;
    this.queryInput = queryInput;
    this.queryLayout = queryLayout;
    this.filterChipB = filterChipB;
    this.filterChipC = filterChipC;
    this.filterChipD = filterChipD;
    this.filterChipE = filterChipE;
    this.chipGroup = chipGroup;
    this.filterChipF = filterChipF;
    this.filterChipG = filterChipG;
    this.filterChipH = filterChipH;
  }

  @Override
  @o0
  public LinearLayout getRoot() {
    return root;
  }

  @o0
  public static SearchBinding inflate(@o0 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, or addView throws NullPointerException.
   * Parent is still passed to inflate so the root can take layout parameters from it.
   */
  @o0
  public static SearchBinding inflate(@o0 LayoutInflater inflater,
      @q0 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.Layouts.search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0
  public static SearchBinding bind(@o0 View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step sets id before its null test, so a break leaves id naming the first missing view
    // in this order.
    missingId: {
      id = AppResources.Ids.hintText;
      TextView hintText = (TextView) c.webs(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipA;
      Chip filterChipA = (Chip) c.webs(rootView, id);
      if (filterChipA == null) {
        break missingId;
      }

      id = AppResources.Ids.queryInput;
      EditText queryInput = (EditText) c.webs(rootView, id);
      if (queryInput == null) {
        break missingId;
      }

      id = AppResources.Ids.queryLayout;
      TextInputLayout queryLayout = (TextInputLayout) c.webs(rootView, id);
      if (queryLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipB;
      Chip filterChipB = (Chip) c.webs(rootView, id);
      if (filterChipB == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipC;
      Chip filterChipC = (Chip) c.webs(rootView, id);
      if (filterChipC == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipD;
      Chip filterChipD = (Chip) c.webs(rootView, id);
      if (filterChipD == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipE;
      Chip filterChipE = (Chip) c.webs(rootView, id);
      if (filterChipE == null) {
        break missingId;
      }

      id = AppResources.Ids.chipGroup;
      ChipGroup chipGroup = (ChipGroup) c.webs(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipF;
      Chip filterChipF = (Chip) c.webs(rootView, id);
      if (filterChipF == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipG;
      Chip filterChipG = (Chip) c.webs(rootView, id);
      if (filterChipG == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipH;
      Chip filterChipH = (Chip) c.webs(rootView, id);
      if (filterChipH == null) {
        break missingId;
      }

      // The root cast runs only after every child was found. A missing child is reported before a
      // root that is not a LinearLayout, which throws ClassCastException here.
      return new SearchBinding((LinearLayout) rootView, hintText, filterChipA, queryInput,
          queryLayout, filterChipB, filterChipC, filterChipD, filterChipE, chipGroup, filterChipF,
          filterChipG, filterChipH);
    }
    // Reached only through a break, since the normal path returns inside the block. No partially
    // filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
