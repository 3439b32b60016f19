/*
 * Binds the checkout screen's layout, R.layout.fragment_checkout, to ten typed fields: a buy
 * button, a payment-method text, a full-screen progress view, and three card input fields, each
 * with a matching input layout. inflate builds the layout and passes its root to bind, and bind
 * can also take an existing root. bind looks up each of the nine children and calls the private
 * constructor only when all of them exist, so fragment code can use every field without a null
 * check. The first missing child makes bind throw a NullPointerException naming its id.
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
import app.pair.ui.views.ButtonProgress;
import app.pair.ui.views.FullScreenProgress;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentCheckoutBinding implements ViewBinding {
  /**
   * The layout's top view; it is private and returned by getRoot, and bind's cast fixes its type
   * as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ButtonProgress buyBtn;

  @NonNull
  public final TextView editPaymentMethod;

  @NonNull
  public final FullScreenProgress fullScreenProgress;

  @NonNull
  public final TextInputEditText textInputEditTextCardNumber;

  @NonNull
  public final TextInputEditText textInputEditTextCvcCvv;

  @NonNull
  public final TextInputEditText textInputEditTextExpirationDate;

  @NonNull
  public final TextInputLayout textInputLayoutCardNumber;

  @NonNull
  public final TextInputLayout textInputLayoutCvcCvv;

  @NonNull
  public final TextInputLayout textInputLayoutExpirationDate;

  /**
   * Callable only from bind, after all nine lookups have succeeded, so no argument is ever null
   * here.
   */
  private FragmentCheckoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ButtonProgress buyBtn, @NonNull TextView editPaymentMethod,
      @NonNull FullScreenProgress fullScreenProgress,
      @NonNull TextInputEditText textInputEditTextCardNumber,
      @NonNull TextInputEditText textInputEditTextCvcCvv,
      @NonNull TextInputEditText textInputEditTextExpirationDate,
      @NonNull TextInputLayout textInputLayoutCardNumber,
      @NonNull TextInputLayout textInputLayoutCvcCvv,
      @NonNull TextInputLayout textInputLayoutExpirationDate) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.editPaymentMethod = editPaymentMethod;
    this.fullScreenProgress = fullScreenProgress;
    this.textInputEditTextCardNumber = textInputEditTextCardNumber;
    this.textInputEditTextCvcCvv = textInputEditTextCvcCvv;
    this.textInputEditTextExpirationDate = textInputEditTextExpirationDate;
    this.textInputLayoutCardNumber = textInputLayoutCardNumber;
    this.textInputLayoutCvcCvv = textInputLayoutCvcCvv;
    this.textInputLayoutExpirationDate = textInputLayoutExpirationDate;
  }

  /**
   * Returns the narrower CoordinatorLayout type instead of the interface's View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching; the caller is responsible for adding getRoot to
   * a hierarchy.
   */
  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params while inflate still returns the layout's own
    // root, which bind needs in order to search and cast it.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    // When attachToParent is true, parent has to be non-null, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout containing all nine ids; a root of another type fails the
   * cast after every lookup has passed.
   */
  @NonNull
  public static FragmentCheckoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    // The checks follow alphabetical order of id name, buyBtn first and
    // textInputLayoutExpirationDate last, so if both editPaymentMethod and textInputEditTextCvcCvv
    // were missing, id would stop at R.id.editPaymentMethod.
    missingId: {
      id = R.id.buyBtn;
      // A null result means no view under rootView has this id, and the break skips every later
      // lookup.
      ButtonProgress buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.editPaymentMethod;
      TextView editPaymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (editPaymentMethod == null) {
        break missingId;
      }

      id = R.id.fullScreenProgress;
      FullScreenProgress fullScreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenProgress == null) {
        break missingId;
      }

      id = R.id.textInputEditTextCardNumber;
      TextInputEditText textInputEditTextCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextCardNumber == null) {
        break missingId;
      }

      id = R.id.textInputEditTextCvcCvv;
      TextInputEditText textInputEditTextCvcCvv = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextCvcCvv == null) {
        break missingId;
      }

      id = R.id.textInputEditTextExpirationDate;
      TextInputEditText textInputEditTextExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextExpirationDate == null) {
        break missingId;
      }

      id = R.id.textInputLayoutCardNumber;
      TextInputLayout textInputLayoutCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCardNumber == null) {
        break missingId;
      }

      id = R.id.textInputLayoutCvcCvv;
      TextInputLayout textInputLayoutCvcCvv = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutCvcCvv == null) {
        break missingId;
      }

      id = R.id.textInputLayoutExpirationDate;
      TextInputLayout textInputLayoutExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutExpirationDate == null) {
        break missingId;
      }

      // Reached only when each of the nine lookups found its view, which makes the @NonNull fields
      // true.
      return new FragmentCheckoutBinding((CoordinatorLayout) rootView, buyBtn, editPaymentMethod,
          fullScreenProgress, textInputEditTextCardNumber, textInputEditTextCvcCvv,
          textInputEditTextExpirationDate, textInputLayoutCardNumber, textInputLayoutCvcCvv,
          textInputLayoutExpirationDate);
    }
    // Runs only after a break. id still holds the failed lookup, and getResourceName expands it
    // into a name of the form package:id/entry, which is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
