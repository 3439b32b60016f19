/*
 * Exposes the ImageView photo inside the FrameLayout root of item_match_photo. inflate creates the
 * tree and passes it to bind. bind finds the one child and throws with its resource name if it is
 * absent, or else builds the holder around the cast root.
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

public final class ItemMatchPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView photo;

  private ItemMatchPhotoBinding(@NonNull final FrameLayout rootView,
      @NonNull final ImageView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMatchPhotoBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMatchPhotoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params, and the addView below needs
    // a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_match_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMatchPhotoBinding bind(@NonNull final View rootView) {
    // A single child needs no labeled block: the null check reports this id directly, with its
    // resource name resolved for the message.
    final int id = R.id.photo;
    final ImageView photo = ViewBindings.findChildViewById(rootView, id);
    if (photo == null) {
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new ItemMatchPhotoBinding((FrameLayout) rootView, photo);
  }
}
