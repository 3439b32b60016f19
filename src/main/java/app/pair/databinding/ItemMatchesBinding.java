/*
 * Binds the item_matches card, with a MaterialCardView root holding an age and a name TextView,
 * left and right FrameLayout overlays, and an included photos layout. bind looks up each child in
 * a fixed order. The photos view is wrapped in its own LayoutUserPhotosBinding, so callers reach
 * its children through userPhotosLayout. The first absent child stops the search and is reported
 * by resource name. Otherwise bind builds the holder around the cast root. Both inflate overloads
 * inflate item_matches and end in bind.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemMatchesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final FrameLayout leftOverlay;

  @NonNull
  public final TextView name;

  @NonNull
  public final FrameLayout rightOverlay;

  /**
   * A nested binding rather than a bare view, so the included layout's children are reached as its
   * fields.
   */
  @NonNull
  public final LayoutUserPhotosBinding userPhotosLayout;

  /**
   * Private, so instances come only from bind, after every child including the nested one is
   * resolved.
   */
  private ItemMatchesBinding(@NonNull final MaterialCardView rootView, @NonNull final TextView age,
      @NonNull final FrameLayout leftOverlay, @NonNull final TextView name,
      @NonNull final FrameLayout rightOverlay,
      @NonNull final LayoutUserPhotosBinding userPhotosLayout) {
    this.rootView = rootView;
    this.age = age;
    this.leftOverlay = leftOverlay;
    this.name = name;
    this.rightOverlay = rightOverlay;
    this.userPhotosLayout = userPhotosLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchesBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchesBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot stays false so the parent supplies only layout params; the explicit addView
    // needs a non-null parent if attachToParent is true.
    final View root = inflater.inflate(R.layout.item_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchesBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run age, left_overlay, name, right_overlay, userPhotosLayout; if name is the first
    // one absent, id still holds R.id.name at the break and the message names it.
    missingId: {
      id = R.id.age;
      final TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.left_overlay;
      final FrameLayout leftOverlay = ViewBindings.findChildViewById(rootView, id);
      if (leftOverlay == null) {
        break missingId;
      }

      id = R.id.name;
      final TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.right_overlay;
      final FrameLayout rightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rightOverlay == null) {
        break missingId;
      }

      // The included layout's root is found as a plain View first, and only its absence takes the
      // break below.
      id = R.id.userPhotosLayout;
      final View userPhotosLayout = ViewBindings.findChildViewById(rootView, id);
      if (userPhotosLayout == null) {
        break missingId;
      }
      // The found view is handed to LayoutUserPhotosBinding.bind, and any exception thrown there
      // propagates out of this method instead of reaching the message below.
      final LayoutUserPhotosBinding binding_userPhotosLayout = LayoutUserPhotosBinding.bind(userPhotosLayout);

      // The root must be a MaterialCardView or the cast throws ClassCastException; the arguments
      // follow the constructor's order.
      return new ItemMatchesBinding((MaterialCardView) rootView, age, leftOverlay, name, rightOverlay, binding_userPhotosLayout);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
