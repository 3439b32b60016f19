/*
 * Binds the item_about_me layout, whose FrameLayout root holds a single ChipGroup. bind either
 * returns a binding for that group or throws, naming the missing id.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.chip.ChipGroup;

public final class ItemAboutMeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  private ItemAboutMeBinding(@NonNull FrameLayout rootView, @NonNull ChipGroup chipGroup) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAboutMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAboutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_about_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAboutMeBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup there is no break: success returns from inside the block. A null result
    // falls out of the block to the throw, with id still set to R.id.chipGroup.
    missingId: {
      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup != null) {
        // Casting to FrameLayout assumes the layout's root type; any other root fails here with
        // ClassCastException.
        return new ItemAboutMeBinding((FrameLayout) rootView, chipGroup);
      }
    }
    // The id is resolved to its package:type/entry name so the message names chipGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
