/*
 * Binds the nineteen child views of the filterForm layout by position. bind walks an id array and
 * collects each found view into a View array, and the private constructor casts each slot to its
 * field's type. Only position ties the ids array to the constructor's indices, so the two must
 * stay in the same order. Both inflate overloads end in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.zalvovik.app.R;

/**
 * Binding for the new-project form (layout filterForm). chipFeatured, chipPopular, chipSort and
 * chipTag are the PHP, Python, Vue and NodeJS chips, the types that need a runtime beyond the
 * browser; chipGroup holds them with the HTML and Apk chips.
 */
public final class FilterFormBinding implements ViewBinding {

  @NonNull public final LinearLayout root;
  @NonNull public final FrameLayout sectionLayout;
  @NonNull public final Chip chipFeatured;
  @NonNull public final Chip chipPopular;
  @NonNull public final Chip chipSort;
  @NonNull public final Chip chipTag;
  @NonNull public final ChipGroup chipGroup;
  @NonNull public final TextInputLayout nameLayout;
  @NonNull public final EditText nameInput;
  @NonNull public final TextInputLayout emailLayout;
  @NonNull public final EditText emailInput;
  @NonNull public final RadioGroup radioGroup;
  @NonNull public final RadioButton radioNo;
  @NonNull public final EditText phoneInput;
  @NonNull public final TextInputLayout notesLayout;
  @NonNull public final EditText notesInput;
  @NonNull public final ImageView iconImage;
  @NonNull public final TextView labelText;
  @NonNull public final Button submitButton;
  @NonNull public final View divider;

  /**
   * views must hold at least 19 entries in ids order. Each cast throws a ClassCastException if the
   * layout gives that id a different view type, for example an EditText where views[6] expects a
   * TextInputLayout.
   */
  private FilterFormBinding(@NonNull LinearLayout root, @NonNull View[] views) {
    this.root = root;
    this.sectionLayout = (FrameLayout) views[0];
    this.chipFeatured = (Chip) views[1];
    this.chipPopular = (Chip) views[2];
    this.chipSort = (Chip) views[3];
    this.chipTag = (Chip) views[4];
    this.chipGroup = (ChipGroup) views[5];
    this.nameLayout = (TextInputLayout) views[6];
    this.nameInput = (EditText) views[7];
    this.emailLayout = (TextInputLayout) views[8];
    this.emailInput = (EditText) views[9];
    this.radioGroup = (RadioGroup) views[10];
    this.radioNo = (RadioButton) views[11];
    this.phoneInput = (EditText) views[12];
    this.notesLayout = (TextInputLayout) views[13];
    this.notesInput = (EditText) views[14];
    this.iconImage = (ImageView) views[15];
    this.labelText = (TextView) views[16];
    this.submitButton = (Button) views[17];
    // divider is stored as a plain View, so any view type passes for that id.
    this.divider = views[18];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FilterFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the form's own root for bind. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.filterForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks the views up in the field order; the first one missing is named in the exception. */
  @NonNull
  public static FilterFormBinding bind(@NonNull View rootView) {
    // Index i here fills views[i]. For example, ids[1], R.id.chipPhp, lands in views[1] and
    // becomes chipFeatured. Inserting an id shifts every later slot, so the constructor's indices
    // must move with it.
    int[] ids = {
        R.id.sectionLayout, R.id.chipPhp, R.id.chipPython, R.id.chipVue, R.id.chipNode, R.id.chipGroup,
        R.id.nameLayout, R.id.nameInput, R.id.emailLayout, R.id.emailInput, R.id.radioGroup, R.id.radioNo,
        R.id.phoneInput, R.id.notesLayout, R.id.notesInput, R.id.iconImage, R.id.labelText, R.id.submitButton,
        R.id.divider};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Each lookup searches the descendants of rootView, never rootView itself.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The loop stops at the first id not found. Views already found are dropped, and no
        // binding is made.
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The root cast runs last, after all nineteen lookups, so an absent child is reported before a
    // root of the wrong type.
    return new FilterFormBinding((LinearLayout) rootView, views);
  }
}
