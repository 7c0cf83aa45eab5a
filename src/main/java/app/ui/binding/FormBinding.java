/*
 * Wraps the inflated form layout so callers reach each of its views through a typed final field
 * instead of repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which hand the new view to bind, or call bind directly on a view tree they already
 * hold. bind resolves every child by id in a fixed order and stops at the first one that is
 * absent. Only when all are found does it build the instance through the constructor, so a binding
 * built by bind holds no null child reference. Nothing is cached, and each call creates a fresh
 * object over whichever views it was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import com.zalvovik.app.AppResources;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the root view
 * through getRoot.
 */
public final class FormBinding implements ViewBinding {
  /**
   * The view that was inflated or passed to bind; when built by bind it is the same LinearLayout
   * object as rootLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText addressInput;

  @NonNull
  public final EditText cityInput;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final LinearLayout emailContainer;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final LinearLayout nameContainer;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final EditText notesInput;

  @NonNull
  public final TextInputLayout notesLayout;

  @NonNull
  public final Button helpButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final CardView headerCard;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final RadioButton maleRadio;

  @NonNull
  public final RadioButton femaleRadio;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final RadioGroup genderGroup;

  /**
   * Holds the same object as root when created through bind, because bind passes its single cast
   * of rootView into both parameters.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout phoneContainer;

  /**
   * Stores each view as given without checking it; bind is the path that guarantees every argument
   * was found, while direct callers get no such check.
   */
  public FormBinding(@NonNull LinearLayout root, @NonNull EditText addressInput,
      @NonNull EditText cityInput, @NonNull TextInputLayout addressLayout,
      @NonNull TextInputLayout cityLayout, @NonNull LinearLayout emailContainer,
      @NonNull EditText emailInput, @NonNull TextInputLayout emailLayout,
      @NonNull LinearLayout nameContainer, @NonNull Button cancelButton,
      @NonNull LinearLayout footerContainer, @NonNull EditText nameInput,
      @NonNull TextInputLayout nameLayout, @NonNull Button submitButton,
      @NonNull EditText passwordInput, @NonNull TextInputLayout passwordLayout,
      @NonNull EditText notesInput, @NonNull TextInputLayout notesLayout,
      @NonNull Button helpButton, @NonNull ImageView avatarImage, @NonNull CardView headerCard,
      @NonNull Button retryButton, @NonNull RadioButton maleRadio,
      @NonNull RadioButton femaleRadio, @NonNull EditText phoneInput,
      @NonNull TextInputLayout phoneLayout, @NonNull LinearLayout optionsContainer,
      @NonNull Button saveButton, @NonNull RadioGroup genderGroup,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout phoneContainer) {
    this.root = root;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.addressLayout = addressLayout;
    this.cityLayout = cityLayout;
    this.emailContainer = emailContainer;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.nameContainer = nameContainer;
    this.cancelButton = cancelButton;
    this.footerContainer = footerContainer;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.submitButton = submitButton;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.notesInput = notesInput;
    this.notesLayout = notesLayout;
    this.helpButton = helpButton;
    this.avatarImage = avatarImage;
    this.headerCard = headerCard;
    this.retryButton = retryButton;
    this.maleRadio = maleRadio;
    this.femaleRadio = femaleRadio;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.optionsContainer = optionsContainer;
    this.saveButton = saveButton;
    this.genderGroup = genderGroup;
    this.rootLayout = rootLayout;
    this.phoneContainer = phoneContainer;
  }

  /**
   * Returns root to satisfy the ViewBinding contract; for a binding built by bind it is also the
   * view that was searched for children.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is left for
   * the caller to attach.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false here and honoured by addView below instead, yet parent is
    // still handed over so the inflater can build the root's layout params for that container.
    View root = inflater.inflate(AppResources.Layouts.form, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child fails only once the root already sits in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    // Each lookup writes id before searching; for example, if the two inputs are found but
    // addressLayout is not, the block exits at the third check with id equal to
    // AppResources.Ids.addressLayout, and none of the later lookups run.
    missingId: {
      id = AppResources.Ids.addressInput;
      // findChildViewById returns null rather than throwing when no view with that id exists under
      // rootView, while a view of another class under the same id fails with ClassCastException at
      // this assignment instead of taking the missing-view path.
      EditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = AppResources.Ids.cityInput;
      EditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = AppResources.Ids.addressLayout;
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.cityLayout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.emailContainer;
      LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailContainer == null) {
        break missingId;
      }

      id = AppResources.Ids.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = AppResources.Ids.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.nameContainer;
      LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = AppResources.Ids.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = AppResources.Ids.footerContainer;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = AppResources.Ids.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = AppResources.Ids.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = AppResources.Ids.passwordInput;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = AppResources.Ids.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.notesInput;
      EditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = AppResources.Ids.notesLayout;
      TextInputLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.helpButton;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = AppResources.Ids.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = AppResources.Ids.headerCard;
      CardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = AppResources.Ids.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = AppResources.Ids.maleRadio;
      RadioButton maleRadio = ViewBindings.findChildViewById(rootView, id);
      if (maleRadio == null) {
        break missingId;
      }

      id = AppResources.Ids.femaleRadio;
      RadioButton femaleRadio = ViewBindings.findChildViewById(rootView, id);
      if (femaleRadio == null) {
        break missingId;
      }

      id = AppResources.Ids.phoneInput;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = AppResources.Ids.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = AppResources.Ids.optionsContainer;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = AppResources.Ids.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = AppResources.Ids.genderGroup;
      RadioGroup genderGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      // Unlike the other lookups, this id is taken directly from the generated R class rather than
      // through AppResources.Ids.
      id = com.zalvovik.app.R.id.phoneContainer;
      LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneContainer == null) {
        break missingId;
      }

      // Reached only after every child was found; the cast throws ClassCastException if the layout
      // root is not a LinearLayout, and the single cast object serves as both root and rootLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;
      // Argument order must match the constructor's parameter order; many arguments share a type,
      // so a swap still compiles and binds the wrong view to a field.
      return new FormBinding(rootLayout, addressInput, cityInput, addressLayout, cityLayout,
          emailContainer, emailInput, emailLayout, nameContainer, cancelButton, footerContainer,
          nameInput, nameLayout, submitButton, passwordInput, passwordLayout, notesInput,
          notesLayout, helpButton, avatarImage, headerCard, retryButton, maleRadio, femaleRadio,
          phoneInput, phoneLayout, optionsContainer, saveButton, genderGroup, rootLayout, phoneContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package-qualified resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying the resource name, so no partially
    // built binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
