/*
 * Inflates R.layout.fragment_basic_information and binds eleven required child views to final
 * public fields: four Chip instances and a ChipGroup, a TextView, two TextInputEditText and
 * TextInputLayout pairs, and a PairMaterialToolbar. Either inflate overload ends in bind. bind
 * resolves each id under the root in a fixed order and calls the private constructor only once
 * every lookup has succeeded. getRoot returns the root CoordinatorLayout. A missing id aborts with
 * a NullPointerException naming that id, so a partly filled binding is never returned.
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
import app.pair.ui.views.PairMaterialToolbar;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentBasicInformationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The four chips are looked up from the root by their own ids, not through chipGroup, so each
   * must be present for bind to succeed.
   */
  @NonNull
  public final Chip chip1;

  @NonNull
  public final Chip chip2;

  @NonNull
  public final Chip chip3;

  @NonNull
  public final Chip chip4;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TextView sexAndSearch;

  @NonNull
  public final TextInputEditText textInputEditTextAge;

  @NonNull
  public final TextInputEditText textInputEditTextName;

  @NonNull
  public final TextInputLayout textInputLayoutAge;

  @NonNull
  public final TextInputLayout textInputLayoutName;

  @NonNull
  public final PairMaterialToolbar toolbar;

  private FragmentBasicInformationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Chip chip1, @NonNull Chip chip2, @NonNull Chip chip3, @NonNull Chip chip4,
      @NonNull ChipGroup chipGroup, @NonNull TextView sexAndSearch,
      @NonNull TextInputEditText textInputEditTextAge,
      @NonNull TextInputEditText textInputEditTextName,
      @NonNull TextInputLayout textInputLayoutAge, @NonNull TextInputLayout textInputLayoutName,
      @NonNull PairMaterialToolbar toolbar) {
    this.rootView = rootView;
    this.chip1 = chip1;
    this.chip2 = chip2;
    this.chip3 = chip3;
    this.chip4 = chip4;
    this.chipGroup = chipGroup;
    this.sexAndSearch = sexAndSearch;
    this.textInputEditTextAge = textInputEditTextAge;
    this.textInputEditTextName = textInputEditTextName;
    this.textInputLayoutAge = textInputLayoutAge;
    this.textInputLayoutName = textInputLayoutName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_basic_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicInformationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Every failed lookup breaks out of this labeled block with id left at the id just tried, so
    // the error below names exactly the view that was not found.
    missingId: {
      id = R.id.chip1;
      Chip chip1 = ViewBindings.findChildViewById(rootView, id);
      if (chip1 == null) {
        break missingId;
      }

      id = R.id.chip2;
      Chip chip2 = ViewBindings.findChildViewById(rootView, id);
      if (chip2 == null) {
        break missingId;
      }

      id = R.id.chip3;
      Chip chip3 = ViewBindings.findChildViewById(rootView, id);
      if (chip3 == null) {
        break missingId;
      }

      id = R.id.chip4;
      Chip chip4 = ViewBindings.findChildViewById(rootView, id);
      if (chip4 == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.sexAndSearch;
      TextView sexAndSearch = ViewBindings.findChildViewById(rootView, id);
      if (sexAndSearch == null) {
        break missingId;
      }

      id = R.id.textInputEditTextAge;
      TextInputEditText textInputEditTextAge = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextAge == null) {
        break missingId;
      }

      id = R.id.textInputEditTextName;
      TextInputEditText textInputEditTextName = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditTextName == null) {
        break missingId;
      }

      id = R.id.textInputLayoutAge;
      TextInputLayout textInputLayoutAge = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutAge == null) {
        break missingId;
      }

      id = R.id.textInputLayoutName;
      TextInputLayout textInputLayoutName = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayoutName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The result is cast to PairMaterialToolbar at assignment, so a view of another class under
      // this id throws ClassCastException instead of taking the missing-view path.
      PairMaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments mirror the lookup order; swapping two arguments of the same type, such as
      // the two TextInputEditText views, would still compile but bind the wrong views to the
      // fields.
      return new FragmentBasicInformationBinding((CoordinatorLayout) rootView, chip1, chip2, chip3,
          chip4, chipGroup, sexAndSearch, textInputEditTextAge, textInputEditTextName,
          textInputLayoutAge, textInputLayoutName, toolbar);
    }
    // Example: if chipGroup is absent, the four chip lookups succeed, the fifth returns null, and
    // the message names the resource for R.id.chipGroup; later ids such as toolbar are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
