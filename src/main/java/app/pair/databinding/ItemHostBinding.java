/*
 * Binds item_host, whose root view is itself a Material Chip, and exposes it both through getRoot
 * and as the field host. inflate creates the chip and calls bind. bind checks for null and casts
 * without searching any children.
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

public final class ItemHostBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  @NonNull
  public final Chip host;

  private ItemHostBinding(@NonNull final Chip rootView, @NonNull final Chip host) {
    this.rootView = rootView;
    this.host = host;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHostBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHostBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; attaching happens in the
    // addView below, which needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHostBinding bind(@NonNull final View rootView) {
    // A null root would otherwise pass both casts and be stored, so it is rejected explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root is the chip itself, so host and rootView refer to the same object; a root
    // that is not a Chip throws ClassCastException here.
    final Chip host = (Chip) rootView;
    return new ItemHostBinding((Chip) rootView, host);
  }
}
