/*
 * Binds the sign-in layout: the log-in button, the reset-password text, a ScrollView, and the
 * email and password inputs, each with its TextInputLayout. The inflate overloads produce the root
 * from the layout resource and pass it to bind. bind finds the seven children under that root and
 * builds the binding through the private constructor. A child that cannot be found stops bind with
 * a NullPointerException naming that resource, so no partly filled binding is ever returned.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;
import app.pair.ui.views.ButtonProgress;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for R.layout.fragment_sign_in.
 */
public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ButtonProgress logInBtn;

  @NonNull
  public final TextView resetPassword;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The edit texts and their TextInputLayouts are separate fields, each found by its own id.
   */
  @NonNull
  public final TextInputEditText textInputEditTextEmail;

  @NonNull
  public final TextInputEditText textInputEditTextPassword;

  @NonNull
  public final TextInputLayout textInputLayoutEmail;

  @NonNull
  public final TextInputLayout textInputLayoutPassword;

  private FragmentSignInBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ButtonProgress logInBtn, @NonNull TextView resetPassword,
      @NonNull ScrollView scrollView, @NonNull TextInputEditText textInputEditTextEmail,
      @NonNull TextInputEditText textInputEditTextPassword,
      @NonNull TextInputLayout textInputLayoutEmail,
      @NonNull TextInputLayout textInputLayoutPassword) {
    this.rootView = rootView;
    this.logInBtn = logInBtn;
    this.resetPassword = resetPassword;
    this.scrollView = scrollView;
    this.textInputEditTextEmail = textInputEditTextEmail;
    this.textInputEditTextPassword = textInputEditTextPassword;
    this.textInputLayoutEmail = textInputLayoutEmail;
    this.textInputLayoutPassword = textInputLayoutPassword;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only informs layout params. The addView
    // below does the attaching and throws when parent is null.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for nested ifs: any null breaks out with id still set to that
    // lookup's id. If the email edit text and every view before it are found but the password edit
    // text is not, the message names textInputEditTextPassword and the two layouts are never
    // searched.
    missingId: {
      id = R.id.logInBtn;
      ButtonProgress logInBtn = ViewBindings.findChildViewById(rootView, id);
      if (logInBtn == null) {
        break missingId;
      }

      id = R.id.resetPassword;
      TextView resetPassword = ViewBindings.findChildViewById(rootView, id);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textInputEditTextEmail;
      TextInputEditText textInputEditTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextEmail == null) {
        break missingId;
      }

      id = R.id.textInputEditTextPassword;
      TextInputEditText textInputEditTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayoutEmail;
      TextInputLayout textInputLayoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPassword;
      TextInputLayout textInputLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a CoordinatorLayout or this
      // cast throws.
      return new FragmentSignInBinding((CoordinatorLayout) rootView, logInBtn, resetPassword,
          scrollView, textInputEditTextEmail, textInputEditTextPassword, textInputLayoutEmail,
          textInputLayoutPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
