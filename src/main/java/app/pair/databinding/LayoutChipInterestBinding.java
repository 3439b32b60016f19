/*
 * Wraps a layout whose root is one Material Chip, with no children to bind. inflate creates the
 * view from layout_chip_interest and hands it to bind, which checks the root for null and casts it
 * to Chip.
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

public final class LayoutChipInterestBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private LayoutChipInterestBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChipInterestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the chip gets no layout params until it is added to a group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChipInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chip_interest, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChipInterestBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a Chip.
    return new LayoutChipInterestBinding((Chip) rootView);
  }
}
