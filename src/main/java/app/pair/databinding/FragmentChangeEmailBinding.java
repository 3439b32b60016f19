/*
 * Turns the change-email screen's layout into an object whose fields point straight at its views,
 * so callers read fields instead of searching by id. A caller either uses inflate, which builds
 * R.layout.fragment_change_email and passes the new root to bind, or calls bind on a root it
 * already has. bind checks that all eight required child views exist before it calls the private
 * constructor, so every public field is set once and is never null afterwards. If a view is
 * absent, bind throws a NullPointerException naming its id instead of returning a partly filled
 * binding.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.FullScreenProgress;
import app.pair.ui.views.PairMaterialToolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentChangeEmailBinding implements ViewBinding {
  /**
   * Root of the layout, private and reached through getRoot; bind casts it to CoordinatorLayout,
   * so it always has that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FullScreenProgress fullScreenProgress;

  @NonNull
  public final TextInputEditText textInputEditTextCurrentEmail;

  @NonNull
  public final TextInputEditText textInputEditTextNewEmail;

  @NonNull
  public final TextInputEditText textInputEditTextYourPassword;

  @NonNull
  public final TextInputLayout textInputLayoutCurrentEmail;

  @NonNull
  public final TextInputLayout textInputLayoutNewEmail;

  @NonNull
  public final TextInputLayout textInputLayoutYourPassword;

  @NonNull
  public final PairMaterialToolbar toolbar;

  private FragmentChangeEmailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FullScreenProgress fullScreenProgress,
      @NonNull TextInputEditText textInputEditTextCurrentEmail,
      @NonNull TextInputEditText textInputEditTextNewEmail,
      @NonNull TextInputEditText textInputEditTextYourPassword,
      @NonNull TextInputLayout textInputLayoutCurrentEmail,
      @NonNull TextInputLayout textInputLayoutNewEmail,
      @NonNull TextInputLayout textInputLayoutYourPassword,
      @NonNull PairMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.fullScreenProgress = fullScreenProgress;
    this.textInputEditTextCurrentEmail = textInputEditTextCurrentEmail;
    this.textInputEditTextNewEmail = textInputEditTextNewEmail;
    this.textInputEditTextYourPassword = textInputEditTextYourPassword;
    this.textInputLayoutCurrentEmail = textInputLayoutCurrentEmail;
    this.textInputLayoutNewEmail = textInputLayoutNewEmail;
    this.textInputLayoutYourPassword = textInputLayoutYourPassword;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the View return type of ViewBinding to CoordinatorLayout, so callers can use
   * coordinator methods without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached; the
   * caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent still supplies layout params, but inflate returns the
    // layout's own root rather than the parent, which is the view that bind must receive and cast.
    View root = inflater.inflate(R.layout.fragment_change_email, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the view is added before bind runs its checks.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be a CoordinatorLayout, or the cast in the return throws
   * ClassCastException even when all children are found.
   */
  @NonNull
  public static FragmentChangeEmailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    // id is declared outside the labeled block so that after a break it still holds the id that
    // failed. Lookups run in alphabetical order of id name, so if both toolbar and
    // fullScreenProgress were absent, id would stay R.id.fullScreenProgress and only that one
    // would be reported.
    missingId: {
      id = R.id.fullScreenProgress;
      // findChildViewById returns null when no view under rootView has this id, and that null is
      // the only way out of the block before the return.
      FullScreenProgress fullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenProgress == null) {
        break missingId;
      }

      id = R.id.textInputEditTextCurrentEmail;
      TextInputEditText textInputEditTextCurrentEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextCurrentEmail == null) {
        break missingId;
      }

      id = R.id.textInputEditTextNewEmail;
      TextInputEditText textInputEditTextNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextNewEmail == null) {
        break missingId;
      }

      id = R.id.textInputEditTextYourPassword;
      TextInputEditText textInputEditTextYourPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextYourPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayoutCurrentEmail;
      TextInputLayout textInputLayoutCurrentEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCurrentEmail == null) {
        break missingId;
      }

      id = R.id.textInputLayoutNewEmail;
      TextInputLayout textInputLayoutNewEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutNewEmail == null) {
        break missingId;
      }

      id = R.id.textInputLayoutYourPassword;
      TextInputLayout textInputLayoutYourPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutYourPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PairMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view.
      return new FragmentChangeEmailBinding((CoordinatorLayout) rootView, fullScreenProgress,
          textInputEditTextCurrentEmail, textInputEditTextNewEmail, textInputEditTextYourPassword,
          textInputLayoutCurrentEmail, textInputLayoutNewEmail, textInputLayoutYourPassword,
          toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, for example one ending in id/toolbar, which the message then
    // shows. The String shares the label's name, which Java allows because labels and variables
    // live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
