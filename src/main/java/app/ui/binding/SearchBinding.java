/*
 * Holds typed references to the search layout: a hint text, a query field inside its input layout,
 * a chip group and eight filter chips under a LinearLayout root. inflate builds
 * AppResources.Layouts.search, adds it to parent only when requested, and passes the root to bind.
 * bind resolves the twelve children by id in a fixed order and constructs the binding only when
 * all are present, otherwise it throws for the first one missing.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final TextView hintText;
  @NonNull
  public final Chip filterChipA;
  @NonNull
  public final EditText queryInput;
  @NonNull
  public final TextInputLayout queryLayout;
  @NonNull
  public final Chip filterChipB;
  @NonNull
  public final Chip filterChipC;
  @NonNull
  public final Chip filterChipD;
  @NonNull
  public final Chip filterChipE;
  @NonNull
  public final ChipGroup chipGroup;
  @NonNull
  public final Chip filterChipF;
  @NonNull
  public final Chip filterChipG;
  @NonNull
  public final Chip filterChipH;

  /**
   * Stores the views as given with no checks; every Chip parameter has the same type, so callers
   * must keep the order filterChipA, B, C, D, E, then chipGroup, then F, G, H.
   */
  public SearchBinding(@NonNull LinearLayout root, @NonNull TextView hintText,
      @NonNull Chip filterChipA, @NonNull EditText queryInput,
      @NonNull TextInputLayout queryLayout, @NonNull Chip filterChipB, @NonNull Chip filterChipC,
      @NonNull Chip filterChipD, @NonNull Chip filterChipE, @NonNull ChipGroup chipGroup,
      @NonNull Chip filterChipF, @NonNull Chip filterChipG, @NonNull Chip filterChipH) {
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
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params, so the caller must attach the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching layout params; attachToRoot stays
    // false, so the returned view is always the inflated root.
    View root = inflater.inflate(AppResources.Layouts.search, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // A full pass through the block ends at the return inside it, so the code after the block runs
    // only when some lookup returned null.
    missingId: {
      id = AppResources.Ids.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipA;
      // The cast throws ClassCastException if the view with this id is not a Chip, before any
      // missing-view check.
      Chip filterChipA = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (filterChipA == null) {
        break missingId;
      }

      id = AppResources.Ids.queryInput;
      EditText queryInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (queryInput == null) {
        break missingId;
      }

      id = AppResources.Ids.queryLayout;
      // queryLayout is looked up after queryInput, so a layout missing both reports only
      // queryInput.
      TextInputLayout queryLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (queryLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipB;
      Chip filterChipB = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (filterChipB == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipC;
      Chip filterChipC = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (filterChipC == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipD;
      Chip filterChipD = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (filterChipD == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipE;
      Chip filterChipE = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (filterChipE == null) {
        break missingId;
      }

      id = AppResources.Ids.chipGroup;
      ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipF;
      Chip filterChipF = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (filterChipF == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipG;
      Chip filterChipG = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (filterChipG == null) {
        break missingId;
      }

      id = AppResources.Ids.filterChipH;
      Chip filterChipH = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (filterChipH == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a LinearLayout; the eight chips must be
      // passed in constructor order, since a swap between them would compile.
      return new SearchBinding((LinearLayout) rootView, hintText, filterChipA, queryInput,
          queryLayout, filterChipB, filterChipC, filterChipD, filterChipE, chipGroup, filterChipF,
          filterChipG, filterChipH);
    }
    // getResourceName gives the package:type/entry form of the failing id; an id with no resource
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
