/*
 * Builds the change-password screen's layout and binds its ten views to typed final fields, so
 * fragment code reaches each one without searching by id. inflate creates
 * R.layout.fragment_change_password and hands the root to bind, and bind can also be called on a
 * root that already exists. bind looks up nine required children in a fixed order and calls the
 * private constructor only after all nine are found, so every field is non-null. The first missing
 * child stops the bind with a NullPointerException that names its id.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * Top view of the layout, hidden behind getRoot; its type is guaranteed by the cast that bind
   * performs.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView findPassword;

  @NonNull
  public final FullScreenProgress fullScreenProgress;

  @NonNull
  public final TextInputEditText textInputEditTextConfirmNewPassword;

  @NonNull
  public final TextInputEditText textInputEditTextCurrentPassword;

  @NonNull
  public final TextInputEditText textInputEditTextNewPassword;

  @NonNull
  public final TextInputLayout textInputLayoutConfirmNewPassword;

  @NonNull
  public final TextInputLayout textInputLayoutCurrentPassword;

  @NonNull
  public final TextInputLayout textInputLayoutNewPassword;

  @NonNull
  public final PairMaterialToolbar toolbar;

  /**
   * Only bind calls this, after all nine lookups have succeeded; the arguments follow the order of
   * the fields.
   */
  private FragmentChangePasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView findPassword, @NonNull FullScreenProgress fullScreenProgress,
      @NonNull TextInputEditText textInputEditTextConfirmNewPassword,
      @NonNull TextInputEditText textInputEditTextCurrentPassword,
      @NonNull TextInputEditText textInputEditTextNewPassword,
      @NonNull TextInputLayout textInputLayoutConfirmNewPassword,
      @NonNull TextInputLayout textInputLayoutCurrentPassword,
      @NonNull TextInputLayout textInputLayoutNewPassword, @NonNull PairMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.findPassword = findPassword;
    this.fullScreenProgress = fullScreenProgress;
    this.textInputEditTextConfirmNewPassword = textInputEditTextConfirmNewPassword;
    this.textInputEditTextCurrentPassword = textInputEditTextCurrentPassword;
    this.textInputEditTextNewPassword = textInputEditTextNewPassword;
    this.textInputLayoutConfirmNewPassword = textInputLayoutConfirmNewPassword;
    this.textInputLayoutCurrentPassword = textInputLayoutCurrentPassword;
    this.textInputLayoutNewPassword = textInputLayoutNewPassword;
    this.toolbar = toolbar;
  }

  /**
   * Returns CoordinatorLayout rather than View, the type the ViewBinding interface declares, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching; the caller must place getRoot
   * in the view tree.
   */
  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the inflated root itself; with true, it
    // would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // A true flag with a null parent would fail on this addView call, so callers that pass true
    // must also pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be a CoordinatorLayout carrying all nine ids; a root of any other type passes
   * the lookups and then fails the cast in the return.
   */
  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    // id is kept outside the block so the throw below can name the view that was missing. Checks
    // go alphabetically by id name, so if findPassword and textInputLayoutNewPassword were both
    // absent, findPassword, checked first, is the one reported.
    missingId: {
      id = R.id.findPassword;
      // A null here means no view under rootView has this id, and control jumps straight to the
      // throw.
      TextView findPassword = ViewBindings.findChildViewById(rootView, id);
      if (findPassword == null) {
        break missingId;
      }

      id = R.id.fullScreenProgress;
      FullScreenProgress fullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenProgress == null) {
        break missingId;
      }

      id = R.id.textInputEditTextConfirmNewPassword;
      TextInputEditText textInputEditTextConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.textInputEditTextCurrentPassword;
      TextInputEditText textInputEditTextCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextCurrentPassword == null) {
        break missingId;
      }

      id = R.id.textInputEditTextNewPassword;
      TextInputEditText textInputEditTextNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextNewPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayoutConfirmNewPassword;
      TextInputLayout textInputLayoutConfirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutConfirmNewPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayoutCurrentPassword;
      TextInputLayout textInputLayoutCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCurrentPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayoutNewPassword;
      TextInputLayout textInputLayoutNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutNewPassword == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PairMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Every field receives a non-null view here, because any null lookup would already have left
      // the block.
      return new FragmentChangePasswordBinding((CoordinatorLayout) rootView, findPassword,
          fullScreenProgress, textInputEditTextConfirmNewPassword, textInputEditTextCurrentPassword,
          textInputEditTextNewPassword, textInputLayoutConfirmNewPassword,
          textInputLayoutCurrentPassword, textInputLayoutNewPassword, toolbar);
    }
    // Only a break gets here; getResourceName gives the id's full name, of the form
    // package:id/entry, so the message shows which view was missing rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
