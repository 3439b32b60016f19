/*
 * Binds the report-reason layout's text input, send button and toolbar to typed fields. inflate
 * builds the tree and bind checks that all three children exist, in order, before the private
 * constructor stores them. A returned binding always has non-null fields, and getRoot gives back
 * the root that bind received.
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
import app.pair.ui.views.PairMaterialToolbar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentReportReasonBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton sendBtn;

  @NonNull
  public final TextInputEditText textInputEditTextReason;

  @NonNull
  public final PairMaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FragmentReportReasonBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton sendBtn, @NonNull TextInputEditText textInputEditTextReason,
      @NonNull PairMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.sendBtn = sendBtn;
    this.textInputEditTextReason = textInputEditTextReason;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must place getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. Attaching is handled separately so that bind always gets
    // the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_report_reason, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportReasonBinding bind(@NonNull View rootView) {
    // Each lookup records its id; a missing view breaks out to the error below.
    int id;
    // The labeled block gives every failed lookup one exit, with id still set to the view that
    // could not be found.
    missingId: {
      id = R.id.sendBtn;
      MaterialButton sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.textInputEditTextReason;
      TextInputEditText textInputEditTextReason = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextReason == null) {
        break missingId;
      }

      id = R.id.toolbar;
      PairMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws if the root is not a CoordinatorLayout, even after all three lookups
      // succeed.
      return new FragmentReportReasonBinding((CoordinatorLayout) rootView, sendBtn,
          textInputEditTextReason, toolbar);
    }
    // Example: if sendBtn is found but textInputEditTextReason is not, id is
    // R.id.textInputEditTextReason and the toolbar lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
