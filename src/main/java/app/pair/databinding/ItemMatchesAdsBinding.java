/*
 * Binds the item_matches_ads card, with a MaterialCardView root holding an ImageView, image, and
 * two FrameLayouts, leftOverlay and rightOverlay. The inflate overloads build the tree and
 * delegate to bind. bind resolves the three children in order and reports the first missing one by
 * resource name. Otherwise it returns a holder whose fields are final and whose constructor is
 * private, so every instance has all three views.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pair.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemMatchesAdsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView image;

  /**
   * Backed by the id left_overlay; the field name is the camel-case form that the holder uses.
   */
  @NonNull
  public final FrameLayout leftOverlay;

  /**
   * Backed by the id right_overlay, resolved last in bind.
   */
  @NonNull
  public final FrameLayout rightOverlay;

  private ItemMatchesAdsBinding(@NonNull final MaterialCardView rootView,
      @NonNull final ImageView image, @NonNull final FrameLayout leftOverlay,
      @NonNull final FrameLayout rightOverlay) {
    this.rootView = rootView;
    this.image = image;
    this.leftOverlay = leftOverlay;
    this.rightOverlay = rightOverlay;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchesAdsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchesAdsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed for layout params only; addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_matches_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchesAdsBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Order is image, left_overlay, right_overlay; with image found and both overlays missing, the
    // break happens while id is R.id.left_overlay, so only that one is reported.
    missingId: {
      id = R.id.image;
      final ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.left_overlay;
      final FrameLayout leftOverlay = ViewBindings.findChildViewById(rootView, id);
      if (leftOverlay == null) {
        break missingId;
      }

      id = R.id.right_overlay;
      final FrameLayout rightOverlay = ViewBindings.findChildViewById(rootView, id);
      if (rightOverlay == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a MaterialCardView.
      return new ItemMatchesAdsBinding((MaterialCardView) rootView, image, leftOverlay, rightOverlay);
    }
    // Resolves the failing id to its package:type/entry name so the exception identifies the
    // absent view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
