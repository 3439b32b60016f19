/*
 * Binds the item_viewer_photo layout, whose only view is a ShapeableImageView root, so photo and
 * getRoot return the same object. Both inflate methods inflate unattached and finish in bind,
 * which only checks for null and casts.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.pair.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemViewerPhotoBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView photo;

  private ItemViewerPhotoBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewerPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewerPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since the root is added to it by hand.
    View root = inflater.inflate(R.layout.item_viewer_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewerPhotoBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the view to be a ShapeableImageView; any other type throws ClassCastException.
    ShapeableImageView photo = (ShapeableImageView) rootView;

    return new ItemViewerPhotoBinding((ShapeableImageView) rootView, photo);
  }
}
