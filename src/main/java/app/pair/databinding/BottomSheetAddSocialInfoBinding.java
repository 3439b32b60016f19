/*
 * Gives typed access to the social-info bottom sheet: its ConstraintLayout root plus an apply
 * button, a chip group and a title text. inflate builds the view tree from the layout resource and
 * hands the detached root to bind. bind looks up the three children in a fixed order and throws on
 * the first one absent. The returned object keeps the views in final fields and never looks them
 * up again.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding for R.layout.bottom_sheet_add_social_info.
 */
public final class BottomSheetAddSocialInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton applyBtn;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView title;

  private BottomSheetAddSocialInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton applyBtn, @NonNull ChipGroup chipGroup, @NonNull TextView title) {
    this.rootView = rootView;
    this.applyBtn = applyBtn;
    this.chipGroup = chipGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddSocialInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddSocialInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind can cast; attaching is
    // done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_add_social_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddSocialInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as applyBtn, chipGroup, title; if chipGroup is absent, id stays R.id.chipGroup,
    // title is never searched and that name appears in the exception.
    missingId: {
      id = R.id.applyBtn;
      MaterialButton applyBtn = ViewBindings.findChildViewById(rootView, id);
      if (applyBtn == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new BottomSheetAddSocialInfoBinding((ConstraintLayout) rootView, applyBtn, chipGroup,
          title);
    }
    // Only reached by a break; getResourceName turns the stored int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
