/*
 * Gives typed access to the reset-password layout: its root ConstraintLayout, the get-new-password
 * button and the email input with its layout. The inflate overloads inflate the resource and
 * delegate to bind. bind looks up the three children in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first id it could not find.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.ButtonProgress;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for R.layout.fragment_reset_password.
 */
public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonProgress getNewPasswordBtn;

  @NonNull
  public final TextInputEditText textInputEditTextEmail;

  @NonNull
  public final TextInputLayout textInputLayoutEmail;

  private FragmentResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonProgress getNewPasswordBtn, @NonNull TextInputEditText textInputEditTextEmail,
      @NonNull TextInputLayout textInputLayoutEmail) {
    this.rootView = rootView;
    this.getNewPasswordBtn = getNewPasswordBtn;
    this.textInputEditTextEmail = textInputEditTextEmail;
    this.textInputLayoutEmail = textInputLayoutEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. addView below does it only when asked, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id always holds the id being searched. So a missing
    // textInputLayoutEmail is reported only after the button and the edit text were both found.
    missingId: {
      id = R.id.getNewPasswordBtn;
      ButtonProgress getNewPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (getNewPasswordBtn == null) {
        break missingId;
      }

      id = R.id.textInputEditTextEmail;
      TextInputEditText textInputEditTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextEmail == null) {
        break missingId;
      }

      id = R.id.textInputLayoutEmail;
      TextInputLayout textInputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutEmail == null) {
        break missingId;
      }

      return new FragmentResetPasswordBinding((ConstraintLayout) rootView, getNewPasswordBtn,
          textInputEditTextEmail, textInputLayoutEmail);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
