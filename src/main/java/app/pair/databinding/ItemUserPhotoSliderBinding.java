/*
 * Binds the item_user_photo_slider layout, whose root is a single PhotoView. The photo field and
 * getRoot both return that same view, and bind does no lookups, only a null check and a cast.
 */
package app.pair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.pair.R;

import com.github.chrisbanes.photoview.PhotoView;

public final class ItemUserPhotoSliderBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView photo;

  private ItemUserPhotoSliderBinding(@NonNull PhotoView rootView, @NonNull PhotoView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserPhotoSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserPhotoSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_user_photo_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserPhotoSliderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a PhotoView makes this cast throw ClassCastException.
    PhotoView photo = (PhotoView) rootView;

    return new ItemUserPhotoSliderBinding((PhotoView) rootView, photo);
  }
}
