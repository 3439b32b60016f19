/*
 * Wraps a layout made of a single Material Chip root, with no child views to look up. Both inflate
 * overloads inflate layout_chip_user_personal_info and return bind's result. bind checks the root
 * for null and casts it to Chip.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.pair.R;

import com.google.android.material.chip.Chip;

public final class LayoutChipUserPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private LayoutChipUserPersonalInfoBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChipUserPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the chip with no layout params
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChipUserPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chip_user_personal_info, parent, false);
    if (attachToParent) {
      // The view is added only after inflation, and only when asked. A null parent with
      // attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChipUserPersonalInfoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // The annotation does not stop a null at run time, so this check throws with the parameter
      // name instead.
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a Chip.
    return new LayoutChipUserPersonalInfoBinding((Chip) rootView);
  }
}
