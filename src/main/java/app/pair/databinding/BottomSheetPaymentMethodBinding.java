/*
 * Binds the payment-method bottom sheet, exposing its ConstraintLayout root and one LinearLayout
 * found by the id paymentMethodsLayout. Either inflate overload creates the view tree and passes
 * its root to bind. bind performs the single lookup and builds the holder, or throws
 * NullPointerException naming the id when the child is absent. The fields are final and set once.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

/**
 * Binding for R.layout.bottom_sheet_payment_method.
 */
public final class BottomSheetPaymentMethodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id below the root in bind; the binding never refreshes it afterwards.
   */
  @NonNull
  public final LinearLayout paymentMethodsLayout;

  private BottomSheetPaymentMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout paymentMethodsLayout) {
    this.rootView = rootView;
    this.paymentMethodsLayout = paymentMethodsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated layout root; parent, when given, only supplies layout
    // params until addView, which needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPaymentMethodBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, id can only be R.id.paymentMethodsLayout when the break is taken.
    missingId: {
      id = R.id.paymentMethodsLayout;
      LinearLayout paymentMethodsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsLayout == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new BottomSheetPaymentMethodBinding((ConstraintLayout) rootView, paymentMethodsLayout);
    }
    // Turns the int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
