/*
 * Binds the user info layout into fifteen final fields: the root, an avatar ImageView, a back
 * TextView, a header LinearLayout, six LinearLayouts named as buttons, and five TextViews holding
 * the email, nickname, phone, qq and wechat values. inflate builds the tree and hands its root to
 * bind. bind looks up all fourteen children by id in alphabetical order and returns the binding
 * only when every one is found; otherwise it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvovik.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.user_info, the screen of UserInfoActivity.
 */
public final class UserInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * Declared as a TextView, so the layout's backButton view must be a TextView or a subclass of
   * it, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView backButton;

  /**
   * The *Button fields are LinearLayouts, not Buttons. Each is paired with a *Value TextView
   * except passwordButton, which has no value field.
   */
  @NonNull
  public final LinearLayout emailButton;

  @NonNull
  public final TextView emailValue;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final LinearLayout nicknameButton;

  @NonNull
  public final TextView nicknameValue;

  @NonNull
  public final LinearLayout passwordButton;

  @NonNull
  public final LinearLayout phoneButton;

  @NonNull
  public final TextView phoneValue;

  @NonNull
  public final LinearLayout qqButton;

  @NonNull
  public final TextView qqValue;

  @NonNull
  public final LinearLayout wechatButton;

  @NonNull
  public final TextView wechatValue;

  /**
   * Private, and takes every view in field order. Only bind calls it, after each lookup has
   * returned non-null.
   */
  private UserInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView backButton, @NonNull LinearLayout emailButton, @NonNull TextView emailValue, @NonNull LinearLayout headerView, @NonNull LinearLayout nicknameButton, @NonNull TextView nicknameValue, @NonNull LinearLayout passwordButton, @NonNull LinearLayout phoneButton, @NonNull TextView phoneValue, @NonNull LinearLayout qqButton, @NonNull TextView qqValue, @NonNull LinearLayout wechatButton, @NonNull TextView wechatValue) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.backButton = backButton;
    this.emailButton = emailButton;
    this.emailValue = emailValue;
    this.headerView = headerView;
    this.nicknameButton = nicknameButton;
    this.nicknameValue = nicknameValue;
    this.passwordButton = passwordButton;
    this.phoneButton = phoneButton;
    this.phoneValue = phoneValue;
    this.qqButton = qqButton;
    this.qqValue = qqValue;
    this.wechatButton = wechatButton;
    this.wechatValue = wechatValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater: the parent only supplies layout params for the
    // root, and addView below attaches it when asked.
    View root = inflater.inflate(R.layout.user_info, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Fourteen lookups, each setting id before searching and breaking out on null. If qqValue is
    // absent, the eleven earlier views are found, id is left at R.id.qqValue, and wechatButton and
    // wechatValue are never looked up.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emailButton;
      LinearLayout emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.emailValue;
      TextView emailValue = ViewBindings.findChildViewById(rootView, id);
      if (emailValue == null) {
        break missingId;
      }

      id = R.id.headerView;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.nicknameButton;
      LinearLayout nicknameButton = ViewBindings.findChildViewById(rootView, id);
      if (nicknameButton == null) {
        break missingId;
      }

      id = R.id.nicknameValue;
      TextView nicknameValue = ViewBindings.findChildViewById(rootView, id);
      if (nicknameValue == null) {
        break missingId;
      }

      id = R.id.passwordButton;
      LinearLayout passwordButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordButton == null) {
        break missingId;
      }

      id = R.id.phoneButton;
      LinearLayout phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      id = R.id.phoneValue;
      TextView phoneValue = ViewBindings.findChildViewById(rootView, id);
      if (phoneValue == null) {
        break missingId;
      }

      id = R.id.qqButton;
      LinearLayout qqButton = ViewBindings.findChildViewById(rootView, id);
      if (qqButton == null) {
        break missingId;
      }

      id = R.id.qqValue;
      TextView qqValue = ViewBindings.findChildViewById(rootView, id);
      if (qqValue == null) {
        break missingId;
      }

      id = R.id.wechatButton;
      LinearLayout wechatButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatButton == null) {
        break missingId;
      }

      id = R.id.wechatValue;
      TextView wechatValue = ViewBindings.findChildViewById(rootView, id);
      if (wechatValue == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, which matches the lookups. The root cast
      // fails with a ClassCastException if the layout's root is not a LinearLayout.
      return new UserInfoBinding((LinearLayout) rootView, avatar, backButton, emailButton, emailValue, headerView, nicknameButton, nicknameValue, passwordButton, phoneButton, phoneValue, qqButton, qqValue, wechatButton, wechatValue);
    }
    // Reached only through a break, so id is always the view that was missing. A
    // NullPointerException carrying its resource name is thrown rather than returning a binding
    // with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
